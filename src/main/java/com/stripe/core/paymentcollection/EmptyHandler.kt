package com.stripe.core.paymentcollection

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope

/**
 * No collection yet. The data that displayCart or collectPayment sets starts one: an unconfirmed
 * collection shows the cart first, a confirmed one starts collecting.
 */
@Singleton
internal class EmptyHandler @Inject constructor(
    coroutineScope: CoroutineScope
) : PaymentCollectionStateHandler(PaymentCollectionState.EMPTY, coroutineScope) {

    override fun onPaymentCollectionDataUpdate(new: PaymentCollectionData, old: PaymentCollectionData?) {
        super.onPaymentCollectionDataUpdate(new, old)
        if (new.confirmedCollection) {
            startCollectionIfNeeded(new)
        } else {
            transitionTo(PaymentCollectionState.DISPLAY_CART_PRE_COLLECTION, "Cart to display.")
        }
    }
}
