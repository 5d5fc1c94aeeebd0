/*
 * Holds one product variation that fromJson or listFromJson reads from the server's JSON, and
 * tells whether it is on sale for a channel and at the current time. The name is kept twice: as a
 * JSONObject for callers, and as text that survives Java serialization, which readObject turns
 * back into the object.
 */
package eu.dalmedex.libpretixsync.db

import eu.dalmedex.libpretixsync.utils.I18nString
import org.joda.time.format.ISODateTimeFormat
import org.json.JSONArray
import org.json.JSONObject
import java.io.Serializable
import java.math.BigDecimal

/**
 * A variation of a product (e.g. a size), read from the product's JSON. available,
 * available_number and display_price are filled in by the app for the current sale.
 */
class ItemVariation : Serializable {
    var server_id: Long = 0
    var price: BigDecimal = BigDecimal.ZERO
    var display_price: BigDecimal = BigDecimal.ZERO
    /**
     * Read-only alias of display_price, which fromJson sets equal to price.
     */
    val displayPrice: BigDecimal get() = display_price
    var isActive: Boolean = true
    var isHide_without_voucher: Boolean = false
    var available: Int? = null
    var available_number: Long? = null
    var position: Long = 0

    /** The name in all languages, as the server sends it. */
    @Transient
    var value: JSONObject = JSONObject()
        private set
    /**
     * Serialized copy of value, since value is transient; readObject rebuilds value from it.
     */
    private var valueText: String = "{}"
    private var description: String? = null
    private var salesChannels: List<String>? = null
    private var availableFrom: String? = null
    private var availableUntil: String? = null

    /**
     * Parsed from valueText on each read.
     */
    val stringValue: String
        get() = I18nString.toString(JSONObject(valueText))

    /**
     * A missing sales_channels list means every channel.
     */
    fun availableOnSalesChannel(channel: String): Boolean = salesChannels?.contains(channel) ?: true

    /**
     * Both bounds are parsed again on each call and compared with the current time; a bound that
     * does not parse makes the parser throw.
     */
    fun availableByTime(): Boolean {
        if (availableFrom != null && ISODateTimeFormat.dateTimeParser().parseDateTime(availableFrom).isAfterNow) return false
        if (availableUntil != null && ISODateTimeFormat.dateTimeParser().parseDateTime(availableUntil).isBeforeNow) return false
        return true
    }

    override fun toString(): String = stringValue

    companion object {
        /** Reads one entry of a product's "variations" list. */
        @JvmStatic
        fun fromJson(json: JSONObject): ItemVariation {
            val v = ItemVariation()
            v.server_id = json.getLong("id")
            // A missing or empty price counts as "0.00".
            v.price = BigDecimal(json.optString("price", "0.00").ifEmpty { "0.00" })
            v.display_price = v.price
            v.isActive = json.optBoolean("active", true)
            v.isHide_without_voucher = json.optBoolean("hide_without_voucher", false)
            v.position = json.optLong("position", 0)
            val value = json.opt("value")
            // A name that is not an object is stored under "en": a plain string "XL" becomes
            // {"en": "XL"}, and a missing one becomes {"en": ""}.
            v.value = if (value is JSONObject) value else JSONObject().put("en", value?.toString() ?: "")
            v.valueText = v.value.toString()
            v.description = json.opt("description")?.takeIf { it != JSONObject.NULL }?.let { I18nString.toString(it) }
            val channels = json.optJSONArray("sales_channels")
            v.salesChannels = channels?.let { a -> (0 until a.length()).map { a.getString(it) } }
            // The text "null" is treated like a missing bound.
            v.availableFrom = json.optString("available_from", "").takeIf { it.isNotEmpty() && it != "null" }
            v.availableUntil = json.optString("available_until", "").takeIf { it.isNotEmpty() && it != "null" }
            return v
        }

        @JvmStatic
        fun listFromJson(arr: JSONArray?): List<ItemVariation> {
            if (arr == null) return emptyList()
            return (0 until arr.length()).map { fromJson(arr.getJSONObject(it)) }
        }
    }

    /**
     * Custom deserialization that restores value, which was skipped as transient.
     */
    private fun readObject(input: java.io.ObjectInputStream) {
        input.defaultReadObject()
        value = JSONObject(valueText)
    }
}
