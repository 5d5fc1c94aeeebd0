/*
 * Captures a fixed list of receipt lines; when applied to a receipt wrapper, it starts
 * asynchronous confirmation of those lines and returns that future.
 */
package eu.dalmedex.pretixpos.ui

import eu.dalmedex.libpretixsync.db.ReceiptLine
import eu.dalmedex.pretixpos.pos.receipts.ReceiptWrapper

import java8.util.concurrent.CompletableFuture

class ConfirmLinesFuture(private val lines: List<ReceiptLine>) : Function1<ReceiptWrapper, CompletableFuture<Boolean>> {
    override fun invoke(rw: ReceiptWrapper): CompletableFuture<Boolean> {
        return rw.confirmLinesAsynchronously(lines)
    }
}
