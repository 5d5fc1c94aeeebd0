/*
 * Maps a receipt line to its price with any negative sign dropped.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

object BonposAbsPrice : (ReceiptLine) -> Any? {
    override fun invoke(it: ReceiptLine) = it.price.abs()
}
