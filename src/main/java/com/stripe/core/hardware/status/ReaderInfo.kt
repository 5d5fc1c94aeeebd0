package com.stripe.core.hardware.status

/**
 * The reader's device info as the reader reports it: battery, versions, key profiles, the PIN
 * key batch and serial number, with the raw values it came from.
 */
data class ReaderInfo(
    val batteryLevel: Int?,
    val batteryPercentage: Float?,
    val terminalSettingsVersion: String?,
    val deviceSettingsVersion: String?,
    val bootloaderVersion: String?,
    val emvKeyProfileId: String?,
    val firmwareVersion: String?,
    val hardwareVersion: String?,
    val macKeyProfileId: String?,
    val pinKeyProfileId: String?,
    val batch: String?,
    val serialNumber: String?,
    val trackKeyProfileId: String?,
    val isUsbConnected: Boolean,
    val rawValues: Map<String, String>,
    val isCharging: Boolean
)
