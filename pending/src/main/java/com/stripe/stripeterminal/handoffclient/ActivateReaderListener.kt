package com.stripe.stripeterminal.handoffclient

import com.squareup.wire.ProtoAdapter
import com.stripe.proto.api.sdk.ActivateTerminalResponse
import com.stripe.stripeterminal.external.models.TerminalException
import kotlinx.coroutines.CompletableDeferred

/**
 * Completes [deferred] when [handleResponseContent] delivers a proto response back
 * from the handoff reader service, and fails the deferred exceptionally on an exception.
 */
internal class ActivateReaderListener(
    private val deferred: CompletableDeferred<ActivateTerminalResponse>,
    adapter: ProtoAdapter<ActivateTerminalResponse>
) : HandoffAidlRpcListener<ActivateTerminalResponse>(adapter) {

    /**
     * The response is forwarded unchanged, without inspecting it. Any error it carries reaches the
     * awaiter as a normal result, not an exception.
     */
    override fun handleResponseContent(result: ActivateTerminalResponse) {
        deferred.complete(result)
    }

    override fun handleException(e: TerminalException) {
        deferred.completeExceptionally(e)
    }
}
