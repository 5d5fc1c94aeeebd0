package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Receipt
import java.math.BigDecimal

// Sums the prices of all lines that are not canceled, starting from zero.
object NonCanceledPriceSum : Function1<Receipt, Any?> {
    /**
     * No non-canceled lines yields BigDecimal.ZERO; any null price throws at the !!.
     */
    override fun invoke(receipt: Receipt): Any? =
        receipt.lines.filter { !it.canceled }.map { it.price }.fold(BigDecimal.ZERO) { acc: BigDecimal?, price: BigDecimal? -> acc!!.add(price!!) }
}
