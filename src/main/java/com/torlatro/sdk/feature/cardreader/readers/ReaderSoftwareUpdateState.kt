/*
 * Models a reader software update as one of five states: unknown, up to date, in progress, failed
 * or rebooting. The last three each carry an elapsed-realtime timestamp, plus progress or an
 * error.
 */
package com.torlatro.sdk.feature.cardreader.readers

import com.torlatro.sdk.feature.cardreader.readers.core.update.UpdateReaderError

internal sealed class ReaderSoftwareUpdateState {
    object Unknown : ReaderSoftwareUpdateState()
    object UpToDate : ReaderSoftwareUpdateState()
    class InProgress(
        val progress: Double,
        val startTimeInElapsedRealtime: Long,
    ) : ReaderSoftwareUpdateState()

    class Failed(
        val error: UpdateReaderError,
        val stopTimeInElapsedRealtime: Long,
    ) : ReaderSoftwareUpdateState()

    class Rebooting(
        val rebootingTimeInElapsedRealtime: Long,
    ) : ReaderSoftwareUpdateState()
}
