/*
 * Enumerates reset causes passed to onDeviceReset.
 */
package com.stripe.core.bbpos.hardware.api

enum class DeviceResetReason {
    UNKNOWN,
    APP_RESET_DEVICE,
    FIRMWARE_SELF_TEST,
    RECOVERY_ATTEMPT,
    WATCHDOG_TIMEOUT
}
