/*
 * Flattens a card reader's info and battery state into one snapshot for the selected reader,
 * reducing the battery state to a three-way status. The stats constructor pulls the battery state
 * out of the stats and passes it to the battery-state constructor. That constructor copies each
 * info field one by one and then calls the primary constructor.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderStats
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderBatteryState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCapabilities
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderSoftwareInfo

internal class SelectedReaderInfo(
    val tag: String,
    val model: ReaderModel,
    val name: String,
    val color: ReaderColor,
    val serial: String,
    val capabilities: ReaderCapabilities,
    val software: ReaderSoftwareInfo,
    val batteryStatus: BatteryStatus,
) {
    /**
     * Only the battery state is taken from the stats; all other stats are dropped.
     */
    constructor(tag: String, info: CardReaderInfo, stats: CardReaderStats) : this(
        tag,
        info,
        stats.batteryState
    )

    constructor(tag: String, info: CardReaderInfo, batteryState: ReaderBatteryState) : this(
        tag,
        model = info.model,
        name = info.name,
        color = info.color,
        serial = info.serial,
        capabilities = info.capabilities,
        software = info.software,
        batteryStatus = when {
            // Charging wins whatever the level. Any battery state other than the two handled kinds
            // falls back to NotCharging.
            batteryState is ReaderBatteryState.Charging -> BatteryStatus.Charging
            batteryState is ReaderBatteryState.NotCharging -> when {
                // The low threshold includes 30 itself: level 30 gives LowLevel and 31 gives
                // NotCharging. A charging reader is never reported as low.
                batteryState.level <= 30 -> BatteryStatus.LowLevel
                else -> BatteryStatus.NotCharging
            }

            else -> BatteryStatus.NotCharging
        },
    )
}
