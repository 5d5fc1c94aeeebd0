package com.stripe.core.paymentcollection

import com.stripe.core.hardware.paymentcollection.PinEntryStatus
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope

/**
 * The reader processes the card: shows processing and waits for what it asks next, a PIN or
 * online authorization, or for its decline.
 */
@Singleton
internal class ProcessingHandler @Inject constructor(
    coroutineScope: CoroutineScope
) : PaymentCollectionStateHandler(PaymentCollectionState.PROCESSING, coroutineScope) {

    override fun onEnter(data: PaymentCollectionData?, previousState: PaymentCollectionState?) {
        super.onEnter(data, previousState)
        data?.let {
            yieldEvent(PresentProcessingEvent(it.amount))
            // Replayed as an update so that what the data already holds moves on at once.
            onPaymentCollectionDataUpdate(it, it)
        }
    }

    override fun onPaymentCollectionDataUpdate(new: PaymentCollectionData, old: PaymentCollectionData?) {
        super.onPaymentCollectionDataUpdate(new, old)
        when {
            new.pinEntryStatus == PinEntryStatus.REQUESTED ->
                transitionTo(PaymentCollectionState.PIN_ENTRY, "PIN requested.")
            new.onlineAuthorizationData != null ->
                transitionTo(PaymentCollectionState.ONLINE_AUTHORIZATION, "Online authorization requested.")
            new.isDeclined ->
                transitionTo(PaymentCollectionState.PREPARE_TO_COLLECT_AGAIN, "Transaction declined. Prepare to collect again.")
        }
    }
}
