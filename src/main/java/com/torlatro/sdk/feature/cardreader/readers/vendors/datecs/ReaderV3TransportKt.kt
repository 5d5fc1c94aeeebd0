@file:JvmName("ReaderV3TransportKt")

package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.commons.util.Log

import java.util.UUID

/**
 * Built on first access, then reused.
 */
private val datecsReaderV3TransportDelegate: Lazy<Log> =
    lazy { Log.DatecsReaderV3.get("Transport") }

val Log.Companion.datecsReaderV3Transport: Log
    get() {
        return datecsReaderV3TransportDelegate.value
    }

/**
 * The tree holds no value for the V3 main service, CN and PW ids: these are fixed ids chosen here,
 * and a V3 reader stand-in must advertise them (the service, with CN, PW, RX and TX under it). The
 * service id differs from the V2 one, since the scanner tells the models apart by it.
 */
val DATECS_V3_MAIN_SERVICE_UUID: UUID = UUID.fromString("7d3a0c10-5e2b-4f61-9c4e-0b8f2a6d3301")

internal val DATECS_V3_CHARACTERISTIC_PW: UUID = UUID.fromString("7d3a0c11-5e2b-4f61-9c4e-0b8f2a6d3301")
internal val DATECS_V3_CHARACTERISTIC_CN: UUID = UUID.fromString("7d3a0c12-5e2b-4f61-9c4e-0b8f2a6d3301")

/**
 * RX and TX as the multi-reader transport declares them (transport.multi.TransportReaderWriterKt).
 */
internal val DATECS_V3_CHARACTERISTIC_RX: UUID = UUID.fromString("1fc1aa53-c454-cc24-2a76-e654afec4d9e")
internal val DATECS_V3_CHARACTERISTIC_TX: UUID = UUID.fromString("c20de3bd-f3ef-40aa-314e-fab34daba1d4")
