package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport

import com.torlatro.sdk.feature.cardreader.bluetooth.Bluetooth
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi.MultiReaderTransport
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi.TransportReaderWriterRepository
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.usb.DockReaderTransport
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.usb.UsbReaderTransport
import com.torlatro.sdk.feature.cardreader.usb.UsbFeatureManager
import com.torlatro.sdk.feature.cardreader.usb.UsbManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow

internal interface ReaderTransportRepository : ConnectedReaderInfoProvider {
    val multiConnectionTransports: StateFlow<Map<String, TransportWithReaderInfo>>

    suspend fun cancelBluetoothConnection(serialNumber: String)

    suspend fun disconnect(serialNumber: String)

    suspend fun getTransports(): List<TransportWithReaderInfo>

    fun isMultiReaderConnectionEnabled(): Boolean

    suspend fun requestBluetoothConnection(serialNumber: String)

    companion object {
        private var instance: ReaderTransportRepository? = null

        /**
         * Synchronized lazy singleton: only the first call's usbManager and bluetooth are used,
         * and later calls get the same instance whatever they pass.
         */
        @Synchronized
        fun create(usbManager: UsbManager, bluetooth: Bluetooth): ReaderTransportRepository =
            instance ?: run {
                val featureManager = UsbFeatureManager.Companion_2.create()
                // The multi-connection flag is read once, at creation. A later change to the
                // feature value does not reach the cached instance.
                val multiConnectionEnabled = featureManager.multiConnectionFeature.value
                // Null when multi-reader connection is disabled
                val readerWriterRepository =
                    TransportReaderWriterRepository.create(usbManager, bluetooth, multiConnectionEnabled)
                ReaderTransportRepositoryImpl(
                    Dispatchers.IO,
                    featureManager,
                    usbManager,
                    UsbReaderTransport.FactoryImpl(usbManager),
                    DockReaderTransport.FactoryImpl(usbManager),
                    readerWriterRepository?.let { MultiReaderTransport.FactoryImpl(it) },
                    readerWriterRepository,
                    multiConnectionEnabled
                ).also { instance = it }
            }
    }
}
