/*
 * Wraps a device serial string in a value class and maps it to SmartPOSDeviceMetadata by serial
 * prefix.
 */
package com.stripe.core.serialnumber

import com.stripe.jvmcore.serialnumber.SmartPOSDeviceMetadata

@JvmInline
value class DeviceSerialNumber(val value: String) {
    companion object {
        fun DeviceSerialNumber.toDeviceMetadata(): SmartPOSDeviceMetadata {
            // Picks the first entry, in declaration order, with any prefix the serial starts with;
            // no match returns UnknownDevice.
            return SmartPOSDeviceMetadata.values().firstOrNull { metadata ->
                metadata.serialPrefixes.any { prefix ->
                    this.value.startsWith(prefix)
                }
            } ?: SmartPOSDeviceMetadata.UnknownDevice
        }
    }
}
