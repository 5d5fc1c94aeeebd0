/*
 * Read-only view of a reader's battery, card presence and update status; the empty companion lets
 * extension functions hang off CardReaderStats.
 */
package com.torlatro.sdk.feature.cardreader.readers.core

import com.torlatro.sdk.feature.cardreader.readers.core.update.ReaderUpdateStatus

interface CardReaderStats {
    val batteryState: ReaderBatteryState
    val cardPresenceState: CardPresenceState
    val updateStatus: ReaderUpdateStatus

    companion object
}
