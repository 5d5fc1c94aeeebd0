/*
 * Passes the reply to a cancel-confirm-setup-intent RPC to a waiting coroutine. A decoded response
 * completes the shared deferred with Unit. A failure first asks the controller to disconnect on a
 * communication error and then fails the deferred, so the awaiting caller resumes either way.
 */
package com.stripe.stripeterminal.appsondevices

import com.squareup.wire.ProtoAdapter
import com.stripe.crpcclient.CrpcResponse
import com.stripe.logging.terminal.log.LoggerFactory
import com.stripe.proto.api.sdk.CancelConfirmSetupIntentResponse
import com.stripe.stripeterminal.external.models.TerminalException
import kotlinx.coroutines.CompletableDeferred

internal class CancelConfirmSetupIntentListener(
    private val deferred: CompletableDeferred<Unit>,
    private val controller: HandoffReaderController,
    adapter: ProtoAdapter<CancelConfirmSetupIntentResponse>,
    logger: LoggerFactory,
    isDebug: Boolean
) : HandoffAidlRpcListener<CancelConfirmSetupIntentResponse>(adapter, logger, isDebug) {
    override fun handleResponseContent(response: CancelConfirmSetupIntentResponse) {
        // The response fields are ignored; only the arrival of a successful reply matters.
        deferred.complete(Unit)
    }

    override fun handleException(
        exception: TerminalException,
        response: CrpcResponse<CancelConfirmSetupIntentResponse>?
    ) {
        // The controller hears of the error before the awaiting coroutine is resumed with it.
        controller.disconnectOnReaderCommunicationError(exception)
        deferred.completeExceptionally(exception)
    }
}
