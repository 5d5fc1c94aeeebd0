/*
 * Predicate that returns true exactly when the given receipt wrapper is new.
 */
package eu.dalmedex.pretixpos.ui

import eu.dalmedex.pretixpos.pos.receipts.ReceiptWrapper

object ReceiptIsNewOptions2 : (ReceiptWrapper) -> Boolean {
    override fun invoke(receipt: ReceiptWrapper): Boolean {
        return(receipt.isNew)
    }
}
