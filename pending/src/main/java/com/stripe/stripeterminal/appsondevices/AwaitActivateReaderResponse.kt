/*
 * Suspends until the deferred is completed with an activate-terminal response, then returns it or
 * rethrows its exception.
 */
package com.stripe.stripeterminal.appsondevices

import com.stripe.proto.api.sdk.ActivateTerminalResponse
import kotlinx.coroutines.CompletableDeferred

internal suspend fun awaitActivateReaderResponse(
    deferred: CompletableDeferred<ActivateTerminalResponse>,
): ActivateTerminalResponse = deferred.await()
