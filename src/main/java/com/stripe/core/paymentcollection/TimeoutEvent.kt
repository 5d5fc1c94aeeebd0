package com.stripe.core.paymentcollection

/**
 * A state of the collection lasted longer than its handler's timeout.
 */
internal object TimeoutEvent : UserInteractionEvent()
