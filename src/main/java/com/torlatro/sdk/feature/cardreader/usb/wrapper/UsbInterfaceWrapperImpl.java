/*
 * Adapts an Android UsbInterface to UsbInterfaceWrapper and wraps each endpoint in a
 * UsbEndpointWrapperImpl on request. UsbDeviceWrapperImpl.getInterfaces creates these wrappers.
 */
package com.torlatro.sdk.feature.cardreader.usb.wrapper;

import android.hardware.usb.UsbInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;

public final class UsbInterfaceWrapperImpl implements UsbInterfaceWrapper {

    private final UsbInterface usbInterface;

    public UsbInterfaceWrapperImpl(UsbInterface usbInterface) {
        this.usbInterface = usbInterface;
    }

    public final UsbInterface getUsbInterface() {
        return this.usbInterface;
    }

    @Override
    public List getEndpoints() {
        // A new list is built per call from endpoint indices 0 until the count. Two endpoints give
        // wrappers for 0 and 1, and repeated calls return distinct wrapper objects.
        Iterable<Integer> indices = RangesKt.until(0, this.usbInterface.getEndpointCount());
        ArrayList<UsbEndpointWrapperImpl> endpoints = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
        Iterator iterator = indices.iterator();
        while (iterator.hasNext()) {
            endpoints.add(new UsbEndpointWrapperImpl(this.usbInterface.getEndpoint(((IntIterator) iterator).nextInt())));
        }
        return endpoints;
    }

    @Override
    public int getId() {
        return this.usbInterface.getId();
    }
}
