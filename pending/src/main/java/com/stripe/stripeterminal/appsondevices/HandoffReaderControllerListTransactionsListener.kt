/*
 * Forwards a ListTransactions RPC outcome to a CompletableDeferred that the matching Await helper
 * suspends on. A response completes it as received, and a TerminalException fails it after the
 * controller has been told of it.
 */
package com.stripe.stripeterminal.appsondevices

import com.squareup.wire.ProtoAdapter
import com.stripe.crpcclient.CrpcResponse
import com.stripe.logging.terminal.log.LoggerFactory
import com.stripe.proto.api.sdk.ListTransactionsResponse
import com.stripe.stripeterminal.external.models.TerminalException

import kotlinx.coroutines.CompletableDeferred

/** Helper class that propagates the results and errors of an RPC command to deferred. */
class HandoffReaderControllerListTransactionsListener(
    private val deferred: CompletableDeferred<
        ListTransactionsResponse
    >,
    private val controller: HandoffReaderController,
    protoAdapter: ProtoAdapter<ListTransactionsResponse>,
    loggerFactory: LoggerFactory,
    shouldPropagatePackageName: Boolean
) : HandoffAidlRpcListener<ListTransactionsResponse>(protoAdapter, loggerFactory, shouldPropagatePackageName) {
    override fun handleResponseContent(result: ListTransactionsResponse) {
        deferred.complete(result)
    }

    override fun handleException(
        e: TerminalException,
        response: CrpcResponse<ListTransactionsResponse>?
    ) {
        // Running this before completeExceptionally means the caller waiting on the deferred
        // cannot resume and see the exception until the controller has handled the error.
        controller.disconnectOnReaderCommunicationError(e)

        deferred.completeExceptionally(e)
    }
}
