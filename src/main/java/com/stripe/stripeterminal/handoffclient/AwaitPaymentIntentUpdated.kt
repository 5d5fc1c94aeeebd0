package com.stripe.stripeterminal.handoffclient

import kotlinx.coroutines.CompletableDeferred

/**
 * Awaits processing the [OnPaymentIntentUpdatedResponse].
 * @param deferred The deferred to await.
 */
internal suspend fun awaitPaymentIntentUpdated(deferred: CompletableDeferred<Unit>) {
    // Returns once the update is acknowledged, or rethrows the listener's exception.
    deferred.await()
}
