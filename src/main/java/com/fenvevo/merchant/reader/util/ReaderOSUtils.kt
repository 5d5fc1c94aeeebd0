package com.fenvevo.merchant.reader.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.net.Uri
import android.os.Bundle
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel
import javax.inject.Inject

/**
 * Device helpers of the reader module: the intent extras as text, and the USB device attached.
 */
class ReaderOSUtils @Inject constructor(
    private val readerConfigurationModel: ReaderConfigurationModel,
) {
    /** Each extra's key with its value as text (null stays null). */
    fun convertBundleToMap(bundle: Bundle?): Map<String, String?> {
        if (bundle == null) return emptyMap()
        return bundle.keySet().associateWith { key -> @Suppress("DEPRECATION") bundle.get(key)?.toString() }
    }

    /** The first USB device attached to this device, or null when there is none. */
    fun retrieveConnectedUsbDevice(context: Context): UsbDevice? {
        val usbManager = context.getSystemService(Context.USB_SERVICE) as? UsbManager ?: return null
        return usbManager.deviceList?.values?.firstOrNull()
    }

    /** Opens the phone's dialer with the support phone number of the merchant's configuration. */
    fun startIntentDialSupportAction(activity: Activity?) {
        val number = readerConfigurationModel.getUserVisibleSupportPhoneNumber()
        activity?.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(number))))
    }
}
