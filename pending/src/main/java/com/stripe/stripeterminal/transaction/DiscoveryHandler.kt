package com.stripe.stripeterminal.transaction

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Discovery runs until it is cancelled (CancelledHandler stops it); this state waits for the
 * machine's next transition.
 */
@Singleton
internal class DiscoveryHandler @Inject constructor() :
    TransactionStateHandler(TransactionState.DISCOVER)
