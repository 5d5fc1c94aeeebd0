/*
 * A function object that adds a refund line for the fragment's current order to the given receipt,
 * labelled with a localized refund sale text.
 */
package eu.dalmedex.pretixpos.ui

import eu.dalmedex.libpretixsync.db.ReceiptLine
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.pos.receipts.ReceiptWrapper

internal class AddRefundReceiptLine(
        private val orderFragment: OrderDetailsFragment,
): Function1<ReceiptWrapper, ReceiptLine> {
    override fun invoke(rw: ReceiptWrapper): ReceiptLine {
        return rw.addRefundOrder(orderFragment.order!!, orderFragment.getString(R.string.sale_text_refund_order))
    }
}
