/*
 * Defines the fixed UI pieces as values: icons, labels, section headers, the splash screen and
 * image placeholders. scoped wraps a block so that it fits a three-parameter slot whose first
 * argument is ignored. image does the same for a four-parameter slot. Both pass the composer and
 * change flags through to the block unchanged.
 */
@file:Suppress("UNCHECKED_CAST")

package de.zalvino.podcast

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.*
import androidx.compose.material3.*
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Casts without Kotlin's arity check. ComposableLambdaImpl checks the arity of a 3- or
// 4-parameter block, so those are plain functions.
fun <T> Any.cast(): T = this as T

/**
 * Ignores the first argument, the scope a slot such as a button or list item supplies.
 */
private fun scoped(content: @Composable () -> Unit) =
    { _: Any?, composer: Composer, changed: Int -> content.cast<(Composer, Int) -> Unit>()(composer, changed) }

/**
 * Suits slots with a receiver and one argument, such as an image loading or error state; both are
 * ignored.
 */
private fun image(content: @Composable () -> Unit) =
    { _: Any?, _: Any?, composer: Composer, changed: Int -> content.cast<(Composer, Int) -> Unit>()(composer, changed) }

/**
 * Gives section headers padding and the theme's primary color.
 */
@Composable
private fun Header(text: String) =
    Text(text, Modifier.padding(16.dp), MaterialTheme.colorScheme.primary)

val AppearanceHeader = scoped { Header("Darstellung") }
/**
 * Content descriptions double as accessibility text, which the tests use to find icons.
 */
val SortIcon = @Composable { Icon(Icons.Default.DateRange, "Sortieren") }
val DialogCoverLoading = image { CircularProgressIndicator() }
val DialogCoverError = image { Icon(Icons.Default.Warning, "Kein Bild") }
val ActionsIcon = @Composable { Icon(Icons.Default.MoreVert, "Weitere Aktionen") }
val PlayLabel = scoped { Text("Abspielen") }
val DownloadedOnlyLabel = @Composable { Text("Nur heruntergeladene") }
val NewestFirstLabel = @Composable { Text("Neueste zuerst") }
val DownloadLabel = scoped { Text("Herunterladen") }
val OldestFirstLabel = @Composable { Text("Älteste zuerst") }
val DownloadedLabel = scoped { Text("Heruntergeladen") }
val PlaybackHeader = scoped { Header("Wiedergabe") }
val CloseLabel = scoped { Text("Schließen") }
val PlayIcon = @Composable { Icon(Icons.Default.PlayArrow, "Abspielen") }
/**
 * The tests wait for the "Die Insel" text to disappear.
 */
val Splash = @Composable {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text("Die Insel", style = MaterialTheme.typography.headlineMedium)
        CircularProgressIndicator()
    }
}
val PauseLabel = scoped { Text("Pause") }
val ResumeLabel = scoped { Text("Weiter") }
val NotificationsHeader = scoped { Header("Benachrichtigungen") }
val NoEpisodesItem = scoped { Text("Keine Folgen gefunden", Modifier.padding(16.dp)) }
val ListCoverLoading = image { CircularProgressIndicator() }
val MenuIcon = @Composable { Icon(Icons.Default.Menu, "Menü") }
val SearchIcon = @Composable { Icon(Icons.Default.Search, "Suche") }
val PlayerCoverLoading = image { CircularProgressIndicator() }
val CloseSearchIcon = @Composable { Icon(Icons.Default.Close, "Suche schließen") }
