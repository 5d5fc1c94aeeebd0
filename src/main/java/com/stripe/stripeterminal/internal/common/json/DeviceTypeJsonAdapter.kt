/*
 * Moshi adapter that reads and writes DeviceType as its deviceName string.
 */
package com.stripe.stripeterminal.internal.common.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.stripe.stripeterminal.external.models.DeviceType

internal class DeviceTypeJsonAdapter {

    private val deviceNameMap = DeviceType.values().associateBy { it.deviceName }

    /**
     * Names missing from the table map to UNKNOWN, so reading does not fail on a new device name.
     */
    @FromJson fun fromJson(deviceType: String): DeviceType {
        return deviceNameMap[deviceType] ?: DeviceType.UNKNOWN
    }

    @ToJson fun toJson(deviceType: DeviceType): String {
        return deviceType.deviceName
    }
}
