/*
 * Turns reader status callbacks into coroutine flows that other components collect. Each handler
 * launches a coroutine in the supplied scope that emits the event into a private
 * MutableSharedFlow, and consumers read the matching public Flow or SharedFlow view. The shared
 * flows are built with default settings, meaning no replay and no buffer, so emit suspends until
 * current subscribers take the value, and an event sent while nobody collects is dropped. A
 * collector must therefore subscribe before the callback fires. Some public flows are derived:
 * reader info is split by which fields are set, and RSSI results are split into success and
 * failure streams.
 */
package com.stripe.core.bbpos.hardware

import com.stripe.core.hardware.Reader
import com.stripe.hardware.status.ConnectFailureCause
import com.stripe.hardware.status.DisconnectCause
import com.stripe.hardware.status.ReaderBatteryStatus
import com.stripe.hardware.status.ReaderException
import com.stripe.hardware.status.ReaderInfo
import com.stripe.hardware.status.ReaderRebootAttempt
import com.stripe.hardware.status.RebootCause
import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.external.models.ExternalUsbChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Every emission runs in the given scope, so once that scope is cancelled the launched coroutines
 * do not run and later events are lost.
 */
internal class ReactiveReaderStatusListener(
    private val scope: CoroutineScope,
    private val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>
) : ReaderStatusListener {
    /**
     * Feeds both readerInfoFlow and readerBatteryInfoFlow. A ReaderInfo with both serialNumber and
     * batteryLevel set reaches both, and one with neither set reaches no collector.
     */
    private val readerInfoSharedFlow = MutableSharedFlow<ReaderInfo>()
    private val readerDiscoverySharedFlow = MutableSharedFlow<Set<Reader>>()
    private val readerExceptionSharedFlow = MutableSharedFlow<ReaderException>()
    private val readerRebootAttemptSharedFlow = MutableSharedFlow<ReaderRebootAttempt>()
    private val sessionInitializedSharedFlow = MutableSharedFlow<Unit>()
    private val sessionExceptionSharedFlow = MutableSharedFlow<ReaderException>()
    private val externalUsbDisconnectSharedFlow =
        MutableSharedFlow<ExternalUsbChannel.DisconnectReason>()
    private val readerDeviceBusySharedFlow = MutableSharedFlow<Unit>()
    /**
     * Receives values from both handleReaderConnect and emitSerialConnected, so collectors cannot
     * tell which path produced a Reader.
     */
    private val readerConnectSharedFlow = MutableSharedFlow<Reader>()
    private val readerConnectFailureSharedFlow =
        MutableSharedFlow<ConnectFailureCause>()
    /**
     * Written by both handleReaderDisconnect and emitSerialDisconnected.
     */
    private val readerDisconnectSharedFlow = MutableSharedFlow<DisconnectCause>()
    private val eventRecordResultSharedFlow = MutableSharedFlow<String>()
    private val eraseEventRecordResultSharedFlow = MutableSharedFlow<Boolean>()
    private val rssiResultSharedFlow = MutableSharedFlow<RssiReadResult>()

    val readerDeviceBusyFlow: Flow<Unit> =
        readerDeviceBusySharedFlow
    /**
     * Typed as SharedFlow rather than Flow, so callers get shared-flow members while still being
     * unable to emit.
     */
    val readerConnectFlow: SharedFlow<Reader> =
        readerConnectSharedFlow
    val readerConnectFailureFlow: SharedFlow<ConnectFailureCause> =
        readerConnectFailureSharedFlow
    val readerDisconnectFlow: Flow<DisconnectCause> =
        readerDisconnectSharedFlow

    private val readerLowBatterySharedFlow = MutableSharedFlow<ReaderBatteryStatus>()
    val readerLowBatteryFlow: Flow<ReaderBatteryStatus> =
        readerLowBatterySharedFlow

    // Device info updates and battery-only updates share one source flow
    val readerInfoFlow: Flow<ReaderInfo> =
        readerInfoSharedFlow.filter { it.serialNumber != null }
    /**
     * Keeps only updates that carry a battery level, whether or not they also carry device
     * details.
     */
    val readerBatteryInfoFlow: Flow<ReaderInfo> =
        readerInfoSharedFlow.filter { it.batteryLevel != null }
    val readerDiscoveryFlow: Flow<Set<Reader>> =
        readerDiscoverySharedFlow
    val readerExceptionFlow: Flow<ReaderException> =
        readerExceptionSharedFlow
    val readerRebootAttemptFlow: Flow<ReaderRebootAttempt> =
        readerRebootAttemptSharedFlow
    val sessionInitializedFlow: Flow<Unit> =
        sessionInitializedSharedFlow
    val sessionExceptionFlow: Flow<ReaderException> =
        sessionExceptionSharedFlow
    val externalChannelDisconnectFlow: Flow<ExternalUsbChannel.DisconnectReason> =
        externalUsbDisconnectSharedFlow
    val eventRecordResultFlow: Flow<String> =
        eventRecordResultSharedFlow
    val eraseEventRecordResultFlow: Flow<Boolean> =
        eraseEventRecordResultSharedFlow
    val rssiResultFlow: Flow<RssiReadResult> =
        rssiResultSharedFlow
    /**
     * For example, handleRssi(-60) emits RssiReadResult.Success(-60), so this flow yields -60 and
     * rssiFailedFlow yields nothing for that reading.
     */
    val rssiFlow: Flow<Int> =
        rssiResultFlow
            .filterIsInstance<RssiReadResult.Success>()
            .map { it.rssi }
    /**
     * Emits only the reason text of failed reads, which handleRssiFailed passes through unchanged.
     */
    val rssiFailedFlow: Flow<String> =
        rssiResultFlow
            .filterIsInstance<RssiReadResult.Failed>()
            .map { it.reason }

    override fun handleDeviceBusy() {
        // The handler returns at once, and any suspension in emit happens inside the launched
        // coroutine, so a slow collector does not block the caller. Because each call starts its
        // own coroutine, the order of events from separate calls depends on the scope's
        // dispatcher.
        scope.launch {
            readerDeviceBusySharedFlow.emit(Unit)
        }
    }

    override fun handleReaderConnect(reader: Reader) {
        // Logging runs synchronously before the launch, so the log entry is written even if the
        // emission is later dropped or cancelled.
        logger.d("handleReaderConnect", "reader" to reader)

        scope.launch {
            readerConnectSharedFlow.emit(reader)
        }
    }

    override fun handleReaderConnectFailure(cause: ConnectFailureCause) {
        logger.d("handleReaderConnectFailure", "cause" to cause)

        scope.launch {
            readerConnectFailureSharedFlow.emit(cause)
        }
    }

    override fun handleReaderDisconnect(cause: DisconnectCause) {
        logger.d("handleReaderDisconnect", "cause" to cause)

        scope.launch {
            readerDisconnectSharedFlow.emit(cause)
        }
    }

    override fun handleExternalChannelReaderDisconnect(
        reason: ExternalUsbChannel.DisconnectReason
    ) {
        logger.d("handleExternalChannelReaderDisconnect", "reason" to reason)

        scope.launch {
            externalUsbDisconnectSharedFlow.emit(reason)
        }
    }

    override fun handleLowBattery(batteryStatus: ReaderBatteryStatus) {
        scope.launch {
            readerLowBatterySharedFlow.emit(batteryStatus)
        }
    }

    override fun handleDeviceInfo(info: ReaderInfo) {
        scope.launch {
            readerInfoSharedFlow.emit(info)
        }
    }

    override fun handleReaderDiscovery(readers: Set<Reader>) {
        scope.launch {
            readerDiscoverySharedFlow.emit(readers)
        }
    }

    override fun handleReaderException(e: ReaderException) {
        scope.launch {
            readerExceptionSharedFlow.emit(e)
        }
    }

    override fun handleSessionException(e: ReaderException) {
        scope.launch {
            sessionExceptionSharedFlow.emit(e)
        }
    }

    override fun handleSessionInitialized() {
        scope.launch {
            sessionInitializedSharedFlow.emit(Unit)
        }
    }

    override fun handleReaderRebootAttempt(
        success: Boolean,
        cause: RebootCause
    ) {
        scope.launch {
            // Combines the two callback arguments into one value so collectors receive the outcome
            // and the cause together.
            readerRebootAttemptSharedFlow.emit(ReaderRebootAttempt(success, cause))
        }
    }

    /**
     * This is not an override of the listener interface. It is called directly and feeds the same
     * connect stream as handleReaderConnect.
     */
    fun emitSerialConnected(reader: Reader) {
        logger.i("emitSerialConnected: $reader")

        scope.launch {
            readerConnectSharedFlow.emit(reader)
        }
    }

    /**
     * Mirrors emitSerialConnected for disconnects and shares the disconnect stream with
     * handleReaderDisconnect.
     */
    fun emitSerialDisconnected(disconnectCause: DisconnectCause) {
        logger.i("emitSerialDisconnected: $disconnectCause")

        scope.launch {
            readerDisconnectSharedFlow.emit(disconnectCause)
        }
    }

    override fun handleEventRecord(tlv: String) {
        // Only the method name is logged, and the TLV string is passed to collectors without being
        // written to the log.
        logger.i("handleEventRecord")

        scope.launch {
            eventRecordResultSharedFlow.emit(tlv)
        }
    }

    override fun handleEraseEventRecord(success: Boolean) {
        logger.i("handleEraseEventRecord")

        scope.launch {
            eraseEventRecordResultSharedFlow.emit(success)
        }
    }

    /**
     * Successful readings are wrapped so that success and failure share one stream before rssiFlow
     * and rssiFailedFlow split them.
     */
    override fun handleRssi(rssi: Int) {
        scope.launch {
            rssiResultSharedFlow.emit(RssiReadResult.Success(rssi))
        }
    }

    override fun handleRssiFailed(reason: String) {
        scope.launch {
            rssiResultSharedFlow.emit(RssiReadResult.Failed(reason))
        }
    }
}
