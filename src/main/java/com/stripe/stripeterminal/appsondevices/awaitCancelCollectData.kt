/*
 * Suspends until the given deferred completes, rethrowing any exception it failed with.
 */
package com.stripe.stripeterminal.appsondevices

import kotlinx.coroutines.CompletableDeferred

internal suspend fun awaitCancelCollectData(deferred: CompletableDeferred<Unit>)
    = deferred.await()
