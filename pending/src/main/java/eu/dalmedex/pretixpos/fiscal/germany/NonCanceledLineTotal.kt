/*
 * Sums the prices of a receipt's lines whose canceled flag is false.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Receipt
import java.math.BigDecimal

object NonCanceledLineTotal : (Receipt) -> Any {
    /**
     * The fold starts at BigDecimal.ZERO, so a receipt with no lines or only canceled lines gives
     * zero, and negative prices lower the total.
     */
    override fun invoke(it: Receipt) =
        it.lines.filter { !it.canceled }.map { it.price }.fold(BigDecimal.ZERO, BigDecimal::add)
}
