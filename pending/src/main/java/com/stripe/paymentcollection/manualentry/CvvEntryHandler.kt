/*
 * Drives the CVV entry screen. On entering CVV_ENTRY it emits a CvvModel built from the entry data
 * and then calls sendStartPinEvent. Each later data update emits a fresh model, so the screen
 * follows the asterisk count and error flag. Null data on entry sends neither event.
 */
package com.stripe.paymentcollection.manualentry

import com.stripe.hardware.manualentry.CvvModel
import com.stripe.paymentcollection.ManualEntryEvent
import com.stripe.paymentcollection.PaymentCollectionEventDelegate
import com.stripe.paymentcollection.log.PaymentCollectionLogger

internal class CvvEntryHandler(
    eventDelegate: PaymentCollectionEventDelegate,
    private val logger: PaymentCollectionLogger
) : ManualEntryHandler(
    state = ManualEntryState.CVV_ENTRY,
    eventDelegate = eventDelegate
) {
    override fun onEnter(current: ManualEntryData?, from: ManualEntryState?) {
        super.onEnter(current, from)
        logger.i("CvvEntryHandler.onEnter")
        current?.let {
            sendCvvEntryUiEvent(current)
            sendStartPinEvent()
        }
    }

    /**
     * Updates only resend the model; sendStartPinEvent runs on entry and not on each update.
     */
    override fun onProcessDataUpdate(data: ManualEntryData, old: ManualEntryData?) {
        sendCvvEntryUiEvent(data)
    }

    private fun sendCvvEntryUiEvent(data: ManualEntryData) {
        eventDelegate.onHandlePaymentCollectionEvent(
            ManualEntryEvent(
                CvvModel(
                    amount = data.amount,
                    cvvAsteriskCount = data.cvvAsteriskCount,
                    showError = data.showError,
                    transactionType = data.transactionType,
                    maxCvvLength = if (data.skipCvv.asBoolean) 3 else 4,
                )
            )
        )
    }
}
