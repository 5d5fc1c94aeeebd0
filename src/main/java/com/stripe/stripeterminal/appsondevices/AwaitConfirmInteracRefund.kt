/*
 * Suspends until the deferred supplies a Refund and returns it, or rethrows the exception it
 * completed with.
 */
package com.stripe.stripeterminal.appsondevices

import com.stripe.stripeterminal.external.models.Refund
import kotlinx.coroutines.CompletableDeferred

internal suspend fun awaitConfirmInteracRefund(deferred: CompletableDeferred<Refund>): Refund {
    return deferred.await()
}
