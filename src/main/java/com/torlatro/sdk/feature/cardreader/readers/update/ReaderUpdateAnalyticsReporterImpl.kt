/*
 * Turns a card reader's software update state changes into analytics events. report compares each
 * old and new CardReaderState, works out which of several transition patterns the pair matches,
 * and sends at most one event through dispatch. dispatch builds a JSON payload of reader details
 * tagged with the current session id. The session id and the update start time are shared mutable
 * state, reset when an update starts. Later StartedReboot and Failed events therefore carry that
 * id and measure elapsed time from that start, so calls must arrive in order, with consecutive
 * states of the same reader.
 */
package com.torlatro.sdk.feature.cardreader.readers.update

import android.content.Context
import android.os.PowerManager
import com.torlatro.sdk.analytics.Analytics
import com.torlatro.sdk.analytics.Gdp
import com.torlatro.sdk.feature.cardreader.readers.CardReaderState
import com.torlatro.sdk.feature.cardreader.readers.ReaderSoftwareUpdateState
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.extensions.toAnalyticsConnectionType
import com.torlatro.sdk.feature.cardreader.readers.core.update.UpdateReaderError
import com.torlatro.sdk.meta.Platform
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.TimeUnit

internal class ReaderUpdateAnalyticsReporterImpl(
    private val analytics: Analytics,
    private val context: Context,
    private val reader: Reader,
) : ReaderUpdateAnalyticsReporter {

    /**
     * Holds the update session id, a random UUID made at construction and replaced on invalidate.
     * Reads and writes lock on the Session instance, so a reader sees either the old id or the new
     * one, never a partly written value.
     */
    class Session {
        private var _id: UUID = UUID.randomUUID()

        val id: String
            get() = synchronized(this) { _id }.toString()

        fun invalidate() {
            synchronized(this) { _id = UUID.randomUUID() }
        }
    }

    private val session = Session()

    /**
     * Null when the system service is missing or is not a PowerManager; isPowerSaveMode then
     * reports false.
     */
    private val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager

    /**
     * Elapsed-realtime start of the current update in milliseconds, saved only when a Started
     * event is sent. Later elapsed times subtract it, so it stays 0 until the first update start
     * is seen.
     */
    private var updateStartTimeInElapsedRealtime: Long = 0L

    /**
     * Each nullable argument is added to the payload only when non-null, so events leave out the
     * fields that don't apply rather than sending them empty. The connection type is likewise
     * added only when the reader yields one.
     */
    private fun dispatch(
        action: String,
        info: CardReaderInfo,
        reason: String? = null,
        progress: Double? = null,
        elapsedTime: Long? = null,
        isLowPowerModeEnabled: Boolean? = null,
    ) {
        val data = JSONObject().apply {
            put("updateSessionId", session.id)
            put("readerType", info.model.identifier(info.capabilities))
            put("serialNumber", info.serial)
            put("softwareVersion", info.software.softwareVersionName)
            put("firmwareVersion", info.software.firmwareVersion)
            put("bluetoothVersion", info.software.bluetoothVersion)
            put("sdkVersionV2", "2.27.0")
            reason?.let { put("reason", it) }
            progress?.let { put("progress", it) }
            elapsedTime?.let { put("elapsedTime", it) }
            isLowPowerModeEnabled?.let { put("isLowPowerModeEnabled", it) }
            reader.toAnalyticsConnectionType()?.let {
                put("readerConnectionType", it)
            }
        }
        val event = Gdp.Event(
            domain = "CardReader",
            subdomain = "Update",
            page = "Background",
            action = action,
            payload = data,
        )
        analytics.dispatch(event)
    }

    private fun isPowerSaveMode(): Boolean = powerManager?.isPowerSaveMode ?: false

    @Suppress("CyclomaticComplexMethod", "LongMethod")
    override fun report(oldState: CardReaderState, newState: CardReaderState) {
        // Matches the start of an update, where the reader was not connected or sat in Unknown,
        // UpToDate or Failed and is now connected and InProgress. The side effects run here rather
        // than in the when below: the session id is renewed before dispatch, so Started and every
        // later event of this update share the new id.
        val updateRebooting: CardReaderState.Connected? = if (
            (oldState !is CardReaderState.Connected ||
                oldState.updateState is ReaderSoftwareUpdateState.Unknown ||
                oldState.updateState is ReaderSoftwareUpdateState.UpToDate ||
                oldState.updateState is ReaderSoftwareUpdateState.Failed) &&
            newState is CardReaderState.Connected &&
            newState.updateState is ReaderSoftwareUpdateState.InProgress
        ) {
            newState.also {
                session.invalidate()
                updateStartTimeInElapsedRealtime = (newState.updateState as ReaderSoftwareUpdateState.InProgress)
                    .startTimeInElapsedRealtime
                dispatch(action = "Started", info = newState.info)
            }
        } else {
            null
        }

        // Matches the first switch into Rebooting from any other update state while connected; it
        // is reported as StartedReboot.
        val updateCompleteConnected: CardReaderState.Connected? = if (
            oldState is CardReaderState.Connected &&
            oldState.updateState !is ReaderSoftwareUpdateState.Rebooting &&
            newState is CardReaderState.Connected &&
            newState.updateState is ReaderSoftwareUpdateState.Rebooting
        ) {
            newState
        } else {
            null
        }

        // Matches the first switch into Failed while connected; a repeated Failed to Failed pair
        // does not match, so a failure is reported once.
        val updateFailedConnected: CardReaderState.Connected? = if (
            oldState is CardReaderState.Connected &&
            oldState.updateState !is ReaderSoftwareUpdateState.Failed &&
            newState is CardReaderState.Connected &&
            newState.updateState is ReaderSoftwareUpdateState.Failed
        ) {
            newState
        } else {
            null
        }

        // Matches losing the connection while an update was running, rebooting or already failed;
        // it is reported as a failure with reason Disconnected.
        val failedDisconnectedState = if (
            oldState is CardReaderState.Connected &&
            (oldState.updateState is ReaderSoftwareUpdateState.InProgress ||
                oldState.updateState is ReaderSoftwareUpdateState.Rebooting ||
                oldState.updateState is ReaderSoftwareUpdateState.Failed) &&
            newState !is CardReaderState.Connected
        ) {
            newState
        } else {
            null
        }

        // Matches the first connected state after Rebooting, whatever its update state. The inner
        // when reports only Unknown and UpToDate from it.
        val completeState: CardReaderState.Connected? = if (
            oldState is CardReaderState.Connected &&
            oldState.updateState is ReaderSoftwareUpdateState.Rebooting &&
            newState is CardReaderState.Connected
        ) {
            newState
        } else {
            null
        }

        when {
            // Branch order matters because only the first non-null case fires. A Rebooting to
            // Failed pair matches both updateFailedConnected and completeState, and is reported
            // once, as Failed with its error reason. The Started event for this case was already
            // sent when updateRebooting was computed.
            updateRebooting != null -> {
                // Do nothin'
            }
            updateCompleteConnected != null -> {
                var updateCompleteTime: Long? = null

                // Elapsed time is known only when the reboot follows InProgress directly. Example:
                // start at 10000 ms and reboot at 75500 ms gives 65500 ms, which toSeconds
                // truncates to 65.
                if ((oldState as CardReaderState.Connected).updateState is ReaderSoftwareUpdateState.InProgress) {
                    updateCompleteTime = (updateCompleteConnected.updateState as ReaderSoftwareUpdateState.Rebooting)
                        .rebootingTimeInElapsedRealtime.let {
                            TimeUnit.MILLISECONDS.toSeconds(
                                it - updateStartTimeInElapsedRealtime,
                            )
                        }
                }

                dispatch(
                    action = "StartedReboot",
                    info = updateCompleteConnected.info,
                    progress = 100.0,
                    elapsedTime = updateCompleteTime,
                    isLowPowerModeEnabled = isPowerSaveMode(),
                )
            }
            updateFailedConnected != null -> {
                var failProgress: Double? = null
                var updateFailedTime: Long? = null

                // Progress and elapsed time come only from an InProgress old state, which holds
                // the last progress value. From any other old state both stay null and are left
                // out of the payload.
                if ((oldState as CardReaderState.Connected).updateState is ReaderSoftwareUpdateState.InProgress) {
                    failProgress = (oldState.updateState as ReaderSoftwareUpdateState.InProgress)
                        .progress
                    updateFailedTime = TimeUnit.MILLISECONDS.toSeconds(
                        (updateFailedConnected.updateState as ReaderSoftwareUpdateState.Failed)
                            .stopTimeInElapsedRealtime -
                            updateStartTimeInElapsedRealtime,
                    )
                }

                dispatch(
                    action = "Failed",
                    info = updateFailedConnected.info,
                    reason = toReasonDescription(
                        (updateFailedConnected.updateState as ReaderSoftwareUpdateState.Failed).error,
                    ),
                    progress = failProgress,
                    elapsedTime = updateFailedTime,
                    isLowPowerModeEnabled = isPowerSaveMode(),
                )
            }
            failedDisconnectedState != null -> {
                var failProgress: Double? = null
                var updateFailedTime: Long? = null

                // A disconnected state carries no stop time, so elapsed time runs up to the
                // current time since boot instead.
                if ((oldState as CardReaderState.Connected).updateState is ReaderSoftwareUpdateState.InProgress) {
                    failProgress = (oldState.updateState as ReaderSoftwareUpdateState.InProgress)
                        .progress
                    updateFailedTime = TimeUnit.MILLISECONDS.toSeconds(
                        Platform.clock.timeSinceBoot - updateStartTimeInElapsedRealtime,
                    )
                }

                dispatch(
                    action = "Failed",
                    info = newState.info,
                    reason = "Disconnected",
                    progress = failProgress,
                    elapsedTime = updateFailedTime,
                    isLowPowerModeEnabled = isPowerSaveMode(),
                )
            }
            completeState != null -> {
                // After a reboot, Unknown counts as a failure with reason Unknown and UpToDate as
                // success. Any other state sends nothing.
                when (completeState.updateState) {
                    is ReaderSoftwareUpdateState.Unknown ->
                        dispatch(
                            action = "Failed",
                            info = completeState.info,
                            reason = "Unknown",
                            isLowPowerModeEnabled = isPowerSaveMode(),
                        )
                    is ReaderSoftwareUpdateState.UpToDate ->
                        dispatch(
                            action = "Finished",
                            info = completeState.info,
                        )
                    else -> Unit
                }
            }
            else -> Unit
        }
    }

    /**
     * Maps each error case to its own name. The when has no else branch, so adding an
     * UpdateReaderError case stops this from compiling until it is mapped.
     */
    private fun toReasonDescription(
        e: UpdateReaderError,
    ): String =
        when (e) {
            UpdateReaderError.AuthRequired -> "AuthRequired"
            UpdateReaderError.BackendError -> "BackendError"
            UpdateReaderError.EmptyCommands -> "EmptyCommands"
            UpdateReaderError.EmptyContext -> "EmptyContext"
            UpdateReaderError.EmptyDescriptor -> "EmptyDescriptor"
            UpdateReaderError.EmptyPayload -> "EmptyPayload"
            UpdateReaderError.EmptyResponse -> "EmptyResponse"
            UpdateReaderError.NetworkError -> "NetworkError"
            UpdateReaderError.UnsupportedConversation -> "UnsupportedConversation"
        }
}
