package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.android.entities.UserConfig
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.bluetooth.Peripheral
import com.torlatro.sdk.feature.cardreader.payment.GratuityManager.GratuityStatus
import com.torlatro.sdk.feature.cardreader.readers.copy
import com.torlatro.sdk.feature.cardreader.readers.core.CardPresenceState
import com.torlatro.sdk.feature.cardreader.readers.core.MultiTransportReader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toCroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toGratuityAmount
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.DatecsReaderTransportNavigator

/**
 * Datecs reader driven by a state reducer. Transport events and user config updates feed in
 * through observers.
 */
class DatecsReaderV2(
    private val peripheral: Peripheral,
    private val name: String,
    private val color: ReaderColor,
    private val userConfigState: com.torlatro.sdk.commons.state.State<UserConfig>,
    private val transportNavigator: DatecsReaderTransportNavigator,
    private val loop: EventsLoop,
    private val bluetoothTransport: ReaderV2Transport,
    state: DatecsReader.State
) : DatecsReader, MultiTransportReader {

    private val logger = Log.datecsReaderV2.get(peripheral.address)
    private val sequence = SequenceNumberImpl()

    private val _state: MutableState<ReaderState> = MutableState.create(state, ::mutate)
    private val state: com.torlatro.sdk.commons.state.State<ReaderState> = _state

    // Translates transport events into reader actions
    private val transportObserver = object : StateObserver<ReaderV2Transport.State> {
        // Each transport state maps to exactly one reader action, so every transport event goes
        // through the reducer.
        override fun onNext(newValue: ReaderV2Transport.State) {
            when (newValue) {
                is ReaderV2Transport.State.ConnectedToRx -> this@DatecsReaderV2.action(Action.Connected)
                is ReaderV2Transport.State.AwaitingForPower -> this@DatecsReaderV2.action(Action.AwaitingRx(newValue.cnValue))
                is ReaderV2Transport.State.Disconnected -> this@DatecsReaderV2.action(Action.DisconnectTransport)
                is ReaderV2Transport.State.Received -> this@DatecsReaderV2.action(Action.Response(newValue.command, newValue.response))
                is ReaderV2Transport.State.Timeout -> this@DatecsReaderV2.action(Action.CommandTimeout)
                is ReaderV2Transport.State.NotSent -> this@DatecsReaderV2.action(Action.CommandNotSent)
            }
        }
    }

    private val userConfigObserver = object : StateObserver<UserConfig> {
        override fun onNext(newValue: UserConfig) {
            userConfig = newValue
        }
    }

    /**
     * Null until the first config emission. Every beta-feature check treats null as the feature
     * being off.
     */
    private var userConfig: UserConfig? = null

    /**
     * Evaluated once, on first read, and kept for the life of this reader. If no user config has
     * arrived by then, the value stays false even after one arrives.
     */
    private val isUsbTransportFeatureEnabled by lazy {
        userConfig?.userInfo?.betaFeatures?.contains("payments-sdk-android-cardreader-usb-transport-v2") ?: false
    }

    /**
     * Card presence is recorded only in these states. In any other state the event is dropped and
     * the state is returned unchanged.
     */
    private fun onCardPresented(state: ReaderState, cardPresence: CardPresenceState): ReaderState {
        return when (state) {
            is DatecsReader.State.Ready -> DatecsReader.State.Ready(
                state.info,
                state.stats.copy(cardPresence),
                state.configuration
            )

            is DatecsReader.State.WaitingForAmount -> DatecsReader.State.WaitingForAmount(
                state.info,
                state.stats.copy(cardPresence),
                state.configuration
            )

            is DatecsReader.State.TransactionInitializing -> DatecsReader.State.TransactionInitializing(
                state.info,
                state.stats.copy(cardPresence),
                state.configuration,
                state.transaction,
                state.descriptors,
                state.context,
                state.command,
                state.scheduledFailure
            )

            is DatecsReader.State.TransactionInitialized -> DatecsReader.State.TransactionInitialized(
                state.info,
                state.stats.copy(cardPresence),
                state.configuration,
                state.transaction,
                state.descriptors,
                state.context
            )

            is DatecsReader.State.TransactionMessageFromReader -> DatecsReader.State.TransactionMessageFromReader(
                state.info,
                state.stats.copy(cardPresence),
                state.configuration,
                state.transaction,
                state.message,
                state.descriptors,
                state.context
            )

            else -> state
        }
    }

    /**
     * Covers more states than card presentation does, because removal can happen during PIN entry
     * and the remove-card flow too.
     */
    private fun onCardRemoved(state: ReaderState, command: CroneCommand): ReaderState {
        return when (state) {
            is DatecsReader.State.CardPresentStatus -> DatecsReader.State.CardPresentStatus(
                state.info,
                state.stats.copy(CardPresenceState.NotPresented),
                state.configuration,
                state.transaction,
                state.transactionConfig,
                state.payload
            )

            is DatecsReader.State.Ready -> DatecsReader.State.Ready(
                state.info,
                state.stats.copy(CardPresenceState.NotPresented),
                state.configuration
            )

            is DatecsReader.State.WaitingForAmount -> DatecsReader.State.WaitingForAmount(
                state.info,
                state.stats.copy(CardPresenceState.NotPresented),
                state.configuration
            )

            is DatecsReader.State.TransactionInitializing -> DatecsReader.State.TransactionInitializing(
                state.info,
                state.stats.copy(CardPresenceState.NotPresented),
                state.configuration,
                state.transaction,
                state.descriptors,
                state.context,
                state.command,
                state.scheduledFailure
            )

            is DatecsReader.State.ShowingRemoveCardMessage -> DatecsReader.State.ShowingRemoveCardMessage(
                state.info,
                state.stats.copy(CardPresenceState.NotPresented),
                state.configuration,
                state.transaction,
                state.transactionConfig,
                state.payload,
                state.command
            )

            is DatecsReader.State.RemoveCardMessageShown -> DatecsReader.State.RemoveCardMessageShown(
                state.info,
                state.stats.copy(CardPresenceState.NotPresented),
                state.configuration,
                state.transaction,
                state.transactionConfig,
                state.payload
            )

            is DatecsReader.State.TransactionMessageFromReader -> DatecsReader.State.TransactionMessageFromReader(
                state.info,
                state.stats.copy(CardPresenceState.NotPresented),
                state.configuration,
                state.transaction,
                state.message,
                state.descriptors,
                state.context
            )

            is DatecsReader.State.PinEntrance -> DatecsReader.State.PinEntrance(
                state.info,
                state.stats.copy(CardPresenceState.NotPresented),
                state.configuration,
                state.transaction,
                state.digits,
                state.descriptors,
                state.context
            )

            else -> state
        }
    }

    private fun onCardStatus(state: ReaderState, command: CroneCommand): ReaderState {
        // A failed or malformed card status response drops the connection
        if (command.status == 0 && command.size == 1) {
            // Only the value 1 counts as inserted. Any other byte value is treated as no card.
            val cardPresence = if (command[0] == 1) CardPresenceState.CardInserted else CardPresenceState.NotPresented
            return when (state) {
                is DatecsReader.State.WaitingCardStatus -> DatecsReader.State.CardPresentStatus(
                    state.info,
                    state.stats.copy(cardPresence),
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                    state.payload
                )

                is DatecsReader.State.FetchingCardPresenceStats -> {
                    val stats = state.stats.copy(cardPresence)
                    // The card presence fetch finishes configuration, so this moves on to
                    // Configured.
                    DatecsReader.State.Configured(state.info, stats, state.configuration)
                }

                is DatecsReader.State.TransactionFetchingCardState -> DatecsReader.State.TransactionInitializing(
                    state.info,
                    state.stats.copy(cardPresence),
                    state.configuration,
                    state.transaction,
                    state.descriptors,
                    state.context,
                    state.command,
                    state.scheduledFailure
                )

                is DatecsReader.State.Disconnecting -> state

                else -> throw UnexpectedResponseForState(state, command)
            }
        }
        // Reached when the status is nonzero or the payload is not exactly one byte, whatever the
        // current state.
        return DatecsReader.State.Disconnecting
    }

    /**
     * Charging changes are recorded only while idle (Ready or WaitingForAmount). In other states
     * they are ignored.
     */
    private fun onChargeStateChanged(state: ReaderState, isCharging: Boolean): ReaderState {
        return when (state) {
            is DatecsReader.State.Ready -> DatecsReader.State.Ready(
                state.info,
                state.stats.copy(isCharging),
                state.configuration
            )

            is DatecsReader.State.WaitingForAmount -> DatecsReader.State.WaitingForAmount(
                state.info,
                state.stats.copy(isCharging),
                state.configuration
            )

            else -> state
        }
    }

    private fun onCaptureGratuity(state: ReaderState, command: CroneCommand): ReaderState {
        return when (state) {
            is DatecsReader.State.WaitingForGratuity -> {
                // The tip amount is decoded only on success. Every other status yields a tip of 0.
                val tipAmount = if (command.status == 0) toGratuityAmount(command) else 0L
                val status = when (command.status) {
                    0 -> GratuityStatus.Ok
                    18 -> GratuityStatus.Canceled
                    9 -> GratuityStatus.Timeout
                    else -> GratuityStatus.GeneralError // any other error responses
                }

                // Stats are carried over unchanged, since a gratuity response says nothing about
                // card presence or charging.
                DatecsReader.State.GratuityProvided(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction,
                    state.requestType,
                    state.maxPercentage,
                    state.allowCents,
                    tipAmount,
                    status
                )
            }

            is DatecsReader.State.CancelingGratuity -> DatecsReader.State.TransactionDeclined(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                null,
                state.reason
            )

            else -> state
        }
    }

    private fun connectToTransport(reconnect: Boolean) {

        val connect: () -> Unit = {
            bluetoothTransport.command(ReaderV2Transport.Command.Connect(name, peripheral))
        }

        // With the flag off, Bluetooth is connected directly. With it on, the navigator chooses
        // the transport and gets the Bluetooth connect as a callback, plus callbacks that post
        // reader actions for each outcome.
        if (isUsbTransportFeatureEnabled.not())
            connect()
        else
            transportNavigator.connect(
                connect,
                { post(Action.Connected) },
                { post(Action.DisconnectTransport) },
                { response -> post(Action.Response(null, response)) },
                { post(Action.Disconnect) },
                reconnect
            )
    }

    private fun disconnectFromTransport() {

        val disconnect: () -> Unit = {
            bluetoothTransport.command(ReaderV2Transport.Command.Disconnect)
        }

        // Same split as connecting: the navigator gets the Bluetooth disconnect as a callback and
        // posts DisconnectTransport when it is done.
        if (isUsbTransportFeatureEnabled.not())
            disconnect()
        else
            transportNavigator.disconnect(disconnect) {
                post(Action.DisconnectTransport)
            }
    }

    private fun doSend(command: ReaderCommand) {
        // Each send takes the next sequence value, so no two commands from this reader share a
        // number.
        sendCommandToTransport(command.toCroneCommand(sequence.nextValue()))
    }

    /**
     * Only the listed states count as disconnected. Any other state, including one added later,
     * counts as connected.
     */
    private fun isConnected(state: ReaderState): Boolean = when (state) {
        is DatecsReader.State.Disconnecting -> false

        is DatecsReader.State.Disconnected -> false

        is DatecsReader.State.AttachedToTransport -> false

        is DatecsReader.State.FallingInSleep -> false

        is DatecsReader.State.Connecting -> false

        is DatecsReader.State.Sleeping -> false

        is DatecsReader.State.DeepSleep -> false

        is DatecsReader.State.AwaitingAwake -> false

        else -> true
    }

    /**
     * The reducer runs inside the state update, and every transition is logged, including ones
     * where the state does not change.
     */
    private fun action(action: Action): Boolean = _state.update {
        val newState = reduce(it, action)

        logger.d("State: $it -> $newState Action: $action")
        newState
    }

    /**
     * Unlike the USB flag, this is read from the current user config on every call, so later
     * config updates take effect.
     */
    private fun isResettingAfterDisplayTextFailureEnabled(): Boolean =
        userConfig?.userInfo?.betaFeatures?.contains("payments-sdk-android-cardreader-reset") ?: false

    /**
     * Thrown when a card status response arrives in a state that has no transition for it.
     */
    class UnexpectedResponseForState(state: ReaderState, command: CroneCommand) :
        AssertionError("Command $command is not expected in state $state")
}
