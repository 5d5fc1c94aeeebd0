package com.stripe.jvmcore.logging.terminal.contracts

import com.stripe.jvmcore.loggingmodels.ApplicationTrace
import com.stripe.jvmcore.loggingmodels.ApplicationTraceResult

/**
 * Supplies the traces and results for special cases: the Flush Logs trace and its result, a result
 * for interrupted operations, and a result saying whether a pending reference id counts as a
 * duplicate log.
 */
interface LoggerHelper<T : ApplicationTrace, R : ApplicationTraceResult> {
    /**
     * This will get a trace that corresponds to the Flush Logs operation.
     *
     * @return a trace for the Flush Logs operation
     */
    fun getFlushTrace(): T

    /**
     * This will get a trace result that corresponds to the Flush Logs operation.
     *
     * @return a trace result for the Flush Logs operation.
     */
    fun getFlushTraceResult(): R

    /**
     * This will return a trace result that accounts for operations that have been interrupted.
     *
     * @return a trace result for an interruption.
     */
    fun getInterruptedTraceResult(): R

    /**
     * This should indicate whether the end trace result is a duplicate.
     *
     * @param pendingReferenceId the possible reference id to check for duplicate logging
     * @return a trace result corresponding to whether or not the pendingReferenceId should
     * be considered a duplicate log
     */
    fun duplicateTraceResult(pendingReferenceId: String): R
}
