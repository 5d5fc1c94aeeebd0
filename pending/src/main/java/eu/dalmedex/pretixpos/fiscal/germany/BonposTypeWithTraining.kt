/*
 * Yields the line's type, with "_TRAINING" appended when its receipt is a training receipt, e.g.
 * GIFTCARD_SALE becomes GIFTCARD_SALE_TRAINING.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

object BonposTypeWithTraining : (ReceiptLine) -> Any? {
    override fun invoke(it: ReceiptLine) =
        if (it.receipt.isTraining) "${it.type}_TRAINING" else it.type
}
