package com.stripe.giftcards

/**
 * State handler for the empty state.
 * Currently a no-op as the machine initially sits in this state.
 */
internal class EmptyHandler(
    eventDelegate: GiftCardEventDelegate,
) : GiftCardOperationStateHandler(GiftCardOperationState.EMPTY, eventDelegate)
