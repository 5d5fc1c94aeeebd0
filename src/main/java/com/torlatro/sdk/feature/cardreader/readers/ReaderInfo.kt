/*
 * Creates and copies CardReaderStats, and each call returns a new CardReaderStatsImpl. One copy
 * overload replaces whole fields. The other rebuilds the battery state from a charging flag and a
 * level and keeps the other fields.
 */
package com.torlatro.sdk.feature.cardreader.readers

import com.torlatro.sdk.feature.cardreader.readers.core.CardPresenceState
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderStats
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderBatteryState
import com.torlatro.sdk.feature.cardreader.readers.core.update.ReaderUpdateStatus

/**
 * Called with no arguments, the stats start with unknown card presence, unknown battery and an
 * up-to-date status.
 */
internal fun CardReaderStats.Companion.create(
    cardPresenceState: CardPresenceState = CardPresenceState.Unknown,
    batteryState: ReaderBatteryState = ReaderBatteryState.Unknown,
    updateStatus: ReaderUpdateStatus = ReaderUpdateStatus.UpToDate
): CardReaderStats = CardReaderStatsImpl(cardPresenceState, batteryState, updateStatus)

internal fun CardReaderStats.copy(
    cardPresenceState: CardPresenceState = this.cardPresenceState,
    updateStatus: ReaderUpdateStatus = this.updateStatus,
    batteryState: ReaderBatteryState = this.batteryState
): CardReaderStats = CardReaderStatsImpl(
    cardPresenceState = cardPresenceState,
    batteryState = batteryState,
    updateStatus = updateStatus
)

/**
 * An Unknown battery maps to -1, so the level-based copy always has an integer to pass on.
 */
private fun ReaderBatteryState.toCurrentLevel(): Int = when (this) {
    is ReaderBatteryState.NotCharging -> level
    is ReaderBatteryState.Charging -> level
    is ReaderBatteryState.Unknown -> -1
}

/**
 * For a Charging state at level 40, copy(isCharging = false) calls
 * ReaderBatteryState.create(false, 40); starting from Unknown, copy(isCharging = true) passes
 * level -1.
 */
internal fun CardReaderStats.copy(
    isCharging: Boolean = batteryState is ReaderBatteryState.Charging,
    level: Int = batteryState.toCurrentLevel()
): CardReaderStats = CardReaderStatsImpl(
    cardPresenceState = cardPresenceState,
    batteryState = ReaderBatteryState.create(isCharging, level),
    updateStatus = updateStatus
)
