package com.torlatro.sdk.feature.qrc.network

import java.util.UUID
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tags every request of one payment session with the session's id, so the backend can trace them.
 */
internal class TraceInterceptor(private val id: UUID) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("X-Trace-Id", id.toString()).build())
}

/**
 * Gives requests that change state (anything but GET and HEAD) the session's id as idempotency key,
 * so a retried request is not carried out twice.
 */
internal class IdempotencyInterceptor(private val id: UUID) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.method == "GET" || request.method == "HEAD") return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("Idempotency-Key", id.toString()).build())
    }
}

/**
 * Sends the caller's reference of the payment (or refund) with every request.
 */
internal class ReferenceInterceptor(private val reference: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("X-Reference", reference).build())
}
