/*
 * Completes a CompletableDeferred with the outcome of a FetchStandaloneConfig RPC, so a caller
 * suspended on it, such as the matching Await helper, resumes. The base HandoffAidlRpcListener
 * gets the adapter, logger factory and package-name flag. This subclass turns a result into
 * completion and an error into failure.
 */
package com.stripe.stripeterminal.appsondevices

import com.squareup.wire.ProtoAdapter
import com.stripe.crpcclient.CrpcResponse
import com.stripe.logging.terminal.log.LoggerFactory
import com.stripe.proto.api.sdk.FetchStandaloneConfigResponse
import com.stripe.stripeterminal.external.models.TerminalException

import kotlinx.coroutines.CompletableDeferred

/** Helper class that propagates the results and errors of an RPC command to deferred. */
class HandoffReaderControllerFetchStandaloneConfigListener(
    private val deferred: CompletableDeferred<
        FetchStandaloneConfigResponse
    >,
    private val controller: HandoffReaderController,
    protoAdapter: ProtoAdapter<FetchStandaloneConfigResponse>,
    loggerFactory: LoggerFactory,
    shouldPropagatePackageName: Boolean
) : HandoffAidlRpcListener<FetchStandaloneConfigResponse>(protoAdapter, loggerFactory, shouldPropagatePackageName) {
    override fun handleResponseContent(result: FetchStandaloneConfigResponse) {
        deferred.complete(result)
    }

    override fun handleException(
        e: TerminalException,
        response: CrpcResponse<FetchStandaloneConfigResponse>?
    ) {
        // The controller is called before the deferred fails, so the caller waiting on it cannot
        // resume until this error handling has run.
        controller.disconnectOnReaderCommunicationError(e)

        deferred.completeExceptionally(e)
    }
}
