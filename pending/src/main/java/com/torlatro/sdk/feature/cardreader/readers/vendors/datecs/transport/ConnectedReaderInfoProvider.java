/*
 * Declares a suspending lookup of connected reader info and a companion factory that returns the
 * shared transport repository, so callers reach that singleton through this narrower interface.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport;

import com.torlatro.sdk.feature.cardreader.bluetooth.Bluetooth;
import com.torlatro.sdk.feature.cardreader.usb.UsbManager;

import kotlin.coroutines.Continuation;

public interface ConnectedReaderInfoProvider {
    Companion Companion = new Companion();

    Object getConnectedReaderInfoList(Continuation continuation);

    public static final class Companion {
        private Companion() {
        }

        public final ConnectedReaderInfoProvider create(UsbManager usbManager, Bluetooth bluetooth) {
            return ReaderTransportRepository.Companion.create(usbManager, bluetooth);
        }
    }
}
