/*
 * Callbacks a receipt confirmation fragment uses to close, report errors or success, chain to
 * another receipt, or reset the customer display.
 */
package eu.dalmedex.pretixpos.ui

interface ReceiptConfirmationFragmentHostActivity {
    fun closeReceiptConfirmationFrame()
    fun onReceiptConfirmationError(msgId: Int)
    fun onReceiptConfirmationError(msg: String)
    fun onReceiptConfirmationSuccess()
    fun replaceReceiptConfirmationFrameWithOtherReceipt(receipt: Long, print: Boolean, paymentMethod: String)
    fun resetCustomerDisplayAfterQr()
}
