/*
 * Runs MainActivity under Robolectric against a local HTTP server that serves files from the
 * "stubs" directory, and drives the Compose UI by text and content description. start stores the
 * feed URL, makes every media source report 60 seconds, builds the activity and waits until the
 * splash is gone. Preferences survive restarts within a test, and the loop tests depend on that.
 */
package de.zalvino.podcast

import android.app.DownloadManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.sun.net.httpserver.HttpServer
import org.junit.*
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("podcast", Context.MODE_PRIVATE)
    /**
     * Port 0 picks a free port; a request path maps to a file under stubs, otherwise 404. A length
     * of 0 means a chunked body.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val file = File("stubs" + exchange.requestURI.path)
            exchange.sendResponseHeaders(if (file.isFile) 200 else 404, 0)
            if (file.isFile) file.inputStream().copyTo(exchange.responseBody)
            exchange.close()
        }
        start()
    }
    private val feed = "http://127.0.0.1:${server.address.port}/feed.xml"
    private lateinit var controller: ActivityController<MainActivity>

    private fun start(url: String = feed): MainActivity {
        // Destroys any earlier activity first, so only one instance is alive.
        if (::controller.isInitialized) finish()
        prefs.edit().putString("feed_url", url).apply()
        // Every data source reports 60_000 ms, so a played episode completes after 60 seconds of
        // idled looper time.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Waits up to 5 seconds for the feed load to end, which is when the splash text
        // disappears.
        compose.waitUntil(5000) { compose.onAllNodesWithText("Die Insel").fetchSemanticsNodes().isEmpty() }
        return controller.get()
    }

    private fun finish() = controller.takeUnless { it.get().isDestroyed }?.pause()?.stop()?.destroy()

    @After
    fun stop() {
        server.stop(0)
        finish()
        compose.waitForIdle()
    }

    private fun click(text: String) = compose.onNodeWithText(text).performClick()
    private fun clickIcon(description: String) = compose.onNodeWithContentDescription(description).performClick()
    private fun shown(text: String) = compose.onNodeWithText(text, true).assertIsDisplayed()
    /**
     * Clickable nodes containing "Folge " are the episode rows; the first text entry of each is
     * its title.
     */
    private fun titles() = compose.onAllNodes(hasText("Folge ", true) and hasClickAction())
        .fetchSemanticsNodes().map { it.config[SemanticsProperties.Text][0].text }
    /**
     * Writes to the path the app checks, so the app treats the episode as downloaded.
     */
    private fun downloaded(title: String) = Episode(title, 0, "", null, "").file(app).writeText("mp3")

    @Test
    fun startShowsFeedNewestFirst() {
        start()
        println(compose.onRoot().printToString())
        // The expected order depends on the pubDate values in the stubbed feed.
        assertEquals(listOf("Folge 3: Sturm", "Folge 2: Der Leuchtturm", "Folge 1: Ankunft"), titles())
    }

    @Test
    fun unreadableFeedShowsMessage() {
        // The appended suffix names a file the server lacks, so the request gets a 404 and parsing
        // fails.
        start("$feed.fehlt")
        shown("Feed konnte nicht geladen werden")
    }

    @Test
    fun searchKeepsMatchingTitles() {
        start()
        clickIcon("Suche")
        compose.onNode(hasSetTextAction()).performTextInput("leucht")
        assertEquals(listOf("Folge 2: Der Leuchtturm"), titles())
    }

    @Test
    fun sortOrderReversesListAndIsKept() {
        start()
        clickIcon("Sortieren")
        click("Älteste zuerst")
        assertEquals("Folge 1: Ankunft", titles()[0])
        assertEquals("OLDEST", prefs.getString("sort", null))
    }

    @Test
    fun downloadedOnlyFilterIsKept() {
        downloaded("Folge 2: Der Leuchtturm")
        start()
        clickIcon("Weitere Aktionen")
        click("Nur heruntergeladene")
        assertEquals(listOf("Folge 2: Der Leuchtturm"), titles())
        assertEquals(true, prefs.getBoolean("downloaded_only", false))
    }

    @Test
    fun tapOpensDialogWherePlayStartsAndPauseKeepsPosition() {
        start()
        click("Folge 2: Der Leuchtturm")
        shown("Ein Besuch beim alten Leuchtturm.")
        click("Abspielen")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        click("Pause")
        shown("Weiter")
        // Both the list row and the mini player show "0:05 / 1:00" after 5 seconds.
        compose.onAllNodesWithText("0:05 / 1:00", true).assertCountEquals(2)
        // Progress is stored in milliseconds; dividing by 1000 gives 5.
        assertEquals(5, prefs.map("progress") { getInt(it) }["Folge 2: Der Leuchtturm"]!! / 1000)
    }

    @Test
    fun episodeEndStartsNextOnlyWithAutoplay() {
        for (autoplay in listOf(true, false)) {
            prefs.edit().putBoolean("autoplay", autoplay).apply()
            start()
            compose.onAllNodesWithContentDescription("Abspielen")[0].performClick()
            // 61 seconds passes the 60-second duration; only with autoplay does the next episode
            // start and show "Pause".
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
            compose.onNodeWithText("Pause").apply { if (autoplay) assertIsDisplayed() else assertDoesNotExist() }
        }
    }

    @Test
    fun downloadMarksEpisodeAndReceiverGoesWithScreen() {
        val activity = start()
        click("Folge 3: Sturm")
        click("Herunterladen")
        click("Schließen")
        shown("Lädt herunter…")
        // Writing the file before the broadcast lets the recomposition that follows find it.
        downloaded("Folge 3: Sturm")
        activity.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L))
        shown("Heruntergeladen")
        finish()
        // After destruction, the activity's field is expected to be cleared and no receivers to
        // remain.
        assertEquals(null, activity.broadcastReceiver)
        assertEquals(0, shadowOf(app).registeredReceivers.size)
    }

    @Test
    fun offlinePlaysOnlyDownloaded() {
        // With no active network, isOnline starts false.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        downloaded("Folge 1: Ankunft")
        start()
        shown("Offline")
        click("Folge 3: Sturm")
        // "Folge 3: Sturm" is not downloaded, so play is disabled while offline.
        compose.onNodeWithText("Abspielen").assertIsNotEnabled()
        click("Schließen")
        click("Folge 1: Ankunft")
        click("Abspielen")
        shown("Pause")
    }

    @Test
    fun drawerChoiceShowsSettingsAndSwitchIsKept() {
        for (restart in listOf(false, true)) {
            start()
            clickIcon("Menü")
            click("Einstellungen")
            // The drawer closes after a choice, so its item is no longer displayed.
            compose.onNode(isSelectable() and hasText("Einstellungen")).assertIsNotDisplayed()
            // The first pass turns dark mode on; the second checks that the switch is restored
            // from preferences.
            if (restart) compose.onNodeWithText("Dunkles Design").assertIsOn() else click("Dunkles Design")
        }
    }

    @Test
    fun newEpisodeIsMarkedAndNotifiedOnlyWithSwitchOn() {
        for (notify in listOf(true, false)) {
            // Each pass resets "seen" to two titles, so "Folge 3: Sturm" is fresh in both passes.
            prefs.edit().putStringSet("seen", setOf("Folge 1: Ankunft", "Folge 2: Der Leuchtturm"))
                .putBoolean("notify_new", notify).apply()
            start()
            shown("NEU")
        }
        // single() passes only if exactly one notification was posted, the one from the pass with
        // the switch on.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(R.drawable.ic_notification, notification.smallIcon.resId)
    }

    @Test
    fun deniedNotificationPermissionShowsSnackbarWithSettingsAction() {
        val activity = start()
        val request = shadowOf(activity).lastRequestedPermission
        // Delivers a denial for the request made at start; the test expects the "EINSTELLUNGEN"
        // action to open the app's notification settings.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        click("EINSTELLUNGEN")
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }
}
