/*
 * Describes how a reader is reached: over Bluetooth, directly over USB, or through a dock. The USB
 * and dock cases carry the USB device.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi

import com.torlatro.sdk.feature.cardreader.usb.UsbDevice

internal sealed interface ReaderConnection {
    object Bluetooth : ReaderConnection
    data class Usb(val usbDevice: UsbDevice) : ReaderConnection
    data class Dock(private val usbDevice: UsbDevice) : ReaderConnection
}
