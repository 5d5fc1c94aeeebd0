/*
 * Reads the position id stored on the receipt line, unchanged.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

object PositionId : Function1<ReceiptLine, Any?> {
    override fun invoke(line: ReceiptLine): Any? =
        line.positionid
}
