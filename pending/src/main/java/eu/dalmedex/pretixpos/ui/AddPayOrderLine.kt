/*
 * Adds a pay-order line for the fragment's current order to the receipt wrapper, using a localized
 * label, and returns that line; the order must not be null.
 */
package eu.dalmedex.pretixpos.ui

import eu.dalmedex.libpretixsync.db.ReceiptLine
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.pos.receipts.ReceiptWrapper

internal class AddPayOrderLine(private val fragment: OrderDetailsFragment) :
    Function1<ReceiptWrapper, ReceiptLine> {

    override fun invoke(rw: ReceiptWrapper): ReceiptLine =
        rw.addPayOrder(fragment.order!!, fragment.getString(R.string.sale_text_pay_order))
}
