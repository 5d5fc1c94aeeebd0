/*
 * Drives the expiry date entry screen. On entering EXPIRY_DATE_ENTRY it emits an ExpiryDateModel
 * from the entry data and then calls sendStartPinEvent. Each later data update re-emits the model.
 * Null data on entry sends nothing.
 */
package com.stripe.paymentcollection.manualentry

import com.stripe.hardware.manualentry.ExpiryDateModel
import com.stripe.paymentcollection.ManualEntryEvent
import com.stripe.paymentcollection.PaymentCollectionEventDelegate
import com.stripe.paymentcollection.log.PaymentCollectionLogger

internal class ExpiryDateEntryHandler(
    eventDelegate: PaymentCollectionEventDelegate,
    private val logger: PaymentCollectionLogger
) : ManualEntryHandler(
    state = ManualEntryState.EXPIRY_DATE_ENTRY,
    eventDelegate = eventDelegate
) {
    override fun onEnter(current: ManualEntryData?, from: ManualEntryState?) {
        super.onEnter(current, from)
        logger.i("ExpiryDateEntryHandler.onEnter")
        current?.let {
            sendExpiryEntryUiEvent(current)
            sendStartPinEvent()
        }
    }

    /**
     * Only the model is resent here; the start-PIN call happens once per entry, so typing does not
     * repeat it.
     */
    override fun onProcessDataUpdate(data: ManualEntryData, old: ManualEntryData?) {
        sendExpiryEntryUiEvent(data)
    }

    private fun sendExpiryEntryUiEvent(data: ManualEntryData) {
        eventDelegate.onHandlePaymentCollectionEvent(
            ManualEntryEvent(
                ExpiryDateModel(
                    amount = data.amount,
                    expiryDateEntry = data.expiryDateUnmaskedDigits,
                    showError = data.showError,
                    transactionType = data.transactionType,
                    maxCvvLength = if (data.skipCvv.asBoolean) 3 else 4,
                )
            )
        )
    }
}
