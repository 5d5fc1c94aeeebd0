/*
 * Handles the CONFIRM_DETAILS state: on entry it publishes one ManualEntryEvent carrying a
 * ConfirmDetailsModel built from the current session data.
 */
package com.stripe.core.paymentcollection.manualentry

import com.stripe.core.hardware.paymentcollection.ConfirmDetailsModel
import com.stripe.core.paymentcollection.ManualEntryEvent
import com.stripe.core.paymentcollection.PaymentCollectionEventDelegate
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ConfirmDetailsHandler @Inject constructor(
    eventDelegate: PaymentCollectionEventDelegate
) : ManualEntryHandler(ManualEntryState.CONFIRM_DETAILS, eventDelegate) {

    override fun onEnter(
        data: ManualEntryData?,
        callerState: ManualEntryState?
    ) {
        super.onEnter(data, callerState)
        LOGGER.i("ConfirmDetailsHandler.onEnter")
        // A null data argument sends nothing; when the encrypted data or one of its fields is
        // absent, the masked PAN or expiry becomes an empty string rather than blocking the event.
        data?.let {
            eventDelegate.onHandlePaymentCollectionEvent(ManualEntryEvent(
                ConfirmDetailsModel(
                    it.amount,
                    it.encryptedData?.maskedPan ?: "",
                    it.cvvAsteriskCount,
                    it.encryptedData?.expiryDate ?: "",
                    it.zipCode,
                    it.transactionType
                )
            ))
        }
    }
}
