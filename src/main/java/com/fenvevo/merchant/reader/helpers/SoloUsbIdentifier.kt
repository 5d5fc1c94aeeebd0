/*
 * Decides whether a USB-attached reader can be connected. It first checks a local feature flag,
 * then scans UsbManager's attached devices for the first one whose vendor and product IDs match
 * the constants. That device must also expose an interface of the expected class.
 */
package com.fenvevo.merchant.reader.helpers

import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import com.fenvevo.base.common.featureflag.FeatureUtils
import javax.inject.Inject

open class SoloUsbIdentifier @Inject constructor(
    val context: Context,
    val manager: UsbManager,
    val featureUtils: FeatureUtils
) {
    /**
     * Returns false early when the flag is off or nothing is attached. Only the first device with
     * matching IDs is inspected, so a second matching device is never checked.
     */
    open fun isEligibleToConnect(): Boolean {

        if (!featureUtils.isFeatureEnabled("Solo over USB")) {
            return false
        }
        val deviceList = manager.deviceList

        if (isNoUsbConnected()) {
            return false
        }

        val soloDevice: UsbDevice? = deviceList.values.firstOrNull { device ->

            isSoloVendorAndProductId(device)

        }

        soloDevice?.let {
            val interfaceCount = it.interfaceCount
            if (interfaceCount > 0) {
                // Succeeds as soon as any interface has the expected class; a device with zero
                // interfaces falls through to false.
                for (i in 0 until interfaceCount) {
                    val usbInterface = it.getInterface(i)
                    usbInterface.toString()

                    if (isSoloInterface(it, i)) {
                        return true
                    }
                }
            }
        }

        return false
    }

    open fun isNoUsbConnected(): Boolean {
        return manager.deviceList.isEmpty()
    }

    fun isSoloVendorAndProductId(device: UsbDevice) =
        device.productId == SOLO_PRODUCT_ID && device.vendorId == SOLO_VENDOR_ID

    /**
     * interfaceIndex must lie in 0 until interfaceCount, because it is passed straight to
     * getInterface.
     */
    fun isSoloInterface(device: UsbDevice, interfaceIndex: Int) =
        device.getInterface(interfaceIndex).interfaceClass == SOLO_USB_INTERFACE_CLASS

    companion object {
        const val SOLO_PRODUCT_ID = 2
        const val SOLO_VENDOR_ID = 0x345b
        const val SOLO_USB_INTERFACE_CLASS = 255
    }
}
