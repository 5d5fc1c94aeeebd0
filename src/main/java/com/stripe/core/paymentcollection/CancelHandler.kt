/*
 * Handles the cancel state. Entering it announces the cancellation as an event. Each later data
 * update that marks the collection cancelled is logged, and the next state is chosen by whether a
 * card remains in the slot.
 */
package com.stripe.core.paymentcollection

import com.stripe.core.hardware.paymentcollection.ContactCardSlotState
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope

@Singleton
internal class CancelHandler @Inject constructor(
    coroutineScope: CoroutineScope
) : PaymentCollectionStateHandler(PaymentCollectionState.CANCEL, coroutineScope) {

    override fun onEnter(data: PaymentCollectionData?, state: PaymentCollectionState?) {
        super.onEnter(data, state)
        yieldEvent(CollectionCancelledEvent)
    }

    override fun onPaymentCollectionDataUpdate(new: PaymentCollectionData, oldData: PaymentCollectionData?) {
        super.onPaymentCollectionDataUpdate(new, oldData)
        // Updates without the cancelled flag leave the handler in this state, and the base update
        // always runs first.
        if (new.isCancelled) {
            stageEventLogger.onCancel(new)
            if (new.cardSlotState == ContactCardSlotState.EMPTY) {
                transitionTo(PaymentCollectionState.FINISHED, "Transaction cancelled.") // No card in the slot
            } else {
                transitionTo(PaymentCollectionState.COLLECTION_COMPLETE) // Card still in the slot
            }
        }
    }
}
