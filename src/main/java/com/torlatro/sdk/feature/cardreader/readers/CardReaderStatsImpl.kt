/*
 * Bundles a card presence state, a reader battery state and an update status into one read-only
 * value that fills the three CardReaderStats properties from its constructor.
 */
package com.torlatro.sdk.feature.cardreader.readers

import com.torlatro.sdk.feature.cardreader.readers.core.CardPresenceState
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderStats
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderBatteryState
import com.torlatro.sdk.feature.cardreader.readers.core.update.ReaderUpdateStatus

internal class CardReaderStatsImpl(
    override val cardPresenceState: CardPresenceState,
    override val batteryState: ReaderBatteryState,
    override val updateStatus: ReaderUpdateStatus
) : CardReaderStats
