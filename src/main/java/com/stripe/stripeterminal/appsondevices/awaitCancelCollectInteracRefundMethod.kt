/*
 * Suspends the caller until the deferred completes, and rethrows any failure.
 */
package com.stripe.stripeterminal.appsondevices

import kotlinx.coroutines.CompletableDeferred

internal suspend fun awaitCancelCollectInteracRefundMethod(deferred: CompletableDeferred<Unit>)
    = deferred.await()
