/*
 * Checks whether an external USB channel is a given reader type by comparing its product and
 * vendor ids with each entry's pair. Entries share id pairs, so ids alone cannot pick one entry;
 * an entry matches only when both its ids and its device type agree with the caller's.
 */
package com.stripe.stripeterminal.internal.common.usb

import com.stripe.stripeterminal.external.models.DeviceType
import com.stripe.stripeterminal.external.models.ExternalUsbChannel

internal enum class ExternalChannelUsbDeviceFilter(
    private val productId: Int,
    private val vendorId: Int,
    private val deviceType: DeviceType
) {
    CHIPPER_1X(22352, 11369, DeviceType.CHIPPER_1X),
    CHIPPER_2X(22352, 11369, DeviceType.CHIPPER_2X),
    WISECUBE(257, 5538, DeviceType.WISECUBE),
    WISEPAD_3(257, 5538, DeviceType.WISEPAD_3),
    WISEPAD_3S(257, 5538, DeviceType.WISEPAD_3S);

    fun matches(connection: ExternalUsbChannel, deviceType: DeviceType): Boolean =
        matches(connection.productId, connection.vendorId, deviceType)

    /**
     * For example, ids 22352/11369 with CHIPPER_2X match CHIPPER_2X but not CHIPPER_1X.
     */
    private fun matches(productId: Int, vendorId: Int, deviceType: DeviceType): Boolean {
        if (productId == this.productId && vendorId == this.vendorId) {
            return this.deviceType == deviceType
        }

        return false
    }
}
