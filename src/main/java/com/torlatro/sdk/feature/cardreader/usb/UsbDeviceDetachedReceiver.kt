/*
 * Receives USB detach broadcasts and sends the detached device's wrapper to
 * deviceDetachmentChannel. It also emits a Detached event to the shared deviceAttachmentEvents
 * flow.
 */
package com.torlatro.sdk.feature.cardreader.usb

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbManager
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.usb.wrapper.usbDevice

class UsbDeviceDetachedReceiver : BroadcastReceiver() {
    private val logger = Log["UsbDeviceDetachedReceiver"]

    override fun onReceive(context: Context?, intent: Intent?) {
        // Null intents, other actions and intents without a device extra are ignored.
        if (intent == null) return
        if (intent.action != UsbManager.ACTION_USB_DEVICE_DETACHED) return

        val usbDevice = intent.toDeviceWrapper() ?: return
        logger.d("Device detached ${usbDevice.usbDevice.deviceName}")
        deviceDetachmentChannel.trySend(usbDevice)
        deviceAttachmentEvents.tryEmit(DeviceAttachmentEvent.Detached(usbDevice.toUsbDevice()))
    }
}
