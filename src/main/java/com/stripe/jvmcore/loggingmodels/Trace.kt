package com.stripe.jvmcore.loggingmodels

/**
 * A trace started by [TraceLogger.startTrace] for one call of [method] on [service], ended by one of
 * the TraceLogger's end calls.
 */
class Trace(
    val service: String,
    val method: String,
    val context: Context?,
    val startTimeMs: Long,
) {
    /**
     * Where the traced call came from: the reader, its session and the action within it.
     */
    data class Context(
        val serialNumber: String? = null,
        val sessionId: String? = null,
        val actionId: String? = null,
    )
}
