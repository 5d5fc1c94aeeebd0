/*
 * Maps a receipt line to its sale_text after passing it through trimTo().
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

object BonposSaleTextTrimmed : (ReceiptLine) -> Any? {
    override fun invoke(it: ReceiptLine) = it.sale_text.trimTo()
}
