package com.stripe.giftcards

/**
 * The swipe prompt the reader shows: [NORMAL] before a swipe, the others after a failed one.
 */
public enum class GiftCardSwipePrompt {
    NORMAL,
    TRY_AGAIN,
    BAD_SWIPE,
}
