package com.stripe.giftcards

/**
 * What went wrong with a swipe: [TRY_AGAIN] asks for another swipe of the card, [BAD_SWIPE]
 * restarts the operation from reader configuration.
 */
public enum class GiftCardSwipeError {
    TRY_AGAIN,
    BAD_SWIPE,
}
