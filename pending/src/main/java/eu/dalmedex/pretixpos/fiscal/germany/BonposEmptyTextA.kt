/*
 * Maps every receipt line to an empty string, ignoring its contents.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

object BonposEmptyTextA : (ReceiptLine) -> Any? {
    override fun invoke(it: ReceiptLine) = ""
}
