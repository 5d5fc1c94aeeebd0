package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi

import com.torlatro.sdk.feature.cardreader.bluetooth.Bluetooth
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.ReaderTransport
import com.torlatro.sdk.feature.cardreader.usb.UsbManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow

internal interface TransportReaderWriterRepository {
    val connections: StateFlow<Map<String, ReaderWithConnection>>

    suspend fun cancelBluetoothConnection(address: String)

    suspend fun disconnect(serialNumber: String)

    suspend fun disconnectFromDock(serialNumber: String)

    suspend fun read(serialNumber: String): ByteArray?

    suspend fun requestBluetoothConnection(address: String)

    suspend fun write(serialNumber: String, bytes: ByteArray): Boolean

    companion object {
        private var repository: TransportReaderWriterRepository? = null

        /**
         * Returns null when multi-connection is disabled. The flag is checked before the cache, so
         * a disabled call returns null even when an instance already exists; only the first
         * enabled call's usbManager and bluetooth are used.
         */
        @Synchronized
        fun create(usbManager: UsbManager, bluetooth: Bluetooth, multiConnectionEnabled: Boolean): TransportReaderWriterRepository? {
            if (!multiConnectionEnabled) {
                return null
            }
            return repository ?: TransportReaderWriterRepositoryImpl(
                Dispatchers.IO,
                bluetooth,
                usbManager,
                TransportReaderWriter.FactoryImpl(usbManager),
                ReaderTransport.FactoryImpl()
            ).also { repository = it }
        }
    }
}
