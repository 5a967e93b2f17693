/*
 * Suspends until the given drawer has finished closing, so it must be called from a coroutine.
 */
package de.zalvino.podcast

import androidx.compose.material3.DrawerState

suspend fun closeDrawer(drawerState: DrawerState) {
    drawerState.close()
}
