package com.stripe.core.paymentcollection

/**
 * Payment collection events that tell the card reader what to do next (authorize, start PIN entry,
 * poll for the card, ...), as opposed to the [HardwareListenerEvent]s that the reader reports.
 */
abstract class HardwareEvent : PaymentCollectionEvent()
