package com.stripe.jvmcore.logging.terminal.contracts

/**
 * Supplies ids that link related log messages; each call should return a new one.
 */
interface LogReferenceIdGenerator {
    /**
     * Generates a unique string for linking log messages.
     *
     * @return A unique string.
     */
    fun uniqueId(): String
}
