package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.bluetooth.Peripheral
import com.torlatro.sdk.feature.cardreader.payment.GratuityManager.GratuityStatus
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.TransactionPaymentMessagesManager
import com.torlatro.sdk.feature.cardreader.readers.copy
import com.torlatro.sdk.feature.cardreader.readers.core.CardPresenceState
import com.torlatro.sdk.feature.cardreader.readers.core.CardPresenceState.NotPresented
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCapabilities
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.DatecsDeviceInfo
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toCroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toGratuityAmount
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toDeviceInfo

internal class DatecsReaderV1 internal constructor(
    private val peripheral: Peripheral,
    private val name: String,
    private val loop: EventsLoop,
    private val transport: ReaderV1Transport,
    initialState: DatecsReader.State,
) : DatecsReader {
    private val logger = Log.DatecsReaderV1.get(peripheral.address)
    /**
     * Every new state is logged as it is published.
     */
    private val _state = MutableState.create(initialState) { logger.d("Latest ReaderState: $it") }
    private val sequence = SequenceNumberImpl()

    internal val state: com.torlatro.sdk.commons.state.State<ReaderState> = _state

    /**
     * Maps each transport state to exactly one reducer action. The reducer, not the observer,
     * decides what each action means in the current state.
     */
    private val transportObserver = object : StateObserver<ReaderV1Transport.State> {
        override fun onNext(state: ReaderV1Transport.State) {
            logger.d("New transport state: ${state::class.java.simpleName}")
            when (state) {
                is ReaderV1Transport.State.Ready -> action(Action.TransportReady)
                is ReaderV1Transport.State.Disconnected -> action(Action.TransportDisconnected)
                is ReaderV1Transport.State.Timeout -> action(Action.CommandTimeout)
                is ReaderV1Transport.State.Received -> action(
                    Action.Response(
                        state.command,
                        state.response,
                    )
                )

                is ReaderV1Transport.State.Invalid -> action(Action.InvalidTransport)
                is ReaderV1Transport.State.NotSent -> action(Action.CommandNotSent)
            }
        }
    }

    /**
     * Every transport event goes through reduce inside the state update, so a transition is
     * computed from the latest state. Each transition is logged with the action that caused it.
     */
    private fun action(action: Action) = _state.update {
        reduce(it, action).also { new ->
            logger.d("State: $it -> $new. Action: $action")
        }
    }

    /**
     * Each send takes a fresh sequence number. Replies are matched against that number, for
     * example in onConfigurationResponse.
     */
    private fun doSend(command: ReaderCommand) =
        transport.command(ReaderV1Transport.Command.Send(command.toCroneCommand(sequence.nextValue())))

    /**
     * Raised from the reducer when a reply cannot be handled in the current state; onCardStatus is
     * one example. It is an AssertionError, not a recoverable exception.
     */
    internal class UnexpectedResponseForState(current: ReaderState, response: CroneCommand) :
        AssertionError("Command $response is not expected in state $current")

    /**
     * A non-zero status, or a missing serial or software version, makes the reader Invalid,
     * whatever state it was in.
     */
    private fun onDeviceInfo(current: ReaderState, command: CroneCommand): ReaderState {
        if (command.status != 0) return DatecsReader.State.Invalid
        val info: DatecsDeviceInfo = command.toDeviceInfo()
        val serial = info.serial ?: return DatecsReader.State.Invalid
        val software = info.software ?: return DatecsReader.State.Invalid
        // The same device info reply has two uses: first identification, from Unknown, and later
        // battery refresh, from FetchingBatteryStats. In every other state it is ignored.
        return when (current) {
            is DatecsReader.State.Unknown -> DatecsReader.State.NotConfigured(
                CardReaderInfo(
                    model = ReaderModel.DatecsV1,
                    name = name,
                    color = ReaderColor.Unknown,
                    serial = serial,
                    capabilities = info.capabilities
                        ?: ReaderCapabilities(
                            isMsrSupported = true,
                            isNfcSupported = true,
                            isCardInsertedDetectionSupported = true,
                            isAutoStartTransactionSupported = false,
                            isVasSupported = false
                        ),
                    software = software,
                    dukptKsnSize = info.dukptKsnSize,
                )
            )

            is DatecsReader.State.FetchingBatteryStats -> DatecsReader.State.FetchingCardPresenceStats(
                current.info,
                current.configuration,
                current.stats.copy(batteryState = info.batteryState)
            )

            else -> current
        }
    }

    /**
     * Card presence is only recorded in these states. In any other state the update is dropped and
     * the state is returned unchanged.
     */
    private fun onCardPresented(current: ReaderState, state: CardPresenceState) = when (current) {
        is DatecsReader.State.Ready -> DatecsReader.State.Ready(
            current.info, current.stats.copy(cardPresented = state),
            current.configuration,
        )

        is DatecsReader.State.WaitingForAmount -> DatecsReader.State.WaitingForAmount(
            current.info, current.stats.copy(cardPresented = state),
            current.configuration,
        )

        is DatecsReader.State.TransactionInitializing -> DatecsReader.State.TransactionInitializing(
            current.info, current.stats.copy(cardPresented = state),
            current.configuration, current.transaction, current.descriptors,
            current.context, current.command, current.scheduledFailure,
        )

        is DatecsReader.State.TransactionInitialized -> DatecsReader.State.TransactionInitialized(
            current.info, current.stats.copy(cardPresented = state),
            current.configuration, current.transaction, current.descriptors, current.context,
        )

        is DatecsReader.State.TransactionMessageFromReader -> DatecsReader.State.TransactionMessageFromReader(
            current.info, current.stats.copy(cardPresented = state),
            current.configuration, current.transaction, current.message,
            current.descriptors, current.context,
        )

        else -> current
    }

    private fun onConfigurationResponse(
        current: DatecsReader.State.ConfigurationBatch,
        command: CroneCommand?,
        response: CroneCommand,
    ) = if (command != null && command.sequence == response.sequence) with(current) {
        // Results are appended in arrival order, so the order of results follows the order of
        // commands in the batch.
        DatecsReader.State.ConfigurationBatch(
            info, configurationContext, commands, results + response.rawData(), context
        )
    } else current

    /**
     * Removal clears card presence in these states and keeps every other field. The response
     * itself is not read.
     */
    private fun onCardRemoved(current: ReaderState, response: CroneCommand) = when (current) {
        is DatecsReader.State.CardPresentStatus -> DatecsReader.State.CardPresentStatus(
            current.info,
            current.stats.copy(cardPresented = NotPresented),
            current.configuration,
            current.transaction,
            current.transactionConfig,
            current.payload
        )

        is DatecsReader.State.Ready -> DatecsReader.State.Ready(
            current.info,
            current.stats.copy(cardPresented = NotPresented),
            current.configuration
        )

        is DatecsReader.State.WaitingForAmount -> DatecsReader.State.WaitingForAmount(
            current.info,
            current.stats.copy(cardPresented = NotPresented),
            current.configuration
        )

        is DatecsReader.State.TransactionInitializing -> DatecsReader.State.TransactionInitializing(
            current.info, current.stats.copy(cardPresented = NotPresented),
            current.configuration, current.transaction, current.descriptors,
            current.context, current.command, current.scheduledFailure,
        )

        is DatecsReader.State.ShowingRemoveCardMessage -> DatecsReader.State.ShowingRemoveCardMessage(
            current.info,
            current.stats.copy(cardPresented = NotPresented),
            current.configuration,
            current.transaction,
            current.transactionConfig,
            current.payload,
            current.command
        )

        is DatecsReader.State.RemoveCardMessageShown -> DatecsReader.State.RemoveCardMessageShown(
            current.info,
            current.stats.copy(cardPresented = NotPresented),
            current.configuration,
            current.transaction,
            current.transactionConfig,
            current.payload
        )

        is DatecsReader.State.TransactionMessageFromReader -> DatecsReader.State.TransactionMessageFromReader(
            current.info, current.stats.copy(cardPresented = NotPresented),
            current.configuration, current.transaction, current.message,
            current.descriptors, current.context,
        )

        is DatecsReader.State.PinEntrance -> DatecsReader.State.PinEntrance(
            current.info, current.stats.copy(cardPresented = NotPresented),
            current.configuration, current.transaction, current.digits, current.descriptors,
            current.context,
        )

        else -> current
    }

    private fun onCaptureGratuity(
        current: ReaderState,
        response: CroneCommand
    ): ReaderState = when {

        // The gratuity amount is read only when status is 0; in every other case it is 0. Status
        // codes with no mapping become GeneralError.
        current is DatecsReader.State.WaitingForGratuity -> DatecsReader.State.GratuityProvided(
            current.info,
            current.stats,
            current.configuration,
            current.transaction,
            current.requestType,
            current.maxPercentage,
            current.allowCents,
            amount = if (response.status == 0) response.toGratuityAmount() else 0,
            status = when (response.status) {
                0 -> GratuityStatus.Ok
                0x12 -> GratuityStatus.Canceled
                0x9 -> GratuityStatus.Timeout
                else -> GratuityStatus.GeneralError
            },
        )

        // A capture reply that arrives during cancellation ends the transaction as declined with
        // the stored reason. The reply's own status is not looked at.
        current is DatecsReader.State.CancelingGratuity -> DatecsReader.State.TransactionDeclined(
            current.info,
            current.stats,
            current.configuration,
            current.transaction,
            null,
            current.reason
        )

        else -> current
    }

    /**
     * Replies with a non-zero status are ignored. If OnDeviceCVMRequired is already the current
     * message, the state is returned as is rather than rebuilt.
     */
    private fun onDeviceCvmRequired(current: ReaderState, command: CroneCommand) = when {
        command.status != 0 -> current
        current is DatecsReader.State.TransactionInitialized -> DatecsReader.State.TransactionMessageFromReader(
            current.info, current.stats, current.configuration, current.transaction,
            TransactionPaymentMessagesManager.MessageType.OnDeviceCVMRequired,
            current.descriptors, current.context,
        )

        current is DatecsReader.State.TransactionMessageFromReader &&
                current.message != TransactionPaymentMessagesManager.MessageType.OnDeviceCVMRequired -> DatecsReader.State.TransactionMessageFromReader(
            current.info, current.stats, current.configuration,
            current.transaction, TransactionPaymentMessagesManager.MessageType.OnDeviceCVMRequired,
            current.descriptors, current.context,
        )

        else -> current
    }

    private fun onCardStatus(current: ReaderState, response: CroneCommand) = when {
        // The card status reply must have status 0 and exactly one byte, or the reader goes to
        // Disconnecting. A byte of 1 means CardInserted and any other value means NotPresented.
        // The reply is only valid in the three waiting states, and Disconnecting ignores it; in
        // any other state it throws UnexpectedResponseForState.
        response.status != 0 || response.size != 1 -> DatecsReader.State.Disconnecting
        else -> response[0].let { if (it == 1) CardPresenceState.CardInserted else NotPresented }.let { state ->
            when (current) {
                is DatecsReader.State.WaitingCardStatus -> DatecsReader.State.CardPresentStatus(
                    current.info, current.stats.copy(cardPresented = state),
                    current.configuration, current.transaction, current.transactionConfig, current.payload,
                )

                is DatecsReader.State.FetchingCardPresenceStats -> current.stats.copy(cardPresented = state).let { stats ->
                    DatecsReader.State.Configured(current.info, stats, current.configuration)
                }

                is DatecsReader.State.TransactionFetchingCardState -> DatecsReader.State.TransactionInitializing(
                    current.info, current.stats.copy(cardPresented = state),
                    current.configuration, current.transaction, current.descriptors,
                    current.context, current.command, current.scheduledFailure,
                )

                is DatecsReader.State.Disconnecting -> current

                else -> throw UnexpectedResponseForState(current, response)
            }
        }
    }

    /**
     * Only these four states count as not connected. Every other state, Invalid included, counts
     * as connected.
     */
    private fun ReaderState.isConnected() = when (this) {
        is DatecsReader.State.Disconnecting,
        is DatecsReader.State.Disconnected,
        is DatecsReader.State.AttachedToTransport,
        is DatecsReader.State.Connecting -> false
        else -> true
    }

    /**
     * The charging flag is only updated while Ready or WaitingForAmount. In other states the
     * change is dropped, not queued.
     */
    private fun onChargeStateChanged(current: ReaderState, isCharging: Boolean) = when (current) {
        is DatecsReader.State.Ready -> DatecsReader.State.Ready(
            current.info, current.stats.copy(isCharging = isCharging),
            current.configuration,
        )

        is DatecsReader.State.WaitingForAmount -> DatecsReader.State.WaitingForAmount(
            current.info, current.stats.copy(isCharging = isCharging),
            current.configuration,
        )

        else -> current
    }

}
