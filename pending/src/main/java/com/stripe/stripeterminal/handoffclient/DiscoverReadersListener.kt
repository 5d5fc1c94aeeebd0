/*
 * Passes the raw discover-readers reply to a CompletableDeferred without inspecting it, so any
 * error fields inside the reply reach the awaiting caller unchanged; only a TerminalException from
 * the call fails the deferred.
 */
package com.stripe.stripeterminal.handoffclient

import com.squareup.wire.ProtoAdapter
import com.stripe.proto.api.sdk.DiscoverReadersResponse
import com.stripe.stripeterminal.external.models.TerminalException
import kotlinx.coroutines.CompletableDeferred

internal class DiscoverReadersListener(
    private val deferred: CompletableDeferred<DiscoverReadersResponse>,
    adapter: ProtoAdapter<DiscoverReadersResponse>
) : HandoffAidlRpcListener<DiscoverReadersResponse>(adapter) {
    override fun handleResponseContent(result: DiscoverReadersResponse) {
        deferred.complete(result)
    }

    override fun handleException(e: TerminalException) {
        deferred.completeExceptionally(e)
    }
}
