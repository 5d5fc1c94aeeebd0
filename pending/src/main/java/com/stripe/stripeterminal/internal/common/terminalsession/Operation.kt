/*
 * Shared base state for operations: started and completed flags, a metadata map, and success and
 * failure hooks that put the repository back to its NullOperation.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.external.models.TerminalException

internal abstract class Operation : TerminalRunnable {
    var completed = false
    protected val stateLock = Any()
    abstract val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>
    abstract val repository: TerminalSessionRepository
    private val _metadata = mutableMapOf<String, String>()

    override fun addMetadata(key: String, value: String) {
        _metadata[key] = value
    }

    /**
     * Returns a copy, so callers cannot change the stored metadata.
     */
    val metaData get() = _metadata.toMap()

    var started = false

    override fun run() {
        synchronized(stateLock) {
            started = true
        }
    }

    override fun isCompleted(): Boolean = completed

    override fun onFailure(e: TerminalException) {
        logger.e(e)
        repository.operationInProgress = repository.nullOperation()
    }

    override fun onSuccess() {
        completed = true
        // Runs before the next line replaces operationInProgress; it keeps refundParams only when
        // the current operation is a RefundCollection and otherwise stores null.
        repository.previousRefundParams = (repository.operationInProgress as? RefundCollection)?.refundParams
        repository.operationInProgress = repository.nullOperation()
    }
}
