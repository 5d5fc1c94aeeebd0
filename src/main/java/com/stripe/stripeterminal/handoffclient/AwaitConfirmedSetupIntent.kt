/*
 * Suspends until the deferred confirmed setup intent completes, returning it or rethrowing the
 * failure.
 */
package com.stripe.stripeterminal.handoffclient

import com.stripe.stripeterminal.external.models.SetupIntent
import kotlinx.coroutines.Deferred

internal suspend fun awaitConfirmedSetupIntent(
    deferred: Deferred<SetupIntent>
): SetupIntent {
    return deferred.await()
}
