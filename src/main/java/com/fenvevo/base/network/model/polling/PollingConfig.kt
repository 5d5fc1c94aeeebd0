package com.fenvevo.base.network.model.polling

/**
 * Configuration for polling operations.
 *
 * @param intervalMillis Initial interval between polling attempts (default: 5000ms)
 * @param maxIntervalMillis Maximum interval for backoff (default: 30000ms)
 * @param backoffMultiplier Multiplier for backoff (default: 1.5)
 * @param maxAttempts Maximum polling attempts (default: 30)
 * @param maxConsecutiveErrors Maximum consecutive errors (default: 3)
 */
data class PollingConfig(
    val intervalMillis: Long = DEFAULT_INITIAL_INTERVAL_MILLIS,
    val maxIntervalMillis: Long = DEFAULT_MAX_INTERVAL_MILLIS,
    val backoffMultiplier: Double = DEFAULT_BACKOFF_MULTIPLIER,
    val maxAttempts: Int? = DEFAULT_MAX_ATTEMPTS,
    val maxConsecutiveErrors: Int? = DEFAULT_MAX_CONSECUTIVE_ERRORS,
) {
    companion object {
        private const val DEFAULT_INITIAL_INTERVAL_MILLIS = 5_000L // 5 seconds initial
        private const val DEFAULT_MAX_INTERVAL_MILLIS = 30_000L // 30 seconds max
        /**
         * Applied as a multiplier, the interval grows 5000, 7500, 11250, 16875, 25312.5 ms, then
         * stops at the 30000 ms ceiling.
         */
        private const val DEFAULT_BACKOFF_MULTIPLIER = 1.5
        private const val DEFAULT_MAX_ATTEMPTS = 30
        private const val DEFAULT_MAX_CONSECUTIVE_ERRORS = 3

        /**
         * One shared instance holding all defaults; its properties are read-only vals.
         */
        val default: PollingConfig = PollingConfig()
    }
}
