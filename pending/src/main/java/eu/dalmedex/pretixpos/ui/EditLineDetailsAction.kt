/*
 * Applies a list of answers to one receipt line: when invoked with the current receipt wrapper, it
 * passes both to editLineDetails.
 */
package eu.dalmedex.pretixpos.ui

import eu.dalmedex.libpretixsync.db.Answer
import eu.dalmedex.libpretixsync.db.ReceiptLine
import eu.dalmedex.pretixpos.pos.receipts.ReceiptWrapper

class EditLineDetailsAction(private val line: ReceiptLine, private val answers: List<Answer>) : Function1<ReceiptWrapper, Unit> {
    override fun invoke(rw: ReceiptWrapper) {
        rw.editLineDetails(line, answers)
    }
}
