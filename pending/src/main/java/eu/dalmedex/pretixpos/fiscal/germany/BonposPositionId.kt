/*
 * Maps a receipt line to its positionid field unchanged.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

object BonposPositionId : (ReceiptLine) -> Any? {
    override fun invoke(it: ReceiptLine) = it.positionid
}
