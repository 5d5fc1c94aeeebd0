/*
 * Yields the line's item id, or the string "0" when the id is null.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

object ItemIdOrZero : Function1<ReceiptLine, Any?> {
    override fun invoke(line: ReceiptLine): Any? =
        line.item_id ?: "0"
}
