/*
 * Maps every receipt line to the fixed text "1,000".
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

object BonposUnitText : (ReceiptLine) -> Any? {
    override fun invoke(it: ReceiptLine) = "1,000"
}
