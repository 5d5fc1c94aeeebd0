/*
 * Writes one order JSON into the database. The order row is matched by its code and then inserted
 * or updated, and each position is matched by its server id. Stored positions of the order that
 * the JSON does not list are deleted. store expects the caller's transaction (SyncManager's order
 * upload and download hold one), while standaloneRefreshFromJSON opens its own. Positions link to
 * products by resolving the item server id within the order's event, so products must be stored
 * before orders.
 */
package eu.dalmedex.libpretixsync.sync

import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.libpretixsync.sqldelight.SyncDatabase
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stores orders as the server sends them (order row plus its positions) in the database.
 */
class OrderSyncAdapter(
    private val db: SyncDatabase,
    private val fileStorage: FileStorage,
    private val eventSlug: String?,
    private val subeventId: Long?,
    private val withPdfData: Boolean,
    private val isOnline: Boolean,
    private val api: DalmedexApi,
    private val syncCycleId: String?,
    private val feedback: SyncManager.ProgressFeedback?,
) {
    /** Stores one order (e.g. just created or fetched) in its own transaction. */
    fun standaloneRefreshFromJSON(order: JSONObject) {
        db.transaction {
            store(order)
        }
    }

    /** Stores one order; the caller holds the transaction. */
    fun store(o: JSONObject) {
        // The order's own "event" wins, then the adapter's slug. For example, {"event": ""} with
        // eventSlug "x" uses "x", and with neither available it throws.
        val slug = o.optString("event", "").ifEmpty { null } ?: eventSlug ?: throw IllegalStateException("No event for order")
        val code = o.getString("code")
        val status = o.optString("status", "n")
        // A JSON null can come back from optString as the text "null"; that text and an empty
        // string are both stored as null.
        val email = o.optString("email", "").takeIf { it.isNotEmpty() && it != "null" }
        val attention = o.optBoolean("checkin_attention", false)
        val checkinText = o.optString("checkin_text", "").takeIf { it.isNotEmpty() && it != "null" }
        val validIfPending = o.optBoolean("valid_if_pending", false)
        val existing = db.orderQueries.selectByCode(code).executeAsOneOrNull()
        val orderId = if (existing == null) {
            db.orderQueries.insert(attention, checkinText, code, null, email, slug, o.toString(), status, validIfPending)
            // insert does not return the new row id, so the id is read back right after, inside
            // the same transaction.
            db.compatQueries.getLastInsertedOrderId().executeAsOne()
        } else {
            // deleteAfterTimestamp is carried over from the stored row, while a new order starts
            // with null there.
            db.orderQueries.updateFromJson(attention, checkinText, code, existing.deleteAfterTimestamp, email, slug, o.toString(), status, validIfPending, existing.id)
            existing.id
        }
        val positions = o.optJSONArray("positions") ?: JSONArray()
        val seen = mutableSetOf<Long>()
        for (i in 0 until positions.length()) {
            val p = positions.getJSONObject(i)
            val serverId = p.getLong("id")
            seen.add(serverId)
            // This is null when the product is not stored for this event.
            val item = db.itemQueries.selectByServerIdAndEventSlug(p.getLong("item"), slug).executeAsOneOrNull()?.id
            val variation = if (p.isNull("variation")) null else p.getLong("variation")
            val subevent = if (p.isNull("subevent")) null else p.getLong("subevent")
            val name = p.optString("attendee_name", "").takeIf { it.isNotEmpty() && it != "null" }
            val mail = p.optString("attendee_email", "").takeIf { it.isNotEmpty() && it != "null" }
            val existingPos = db.orderPositionQueries.selectByServerId(serverId).executeAsOneOrNull()
            if (existingPos == null) {
                // By the opt defaults, a missing positionid is stored as 0 and a missing secret as
                // an empty string.
                db.orderPositionQueries.insert(mail, name, item, p.toString(), orderId, p.optLong("positionid"), p.optString("secret"), serverId, subevent, variation)
            } else {
                db.orderPositionQueries.updateFromJson(mail, name, item, p.toString(), orderId, p.optLong("positionid"), p.optString("secret"), serverId, subevent, variation, existingPos.id)
            }
        }
        // Positions the server no longer lists (e.g. canceled ones) are removed.
        val gone = db.orderPositionQueries.selectForOrder(orderId).executeAsList().mapNotNull { it.server_id }.filter { it !in seen }
        // For example, stored positions 11, 12 and 13 with a JSON listing 11 and 13 delete 12. An
        // order without "positions" loses all of its positions.
        if (gone.isNotEmpty()) db.orderPositionQueries.deleteByServerIdList(gone)
    }
}
