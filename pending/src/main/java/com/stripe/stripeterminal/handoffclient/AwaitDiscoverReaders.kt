/*
 * Suspends until the deferred completes, then returns its DiscoverReadersResponse or rethrows its
 * failure exception.
 */
package com.stripe.stripeterminal.handoffclient

import com.stripe.proto.api.sdk.DiscoverReadersResponse
import kotlinx.coroutines.CompletableDeferred

internal suspend fun awaitDiscoverReaders(
    deferred: CompletableDeferred<DiscoverReadersResponse>
): DiscoverReadersResponse = deferred.await()
