/*
 * Wraps a stored product row. Every other attribute is parsed from json on each read, except
 * variations, which is parsed once per instance. Absent keys fall back to fixed defaults rather
 * than failing. Bundles, add-ons and variations become the db-layer value types, and getVariation
 * searches the parsed variations.
 */
package eu.dalmedex.libpretixsync.models

import eu.dalmedex.libpretixsync.db.ItemAddOn
import eu.dalmedex.libpretixsync.db.ItemBundle
import eu.dalmedex.libpretixsync.db.ItemVariation
import eu.dalmedex.libpretixsync.db.MediaPolicy
import eu.dalmedex.libpretixsync.db.ReusableMediaType
import eu.dalmedex.libpretixsync.utils.I18nString
import org.json.JSONObject
import java.math.BigDecimal

/**
 * A product as the sync stored it; most fields are read from the server's JSON for it.
 */
data class Item(
    val id: Long,
    val serverId: Long,
    val active: Boolean,
    val admission: Boolean,
    val categoryServerId: Long?,
    val checkInText: String?,
    val eventSlug: String?,
    val pictureFilename: String?,
    val position: Long,
    val ticketLayoutServerId: Long?,
    val ticketLayoutDalmedexPosId: Long?,
    val json: JSONObject,
) {
    val name: String get() = I18nString.toString(json.opt("name"))
    /**
     * Both an empty string and the literal text "null" count as absent here, and the display name
     * is used instead.
     */
    val internalName: String get() = json.optString("internal_name", "").takeIf { it.isNotEmpty() && it != "null" } ?: name
    val description: String get() = I18nString.toString(json.opt("description"))
    /**
     * A missing or empty "default_price" yields 0.00. Other values are parsed as a decimal string.
     */
    val defaultPrice: BigDecimal get() = BigDecimal(json.optString("default_price", "0.00").ifEmpty { "0.00" })
    /**
     * Null unless a non-empty, non-"null" suggestion is present.
     */
    val suggestedPrice: BigDecimal?
        get() = json.optString("free_price_suggestion", "").takeIf { it.isNotEmpty() && it != "null" }?.let { BigDecimal(it) }
    val hasFreePrice: Boolean get() = json.optBoolean("free_price", false)
    val hasVariations: Boolean get() = json.optBoolean("has_variations", false)
    // 0 when the product has no tax rule (null in the JSON), which is how ReceiptWrapper reads it
    val taxRuleId: Long? get() = json.optLong("tax_rule")
    val isGiftcard: Boolean get() = json.optBoolean("issue_giftcard", false)
    val requireVoucher: Boolean get() = json.optBoolean("require_voucher", false)
    val hideWithoutVoucher: Boolean get() = json.optBoolean("hide_without_voucher", false)
    val requireBundling: Boolean get() = json.optBoolean("require_bundling", false)
    /**
     * isNull is true both for a missing key and for JSON null, so either gives null here, and
     * isGenerateTickets then treats it as true.
     */
    val generateTickets: Boolean? get() = if (json.isNull("generate_tickets")) null else json.optBoolean("generate_tickets")
    val isGenerateTickets: Boolean get() = generateTickets ?: true
    /**
     * Null (no limit given) when the key is absent or JSON null. The same holds for maxPerOrder.
     */
    val minPerOrder: Int? get() = if (json.isNull("min_per_order")) null else json.optInt("min_per_order")
    val maxPerOrder: Int? get() = if (json.isNull("max_per_order")) null else json.optInt("max_per_order")
    val salesChannels: List<String>?
        get() = json.optJSONArray("sales_channels")?.let { a -> (0 until a.length()).map { a.getString(it) } }
    /**
     * An empty or missing "media_policy" is passed on as null.
     */
    val mediaPolicy: MediaPolicy get() = MediaPolicy.fromServerName(json.optString("media_policy", "").ifEmpty { null })
    /**
     * NONE never matches, because its serverName is null. Any unknown or missing "media_type"
     * falls back to NONE, and "nfc_uid" maps to NFC_UID.
     */
    val mediaType: ReusableMediaType
        get() = ReusableMediaType.entries.firstOrNull { it.serverName != null && it.serverName == json.optString("media_type") }
            ?: ReusableMediaType.NONE
    /**
     * Without a "personalized" key, admission products count as personalized and others do not.
     */
    fun isPersonalized(): Boolean = json.optBoolean("personalized", admission)
    /** Tickets valid for a time from a start that the buyer chooses. */
    fun getHasDynamicValidityWithCustomStart(): Boolean =
        json.optString("validity_mode") == "dynamic" && json.optBoolean("validity_dynamic_start_choice", false)

    /** Tickets valid for hours or minutes (so the start needs a time of day, not only a date). */
    fun getHasDynamicValidityWithTimeOfDay(): Boolean =
        json.optString("validity_mode") == "dynamic" &&
            (json.optInt("validity_dynamic_duration_hours", 0) > 0 || json.optInt("validity_dynamic_duration_minutes", 0) > 0)

    /** How many days ahead the buyer may choose the start; null when unlimited. */
    fun getDynamicValidityDayLimit(): Long? =
        if (json.isNull("validity_dynamic_start_choice_day_limit")) null else json.optLong("validity_dynamic_start_choice_day_limit")

    /**
     * Lazy, so the list is built from json once per Item instance. Later changes to json do not
     * show up here, unlike the other getters.
     */
    val variations: List<ItemVariation> by lazy { ItemVariation.listFromJson(json.optJSONArray("variations")) }

    val bundles: List<ItemBundle>
        get() {
            val a = json.optJSONArray("bundles") ?: return emptyList()
            return (0 until a.length()).map {
                val b = a.getJSONObject(it)
                // A bundle defaults to count 1 and a designated price of 0.00. A null
                // "bundled_variation" stays null.
                ItemBundle(
                    b.getLong("bundled_item"),
                    if (b.isNull("bundled_variation")) null else b.getLong("bundled_variation"),
                    b.optLong("count", 1),
                    BigDecimal(b.optString("designated_price", "0.00").ifEmpty { "0.00" }),
                )
            }
        }

    val addons: List<ItemAddOn>
        get() {
            val a = json.optJSONArray("addons") ?: return emptyList()
            return (0 until a.length()).map {
                val o = a.getJSONObject(it)
                // Default limits for an add-on category are a minimum of 0 and a maximum of 1,
                // with price not included and multiples not allowed.
                ItemAddOn(
                    o.getLong("addon_category"),
                    o.optInt("min_count", 0),
                    o.optInt("max_count", 1),
                    o.optInt("position", 0),
                    o.optBoolean("price_included", false),
                    o.optBoolean("multi_allowed", false),
                )
            }
        }

    /**
     * Linear search over the cached variations by server id. Returns the first match, or null.
     */
    fun getVariation(variationId: Long): ItemVariation? = variations.firstOrNull { it.server_id == variationId }
}
