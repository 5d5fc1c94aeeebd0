/*
 * Forwards the system's USB attach intent into the library. When created with
 * ACTION_USB_DEVICE_ATTACHED, it wraps the intent's device extra. It then publishes the wrapper to
 * deviceAttachmentChannel and an Attached event to deviceAttachmentEvents.
 */
package com.torlatro.sdk.feature.cardreader.usb

import android.hardware.usb.UsbManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.usb.wrapper.usbDevice

/**
 * Base Activity class used for forwarding the USB device attached broadcast sent by the system
 * to the library.
 */
abstract class UsbDeviceAttachedActivity : AppCompatActivity() {
    private val logger = Log["UsbDeviceAttachedActivity"]

    /**
     * Recomputed from the launching intent on each read; null when the intent has no device extra.
     */
    val attachedUsbDevice: UsbDevice?
        get() = intent.toDeviceWrapper()?.toUsbDevice()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val action = intent.action
        if (action == UsbManager.ACTION_USB_DEVICE_ATTACHED) {
            // Without a device extra, nothing is sent to the channel or the flow.
            val usbDevice = intent.toDeviceWrapper() ?: return
            logger.d("Device attached ${usbDevice.usbDevice.deviceName}")
            deviceAttachmentChannel.trySend(usbDevice)
            deviceAttachmentEvents.tryEmit(
                DeviceAttachmentEvent.Attached(
                    usbDevice.toUsbDevice()
                )
            )
        }
    }

}
