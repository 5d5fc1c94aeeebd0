package com.stripe.core.paymentcollection

/**
 * Counts one more failed card insertion.
 */
internal object IncrementNumberOfFailedInsertionsEvent : AutomationEvent()
