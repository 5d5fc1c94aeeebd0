/*
 * Handles the EXPIRY_DATE_ENTRY state by sending an ExpiryDateModel with the unmasked expiry
 * digits typed so far. It sends the model on entry and after every data update, following the same
 * flow as the CVV step.
 */
package com.stripe.core.paymentcollection.manualentry

import com.stripe.core.hardware.paymentcollection.ExpiryDateModel
import com.stripe.core.paymentcollection.ManualEntryEvent
import com.stripe.core.paymentcollection.PaymentCollectionEventDelegate
import javax.inject.Inject

class ExpiryDateEntryHandler @Inject constructor(
    eventDelegate: PaymentCollectionEventDelegate
) : ManualEntryHandler(ManualEntryState.EXPIRY_DATE_ENTRY, eventDelegate) {

    override fun onEnter(data: ManualEntryData?, callerState: ManualEntryState?) {
        super.onEnter(data, callerState)
        LOGGER.i("ExpiryDateEntryHandler.onEnter")
        // The UI model goes first, then the inherited start-PIN event; a null data argument skips
        // both.
        data?.let {
            sendExpiryEntryUiEvent(it)
            sendStartPinEvent()
        }
    }

    /**
     * Each update rebuilds the model from the new data alone, and the start-PIN event is not sent
     * again.
     */
    override fun onProcessDataUpdate(new: ManualEntryData, oldData: ManualEntryData?) {
        sendExpiryEntryUiEvent(new)
    }

    private fun sendExpiryEntryUiEvent(data: ManualEntryData) {
        eventDelegate.onHandlePaymentCollectionEvent(ManualEntryEvent(
            ExpiryDateModel(
                data.amount,
                data.expiryDateUnmaskedDigits,
                data.showError,
                data.transactionType
            )
        ))
    }
}
