package com.stripe.core.hardware.paymentcollection

/**
 * A problem during payment collection that the customer can fix, and for which the host app shows
 * a call to action: the chip card went in the wrong way, or a gift card swipe has to be repeated.
 */
enum class RecoverableError {
    CHIP_CARD_INSERTED_INCORRECTLY,
    GIFT_CARD_SWIPE_TRY_AGAIN,
}
