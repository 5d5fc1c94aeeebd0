package eu.dalmedex.libpretixsync.sqldelight

import eu.dalmedex.libpretixsync.utils.I18nString
import org.json.JSONObject

/** The product's name in the device's language, for Java-style callers. */
fun Item.getName(): String = I18nString.toString((if (json_data.isNullOrBlank()) JSONObject() else JSONObject(json_data)).opt("name"))
