package com.stripe.stripeterminal.handoffclient

import com.stripe.proto.api.sdk.ActivateTerminalResponse
import kotlinx.coroutines.CompletableDeferred

/**
 * Awaits the result of the activate reader response.
 * @param deferred The deferred to await.
 */
internal suspend fun awaitActivateReaderResponse(
    deferred: CompletableDeferred<ActivateTerminalResponse>,
): ActivateTerminalResponse {
    // Suspends until a listener completes the deferred, and rethrows its exception on failure.
    return deferred.await()
}
