package eu.dalmedex.libpretixsync.utils

import org.json.JSONObject
import java.util.Locale

/**
 * Texts that the server sends as {"en": "...", "de": "..."} objects or as plain strings.
 */
object I18nString {
    /**
     * The text in the device's language, else English, else the first language given.
     */
    @JvmStatic
    fun toString(value: Any?): String {
        return when (value) {
            null, JSONObject.NULL -> ""
            is JSONObject -> {
                val lang = Locale.getDefault().language
                when {
                    value.has(Locale.getDefault().toLanguageTag()) -> value.optString(Locale.getDefault().toLanguageTag())
                    value.has(lang) -> value.optString(lang)
                    value.has("en") -> value.optString("en")
                    value.keys().hasNext() -> value.optString(value.keys().next())
                    else -> ""
                }
            }
            is String -> {
                val t = value.trim()
                if (t.startsWith("{")) toString(JSONObject(t)) else value
            }
            else -> value.toString()
        }
    }
}
