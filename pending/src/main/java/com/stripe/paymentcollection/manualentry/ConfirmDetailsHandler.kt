/*
 * Shows a confirmation screen for manually entered card details when the CONFIRM_DETAILS state is
 * entered. It fills a ConfirmDetailsModel from the entry data with the amount, masked PAN, CVV
 * asterisk count, expiry, postal code and transaction type. It then sends the model through the
 * event delegate as a ManualEntryEvent; with null data nothing is sent.
 */
package com.stripe.paymentcollection.manualentry

import com.stripe.hardware.manualentry.ConfirmDetailsModel
import com.stripe.paymentcollection.ManualEntryEvent
import com.stripe.paymentcollection.PaymentCollectionEventDelegate
import com.stripe.paymentcollection.log.PaymentCollectionLogger

internal class ConfirmDetailsHandler(
    eventDelegate: PaymentCollectionEventDelegate,
    private val logger: PaymentCollectionLogger,
) : ManualEntryHandler(
    state = ManualEntryState.CONFIRM_DETAILS,
    eventDelegate = eventDelegate
) {
    override fun onEnter(current: ManualEntryData?, from: ManualEntryState?) {
        super.onEnter(current, from)
        logger.i("ConfirmDetailsHandler.onEnter")
        current?.let {
            // A missing encrypted payload, a null expiry or a blank one such as "  " all fall back
            // to the placeholder, so the model never carries a blank expiry.
            val expiryDate = current.encryptedData?.expiryDate?.takeIf {
                it.isNotBlank()
            } ?: REDACTED_EXPIRY_PLACEHOLDER

            val model = ConfirmDetailsModel(
                amount = current.amount,
                maskedPan = current.encryptedData?.maskedPan ?: "",
                cvvAsteriskCount = current.cvvAsteriskCount,
                expiryDate = expiryDate,
                zipCode = current.zipCode,
                transactionType = current.transactionType,
                maxCvvLength = if (current.skipCvv.asBoolean) 3 else 4,
            )
            val event = ManualEntryEvent(model)

            eventDelegate.onHandlePaymentCollectionEvent(event)
        }
    }

    companion object {
        const val REDACTED_EXPIRY_PLACEHOLDER = "\u2022\u2022\u2022\u2022"
    }
}
