package com.stripe.jvmcore.loggingmodels

/**
 * The trace that a logger operation starts with; [flush] names the operation that flushes pending logs.
 */
open class ApplicationTrace(val name: String) {
    override fun toString(): String = "ApplicationTrace($name)"

    companion object {
        fun flush(): ApplicationTrace = ApplicationTrace("flush")
    }
}
