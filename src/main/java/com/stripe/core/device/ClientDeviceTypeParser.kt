package com.stripe.core.device

/**
 * An interface for parsing the [ClientDeviceType] of the current device.
 */
fun interface ClientDeviceTypeParser {
    /**
     * A single abstract method, so a lambda can serve as the parser.
     */
    fun get(): ClientDeviceType
}
