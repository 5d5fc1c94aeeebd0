package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.GratuityManager.GratuityStatus
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.TransactionPaymentMessagesManager
import com.torlatro.sdk.feature.cardreader.readers.copy
import com.torlatro.sdk.feature.cardreader.readers.core.CardPresenceState
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.core.FinancialCardReader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCapabilities
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderWithAccessibilitySupport
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.SequenceNumberImpl
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toCroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toDeviceInfo
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toGratuityAmount

/*
 * Datecs Touch v1 card reader. Transport events are turned into actions, which are
 * reduced into new reader states.
 */
class DatecsReaderTouchV1(
    private val name: String,
    private val modes: () -> Set<FinancialCardReader.ReaderMode>,
    private val accessibilityConfigurator: (ReaderCapabilities.Accessibility) -> Boolean,
    private val loop: EventsLoop,
    private val transport: ReaderTouchV1Transport,
    initialState: State,
) : DatecsReader, ReaderWithAccessibilitySupport {

    /**
     * Extends AssertionError, not Exception, so a catch of Exception does not stop it. It is
     * thrown when a card status response arrives in a state that never asked for one.
     */
    class UnexpectedResponseForState(
        state: ReaderState,
        command: CroneCommand,
    ) : AssertionError("Command $command is not expected in state $state")

    private val logger = Log.DatecsReaderTouchV1

    private val sequence = SequenceNumberImpl()

    private val state: MutableState<ReaderState> =
        MutableState.create(initialState) { logger.d("New state: $it") }

    /**
     * Every transport state maps to exactly one action, and the states themselves are never
     * touched directly here.
     */
    private val transportObserver = object : StateObserver<ReaderTouchV1Transport.State> {
        override fun onNext(transportState: ReaderTouchV1Transport.State) {
            logger.d("New transport state: $transportState")
            when (transportState) {
                is ReaderTouchV1Transport.State.Ready -> action(Action.TransportReady)
                is ReaderTouchV1Transport.State.Disconnected -> action(Action.TransportDisconnected)
                is ReaderTouchV1Transport.State.Timeout -> action(Action.CommandTimeout)
                is ReaderTouchV1Transport.State.Received -> action(Action.Response(transportState.command, transportState.response))
                is ReaderTouchV1Transport.State.Invalid -> action(Action.InvalidTransport)
                is ReaderTouchV1Transport.State.NotSent -> action(Action.CommandNotSent)
            }
        }
    }

    /**
     * The reducer runs inside update, so each transition is computed from the value current at
     * that moment. It is logged as old state, new state and action.
     */
    private fun action(action: Action) = getState().update {
        val state = reduce(it, action)

        logger.d("State: $it -> $state. Action: $action")

        state
    }

    /**
     * Every command takes the next value from one shared sequence. That is what lets responses be
     * matched back to the command that caused them.
     */
    private fun doSend(command: ReaderCommand) {
        transport.command(
            ReaderTouchV1Transport.Command.Send(
                command.toCroneCommand(sequence.nextValue()),
            )
        )
    }

    /**
     * Only these four states count as not connected. Every other state, including Unknown and
     * Invalid, counts as connected.
     */
    private fun isConnected(state: ReaderState) = !(state is State.Disconnecting
            || state is State.Disconnected
            || state is State.AttachedToTransport
            || state is State.Connecting)

    /**
     * A capture response in CancelingGratuity always declines the transaction with the stored
     * cancel reason, whatever its status. Any other state ignores it.
     */
    private fun onCaptureGratuity(state: ReaderState, croneCommand: CroneCommand): ReaderState =
        when (state) {
            is State.WaitingForGratuity -> State.GratuityProvided(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                state.requestType,
                state.maxPercentage,
                state.allowCents,
                value = if (croneCommand.status == 0) croneCommand.toGratuityAmount() else 0L,
                status = when (croneCommand.status) {
                    // An amount is parsed only for status 0. Every other status records a value of
                    // 0, so a failed capture never carries an amount.
                    0 -> GratuityStatus.Ok
                    9 -> GratuityStatus.Timeout
                    18 -> GratuityStatus.Canceled
                    else -> GratuityStatus.GeneralError
                }
            )

            is State.CancelingGratuity -> State.TransactionDeclined(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                null,
                state.reason,
            )

            else -> state
        }

    /**
     * Presence changes update stats only in the states listed and keep every other field. Any
     * other state ignores the event.
     */
    private fun onCardPresented(
        state: ReaderState,
        cardPresented: CardPresenceState,
    ): ReaderState = when (state) {
        is State.Ready -> State.Ready(
            state.info,
            state.stats.copy(cardPresented = cardPresented),
            state.configuration,
        )

        is State.WaitingForAmount -> State.WaitingForAmount(
            state.info,
            state.stats.copy(cardPresented = cardPresented),
            state.configuration,
        )

        is State.TransactionInitializing -> State.TransactionInitializing(
            state.info,
            state.stats.copy(cardPresented = cardPresented),
            state.configuration,
            state.transaction,
            state.descriptors,
            state.context,
            state.command,
            state.scheduledFailure,
        )

        is State.TransactionInitialized -> State.TransactionInitialized(
            state.info,
            state.stats.copy(cardPresented = cardPresented),
            state.configuration,
            state.transaction,
            state.descriptors,
            state.context,
        )

        is State.TransactionMessageFromReader -> State.TransactionMessageFromReader(
            state.info,
            state.stats.copy(cardPresented = cardPresented),
            state.configuration,
            state.transaction,
            state.message,
            state.descriptors,
            state.context,
        )

        else -> state
    }

    /**
     * Removal sets NotPresented in the listed states and copies every other field unchanged. Any
     * other state is returned as it is.
     */
    private fun onCardRemoved(state: ReaderState, croneCommand: CroneCommand): ReaderState =
        when (state) {
            is State.CardPresentStatus -> State.CardPresentStatus(
                state.info,
                state.stats.copy(cardPresented = CardPresenceState.NotPresented),
                state.configuration,
                state.transaction,
                state.transactionConfig,
                state.payload,
            )

            is State.Ready -> State.Ready(
                state.info,
                state.stats.copy(cardPresented = CardPresenceState.NotPresented),
                state.configuration,
            )

            is State.WaitingForAmount -> State.WaitingForAmount(
                state.info,
                state.stats.copy(cardPresented = CardPresenceState.NotPresented),
                state.configuration,
            )

            is State.TransactionInitializing -> State.TransactionInitializing(
                state.info,
                state.stats.copy(cardPresented = CardPresenceState.NotPresented),
                state.configuration,
                state.transaction,
                state.descriptors,
                state.context,
                state.command,
                state.scheduledFailure,
            )

            is State.ShowingRemoveCardMessage -> State.ShowingRemoveCardMessage(
                state.info,
                state.stats.copy(cardPresented = CardPresenceState.NotPresented),
                state.configuration,
                state.transaction,
                state.transactionConfig,
                state.payload,
                state.command,
            )

            is State.RemoveCardMessageShown -> State.RemoveCardMessageShown(
                state.info,
                state.stats.copy(cardPresented = CardPresenceState.NotPresented),
                state.configuration,
                state.transaction,
                state.transactionConfig,
                state.payload,
            )

            is State.TransactionMessageFromReader -> State.TransactionMessageFromReader(
                state.info,
                state.stats.copy(cardPresented = CardPresenceState.NotPresented),
                state.configuration,
                state.transaction,
                state.message,
                state.descriptors,
                state.context,
            )

            is State.PinEntrance -> State.PinEntrance(
                state.info,
                state.stats.copy(cardPresented = CardPresenceState.NotPresented),
                state.configuration,
                state.transaction,
                state.digits,
                state.descriptors,
                state.context,
            )

            else -> state
        }

    /**
     * Any non-zero status, or a payload that is not exactly one value, moves the reader to
     * Disconnecting whatever the current state is.
     */
    private fun onCardStatus(state: ReaderState, croneCommand: CroneCommand): ReaderState =
        if (croneCommand.status == 0 && croneCommand.size == 1) {
            // Only the value 1 means a card is inserted. Every other value is treated as
            // NotPresented.
            val cardPresented =
                if (croneCommand[0] == 1) CardPresenceState.CardInserted else CardPresenceState.NotPresented

            // Disconnecting keeps its state so a response arriving during teardown is dropped. Any
            // other unlisted state throws out of reduce, inside the state update.
            when (state) {
                is State.WaitingCardStatus -> State.CardPresentStatus(
                    state.info,
                    state.stats.copy(cardPresented = cardPresented),
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                    state.payload,
                )

                is State.FetchingCardPresenceStats -> State.Configured(
                    state.info, state.stats.copy(cardPresented = cardPresented),
                    state.configuration
                )

                is State.TransactionFetchingCardState -> State.TransactionInitializing(
                    state.info,
                    state.stats.copy(cardPresented = cardPresented),
                    state.configuration,
                    state.transaction,
                    state.descriptors,
                    state.context,
                    state.command,
                    state.scheduledFailure,
                )

                is State.Disconnecting -> state

                else -> throw UnexpectedResponseForState(state, croneCommand)
            }
        } else {
            State.Disconnecting
        }

    /**
     * Charging is only tracked while idle, in Ready or WaitingForAmount. It is ignored during a
     * transaction.
     */
    private fun onChargeStateChanged(state: ReaderState, charge: Boolean): ReaderState =
        when (state) {
            is State.Ready -> State.Ready(state.info, state.stats.copy(charge = charge), state.configuration)

            is State.WaitingForAmount -> State.WaitingForAmount(state.info, state.stats.copy(charge = charge), state.configuration)

            else -> state
        }

    /**
     * A response counts only when a command is waiting and the sequence numbers match. A late,
     * stray or repeated response leaves the batch unchanged. Each matched response adds one raw
     * entry to results, in arrival order.
     */
    private fun onConfigurationResponse(
        state: State.ConfigurationBatch,
        waiting: CroneCommand?,
        received: CroneCommand,
    ): ReaderState =
        if (waiting == null || waiting.sequence != received.sequence) state
        else State.ConfigurationBatch(
            state.info,
            state.configurationContext,
            state.commands,
            state.results + received.rawData(),
            state.context,
        )

    /**
     * Only status 0 has an effect. A repeated notification while the same message is already shown
     * returns the same state object.
     */
    private fun onDeviceCvmRequired(state: ReaderState, croneCommand: CroneCommand): ReaderState =
        if (croneCommand.status == 0) {
            when (state) {
                is State.TransactionInitialized -> State.TransactionMessageFromReader(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction,
                    TransactionPaymentMessagesManager.MessageType.OnDeviceCVMRequired,
                    state.descriptors,
                    state.context,
                )

                is State.TransactionMessageFromReader -> if (state.message != TransactionPaymentMessagesManager.MessageType.OnDeviceCVMRequired)
                    State.TransactionMessageFromReader(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        TransactionPaymentMessagesManager.MessageType.OnDeviceCVMRequired,
                        state.descriptors,
                        state.context,
                    ) else state

                else -> state
            }
        } else {
            state
        }

    private fun onDeviceInfo(state: ReaderState, croneCommand: CroneCommand): ReaderState =
        if (croneCommand.status == 0) {
            val info = croneCommand.toDeviceInfo()

            // A missing serial or software version makes the reader Invalid in every state. A
            // non-zero status does the same.
            if (info.serial == null || info.software == null) State.Invalid
            else when (state) {
                is State.Unknown -> {
                    // This model always reports no contactless, no manual key entry and no
                    // AID-based switching. It does offer swipe and PIN.
                    val capabilities = ReaderCapabilities(
                        contactLess = false,
                        swipeCard = true,
                        manualKeyEntry = false,
                        readPin = true,
                        switchToAidBasedTransaction = false,
                    )

                    val readerInfo = CardReaderInfo(
                        ReaderModel.DatecsTouchV1,
                        name,
                        ReaderColor.Unknown,
                        info.serial,
                        capabilities,
                        info.software,
                        info.dukptKsnSize,
                    )

                    // Only Unknown builds the reader info. A device info response in
                    // FetchingBatteryStats only refreshes the battery state and moves on to
                    // fetching card presence.
                    State.NotConfigured(readerInfo)
                }

                is State.FetchingBatteryStats -> State.FetchingCardPresenceStats(
                    state.info,
                    state.configuration,
                    state.stats.copy(batteryState = info.batteryState),
                )

                else -> state
            }
        } else {
            State.Invalid
        }
}
