/*
 * Models podcast episodes, reads them from an RSS feed and stores string-keyed maps in
 * SharedPreferences as JSON. parseFeed downloads and parses the feed into Episode values.
 * Episode.file gives the local path for a downloaded copy, derived from the title alone. map and
 * putMap round-trip a Map through one JSON string under a preference key.
 */
package de.zalvino.podcast

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONObject
import org.w3c.dom.Element
import java.io.File
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Locale
import javax.xml.parsers.DocumentBuilderFactory

data class Episode(val title: String, val date: Long, val audioUrl: String, val imageUrl: String?, val description: String) {
    /**
     * Each run of non-word characters becomes one underscore, e.g. "Folge 2: Der Leuchtturm" gives
     * "Folge_2_Der_Leuchtturm.mp3", so titles differing only in punctuation share a file.
     */
    fun file(context: Context) = File(context.getExternalFilesDir("podcasts"), title.replace(Regex("\\W+"), "_") + ".mp3")
}

enum class AppPage(val label: String) { EPISODES("Folgen"), SETTINGS("Einstellungen") }

enum class SortOrder { NEWEST, OLDEST }

fun parseFeed(url: String): List<Episode> {
    val items = URL(url).openStream().use { DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(it) }
        .getElementsByTagName("item")
    val dates = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US)
    return (0 until items.length).map { i ->
        val item = items.item(i) as Element
        // The default DocumentBuilderFactory is not namespace-aware, so a prefixed name such as
        // "itunes:image" matches by its literal qualified name.
        fun tag(name: String) = item.getElementsByTagName(name).item(0) as Element?
        fun link(name: String, attr: String) = tag(name)?.getAttribute(attr)?.let { URL(URL(url), it).toString() }
        Episode(
            tag("title")?.textContent.orEmpty().trim(),
            tag("pubDate")?.textContent?.let { dates.parse(it.trim())?.time } ?: 0,
            link("enclosure", "url").orEmpty(),
            link("itunes:image", "href"),
            tag("description")?.textContent.orEmpty().trim(),
        )
    }
}

fun <T> SharedPreferences.map(key: String, read: JSONObject.(String) -> T): Map<String, T> =
    JSONObject(getString(key, null) ?: "{}").let { json -> json.keys().asSequence().associateWith { json.read(it) } }

fun SharedPreferences.putMap(key: String, map: Map<String, Any>) = edit().putString(key, JSONObject(map).toString()).apply()
