/*
 * Passes the reply to a cancel-barcode-scan RPC to a waiting coroutine. Success completes the
 * shared deferred with Unit. A failure first asks the controller to disconnect on a communication
 * error and then completes the deferred exceptionally.
 */
package com.stripe.stripeterminal.appsondevices

import com.squareup.wire.ProtoAdapter
import com.stripe.crpcclient.CrpcResponse
import com.stripe.logging.terminal.log.LoggerFactory
import com.stripe.proto.api.sdk.CancelBarcodeScanningResponse
import com.stripe.stripeterminal.external.models.TerminalException
import kotlinx.coroutines.CompletableDeferred

internal class CancelScanBarcodeListener(
    private val deferred: CompletableDeferred<Unit>,
    private val controller: HandoffReaderController,
    adapter: ProtoAdapter<CancelBarcodeScanningResponse>,
    logger: LoggerFactory,
    isDebug: Boolean
) : HandoffAidlRpcListener<CancelBarcodeScanningResponse>(adapter, logger, isDebug) {
    override fun handleException(
        exception: TerminalException,
        response: CrpcResponse<CancelBarcodeScanningResponse>?
    ) {
        // The disconnect request comes before the deferred fails, so the controller learns of the
        // error first.
        controller.disconnectOnReaderCommunicationError(exception)
        deferred.completeExceptionally(exception)
    }

    override fun handleResponseContent(response: CancelBarcodeScanningResponse) {
        // Only the reply's arrival counts; its fields are never read.
        deferred.complete(Unit)
    }
}
