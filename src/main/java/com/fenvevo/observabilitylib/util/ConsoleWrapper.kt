package com.fenvevo.observabilitylib.util

/**
 * A wrapper interface for writing debug messages to the console.
 *
 * Implementations of this interface can be replaced with fake versions for unit testing.
 */
fun interface ConsoleWrapper {
    /**
     * The only abstract member, so a lambda such as { tag, message -> } can implement it, for
     * example as a test fake.
     */
    fun logDebug(
        tag: String,
        message: String,
    )
}
