/*
 * Suspends until the deferred holds a PaymentIntent and returns it, or rethrows the deferred's
 * exception.
 */
package com.stripe.stripeterminal.appsondevices

import com.stripe.stripeterminal.external.models.PaymentIntent
import kotlinx.coroutines.CompletableDeferred

internal suspend fun awaitCancelPaymentIntent(
    deferred: CompletableDeferred<PaymentIntent>
): PaymentIntent = deferred.await()
