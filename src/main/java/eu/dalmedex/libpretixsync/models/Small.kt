/*
 * Gathers small model types for media keys, check-in lists, check-ins, tax rules, categories,
 * discounts and queued orders. Most keep a few columns and the server JSON. TaxRule, ItemCategory
 * and Discount read their remaining attributes from that JSON on each access, falling back to
 * fixed defaults when a key is missing. Discount's getters feed the discount rules: sales channel
 * limits, a subevent mode and date window, conditions on products, count and value, and a benefit
 * percentage with an optional cheapest-N cap.
 */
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
    /**
     * A missing or empty "rate" gives 0.00.
     */
    val rate: BigDecimal get() = BigDecimal(json.optString("rate", "0.00").ifEmpty { "0.00" })
    /**
     * Prices count as tax-inclusive unless the server says otherwise.
     */
    val includesTax: Boolean get() = json.optBoolean("price_includes_tax", true)
    val name: String get() = I18nString.toString(json.opt("name"))
    /**
     * Null when the code is empty or the literal "null".
     */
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
    /**
     * Name and description are rendered from the stored localized value on each access.
     */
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
) {
    /**
     * The constants are the upper-cased forms of the server's subevent_mode values.
     */
    enum class DiscountSubeventMode { MIXED, SAME, DISTINCT }

    /**
     * Defaults to true. limitSalesChannels is then meant to be used only when this flag is false.
     */
    val allSalesChannels: Boolean get() = json.optBoolean("all_sales_channels", true)
    val limitSalesChannels: List<String> get() = json.optJSONArray("limit_sales_channels")?.let { a -> (0 until a.length()).map { a.getString(it) } } ?: emptyList()
    /**
     * The server value is upper-cased to match the constants: a missing key gives "mixed", which
     * becomes MIXED, and "same" becomes SAME.
     */
    val subeventMode: DiscountSubeventMode get() = DiscountSubeventMode.valueOf(json.optString("subevent_mode", "mixed").uppercase())
    /**
     * Both subevent date bounds are decoded from json by SafeOffsetDateTimeMapper.
     */
    val subeventDateFrom: OffsetDateTime? get() = eu.dalmedex.libpretixsync.sqldelight.SafeOffsetDateTimeMapper.decode(json, "subevent_date_from")
    val subeventDateUntil: OffsetDateTime? get() = eu.dalmedex.libpretixsync.sqldelight.SafeOffsetDateTimeMapper.decode(json, "subevent_date_until")
    /**
     * Defaults to true, meaning every product counts. conditionLimitProducts lists server ids and
     * is empty when absent.
     */
    val conditionAllProducts: Boolean get() = json.optBoolean("condition_all_products", true)
    val conditionLimitProducts: List<Long> get() = json.optJSONArray("condition_limit_products")?.let { a -> (0 until a.length()).map { a.getLong(it) } } ?: emptyList()
    val conditionApplyToAddons: Boolean get() = json.optBoolean("condition_apply_to_addons", true)
    val conditionIgnoreVoucherDiscounted: Boolean get() = json.optBoolean("condition_ignore_voucher_discounted", false)
    /**
     * Both minimum conditions default to zero. The minimum value is parsed from a decimal string
     * with 0.00 as the fallback.
     */
    val conditionMinCount: Int get() = json.optInt("condition_min_count", 0)
    val conditionMinValue: BigDecimal get() = BigDecimal(json.optString("condition_min_value", "0.00").ifEmpty { "0.00" })
    val benefitSameProducts: Boolean get() = json.optBoolean("benefit_same_products", true)
    val benefitLimitProducts: List<Long> get() = json.optJSONArray("benefit_limit_products")?.let { a -> (0 until a.length()).map { a.getLong(it) } } ?: emptyList()
    val benefitApplyToAddons: Boolean get() = json.optBoolean("benefit_apply_to_addons", true)
    val benefitIgnoreVoucherDiscounted: Boolean get() = json.optBoolean("benefit_ignore_voucher_discounted", false)
    /**
     * Percentage as a decimal string, 0.00 when missing.
     */
    val benefitDiscountMatchingPercent: BigDecimal get() = BigDecimal(json.optString("benefit_discount_matching_percent", "0.00").ifEmpty { "0.00" })
    /**
     * Null when the key is missing or JSON null. Otherwise it caps how many of the cheapest
     * matches get the benefit.
     */
    val benefitOnlyApplyToCheapestNMatches: Int? get() = if (json.isNull("benefit_only_apply_to_cheapest_n_matches")) null else json.optInt("benefit_only_apply_to_cheapest_n_matches")
}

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
