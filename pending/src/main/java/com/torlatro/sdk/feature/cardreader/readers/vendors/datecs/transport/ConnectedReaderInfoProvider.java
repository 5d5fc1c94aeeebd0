package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport;

import com.torlatro.sdk.feature.cardreader.bluetooth.Bluetooth;
import com.torlatro.sdk.feature.cardreader.usb.UsbManager;

import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi.ReaderWithConnection;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface ConnectedReaderInfoProvider {
    Companion Companion = new Companion();

    Object getConnectedReaderInfoList(Continuation<? super List<ReaderWithConnection>> continuation);

    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns the shared ReaderTransportRepository singleton, so the usbManager and bluetooth
         * passed here are ignored after the first call.
         */
        public final ConnectedReaderInfoProvider create(UsbManager usbManager, Bluetooth bluetooth) {
            return ReaderTransportRepository.Companion.create(usbManager, bluetooth);
        }
    }
}
