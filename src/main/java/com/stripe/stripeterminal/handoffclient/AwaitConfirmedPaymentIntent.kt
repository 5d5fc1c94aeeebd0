/*
 * Suspends until the deferred payment intent completes, returning it or rethrowing the failure.
 */
package com.stripe.stripeterminal.handoffclient

import com.stripe.stripeterminal.external.models.PaymentIntent
import kotlinx.coroutines.Deferred

internal suspend fun awaitConfirmedPaymentIntent(
    deferred: Deferred<PaymentIntent>
): PaymentIntent {
    return deferred.await()
}
