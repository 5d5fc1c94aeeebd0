package com.stripe.core.paymentcollection

import com.stripe.core.hardware.paymentcollection.PinEntryStatus
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope

/**
 * Waits for the card. A tip that is still required is asked for first; then what the reader
 * reports (set on the data by the machine) decides the next state.
 */
@Singleton
internal class CollectionHandler @Inject constructor(
    coroutineScope: CoroutineScope
) : PaymentCollectionStateHandler(PaymentCollectionState.COLLECTION, coroutineScope) {

    override fun onEnter(data: PaymentCollectionData?, previousState: PaymentCollectionState?) {
        super.onEnter(data, previousState)
        if (data?.tippingState == TippingState.TippingRequired) {
            transitionTo(PaymentCollectionState.TIPPING_SELECTION, "Tip required.")
        }
    }

    override fun onPaymentCollectionDataUpdate(new: PaymentCollectionData, old: PaymentCollectionData?) {
        super.onPaymentCollectionDataUpdate(new, old)
        // A required tip always goes to tipping first; of the card's values only what changed with
        // this update counts, so values left from an earlier attempt do not move the collection again.
        when {
            new.tippingState == TippingState.TippingRequired ->
                transitionTo(PaymentCollectionState.TIPPING_SELECTION, "Tip selection reset.")
            new.magStripeReadResult != null && new.magStripeReadResult != old?.magStripeReadResult ->
                transitionTo(PaymentCollectionState.ONLINE_AUTHORIZATION_MAG_STRIPE, "Card swiped.")
            new.earlyTransactionAbortReason != null &&
                new.earlyTransactionAbortReason != old?.earlyTransactionAbortReason ->
                transitionTo(PaymentCollectionState.COLLECTION_FALLBACK, "Collection aborted early.")
            new.applicationList.isNotEmpty() && new.applicationList != old?.applicationList ->
                transitionTo(PaymentCollectionState.APPLICATION_SELECTION, "Applications to choose from.")
            new.pinEntryStatus == PinEntryStatus.REQUESTED && old?.pinEntryStatus != PinEntryStatus.REQUESTED ->
                transitionTo(PaymentCollectionState.PIN_ENTRY, "PIN requested.")
            new.onlineAuthorizationData != null &&
                new.onlineAuthorizationData != old?.onlineAuthorizationData ->
                transitionTo(PaymentCollectionState.ONLINE_AUTHORIZATION, "Card read.")
        }
    }
}
