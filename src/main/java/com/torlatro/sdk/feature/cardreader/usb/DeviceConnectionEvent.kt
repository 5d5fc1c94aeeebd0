package com.torlatro.sdk.feature.cardreader.usb

/**
 * Serves only as a namespace; Connected and Disconnected share no common supertype.
 */
class DeviceConnectionEvent {
    data class Connected(val usbDevice: UsbDevice)
    data class Disconnected(val usbDevice: UsbDevice)
}
