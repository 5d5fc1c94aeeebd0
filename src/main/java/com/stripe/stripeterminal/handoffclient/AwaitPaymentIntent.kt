package com.stripe.stripeterminal.handoffclient

import com.stripe.stripeterminal.external.models.PaymentIntent
import kotlinx.coroutines.CompletableDeferred

/**
 * Awaits processing the [CreatePaymentIntentResponse].
 * @param deferred The deferred to await.
 */
internal suspend fun awaitPaymentIntent(deferred: CompletableDeferred<PaymentIntent>): PaymentIntent {
    // Suspends until the listener completes the deferred, and rethrows its failure.
    return deferred.await()
}
