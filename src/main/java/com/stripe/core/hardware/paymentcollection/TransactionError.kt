package com.stripe.core.hardware.paymentcollection

/**
 * Card-read failures that can occur during a transaction, grouped by cause.
 */
enum class TransactionError {
    /**
     * The card swipe is non-quick chip.
     */
    CHIP_CARD_SWIPED,

    /**
     * The card swipe failed.
     */
    SWIPE_FAILED,

    /**
     * The card is invalid.
     */
    INVALID_CARD
}
