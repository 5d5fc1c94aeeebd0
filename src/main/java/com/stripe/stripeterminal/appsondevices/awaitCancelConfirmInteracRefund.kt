/*
 * Suspends until the deferred settles, and rethrows the exception if it completed exceptionally.
 */
package com.stripe.stripeterminal.appsondevices

import kotlinx.coroutines.CompletableDeferred

internal suspend fun awaitCancelConfirmInteracRefund(deferred: CompletableDeferred<Unit>)
    = deferred.await()
