/*
 * Maps every receipt line to the constant 0, ignoring its contents.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

object BonposConstantZero : (ReceiptLine) -> Any? {
    override fun invoke(it: ReceiptLine) = 0
}
