package com.torlatro.sdk.feature.cardreader.usb.wrapper

import com.torlatro.sdk.feature.cardreader.usb.DeviceAttachmentEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.SharedFlow

interface UsbManagerWrapper {

    val attachedDevices: List<UsbDeviceWrapper>

    fun hasPermission(usbDevice: UsbDeviceWrapper): Boolean

    fun openDevice(usbDevice: UsbDeviceWrapper): UsbDeviceConnectionWrapper?

    fun flushCachedDeviceAttachmentEvents()

    /**
     * Attachments and detachments arrive as channels, so each event reaches only one receiver;
     * attachment events are also shared as a flow.
     */
    val deviceAttachments: Channel<UsbDeviceWrapper>

    val deviceAttachmentEvents: SharedFlow<DeviceAttachmentEvent>

    val deviceDetachments: Channel<UsbDeviceWrapper>
}

/**
 * Drains every buffered element without suspending and stops when tryReceive fails, whether the
 * channel is empty or closed.
 */
internal fun Channel<*>.emptyChannel() {
    while (tryReceive().isSuccess) {
    }
}
