/*
 * isEmulator is true for every value except NOT_EMULATOR.
 */
package com.stripe.core.device

enum class EmulatorType {
    BBPOS_LEGACY,
    BBPOS_FWSIM,
    NOT_EMULATOR;

    val isEmulator: Boolean
        get() = this != NOT_EMULATOR
}
