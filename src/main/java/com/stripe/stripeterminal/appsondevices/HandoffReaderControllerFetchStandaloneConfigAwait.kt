package com.stripe.stripeterminal.appsondevices

import com.stripe.proto.api.sdk.FetchStandaloneConfigResponse

import kotlinx.coroutines.CompletableDeferred

/** Helper class that awaits for the RPC command to be completed. */
internal class HandoffReaderControllerFetchStandaloneConfigAwait(
    private val deferred: CompletableDeferred<
        FetchStandaloneConfigResponse
    >
) {
    /**
     * Suspends until the listener completes the deferred, and rethrows its exception on failure.
     */
    suspend operator fun invoke() = deferred.await()
}
