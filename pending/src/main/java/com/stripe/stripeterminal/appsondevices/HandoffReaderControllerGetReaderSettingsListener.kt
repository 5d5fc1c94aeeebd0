/*
 * Turns a GetReaderSettings RPC outcome into a ReaderSettings value on a CompletableDeferred that
 * the matching Await helper suspends on. An error goes to the controller first and then fails the
 * deferred.
 */
package com.stripe.stripeterminal.appsondevices

import com.squareup.wire.ProtoAdapter
import com.stripe.crpcclient.CrpcResponse
import com.stripe.logging.terminal.log.LoggerFactory
import com.stripe.proto.api.sdk.GetReaderSettingsResponse
import com.stripe.stripeterminal.external.models.ReaderSettings
import com.stripe.stripeterminal.external.models.TerminalException

import kotlinx.coroutines.CompletableDeferred

/**
 * Helper class that unwraps a GetReaderSettingsResponse to a ReaderSettings, and propagates the results
 * and errors of an RPC command to deferred.
 */
class HandoffReaderControllerGetReaderSettingsListener(
    private val deferred: CompletableDeferred<ReaderSettings>,
    private val controller: HandoffReaderController,
    protoAdapter: ProtoAdapter<GetReaderSettingsResponse>,
    loggerFactory: LoggerFactory,
    shouldPropagatePackageName: Boolean
) : HandoffAidlRpcListener<GetReaderSettingsResponse>(protoAdapter, loggerFactory, shouldPropagatePackageName) {
    override fun handleResponseContent(result: GetReaderSettingsResponse) {
        // If result.response is null, the first let is skipped and null reaches
        // controller.getOrDefault, because the second let is not a safe call. Otherwise
        // controller.getReaderSettings converts the response first. Either way, the deferred gets
        // getOrDefault's return value.
        deferred.complete(
            result.response?.let { controller.getReaderSettings(it) }
                .let(controller::getOrDefault)
        )
    }

    override fun handleException(
        e: TerminalException,
        response: CrpcResponse<GetReaderSettingsResponse>?
    ) {
        controller.disconnectOnReaderCommunicationError(e)

        deferred.completeExceptionally(e)
    }
}
