/*
 * Bridges the activate-terminal RPC to a coroutine. A caller suspended in
 * awaitActivateReaderResponse on the same deferred resumes with the decoded response, or rethrows
 * the TerminalException.
 */
package com.stripe.stripeterminal.handoffclient

import com.squareup.wire.ProtoAdapter
import com.stripe.proto.api.sdk.ActivateTerminalResponse
import com.stripe.stripeterminal.external.models.TerminalException
import kotlinx.coroutines.CompletableDeferred

internal class OnActivateReaderListener(
    private val deferred: CompletableDeferred<ActivateTerminalResponse>,
    adapter: ProtoAdapter<ActivateTerminalResponse>,
) : HandoffAidlRpcListener<ActivateTerminalResponse>(adapter) {
    override fun handleResponseContent(result: ActivateTerminalResponse) {
        // Once the deferred has completed, later complete calls have no effect, so the first
        // outcome wins.
        deferred.complete(result)
    }

    override fun handleException(e: TerminalException) {
        deferred.completeExceptionally(e)
    }
}
