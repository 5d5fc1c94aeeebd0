/*
 * Runs a call with retries, pausing between failed tries by a delay that calculateNextRetryDelay
 * grows according to the chosen scheme. tryWithBackoff logs each failure, and the final try's
 * result or exception goes straight to the caller.
 */
package com.stripe.core.scheduling

import android.util.Log
import java.io.IOException
import kotlinx.coroutines.delay

internal class IoExecutor {
    enum class RetryScheme {
        CONSTANT,
        LINEAR,
        EXPONENTIAL
    }

    companion object {
        val TAG = "IoExecutor"

        /**
         * CONSTANT keeps the delay and ignores the cap. For example, starting from 250 with the
         * default steps, LINEAR gives 500 then 750, and EXPONENTIAL gives 500 then 1000, both
         * capped at maxDelay.
         */
        fun calculateNextRetryDelay(
            retryScheme: RetryScheme,
            maxDelay: Long,
            currentDelay: Long,
            delayStep: Long
        ): Long {
            return when (retryScheme) {
                RetryScheme.CONSTANT -> currentDelay
                RetryScheme.LINEAR -> (currentDelay + delayStep).coerceAtMost(maxDelay)
                RetryScheme.EXPONENTIAL -> (currentDelay * delayStep).coerceAtMost(maxDelay)
            }
        }

        suspend fun <T> tryWithBackoff(
            scheme: RetryScheme = RetryScheme.CONSTANT,
            attempts: Int = 10,
            initialDelay: Long = 250, // in millis
            maxDelay: Long = Long.MAX_VALUE,
            delayStep: Long = when (scheme) {
                RetryScheme.CONSTANT -> 0
                RetryScheme.LINEAR -> 250
                RetryScheme.EXPONENTIAL -> 2
            },
            responseValidator: ((T?) -> T?) = { it },
            function: () -> T?
        ): T? {
            var currentDelay = initialDelay

            var attempty = 0
            // Post-increment runs the loop attempts minus one times. With 10, that is nine guarded
            // tries plus the unguarded final call; with 1 or less, only the final call runs.
            while (attempty++ < attempts - 1) {
                try {
                    // A null from the validator counts as a failure, so it is logged and retried
                    // like a thrown exception.
                    return responseValidator(function()) ?: throw IOException("Result validation failed")
                } catch (ex: Exception) {
                    Log.w(TAG, ex)
                }
                delay(currentDelay)
                currentDelay = calculateNextRetryDelay(scheme, maxDelay, currentDelay, delayStep)
            }
            return function()
        }
    }
}
