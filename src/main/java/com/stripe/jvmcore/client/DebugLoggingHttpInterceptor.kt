package com.stripe.jvmcore.client

import com.stripe.logwriter.LogWriter
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that logs request and response details.
 */
class DebugLoggingHttpInterceptor(
    private val logWriter: LogWriter
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Only header names are logged so that credentials never reach the log.
        logWriter.d(TAG, "Sending request ${request.url} with headers: ${request.headers.names()}")

        val response = chain.proceed(request)
        val duration = response.receivedResponseAtMillis - response.sentRequestAtMillis

        logWriter.d(TAG,
            "Received ${response.code} response for ${response.request.url} in $duration millis")

        return response
    }

    companion object {
        const val TAG = "DebugLoggingHttpInterceptor"
    }
}
