package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi;

import com.torlatro.sdk.feature.cardreader.bluetooth.Bluetooth;
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.ReaderTransport;
import com.torlatro.sdk.feature.cardreader.usb.UsbManager;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.StateFlow;

public interface TransportReaderWriterRepository {
    public final static Companion Companion = new Companion();

    Object cancelBluetoothConnection(String readerUuid, Continuation continuation);

    Object disconnect(String readerUuid, Continuation continuation);

    Object disconnectFromDock(String readerUuid, Continuation continuation);

    StateFlow getConnections();

    Object read(String readerUuid, Continuation continuation);

    Object requestBluetoothConnection(String readerUuid, Continuation continuation);

    Object write(String readerUuid, byte[] bytes, Continuation continuation);

    public final class Companion {
        private static TransportReaderWriterRepository repository;

        private Companion() {
        }

        // Returns null when multi-connection is disabled
        public final synchronized TransportReaderWriterRepository create(UsbManager usbManager, Bluetooth bluetooth, boolean multiConnectionEnabled) {
            // The flag is checked before the cache, so a disabled call returns null even when an
            // instance already exists.
            if (!multiConnectionEnabled) {
                return null;
            }
            // Only the first enabled call's usbManager and bluetooth are used; later calls get the
            // cached repository.
            TransportReaderWriterRepository transportReaderWriterRepository = repository;
            if (transportReaderWriterRepository != null) {
                return transportReaderWriterRepository;
            }
            TransportReaderWriterRepository transportReaderWriterRepositoryImpl = new TransportReaderWriterRepositoryImpl(Dispatchers.getIO(), bluetooth, usbManager, new TransportReaderWriter.FactoryImpl(usbManager), new ReaderTransport.FactoryImpl());
            repository = transportReaderWriterRepositoryImpl;
            return transportReaderWriterRepositoryImpl;
        }
    }
}
