/*
 * Models USB attach and detach events, each carrying the UsbDevice it concerns, for subscribers.
 */
package com.torlatro.sdk.feature.cardreader.usb

sealed interface DeviceAttachmentEvent {
    val usbDevice: UsbDevice

    data class Attached(override val usbDevice: UsbDevice) : DeviceAttachmentEvent
    data class Detached(override val usbDevice: UsbDevice) : DeviceAttachmentEvent
}
