/*
 * Attaches one line to the wrapper's current receipt and stores it, writes the payment type and
 * order code onto that receipt, logs the added line, and then calls the wrapper's end().
 */
package eu.dalmedex.pretixpos.pos.receipts

import eu.dalmedex.libpretixsync.db.Receipt
import eu.dalmedex.libpretixsync.db.ReceiptLine

internal class ReceiptWrapperCreateSingleLineReceipt1(
    private val line: ReceiptLine,
    private val wrapper: ReceiptWrapper,
    private val paymentType: String,
    private val orderCode: String
) : Function0<Unit> {
    override fun invoke() {
        // The line is linked to the receipt before the insert, so it is stored with that link.
        line.receipt = wrapper.receipt
        wrapper.store.insert(
            line
        )
        wrapper.receipt.payment_type = paymentType
        wrapper.receipt.order_code = orderCode
        // Only the payment type and order code columns are named in this update.
        wrapper.store.update(wrapper.receipt, Receipt.PAYMENT_TYPE, Receipt.ORDER_CODE)
        wrapper.actionLogger.log(
            "RECEIPT_ADD_LINE",
            mapOf(
                "line" to line.toJSON(), "source" to "createSingleLineReceipt"
            )
        )
        // end() runs last, after the insert, the update and the log call.
        wrapper.end()
    }
}
