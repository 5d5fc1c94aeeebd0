package com.stripe.giftcards

/**
 * The log category of the gift card operations.
 */
internal const val GIFT_CARD_LOGGING_TAG = "GiftCard"
