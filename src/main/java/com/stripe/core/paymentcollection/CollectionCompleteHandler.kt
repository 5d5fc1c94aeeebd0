package com.stripe.core.paymentcollection

import com.stripe.core.hardware.paymentcollection.ContactCardSlotState
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope

/**
 * The card is done with. A collection begun by displayCart and not yet confirmed shows the cart
 * until collectPayment confirms it; a card left in the slot is to be removed; else it finishes.
 */
@Singleton
internal class CollectionCompleteHandler @Inject constructor(
    coroutineScope: CoroutineScope
) : PaymentCollectionStateHandler(PaymentCollectionState.COLLECTION_COMPLETE, coroutineScope) {

    override fun onEnter(data: PaymentCollectionData?, previousState: PaymentCollectionState?) {
        super.onEnter(data, previousState)
        data ?: return
        when {
            !data.isCancelled && !data.confirmedCollection ->
                transitionTo(PaymentCollectionState.DISPLAY_CART_POST_COLLECTION, "Waiting for the collection to be confirmed.")
            data.cardSlotState != ContactCardSlotState.EMPTY ->
                transitionTo(PaymentCollectionState.REMOVE_CARD, "Card still in the slot.")
            else ->
                transitionTo(PaymentCollectionState.FINISHED, "Collection complete.")
        }
    }
}
