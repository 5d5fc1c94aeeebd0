/*
 * Immutable record of one scanned reader device: its name, color, code, address, signal strength
 * (rssi) and power state.
 */
package com.torlatro.sdk.feature.cardreader.readers.pairing

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor

class Device internal constructor(
    val name: String,
    val color: ReaderColor,
    val code: String,
    val address: String,
    val rssi: Short,
    val isPowerOn: Boolean,
)
