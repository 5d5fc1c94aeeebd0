package com.torlatro.sdk.feature.cardreader.payment

/**
 * Rough representation of battery state representable for user.
 */
enum class BatteryStatus {
    /**
     * Only three coarse states are exposed; no numeric charge level.
     */
    Charging,
    NotCharging,
    LowLevel,
}
