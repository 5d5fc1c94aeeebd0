/*
 * Adapts the system UsbManager to the wrapper interfaces. Attached devices and opened connections
 * come back wrapped, while attachment and detachment streams are package-level channels shared by
 * every instance.
 */
package com.torlatro.sdk.feature.cardreader.usb.wrapper

import android.content.Context
import android.hardware.usb.UsbManager
import com.torlatro.sdk.feature.cardreader.usb.deviceAttachmentChannel
import com.torlatro.sdk.feature.cardreader.usb.deviceDetachmentChannel

internal class UsbManagerWrapperImpl(private val context: Context) : UsbManagerWrapper {
    /**
     * Looked up lazily, so the system service is fetched only on first use.
     */
    private val usbManager by lazy { context.getSystemService(Context.USB_SERVICE) as UsbManager }

    override fun getAttachedDevices(): List<UsbDeviceWrapper> =
        usbManager.deviceList.values.map(::UsbDeviceWrapperImpl)

    override fun getDeviceAttachmentEvents() = com.torlatro.sdk.feature.cardreader.usb.deviceAttachmentEvents

    override fun getDeviceAttachments() = deviceAttachmentChannel

    override fun getDeviceDetachments() = deviceDetachmentChannel

    override fun flushCachedDeviceAttachmentEvents() {
        UsbManagerWrapperKt.emptyChannel(deviceAttachments)
    }

    override fun hasPermission(usbDevice: UsbDeviceWrapper) = usbManager.hasPermission(usbDevice.usbDevice)

    override fun openDevice(usbDevice: UsbDeviceWrapper): UsbDeviceConnectionWrapper? {
        // A null from openDevice stays null instead of being wrapped.
        return usbManager.openDevice(usbDevice.usbDevice)?.let(::UsbDeviceConnectionWrapperImpl)
    }
}
