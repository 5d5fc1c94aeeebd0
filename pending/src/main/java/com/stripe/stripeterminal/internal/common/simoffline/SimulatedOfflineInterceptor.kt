package com.stripe.stripeterminal.internal.common.simoffline

import com.stripe.offlinemode.simoffline.SimulatedOfflineModeHelper
import com.stripe.stripeterminal.external.models.SimulatedOfflineMode
import java.io.IOException
import java.net.SocketTimeoutException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Controls behavior of network requests depending on the [SimulatedOfflineModeHelper].
 *
 * @property helper Determines if requests should fail and for what reason.
 */
internal class SimulatedOfflineInterceptor(
    private val helper: SimulatedOfflineModeHelper
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Skip JackRabbit CRPC requests - always send them to the server
        if (isJackrabbitCrpc(request)) {
            return chain.proceed(request)
        }

        // Requests that pass the helper's check go through to the server untouched.
        if (helper.shouldRequestFail()) {
            when (helper.getSdkOfflineMode()) {
                SimulatedOfflineMode.OFFLINE_TIMEOUT -> {
                    // Sleep for the connectTimeout duration to simulate a real OkHttp connection timeout
                    try {
                        // Blocks the calling thread for the chain's connect timeout, so callers
                        // see the same delay as a real connection timeout.
                        Thread.sleep(chain.connectTimeoutMillis().toLong())
                    } catch (e: InterruptedException) {
                        // Restores the interrupt flag so callers can still observe it; the timeout
                        // exception is still thrown afterwards.
                        Thread.currentThread().interrupt()
                    }
                    throw SocketTimeoutException("Simulated offline: request timed out")
                }
                else -> throw IOException("Simulated offline: connection failure")
            }
        }

        return chain.proceed(request)
    }

    /**
     * Checks if the request is a JackRabbit CRPC request that should always be sent
     * to the server.
     */
    private fun isJackrabbitCrpc(request: Request): Boolean {
        // The key identifier is "/rpcservice/" in the path
        return request.url.pathSegments.contains(CRPC_PATH_SEGMENT)
    }

    companion object {
        /**
         * Compared against whole path segments, so "/v1/rpcservice/x" matches but "/rpcservicefoo"
         * does not.
         */
        private const val CRPC_PATH_SEGMENT = "rpcservice"
    }
}
