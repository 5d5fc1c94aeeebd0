/*
 * Levelled logging contract in which the debug, info, warn and error calls each take an optional
 * message plus key-value pairs. It also extends LogOperationController with the same trace type
 * parameters.
 */
package com.stripe.logging.terminal.contracts

import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult

interface Logger<Trace : ApplicationTrace, TraceResult : ApplicationTraceResult> :
    LogOperationController<Trace, TraceResult> {

    fun d(message: String?, vararg keyValuePairs: Pair<String, Any>)

    fun i(message: String?, vararg keyValuePairs: Pair<String, Any>)

    fun w(t: Throwable, message: String? = null, vararg keyValuePairs: Pair<String, Any>)

    fun w(message: String?, vararg keyValuePairs: Pair<String, Any>)

    /**
     * Shortcut that calls the full error overload with a null message and no key-value pairs.
     */
    fun e(t: Throwable) = e(null, t)

    fun e(message: String? = null, t: Throwable, vararg keyValuePairs: Pair<String, Any>)

    fun e(message: String, vararg keyValuePairs: Pair<String, Any>)
}
