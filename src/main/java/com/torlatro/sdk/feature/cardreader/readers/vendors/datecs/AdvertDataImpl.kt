package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor

internal class AdvertDataImpl(
    data: ByteArray
) : AdvertData {
    // Bits 5-6 of the first byte hold the power state
    override val powerState =
        when (((if (data.lastIndex >= 0) data[0].toInt() else 0) shr 5) and 3) {
            1 -> ReaderPowerState.PowerOn
            else -> ReaderPowerState.PowerOff
        }

    // Bits 0-4 of the first byte hold the color
    override val color =
        when ((if (data.lastIndex >= 0) data[0].toInt() else 127) shr 0 and 31) {
            0 -> ReaderColor.White
            1 -> ReaderColor.Black
            2 -> ReaderColor.Ocean
            else -> ReaderColor.Unknown
        }
}
