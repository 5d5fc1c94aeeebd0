/*
 * Turns the key-value table a BBPOS reader reports about itself into a ReaderInfo. Every field is
 * an optional lookup by a fixed key. A few are derived (battery fraction, key batch, charging
 * flag), and the whole table is kept as rawValues.
 */
package com.stripe.core.bbpos

import com.stripe.core.hardware.status.ReaderInfo
import java.util.Hashtable
import kotlin.math.min

class ReaderInfoMaker {
    companion object {
        private const val BATTERY_PERCENTAGE = "batteryPercentage"
        private const val CONFIG_VERSION = "terminalSettingVersion"
        private const val DEVICE_SETTING_VERSION = "deviceSettingVersion"
        private const val EMV_KEY_PROFILE_ID = "emvKeyProfileID"
        private const val FIRMWARE_VERSION = "firmwareVersion"
        private const val HARDWARE_VERSION = "hardwareVersion"
        private const val IS_CHARGING = "isCharging"
        private const val MAC_KEY_PROFILE_ID = "macKeyProfileID"
        private const val PIN_KEY_PROFILE_ID = "pinKeyProfileID"
        private const val PIN_KSN = "pinKsn"
        private const val SERIAL_NUMBER = "serialNumber"
        private const val TRACK_KEY_PROFILE_ID = "trackKeyProfileID"
        private const val BOOTLOADER_VERSION = "bootloaderVersion"

        /**
         * A non-null serialNumber argument takes precedence over the table's serialNumber entry.
         */
        fun fromBbposReader(
            data: Hashtable<String, String>,
            serialNumber: String? = null
        ): ReaderInfo {
            val pinKSN = data[PIN_KSN]
            // A missing key yields null for both battery values, while a present non-numeric
            // string makes toInt throw NumberFormatException; "85" gives 85 and 0.85f.
            val batteryLevel: Int? = data[BATTERY_PERCENTAGE]?.toInt()
            val batteryPercentage: Float? = batteryLevel?.let { it / 100f }
            val terminalSettingsVersion = data[CONFIG_VERSION]
            val deviceSettingsVersion = data[DEVICE_SETTING_VERSION]
            val bootloaderVersion = data[BOOTLOADER_VERSION]
            val emvKeyProfileId = data[EMV_KEY_PROFILE_ID]
            val firmwareVersion = data[FIRMWARE_VERSION]
            val hardwareVersion = data[HARDWARE_VERSION]
            val macKeyProfileId = data[MAC_KEY_PROFILE_ID]
            val pinKeyProfileId = data[PIN_KEY_PROFILE_ID]
            // The batch is the first six characters of the PIN KSN, or the whole KSN when it is
            // shorter, so a four-character KSN is kept whole.
            val batch = pinKSN?.substring(0, min(6, pinKSN.length))
            val finalSerialNumber = serialNumber ?: data[SERIAL_NUMBER]
            val trackKeyProfileId = data[TRACK_KEY_PROFILE_ID]
            // Only the exact string "true" counts; a missing key or any other text gives false.
            val isCharging = "true" == data[IS_CHARGING]
            // isUsbConnected is always false from this factory, whatever the table contains.
            return ReaderInfo(
                batteryLevel, batteryPercentage, terminalSettingsVersion,
                deviceSettingsVersion, bootloaderVersion, emvKeyProfileId,
                firmwareVersion, hardwareVersion, macKeyProfileId,
                pinKeyProfileId, batch, finalSerialNumber,
                trackKeyProfileId, isUsbConnected = false, rawValues = data, isCharging = isCharging
            )
        }
    }
}
