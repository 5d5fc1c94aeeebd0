/*
 * Produces the device's HardwareManufacturer through the single create method.
 */
package com.stripe.core.device

fun interface HardwareManufacturerFactory {
    fun create(): HardwareManufacturer
}
