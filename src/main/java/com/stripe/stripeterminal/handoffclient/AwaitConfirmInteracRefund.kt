package com.stripe.stripeterminal.handoffclient

import com.stripe.stripeterminal.external.models.Refund
import kotlinx.coroutines.CompletableDeferred

/**
 * Awaits the completion of a confirmInteracRefund request.
 */
internal suspend fun awaitConfirmInteracRefund(
    deferred: CompletableDeferred<Refund>
): Refund = deferred.await()
