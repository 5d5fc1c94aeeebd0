/*
 * Wraps Android USB and Bluetooth device objects in the ReaderConnection types that the reader
 * code consumes, building a fresh anonymous object on each call.
 */
package com.stripe.hardware.emv

import android.bluetooth.BluetoothDevice
import android.hardware.usb.UsbDevice
import com.stripe.core.hardware.ReaderConnectionMaker
import com.stripe.stripeterminal.external.models.ReaderConnection

class DefaultReaderConnectionMaker : ReaderConnectionMaker {
    override fun createUsbConnection(device: UsbDevice): ReaderConnection.Usb =
        object : ReaderConnection.Usb {
            // These are getters, not stored values, so each read goes back to the UsbDevice and
            // nothing but the device reference is kept.
            override val deviceName: String get() = device.deviceName
            override val productName: String? get() = device.productName
            override val productId: Int get() = device.productId
            override val vendorId: Int get() = device.vendorId
            override val deviceId: Int get() = device.deviceId
            override val serialNumber: String? get() = device.serialNumber
            override val device: UsbDevice get() = device
        }

    /**
     * The Bluetooth wrapper exposes only the device itself, with no descriptive fields like the
     * USB one.
     */
    override fun createBluetoothConnection(device: BluetoothDevice): ReaderConnection.Bluetooth =
        object : ReaderConnection.Bluetooth {
            override val device: BluetoothDevice get() = device
        }
}
