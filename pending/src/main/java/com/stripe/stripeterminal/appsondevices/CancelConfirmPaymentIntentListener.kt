/*
 * Waits out the reply to a cancel-confirm-payment-intent request for a coroutine holding the
 * CompletableDeferred. A decoded reply completes the deferred with Unit. An error reported as a
 * TerminalException has the controller disconnect the reader, and then the deferred is completed
 * exceptionally with it.
 */
package com.stripe.stripeterminal.appsondevices

import com.squareup.wire.ProtoAdapter
import com.stripe.crpcclient.CrpcResponse
import com.stripe.logging.terminal.log.LoggerFactory
import com.stripe.proto.api.sdk.CancelConfirmPaymentIntentResponse
import com.stripe.stripeterminal.external.models.TerminalException
import kotlinx.coroutines.CompletableDeferred

internal class CancelConfirmPaymentIntentListener(
    private val deferred: CompletableDeferred<Unit>,
    private val controller: HandoffReaderController,
    responseAdapter: ProtoAdapter<CancelConfirmPaymentIntentResponse>,
    scrubbedLogProviderFactory: LoggerFactory,
    isVerboseLoggingEnabled: Boolean,
) : HandoffAidlRpcListener<CancelConfirmPaymentIntentResponse>(
    responseAdapter,
    scrubbedLogProviderFactory,
    isVerboseLoggingEnabled) {
    override fun handleResponseContent(result: CancelConfirmPaymentIntentResponse) {
        deferred.complete(Unit)
    }

    override fun handleException(
        e: TerminalException,
        response: CrpcResponse<CancelConfirmPaymentIntentResponse>?
    ) {
        // The disconnect request is made whether or not anyone still awaits the deferred.
        controller.disconnectOnReaderCommunicationError(e)
        deferred.completeExceptionally(e)
    }
}
