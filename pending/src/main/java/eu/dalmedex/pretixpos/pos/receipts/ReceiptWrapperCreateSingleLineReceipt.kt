/*
 * Attaches one line to the wrapper's current receipt, stamps the receipt with the payment type and
 * order code, logs the addition and then ends the wrapper.
 */
package eu.dalmedex.pretixpos.pos.receipts

import eu.dalmedex.libpretixsync.db.Receipt
import eu.dalmedex.libpretixsync.db.ReceiptLine

internal class ReceiptWrapperCreateSingleLineReceipt(private val line: ReceiptLine, private val wrapper: ReceiptWrapper, private val paymentType: String, private val orderCode: String?) : () -> Unit {
    override fun invoke() {
        // The line is linked to the receipt before insert, so it is stored with that link.
        line.receipt = wrapper.receipt
        wrapper.store.insert(line)
        wrapper.receipt.payment_type = paymentType
        wrapper.receipt.order_code = orderCode
        // Only the payment type and order code columns are written back.
        wrapper.store.update(wrapper.receipt, Receipt.PAYMENT_TYPE, Receipt.ORDER_CODE)
        wrapper.actionLogger.log("RECEIPT_ADD_LINE", mapOf("line" to line.toJSON(), "source" to "createSingleLineReceipt"))
        wrapper.end()
    }
}
