/*
 * When the activity has recorded that notifications were denied, shows a snackbar with a settings
 * action. If the user taps the action, opens the system settings for this app. It suspends while
 * the snackbar is visible, so it must run in a coroutine.
 */
package de.zalvino.podcast

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult

suspend fun showNotificationPermissionSnackbar(
    mainActivity: MainActivity,
    snackbarHostState: SnackbarHostState
) {
    if (mainActivity.notificationPermissionDenied.value) {
        val res = snackbarHostState.showSnackbar(
            message     = "Benachrichtigungen sind für die Player-Steuerung in der Statusleiste nötig.",
            actionLabel = "EINSTELLUNGEN",
            withDismissAction = true
        )
        // A dismissal or timeout returns Dismissed and does nothing.
        if (res == SnackbarResult.ActionPerformed) {
            // ACTION_APP_NOTIFICATION_SETTINGS exists only from Android O. Older devices get the
            // app-details screen, addressed by a package: URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mainActivity.startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                    putExtra(Settings.EXTRA_APP_PACKAGE, mainActivity.packageName)
                })
            } else {
                // Pre-O: App-Details-Screen
                mainActivity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.parse("package:${mainActivity.packageName}")
                })
            }
        }
    }
}
