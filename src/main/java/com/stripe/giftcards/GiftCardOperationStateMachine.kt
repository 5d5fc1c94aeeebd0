package com.stripe.giftcards

import com.stripe.currency.Amount

/**
 * Runs one gift card operation at a time: [startOperation] begins it, the [GiftCardEventReceiver]
 * calls move it on, [reset] drops it.
 */
internal interface GiftCardOperationStateMachine : GiftCardEventReceiver {
    fun startOperation(operationType: GiftCardOperationType, brand: GiftCardBrand, amount: Amount?)

    fun reset()

    /** Whether an operation is under way (the machine is not EMPTY). */
    fun isActive(): Boolean
}
