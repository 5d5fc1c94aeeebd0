/*
 * Ends the collection once the contact slot is empty. On entry with an empty slot it moves
 * straight to FINISHED; otherwise it starts polling the ICC slot and shows the removal prompt. Any
 * later update with an empty slot stops the polling and moves to FINISHED.
 */
package com.stripe.core.paymentcollection

import com.stripe.core.hardware.paymentcollection.ContactCardSlotState
import com.stripe.core.hardware.paymentcollection.RemoveCardModel
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope

/**
 * Asks for the card to be removed and polls the slot until it is empty (setCardSlotState).
 */
@Singleton
internal class RemoveCardHandler @Inject constructor(
    coroutineScope: CoroutineScope
) : PaymentCollectionStateHandler(PaymentCollectionState.REMOVE_CARD, coroutineScope) {

    override fun onEnter(data: PaymentCollectionData?, previousState: PaymentCollectionState?) {
        super.onEnter(data, previousState)
        // Without data there is no slot state to check, so the handler stays in this state and
        // waits for an update.
        data ?: return
        if (data.cardSlotState == ContactCardSlotState.EMPTY) {
            transitionTo(PaymentCollectionState.FINISHED, "Card removed.")
        } else {
            generateStartPollingForCardStatusEvent()
            yieldEvent(PresentRemoveCardEvent(RemoveCardModel(data.amount, data.selectedLanguage)))
        }
    }

    override fun onPaymentCollectionDataUpdate(new: PaymentCollectionData, old: PaymentCollectionData?) {
        super.onPaymentCollectionDataUpdate(new, old)
        if (new.cardSlotState == ContactCardSlotState.EMPTY) {
            yieldEvent(StopPollingForCardStatusEvent.INSTANCE)
            transitionTo(PaymentCollectionState.FINISHED, "Card removed.")
        }
    }
}
