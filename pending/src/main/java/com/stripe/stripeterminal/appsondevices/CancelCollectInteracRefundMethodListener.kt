/*
 * Settles a CompletableDeferred from the reply to cancelling Interac refund method collection,
 * with the reply decoded as CancelCollectPaymentMethodResponse. Any decoded reply completes it
 * with Unit, whatever its fields hold. A TerminalException makes the controller disconnect the
 * reader and then fails the deferred.
 */
package com.stripe.stripeterminal.appsondevices

import com.squareup.wire.ProtoAdapter
import com.stripe.crpcclient.CrpcResponse
import com.stripe.logging.terminal.log.LoggerFactory
import com.stripe.proto.api.sdk.CancelCollectPaymentMethodResponse
import com.stripe.stripeterminal.external.models.TerminalException
import kotlinx.coroutines.CompletableDeferred

internal class CancelCollectInteracRefundMethodListener(
    private val deferred: CompletableDeferred<Unit>,
    private val controller: HandoffReaderController,
    responseAdapter: ProtoAdapter<CancelCollectPaymentMethodResponse>,
    scrubbedLogProviderFactory: LoggerFactory,
    isVerboseLoggingEnabled: Boolean,
) : HandoffAidlRpcListener<CancelCollectPaymentMethodResponse>(
    responseAdapter,
    scrubbedLogProviderFactory,
    isVerboseLoggingEnabled) {
    override fun handleResponseContent(result: CancelCollectPaymentMethodResponse) {
        deferred.complete(Unit)
    }

    override fun handleException(
        e: TerminalException,
        response: CrpcResponse<CancelCollectPaymentMethodResponse>?
    ) {
        controller.disconnectOnReaderCommunicationError(e)
        // Completing exceptionally hands e to whoever awaits the deferred. If the deferred was
        // already completed, this call has no effect.
        deferred.completeExceptionally(e)
    }
}
