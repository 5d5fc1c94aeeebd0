/*
 * Returns "-1,000" for a negative price and "1,000" for zero or positive ones; a null price
 * throws.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine
import java.math.BigDecimal

object SignedPriceFormat : Function1<ReceiptLine, Any?> {
    override fun invoke(line: ReceiptLine): Any? =
        if (line.price!!.compareTo(BigDecimal.ZERO) < 0) "-1,000" else "1,000"
}
