package com.stripe.stripeterminal.appsondevices

import com.stripe.proto.api.sdk.ListTransactionsResponse

import kotlinx.coroutines.CompletableDeferred

/** Helper class that awaits for the RPC command to be completed. */
internal class HandoffReaderControllerListTransactionsAwait(
    private val deferred: CompletableDeferred<ListTransactionsResponse>
) {
    /**
     * Suspends until transactions arrive, and rethrows the listener's exception on failure.
     */
    suspend operator fun invoke() = deferred.await()
}
