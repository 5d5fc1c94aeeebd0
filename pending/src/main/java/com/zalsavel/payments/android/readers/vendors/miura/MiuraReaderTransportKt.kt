/*
 * Holds transport timing constants, the SPP_UUID identifier and a lazily created
 * Log.MiuraReaderTransport.
 */
@file:JvmName("MiuraReaderTransportKt")

package com.zalsavel.payments.android.readers.vendors.miura

import com.zalsavel.android.commons.util.Log
import java.util.UUID

private const val COMMAND_TIMEOUT_SEC = 30L
private val miuraReaderTransportDelegate = lazy(MiuraReaderTransportLogInitializer())
/**
 * Parsed once, when the file class is initialised. UUID.fromString throws IllegalArgumentException
 * on a malformed string.
 */
internal val SPP_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb")

val Log.Companion.MiuraReaderTransport: Log get() = miuraReaderTransportDelegate.value
