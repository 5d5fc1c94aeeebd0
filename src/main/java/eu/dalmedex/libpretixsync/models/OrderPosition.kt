/*
 * Holds one stored order position and exposes it as an OrderPositionLike. Prices, tax, address,
 * seat, validity and answers are read from json on every access. Text fields drop empty values and
 * the literal "null", and decimal fields default to 0.00 when missing.
 */
package eu.dalmedex.libpretixsync.models

import eu.dalmedex.libpretixsync.db.OrderPositionLike
import org.json.JSONObject
import java.math.BigDecimal
import java.time.OffsetDateTime

/**
 * A position (ticket or product) of an order as the sync stored it.
 */
data class OrderPosition(
    val id: Long,
    val serverId: Long?,
    val orderId: Long,
    val itemId: Long,
    val positionId: Long,
    val secret: String?,
    override val attendeeName: String?,
    override val attendeeEmail: String?,
    val subEventServerId: Long?,
    val variationServerId: Long?,
    override val json: JSONObject,
) : OrderPositionLike {
    /**
     * Null for a top-level position. Otherwise this is the server id of the position it is an
     * add-on to.
     */
    val addonToServerId: Long? get() = if (json.isNull("addon_to")) null else json.optLong("addon_to")
    /**
     * A missing or empty "price" becomes 0.00. taxRate and taxValue follow the same rule.
     */
    val price: BigDecimal get() = BigDecimal(json.optString("price", "0.00").ifEmpty { "0.00" })
    val taxRate: BigDecimal get() = BigDecimal(json.optString("tax_rate", "0.00").ifEmpty { "0.00" })
    val taxValue: BigDecimal get() = BigDecimal(json.optString("tax_value", "0.00").ifEmpty { "0.00" })
    /**
     * The literal string "null" is treated like an empty value, so the result is null. The address
     * fields below use the same check.
     */
    val taxCode: String? get() = json.optString("tax_code", "").takeIf { it.isNotEmpty() && it != "null" }
    val canceled: Boolean get() = json.optBoolean("canceled", false)
    val company: String? get() = json.optString("company", "").takeIf { it.isNotEmpty() && it != "null" }
    val street: String? get() = json.optString("street", "").takeIf { it.isNotEmpty() && it != "null" }
    val zipcode: String? get() = json.optString("zipcode", "").takeIf { it.isNotEmpty() && it != "null" }
    val city: String? get() = json.optString("city", "").takeIf { it.isNotEmpty() && it != "null" }
    val country: String? get() = json.optString("country", "").takeIf { it.isNotEmpty() && it != "null" }
    /**
     * Null when there is no seat object or its name is empty.
     */
    val seatName: String? get() = json.optJSONObject("seat")?.optString("name", "")?.takeIf { it.isNotEmpty() }
    /**
     * Parsed as an ISO date-time with offset. The result is null when the value is empty or
     * "null". validUntil works the same way.
     */
    val validFrom: OffsetDateTime? get() = json.optString("valid_from", "").takeIf { it.isNotEmpty() && it != "null" }?.let { OffsetDateTime.parse(it) }
    val validUntil: OffsetDateTime? get() = json.optString("valid_until", "").takeIf { it.isNotEmpty() && it != "null" }?.let { OffsetDateTime.parse(it) }
    val attendeeNameParts: JSONObject? get() = json.optJSONObject("attendee_name_parts")

    /** Answers keyed by question server id. */
    val answers: Map<Long, String>
        get() {
            val a = json.optJSONArray("answers") ?: return emptyMap()
            // If a question appears twice, associate keeps the last answer. A missing "answer"
            // gives an empty string.
            return (0 until a.length()).associate { a.getJSONObject(it).let { o -> o.getLong("question") to o.optString("answer") } }
        }

    /** Answers keyed by question server id, with the ids of the options chosen. */
    val answersWithOptionIds: Map<Long, Pair<String, List<Long>>>
        get() {
            val a = json.optJSONArray("answers") ?: return emptyMap()
            return (0 until a.length()).associate {
                val o = a.getJSONObject(it)
                val opts = o.optJSONArray("options")
                // A missing "options" array yields an empty id list, while the answer text is
                // kept.
                o.getLong("question") to Pair(o.optString("answer"), opts?.let { x -> (0 until x.length()).map { i -> x.getLong(i) } } ?: emptyList())
            }
        }
}
