/*
 * Turns readers-manager states into a list of per-reader software update notification states,
 * published through state. Each incoming manager state is folded into the previous notification
 * state. For every connected reader, its last entry, matched by tag, is advanced by a small state
 * machine driven by the reader's update state. Readers that are not connected, or whose entry
 * falls back to NotUpdating, are dropped, and an empty result becomes State.Empty. Updates arrive
 * on the loop passed to the constructor, which init registers with once.
 */
package com.torlatro.sdk.feature.cardreader.readers.update

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.CardReaderState
import com.torlatro.sdk.feature.cardreader.readers.ReaderSoftwareUpdateState
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager
import kotlin.math.ceil

internal class UpdateNotificationStateObserverImpl(manager: ReadersManager, loop: EventsLoop) :
    UpdateNotificationStateObserver, StateObserver<ReadersManager.State> {
    /**
     * Starts as Empty and is replaced on every readers-manager update through onNext.
     */
    override val state: MutableState<UpdateNotificationStateObserver.State> =
        MutableState.create(UpdateNotificationStateObserver.State.Empty)

    init {
        // Observation begins as soon as the object is constructed, and the manager's updates are
        // delivered on loop.
        manager.state.addObserver(this, loop)
    }

    // Keeps only the readers whose notification state is something other than NotUpdating
    private fun onStateChanged(
        previousNotificationState: List<UpdateNotificationState>,
        currentReaderState: List<CardReaderState>
    ): UpdateNotificationStateObserver.State {
        // Only tags present in currentReaderState survive, so an entry in
        // previousNotificationState whose reader has disappeared is lost. A reader with no
        // previous entry starts from NotUpdating. For example, a newly connected reader reporting
        // InProgress with progress 12.3 yields InProgress(tag, 13) through ceil.
        val actualUpdateNotificationState = currentReaderState
            .asSequence()
            .map { reader ->
                reduce(
                    previousNotificationState.firstOrNull { it.tag == reader.tag }
                        ?: UpdateNotificationState.NotUpdating(reader.tag),
                    reader
                )
            }
            .filterNot { it is UpdateNotificationState.NotUpdating }
            .toList()

        return when {
            actualUpdateNotificationState.isEmpty() -> UpdateNotificationStateObserver.State.Empty
            else -> UpdateNotificationStateObserver.State.HasUpdates(actualUpdateNotificationState)
        }
    }

    /**
     * Only a Connected reader can keep or gain a notification. Any other reader state resets to
     * NotUpdating for the same tag, which onStateChanged then filters out.
     */
    private fun reduce(
        previousNotificationState: UpdateNotificationState,
        currentReaderState: CardReaderState
    ): UpdateNotificationState {

        return when (currentReaderState) {
            is CardReaderState.Connected -> when (previousNotificationState) {
                is UpdateNotificationState.NotUpdating -> previousNotificationState.reduce(currentReaderState.updateState)
                is UpdateNotificationState.InProgress -> previousNotificationState.reduce(currentReaderState.updateState)
                is UpdateNotificationState.Rebooting -> previousNotificationState.reduce(currentReaderState.updateState)
                is UpdateNotificationState.Success -> previousNotificationState.reduce(currentReaderState.updateState)
            }

            else -> UpdateNotificationState.NotUpdating(previousNotificationState.tag)
        }
    }

    /**
     * Replaces the published state with one computed from the current notifications and the new
     * manager state.
     */
    override fun onNext(update: ReadersManager.State) {
        state.update { reduce(it, update) }
    }

    /**
     * Any manager state other than HasReaders clears all notifications. From Empty, every reader
     * starts with no previous entry.
     */
    internal fun reduce(
        updateState: UpdateNotificationStateObserver.State,
        readersState: ReadersManager.State
    ): UpdateNotificationStateObserver.State {
        return when (readersState) {
            is ReadersManager.State.HasReaders -> when (updateState) {
                is UpdateNotificationStateObserver.State.Empty -> onStateChanged(
                    emptyList(),
                    readersState.readers
                )

                is UpdateNotificationStateObserver.State.HasUpdates -> onStateChanged(
                    updateState.notifications,
                    readersState.readers
                )
            }

            else -> UpdateNotificationStateObserver.State.Empty
        }
    }

    /**
     * Unknown and UpToDate leave the reader silent, so a reader that is already current never gets
     * a notification. Failed is shown as InProgress with 0 progress.
     */
    private fun UpdateNotificationState.NotUpdating.reduce(
        currentReaderState: ReaderSoftwareUpdateState
    ): UpdateNotificationState {
        return when (currentReaderState) {
            is ReaderSoftwareUpdateState.Unknown -> this
            is ReaderSoftwareUpdateState.UpToDate -> this
            is ReaderSoftwareUpdateState.InProgress ->
                UpdateNotificationState.InProgress(tag, ceil(currentReaderState.progress).toInt())

            is ReaderSoftwareUpdateState.Failed -> UpdateNotificationState.InProgress(tag, 0)
            is ReaderSoftwareUpdateState.Rebooting -> UpdateNotificationState.Rebooting(tag)
        }
    }

    /**
     * Losing update information, or reaching UpToDate directly from InProgress, ends the
     * notification without a Success step.
     */
    private fun UpdateNotificationState.InProgress.reduce(
        currentReaderState: ReaderSoftwareUpdateState
    ): UpdateNotificationState {
        return when (currentReaderState) {
            is ReaderSoftwareUpdateState.Unknown -> UpdateNotificationState.NotUpdating(tag)
            is ReaderSoftwareUpdateState.UpToDate -> UpdateNotificationState.NotUpdating(tag)
            is ReaderSoftwareUpdateState.InProgress ->
                UpdateNotificationState.InProgress(tag, ceil(currentReaderState.progress).toInt())

            is ReaderSoftwareUpdateState.Failed -> UpdateNotificationState.InProgress(tag, 0)
            is ReaderSoftwareUpdateState.Rebooting -> UpdateNotificationState.Rebooting(tag)
        }
    }

    /**
     * Success is reached only here, when a rebooting reader next reports UpToDate. For example,
     * InProgress(40), then Rebooting, then UpToDate yields Success.
     */
    private fun UpdateNotificationState.Rebooting.reduce(
        currentReaderState: ReaderSoftwareUpdateState
    ): UpdateNotificationState {
        return when (currentReaderState) {
            is ReaderSoftwareUpdateState.Unknown -> UpdateNotificationState.NotUpdating(tag)
            is ReaderSoftwareUpdateState.UpToDate -> UpdateNotificationState.Success(tag)
            is ReaderSoftwareUpdateState.InProgress ->
                UpdateNotificationState.InProgress(tag, ceil(currentReaderState.progress).toInt())

            is ReaderSoftwareUpdateState.Failed -> UpdateNotificationState.InProgress(tag, 0)
            is ReaderSoftwareUpdateState.Rebooting -> this
        }
    }

    /**
     * Success lasts for exactly one manager update. Whatever the next update state is, the entry
     * becomes NotUpdating and is dropped.
     */
    private fun UpdateNotificationState.Success.reduce(
        @Suppress("UNUSED_PARAMETER") currentReaderState: ReaderSoftwareUpdateState
    ): UpdateNotificationState {
        return UpdateNotificationState.NotUpdating(tag)
    }
}
