/*
 * Models a voucher as a serializable data class whose calculatePrice turns an original price into
 * the price chosen by price_mode and value.
 */
package eu.dalmedex.pretixpos.pos.receipts

import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode

data class Voucher(
    val id: Long,
    val code: String,
    val max_usages: Long = 1,
    val redeemed: Long = 0,
    val valid_until: String? = null,
    val allow_ignore_quota: Boolean = false,
    val price_mode: String = "set",
    val value: BigDecimal? = null,
    val item: Long? = null,
    val variation: Long? = null,
    val quota: Long? = null,
    val seat: String? = null,
    val subevent: Long? = null,
    val show_hidden_items: Boolean = true,
    val all_addons_included: Boolean = false,
    val all_bundles_included: Boolean = false
) : Serializable {

    fun calculatePrice(originalPrice: BigDecimal): BigDecimal {
        // Without a value, or with an unknown price mode, the original price stays
        if (value == null) {
            return originalPrice
        }
        // "set" returns value even when it exceeds the original price, while "subtract" is floored
        // at zero, so 5.00 minus 8.00 gives 0.00.
        return when (price_mode) {
            "set" -> value
            "subtract" -> BigDecimal("0.00").max(originalPrice - value)
            "percent" -> {
                // value is a percentage off: 20.00 with value 25.00 gives 1500.0000, which is
                // divided at that scale to 15.0000 and then rounded to 15.00.
                originalPrice.multiply(BigDecimal("100.00").subtract(value))
                    .divide(BigDecimal("100.00"), RoundingMode.HALF_EVEN)
                    .setScale(2, RoundingMode.HALF_UP)
            }
            else -> originalPrice
        }
    }
}
