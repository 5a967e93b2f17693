/*
 * Fills the Scaffold's content area with a full-size Surface, inset by the Scaffold's padding, and
 * renders MainContent inside it. Like OnCreateScaffold, it only carries state: padding is used for
 * the Surface modifier, and every other value it receives is passed on to MainContent by name
 * without change. A new instance is built each time the Scaffold content lambda runs, so it keeps
 * nothing across recompositions. Anything that must persist lives in the shared MutableState and
 * SnapshotStateMap holders, which the activity, the player, download tracking and the screens all
 * read and write.
 */
package de.zalvino.podcast

import android.content.SharedPreferences
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.CoroutineScope

/**
 * padding is the only value that does not come straight from OnCreateScaffold's fields. It is
 * produced by the Scaffold for each content call, so this object has to be rebuilt inside that
 * lambda rather than created once.
 */
class ScaffoldBodyContent(
    private val activity: MainActivity,
    private val padding: PaddingValues,
    private val splashVisible: MutableState<Boolean>,
    private val pageBg: Color,
    private val onBg: Color,
    private val playingBg: Color,
    private val onBgMuted: Color,
    private val scope: CoroutineScope,
    private val drawerState: DrawerState,
    private val currentPage: MutableState<AppPage>,
    private val prefs: SharedPreferences,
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
    private val episodes: MutableState<List<Episode>>,
    private val dialogShown: MutableState<Episode?>,
    private val downloadIdToTitle: SnapshotStateMap<Long, String>,
    private val notifyNew: MutableState<Boolean>,
) {
    // Composed through OnCreateScaffold's trailing () call, so it must run inside a composition.
    @Composable
    operator fun invoke() {
        // fillMaxSize comes before padding, so the Surface first takes all available space and
        // then insets itself. Its background and MainContent both sit inside the padding.
        Surface(Modifier
            .fillMaxSize()
            .padding(padding)) {
            // Arguments are named because their order here does not match this class's parameter
            // order. Positional arguments would silently swap values of the same type.
            MainContent(
                activity = activity,
                splashVisible = splashVisible,
                pageBg = pageBg,
                onBg = onBg,
                playingBg = playingBg,
                onBgMuted = onBgMuted,
                scope = scope,
                drawerState = drawerState,
                currentPage = currentPage,
                prefs = prefs,
                searchOpen = searchOpen,
                sortMenuExpanded = sortMenuExpanded,
                isDarkMode = isDarkMode,
                sortOrder = sortOrder,
                filterDownloadedOnly = filterDownloadedOnly,
                actionsExpanded = actionsExpanded,
                autoplayEnabled = autoplayEnabled,
                searchQuery = searchQuery,
                downloadVersion = downloadVersion,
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
                sortedEpisodes = sortedEpisodes,
                episodes = episodes,
                downloadInProgress = downloadInProgress,
                dialogShown = dialogShown,
                downloadIdToTitle = downloadIdToTitle,
                notifyNew = notifyNew
            )
        }
    }
}
