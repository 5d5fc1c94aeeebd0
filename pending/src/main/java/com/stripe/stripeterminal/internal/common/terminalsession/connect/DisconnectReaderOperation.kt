/*
 * Disconnects the current reader as an external session operation. execute asks the adapter to
 * disconnect with a requested reason, then clears reader activation state and reports the
 * disconnect to the status manager whether or not the adapter call threw. Only after that does it
 * report success. sdkRequest builds the logged request and, as a side effect, ends the trace
 * session. onSuccess runs the base success handling before calling the caller's callback.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.connect

import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.logging.terminal.log.TraceManager
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.models.DisconnectReason
import com.stripe.stripeterminal.internal.common.Adapter
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.log.SdkRequest
import com.stripe.stripeterminal.internal.common.log.SdkResponse
import com.stripe.stripeterminal.internal.common.resourcerepository.ReaderActivationListener
import com.stripe.stripeterminal.internal.common.terminalsession.ExternalOperation
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalOperationExceptionHandler
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalSessionRepository

/**
 * Disconnects a reader.
 */
internal class DisconnectReaderOperation(
    callback: Callback,
    private val traceManager: TraceManager,
    private val readerActivationListener: ReaderActivationListener,
    private val adapter: Adapter,
    private val statusManager: TerminalStatusManager,
    override val exceptionHandler: TerminalOperationExceptionHandler,
    override val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    override val repository: TerminalSessionRepository,
) : ExternalOperation<Callback>(callback) {

    /**
     * If adapter.disconnectReader throws, the finally block still runs and the exception then
     * leaves this method, so onSuccess is skipped. Only a normal return from the adapter reaches
     * the success response.
     */
    override fun execute() {
        val disconnectReason = DisconnectReason.DISCONNECT_REQUESTED
        try {
            adapter.disconnectReader(disconnectReason)
        } finally {
            // Even if the adapter fails to disconnect, the internal state of the SDK is still cleared.
            readerActivationListener.onReaderDisconnected()
            // The same reason given to the adapter is reported, so status listeners see
            // DISCONNECT_REQUESTED.
            statusManager.reportReaderDisconnected(disconnectReason)
        }
        onSuccess(SdkResponse.success())
    }

    override fun sdkRequest(): SdkRequest {
        val sdkRequest = SdkRequest.disconnectReader()
        // Building the request also ends the current trace session, so any later traces fall
        // outside it.
        traceManager.endSession()
        return sdkRequest
    }

    override fun onSuccess() {
        // Base success handling runs before the caller's callback is invoked.
        super.onSuccess()
        callback.onSuccess()
    }
}
