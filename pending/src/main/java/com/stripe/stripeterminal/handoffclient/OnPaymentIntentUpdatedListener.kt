/*
 * Signals completion of the payment-intent-updated RPC to a coroutine waiting in
 * awaitPaymentIntentUpdated.
 */
package com.stripe.stripeterminal.handoffclient

import com.squareup.wire.ProtoAdapter
import com.stripe.proto.api.sdk.OnPaymentIntentUpdatedResponse
import com.stripe.stripeterminal.external.models.TerminalException
import kotlinx.coroutines.CompletableDeferred

internal class OnPaymentIntentUpdatedListener(
    private val deferred: CompletableDeferred<Unit>,
    adapter: ProtoAdapter<OnPaymentIntentUpdatedResponse>,
) : HandoffAidlRpcListener<OnPaymentIntentUpdatedResponse>(adapter) {
    /**
     * The response body is ignored. Only its arrival matters, so the deferred completes with Unit.
     */
    override fun handleResponseContent(result: OnPaymentIntentUpdatedResponse) {
        deferred.complete(Unit)
    }

    /**
     * The waiting coroutine rethrows e.
     */
    override fun handleException(e: TerminalException) {
        deferred.completeExceptionally(e)
    }
}
