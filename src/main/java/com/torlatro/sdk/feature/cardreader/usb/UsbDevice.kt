/*
 * Describes one USB device; isDock is true only when its type is FT232R.
 */
package com.torlatro.sdk.feature.cardreader.usb

data class UsbDevice(
    private val deviceId: Int,
    val vendorId: Int,
    val productId: Int,
    private val productName: String,
    val type: UsbDeviceType
) {
    val isDock get() = type == UsbDeviceType.FT232R
}
