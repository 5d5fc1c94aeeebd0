/*
 * Declares the UI callbacks for automatic receipts. These cover loading and enabled state,
 * subscription visibility, the results of subscribing and unsubscribing, whether typed email or
 * phone input is valid, and sending by SMS or email.
 */
package com.fenvevo.merchant.reader.presenter.receipt

interface AutoReceiptUI {

    fun toggleAutoReceiptLoadingState(isLoading: Boolean)

    fun toggleAutoReceiptState(isEnabled: Boolean)

    fun toggleAutoReceiptSubscriptionUI(isVisible: Boolean)

    fun onSubscribeForAutoReceipt()

    fun onSendAutoReceiptError(subscribeForAutoReceipt: Boolean)

    fun onUnsubscribeAutoReceipt()

    fun onUnsubscribeAutoReceiptFailed()

    fun onEmailTextChanged(isValidEmail: Boolean)

    fun onPhoneNumberTextChanged(isValidPhone: Boolean)

    fun onSendAutoReceiptViaSMS(phoneNumber: String?, isEnabled: Boolean)

    fun onSendAutoReceiptViaEmail(email: String?, isEnabled: Boolean)

    fun onAutoReceiptsDisabled()
}
