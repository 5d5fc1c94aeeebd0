package com.stripe.giftcards

/**
 * The states of one gift card operation, in the order the machine passes them.
 */
public enum class GiftCardOperationState {
    EMPTY,
    CONFIGURE_READER,
    AWAITING_CARD_SWIPE,
    EXECUTING_OPERATION,
    FINISHED,
}
