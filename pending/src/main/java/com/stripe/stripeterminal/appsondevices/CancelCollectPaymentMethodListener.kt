/*
 * Links a cancel-collect-payment-method RPC to a caller waiting on a CompletableDeferred. The base
 * listener gets the adapter and logging flags, then calls back here. A decoded reply completes the
 * deferred with Unit. A failure disconnects the reader before passing the same exception to the
 * waiter.
 */
package com.stripe.stripeterminal.appsondevices

import com.squareup.wire.ProtoAdapter
import com.stripe.crpcclient.CrpcResponse
import com.stripe.logging.terminal.log.LoggerFactory
import com.stripe.proto.api.sdk.CancelCollectPaymentMethodResponse
import com.stripe.stripeterminal.external.models.TerminalException
import kotlinx.coroutines.CompletableDeferred

internal class CancelCollectPaymentMethodListener(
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
        // Only the arrival of the reply counts; its content is not inspected.
        deferred.complete(Unit)
    }

    override fun handleException(
        e: TerminalException,
        response: CrpcResponse<CancelCollectPaymentMethodResponse>?
    ) {
        controller.disconnectOnReaderCommunicationError(e)
        deferred.completeExceptionally(e)
    }
}
