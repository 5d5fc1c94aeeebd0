/*
 * Reads the datetime of the closing that the line's receipt belongs to.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

object ClosingDatetime : Function1<ReceiptLine, Any?> {
    override fun invoke(line: ReceiptLine): Any? =
        line.getReceipt().closing.datetime
}
