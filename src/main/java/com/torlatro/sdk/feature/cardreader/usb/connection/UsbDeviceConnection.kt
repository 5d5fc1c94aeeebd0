package com.torlatro.sdk.feature.cardreader.usb.connection

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.Channel

interface UsbDeviceConnection {
    suspend fun close()

    /**
     * Incoming data arrives on this channel; writes report success later through the returned
     * Deferred.
     */
    val dataChannel: Channel<ByteArray>

    fun initChip(): Boolean

    fun write(data: ByteArray): Deferred<Boolean>
}
