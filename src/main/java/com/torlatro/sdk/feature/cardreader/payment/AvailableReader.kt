package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderBatteryState

/**
 * Represents an available card reader.
 */
internal class AvailableReader(
    val tag: String,
    val info: CardReaderInfo,
    val batteryState: ReaderBatteryState,
    val isOnline: Boolean,
    internal val reader: Reader,
)
