/*
 * Maps every receipt line to the constant 1, ignoring its contents.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

object BonposConstantOne : (ReceiptLine) -> Any? {
    override fun invoke(it: ReceiptLine) = 1
}
