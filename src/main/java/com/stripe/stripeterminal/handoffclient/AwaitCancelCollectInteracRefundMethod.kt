package com.stripe.stripeterminal.handoffclient

import kotlinx.coroutines.CompletableDeferred

/**
 * Awaits the completion of a cancelCollectInteracRefundMethod request.
 */
internal suspend fun awaitCancelCollectInteracRefundMethod(
    deferred: CompletableDeferred<Unit>
) = deferred.await()
