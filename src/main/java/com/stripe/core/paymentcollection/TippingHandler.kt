/*
 * Shows the tipping prompt with the base amount and the current amount on entry, then starts
 * collection as soon as the data's tipping state is an end state.
 */
package com.stripe.core.paymentcollection

import com.stripe.core.hardware.paymentcollection.TippingSelectionModel
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope

/**
 * Asks for a tip on the base amount and collects once tipping has ended (setTippingSelectionResult).
 */
@Singleton
internal class TippingHandler @Inject constructor(
    coroutineScope: CoroutineScope
) : PaymentCollectionStateHandler(PaymentCollectionState.TIPPING_SELECTION, coroutineScope) {

    override fun onEnter(data: PaymentCollectionData?, previousState: PaymentCollectionState?) {
        super.onEnter(data, previousState)
        data?.let {
            yieldEvent(TippingSelectionEvent(TippingSelectionModel(it.baseAmount, it.amount)))
            // Replays the entry data as an update, so a tipping state that has already ended moves
            // to collection at once.
            onPaymentCollectionDataUpdate(it, it)
        }
    }

    override fun onPaymentCollectionDataUpdate(new: PaymentCollectionData, old: PaymentCollectionData?) {
        super.onPaymentCollectionDataUpdate(new, old)
        if (new.tippingState is TippingState.EndState) {
            startCollectionIfNeeded(new)
        }
    }
}
