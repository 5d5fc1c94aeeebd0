/*
 * Answers a device-info request with a fixed table of string values, built as a Kotlin map and
 * copied into a new Hashtable on each call, since onReturnDeviceInfo takes a Hashtable.
 */
package com.stripe.core.bbpos.emulator

import com.stripe.bbpos.bbdevice.BBDeviceController.BBDeviceControllerListener
import java.util.Hashtable

internal object GetDeviceInfo : (BBDeviceControllerListener) -> Unit {
    override fun invoke(listener: BBDeviceControllerListener) {
        // Every value, battery percentage included, is a string, so any caller needing a number
        // must parse it.
        listener.onReturnDeviceInfo(
            Hashtable(
                mapOf(
                    "batteryPercentage" to "95",
                    "terminalSettingVersion" to "SZZZ_Generic_v8",
                    "deviceSettingVersion" to "SZZZ_Generic_v8",
                    "firmwareVersion" to "5.00.01.05",
                    "hardwareVersion" to "",
                    "pinKsn" to "88888A04100029E00002"
                )
            )
        )
    }
}
