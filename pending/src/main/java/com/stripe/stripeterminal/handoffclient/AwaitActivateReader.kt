package com.stripe.stripeterminal.handoffclient

import com.stripe.proto.api.sdk.ActivateTerminalResponse
import kotlinx.coroutines.CompletableDeferred

/**
 * Awaits the result of an activate terminal request.
 *
 * @param deferred The CompletableDeferred that will complete with the ActivateTerminalResponse.
 */
internal suspend fun awaitActivateReader(
    deferred: CompletableDeferred<ActivateTerminalResponse>
): ActivateTerminalResponse = deferred.await()
