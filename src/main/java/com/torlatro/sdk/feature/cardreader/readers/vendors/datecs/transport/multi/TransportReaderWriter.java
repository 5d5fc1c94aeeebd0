/*
 * Sets the byte-level contract for one reader link: suspending read, write and disconnect, plus
 * its transport type and a ReaderConnection describing it. The factory picks the concrete class by
 * link kind. The USB and dock versions share the USB manager the factory holds, while the
 * Bluetooth version takes only the peripheral.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi;

import com.torlatro.sdk.feature.cardreader.bluetooth.Peripheral;
import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType;
import com.torlatro.sdk.feature.cardreader.usb.UsbDevice;
import com.torlatro.sdk.feature.cardreader.usb.UsbManager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface TransportReaderWriter {
    /**
     * Completes with Unit once the link is closed.
     */
    Object disconnect(Continuation<? super Unit> continuation);

    ReaderConnection getAsConnection();

    TransportType getType();

    Object read(Continuation<? super byte[]> continuation);

    /**
     * Completes with a Boolean result for the write.
     */
    Object write(byte[] bytes, Continuation<? super Boolean> continuation);

    public interface Factory {
        TransportReaderWriter createBluetooth(Peripheral peripheral);

        TransportReaderWriter createDock(UsbDevice usbDevice);

        TransportReaderWriter createUsb(UsbDevice usbDevice);
    }

    public static final class FactoryImpl implements Factory {
        private final UsbManager usbManager;

        public FactoryImpl(UsbManager usbManager) {
            this.usbManager = usbManager;
        }

        @Override // com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi.TransportReaderWriter.Factory
        public TransportReaderWriter createBluetooth(Peripheral peripheral) {
            // Bluetooth needs no USB manager, so the held manager is not used here.
            return new BluetoothTransportReaderWriter(peripheral);
        }

        @Override // com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi.TransportReaderWriter.Factory
        public TransportReaderWriter createDock(UsbDevice usbDevice) {
            return new DockUsbTransportReaderWriter(this.usbManager, usbDevice);
        }

        @Override // com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi.TransportReaderWriter.Factory
        public TransportReaderWriter createUsb(UsbDevice usbDevice) {
            return new UsbTransportReaderWriter(this.usbManager, usbDevice);
        }
    }
}
