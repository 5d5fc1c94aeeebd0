/*
 * SubEvent keeps one stored date of an event series together with its raw server JSON, and reads
 * most of its values from that JSON when they are asked for. The name, seating, presale window and
 * per-product overrides are all taken from `json` on each access; nothing is cached. The override
 * getters search the `item_price_overrides` or `variation_price_overrides` array for a matching id
 * and wrap the entry in an ItemOverride or VariationOverride. The price getters use the override's
 * price when there is one, and otherwise the price the caller passes in.
 */
package eu.dalmedex.libpretixsync.models

import eu.dalmedex.libpretixsync.utils.I18nString
import org.joda.time.format.ISODateTimeFormat
import org.json.JSONObject
import java.math.BigDecimal
import java.time.OffsetDateTime

/**
 * A date of an event series as the sync stored it, with its per-product overrides.
 */
data class SubEvent(
    val id: Long,
    val serverId: Long,
    val eventSlug: String?,
    val active: Boolean,
    val dateFrom: OffsetDateTime,
    val dateTo: OffsetDateTime?,
    val json: JSONObject,
) {
    /** A product's or variation's price and availability as this date changes them. */
    open class ItemOverride(
        val price: BigDecimal?,
        val disabled: Boolean,
        val availableFrom: String?,
        val availableUntil: String?,
    ) {
        /**
         * False when `availableFrom` lies in the future or `availableUntil` lies in the past;
         * otherwise true. A text of five characters or fewer counts as no limit. For example,
         * `availableFrom` null and `availableUntil` one hour ago gives false.
         */
        val availableByTime: Boolean
            get() {
                if (availableFrom != null && availableFrom.length > 5 && ISODateTimeFormat.dateTimeParser().parseDateTime(availableFrom).isAfterNow) return false
                if (availableUntil != null && availableUntil.length > 5 && ISODateTimeFormat.dateTimeParser().parseDateTime(availableUntil).isBeforeNow) return false
                return true
            }
    }

    class VariationOverride(price: BigDecimal?, disabled: Boolean, availableFrom: String?, availableUntil: String?) :
        ItemOverride(price, disabled, availableFrom, availableUntil)

    val name: String get() = I18nString.toString(json.opt("name"))

    val hasSeating: Boolean get() = json.has("seating_plan") && !json.isNull("seating_plan")

    val seatCategoryMapping: JSONObject get() = json.optJSONObject("seat_category_mapping") ?: JSONObject()

    /** Whether this date is on sale at this moment (presale start and end). */
    val availableByTime: Boolean
        get() {
            val start = json.optString("presale_start", "")
            // An empty string (the key is missing) or the literal text "null" both mean there is
            // no presale start. A text that is not ISO 8601 makes the Joda parser throw.
            if (start.isNotEmpty() && start != "null" && ISODateTimeFormat.dateTimeParser().parseDateTime(start).isAfterNow) return false
            val end = json.optString("presale_end", "")
            if (end.isNotEmpty() && end != "null" && ISODateTimeFormat.dateTimeParser().parseDateTime(end).isBeforeNow) return false
            return true
        }

    /**
     * Scans the array in order and returns the first entry whose id matches, or null when the
     * array is missing. `optLong` gives 0 for an entry that lacks `idKey`, so such an entry
     * matches id 0.
     */
    private fun override(listKey: String, idKey: String, id: Long): JSONObject? {
        val a = json.optJSONArray(listKey) ?: return null
        for (i in 0 until a.length()) {
            val o = a.getJSONObject(i)
            if (o.optLong(idKey) == id) return o
        }
        return null
    }

    /**
     * Returns null for a JSON null, a missing key or an empty string, so each of these becomes
     * "not set" on the override.
     */
    private fun JSONObject.str(key: String): String? = if (isNull(key)) null else optString(key, "").ifEmpty { null }

    fun getOverrideForItem(itemId: Long): ItemOverride? {
        val o = override("item_price_overrides", "item", itemId) ?: return null
        // `BigDecimal(String)` throws NumberFormatException when the price text is not numeric.
        // `disabled` defaults to false.
        return ItemOverride(o.str("price")?.let { BigDecimal(it) }, o.optBoolean("disabled", false), o.str("available_from"), o.str("available_until"))
    }

    fun getOverrideForVariation(variationId: Long): VariationOverride? {
        val o = override("variation_price_overrides", "variation", variationId) ?: return null
        return VariationOverride(o.str("price")?.let { BigDecimal(it) }, o.optBoolean("disabled", false), o.str("available_from"), o.str("available_until"))
    }

    /** The price of the product on this date: the override's, else the given one. */
    fun getPriceForItem(itemId: Long, price: BigDecimal): BigDecimal = getOverrideForItem(itemId)?.price ?: price

    /**
     * An override whose price is null still falls back to the given price. For example, an
     * override price "12.50" with a given 10 returns 12.50; no override entry returns 10.
     */
    fun getPriceForVariation(variationId: Long, price: BigDecimal): BigDecimal = getOverrideForVariation(variationId)?.price ?: price
}
