/*
 * Defines the reader transport repository: suspending Bluetooth connect and cancel, disconnect and
 * transport listing calls keyed by reader UUID, plus a flow of multi-connection transports. Its
 * companion builds one instance lazily under a lock. On that first call it reads the
 * multi-connection feature flag once. It then wires USB and dock transport factories into the
 * implementation, and adds a multi-reader factory only when the flag is on.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport;

import com.torlatro.sdk.feature.cardreader.bluetooth.Bluetooth;
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi.MultiReaderTransport;
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi.TransportReaderWriterRepository;
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.usb.DockReaderTransport;
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.usb.UsbReaderTransport;
import com.torlatro.sdk.feature.cardreader.usb.UsbFeatureManager;
import com.torlatro.sdk.feature.cardreader.usb.UsbManager;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.StateFlow;

public interface ReaderTransportRepository extends ConnectedReaderInfoProvider {
    Companion Companion = new Companion();

    Object cancelBluetoothConnection(String readerUuid, Continuation continuation);

    Object disconnect(String readerUuid, Continuation continuation);

    StateFlow getMultiConnectionTransports();

    Object getTransports(Continuation continuation);

    boolean isMultiReaderConnectionEnabled();

    Object requestBluetoothConnection(String readerUuid, Continuation continuation);

    public static final class Companion {
        /**
         * Kept for the rest of the process; once it is set, later create calls return it and
         * ignore their arguments.
         */
        private static ReaderTransportRepository instance;

        private Companion() {
        }

        /**
         * Synchronized so that concurrent first calls build only one instance.
         */
        public final synchronized ReaderTransportRepository create(UsbManager usbManager, Bluetooth bluetooth) {
            ReaderTransportRepository readerTransportRepository;
            if (instance == null) {
                UsbFeatureManager featureManager = UsbFeatureManager.Companion.create();
                // The flag is read only on first creation, so a later change to the feature value
                // does not rebuild the repository.
                boolean booleanValue = ((Boolean) featureManager.getMultiConnectionFeature().getValue()).booleanValue();
                // Null when multi-reader connection is disabled
                TransportReaderWriterRepository readerWriterRepository = TransportReaderWriterRepository.Companion.create(usbManager, bluetooth, booleanValue);
                // The multi-reader factory and its repository are passed as a pair: both are null
                // when the flag is off, and both are set when it is on.
                instance = new ReaderTransportRepositoryImpl(Dispatchers.getIO(), featureManager, usbManager, new UsbReaderTransport.FactoryImpl(usbManager), new DockReaderTransport.FactoryImpl(usbManager), readerWriterRepository != null ? new MultiReaderTransport.FactoryImpl(readerWriterRepository) : null, readerWriterRepository, booleanValue);
            }
            readerTransportRepository = instance;
            return readerTransportRepository;
        }
    }
}
