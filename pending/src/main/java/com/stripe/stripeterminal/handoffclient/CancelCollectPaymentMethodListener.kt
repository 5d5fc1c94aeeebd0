/*
 * Turns the reply to a handoff RPC that cancels payment method collection into a coroutine result
 * by finishing the given deferred with Unit on response content, or failing it with the delivered
 * TerminalException.
 */
package com.stripe.stripeterminal.handoffclient

import com.squareup.wire.ProtoAdapter
import com.stripe.proto.api.sdk.CancelCollectPaymentMethodResponse
import com.stripe.stripeterminal.external.models.TerminalException
import kotlinx.coroutines.CompletableDeferred

internal class CancelCollectPaymentMethodListener(
    private val deferred: CompletableDeferred<Unit>,
    adapter: ProtoAdapter<CancelCollectPaymentMethodResponse>
) : HandoffAidlRpcListener<CancelCollectPaymentMethodResponse>(adapter) {

    override fun handleResponseContent(result: CancelCollectPaymentMethodResponse) {
        // The response fields are never read, so its arrival alone counts as success.
        deferred.complete(Unit)
    }

    override fun handleException(e: TerminalException) {
        deferred.completeExceptionally(e)
    }
}
