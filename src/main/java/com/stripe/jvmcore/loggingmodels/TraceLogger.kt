package com.stripe.jvmcore.loggingmodels

import com.squareup.wire.Message

/**
 * Records traces of calls: each [startTrace] is closed by [endTraceWithSuccess] or
 * [endTraceWithErrorMessage]. [init] is called once when logging starts.
 */
interface TraceLogger {
    fun init()

    fun startTrace(
        service: String,
        method: String,
        request: Message<*, *>,
        traceContext: Trace.Context?,
    ): Trace

    fun endTraceWithSuccess(trace: Trace, response: Message<*, *>)

    fun endTraceWithErrorMessage(trace: Trace, errorMessage: String, exceptionType: String)
}
