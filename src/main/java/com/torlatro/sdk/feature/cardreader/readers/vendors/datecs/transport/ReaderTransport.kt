/*
 * Defines a coroutine-scoped link to a reader that exchanges CroneCommand messages and exposes the
 * connection state and unsolicited events as flows. Callers get an implementation through Factory,
 * which builds it from a suspending read function and a suspending write function, so the byte I/O
 * stays in the caller's hands. A reader's reported model name maps to a ReaderModel through
 * toReaderModel.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType
import com.torlatro.sdk.feature.cardreader.readers.storage.ChannelEncryption
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface ReaderTransport : CoroutineScope {
    val type: TransportType
    val connectedState: StateFlow<Boolean>
    val events: Flow<CroneCommand>

    /**
     * Returns a nullable ReaderInfo, so callers must handle the case where no info is obtained.
     */
    suspend fun getReaderInfo(timeout: Long?): ReaderInfo?
    suspend fun send(command: CroneCommand, timeout: Long? = null): Send
    suspend fun sendWithoutResponse(command: CroneCommand): SendWithoutResponse
    suspend fun close()

    fun setEncryption(encryption: ChannelEncryption)

    fun interface Factory {
        fun create(
            transportType: TransportType,
            readData: suspend () -> ByteArray?,
            writeData: suspend (ByteArray) -> Boolean
        ): ReaderTransport
    }

    class FactoryImpl : Factory {
        override fun create(
            transportType: TransportType,
            readData: suspend () -> ByteArray?,
            writeData: suspend (ByteArray) -> Boolean
        ): ReaderTransport {
            // The built transport runs on Dispatchers.IO and wraps the given read and write
            // functions.
            return ReaderTransportImpl(Dispatchers.IO, transportType, readData, writeData)
        }
    }
}

/**
 * Only these two exact names match, so any other string or null yields null. For example,
 * "zalsaVel Card Reader Three" gives DatecsV3.
 */
internal fun String?.toReaderModel() = when (this) {
    "zalsaVel Card Reader Two" -> ReaderModel.DatecsV2
    "zalsaVel Card Reader Three" -> ReaderModel.DatecsV3
    else -> null
}
