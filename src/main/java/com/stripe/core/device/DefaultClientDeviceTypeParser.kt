/*
 * Chooses a ClientDeviceType from a BuildValues snapshot once, while the parser is constructed,
 * and logs the choice. get() then returns that cached result. Manufacturer and emulator checks run
 * in a fixed order. For BBPOS hardware, the serial number's device metadata selects the specific
 * SmartPOS model.
 */
package com.stripe.core.device

import com.stripe.core.serialnumber.DeviceSerialNumber
import com.stripe.jvmcore.logging.terminal.log.Log
import com.stripe.jvmcore.serialnumber.SmartPOSDeviceMetadata

internal class DefaultClientDeviceTypeParser(
    private val buildValues: BuildValues,
    private val logger: Log
) : ClientDeviceTypeParser {

    private val clientDeviceType: ClientDeviceType = determineClientDeviceType()

    override fun get(): ClientDeviceType {
        return clientDeviceType
    }

    private fun determineClientDeviceType(): ClientDeviceType {
        // Order matters: a Sunmi manufacturer wins even when the emulator heuristic also fires. A
        // BBPOS device flagged as an emulator is reported as Emulator, and its serial is never
        // examined.
        val clientDeviceType = when {
            buildValues.manufacturer == BuildValues.HardwareManufacturer.Sunmi ->
                ClientDeviceType.SunmiWhistler

            buildValues.isEmulator ->
                ClientDeviceType.Emulator

            buildValues.manufacturer == BuildValues.HardwareManufacturer.Bbpos ->
                getBbposClientDeviceType(buildValues.serial)

            else ->
                ClientDeviceType.Unknown
        }

        logger.i("ClientDeviceType = $clientDeviceType")

        return clientDeviceType
    }

    private fun getBbposClientDeviceType(serial: DeviceSerialNumber): ClientDeviceType {
        // With no else branch, every SmartPOSDeviceMetadata case needs a branch here. Dev-kit
        // variants map to the same type with isDevKit = true.
        return when (with(DeviceSerialNumber) { serial.toDeviceMetadata() }) {
            SmartPOSDeviceMetadata.WisePosEDevKit -> ClientDeviceType.WisePosE(isDevKit = true)
            SmartPOSDeviceMetadata.WisePosE -> ClientDeviceType.WisePosE(isDevKit = false)
            SmartPOSDeviceMetadata.S700DevKit -> ClientDeviceType.S700(isDevKit = true)
            SmartPOSDeviceMetadata.S700 -> ClientDeviceType.S700(isDevKit = false)
            SmartPOSDeviceMetadata.Etna -> ClientDeviceType.Etna
            SmartPOSDeviceMetadata.UnknownDevice -> {
                logger.e("Failed to get ClientDeviceType from serial number \"${serial.value}\" on a BBPOS device.")
                ClientDeviceType.Unknown
            }
        }
    }
}
