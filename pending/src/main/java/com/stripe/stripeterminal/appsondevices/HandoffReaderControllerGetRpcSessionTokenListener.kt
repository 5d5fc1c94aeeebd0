/*
 * Completes a CompletableDeferred with the GetRpcSessionToken RPC response, unchanged, so a caller
 * suspended on it, such as the matching Await helper, resumes with it. On an error it tells the
 * controller and then fails the deferred.
 */
package com.stripe.stripeterminal.appsondevices

import com.squareup.wire.ProtoAdapter
import com.stripe.crpcclient.CrpcResponse
import com.stripe.logging.terminal.log.LoggerFactory
import com.stripe.proto.api.sdk.GetRpcSessionTokenResponse
import com.stripe.stripeterminal.external.models.TerminalException

import kotlinx.coroutines.CompletableDeferred

/** Helper class that propagates the results and errors of an RPC command to deferred. */
class HandoffReaderControllerGetRpcSessionTokenListener(
    private val deferred: CompletableDeferred<
        GetRpcSessionTokenResponse
    >,
    private val controller: HandoffReaderController,
    protoAdapter: ProtoAdapter<GetRpcSessionTokenResponse>,
    loggerFactory: LoggerFactory,
    shouldPropagatePackageName: Boolean
) : HandoffAidlRpcListener<GetRpcSessionTokenResponse>(protoAdapter, loggerFactory, shouldPropagatePackageName) {
    override fun handleResponseContent(result: GetRpcSessionTokenResponse) {
        // A CompletableDeferred accepts only its first completion; any later complete or
        // completeExceptionally on it returns false and changes nothing.
        deferred.complete(result)
    }

    override fun handleException(
        e: TerminalException,
        response: CrpcResponse<GetRpcSessionTokenResponse>?
    ) {
        controller.disconnectOnReaderCommunicationError(e)

        deferred.completeExceptionally(e)
    }
}
