/*
 * Turns the reply to a cancel-collect-data request into the outcome of a CompletableDeferred that
 * a caller suspends on. A decoded reply completes it with Unit. A TerminalException first makes
 * the controller disconnect the reader, then fails the deferred with that exception.
 */
package com.stripe.stripeterminal.appsondevices

import com.squareup.wire.ProtoAdapter
import com.stripe.crpcclient.CrpcResponse
import com.stripe.logging.terminal.log.LoggerFactory
import com.stripe.proto.api.sdk.CancelCollectDataResponse
import com.stripe.stripeterminal.external.models.TerminalException
import kotlinx.coroutines.CompletableDeferred

internal class CancelCollectDataListener(
    private val deferred: CompletableDeferred<Unit>,
    private val controller: HandoffReaderController,
    responseAdapter: ProtoAdapter<CancelCollectDataResponse>,
    scrubbedLogProviderFactory: LoggerFactory,
    isVerboseLoggingEnabled: Boolean,
) : HandoffAidlRpcListener<CancelCollectDataResponse>(
    responseAdapter,
    scrubbedLogProviderFactory,
    isVerboseLoggingEnabled) {
    override fun handleResponseContent(result: CancelCollectDataResponse) {
        deferred.complete(Unit)
    }

    override fun handleException(
        e: TerminalException,
        response: CrpcResponse<CancelCollectDataResponse>?
    ) {
        // This runs before the deferred fails, so the awaiting caller resumes only after the
        // disconnect call has returned.
        controller.disconnectOnReaderCommunicationError(e)
        deferred.completeExceptionally(e)
    }
}
