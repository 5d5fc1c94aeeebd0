@file:JvmName("BindingConversionsKt")
@file:JvmMultifileClass

package eu.dalmedex.pretixpos.utils

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.json.JSONException
import org.json.JSONObject

/** "from - to" in the default locale; the date of "to" is left out when both are on one day. */
fun formatDateTimeRange(from: DateTime?, to: DateTime?): String {
    if (from == null) return ""
    val dfDateTime = DateTimeFormat.mediumDateTime()
    if (to == null) return dfDateTime.print(from)
    return if (from.toLocalDate() == to.toLocalDate()) {
        dfDateTime.print(from) + " - " + DateTimeFormat.shortTime().print(to)
    } else {
        dfDateTime.print(from) + " - " + dfDateTime.print(to)
    }
}

/**
 * A name to show: a JSON object of name parts is joined (its "_scheme" and empty parts left out),
 * any other text is shown as it is; "" for none.
 */
fun attendeeName(name: String?): String {
    if (name.isNullOrBlank()) return ""
    if (!name.trimStart().startsWith("{")) return name
    return try {
        val parts = JSONObject(name)
        parts.keys().asSequence()
            .filter { it != "_scheme" && it != "_legacy" }
            .map { parts.optString(it) }
            .filter { it.isNotBlank() }
            .joinToString(" ")
            .ifBlank { parts.optString("_legacy") }
    } catch (e: JSONException) {
        name
    }
}
