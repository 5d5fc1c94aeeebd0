package com.stripe.jvmcore.logwriter

/**
 * Writes tagged log lines at the debug, info, warning and error levels.
 */
interface LogWriter {
    fun d(tag: String, message: String?)

    fun i(tag: String, message: String?)

    fun w(tag: String, message: String?, throwable: Throwable? = null)

    fun e(tag: String, message: String?, throwable: Throwable? = null)
}
