package com.stripe.core.paymentcollection

/**
 * Payment collection events that come from the card reader's listener callbacks (card presented,
 * PIN entry status, transaction completed, ...), as opposed to [UserInteractionEvent]s.
 */
sealed class HardwareListenerEvent : PaymentCollectionEvent()
