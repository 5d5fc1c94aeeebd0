/*
 * Builds the transport helper for card readers. One factory call wires the IO dispatcher, the
 * given USB manager and a transport repository built from that USB manager and Bluetooth into a
 * single implementation. That implementation offers suspend operations to get a transport,
 * disconnect and wait for a USB device to attach.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.usb;

import com.torlatro.sdk.feature.cardreader.bluetooth.Bluetooth;
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.ReaderTransportRepository;
import com.torlatro.sdk.feature.cardreader.usb.UsbManager;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.Dispatchers;

public interface ReaderTransportUtil {

    Companion Companion_2 = Companion.$$INSTANCE;

    /**
     * In suspend style, the continuation receives the result, and the returned Object is either
     * that result or the coroutine runtime's suspension marker.
     */
    Object getTransport(Continuation continuation);

    Object disconnect(Continuation continuation);

    Object waitForUsbDeviceAttachment(Continuation continuation);

    boolean isMultiReaderConnectionEnabled();

    public static final class Companion {

        static final Companion $$INSTANCE = new Companion();

        /**
         * Creates a new [ReaderTransportUtil].
         */
        public final ReaderTransportUtil create(UsbManager usbManager, Bluetooth bluetooth, String deviceId, String deviceInstanceId, String packageName) {
            // The dispatcher is fixed to Dispatchers.getIO() here, so callers of create cannot
            // choose it. The same usbManager goes both to the implementation and to the
            // repository.
            return new ReaderTransportUtilImpl(Dispatchers.getIO(), usbManager, ReaderTransportRepository.Companion.create(usbManager, bluetooth), deviceId, deviceInstanceId, packageName);
        }

        private Companion() {
        }
    }
}
