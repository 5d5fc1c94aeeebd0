/*
 * Maps a receipt line to the id of its receipt's closing.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

object BonposClosingId : (ReceiptLine) -> Any? {
    override fun invoke(it: ReceiptLine) = it.receipt.closing.id
}
