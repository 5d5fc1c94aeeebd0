/*
 * Supplies the transport's logger and the Bluetooth UUIDs of the reader's main service and its
 * four characteristics.
 */
@file:JvmName("ReaderV2TransportKt")

package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.commons.util.Log

import java.util.UUID

/**
 * Lazy, so the named Log is only created the first time the extension property is read.
 */
private val datecsReaderV2TransportDelegate: Lazy<Log> =
    lazy { Log.DatecsReaderV2.get("Transport") }

val Log.Companion.datecsReaderV2Transport: Log
    get() {
        return datecsReaderV2TransportDelegate.value
    }

/**
 * Built from the two 64-bit halves of the UUID rather than parsed from a string like the
 * characteristic UUIDs.
 */
val DATECS_V2_MAIN_SERVICE_UUID = UUID(5009019170844404319L, 3045458486284692145L)

internal val DATECS_V2_CHARACTERISTIC_PW = UUID.fromString("5aaa36f3-663e-55dd-fe3b-eea441abf1ae")
internal val DATECS_V2_CHARACTERISTIC_RX = UUID.fromString("1fc1aa53-c454-cc24-2a76-e654afec4d9e")
internal val DATECS_V2_CHARACTERISTIC_TX = UUID.fromString("c20de3bd-f3ef-40aa-314e-fab34daba1d4")
internal val DATECS_V2_CHARACTERISTIC_CN = UUID.fromString("5e5314e2-2f7d-e430-550a-ff025e54feae")
