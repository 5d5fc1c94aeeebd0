package com.stripe.core.paymentcollection

/**
 * Tells the UI that the collection was cancelled.
 */
internal object CollectionCancelledEvent : UserInteractionEvent()
