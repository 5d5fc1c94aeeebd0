/*
 * Marks reader transports that run through the shared multi-connection repository, with a factory
 * that binds one such transport to a reader UUID.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi;

import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.ReaderTransport;

public interface MultiReaderTransport extends ReaderTransport {
    public interface Factory {
        MultiReaderTransport create(String readerUuid);
    }

    public static final class FactoryImpl implements Factory {
        private final TransportReaderWriterRepository readerWriterRepository;

        public FactoryImpl(TransportReaderWriterRepository transportReaderWriterRepository) {
            this.readerWriterRepository = transportReaderWriterRepository;
        }

        @Override // com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi.MultiReaderTransport.Factory
        public MultiReaderTransport create(String readerUuid) {
            // All transports from one factory share the same repository, while each one gets its
            // own new ReaderTransport factory.
            return new MultiReaderTransportImpl(readerUuid, new ReaderTransport.FactoryImpl(), this.readerWriterRepository);
        }
    }
}
