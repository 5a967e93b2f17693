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

private fun scoped(content: @Composable () -> Unit) =
    { _: Any?, composer: Composer, changed: Int -> content.cast<(Composer, Int) -> Unit>()(composer, changed) }

private fun image(content: @Composable () -> Unit) =
    { _: Any?, _: Any?, composer: Composer, changed: Int -> content.cast<(Composer, Int) -> Unit>()(composer, changed) }

@Composable
private fun Header(text: String) =
    Text(text, Modifier.padding(16.dp), MaterialTheme.colorScheme.primary)

val MainActivityLambda1 = scoped { Header("Darstellung") }
val MainActivityLambda2 = @Composable { Icon(Icons.Default.DateRange, "Sortieren") }
val MainActivityLambda3 = image { CircularProgressIndicator() }
val MainActivityLambda4 = image { Icon(Icons.Default.Warning, "Kein Bild") }
val MainActivityLambda5 = @Composable { Icon(Icons.Default.MoreVert, "Weitere Aktionen") }
val MainActivityLambda6 = scoped { Text("Abspielen") }
val MainActivityLambda7 = @Composable { Text("Nur heruntergeladene") }
val MainActivityLambda8 = @Composable { Text("Neueste zuerst") }
val MainActivityLambda9 = scoped { Text("Herunterladen") }
val MainActivityLambda10 = @Composable { Text("Älteste zuerst") }
val MainActivityLambda11 = scoped { Text("Heruntergeladen") }
val MainActivityLambda12 = scoped { Header("Wiedergabe") }
val MainActivityLambda13 = scoped { Text("Schließen") }
val MainActivityLambda14 = @Composable { Icon(Icons.Default.PlayArrow, "Abspielen") }
val MainActivityLambda15 = @Composable {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text("Die Insel", style = MaterialTheme.typography.headlineMedium)
        CircularProgressIndicator()
    }
}
val MainActivityLambda16 = scoped { Text("Pause") }
val MainActivityLambda17 = scoped { Text("Weiter") }
val MainActivityLambda18 = scoped { Header("Benachrichtigungen") }
val MainActivityLambda19 = scoped { Text("Keine Folgen gefunden", Modifier.padding(16.dp)) }
val MainActivityLambda20 = image { CircularProgressIndicator() }
val MainActivityLambda21 = @Composable { Icon(Icons.Default.Menu, "Menü") }
val MainActivityLambda22 = @Composable { Icon(Icons.Default.Search, "Suche") }
val MainActivityLambda23 = image { CircularProgressIndicator() }
val MainActivityLambda24 = @Composable { Icon(Icons.Default.Close, "Suche schließen") }
