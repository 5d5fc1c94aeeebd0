package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.android.entities.UserConfig
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.bluetooth.Peripheral
import com.torlatro.sdk.feature.cardreader.readers.copy
import com.torlatro.sdk.feature.cardreader.readers.core.CardPresenceState
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderStats
import com.torlatro.sdk.feature.cardreader.readers.core.MultiTransportReader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderBatteryState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toCroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.DatecsReaderTransportNavigator

internal class DatecsReaderV3(
    private val peripheral: Peripheral,
    private val name: String,
    private val color: ReaderColor,
    private val userConfigState: com.torlatro.sdk.commons.state.State<UserConfig>,
    private val transportNavigator: DatecsReaderTransportNavigator,
    private val loop: EventsLoop,
    private val bluetoothTransport: ReaderV3Transport,
    state: DatecsReader.State,
) : DatecsReader, MultiTransportReader {

    /**
     * Thrown from the reducer when a reader response arrives in a state that has no transition for
     * it.
     */
    class UnexpectedResponseForState(state: ReaderState, data: CroneCommand) : AssertionError("Command $data is not expected in state $state")

    private val logger = getDatecsReaderV3(Log).get(peripheral.address)
    /**
     * Stays null until the first UserConfig event arrives, and every beta-feature check treats
     * null as disabled.
     */
    private var userConfig: UserConfig? = null
    private val sequence = SequenceNumberImpl()

    private val _state = MutableState.create(state, ::stateReducer)

    private val state = _state

    /**
     * Turns each transport state event into a reducer action, so all state changes go through
     * action().
     */
    private val transportObserver = object : StateObserver<ReaderV3Transport.State> {
        override fun onNext(event: ReaderV3Transport.State) {
            when (event) {
                is ReaderV3Transport.State.ConnectedToRx -> action(Action.Connected)
                is ReaderV3Transport.State.AwaitingForPower -> action(Action.AwaitingRx(event.cnValue))
                is ReaderV3Transport.State.Disconnected -> action(Action.DisconnectTransport)
                is ReaderV3Transport.State.Received -> action(Action.Response(event.command, event.response))
                is ReaderV3Transport.State.Timeout -> action(Action.CommandTimeout)
                is ReaderV3Transport.State.NotSent -> action(Action.CommandNotSent)
            }
        }
    }

    private val userConfigObserver = object : StateObserver<UserConfig> {
        override fun onNext(event: UserConfig) {
            userConfig = event
        }
    }

    /**
     * Read once, on first access. If no UserConfig has arrived by then, this stays false for the
     * life of this reader, while the other feature checks below are read again on every call.
     */
    private val isUsbTransportFeatureEnabled: Boolean by lazy {
        userConfig?.userInfo?.betaFeatures?.contains("payments-sdk-android-cardreader-usb-transport-GA") ?: false
    }

    /**
     * The reducer's result becomes the new state, and each transition is logged with the action
     * that caused it.
     */
    private fun action(action: Action) = _state.update {
        val new = reduce(it, action)
        logger.d("State: $it -> $new Action: $action")
        new
    }

    /**
     * With the USB flag off, only the Bluetooth connect is sent. Otherwise the navigator decides
     * when to call connectCommand, and its callbacks are posted as actions instead of being
     * reduced inline.
     */
    private fun connectToTransport(isRetry: Boolean) {
        val connectCommand: () -> Unit = {
            bluetoothTransport.command(ReaderV3Transport.Command.Connect(name, peripheral))
        }
        if (!isUsbTransportFeatureEnabled) {
            connectCommand()
            return
        }

        // Responses from the navigator carry no originating command, so they are posted with a
        // null command.
        transportNavigator.connect(
            connectCommand = connectCommand,
            onConnectionEstablished = { post(Action.Connected) },
            onConnectionLost = { post(Action.DisconnectTransport) },
            onCommandReceived = { post(Action.Response(null, it)) },
            onDisconnect = { post(Action.Disconnect) },
            isRetry = isRetry,
        )
    }

    /**
     * With the brightness feature off, the brightness step is skipped and the given next state is
     * returned directly.
     */
    private fun createSwitchingBrightnessOrNext(sleepBrightnessLevel: Byte, state: ReaderState): ReaderState{
        return if (isSetBrightnessFeatureEnabled()) {
            DatecsReader.State.SwitchingBrightness(sleepBrightnessLevel,state )
        } else {
            state
        }
    }

    /**
     * Mirrors connectToTransport: a direct Bluetooth disconnect unless the USB flag is on.
     */
    private fun disconnectFromTransport() {
        val disconnectCommand: () -> Unit = {
            bluetoothTransport.command(ReaderV3Transport.Command.Disconnect)
        }
        if (!isUsbTransportFeatureEnabled) {
            disconnectCommand()
            return
        }
        transportNavigator.disconnect(
            disconnectCommand = disconnectCommand,
            onTransportDisconnected = { post(Action.DisconnectTransport) },
        )
    }

    /**
     * Every command sent takes the next sequence number, so the numbers are not reused across
     * commands.
     */
    private fun doSend(command: ReaderCommand) = sendCommandToTransport(command.toCroneCommand(sequence.nextValue(), true))

    /**
     * Both values fit in a signed Byte (maximum 127), so toByte() keeps 10 and 100 unchanged.
     */
    private val DEFAULT_BRIGHTNESS_LEVEL: Byte = 10.toByte()
    private val MAX_BRIGHTNESS_LEVEL: Byte = 100.toByte()

    /**
     * A charging reader gets full brightness (100). Any other battery state, including unknown
     * ones, gets 10.
     */
    private fun getBrightnessLevel(stats: CardReaderStats): Byte {
        return if (stats.batteryState is ReaderBatteryState.Charging) {
            MAX_BRIGHTNESS_LEVEL
        } else {
            DEFAULT_BRIGHTNESS_LEVEL
        }
    }

    /**
     * Transitional, sleeping and disconnected states count as not connected. Any state not listed
     * here counts as connected.
     */
    private fun isConnected(state: ReaderState): Boolean {
        return when (state) {
            is DatecsReader.State.Disconnecting,
            is DatecsReader.State.Disconnected,
            is DatecsReader.State.AttachedToTransport,
            is DatecsReader.State.FallingInSleep,
            is DatecsReader.State.Connecting,
            is DatecsReader.State.Sleeping,
            is DatecsReader.State.DeepSleep,
            is DatecsReader.State.AwaitingAwake -> false

            else -> true
        }
    }

    private fun isResettingAfterDisplayTextFailureEnabled(): Boolean {
        return userConfig?.userInfo?.betaFeatures?.contains("payments-sdk-android-cardreader-reset") ?: false
    }

    private fun isSetBrightnessFeatureEnabled(): Boolean {
        return userConfig?.userInfo?.betaFeatures?.contains("payments-sdk-android-set-brightness") ?: false
    }

    /**
     * Only these states record card presence. In every other state the event is ignored and the
     * state is returned unchanged.
     */
    private fun onCardPresented(state: ReaderState, cardPresenceState: CardPresenceState) =
        when (state) {
            is DatecsReader.State.Ready -> DatecsReader.State.Ready(state.info, state.stats.copy(isPresented = cardPresenceState), state.configuration)
            is DatecsReader.State.WaitingForAmount -> DatecsReader.State.WaitingForAmount(state.info, state.stats.copy(isPresented = cardPresenceState), state.configuration)

            is DatecsReader.State.TransactionInitializing ->
                DatecsReader.State.TransactionInitializing(state.info, state.stats.copy(isPresented = cardPresenceState), state.configuration, state.transaction, state.descriptors, state.context, state.command, state.scheduledFailure)

            is DatecsReader.State.TransactionInitialized ->
                DatecsReader.State.TransactionInitialized(state.info, state.stats.copy(isPresented = cardPresenceState), state.configuration, state.transaction, state.descriptors, state.context)

            is DatecsReader.State.TransactionMessageFromReader -> DatecsReader.State.TransactionMessageFromReader(
                state.info,
                state.stats.copy(isPresented = cardPresenceState),
                state.configuration,
                state.transaction,
                state.message,
                state.descriptors,
                state.context
            )

            else -> state
        }

    /**
     * Copies the current state with presence cleared and all other fields kept. States not listed
     * are returned unchanged.
     */
    private fun onCardRemoved(state: ReaderState, data: CroneCommand) =
        when (state) {
            is DatecsReader.State.CardPresentStatus -> DatecsReader.State.CardPresentStatus(
                state.info,
                state.stats.copy(isPresented = CardPresenceState.NotPresented),
                state.configuration,
                state.transaction,
                state.transactionConfig,
                state.payload
            )

            is DatecsReader.State.Ready ->
                DatecsReader.State.Ready(state.info, state.stats.copy(isPresented = CardPresenceState.NotPresented), state.configuration)
            is DatecsReader.State.WaitingForAmount ->
                DatecsReader.State.WaitingForAmount(state.info, state.stats.copy(isPresented = CardPresenceState.NotPresented), state.configuration)

            is DatecsReader.State.TransactionInitializing ->
                DatecsReader.State.TransactionInitializing(
                    state.info,
                    state.stats.copy(isPresented = CardPresenceState.NotPresented),
                    state.configuration,
                    state.transaction,
                    state.descriptors,
                    state.context,
                    state.command,
                    state.scheduledFailure
                )

            is DatecsReader.State.ShowingRemoveCardMessage ->
                DatecsReader.State.ShowingRemoveCardMessage(
                    state.info,
                    state.stats.copy(isPresented = CardPresenceState.NotPresented),
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                    state.payload,
                    state.command
                )

            is DatecsReader.State.RemoveCardMessageShown ->
                DatecsReader.State.RemoveCardMessageShown(
                    state.info,
                    state.stats.copy(isPresented = CardPresenceState.NotPresented),
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                    state.payload
                )

            is DatecsReader.State.ShowingRemoveCardApprovedWithTip ->
                DatecsReader.State.ShowingRemoveCardApprovedWithTip(
                    state.info,
                    state.stats.copy(isPresented = CardPresenceState.NotPresented),
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                    state.payload,
                    state.command
                )

            is DatecsReader.State.ShownRemoveCardApprovedWithTip ->
                DatecsReader.State.ShownRemoveCardApprovedWithTip(
                    state.info,
                    state.stats.copy(isPresented = CardPresenceState.NotPresented),
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                    state.payload,
                    state.command
                )

            is DatecsReader.State.TransactionMessageFromReader -> DatecsReader.State.TransactionMessageFromReader(
                state.info,
                state.stats.copy(isPresented = CardPresenceState.NotPresented),
                state.configuration,
                state.transaction,
                state.message,
                state.descriptors,
                state.context
            )

            is DatecsReader.State.PinEntrance -> DatecsReader.State.PinEntrance(
                state.info,
                state.stats.copy(isPresented = CardPresenceState.NotPresented),
                state.configuration,
                state.transaction,
                state.digits,
                state.descriptors,
                state.context
            )

            else -> state
        }

    /**
     * Handles the reader's reply to a card status query. Which state comes next depends on which
     * flow asked.
     */
    private fun onCardStatus(state: ReaderState, data: CroneCommand) =
        when {
            // A valid reply has status 0 and exactly one data byte. Any other reply moves the
            // reader to Disconnecting, whatever the current state.
            data.status == 0 && data.size == 1 -> {
                val stats = data[0]
                // Only a byte value of 1 means a card is inserted. Every other value is treated as
                // no card.
                val isCardPresented = if (stats == 1) CardPresenceState.CardInserted else CardPresenceState.NotPresented

                when (state) {
                    is DatecsReader.State.WaitingCardStatus -> DatecsReader.State.CardPresentStatus(
                        state.info,
                        state.stats.copy(isPresented = isCardPresented),
                        state.configuration,
                        state.transaction,
                        state.transactionConfig,
                        state.payload
                    )

                    is DatecsReader.State.FetchingCardPresenceStats -> {
                        // The startup presence check is the last step before the reader is
                        // reported as Configured.
                        DatecsReader.State.Configured(
                            state.info,
                            state.stats.copy(isPresented = isCardPresented),
                            state.configuration
                        )
                    }

                    is DatecsReader.State.TransactionFetchingCardState -> DatecsReader.State.TransactionInitializing(
                        state.info,
                        state.stats.copy(isPresented = isCardPresented),
                        state.configuration,
                        state.transaction,
                        state.descriptors,
                        state.context,
                        state.command,
                        state.scheduledFailure
                    )

                    is DatecsReader.State.Disconnecting -> state
                    else -> throw UnexpectedResponseForState(state, data)
                }
            }

            else -> DatecsReader.State.Disconnecting
        }
}
