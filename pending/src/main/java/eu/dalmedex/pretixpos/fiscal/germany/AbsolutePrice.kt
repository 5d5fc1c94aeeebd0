/*
 * Maps a receipt line to its price's absolute value; a null price throws.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

object AbsolutePrice : Function1<ReceiptLine, Any?> {
    override fun invoke(line: ReceiptLine): Any? =
        line.price!!.abs()
}
