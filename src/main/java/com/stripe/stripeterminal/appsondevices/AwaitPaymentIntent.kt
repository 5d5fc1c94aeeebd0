/*
 * Suspends until the deferred holds a payment intent, then returns it or rethrows its exception.
 */
package com.stripe.stripeterminal.appsondevices

import com.stripe.stripeterminal.external.models.PaymentIntent
import kotlinx.coroutines.CompletableDeferred

internal suspend fun awaitPaymentIntent(
    deferred: CompletableDeferred<PaymentIntent>,
): PaymentIntent = deferred.await()
