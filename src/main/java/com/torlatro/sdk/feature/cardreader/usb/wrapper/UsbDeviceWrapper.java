/*
 * Read-only view of a USB device: vendor, product and device ids, product name and its interfaces.
 */
package com.torlatro.sdk.feature.cardreader.usb.wrapper;

import java.util.List;

public interface UsbDeviceWrapper {

    int getDeviceId();

    List<UsbInterfaceWrapper> getInterfaces();

    int getProductId();

    String getProductName();

    int getVendorId();
}
