package eu.dalmedex.libpretixsync.sqldelight

import eu.dalmedex.libpretixsync.utils.I18nString
import org.json.JSONObject

/*
 * Values of a stored product that live only in its JSON.
 */

private fun Item.json(): JSONObject = if (json_data.isNullOrBlank()) JSONObject() else JSONObject(json_data)

val Item.name: String
    get() = I18nString.toString(json().opt("name"))

val Item.minPerOrder: Int?
    get() = json().let { if (it.isNull("min_per_order")) null else it.optInt("min_per_order") }

val Item.maxPerOrder: Int?
    get() = json().let { if (it.isNull("max_per_order")) null else it.optInt("max_per_order") }

/** Whether tickets are made for the product; the server's null means the event's default (yes). */
val Item.isGenerateTickets: Boolean
    get() = json().let { if (it.isNull("generate_tickets")) true else it.optBoolean("generate_tickets", true) }
