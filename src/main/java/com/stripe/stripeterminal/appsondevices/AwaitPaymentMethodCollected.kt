/*
 * Suspends until the payment-method-collected deferred completes, rethrowing any exception it
 * failed with.
 */
package com.stripe.stripeterminal.appsondevices

import kotlinx.coroutines.CompletableDeferred

internal suspend fun awaitPaymentMethodCollected(
    deferred: CompletableDeferred<Unit>,
) {
    deferred.await()
}
