package com.stripe.core.paymentcollection

/**
 * Clears what the last contact card attempt left in the data, so that the next one can begin.
 */
internal object ClearContactCardStateAndPrepareNextCollectionEvent : AutomationEvent()
