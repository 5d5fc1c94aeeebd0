/*
 * Pairs a recalculated gross price with an optional applied Discount.
 */
package eu.dalmedex.pretixpos.pos

import eu.dalmedex.libpretixsync.models.Discount

import java.math.BigDecimal

data class DiscountResult(
        val newGrossPrice: BigDecimal,
        val discount: Discount?
)
