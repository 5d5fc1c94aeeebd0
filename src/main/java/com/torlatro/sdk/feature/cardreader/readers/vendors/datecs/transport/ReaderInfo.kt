/*
 * Holds a reader's identity: serial number, model, color, and a Bluetooth address that may be
 * null.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel

data class ReaderInfo(
    val serialNumber: String,
    val readerModel: ReaderModel,
    val readerColor: ReaderColor,
    val bluetoothAddress: String?
)
