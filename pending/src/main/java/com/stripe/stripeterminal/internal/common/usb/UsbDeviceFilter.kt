/*
 * Decides whether a USB device or a ReaderConnection.UsbParent is a supported reader by matching
 * vendor id, product id and product name. All entries except CHIPPER_2X share ids 257/5538, so for
 * them the product name separates one type from another by starting with a serial prefix of the
 * entry's device type. A device counts as supported when any entry matches.
 */
package com.stripe.stripeterminal.internal.common.usb

import android.hardware.usb.UsbDevice
import com.stripe.stripeterminal.external.models.DeviceType
import com.stripe.stripeterminal.external.models.ReaderConnection

internal enum class UsbDeviceFilter(
    private val productId: Int,
    private val vendorId: Int,
    private val deviceType: DeviceType
) {
    CHIPPER_2X(22352, 11369, DeviceType.CHIPPER_2X),
    STRIPE_M2(257, 5538, DeviceType.STRIPE_M2),
    WISECUBE(257, 5538, DeviceType.WISECUBE),
    WISEPAD_3(257, 5538, DeviceType.WISEPAD_3),
    WISEPAD_3S(257, 5538, DeviceType.WISEPAD_3S),
    STRIPE_U200(257, 5538, DeviceType.STRIPE_U200);

    /**
     * The product name is passed as a property reference, so it is read only when the ids match.
     */
    fun matches(connection: ReaderConnection.UsbParent): Boolean =
        matches(connection.productId, connection.vendorId, connection::productName)

    fun matches(usbDevice: UsbDevice): Boolean =
        matches(usbDevice.productId, usbDevice.vendorId, usbDevice::productName)

    private fun matches(
        productId: Int,
        vendorId: Int,
        getProductName: () -> String?
    ): Boolean {
        if (productId == this.productId && vendorId == this.vendorId) {
            // A null name is treated as empty in the prefix check, so it passes only through the
            // WISECUBE case or an empty prefix.
            val productName = getProductName()
            // A WISECUBE without a product name is accepted; otherwise the name must carry a known serial prefix
            return (productName == null && this == WISECUBE) ||
                this.deviceType.serialPrefixes.any { (productName ?: "").startsWith(it) }
        }

        return false
    }
}
