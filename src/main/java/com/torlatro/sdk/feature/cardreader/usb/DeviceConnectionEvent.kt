/*
 * Pairs connected and disconnected events, each holding the affected UsbDevice.
 */
package com.torlatro.sdk.feature.cardreader.usb

sealed class DeviceConnectionEvent {
    data class Connected(val usbDevice: UsbDevice) : DeviceConnectionEvent()
    data class Disconnected(val usbDevice: UsbDevice) : DeviceConnectionEvent()
}
