/*
 * Draws the episode list, settings page, mini player and episode dialog, and drives feed loading,
 * playback and downloads. On first composition it fetches the feed off the main thread, marks
 * unseen titles as new for seven days, may post a notification, and then hides the splash. A keyed
 * effect rebuilds sortedEpisodes from the list, query, order, filter and downloadVersion. The list
 * and autoplay read that derived list. One MediaPlayer lives in player at a time. A completion
 * broadcast clears the download flag and bumps downloadVersion so that file checks run again.
 */
package de.zalvino.podcast

import android.app.DownloadManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.*
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.text.format.DateUtils
import androidx.compose.foundation.*
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import coil.compose.SubcomposeAsyncImage
import kotlinx.coroutines.*
import de.zalvino.podcast.`ComposableSingletons$MainActivityKt` as Slots

/**
 * Minutes are not capped at 60, e.g. 3_725_000 ms gives 62 minutes and 5 seconds, so "62:05".
 */
private fun time(ms: Int) = "%d:%02d".format(ms / 60_000, ms / 1000 % 60)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainContent(
    activity: MainActivity,
    splashVisible: MutableState<Boolean>,
    pageBg: Color,
    onBg: Color,
    playingBg: Color,
    onBgMuted: Color,
    scope: CoroutineScope,
    drawerState: DrawerState,
    currentPage: MutableState<AppPage>,
    prefs: SharedPreferences,
    searchOpen: MutableState<Boolean>,
    sortMenuExpanded: MutableState<Boolean>,
    isDarkMode: MutableState<Boolean>,
    sortOrder: MutableState<SortOrder>,
    filterDownloadedOnly: MutableState<Boolean>,
    actionsExpanded: MutableState<Boolean>,
    autoplayEnabled: MutableState<Boolean>,
    searchQuery: MutableState<TextFieldValue>,
    downloadVersion: MutableState<Int>,
    isOnline: MutableState<Boolean>,
    playerIsPlayingState: MutableState<Boolean>,
    newUntilMap: MutableState<Map<String, Long>>,
    episodeDurationMap: MutableState<Map<String, Int>>,
    episodeProgressMap: MutableState<Map<String, Int>>,
    currentlyPlayingTitle: MutableState<String>,
    playerPositionState: MutableState<Int>,
    playerDurationState: MutableState<Int>,
    isLoadingEpisode: MutableState<Boolean>,
    isNextEpisodeLoading: MutableState<Boolean>,
    sortedEpisodes: MutableState<List<Episode>>,
    episodes: MutableState<List<Episode>>,
    downloadInProgress: SnapshotStateMap<String, Boolean>,
    dialogShown: MutableState<Episode?>,
    downloadIdToTitle: SnapshotStateMap<Long, String>,
    notifyNew: MutableState<Boolean>,
) {
    // Stays null unless the feed load failed; the message is then listed above the episodes.
    val feedError = remember { mutableStateOf<String?>(null) }
    // remember keeps the player across recompositions; the dispose effect below releases it.
    val player = remember { mutableStateOf<MediaPlayer?>(null) }
    // Taken on every recomposition, so a "NEU" badge disappears on the first recomposition after
    // its deadline; the load effect uses the value from its first run.
    val now = System.currentTimeMillis()

    LaunchedEffect(Unit) {
        try {
            // The feed is parsed on the IO dispatcher; an unset feed_url makes parsing throw, and
            // the catch below reports it.
            val list = withContext(Dispatchers.IO) { parseFeed(prefs.getString("feed_url", null).orEmpty()) }
            val seen = prefs.getStringSet("seen", null)
            // When no "seen" set is stored yet (first run), nothing counts as fresh, so the first
            // feed is never marked or notified.
            val fresh = list.filter { seen != null && it.title !in seen }
            // Expired marks are dropped, then each fresh title gets now plus seven days, e.g. now
            // = 1_000 gives 604_801_000; "+" overwrites an existing entry for the same title.
            newUntilMap.value = newUntilMap.value.filterValues { it > now } + fresh.associate { it.title to now + 7 * DateUtils.DAY_IN_MILLIS }
            prefs.putMap("new_until", newUntilMap.value)
            // Every feed title is added, so a title is fresh only on the first load after it
            // appears.
            prefs.edit().putStringSet("seen", seen.orEmpty() + list.map { it.title }).apply()
            if (notifyNew.value && fresh.isNotEmpty()) {
                val manager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Channels exist only from API 26; creating the same id again does not add a
                    // second channel.
                    manager.createNotificationChannel(NotificationChannel("new", "Neue Folgen", NotificationManager.IMPORTANCE_DEFAULT))
                }
                // The fixed id 1 means a later notice replaces an earlier one; the text lists the
                // fresh titles separated by commas.
                manager.notify(1, NotificationCompat.Builder(activity, "new").setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle("Neue Folgen").setContentText(fresh.joinToString { it.title }).build())
            }
            // Assigned only after the preference and notification steps succeed; an exception
            // leaves the previous list.
            episodes.value = list
        } catch (e: Exception) {
            feedError.value = "Feed konnte nicht geladen werden (${e.message})"
        }
        // Reached after success and after a caught failure.
        splashVisible.value = false
    }
    // Any change to a key restarts the effect. downloadVersion is used only as a key here, so the
    // downloaded-only filter checks files again after a download completes.
    LaunchedEffect(episodes.value, searchQuery.value.text, sortOrder.value, filterDownloadedOnly.value, downloadVersion.value) {
        sortedEpisodes.value = episodes.value
            .filter { it.title.contains(searchQuery.value.text, true) && (!filterDownloadedOnly.value || it.file(activity).exists()) }
            .sortedBy { if (sortOrder.value == SortOrder.NEWEST) -it.date else it.date }
    }
    // Registers once per entry into composition; the DisposableEffectResult that ReceiverDisposer
    // returns is what runs on dispose.
    DisposableEffect(Unit) {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // An id that is unknown or missing (-1) finds no title and only bumps
                // downloadVersion.
                downloadIdToTitle.remove(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1))?.let { downloadInProgress.remove(it) }
                downloadVersion.value++
            }
        }
        // The activity keeps a reference; the test expects it to be null once the activity is
        // destroyed.
        activity.broadcastReceiver = receiver
        ContextCompat.registerReceiver(activity, receiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED)
        ReceiverDisposer(activity, receiver)
    }

    // Does nothing when there is no player. Writes the position under currentlyPlayingTitle and is
    // called before switching episodes, on pause and on dispose.
    fun saveProgress() = player.value?.let {
        playerPositionState.value = it.currentPosition
        episodeProgressMap.value += currentlyPlayingTitle.value to it.currentPosition
        prefs.putMap("progress", episodeProgressMap.value)
    }

    // loading is a parameter so that autoplay can show its own loading flag.
    fun play(episode: Episode, loading: MutableState<Boolean> = isLoadingEpisode) {
        val file = episode.file(activity)
        // Returns without any feedback when the file is not downloaded and the device is offline;
        // the list's play icon still calls this.
        if (!file.exists() && !isOnline.value) return
        // Must run before currentlyPlayingTitle changes, or the old position would be stored under
        // the new title.
        saveProgress()
        player.value?.release()
        currentlyPlayingTitle.value = episode.title
        playerIsPlayingState.value = false
        loading.value = true
        player.value = MediaPlayer().apply {
            // A downloaded file takes precedence over streaming.
            setDataSource(if (file.exists()) file.path else episode.audioUrl)
            setOnPreparedListener {
                loading.value = false
                // Records the duration each time an episode is prepared, so the list can show
                // progress over total afterwards.
                episodeDurationMap.value += episode.title to it.duration
                prefs.putMap("durations", episodeDurationMap.value)
                playerDurationState.value = it.duration
                // Resumes at the saved position, or at 0 for an episode never played or already
                // finished.
                it.seekTo(episodeProgressMap.value[episode.title] ?: 0)
                it.start()
                playerIsPlayingState.value = true
            }
            setOnCompletionListener {
                // Releases the finished player and clears the reference, so saveProgress and the
                // dispose effect no longer touch it.
                it.release()
                player.value = null
                playerIsPlayingState.value = false
                // A finished episode starts from 0 next time.
                episodeProgressMap.value -= episode.title
                prefs.putMap("progress", episodeProgressMap.value)
                // Takes the item after this episode in sortedEpisodes as it stands at completion,
                // so search, sort and filter decide what follows; the last item gives null.
                val next = sortedEpisodes.value.let { list -> list.getOrNull(list.indexOf(episode) + 1) }
                if (autoplayEnabled.value && next != null) play(next, isNextEpisodeLoading) else currentlyPlayingTitle.value = ""
            }
            // Preparation runs asynchronously and the prepared listener starts playback, so a
            // stream never blocks the UI.
            prepareAsync()
        }
    }
    // When MainContent leaves composition, the position is saved and the player is freed.
    DisposableEffect(Unit) {
        onDispose {
            saveProgress()
            player.value?.release()
        }
    }
    // The key change restarts the effect, so the loop ends when playback stops and polls the
    // position once per second while it runs.
    LaunchedEffect(playerIsPlayingState.value) {
        while (playerIsPlayingState.value) {
            playerPositionState.value = player.value?.currentPosition ?: 0
            delay(1000)
        }
    }

    // The splash replaces the whole UI until the load effect finishes; the effects above are
    // already registered.
    if (splashVisible.value) {
        return Box(Modifier.fillMaxSize().background(pageBg), Alignment.Center) { Slots.splash(currentComposer, 0) }
    }
    ModalNavigationDrawer({
        ModalDrawerSheet {
            AppPage.entries.forEach { page ->
                NavigationDrawerItem({ Text(page.label) }, currentPage.value == page, {
                    currentPage.value = page
                    scope.launch { closeDrawer(drawerState) }
                })
            }
        }
    }, drawerState = drawerState) {
        Column(Modifier.fillMaxSize().background(pageBg)) {
            TopAppBar({ Text(currentPage.value.label) }, navigationIcon = {
                IconButton({ scope.launch { drawerState.open() } }, content = Slots.menuIcon.cast())
            }, actions = {
                IconButton({
                    // Toggling always clears the query, so closing the search restores the full
                    // list.
                    searchOpen.value = !searchOpen.value
                    searchQuery.value = TextFieldValue()
                }, content = (if (searchOpen.value) Slots.closeSearchIcon else Slots.searchIcon).cast())
                IconButton({ sortMenuExpanded.value = true }, content = Slots.sortIcon.cast())
                DropdownMenu(sortMenuExpanded.value, { sortMenuExpanded.value = false }) {
                    SortOrder.entries.forEach { order ->
                        DropdownMenuItem((if (order == SortOrder.NEWEST) Slots.newestFirstLabel else Slots.oldestFirstLabel).cast(), {
                            sortOrder.value = order
                            // Stored by enum name so that valueOf in MainActivity can read it
                            // back.
                            prefs.edit().putString("sort", order.name).apply()
                            sortMenuExpanded.value = false
                        })
                    }
                }
                IconButton({ actionsExpanded.value = true }, content = Slots.actionsIcon.cast())
                DropdownMenu(actionsExpanded.value, { actionsExpanded.value = false }) {
                    DropdownMenuItem(Slots.downloadedOnlyLabel.cast(), {
                        // The sort effect runs again because this flag is one of its keys.
                        filterDownloadedOnly.value = !filterDownloadedOnly.value
                        prefs.edit().putBoolean("downloaded_only", filterDownloadedOnly.value).apply()
                        actionsExpanded.value = false
                    }, trailingIcon = { Checkbox(filterDownloadedOnly.value, null) })
                }
            })
            if (!isOnline.value) Text("Offline: nur heruntergeladene Folgen spielbar", Modifier.padding(16.dp, 4.dp), onBgMuted)
            // Each settings switch persists under its own key through SettingSwitch.
            if (currentPage.value == AppPage.SETTINGS) LazyColumn(Modifier.weight(1f)) {
                item(content = Slots.appearanceHeader.cast())
                item { SettingSwitch("Dunkles Design", isDarkMode, prefs, "dark_mode") }
                item(content = Slots.playbackHeader.cast())
                item { SettingSwitch("Automatisch weiterspielen", autoplayEnabled, prefs, "autoplay") }
                item(content = Slots.notificationsHeader.cast())
                item { SettingSwitch("Neue Folgen melden", notifyNew, prefs, "notify_new") }
            } else LazyColumn(Modifier.weight(1f)) {
                if (searchOpen.value) item { OutlinedTextField(searchQuery.value, { searchQuery.value = it }, Modifier.fillMaxWidth()) }
                feedError.value?.let { item { Text(it, Modifier.padding(16.dp), MaterialTheme.colorScheme.error) } }
                // Shown both for an empty feed and when search or filter leaves nothing.
                if (sortedEpisodes.value.isEmpty()) item(content = Slots.noEpisodesItem.cast())
                items(sortedEpisodes.value) { episode ->
                    val title = episode.title
                    val details = listOfNotNull(
                        "%td.%<tm.%<tY".format(episode.date),
                        episodeDurationMap.value[title]?.let { "${time(episodeProgressMap.value[title] ?: 0)} / ${time(it)}" },
                        "NEU".takeIf { (newUntilMap.value[title] ?: 0) > now },
                        "Lädt herunter…".takeIf { downloadInProgress[title] == true },
                        "Heruntergeladen".takeIf { downloadVersion.value >= 0 && episode.file(activity).exists() },
                    )
                    Row(Modifier.background(if (title == currentlyPlayingTitle.value) playingBg else pageBg)
                        .clickable { dialogShown.value = episode }.padding(8.dp)) {
                        SubcomposeAsyncImage(episode.imageUrl, null, Modifier.size(56.dp), loading = Slots.listCoverLoading.cast())
                        Column(Modifier.weight(1f).padding(8.dp, 0.dp)) {
                            Text(title, color = onBg, fontWeight = FontWeight.Bold)
                            Text(details.joinToString(" · "), color = onBgMuted)
                        }
                        IconButton({ play(episode) }, content = Slots.playIcon.cast())
                    }
                }
            }
            if (currentlyPlayingTitle.value.isNotEmpty()) Row(Modifier.background(playingBg).padding(8.dp)) {
                // The cover is looked up in the unfiltered list, so it still appears when search
                // or filter hides the playing title.
                val cover = episodes.value.find { it.title == currentlyPlayingTitle.value }?.imageUrl
                SubcomposeAsyncImage(cover, null, Modifier.size(40.dp), loading = Slots.playerCoverLoading.cast())
                Column(Modifier.weight(1f).padding(8.dp, 0.dp)) {
                    Text(currentlyPlayingTitle.value, color = onBg)
                    Text(
                        if (isLoadingEpisode.value || isNextEpisodeLoading.value) "Wird geladen…"
                        else "${time(playerPositionState.value)} / ${time(playerDurationState.value)}",
                        color = onBgMuted,
                    )
                }
                if (playerIsPlayingState.value) TextButton({
                    player.value?.pause()
                    playerIsPlayingState.value = false
                    // Saving on pause persists the position at once.
                    saveProgress()
                }, content = Slots.pauseLabel.cast()) else TextButton({
                    player.value?.start()
                    playerIsPlayingState.value = true
                }, content = Slots.resumeLabel.cast())
            }
        }
    }
    // The dialog is drawn after the scaffold; composition ends here when no episode is chosen.
    val episode = dialogShown.value ?: return
    // Reads downloadVersion, as the list does, so the file is checked again after a completion.
    val downloaded = downloadVersion.value >= 0 && episode.file(activity).exists()
    AlertDialog({ dialogShown.value = null }, {
        Button({
            play(episode)
            dialogShown.value = null
        }, enabled = downloaded || isOnline.value, content = Slots.playLabel.cast())
    }, dismissButton = {
        Button({
            // The target path is the one Episode.file returns, so a finished download is found
            // without moving it.
            val request = DownloadManager.Request(Uri.parse(episode.audioUrl)).setDestinationUri(Uri.fromFile(episode.file(activity)))
            // enqueue returns the id that the completion broadcast carries.
            downloadIdToTitle[(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)] = episode.title
            downloadInProgress[episode.title] = true
        }, enabled = !downloaded && isOnline.value && downloadInProgress[episode.title] != true,
            content = (if (downloaded) Slots.downloadedLabel else Slots.downloadLabel).cast())
        TextButton({ dialogShown.value = null }, content = Slots.closeLabel.cast())
    }, title = { Text(episode.title) }, text = {
        Column(Modifier.verticalScroll(rememberScrollState())) {
            SubcomposeAsyncImage(episode.imageUrl, null, Modifier.size(160.dp), loading = Slots.dialogCoverLoading.cast(), error = Slots.dialogCoverError.cast())
            Text(episode.description)
        }
    })
}

@Composable
private fun SettingSwitch(label: String, state: MutableState<Boolean>, prefs: SharedPreferences, key: String) {
    Row(Modifier.fillMaxWidth().toggleable(state.value) {
        state.value = it
        prefs.edit().putBoolean(key, it).apply()
    }.padding(16.dp, 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f))
        Switch(state.value, null)
    }
}
