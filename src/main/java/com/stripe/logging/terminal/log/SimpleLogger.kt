package com.stripe.logging.terminal.log

import com.stripe.jvmcore.logging.terminal.contracts.Logger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult

/**
 * A logger for one class: plain log lines with key-value pairs and the operations it starts and ends.
 */
interface SimpleLogger<T : ApplicationTrace, R : ApplicationTraceResult> : Logger<T, R> {
    /**
     * Logs at the info level under [logCategory]; a null value is written as "null".
     */
    fun i(message: String?, logCategory: String, vararg params: Pair<String, Any?>) =
        i(message, "category" to logCategory, *params.map { (key, value) -> key to value.toString() }.toTypedArray())

    /**
     * Logs at the warning level under [logCategory]; a null value is written as "null".
     */
    fun w(message: String?, logCategory: String, vararg params: Pair<String, Any?>) =
        w(message, "category" to logCategory, *params.map { (key, value) -> key to value.toString() }.toTypedArray())
}
