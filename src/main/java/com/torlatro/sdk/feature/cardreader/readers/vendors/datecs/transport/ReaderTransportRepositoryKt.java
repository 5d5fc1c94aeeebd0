/*
 * Holds the wired reader whitelist: USB product and vendor ID pairs, the wired reader model list,
 * and a converter from a USB device to that pair form.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport;

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;
import com.torlatro.sdk.feature.cardreader.usb.UsbDevice;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

public abstract class ReaderTransportRepositoryKt {
    /**
     * Each pair is (product ID, vendor ID), matching the argument order used in
     * toSupportedUsbDevice; five of the six entries share one vendor ID.
     */
    static final Set SUPPORTED_USB_DEVICES = SetsKt.setOf(new SupportedUsbDevice(42666, 0x2A29), new SupportedUsbDevice(42667, 0x2A29), new SupportedUsbDevice(42668, 0x2A29), new SupportedUsbDevice(42669, 0x2A29), new SupportedUsbDevice(42670, 0x2A29), new SupportedUsbDevice(24577, 1027));
    static final List SUPPORTED_READER_MODELS_WIRED = CollectionsKt.listOf(ReaderModel.DatecsV3);

    /**
     * Puts a device into the same pair form so it can be looked up in SUPPORTED_USB_DEVICES.
     */
    static final SupportedUsbDevice toSupportedUsbDevice(UsbDevice usbDevice) {
        return new SupportedUsbDevice(usbDevice.getProductId(), usbDevice.getVendorId());
    }
}
