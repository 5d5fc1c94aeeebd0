/*
 * Predicate that passes only the receipt wrappers whose isNew flag is set.
 */
package eu.dalmedex.pretixpos.ui

import eu.dalmedex.pretixpos.pos.receipts.ReceiptWrapper

object OnCreateNewReceiptFilter : (ReceiptWrapper) -> Boolean {
    override fun invoke(receiptWrapper: ReceiptWrapper): Boolean = receiptWrapper.isNew
}
