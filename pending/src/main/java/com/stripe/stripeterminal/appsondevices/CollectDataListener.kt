/*
 * Turns a collect-data query reply into callbacks. The response becomes a result. A success passes
 * either reader-collected data or an NFC UID to onDataCollected. An error result, like an RPC
 * failure, goes to onFailure and then to the controller's disconnect-on-communication-error
 * handling. Outcomes are reported through the two lambdas, not a deferred.
 */
package com.stripe.stripeterminal.appsondevices

import com.squareup.wire.ProtoAdapter
import com.stripe.crpcclient.CrpcResponse
import com.stripe.logging.terminal.log.LoggerFactory
import com.stripe.proto.api.sdk.QueryCollectDataResponse
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.extensions.QueryCollectDataResponseExtensions
import com.stripe.stripeterminal.internal.common.extensions.QueryCollectDataResponseExtensions.QueryCollectDataResponseResult
import com.stripe.stripeterminal.internal.common.remotereadercontrollers.RemoteReaderController

internal class CollectDataListener(
    private val onDataCollected: (RemoteReaderController.CollectedDataResult) -> Unit,
    private val onFailure: (TerminalException) -> Unit,
    private val controller: HandoffReaderController,
    adapter: ProtoAdapter<QueryCollectDataResponse>,
    logger: LoggerFactory,
    isDebug: Boolean
) : HandoffAidlRpcListener<QueryCollectDataResponse>(adapter, logger, isDebug) {
    override fun handleResponseContent(response: QueryCollectDataResponse) {
        // with puts toResult from QueryCollectDataResponseExtensions in scope for this response.
        when (val result = with(QueryCollectDataResponseExtensions) { response.toResult() }) {
            is QueryCollectDataResponseResult.Success -> {
                onDataCollected(RemoteReaderController.CollectedDataResult.ReaderCollectedDataResult(result.collectedData))
            }
            is QueryCollectDataResponseResult.NfcSuccess -> {
                onDataCollected(RemoteReaderController.CollectedDataResult.NfcUidResult(result.nfcUid))
            }
            is QueryCollectDataResponseResult.Error ->
                handleException(result.exception)
        }
    }

    override fun handleException(
        exception: TerminalException,
        response: CrpcResponse<QueryCollectDataResponse>?
    ) {
        // onFailure runs before the disconnect request, the reverse of the cancel listeners'
        // order.
        onFailure(exception)
        controller.disconnectOnReaderCommunicationError(exception)
    }
}
