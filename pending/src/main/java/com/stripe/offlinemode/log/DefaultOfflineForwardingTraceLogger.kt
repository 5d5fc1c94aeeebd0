/*
 * Every trace and log call is passed unchanged to the injected Logger, and session calls go to the
 * trace manager. Forwarding operations share one fixed identifier, so a start and its later end
 * match up without callers handling ids. Ending a session closes open operations and flushes
 * pending entries before the manager's session ends.
 */
package com.stripe.offlinemode.log

import com.stripe.jvmcore.logging.terminal.contracts.Logger
import com.stripe.jvmcore.loggingmodels.ApplicationTraceResult
import kotlin.Pair

internal class DefaultOfflineForwardingTraceLogger(
    private val logger: Logger<OfflineTrace, ApplicationTraceResult>,
    private val traceManager: OfflineForwardingTraceManager
) : OfflineForwardingTraceLogger {

    override fun startSession() {
        traceManager.startSession()
    }

    override fun startOperation(forwardingTrace: OfflineTrace.OfflineForwarding) {
        // The shared ID is what lets the identifier-free endOperation close this operation.
        startOperation(forwardingTrace, ID)
    }

    /**
     * Synchronized so concurrent callers cannot interleave the close, flush and session-end steps.
     */
    @Synchronized
    override fun endSession() {
        // Operations are closed and flushed while the manager's session is still open, before it
        // is ended.
        endAllOperations()
        flushPending()
        traceManager.endSession()
    }

    override fun endOperation(
        throwable: Throwable?,
        message: String?
    ) {
        // A throwable takes precedence over a message, and both null means success; for example,
        // (null, "timeout") records a failure with "timeout".
        if (throwable != null) {
            endOperation(ApplicationTraceResult.failure(throwable), ID)
        } else if (message != null) {
            endOperation(ApplicationTraceResult.failure(message), ID)
        } else {
            endOperation(ApplicationTraceResult.success(), ID)
        }
    }

    companion object {
        private const val ID = "offline_forwarding_trace"
    }

    override fun startOperation(applicationTrace: OfflineTrace, identifier: String) {
        logger.startOperation(applicationTrace, identifier)
    }

    override fun endOperation(applicationTraceResult: ApplicationTraceResult, identifier: String) {
        logger.endOperation(applicationTraceResult, identifier)
    }

    override fun e(message: String?, t: Throwable, vararg keyValuePairs: Pair<String, Any>) {
        logger.e(message, t, *keyValuePairs)
    }

    override fun e(message: String, vararg keyValuePairs: Pair<String, Any>) {
        logger.e(message, *keyValuePairs)
    }

    override fun w(t: Throwable, message: String?, vararg keyValuePairs: Pair<String, Any>) {
        logger.w(t, message, *keyValuePairs)
    }

    override fun w(message: String?, vararg keyValuePairs: Pair<String, Any>) {
        logger.w(message, *keyValuePairs)
    }

    override fun i(message: String?, vararg keyValuePairs: Pair<String, Any>) {
        logger.i(message, *keyValuePairs)
    }

    override fun d(message: String?, vararg keyValuePairs: Pair<String, Any>) {
        logger.d(message, *keyValuePairs)
    }

    override fun endAllOperations() {
        logger.endAllOperations()
    }

    override fun endLongRunningOperations() {
        logger.endLongRunningOperations()
    }

    override fun flushPending() {
        logger.flushPending()
    }

    override fun onShutDown() {
        logger.onShutDown()
    }
}
