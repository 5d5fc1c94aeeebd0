package eu.dalmedex.libpretixsync.models

import org.json.JSONObject

/**
 * An event's settings as the sync stored them; json holds every setting the server sent.
 */
data class Settings(
    val id: Long,
    val slug: String?,
    val name: String?,
    val address: String?,
    val zipcode: String?,
    val city: String?,
    val country: String?,
    val taxId: String?,
    val vatId: String?,
    val pretixposAdditionalReceiptText: String?,
    val json: JSONObject,
)
