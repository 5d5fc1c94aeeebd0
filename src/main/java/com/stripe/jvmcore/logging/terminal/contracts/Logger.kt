package com.stripe.jvmcore.logging.terminal.contracts

import com.stripe.jvmcore.loggingmodels.ApplicationTrace
import com.stripe.jvmcore.loggingmodels.ApplicationTraceResult

/**
 * Leveled logger that also accounts for traces and their results,
 * started with [startOperation] and ended with [endOperation].
 */
interface Logger<Trace : ApplicationTrace, TraceResult : ApplicationTraceResult> : LogLifecycleListener {
    /**
     * Similar to [io.github.oshai.kotlinlogging.KLogger.error] this will log a message
     * at the error level, in this case the message is an [Exception] and the stack trace
     * wil be logged.
     *
     * @param t an [Exception] to be logged.
     */
    fun e(t: Throwable) = e(null, t)

    /**
     * Similar to [io.github.oshai.kotlinlogging.KLogger.error] this will log a message
     * at the error level.
     *
     * @param message for logging
     * @param params [Pair]<[String], [Any]> to pass log context as key-value pairs
     */
    fun e(message: String, vararg params: Pair<String, Any>)

    /**
     * Similar to [io.github.oshai.kotlinlogging.KLogger.error] this will log a message
     * at the error level, the stack trace for the [Throwable] will also be logged.
     *
     * @param message for logging, can be safely nullable
     * @param throwable an [Exception] to be logged.
     * @param params [Pair]<[String], [Any]> to pass log context as key-value pairs
     */
    fun e(message: String? = null, throwable: Throwable, vararg params: Pair<String, Any>)

    /**
     * Similar to [io.github.oshai.kotlinlogging.KLogger.debug] this will log a message
     * at the debug level.
     *
     * @param message for logging, can be safely nullable
     * @param params [Pair]<[String], [Any]> to pass log context as key-value pairs
     */
    @Suppress("ktlint:standard:condition-wrapping")
    fun d(
        message: String?,
        vararg params: Pair<String, Any>,
    )

    /**
     * Similar to [io.github.oshai.kotlinlogging.KLogger.info] this will log a message
     * at the info level.
     *
     * @param message for logging, can be safely nullable
     * @param params [Pair]<[String], [Any]> to pass log context as key-value pairs
     */
    fun i(
        message: String?,
        vararg params: Pair<String, Any>
    )

    /**
     * Similar to [io.github.oshai.kotlinlogging.KLogger.warn] this will log a message
     * at the warning level.
     *
     * @param message for logging, can be safely nullable
     * @param params [Pair]<[String], [Any]> to pass log context as key-value pairs
     */
    fun w(
        message: String?,
        vararg params: Pair<String, Any>
    )

    /**
     * Similar to [io.github.oshai.kotlinlogging.KLogger.warn] this will log a message
     * at the warning level, the stack trace for the [Throwable] will also be logged.
     *
     * @param throwable an [Exception] to be logged.
     * @param message for logging, can be safely nullable
     * @param params [Pair]<[String], [Any]> to pass log context as key-value pairs
     */
    fun w(
        throwable: Throwable,
        message: String? = null,
        vararg params: Pair<String, Any>
    )

    /**
     * This will start a trace operation. A [TraceResult] should be returned with a call to [endOperation].
     *
     * @param trace a trace for the operation.
     * @param name a human-readable name for the operation.
     */
    fun startOperation(
        trace: Trace,
        name: String
    )

    /**
     * This will end a trace operation.
     *
     * @param traceResult a trace result for the operation
     * @param name a human-readable name for the operation.
     */
    fun endOperation(traceResult: TraceResult, name: String)

    /**
     * This is used to end long-running operations if need be.
     */
    fun endLongRunningOperations()

    /**
     * This is used to end all running operations if needed.
     */
    fun endAllOperations()

    /**
     * This should be used to flush pending logs.
     */
    fun flushPending()
}
