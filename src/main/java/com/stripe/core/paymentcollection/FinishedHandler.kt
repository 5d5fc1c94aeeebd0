package com.stripe.core.paymentcollection

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope

/**
 * The collection has ended (completed, cancelled or timed out); the machine leaves this state only
 * by its next call.
 */
@Singleton
internal class FinishedHandler @Inject constructor(
    coroutineScope: CoroutineScope
) : PaymentCollectionStateHandler(PaymentCollectionState.FINISHED, coroutineScope)
