/*
 * Maps every receipt line to the fixed unit text "Stk".
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

object BonposUnitStk : (ReceiptLine) -> Any? {
    override fun invoke(it: ReceiptLine) = "Stk"
}
