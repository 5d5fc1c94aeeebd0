/*
 * Wraps an Android USB connection so bulk, control and request-based reads can be called from
 * coroutines. Blocking calls run inside runInterruptible, so cancelling the coroutine interrupts
 * the waiting thread. A mutex serializes request-based reads and closing, and guards a
 * per-endpoint cache of UsbRequest objects that readWithUsbRequest fills on demand and close
 * releases before closing the connection.
 */
package com.torlatro.sdk.feature.cardreader.usb.wrapper

import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbRequest
import android.os.Build
import java.nio.ByteBuffer
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class UsbDeviceConnectionWrapperImpl(
    private val connection: UsbDeviceConnection,
) : UsbDeviceConnectionWrapper {
    /**
     * Held by both readWithUsbRequest and close, so the connection cannot close during a read, and
     * two reads never call requestWait at once and take each other's completed requests.
     */
    private val mutex = Mutex()
    /**
     * Holds one initialized UsbRequest per endpoint, reused across reads and touched only under
     * the mutex.
     */
    private val usbRequests = mutableMapOf<UsbEndpoint, UsbRequest>()

    override suspend fun bulkTransfer(
        endpoint: UsbEndpointWrapper,
        buffer: ByteArray,
        timeout: Int,
    ): Int =
        runInterruptible {
            // The whole buffer length is requested, so the result is the number of bytes
            // transferred, or negative on failure.
            connection.bulkTransfer(
                endpoint.endpoint,
                buffer,
                buffer.size,
                timeout,
            )
        }

    override fun claimInterface(usbInterface: UsbInterfaceWrapper) {
        // Passing true forces a kernel driver off the interface if one holds it.
        connection.claimInterface(usbInterface.usbInterface, true)
    }

    override suspend fun close() {
        mutex.withLock {
            // Requests are closed before the connection they were initialized against.
            usbRequests.forEach { (_, usbRequest) ->
                usbRequest.close()
            }

            connection.close()
        }
    }

    override fun controlTransfer(
        requestType: Int,
        request: Int,
        value: Int,
        index: Int,
        buffer: ByteArray,
        offset: Int,
        length: Int,
    ): Int = connection.controlTransfer(requestType, request, value, index, buffer, offset, length)

    override suspend fun readWithUsbRequest(endpointWrapper: UsbEndpointWrapper): ByteArray? =
        mutex.withLock {
            val endpoint = endpointWrapper.endpoint

            val usbRequest =
                usbRequests[endpoint]
                    ?: UsbRequest().apply {
                        val isSuccess =
                            runInterruptible {
                                initialize(connection, endpoint)
                            }

                        if (!isSuccess) {
                            close()
                            return null
                        }

                        usbRequests[endpoint] = this
                    }

            runInterruptible {
                // Sized to one packet, so a single read returns at most maxPacketSize bytes.
                val buffer = ByteBuffer.allocate(endpointWrapper.maxPacketSize)

                // queue(ByteBuffer) is available from API 26; older versions need the deprecated
                // overload with an explicit length.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    usbRequest.queue(buffer)
                } else {
                    @Suppress("DEPRECATION")
                    usbRequest.queue(buffer, endpointWrapper.maxPacketSize)
                }

                // Wait until the request we just queued comes back; requestWait may return other requests first.
                var nextRequest: UsbRequest?
                do {
                    nextRequest = connection.requestWait()
                } while (nextRequest != null && nextRequest != usbRequest)

                // A null from requestWait and an empty buffer both give null, so callers cannot
                // tell an empty packet from a failure.
                if (nextRequest == null || buffer.position() <= 0) {
                    return@runInterruptible null
                }

                // The position counts bytes received; for example, 10 bytes in a 64-byte buffer
                // give a 10-byte array, copied from index 0 after the rewind.
                val array = ByteArray(buffer.position())
                buffer.rewind()
                buffer[array]
                array
            }
        }

    override fun releaseInterface(usbInterface: UsbInterfaceWrapper) {
        connection.releaseInterface(usbInterface.usbInterface)
    }
}
