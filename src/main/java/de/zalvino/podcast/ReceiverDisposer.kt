/*
 * Undoes a broadcast receiver registration when its effect leaves composition, then clears the
 * activity's receiver reference.
 */
package de.zalvino.podcast

import android.content.BroadcastReceiver
import androidx.compose.runtime.DisposableEffectResult

class ReceiverDisposer(private val activity: MainActivity, private val receiver: BroadcastReceiver) : DisposableEffectResult {
    override fun dispose() {
        try {
            activity.unregisterReceiver(receiver)
        } catch (_: Exception) {
            // Receiver may not be registered anymore
        }
        // Cleared even when unregistering throws.
        activity.broadcastReceiver = null
    }
}
