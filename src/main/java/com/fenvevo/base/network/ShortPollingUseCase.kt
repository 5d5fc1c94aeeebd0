package com.fenvevo.base.network

import com.fenvevo.android.logging.Log
import com.fenvevo.base.network.model.polling.PollingConfig
import com.fenvevo.base.network.model.polling.PollingError
import com.fenvevo.base.network.model.polling.PollingResult
import com.fenvevo.core.system.concurrency.CoroutinesDispatcherProvider

import java.util.concurrent.CancellationException

import javax.inject.Inject

import kotlin.math.pow

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.job

@Suppress("MagicNumber")
public class ShortPollingUseCase @Inject constructor(
    private val dispatcher: CoroutinesDispatcherProvider,
) {
    /**
     * Holds only the latest polling coroutine. A new startPolling call or stopPolling cancels it.
     */
    private var pollingJob: Job? = null

    /**
     * The caller passes the already backed-off interval, so growth compounds. With 1000 ms and
     * multiplier 2.0, errors 1, 2 and 3 give 2000, 8000 and 64000 ms before the cap.
     */
    private fun calculateIntervalTime(
        currentInterval: Long,
        backoffMultiplier: Double,
        consecutiveErrors: Int,
        maxIntervalMillis: Long,
    ): Long =
        (currentInterval * backoffMultiplier.pow(consecutiveErrors))
            .toLong()
            .coerceAtMost(maxIntervalMillis)

    /**
     * Checks if a polling operation is currently active.
     *
     * @return `true` if polling is active, `false` otherwise.
     */
    public fun isPolling(): Boolean = pollingJob?.isActive == true

    /**
     * Starts polling a given operation at a specified interval until conditions are met
     * or errors are exceeded.
     *
     * @param T The type of the data being returned from the polling action.
     * @param pollingConfig Configuration for the polling process, including intervals, backoff and limits.
     * @param shouldContinue A predicate to determine if polling should proceed based on the fetched data.
     * @param onPoll A suspending function to execute on each polling iteration, returning a `Result<T>`.
     * @return A `Flow` emitting polling results, including success data, completion, or errors.
     */
    public fun <T> startPolling(
        pollingConfig: PollingConfig = PollingConfig.default,
        shouldContinue: (T) -> Boolean,
        onPoll: suspend () -> Result<T>,
    ): Flow<PollingResult<T>> {
        // This runs as soon as startPolling is called, not on collection, so the previous loop is
        // cancelled even if the new flow is never collected.
        stopPolling() // Cancel any existing polling

        return channelFlow<PollingResult<T>> {
            // Set only once collection starts, so isPolling stays false until then.
            pollingJob = coroutineContext.job

            @Suppress("kotlin:S6530")
            var attempts = 0

            @Suppress("kotlin:S6530")
            var consecutiveErrors = 0
            var currentInterval = pollingConfig.intervalMillis

            try {
                val maxAttempts = pollingConfig.maxAttempts
                val maxConsecutiveErrors = pollingConfig.maxConsecutiveErrors

                // attempts is still 0 here, so this ends the flow with no emission only when
                // maxAttempts is 0 or negative.
                if (maxAttempts != null && attempts >= maxAttempts) return@channelFlow

                // Initial attempt
                val initialResult = onPoll()
                // Every poll result, whether success or failure, is emitted as Data before any
                // Complete or Error event.
                send(PollingResult.Data(initialResult))

                // Check if we should complete immediately
                if (initialResult.isSuccess) {
                    // The reset means that backoff after the next error starts again from the base
                    // interval.
                    consecutiveErrors = 0
                    currentInterval = pollingConfig.intervalMillis

                    if (!shouldContinue(initialResult.getOrThrow())) {
                        send(PollingResult.Complete(initialResult.getOrThrow()))
                        return@channelFlow
                    }
                }

                // Handle initial error
                if (initialResult.exceptionOrNull() != null) {
                    consecutiveErrors++
                    if (maxConsecutiveErrors != null && consecutiveErrors >= maxConsecutiveErrors) {
                        send(PollingResult.Error(PollingError.MaxConsecutiveErrorsReached))
                        return@channelFlow
                    }

                    currentInterval = calculateIntervalTime(
                        currentInterval = currentInterval,
                        backoffMultiplier = pollingConfig.backoffMultiplier,
                        consecutiveErrors = consecutiveErrors,
                        maxIntervalMillis = pollingConfig.maxIntervalMillis,
                    )
                }

                // Increment attempts after initial check
                attempts++

                // Check if we've reached max attempts
                if (maxAttempts != null && attempts >= maxAttempts) {
                    send(PollingResult.Error(PollingError.MaxAttemptsReached))
                    return@channelFlow
                }

                while (true) {
                    // This is a cancellation point where stopPolling interrupts the wait.
                    delay(currentInterval)

                    // Check if we've reached max attempts
                    if (maxAttempts != null && attempts >= maxAttempts) break
                    val result = onPoll()
                    send(PollingResult.Data(result))

                    when {
                        // Successful result
                        result.isSuccess -> {
                            consecutiveErrors = 0
                            currentInterval = pollingConfig.intervalMillis

                            // Check continuation condition with actual data
                            if (!shouldContinue(result.getOrThrow())) {
                                send(PollingResult.Complete(result.getOrThrow()))
                                return@channelFlow
                            }
                        }

                        // Error result
                        result.exceptionOrNull() != null -> {
                            consecutiveErrors++
                            if (maxConsecutiveErrors != null && consecutiveErrors >= maxConsecutiveErrors) {
                                send(PollingResult.Error(PollingError.MaxConsecutiveErrorsReached))
                                return@channelFlow
                            }

                            currentInterval = calculateIntervalTime(
                                currentInterval = currentInterval,
                                backoffMultiplier = pollingConfig.backoffMultiplier,
                                consecutiveErrors = consecutiveErrors,
                                maxIntervalMillis = pollingConfig.maxIntervalMillis,
                            )
                        }
                    }

                    // The counter includes successful polls, not just failures.
                    attempts++

                    // Check if we've reached max attempts
                    if (maxAttempts != null && attempts >= maxAttempts) {
                        send(PollingResult.Error(PollingError.MaxAttemptsReached))
                        break
                    }
                }
            } catch (e: CancellationException) {
                // This catch must stay ahead of the Exception catch, because cancellation is an
                // Exception and would otherwise be sent as a Generic error.
                Log.v("Polling cancelled")
            } catch (e: Exception) {
                // Exceptions thrown by onPoll or shouldContinue, rather than returned as a failed
                // Result, stop polling here. Their message may be null.
                send(PollingResult.Error(PollingError.Generic(e.message)))
            }
        }
            .cancellable() // Ensure cancellation propagates immediately
            .flowOn(dispatcher.io)
    }

    /**
     * Stops the currently running polling operation, if any.
     */
    public fun stopPolling() {
        pollingJob?.cancel()
        pollingJob = null
    }
}
