/*
 * Holds the details of one order position needed for discount calculation, as an immutable value
 * with data-class equality and copy.
 */
package eu.dalmedex.pretixpos.pos

import java.time.OffsetDateTime

import java.math.BigDecimal

data class DiscountPositionInfo(
        val itemServerId: Long,
        val subeventServerId: Long?,
        val subeventDateFrom: OffsetDateTime?,
        val linePriceGross: BigDecimal,
        val isAddonTo: Boolean,
        val isBundled: Boolean,
        val voucherDiscount: BigDecimal?
)
