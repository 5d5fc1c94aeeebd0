/*
 * Routes the reply to a barcode-scan RPC into a CompletableDeferred that awaitScanBarcodeResponse
 * waits on. A response completes it unchanged. An exception first asks the controller to
 * disconnect on a reader communication error and then fails the deferred, so the awaiting
 * coroutine rethrows that exception.
 */
package com.stripe.stripeterminal.appsondevices

import com.squareup.wire.ProtoAdapter
import com.stripe.crpcclient.CrpcResponse
import com.stripe.logging.terminal.log.LoggerFactory
import com.stripe.proto.api.sdk.ScanBarcodeResponse
import com.stripe.stripeterminal.external.models.TerminalException
import kotlinx.coroutines.CompletableDeferred

class ScanBarcodeListener(
    private val deferred: CompletableDeferred<ScanBarcodeResponse>,
    private val controller: HandoffReaderController,
    adapter: ProtoAdapter<ScanBarcodeResponse>,
    logger: LoggerFactory,
    isBusinessScoped: Boolean,
) : HandoffAidlRpcListener<ScanBarcodeResponse>(adapter, logger, isBusinessScoped) {
    override fun handleException(e: TerminalException, response: CrpcResponse<ScanBarcodeResponse>?) {
        controller.disconnectOnReaderCommunicationError(e)
        deferred.completeExceptionally(e)
    }

    override fun handleResponseContent(result: ScanBarcodeResponse) {
        deferred.complete(result)
    }
}
