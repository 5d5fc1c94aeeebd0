/*
 * Read errors: a chip card swiped, a failed swipe, or an invalid card.
 */
package com.stripe.core.hardware.paymentcollection;

public enum TransactionError {
    CHIP_CARD_SWIPED,
    SWIPE_FAILED,
    INVALID_CARD,
}
