package eu.dalmedex.libpretixsync.models

import eu.dalmedex.libpretixsync.utils.I18nString
import org.json.JSONObject
import java.math.BigDecimal
import java.time.OffsetDateTime
import java.util.Date

/**
 * Keys for reading and writing encrypted NFC media of an organizer (keys stored encrypted).
 */
data class MediumKeySet(
    val id: Long,
    val publicId: Long,
    val organizer: String,
    val active: Boolean,
    val mediaType: String?,
    val uidKey: String,
    val diversificationKey: String,
    val json: JSONObject,
)

/** A check-in list of an event. */
data class CheckInList(
    val id: Long,
    val serverId: Long,
    val eventSlug: String?,
    val name: String,
    val allItems: Boolean,
    val includePending: Boolean,
    val subEventServerId: Long?,
    val json: JSONObject,
)

/** A check-in of an order position on a check-in list. */
data class CheckIn(
    val id: Long,
    val serverId: Long?,
    val listServerId: Long?,
    val positionId: Long?,
    val type: String,
    val dateTime: OffsetDateTime?,
    val json: JSONObject,
)

/** A tax rule of an event: the rate and whether prices include the tax. */
data class TaxRule(
    val id: Long,
    val serverId: Long,
    val eventSlug: String?,
    val json: JSONObject,
) {
    val rate: BigDecimal get() = BigDecimal(json.optString("rate", "0.00").ifEmpty { "0.00" })
    val includesTax: Boolean get() = json.optBoolean("price_includes_tax", true)
    val name: String get() = I18nString.toString(json.opt("name"))
    val code: String? get() = json.optString("code", "").takeIf { it.isNotEmpty() && it != "null" }
}

/** A product category of an event. */
data class ItemCategory(
    val id: Long,
    val serverId: Long,
    val eventSlug: String?,
    val isAddon: Boolean,
    val position: Long,
    val json: JSONObject,
) {
    val name: String get() = I18nString.toString(json.opt("name"))
    val description: String get() = I18nString.toString(json.opt("description"))
}

/** An automatic discount of an event. */
data class Discount(
    val id: Long,
    val serverId: Long,
    val eventSlug: String,
    val active: Boolean,
    val availableFrom: Date?,
    val availableUntil: Date?,
    val position: Long,
    val json: JSONObject,
)

/** An order waiting to be sent to the server, with the receipt it belongs to. */
data class QueuedOrder(
    val id: Long,
    val eventSlug: String?,
    val error: String?,
    val idempotencyKey: String?,
    val locked: Boolean,
    val payload: String?,
    val receiptId: Long?,
)
