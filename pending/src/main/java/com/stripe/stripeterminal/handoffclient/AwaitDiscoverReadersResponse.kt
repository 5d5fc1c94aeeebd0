/*
 * Suspends the caller until the deferred discover-readers response completes, returning it or
 * rethrowing its failure.
 */
package com.stripe.stripeterminal.handoffclient

import com.stripe.proto.api.sdk.DiscoverReadersResponse
import kotlinx.coroutines.Deferred

internal suspend fun awaitDiscoverReadersResponse(
    deferred: Deferred<DiscoverReadersResponse>
): DiscoverReadersResponse {
    return deferred.await()
}
