package com.stripe.hardware.usb

import android.hardware.usb.UsbManager

/**
 * Provides the underlying [android.hardware.usb.UsbDevice]s attached to this UsbManager.
 */
internal val UsbManager.devicesProvider: UsbDevicesProvider
    get() = UsbDevicesProvider { deviceList.values.filterNotNull() }
