/*
 * Tests which reader class a found USB or Bluetooth device maps to. Robolectric supplies the
 * Android device classes. USB devices are built with chosen ids and product names, and the
 * Bluetooth device is renamed through its shadow. Each lookup reports the simple class name of the
 * reader returned, or null when none matches.
 */
package com.stripe

import android.bluetooth.BluetoothAdapter
import android.hardware.usb.UsbDevice
import com.stripe.core.hardware.Reader.BluetoothReader
import com.stripe.core.hardware.Reader.UsbReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Which reader model a found Bluetooth or USB device is taken for. */
@RunWith(RobolectricTestRunner::class)
class HardwareReaderRulesTest {
    /**
     * Only the vendor id, product id and product name vary; every other builder argument is fixed.
     */
    private fun usb(vendorId: Int, productId: Int, productName: String?) = UsbDevice.Builder(
        "/dev/bus/usb/001/002", vendorId, productId, 0, 0, 0, "BBPOS", productName, "1.0", arrayOf(), "SN1",
        false, false, false, false, false,
    ).build(android.hardware.usb.IUsbSerialReader.Default())

    private fun kindOfUsb(vendorId: Int, productId: Int, productName: String?) =
        UsbReader.fromUsbDevice(usb(vendorId, productId, productName))?.javaClass?.simpleName

    @Test
    fun usbReadersSharingIdsAreToldApartByProductNameAndANamelessOneIsAWisecube() {
        // The ids 5538/257 are shared by several models, and the product name decides between
        // them.
        assertEquals("Chipper2xReader", kindOfUsb(11369, 22352, "CHB22"))
        assertEquals("StripeM2Reader", kindOfUsb(5538, 257, "STRM2 x"))
        // A null product name under those ids gives a Wisecube.
        assertEquals("WisecubeReader", kindOfUsb(5538, 257, null))
        assertEquals("Wisepad3Reader", kindOfUsb(5538, 257, "WPC32"))
        assertEquals("Wisepad3SReader", kindOfUsb(5538, 257, "WPS33"))
        assertNull(kindOfUsb(5538, 257, "CHB22"))
        assertNull(kindOfUsb(1234, 257, "STRM2"))
    }

    @Test
    fun bluetoothReadersAreKnownByNamePrefixAndAnUnknownOneIsTakenForAChipper2x() {
        // One device is reused and renamed before each lookup.
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")
        fun kindOfNamed(name: String?): String? {
            shadowOf(device).setName(name)
            return BluetoothReader.fromBluetoothDeviceOrNull(device)?.javaClass?.simpleName
        }

        // Names are matched by prefix, so trailing text such as " 7" is ignored. An unknown name
        // or a null name gives null from the OrNull variant.
        assertEquals(
            listOf("Chipper1xReader", "Chipper2xReader", "WisecubeReader", "Wisepad3Reader", "StripeM2Reader", null, null),
            listOf("Shopify 1", "CHB20 7", "CHB61", "WPC3 9", "CHB30", "Phone", null).map(::kindOfNamed),
        )
        // The device still has the null name from the last lookup. The non-null variant falls back
        // to a Chipper2x reader for it.
        assertEquals("Chipper2xReader", BluetoothReader.fromBluetoothDevice(device).javaClass.simpleName)
    }
}
