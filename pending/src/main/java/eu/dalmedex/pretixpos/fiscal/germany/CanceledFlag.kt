/*
 * Yields 1 only for a line canceled on its own, and 0 otherwise, including lines canceled along
 * with their receipt.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

object CanceledFlag : Function1<ReceiptLine, Any?> {
    override fun invoke(line: ReceiptLine): Any? =
        (if (line.isCanceled && !line.isCanceled_because_of_receipt) 1 else 0)
}
