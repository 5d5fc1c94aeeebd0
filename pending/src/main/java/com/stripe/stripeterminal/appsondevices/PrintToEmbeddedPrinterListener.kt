/*
 * Hands the result of a print-to-embedded-printer RPC to a CompletableDeferred that
 * awaitPrintToEmbeddedPrinterResponse waits on. A response is passed on whole to the awaiting
 * coroutine. An exception makes the controller disconnect on a reader communication error and then
 * fails the deferred with that exception.
 */
package com.stripe.stripeterminal.appsondevices

import com.squareup.wire.ProtoAdapter
import com.stripe.crpcclient.CrpcResponse
import com.stripe.logging.terminal.log.LoggerFactory
import com.stripe.proto.api.sdk.PrintToEmbeddedPrinterResponse
import com.stripe.stripeterminal.external.models.TerminalException
import kotlinx.coroutines.CompletableDeferred

class PrintToEmbeddedPrinterListener(
    private val deferred: CompletableDeferred<PrintToEmbeddedPrinterResponse>,
    private val controller: HandoffReaderController,
    adapter: ProtoAdapter<PrintToEmbeddedPrinterResponse>,
    logger: LoggerFactory,
    isBusinessScoped: Boolean
) : HandoffAidlRpcListener<PrintToEmbeddedPrinterResponse>(adapter, logger, isBusinessScoped) {
    /**
     * No fields are checked here, so the caller must inspect the whole response itself.
     */
    override fun handleResponseContent(result: PrintToEmbeddedPrinterResponse) {
        deferred.complete(result)
    }

    override fun handleException(e: TerminalException, response: CrpcResponse<PrintToEmbeddedPrinterResponse>?) {
        controller.disconnectOnReaderCommunicationError(e)
        deferred.completeExceptionally(e)
    }
}
