/*
 * Maps every receipt line to the fixed text "1,000", whatever its price.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

object BonposInfoUnitText : (ReceiptLine) -> Any? {
    override fun invoke(it: ReceiptLine) = "1,000"
}
