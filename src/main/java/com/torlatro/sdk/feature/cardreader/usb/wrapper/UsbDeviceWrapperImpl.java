/*
 * Adapts an Android UsbDevice to UsbDeviceWrapper. Id queries are forwarded directly, and each
 * interface is wrapped in a UsbInterfaceWrapperImpl. The raw device stays reachable through
 * getUsbDevice.
 */
package com.torlatro.sdk.feature.cardreader.usb.wrapper;

import android.hardware.usb.UsbDevice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;

public final class UsbDeviceWrapperImpl implements UsbDeviceWrapper {
    private final UsbDevice usbDevice;

    public UsbDeviceWrapperImpl(UsbDevice usbDevice) {
        this.usbDevice = usbDevice;
    }

    public final UsbDevice getUsbDevice() {
        return this.usbDevice;
    }

    @Override
    public int getDeviceId() {
        return this.usbDevice.getDeviceId();
    }

    @Override
    public List getInterfaces() {
        // A fresh list is built on each call, with one wrapper per interface index from 0 up to
        // but not including the count. Three interfaces yield wrappers for 0, 1 and 2, and none
        // yields an empty list.
        Iterable<Integer> indices = RangesKt.until(0, this.usbDevice.getInterfaceCount());
        // Presized to the range length; the 10 applies only when the iterable is not a collection.
        ArrayList<UsbInterfaceWrapperImpl> interfaces = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
        Iterator iterator = indices.iterator();
        while (iterator.hasNext()) {
            interfaces.add(new UsbInterfaceWrapperImpl(this.usbDevice.getInterface(((IntIterator) iterator).nextInt())));
        }
        return interfaces;
    }

    @Override
    public int getProductId() {
        return this.usbDevice.getProductId();
    }

    @Override
    public String getProductName() {
        String productName = this.usbDevice.getProductName();
        // The platform may report no product name, so null is replaced by an empty string.
        return productName == null ? "" : productName;
    }

    @Override
    public int getVendorId() {
        return this.usbDevice.getVendorId();
    }
}
