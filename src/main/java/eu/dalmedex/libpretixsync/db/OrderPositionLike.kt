package eu.dalmedex.libpretixsync.db

import org.json.JSONObject

/**
 * An order position or a receipt line with the server's JSON for it.
 */
interface OrderPositionLike {
    val json: JSONObject
    val attendeeName: String?
    val attendeeEmail: String?
}
