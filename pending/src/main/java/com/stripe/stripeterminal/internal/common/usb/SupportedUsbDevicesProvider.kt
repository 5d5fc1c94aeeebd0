/*
 * Wraps another UsbDevicesProvider and exposes only its devices that match at least one
 * UsbDeviceFilter entry.
 */
package com.stripe.stripeterminal.internal.common.usb

import android.hardware.usb.UsbDevice
import com.stripe.hardware.usb.UsbDevicesProvider

class SupportedUsbDevicesProvider(
    private val usbDevicesProvider: UsbDevicesProvider
) : UsbDevicesProvider {
    override val deviceList: List<UsbDevice>
        get() {
            // The wrapped list is fetched and filtered again on every read, with nothing cached.
            val devices = usbDevicesProvider.deviceList
            return devices.filter { device ->
                UsbDeviceFilter.entries.any { filter -> filter.matches(device) }
            }
        }
}
