/*
 * Handles ONLINE_AUTHORIZATION_MAG_STRIPE: on entry it asks the UI to show processing for the
 * amount, then waits until a charge attempt appears in the data and moves to COLLECTION_COMPLETE.
 */
package com.stripe.core.paymentcollection

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope

/**
 * A swiped card is authorized online: shows processing until the charge attempt arrives
 * (updateChargeAttempt).
 */
@Singleton
internal class OnlineAuthorizationMagStripeHandler @Inject constructor(
    coroutineScope: CoroutineScope
) : PaymentCollectionStateHandler(PaymentCollectionState.ONLINE_AUTHORIZATION_MAG_STRIPE, coroutineScope) {

    override fun onEnter(data: PaymentCollectionData?, previousState: PaymentCollectionState?) {
        super.onEnter(data, previousState)
        data?.let {
            // Processing is shown before the check, so it is yielded even when the collection
            // completes at once.
            yieldEvent(PresentProcessingEvent(it.amount))
            onPaymentCollectionDataUpdate(it, it)
        }
    }

    override fun onPaymentCollectionDataUpdate(new: PaymentCollectionData, old: PaymentCollectionData?) {
        super.onPaymentCollectionDataUpdate(new, old)
        // Any non-null charge attempt counts, not only a new one, so one already present on entry
        // completes right away.
        if (new.chargeAttempt != null) {
            transitionTo(PaymentCollectionState.COLLECTION_COMPLETE, "Received payment confirmation.")
        }
    }
}
