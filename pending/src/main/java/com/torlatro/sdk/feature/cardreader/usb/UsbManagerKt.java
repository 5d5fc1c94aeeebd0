/*
 * Converts a UsbDeviceWrapper into the UsbDevice value type. It copies the device, vendor and
 * product ids and the product name, and classifies the device type from its ids.
 */
package com.torlatro.sdk.feature.cardreader.usb;

import com.torlatro.sdk.feature.cardreader.usb.wrapper.UsbDeviceWrapper;

public abstract class UsbManagerKt {
    public static final UsbDevice toUsbDevice(UsbDeviceWrapper receiver) {
        return new UsbDevice(receiver.getDeviceId(), receiver.getVendorId(), receiver.getProductId(), receiver.getProductName(), parseType(receiver));
    }

    /**
     * Only the exact vendor and product pair below gives FT232R. Every other device, including
     * other products from the same vendor, gives Default.
     */
    private static final UsbDeviceType parseType(UsbDeviceWrapper device) {
        UsbDeviceType usbDeviceType;
        // FTDI vendor 0x0403, FT232R product 0x6001
        if (device.getVendorId() == 1027 && device.getProductId() == 24577) {
            usbDeviceType = UsbDeviceType.FT232R;
        } else {
            usbDeviceType = UsbDeviceType.Default;
        }
        return usbDeviceType;
    }
}
