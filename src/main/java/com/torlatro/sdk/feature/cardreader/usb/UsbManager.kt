package com.torlatro.sdk.feature.cardreader.usb

import android.content.Context
import com.torlatro.sdk.feature.cardreader.usb.connection.UsbDeviceConnectionFactoryImpl
import com.torlatro.sdk.feature.cardreader.usb.wrapper.UsbDeviceWrapper
import com.torlatro.sdk.feature.cardreader.usb.wrapper.UsbManagerWrapperImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Manager that provides easier to handle api for binding devices and establishing connection with them.
 *
 * Should provide all necessary features to satisfy all different usb devices and their types.
 *
 * @see UsbManagerImpl
 */
interface UsbManager {
    companion object {
        @Volatile
        private var instance: UsbManager? = null

        /**
         * Synchronized so concurrent first calls build only one UsbManagerImpl. Every later call
         * returns that same instance and ignores the context passed in.
         */
        @Synchronized
        fun create(context: Context): UsbManager =
            instance ?: let {
                // The manager and its connection factory are both given Dispatchers.IO.
                instance = UsbManagerImpl(
                    ioDispatcher = Dispatchers.IO,
                    usbManagerWrapper = UsbManagerWrapperImpl(context),
                    deviceConnectionFactory = UsbDeviceConnectionFactoryImpl(
                        ioDispatcher = Dispatchers.IO
                    )
                )
                // Not null here, because it was assigned just above while the lock is still held.
                instance!!
            }
    }

    /**
     * Flow of attach devices.
     */
    val deviceAttachments: Flow<UsbDevice>

    /**
     * Event on successful connection to device.
     */
    val deviceConnectionEvents: SharedFlow<DeviceConnectionEvent>

    /**
     * Currently connected devices.
     */
    val connectedDevices: StateFlow<Set<UsbDevice>>

    /**
     * Event on device attachment.
     */
    val deviceAttachmentEvents: SharedFlow<DeviceAttachmentEvent>

    /**
     * Close connection with device.
     */
    suspend fun close(device: UsbDevice)

    /**
     * Write [bytes] into specified [device] with active connection.
     */
    suspend fun write(device: UsbDevice, bytes: ByteArray): Boolean

    /**
     * Provide all currently attached to the system devices.
     */
    fun getAttachedDevices(refresh: Boolean = true): List<UsbDevice>

    /**
     * Read bytes from specified [device] with active connection.
     */
    suspend fun read(device: UsbDevice): ByteArray?
}

/**
 * Device type comes from vendor and product IDs alone; every other field is copied from the
 * wrapper.
 */
internal fun UsbDeviceWrapper.toUsbDevice(): UsbDevice =
    UsbDevice(deviceId, vendorId, productId, productName, parseType(this))

// FTDI vendor 0x0403, FT232R product 0x6001
private fun parseType(device: UsbDeviceWrapper): UsbDeviceType =
    if (device.vendorId == 0x0403 && device.productId == 0x6001) UsbDeviceType.FT232R else UsbDeviceType.Default
