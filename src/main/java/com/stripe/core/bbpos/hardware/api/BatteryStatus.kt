package com.stripe.core.bbpos.hardware.api

/**
 * Battery status of the device
 */
enum class BatteryStatus {
    /**
     * Battery is at low level
     */
    LOW,

    /**
     * Battery is almost empty
     */
    CRITICALLY_LOW,

    /**
     * Battery is currently charging
     */
    CHARGING,

    /**
     * Battery is not charging
     */
    NOT_CHARGING
}
