package com.stripe.stripeterminal.handoffclient

import kotlinx.coroutines.CompletableDeferred

/**
 * Awaits the completion of a cancelCollectPaymentMethod request.
 */
internal suspend fun awaitCancelCollectPaymentMethod(
    deferred: CompletableDeferred<Unit>
) = deferred.await()
