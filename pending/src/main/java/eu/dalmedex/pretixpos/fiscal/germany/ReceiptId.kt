package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

object ReceiptId : Function1<ReceiptLine, Any?> {
    /**
     * Lines of the same receipt share this value, tying them together.
     */
    override fun invoke(line: ReceiptLine): Any? =
        line.getReceipt().id
}
