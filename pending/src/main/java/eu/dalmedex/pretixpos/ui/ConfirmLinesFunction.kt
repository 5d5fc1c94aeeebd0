/*
 * Function object that takes a receipt wrapper, starts asynchronous confirmation of the line list
 * captured at construction, and returns the resulting future.
 */
package eu.dalmedex.pretixpos.ui

import eu.dalmedex.libpretixsync.db.ReceiptLine
import eu.dalmedex.pretixpos.pos.receipts.ReceiptWrapper
import java8.util.concurrent.CompletableFuture

internal class ConfirmLinesFunction(private val lines: List<ReceiptLine>) : (ReceiptWrapper) -> CompletableFuture<Boolean> {
    override fun invoke(t: ReceiptWrapper): CompletableFuture<Boolean> {
        return t.confirmLinesAsynchronously(lines)
    }
}
