/*
 * Bridges the reply to cancelling an Interac refund confirmation into a CompletableDeferred that a
 * caller awaits. The reply's fields are ignored, and the deferred simply completes with Unit. On a
 * TerminalException the controller disconnects the reader, then the deferred fails with that same
 * exception.
 */
package com.stripe.stripeterminal.appsondevices

import com.squareup.wire.ProtoAdapter
import com.stripe.crpcclient.CrpcResponse
import com.stripe.logging.terminal.log.LoggerFactory
import com.stripe.proto.api.sdk.CancelConfirmInteracRefundResponse
import com.stripe.stripeterminal.external.models.TerminalException
import kotlinx.coroutines.CompletableDeferred

internal class CancelConfirmInteracRefundListener(
    private val deferred: CompletableDeferred<Unit>,
    private val controller: HandoffReaderController,
    responseAdapter: ProtoAdapter<CancelConfirmInteracRefundResponse>,
    scrubbedLogProviderFactory: LoggerFactory,
    isVerboseLoggingEnabled: Boolean,
) : HandoffAidlRpcListener<CancelConfirmInteracRefundResponse>(
    responseAdapter,
    scrubbedLogProviderFactory,
    isVerboseLoggingEnabled) {
    override fun handleResponseContent(result: CancelConfirmInteracRefundResponse) {
        // A second completion returns false and changes nothing.
        deferred.complete(Unit)
    }

    override fun handleException(
        e: TerminalException,
        response: CrpcResponse<CancelConfirmInteracRefundResponse>?
    ) {
        controller.disconnectOnReaderCommunicationError(e)
        // Any await on this deferred then throws e.
        deferred.completeExceptionally(e)
    }
}
