/*
 * Builds the single screen's state. It reads saved settings and the per-title maps from the
 * "podcast" preferences, asks for notification permission on Android 13 and later, and creates
 * every piece of UI state as a MutableState local to onCreate. All of it goes to OnCreateScaffold,
 * whose result is invoked as the content. The state lasts only as long as this activity instance.
 * MainContent writes persisted values back under the same keys that are read here.
 */
package de.zalvino.podcast

import android.Manifest
import android.content.BroadcastReceiver
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class MainActivity : ComponentActivity() {
    /**
     * Set from the permission result and true after a denial.
     */
    val notificationPermissionDenied = mutableStateOf(false)
    /**
     * MainContent stores the download-completion receiver here while it is registered.
     */
    var broadcastReceiver: BroadcastReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prefs = getSharedPreferences("podcast", MODE_PRIVATE)
        // Created outside composition so that the permission callback and the UI share one
        // instance.
        val snackbarHostState = SnackbarHostState()
        val isDarkMode = mutableStateOf(prefs.getBoolean("dark_mode", false))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The launcher is registered during onCreate, before the activity starts, as the
            // result API requires. It launches at once, so the request is made each time the
            // activity is created.
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
                notificationPermissionDenied.value = !granted
                // Runs for a grant and a denial alike, inside lifecycleScope, so it is cancelled
                // with the activity.
                lifecycleScope.launch { showNotificationPermissionSnackbar(this@MainActivity, snackbarHostState) }
            }.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
        val splashVisible = mutableStateOf(true)
        val currentPage = mutableStateOf(AppPage.EPISODES)
        val searchOpen = mutableStateOf(false)
        val sortMenuExpanded = mutableStateOf(false)
        // The stored value must be a SortOrder name; "NEWEST" is used when unset, and any other
        // string makes valueOf throw.
        val sortOrder = mutableStateOf(SortOrder.valueOf(prefs.getString("sort", "NEWEST")!!))
        val filterDownloadedOnly = mutableStateOf(prefs.getBoolean("downloaded_only", false))
        val actionsExpanded = mutableStateOf(false)
        val autoplayEnabled = mutableStateOf(prefs.getBoolean("autoplay", false))
        val searchQuery = mutableStateOf(TextFieldValue())
        // Counter that rises on each download-completion broadcast; readers use it only to trigger
        // fresh file-existence checks.
        val downloadVersion = mutableStateOf(0)
        val sortedEpisodes = mutableStateOf(emptyList<Episode>())
        // Read once at creation; nothing in this file updates it afterwards.
        val isOnline = mutableStateOf((getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true)
        val playerIsPlayingState = mutableStateOf(false)
        // The three maps are keyed by episode title: new_until holds epoch milliseconds, while
        // durations and progress hold milliseconds.
        val newUntilMap = mutableStateOf(prefs.map("new_until") { getLong(it) })
        val episodeDurationMap = mutableStateOf(prefs.map("durations") { getInt(it) })
        val episodeProgressMap = mutableStateOf(prefs.map("progress") { getInt(it) })
        val currentlyPlayingTitle = mutableStateOf("")
        val playerPositionState = mutableStateOf(0)
        val playerDurationState = mutableStateOf(0)
        val isLoadingEpisode = mutableStateOf(false)
        val isNextEpisodeLoading = mutableStateOf(false)
        // Title to true while its download is queued.
        val downloadInProgress = mutableStateMapOf<String, Boolean>()
        val dialogShown = mutableStateOf<Episode?>(null)
        // DownloadManager id to title, so a completion broadcast can be traced back to its
        // episode.
        val downloadIdToTitle = mutableStateMapOf<Long, String>()
        val notifyNew = mutableStateOf(prefs.getBoolean("notify_new", true))
        val episodes = mutableStateOf(emptyList<Episode>())
        setContent {
            // Reading the flag here means a theme switch recomposes the whole tree.
            val dark = isDarkMode.value
            MaterialTheme(if (dark) darkColorScheme() else lightColorScheme()) {
                // The trailing call invokes the composable that OnCreateScaffold returns.
                OnCreateScaffold(
                    this, snackbarHostState, splashVisible,
                    pageBg = if (dark) Color(0xFF121212) else Color.White,
                    onBg = if (dark) Color.White else Color.Black,
                    playingBg = if (dark) Color(0xFF004D40) else Color(0xFFE0F2F1),
                    prefs, onBgMuted = if (dark) Color.LightGray else Color.Gray,
                    rememberCoroutineScope(), rememberDrawerState(DrawerValue.Closed),
                    currentPage, searchOpen, sortMenuExpanded, isDarkMode, sortOrder, filterDownloadedOnly, actionsExpanded,
                    autoplayEnabled, searchQuery, downloadVersion, sortedEpisodes, isOnline, playerIsPlayingState, newUntilMap,
                    episodeDurationMap, episodeProgressMap, currentlyPlayingTitle, playerPositionState, playerDurationState,
                    isLoadingEpisode, isNextEpisodeLoading, downloadInProgress, dialogShown, downloadIdToTitle, notifyNew, episodes,
                )()
            }
        }
    }
}
