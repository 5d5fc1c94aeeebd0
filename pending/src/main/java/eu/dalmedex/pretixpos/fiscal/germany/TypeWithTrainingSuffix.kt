/*
 * Returns the line's type, with "_TRAINING" appended when its receipt is a training receipt, so
 * GIFTCARD_SALE becomes GIFTCARD_SALE_TRAINING.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

object TypeWithTrainingSuffix : Function1<ReceiptLine, Any?> {
    override fun invoke(line: ReceiptLine): Any? =
        if (line.getReceipt().isTraining) {
            line.type + "_TRAINING"
        } else {
            line.type
        }
}
