package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi;

import com.torlatro.sdk.feature.cardreader.bluetooth.Bluetooth;
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.ReaderTransport;
import com.torlatro.sdk.feature.cardreader.usb.UsbManager;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.StateFlow;

public interface TransportReaderWriterRepository {
    public final static Companion Companion = new Companion();

    Object cancelBluetoothConnection(String readerUuid, Continuation<? super Unit> continuation);

    Object disconnect(String readerUuid, Continuation<? super Unit> continuation);

    Object disconnectFromDock(String readerUuid, Continuation<? super Unit> continuation);

    StateFlow<Map<String, ReaderWithConnection>> getConnections();

    Object read(String readerUuid, Continuation<? super byte[]> continuation);

    Object requestBluetoothConnection(String readerUuid, Continuation<? super Unit> continuation);

    Object write(String readerUuid, byte[] bytes, Continuation<? super Boolean> continuation);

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
