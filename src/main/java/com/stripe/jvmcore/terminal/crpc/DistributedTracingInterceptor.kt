/*
 * Adds tracing headers from a TraceManager to each outgoing OkHttp request: an action id every
 * time, and a session id only when one exists.
 */
package com.stripe.jvmcore.terminal.crpc

import com.stripe.jvmcore.logging.terminal.log.TraceManager
import okhttp3.Interceptor
import okhttp3.Response

internal class DistributedTracingInterceptor(
    private val traceManager: TraceManager,
) : Interceptor {
    /**
     * Add TraceId, Sid
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        // OkHttp requests are immutable, so headers go on a rebuilt copy.
        val requestBuilder = chain.request().newBuilder()
        requestBuilder.addHeader("X-Stripe-Action-Id", traceManager.traceId)
        traceManager.sessionId?.let { requestBuilder.addHeader("X-Stripe-Session-Id", it) }
        // The modified request is the one passed on.
        return chain.proceed(requestBuilder.build())
    }
}
