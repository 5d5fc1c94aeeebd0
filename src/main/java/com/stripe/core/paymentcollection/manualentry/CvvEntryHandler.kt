/*
 * Handles the CVV_ENTRY state by pushing a CvvModel to the event delegate. It pushes once on entry
 * and again on every later data update, so the UI shows the current asterisk count and error flag.
 */
package com.stripe.core.paymentcollection.manualentry

import com.stripe.core.hardware.paymentcollection.CvvModel
import com.stripe.core.paymentcollection.ManualEntryEvent
import com.stripe.core.paymentcollection.PaymentCollectionEventDelegate
import javax.inject.Inject

class CvvEntryHandler @Inject constructor(
    eventDelegate: PaymentCollectionEventDelegate
) : ManualEntryHandler(ManualEntryState.CVV_ENTRY, eventDelegate) {

    override fun onEnter(data: ManualEntryData?, callerState: ManualEntryState?) {
        super.onEnter(data, callerState)
        LOGGER.i("CvvEntryHandler.onEnter")
        // The CVV model goes out before the inherited start-PIN event, and neither is sent when
        // data is null.
        data?.let {
            sendCvvEntryUiEvent(it)
            sendStartPinEvent()
        }
    }

    /**
     * Updates resend only the UI model, built from the new data; the old data is ignored and the
     * start-PIN event is not repeated.
     */
    override fun onProcessDataUpdate(new: ManualEntryData, oldData: ManualEntryData?) {
        sendCvvEntryUiEvent(new)
    }

    private fun sendCvvEntryUiEvent(data: ManualEntryData) {
        eventDelegate.onHandlePaymentCollectionEvent(ManualEntryEvent(
            CvvModel(
                data.amount,
                data.cvvAsteriskCount,
                data.showError,
                data.transactionType
            )
        ))
    }
}
