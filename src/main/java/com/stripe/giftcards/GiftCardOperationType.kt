package com.stripe.giftcards

/**
 * The operations a gift card can undergo.
 */
public enum class GiftCardOperationType {
    ACTIVATE,
    CHECK_BALANCE,
    CASHOUT,
    RELOAD,
    REDEMPTION,
}
