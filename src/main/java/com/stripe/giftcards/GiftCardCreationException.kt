package com.stripe.giftcards

/**
 * Exception thrown when a gift card could not be created.
 *
 */
@PublicPreview
public class GiftCardCreationException internal constructor(cause: Exception) :
    RuntimeException(cause)
