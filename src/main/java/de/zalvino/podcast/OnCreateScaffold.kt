/*
 * Wraps the app's main screen in a Material 3 Scaffold whose snackbar slot shows messages posted
 * to the given SnackbarHostState, and hands every piece of UI state on to ScaffoldBodyContent. The
 * class creates no state of its own: it holds the colours, preferences, scope and shared state
 * holders it is given and forwards each one by name. When the instance is invoked inside
 * composition, the Scaffold's content lambda builds a new ScaffoldBodyContent with the padding the
 * Scaffold supplies and invokes it at once. Because the MutableState and SnapshotStateMap objects
 * are shared references, a write from any composable further down is seen by every composable that
 * reads them.
 */
package de.zalvino.podcast

import android.content.SharedPreferences
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.CoroutineScope

/**
 * Carries the shared state down one level. Its parameter order differs from ScaffoldBodyContent's,
 * so the call in invoke relies on named arguments; adding a new state value means adding it here,
 * in ScaffoldBodyContent and in the MainContent call.
 */
class OnCreateScaffold(
    private val activity: MainActivity,
    private val snackbarHostState: SnackbarHostState,
    private val splashVisible: MutableState<Boolean>,
    private val pageBg: Color,
    private val onBg: Color,
    private val playingBg: Color,
    private val prefs: SharedPreferences,
    private val onBgMuted: Color,
    private val scope: CoroutineScope,
    private val drawerState: DrawerState,
    private val currentPage: MutableState<AppPage>,
    private val searchOpen: MutableState<Boolean>,
    private val sortMenuExpanded: MutableState<Boolean>,
    private val isDarkMode: MutableState<Boolean>,
    private val sortOrder: MutableState<SortOrder>,
    private val filterDownloadedOnly: MutableState<Boolean>,
    private val actionsExpanded: MutableState<Boolean>,
    private val autoplayEnabled: MutableState<Boolean>,
    private val searchQuery: MutableState<TextFieldValue>,
    private val downloadVersion: MutableState<Int>,
    private val sortedEpisodes: MutableState<List<Episode>>,
    private val isOnline: MutableState<Boolean>,
    private val playerIsPlayingState: MutableState<Boolean>,
    private val newUntilMap: MutableState<Map<String, Long>>,
    private val episodeDurationMap: MutableState<Map<String, Int>>,
    private val episodeProgressMap: MutableState<Map<String, Int>>,
    private val currentlyPlayingTitle: MutableState<String>,
    private val playerPositionState: MutableState<Int>,
    private val playerDurationState: MutableState<Int>,
    private val isLoadingEpisode: MutableState<Boolean>,
    private val isNextEpisodeLoading: MutableState<Boolean>,
    private val downloadInProgress: SnapshotStateMap<String, Boolean>,
    private val dialogShown: MutableState<Episode?>,
    private val downloadIdToTitle: SnapshotStateMap<Long, String>,
    private val notifyNew: MutableState<Boolean>,
    private val episodes: MutableState<List<Episode>>,
) {
    // Declared as an operator so a caller can build the object and compose it in one expression,
    // as done here with ScaffoldBodyContent(...)().
    @Composable
    operator fun invoke() {
        // Zero contentWindowInsets keeps the Scaffold from adding system-bar insets to the padding
        // it passes to the body. Any inset handling is then left to the content.
        Scaffold(
            snackbarHost = {
                SnackbarHost(snackbarHostState)
            },
            contentWindowInsets = WindowInsets(0, 0, 0, 0)
        )
        { padding ->
            ScaffoldBodyContent(
                activity = activity,
                padding = padding,
                splashVisible = splashVisible,
                pageBg = pageBg,
                onBg = onBg,
                onBgMuted = onBgMuted,
                scope = scope,
                drawerState = drawerState,
                currentPage = currentPage,
                searchOpen = searchOpen,
                sortMenuExpanded = sortMenuExpanded,
                isDarkMode = isDarkMode,
                sortOrder = sortOrder,
                filterDownloadedOnly = filterDownloadedOnly,
                actionsExpanded = actionsExpanded,
                autoplayEnabled = autoplayEnabled,
                searchQuery = searchQuery,
                downloadVersion = downloadVersion,
                sortedEpisodes = sortedEpisodes,
                isOnline = isOnline,
                playerIsPlayingState = playerIsPlayingState,
                newUntilMap = newUntilMap,
                episodeDurationMap = episodeDurationMap,
                episodeProgressMap = episodeProgressMap,
                currentlyPlayingTitle = currentlyPlayingTitle,
                playerPositionState = playerPositionState,
                playerDurationState = playerDurationState,
                isLoadingEpisode = isLoadingEpisode,
                isNextEpisodeLoading = isNextEpisodeLoading,
                downloadInProgress = downloadInProgress,
                episodes = episodes,
                dialogShown = dialogShown,
                downloadIdToTitle = downloadIdToTitle,
                notifyNew = notifyNew,
                prefs = prefs,
                playingBg = playingBg
            )()
        }
    }
}
