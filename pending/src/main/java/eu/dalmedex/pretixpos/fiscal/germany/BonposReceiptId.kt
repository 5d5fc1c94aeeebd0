/*
 * Maps a receipt line to the id of the receipt holding it.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

object BonposReceiptId : (ReceiptLine) -> Any? {
    override fun invoke(it: ReceiptLine) = it.receipt.id
}
