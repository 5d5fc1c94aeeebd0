/*
 * Turns the general connectivity status into a stream of booleans that reports true only once an
 * HTTP health check succeeds. Each status is first mapped to a boolean. transformLatest then
 * cancels any running health-check loop when a new status arrives, so only the newest status
 * drives what is emitted. While connected, the loop emits each check's result and waits longer
 * after each failure until a check passes.
 */
package com.stripe.core.connectivity

import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import kotlin.ranges.coerceAtMost
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.isActive
import okhttp3.OkHttpClient
import okhttp3.Request

class DefaultArmadaNetworkConnectivityRepository(
    private val connectivityRepository: ConnectivityRepository,
    private val httpClient: OkHttpClient
) : ArmadaNetworkConnectivityRepository {

    /**
     * A new flow is built on each access, and each collector runs its own health-check loop.
     */
    override val networkConnectivityState: Flow<Boolean>
        get() = connectivityRepository
            .generalConnectivityStatusFlow
            .map { generalConnectivityStatus: ConnectivityStatus ->
                when (generalConnectivityStatus) {
                    // UNKNOWN counts as disconnected, so no health check runs until AVAILABLE
                    // arrives.
                    ConnectivityStatus.UNKNOWN -> false
                    ConnectivityStatus.AVAILABLE -> true
                    ConnectivityStatus.UNAVAILABLE -> false
                }
            }
            .transformLatest { hasConnection ->
                if (hasConnection) {
                    var delayMs = INITIAL_DELAY
                    // Poll the health check with exponential backoff until it succeeds
                    do {
                        // Any exception, such as a network failure, counts as unhealthy instead of
                        // ending the flow.
                        val isHealthy = runCatching {
                            val request = Request.Builder().url(HEALTH_CHECK_URL).get().build()
                            httpClient.newCall(request).execute().use {
                                it.body?.close()
                                it.isSuccessful
                            }
                        }.getOrDefault(false)

                        emit(isHealthy)

                        if (!isHealthy) {
                            delay(delayMs)
                            // The wait doubles after each failure: 100, 200, 400 and so on up to
                            // 51200 ms, then stays capped at 60000 ms.
                            delayMs = (delayMs * RETRY_FACTOR).coerceAtMost(MAX_DELAY)
                        }
                        if (!coroutineContext.isActive) return@transformLatest
                    } while (!isHealthy)
                    emit(true)
                } else {
                    emit(false)
                }
            }

    companion object {
        private const val HEALTH_CHECK_URL = "https://api.stripe.com/healthcheck"
        private val INITIAL_DELAY = TimeUnit.MILLISECONDS.toMillis(100)
        private val MAX_DELAY = TimeUnit.MINUTES.toMillis(1)
        private const val RETRY_FACTOR = 2
    }
}
