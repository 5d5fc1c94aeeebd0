/*
 * Suspends until the deferred completes, then returns its PaymentIntent or rethrows its failure
 * exception.
 */
package com.stripe.stripeterminal.handoffclient

import com.stripe.stripeterminal.external.models.PaymentIntent
import kotlinx.coroutines.CompletableDeferred

internal suspend fun awaitConfirmPayment(
    deferred: CompletableDeferred<PaymentIntent>
): PaymentIntent = deferred.await()
