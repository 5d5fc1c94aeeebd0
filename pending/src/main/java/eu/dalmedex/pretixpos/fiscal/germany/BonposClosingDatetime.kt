/*
 * Maps a receipt line to the closing datetime of its receipt.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

object BonposClosingDatetime : (ReceiptLine) -> Any? {
    override fun invoke(it: ReceiptLine) = it.receipt.closing.datetime
}
