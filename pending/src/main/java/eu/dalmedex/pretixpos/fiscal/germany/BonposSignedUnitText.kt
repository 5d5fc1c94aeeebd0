/*
 * Yields "-1,000" for lines with a negative price, otherwise "1,000".
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine
import java.math.BigDecimal

object BonposSignedUnitText : (ReceiptLine) -> Any? {
    /**
     * compareTo ignores scale, so prices of 0 and 0.00 both count as zero and give "1,000".
     */
    override fun invoke(it: ReceiptLine) =
        if (it.price.compareTo(BigDecimal.ZERO) < 0) "-1,000" else "1,000"
}
