/*
 * A single user interaction event with no payload, so every instance is equal.
 */
package com.stripe.paymentcollection

internal data object GiftCardProcessingEvent : UserInteractionEvent()
