/*
 * Builds an Accept-Language value from the device locales, each full tag followed by its bare
 * language, with the ordered set dropping repeats.
 */
package eu.dalmedex.pretixpos.utils

import android.os.LocaleList

/** Accept-Language header from the device's locales, e.g. "de-DE,de;q=0.9,en-US;q=0.8". */
fun getAcceptedLanguageHeaderValue(): String {
    val locales = LocaleList.getDefault()
    val tags = LinkedHashSet<String>()
    for (i in 0 until locales.size()) {
        val locale = locales[i]
        tags.add(locale.toLanguageTag())
        tags.add(locale.language)
    }
    // Quality falls by 0.1 per position after filtering and stays at 0.1 from the tenth entry on.
    return tags.filter { it.isNotBlank() && it != "und" }.mapIndexed { i, tag ->
        if (i == 0) tag else "%s;q=%.1f".format(java.util.Locale.ROOT, tag, (10 - i).coerceAtLeast(1) / 10.0)
    }.joinToString(",")
}
