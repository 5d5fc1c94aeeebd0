/*
 * Yields the line's item_id, or the string "0" when it is null.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

object BonposItemIdOrZero : (ReceiptLine) -> Any? {
    override fun invoke(it: ReceiptLine) = it.item_id ?: "0"
}
