package com.stripe.jvmcore.crpcserver

/**
 * What a crpc server knows about one incoming call besides its request message: the trace
 * identifiers that the caller sent along, if any.
 */
data class CrpcRequestContext(
    val traceContext: TraceContext? = null,
) {
    /** Identifiers that tie the server-side trace to the caller's reader, session and action. */
    data class TraceContext(
        val serialNumber: String? = null,
        val sessionId: String? = null,
        val actionId: String? = null,
    )
}
