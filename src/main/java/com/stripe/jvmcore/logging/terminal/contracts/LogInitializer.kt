package com.stripe.jvmcore.logging.terminal.contracts

/**
 * Contract intended to be used for initializing resources for logging.
 */
interface LogInitializer {
    /**
     * This method should be used for initializing/configuring any objects required for logging.
     */
    fun initialize()
}
