package com.stripe.stripeterminal.handoffclient

import com.stripe.stripeterminal.external.models.PaymentIntent
import kotlinx.coroutines.CompletableDeferred

/**
 * Awaits the completion of a cancelPaymentIntent request.
 */
internal suspend fun awaitCancelPaymentIntent(
    deferred: CompletableDeferred<PaymentIntent>
): PaymentIntent = deferred.await()
