package com.stripe.jvmcore.hardware.status

/**
 * What a reader reports about itself that the SDK hands on: its battery level (a fraction from
 * 0 to 1) and whether it is charging, each null when the reader leaves it out.
 */
data class ReaderInfo(
    val batteryLevel: Float?,
    val isCharging: Boolean?
)
