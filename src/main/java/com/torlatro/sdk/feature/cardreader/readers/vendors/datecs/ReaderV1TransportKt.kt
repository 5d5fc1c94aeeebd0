/*
 * Provides a lazily created Transport sub-logger of the DatecsReaderV1 log and the standard
 * Bluetooth Serial Port Profile UUID.
 */
@file:JvmName("ReaderV1TransportKt")

package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.commons.util.Log
import java.util.UUID

internal val Log.Companion.DatecsReaderV1Transport
    by lazy { Log.Companion.DatecsReaderV1["Transport"] }

internal val SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
