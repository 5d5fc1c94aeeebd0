/*
 * Lowers a price by an optional percentage; for example, 10.00 at 15 gives 850.0000/100.00 =
 * 8.5000, which is then set to 8.50.
 */
package eu.dalmedex.pretixpos.pos.receipts

import java.math.BigDecimal
import java.math.RoundingMode

fun applyManualDiscount(originalPrice: BigDecimal, percent: BigDecimal?): BigDecimal {
    if (percent == null) {
        return originalPrice
    }
    return originalPrice.multiply(BigDecimal("100.00").subtract(percent)).divide(BigDecimal("100.00"), RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_UP)
}
