/*
 * Empty callback that PayOrderAsyncHandler hands to withCurrentReceipt; its Nothing? parameter can
 * only be null.
 */
package eu.dalmedex.pretixpos.ui

class PayOrderReceiptCallback(private val fragment: OrderDetailsFragment) :
    Function1<Nothing?, Unit> {
    override fun invoke(it: Nothing?) {
    }
}
