/*
 * Builds a connection class chosen by device type, with each class getting the same IO dispatcher,
 * wrapper and endpoints. It then initializes the chip. Only a connection whose chip initialized is
 * returned; otherwise the connection is closed and null is returned.
 */
package com.torlatro.sdk.feature.cardreader.usb.connection

import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.usb.UsbDevice
import com.torlatro.sdk.feature.cardreader.usb.UsbDeviceType
import com.torlatro.sdk.feature.cardreader.usb.wrapper.UsbDeviceConnectionWrapper
import kotlinx.coroutines.CoroutineDispatcher

class UsbDeviceConnectionFactoryImpl(
    private val ioDispatcher: CoroutineDispatcher
) : UsbDeviceConnectionFactory {

    private val logger = Log["UsbDeviceConnectionFactory"]

    override suspend fun create(
        device: UsbDevice,
        wrapper: UsbDeviceConnectionWrapper,
        endpoints: ReadWriteEndpoints
    ): UsbDeviceConnection? {
        // The when covers each UsbDeviceType, so adding a type forces a new branch here.
        val connection = when (device.type) {
            UsbDeviceType.Default -> DefaultUsbDeviceConnection(ioDispatcher, wrapper, endpoints)
            UsbDeviceType.FT232R -> FT232RUsbDeviceConnection(ioDispatcher, wrapper, endpoints)
        }

        val isChipInitialized = connection.initChip()
        if (!isChipInitialized) {
            logger.e("Cannot initialize chip for device: $device")
            // Closed before null is returned, so the failed connection is not left open for the
            // caller to discard.
            connection.close()
        }
        return if (isChipInitialized) connection else null
    }
}
