/*
 * Reads the id of the closing that the line's receipt belongs to.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

object ClosingId : Function1<ReceiptLine, Any?> {
    override fun invoke(line: ReceiptLine): Any? =
        line.getReceipt().closing.id
}
