/*
 * Defines the logging contracts for offline mode. The storage logger pairs trace start and end
 * calls by identifier and offers leveled log methods with key/value data. The forwarding logger
 * adds session start and end, plus start and end calls that need no identifier.
 */
package com.stripe.offlinemode.log

import com.stripe.jvmcore.loggingmodels.ApplicationTraceResult

interface OfflineStorageLogger {
    fun startOperation(applicationTrace: OfflineTrace, identifier: String)
    fun endOperation(applicationTraceResult: ApplicationTraceResult, identifier: String)
    fun endAllOperations()
    fun endLongRunningOperations()
    fun onShutDown()

    fun e(message: String?, cause: Throwable, vararg data: Pair<String, Any>)
    fun e(message: String, vararg data: Pair<String, Any>)
    fun w(cause: Throwable, message: String?, vararg data: Pair<String, Any>)
    fun w(message: String?, vararg data: Pair<String, Any>)
    fun i(message: String?, vararg data: Pair<String, Any>)
    fun d(message: String?, vararg data: Pair<String, Any>)
    fun flushPending()
}

interface OfflineForwardingTraceLogger : OfflineStorageLogger {
    // Session lifecycle operations
    fun startSession()
    fun endSession()

    // Forwarding trace operations
    fun startOperation(operation: OfflineTrace.OfflineForwarding)
    /**
     * Both arguments default to null, so callers may write endOperation() alone.
     */
    fun endOperation(
        throwable: Throwable? = null,
        message: String? = null
    )
}
