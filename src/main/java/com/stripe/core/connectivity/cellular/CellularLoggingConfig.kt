package com.stripe.core.connectivity.cellular

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Configuration for cellular logging.
 *
 * Cellular loggers should wait until [isReady] has emitted before interacting with
 * cellular logic and services.
 */
interface CellularLoggingConfig {
    /**
     * Emits a value when this config has completed initialization.
     */
    fun isReady(): Flow<Unit>

    companion object {
        /**
         * A logging configuration that is ready immediately.
         */
        val DEFAULT = object : CellularLoggingConfig {
            // A cold flow that emits Unit once and then completes, so every collector sees
            // readiness immediately.
            private val isReady = flowOf(Unit)

            override fun isReady(): Flow<Unit> = isReady
        }
    }
}
