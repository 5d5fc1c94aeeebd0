/*
 * Runs one card reader as a state machine: inputs become Action values, reduce computes the next
 * ReaderState from the current one, and mutate performs the side effects of each transition, such
 * as sending reader commands, connecting or disconnecting the transport and registering observers.
 * Inputs come from three sides: command() maps ReaderCommand objects from the payment,
 * configuration and update components, transportObserver maps transport events, and navigator
 * callbacks are queued through post on the events loop. Replies from the reader arrive as
 * Action.Response and are either matched by sequence number inside batch states or routed by their
 * numeric command code to an on* handler. Observers are attached when the state becomes
 * AttachedToTransport and detached on Disconnected, so user config and transport events only flow
 * between those two points.
 */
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
import com.torlatro.sdk.feature.cardreader.readers.core.NamedCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toCroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.DatecsReaderTransportNavigator
import com.torlatro.sdk.feature.cardreader.payment.GratuityManager
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.DatecsDescriptorsFetcherStates
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.TransactionPaymentMessagesManager.MessageType
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCapabilities
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toCvm
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toDeviceInfo
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toPaymentMethod
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.*
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toTippingEvent
import com.torlatro.sdk.feature.tipping.core.v3.TippingEvent
import com.torlatro.sdk.feature.cardreader.payment.GratuityManager.GratuityStatus
import com.torlatro.sdk.feature.cardreader.payment.PaymentMethod
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.TransactionPaymentMessagesManager
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderConfiguration
import com.torlatro.sdk.feature.cardreader.readers.storage.ChannelEncryption
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toTippingCompletedEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsSoftwareUpdater.Status
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType
import com.torlatro.sdk.feature.cardreader.payment.InstallmentManager
import com.torlatro.sdk.feature.cardreader.payment.PaymentCanceledMessageCommand
import com.torlatro.sdk.feature.cardreader.payment.RemoveCardCommand
import com.torlatro.sdk.feature.cardreader.payment.ThankYouMessageCommand
import com.torlatro.sdk.feature.cardreader.payment.TransactionApprovedMessageCommand
import com.torlatro.sdk.feature.cardreader.payment.TransactionAuthorizerReaderCommand
import com.torlatro.sdk.feature.cardreader.payment.TransactionReaderCommands
import com.torlatro.sdk.feature.cardreader.payment.TransactionSignatureCollectorReaderCommand
import com.torlatro.sdk.feature.cardreader.payment.TransactionValidatorStateReaderCommand
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.DatecsDescriptorsFetcherCommands
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.DatecsTransactionsInitializer
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator
import com.torlatro.sdk.feature.cardreader.readers.manager.ManagerReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsSoftwareUpdater
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsUpdateDescriptorsFetcher
import com.torlatro.sdk.feature.cardreader.payment.GratuityInfo
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderScreen
import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType
import com.torlatro.sdk.feature.cardreader.readers.manager.ManagerReaderCommand.GetInfo
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CommandBuilder
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.buildDisplayPromptPayload
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.buildDisplayScreenCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.buildDisplayTextPayload
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.buildSetBrightnessCommand
import kotlinx.coroutines.flow.StateFlow
import com.torlatro.sdk.feature.cardreader.readers.core.update.UpdateReaderStates
import com.torlatro.sdk.feature.cardreader.readers.manager.CommandDebugger
import com.torlatro.sdk.feature.cardreader.readers.manager.readers
import com.torlatro.sdk.feature.cardreader.readers.create
import com.torlatro.sdk.feature.cardreader.payment.TransactionReaderStates
import com.torlatro.sdk.feature.cardreader.payment.RemoveCardState
import com.torlatro.sdk.feature.cardreader.payment.TransactionAuthorizerState
import com.torlatro.sdk.feature.cardreader.payment.TransactionAuthorizerState.FastContactlessCommandFailed
import com.torlatro.sdk.feature.cardreader.payment.TransactionAuthorizerState.FastContactlessDisplayApprovedMessageFailed
import com.torlatro.sdk.feature.cardreader.payment.TransactionSignatureCollectorState
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.HasFinalAmount
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.ShowingRemoveCardApprovedWithTip
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.SignatureCollected
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.SignatureCollecting
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionAuthBatchDone
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionAuthBatchWaiting
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionAuthCanceled
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionAuthFastContactlessApproveOnHold
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionAuthFastContactlessApproved
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionAuthFastContactlessDeclined
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionAuthFastContactlessDeclinedOnHold
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionAuthFastContactlessRequestSent
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionAuthRequired
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionCanceling
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionCompletedDetachedFromReader
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionDeclined
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionFailedDetachedFromReader
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionValidated
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionValidating
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReaderV3.Action.GetCardStatus
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReaderV3.Action.SetTransactionValidated
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReaderV3.Action.SetValidationFailed
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReaderV3.Action.ShowRemoveCardMessage
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReaderV3.Action.TransactionAuthorizerBatchDone
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReaderV3.Action.TransactionAuthorizerFailed
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReaderV3.Action.TransactionAuthorizerFastContactLessRequest
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReaderV3.Action.TransactionAuthorizerFastContactlessAbort
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReaderV3.Action.TransactionAuthorizerFastContactlessApproveOnHold
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReaderV3.Action.TransactionAuthorizerFastContactlessDeclinedOnHold
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReaderV3.Action.TransactionAuthorizerFastContactlessFailed
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReaderV3.Action.TransactionAuthorizerFastContactlessRestart
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReaderV3.Action.TransactionAuthorizerFcCompletedDetachedFromReader
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReaderV3.Action.TransactionAuthorizerRunCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReaderV3.Action.TransactionRequireSignature
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReaderV3.Action.TransactionSignatureCollected
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReaderV3.Action.TransactionSignatureFailed
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReaderV3.Action.TransactionValidationRestart
import com.torlatro.sdk.feature.cardreader.payment.TransactionApprovedPayload
import com.torlatro.sdk.feature.cardreader.payment.TransactionFailureReason
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.PinByPassSupported
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate
import com.torlatro.sdk.feature.cardreader.readers.core.update.ReaderUpdateStatus
import java.util.UUID
import com.torlatro.sdk.feature.cardreader.payment.GratuityValueError
import com.torlatro.sdk.feature.cardreader.payment.InstallmentOption
import com.torlatro.sdk.feature.cardreader.payment.MerchantInfo
import com.torlatro.sdk.feature.cardreader.payment.Signature
import com.torlatro.sdk.feature.cardreader.payment.TransactionConfig
import com.torlatro.sdk.feature.cardreader.payment.network.TransactionDeclinedPayload
import com.torlatro.sdk.feature.cardreader.readers.core.ParametrisedCommand
import com.torlatro.sdk.feature.cardreader.readers.core.update.UpdateReaderError
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsSoftwareUpdater.UpdateContext

/**
 * The constructor parameter named state is the user config source, not the reader state; it is
 * kept as userConfigState because the class overrides a property also called state. By default the
 * Bluetooth transport is built from the peripheral's address and the same events loop, and the
 * machine starts in DatecsReader.State.Initial.
 */
@Suppress("FunctionName", "LocalVariableName", "OPT_IN_USAGE")
internal class DatecsReaderV3(
    private val peripheral: Peripheral,
    private val name: String,
    private val color: ReaderColor,
    state: com.torlatro.sdk.commons.state.State<UserConfig?>,
    navigator: DatecsReaderTransportNavigator,
    private val loop: EventsLoop = EventsLoop.readers,
    private val bluetoothTransport: ReaderV3Transport = ReaderV3TransportImpl(peripheral.address, loop),
    initialState: DatecsReader.State = DatecsReader.State.Initial,
) : DatecsReader, MultiTransportReader {

    /**
     * Thrown by response handlers when a reply arrives in a state that has no transition for it.
     * It extends AssertionError, which is an Error rather than an Exception, so a catch of
     * Exception around action() does not stop it.
     */
    class UnexpectedResponseForState(state: ReaderState, data: CroneCommand) : AssertionError("Command $data is not expected in state $state")

    /**
     * The logger is keyed by the peripheral address, so lines from several readers running at once
     * can be told apart.
     */
    private val logger = Log.DatecsReaderV3.get(peripheral.address)
    /**
     * Written only by userConfigObserver, which is attached when the state becomes
     * AttachedToTransport. Until the first config event arrives this is null, and every beta
     * feature check below then answers false.
     */
    private var userConfig: UserConfig? = null
    /**
     * Each nextValue() call supplies the sequence placed in one outgoing CroneCommand. Batch
     * states compare a response's sequence with the sequence of the command that was sent to
     * decide whether the response belongs to that command.
     */
    private val sequence = SequenceNumberImpl()

    /**
     * Every change goes through action(), which calls update with reduce; mutate is passed in as
     * the callback the holder invokes with the old and new state so the transition's side effects
     * can run.
     */
    private val _state: MutableState<ReaderState> = MutableState.create(initialState, ::mutate)

    /**
     * Same object as _state, exposed only through the read-only State type.
     */
    override val state: com.torlatro.sdk.commons.state.State<ReaderState> = _state

    /**
     * The transport helpers below use the navigator only when the USB transport flag is on, but
     * reduce for DisconnectTransport and the activeTransportType properties use it whatever the
     * flag says.
     */
    private val transportNavigator = navigator

    /**
     * Translates each transport state event into an Action and reduces it at once through
     * action(). It is attached with the loop in mutate when the state becomes AttachedToTransport
     * and detached when it becomes Disconnected; transport states not listed here are ignored.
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
                else -> Unit
            }
        }
    }

    /**
     * Only caches the latest config; nothing is recomputed here, so the brightness and reset flags
     * pick up the new value on their next call.
     */
    private val userConfigObserver = object : StateObserver<UserConfig?> {
        override fun onNext(event: UserConfig?) {
            userConfig = event
        }
    }

    /**
     * Lazy, so the flag is read once on first use and kept for the life of this reader. If
     * userConfig is still null at that moment the flag stays false even after a config with the
     * feature arrives.
     */
    private val isUsbTransportFeatureEnabled: Boolean by lazy {
        userConfig?.userInfo?.betaFeatures?.contains("payments-sdk-android-cardreader-usb-transport-GA") ?: false
    }

    /**
     * reduce runs inside update so the next state is computed from the current one and stored as
     * one step. Any AssertionError thrown by a reducer propagates out of here to the caller of
     * action() or command().
     */
    private fun action(action: Action) = _state.update {
        val new = reduce(it, action)
        logger.d("State: $it -> $new Action: $action")
        new
    }

    /**
     * With the USB flag off the Bluetooth Connect command is sent directly; with it on, the
     * navigator receives that same command as a lambda plus callbacks that report the outcome back
     * as Actions. isRetry is true only when reconnecting after a software update.
     */
    private fun connectToTransport(isRetry: Boolean) {
        val connectCommand: () -> Unit = {
            bluetoothTransport.command(ReaderV3Transport.Command.Connect(name, peripheral))
        }
        if (!isUsbTransportFeatureEnabled) {
            connectCommand()
            return
        }

        // The callbacks are queued with post rather than reduced inline. The reply callback passes
        // a null request, so a batch state that compares sequences treats such a reply as not
        // belonging to its pending command.
        transportNavigator.connect(
            connectCommand,
            { post(Action.Connected) },
            { post(Action.DisconnectTransport) },
            { post(Action.Response(null, it)) },
            { post(Action.Disconnect) },
            isRetry,
        )
    }

    /**
     * With the brightness flag on, the target state is wrapped in SwitchingBrightness; mutate then
     * sends the brightness command and onSetBrightness unwraps it to nextState once the reader
     * replies. Example: onNonceShared with the flag on yields SwitchingBrightness(100,
     * NonceShared), then NonceShared after the reply; with the flag off it yields NonceShared
     * directly.
     */
    private fun createSwitchingBrightnessOrNext(sleepBrightnessLevel: Byte, state: ReaderState): ReaderState{
        return if (isSetBrightnessFeatureEnabled()) {
            DatecsReader.State.SwitchingBrightness(sleepBrightnessLevel,state )
        } else {
            state
        }
    }

    /**
     * Called from mutate whenever the state becomes Disconnecting. On the navigator path the
     * completion callback posts DisconnectTransport, which the DisconnectTransport reducer turns
     * into Disconnected or a detached state.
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
            disconnectCommand,
            { post(Action.DisconnectTransport) },
        )
    }

    /**
     * Used only by the Request reducer, so these commands are sent from inside reduce rather than
     * from mutate, each with a fresh sequence number.
     */
    private fun doSend(command: ReaderCommand) = sendCommandToTransport(command.toCroneCommand(sequence.nextValue(), true))

    /**
     * Brightness used when the reader is not charging; getBrightnessLevel picks between this and
     * the maximum.
     */
    private val DEFAULT_BRIGHTNESS_LEVEL: Byte = 10.toByte()
    private val MAX_BRIGHTNESS_LEVEL: Byte = 100.toByte()

    /**
     * Example: stats whose batteryState is Charging give 100, any other battery state gives 10.
     * The result only matters when the brightness flag is on, because
     * createSwitchingBrightnessOrNext ignores the level otherwise.
     */
    private fun getBrightnessLevel(stats: CardReaderStats): Byte {
        return if (stats.batteryState is ReaderBatteryState.Charging) {
            MAX_BRIGHTNESS_LEVEL
        } else {
            DEFAULT_BRIGHTNESS_LEVEL
        }
    }

    /**
     * Any state not in this list counts as connected. throwIfConnected uses this, so an action
     * arriving in an unexpected state is silently ignored while disconnected, connecting or asleep
     * but raises UnexpectedActionForState once a link exists.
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

    /**
     * Read on every call, unlike the lazy USB flag, so a config change takes effect on the next
     * display-text failure.
     */
    private fun isResettingAfterDisplayTextFailureEnabled(): Boolean {
        return userConfig?.userInfo?.betaFeatures?.contains("payments-sdk-android-cardreader-reset") ?: false
    }

    /**
     * Also read on every call, so each transition that passes through
     * createSwitchingBrightnessOrNext sees the current config.
     */
    private fun isSetBrightnessFeatureEnabled(): Boolean {
        return userConfig?.userInfo?.betaFeatures?.contains("payments-sdk-android-set-brightness") ?: false
    }

    /**
     * Only these five states record the presence event; the state is rebuilt with the new
     * cardPresenceState and all other fields copied. In any other state the event is dropped and
     * the same instance is returned.
     */
    private fun onCardPresented(state: ReaderState, cardPresenceState: CardPresenceState) =
        when (state) {
            is DatecsReader.State.Ready -> DatecsReader.State.Ready(state.info, state.stats.copy(cardPresenceState = cardPresenceState), state.configuration)
            is DatecsReader.State.WaitingForAmount -> DatecsReader.State.WaitingForAmount(state.info, state.stats.copy(cardPresenceState = cardPresenceState), state.configuration)

            is DatecsReader.State.TransactionInitializing ->
                DatecsReader.State.TransactionInitializing(state.info, state.stats.copy(cardPresenceState = cardPresenceState), state.configuration, state.transaction, state.descriptors, state.context, state.command, state.scheduledFailure)

            is DatecsReader.State.TransactionInitialized ->
                DatecsReader.State.TransactionInitialized(state.info, state.stats.copy(cardPresenceState = cardPresenceState), state.configuration, state.transaction, state.descriptors, state.context)

            is DatecsReader.State.TransactionMessageFromReader -> DatecsReader.State.TransactionMessageFromReader(
                state.info,
                state.stats.copy(cardPresenceState = cardPresenceState),
                state.configuration,
                state.transaction,
                state.message,
                state.descriptors,
                state.context
            )

            else -> state
        }

    /**
     * Sets NotPresented in a wider set of states than onCardPresented, including the remove-card
     * screens and PIN entry, so those flows can see the card leave. States not listed are returned
     * unchanged.
     */
    private fun onCardRemoved(state: ReaderState, data: CroneCommand) =
        when (state) {
            is DatecsReader.State.CardPresentStatus -> DatecsReader.State.CardPresentStatus(
                state.info,
                state.stats.copy(cardPresenceState = CardPresenceState.NotPresented),
                state.configuration,
                state.transaction,
                state.transactionConfig,
                state.payload
            )

            is DatecsReader.State.Ready ->
                DatecsReader.State.Ready(state.info, state.stats.copy(cardPresenceState = CardPresenceState.NotPresented), state.configuration)
            is DatecsReader.State.WaitingForAmount ->
                DatecsReader.State.WaitingForAmount(state.info, state.stats.copy(cardPresenceState = CardPresenceState.NotPresented), state.configuration)

            is DatecsReader.State.TransactionInitializing ->
                DatecsReader.State.TransactionInitializing(
                    state.info,
                    state.stats.copy(cardPresenceState = CardPresenceState.NotPresented),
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
                    state.stats.copy(cardPresenceState = CardPresenceState.NotPresented),
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                    state.payload,
                    state.command
                )

            is DatecsReader.State.RemoveCardMessageShown ->
                DatecsReader.State.RemoveCardMessageShown(
                    state.info,
                    state.stats.copy(cardPresenceState = CardPresenceState.NotPresented),
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                    state.payload
                )

            is DatecsReader.State.ShowingRemoveCardApprovedWithTip ->
                DatecsReader.State.ShowingRemoveCardApprovedWithTip(
                    state.info,
                    state.stats.copy(cardPresenceState = CardPresenceState.NotPresented),
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                    state.payload,
                    state.command
                )

            is DatecsReader.State.ShownRemoveCardApprovedWithTip ->
                DatecsReader.State.ShownRemoveCardApprovedWithTip(
                    state.info,
                    state.stats.copy(cardPresenceState = CardPresenceState.NotPresented),
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                    state.payload,
                    state.command
                )

            is DatecsReader.State.TransactionMessageFromReader -> DatecsReader.State.TransactionMessageFromReader(
                state.info,
                state.stats.copy(cardPresenceState = CardPresenceState.NotPresented),
                state.configuration,
                state.transaction,
                state.message,
                state.descriptors,
                state.context
            )

            is DatecsReader.State.PinEntrance -> DatecsReader.State.PinEntrance(
                state.info,
                state.stats.copy(cardPresenceState = CardPresenceState.NotPresented),
                state.configuration,
                state.transaction,
                state.digits,
                state.descriptors,
                state.context
            )

            else -> state
        }

    /**
     * Accepts only a successful reply with exactly one data byte: 1 means CardInserted and any
     * other value NotPresented, for example 0 or 2. A failed status or a different size moves to
     * Disconnecting whatever the current state is.
     */
    private fun onCardStatus(state: ReaderState, data: CroneCommand) =
        when {
            data.status == 0 && data.size == 1 -> {
                val stats = data[0]
                val isCardPresented = if (stats.toInt() == 1) CardPresenceState.CardInserted else CardPresenceState.NotPresented

                // Each querying state moves on: WaitingCardStatus to CardPresentStatus,
                // FetchingCardPresenceStats to Configured, and TransactionFetchingCardState to
                // TransactionInitializing, whose entry in mutate sends the stored init command.
                when (state) {
                    is DatecsReader.State.WaitingCardStatus -> DatecsReader.State.CardPresentStatus(
                        state.info,
                        state.stats.copy(cardPresenceState = isCardPresented),
                        state.configuration,
                        state.transaction,
                        state.transactionConfig,
                        state.payload
                    )

                    is DatecsReader.State.FetchingCardPresenceStats -> {
                        // The non-null assertion throws NullPointerException if the state reached
                        // here without a configuration.
                        DatecsReader.State.Configured(
                            state.info,
                            state.stats.copy(cardPresenceState = isCardPresented),
                            state.configuration!!
                        )
                    }

                    is DatecsReader.State.TransactionFetchingCardState -> DatecsReader.State.TransactionInitializing(
                        state.info,
                        state.stats.copy(cardPresenceState = isCardPresented),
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

  /**
   * Reached for codes 33431 with true and 33432 with false; the flag is handed to the copy
   * extension imported from the readers package. Only Ready and WaitingForAmount record it; other
   * states keep the old stats.
   */
  private fun onChargeStateChanged(state: ReaderState, charging: Boolean): ReaderState {
    return when (state) {
      is State.Ready -> State.Ready(state.info, state.stats.copy(charging), state.configuration)
      is State.WaitingForAmount -> State.WaitingForAmount(
        state.info, state.stats.copy(charging), state.configuration
      )
      else -> state
    }
  }

  /**
   * Ignored outside DisplayingCheckValue. Any status other than 0, 9 and 18, for example 5, ends
   * pairing with PairingFailed; CheckValueConfirmed is the only state in which the Request reducer
   * lets FinalizeBonding through.
   */
  private fun onCompletePairing(state: ReaderState, command: CroneCommand): ReaderState {
    if (state !is State.DisplayingCheckValue) return state
    // Reader status codes: 0 success, 9 check value timed out, 18 check value rejected
    return when (command.status) {
      0 -> State.CheckValueConfirmed
      18 -> State.CheckValueRejected
      9 -> State.CheckValueTimeout
      else -> State.PairingFailed
    }
  }

  /**
   * A response is stored only when its sequence equals the sequence of the command that was sent;
   * otherwise the batch is returned unchanged. With a null request, as from the navigator's reply
   * callback, the comparison fails and the response is dropped. Accepted raw data is appended, so
   * results keeps arrival order.
   */
  private fun onConfigurationResponse(
    batch: State.ConfigurationBatch,
    command: CroneCommand?,
    response: CroneCommand
  ): ReaderState {
    if (command?.sequence != response.sequence) return batch
    return State.ConfigurationBatch(
      batch.info,
      batch.configurationContext,
      batch.commands,
      batch.results + response.rawData(),
      batch.context
    )
  }

  /**
   * Ignored outside PairingStarted. Each element of the reply is cast to Number and narrowed to a
   * byte, so payload has exactly command.size bytes; a non-numeric element would raise
   * ClassCastException.
   */
  private fun onConfirmShared(state: ReaderState, command: CroneCommand): ReaderState {
    if (state !is State.PairingStarted) return state
    if (command.status != 0) return State.PairingFailed
    val payload = ByteArray(command.size)
    command.asSequence().forEachIndexed { index, value -> payload[index] = (value as Number).toByte() }
    return State.ConfirmShared(payload)
  }

  /**
   * A failed status keeps the state. From TransactionInitialized or from a reader message of
   * another type the state becomes a TransactionMessageFromReader with OnDeviceCVMRequired.
   */
  private fun onDeviceCvmRequired(state: ReaderState, command: CroneCommand): ReaderState {
    if (command.status != 0) return state
    return when (state) {
      is State.TransactionInitialized -> State.TransactionMessageFromReader(
        state.info,
        state.stats,
        state.configuration,
        state.transaction,
        MessageType.OnDeviceCVMRequired,
        state.descriptors,
        state.context
      )
      is State.TransactionMessageFromReader -> {
        // A new state is built only when the message differs; a repeated OnDeviceCVMRequired
        // returns the existing instance.
        if (state.message != MessageType.OnDeviceCVMRequired) return State.TransactionMessageFromReader(
          state.info,
          state.stats,
          state.configuration,
          state.transaction,
          MessageType.OnDeviceCVMRequired,
          state.descriptors,
          state.context
        )
        return state
      }
      else -> return state
    }
  }

  /**
   * Any failed status or a reply missing serial, capabilities or software makes the reader
   * Invalid. With all three present, Unknown becomes NotConfigured and FetchingBatteryStats moves
   * on to FetchingCardPresenceStats; other states ignore the reply.
   */
  private fun onDeviceInfo(
    state: ReaderState,
    command: CroneCommand
  ): ReaderState {
    if (command.status != 0) return State.Invalid
    val info = command.toDeviceInfo()
    // These null checks let the three values be passed on as non-null below.
    if (info.serial != null && info.capabilities != null && info.software != null) {
      if (state is State.Unknown) {
        val model = ReaderModel.DatecsV3
        // Magstripe, contactless and integrated flags come from the device; the third capability
        // is always true and the fifth always false for this model.
        val capabilities = ReaderCapabilities(
          info.capabilities.hasMagstripe,
          info.capabilities.hasContactless,
          true,
          info.capabilities.isIntegratedReader,
          false
        )
        val readerInfo = CardReaderInfo(
          model, name, color, info.serial, capabilities, info.software, info.dukptKsnSize
        )
        // NotConfigured is the only state in which the ConfigurationStart reducer begins
        // configuration.
        return State.NotConfigured(readerInfo)
      }
      // Only the battery state is taken from this reply; entering FetchingCardPresenceStats makes
      // mutate send the card status query next.
      if (state is State.FetchingBatteryStats) return State.FetchingCardPresenceStats(
        state.info,
        state.configuration,
        state.stats.copy(batteryState = info.batteryState)
      )
      return state
    }
    return State.Invalid
  }

  /**
   * Ignored outside NonceShared; success moves to DisplayingCheckValue, which onCompletePairing
   * then resolves from the reader's verdict.
   */
  private fun onDisplayCheckValue(state: ReaderState, command: CroneCommand): ReaderState {
    if (state !is State.NonceShared) return state
    if (command.status != 0) return State.PairingFailed
    return State.DisplayingCheckValue
  }

  /**
   * The reply status is not checked, so any reply to a display-screen command completes the
   * pending Switching or Showing state. Each pending state moves to its settled counterpart, for
   * example SwitchingToReady to Ready and DisplayApprovedMessage to ShowingApprovedMessage.
   */
  private fun onDisplayScreen(state: ReaderState, command: CroneCommand): ReaderState {
    return when (state) {
      is State.SwitchingToReady -> State.Ready(state.info, state.stats, state.configuration)
      is State.ConfigurationStarting -> State.ConfigurationStarted(
        state.info,
        state.configurationContext
      )
      is State.SwitchingToUpdating -> State.UpdateStarted(
        state.info,
        state.stats,
        state.configuration
      )
      is State.ShowingRemoveCardApprovedWithTip -> State.ShownRemoveCardApprovedWithTip(
        state.info,
        state.stats,
        state.configuration,
        state.transaction,
        state.transactionConfig,
        state.payload,
        state.command
      )
      is State.ShowingRemoveCardMessage -> State.RemoveCardMessageShown(
        state.info,
        state.stats,
        state.configuration,
        state.transaction,
        state.transactionConfig,
        state.payload
      )
      is State.ShowingPaymentCanceledMessage -> State.PaymentCanceledMessageShown(
        state.info,
        state.stats,
        state.configuration,
        state.transaction,
        state.reason
      )
      is State.SwitchingToWaitingForAmount -> State.WaitingForAmount(
        state.info,
        state.stats,
        state.configuration
      )
      is State.ShowingThankYouMessage -> State.ThankYouMessageShown(
        state.info,
        state.stats,
        state.configuration,
        state.transaction,
        state.transactionConfig,
        state.payload
      )
      is State.DisplayApprovedMessage -> State.ShowingApprovedMessage(
        state.info,
        state.stats,
        state.configuration,
        state.transaction,
        state.transactionConfig,
        state.payload
      )
      else -> state
    }
  }

  /**
   * A failed status disconnects, except that in ConfigurationStarting with the reset flag on the
   * reader goes to Resetting with the failed status code. On success the three pending text states
   * move on; other states stay as they are.
   */
  private fun onDisplayText(state: ReaderState, command: CroneCommand): ReaderState {
    if (command.status != 0) {
      if (state is State.ConfigurationStarting && isResettingAfterDisplayTextFailureEnabled()) return State.Resetting(
        command.status
      )
      return State.Disconnecting
    }
    return when (state) {
      is State.ConfigurationFailing -> State.ConfigurationFailed(state.info, state.error)
      is State.ShowingGratuityErrorMessage -> {
        // failure is set only when CancelTransaction arrives while this message is on screen; the
        // cancel then takes effect here as TransactionDeclined with no transaction config.
        // Otherwise the state becomes GratuityErrorMessageShown.
        state.failure?.let { State.TransactionDeclined(state.info, state.stats, state.configuration, state.transaction, null, it) }
          ?: State.GratuityErrorMessageShown(state.info, state.stats, state.configuration, state.transaction, state.requestType, state.error)
      }
      is State.ShowingWaitingForInstallmentMessage -> {
        // The same deferred cancel applies to the installment prompt: a stored failure declines
        // the transaction, and without one the state becomes WaitingForInstallment.
        state.failure?.let { State.TransactionDeclined(state.info, state.stats, state.configuration, state.transaction, null, it) }
          ?: State.WaitingForInstallment(state.info, state.stats, state.configuration, state.transaction, state.options)
      }

      else -> state
    }
  }

  /**
   * The sequence check runs before the state check, so FetchDescriptorsCanceled only turns into
   * TransactionDeclined when the reply to the command still in flight arrives. A matching reply in
   * FetchDescriptorsBatch appends its raw data to results.
   */
  private fun onFetchDescriptorsResponse(
    state: DatecsDescriptorsFetcherStates,
    command: CroneCommand?,
    response: CroneCommand
  ): ReaderState {
    if (command?.sequence != response.sequence) return state
    return when (state) {
      is State.FetchDescriptorsBatch -> {
        State.FetchDescriptorsBatch(
          state.info,
          state.stats,
          state.configuration,
          state.transaction,
          state.commands,
          state.results + response.rawData()
        )
      }
      is State.FetchDescriptorsCanceled -> {
        State.TransactionDeclined(
          state.info,
          state.stats,
          state.configuration,
          state.transaction,
          null,
          state.reason
        )

      }
      else -> state
    }
  }

  /**
   * Same sequence rule as the configuration batch: only the reply to the command that was sent is
   * appended; anything else leaves the batch unchanged.
   */
  private fun onFetchUpdateDescriptorsResponse(
    batch: State.FetchUpdateDescriptorsBatch,
    command: CroneCommand?,
    response: CroneCommand
  ): ReaderState {
    if (command?.sequence != response.sequence) return batch
    return State.FetchUpdateDescriptorsBatch(
      batch.info,
      batch.configuration,
      batch.commands,
      batch.results + response.rawData(),
      batch.context
    )
  }

  /**
   * Ignored outside CheckValueConfirmed. PairingFinished is where the SetEncryption reducer
   * applies the new encryption directly and moves to Unknown.
   */
  private fun onFinalizeBonding(state: ReaderState, command: CroneCommand): ReaderState {
    if (state !is State.CheckValueConfirmed) return state
    if (command.status != 0) return State.PairingFailed
    return State.PairingFinished
  }

  /**
   * On success nothing changes, because the tip result comes later through onTippingInProgress and
   * onTippingCompleted. On failure the request ends as GratuityProvided with a gratuity of 0 and
   * GeneralError.
   */
  private fun onInitGratuity(state: ReaderState, command: CroneCommand): ReaderState {
    if (state !is State.WaitingForGratuity) return state
    if (command.status != 0) {
      return State.GratuityProvided(
        state.info,
        state.stats,
        state.configuration,
        state.transaction,
        state.requestType,
        state.maxPercentage,
        state.allowCents,
        0L,
        GratuityManager.GratuityStatus.GeneralError
      )
    }
    return state
  }

  /**
   * Any state other than TransactionInitializing throws. A failed status gives
   * TransactionInitializationFailed, which InitTransactionFailed later declines.
   */
  private fun onInitTransaction(state: ReaderState, command: CroneCommand): ReaderState {
    if (state !is State.TransactionInitializing) throw UnexpectedResponseForState(state, command)
    if (command.status != 0) {
      return State.TransactionInitializationFailed(
        state.info,
        state.stats,
        state.configuration,
        state.transaction
      )
    }
    // A cancel that arrived while initializing is applied only now that the reader has answered:
    // the state becomes TransactionCanceling without a failure message, and mutate then sends the
    // cancel command.
    state.scheduledFailure?.let {
      return State.TransactionCanceling(
        state.info,
        state.stats,
        state.configuration,
        state.transaction,
        it,
        false
      )
    }
    return State.TransactionInitialized(
      state.info,
      state.stats,
      state.configuration,
      state.transaction,
      state.descriptors,
      state.context
    )
  }

  /**
   * Ignored outside ConfirmShared; the reply bytes become the nonce payload, copied the same way
   * as in onConfirmShared.
   */
  private fun onNonceShared(
    state: ReaderState,
    command: CroneCommand
  ): ReaderState {
    if (state !is State.ConfirmShared) return state
    if (command.status != 0) return State.PairingFailed
    val payload = ByteArray(command.size)
    command.asSequence().forEachIndexed { index, value -> payload[index] = (value as Number).toByte() }
    // The Int literal 100 is a constant, so Kotlin converts it to the Byte parameter; with the
    // brightness flag on, full brightness is set before NonceShared takes effect.
    return createSwitchingBrightnessOrNext(100, State.NonceShared(payload))
  }

  /**
   * A failed status disconnects. From the four pre-auth states the transaction is updated with the
   * reply's CVM and the state becomes TransactionConfirmedByReader, holding the payment method and
   * this reply's raw data as the first response. TransactionCanceling keeps its state so the
   * cancel continues; any other state throws.
   */
  private fun onOnlineAuthRequired(state: ReaderState, command: CroneCommand): ReaderState {
    if (command.status != 0) return State.Disconnecting
    return when (state) {
      is State.TransactionInitialized -> State.TransactionConfirmedByReader(
        state.info,
        state.stats,
        state.configuration,
        state.transaction.mutate(command.toCvm()),
        state.descriptors,
        command.toPaymentMethod(),
        listOf(command.rawData()),
        state.context
      )
      is State.TransactionMessageFromReader -> {
        State.TransactionConfirmedByReader(
          state.info,
          state.stats,
          state.configuration,
          state.transaction.mutate(command.toCvm()),
          state.descriptors,
          command.toPaymentMethod(),
          listOf(command.rawData()),
          state.context
        )
      }
      is State.PinEntrance -> State.TransactionConfirmedByReader(
        state.info,
        state.stats,
        state.configuration,
        state.transaction.mutate(command.toCvm()),
        state.descriptors,
        command.toPaymentMethod(),
        listOf(command.rawData()),
        state.context
      )
      is State.PinEntranceCanceledByReader -> State.TransactionConfirmedByReader(
        state.info,
        state.stats,
        state.configuration,
        state.transaction.mutate(command.toCvm()),
        state.descriptors,
        command.toPaymentMethod(),
        listOf(command.rawData()),
        state.context
      )
      is State.TransactionCanceling -> {
        state.transaction.mutate(command.toCvm())
        return state
      }
      else -> throw UnexpectedResponseForState(state, command)
    }
  }

  /**
   * Used while the batch is between commands: any reply, with no sequence check, is appended to
   * events and the state becomes TransactionAuthBatchStandby. These events are replayed through
   * post once the batch ends.
   */
  private fun onOnlineAuthResponse(
    state: State.TransactionAuthBatch,
    command: CroneCommand?,
    response: CroneCommand
  ): ReaderState {
    return State.TransactionAuthBatchStandby(
      state.info,
      state.stats,
      state.configuration,
      state.transaction,
      state.transactionConfig,
      state.commands,
      state.results,
      state.events + response,
      state.approvedPayload,
      state.declinedPayload
    )
  }


    /**
     * From OnlinePinEntrance the reply becomes the response of TransactionAuthRequired; from
     * OnlinePinEntranceCanceledByReader the same happens with the extra true argument. Validation
     * states ignore the reply, and any other state throws.
     */
    private fun onOnlinePinCompleted(state: ReaderState, command: CroneCommand): ReaderState {
        return when (state) {
            is OnlinePinEntrance -> TransactionAuthRequired(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                state.transactionConfig,
                listOf(command.rawData()),
            )

            is OnlinePinEntranceCanceledByReader -> TransactionAuthRequired(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                state.transactionConfig,
                listOf(command.rawData()),
                true
            )

            is TransactionValidating -> state
            is TransactionValidated -> state

            else -> throw UnexpectedResponseForState(state, command)
        }
    }

    /**
     * Requires a successful one-byte reply; anything else disconnects. The byte, read as an Int,
     * replaces the digits field rather than being added to it: a byte of 4 gives digits 4 whatever
     * the previous count was.
     */
    private fun onPinDigitEntered(state: ReaderState, command: CroneCommand): ReaderState {
        if (command.status != 0 || command.size != 1) return Disconnecting

        val digit = command[0].toInt()
        return when (state) {
            is PinEntrance -> PinEntrance(state.info, state.stats, state.configuration, state.transaction, digit, state.descriptors, state.context)
            is PinEntranceCanceledByApp -> PinEntranceCanceledByApp(state.info, state.stats, state.configuration, state.transaction, digit, state.descriptors, state.context)
            is OnlinePinEntrance -> OnlinePinEntrance(state.info, state.stats, state.configuration, state.transaction, digit, state.transactionConfig)
            is OnlinePinEntranceCanceledByApp -> OnlinePinEntranceCanceledByApp(state.info, state.stats, state.configuration, state.transaction, digit, state.transactionConfig)

            else -> throw UnexpectedResponseForState(state, command)
        }
    }

    /**
     * A failed status disconnects. Only the two active PIN states switch to their
     * canceled-by-reader forms; other states ignore the event.
     */
    private fun onPinEntranceCanceled(state: ReaderState, command: CroneCommand): ReaderState {
        if (command.status != 0) return Disconnecting

        return when (state) {
            is PinEntrance -> PinEntranceCanceledByReader(state.info, state.stats, state.configuration, state.transaction, state.digits, state.descriptors, state.context)
            is OnlinePinEntrance -> OnlinePinEntranceCanceledByReader(state.info, state.stats, state.configuration, state.transaction, state.digits, state.transactionConfig)

            else -> state
        }
    }

    /**
     * Every entry into PIN entry starts digits at 0; after TransactionAuthBatchDone it is online
     * PIN entry. States where the transaction is already being canceled or absent disconnect
     * instead, and any other state throws.
     */
    private fun onPinEntranceStarted(state: ReaderState, command: CroneCommand): ReaderState {
        if (command.status != 0) return Disconnecting

        return when (state) {
            is TransactionInitialized -> PinEntrance(state.info, state.stats, state.configuration, state.transaction, 0, state.descriptors, state.context)
            is TransactionMessageFromReader -> PinEntrance(state.info, state.stats, state.configuration, state.transaction, 0, state.descriptors, state.context)
            is TransactionAuthBatchDone -> OnlinePinEntrance(state.info, state.stats, state.configuration, state.transaction, 0, state.transactionConfig)
            is PinEntrance -> PinEntrance(state.info, state.stats, state.configuration, state.transaction, 0, state.descriptors, state.context)

            is Unknown,
            is TransactionCanceled,
            is TransactionCanceling,
            is PinEntranceCanceledByApp,
            is AttachedToTransport -> Disconnecting

            else -> throw UnexpectedResponseForState(state, command)
        }
    }

    /**
     * The reply status is not checked; SwitchingBrightness always resolves to the state it
     * wrapped, and other states ignore the reply.
     */
    private fun onSetBrightness(state: ReaderState, command: CroneCommand): ReaderState {
        return when (state) {
            is SwitchingBrightness -> return state.nextState
            else -> state
        }
    }

    /**
     * In Unauthorized a successful reply starts pairing with the first byte and the key; in
     * VerifyKey a successful reply means the stored key is accepted. Other states ignore it.
     */
    private fun onStartPairing(state: ReaderState, command: CroneCommand): ReaderState {
        return when (state) {
            is Unauthorized -> {
                if (command.status == 0) {
                    // Byte 1 holds the key length, the key itself starts at byte 2
                    val length = command[1].toInt()
                    // Example: byte 1 equal to 3 copies bytes 2, 3 and 4 into a three-byte key. If
                    // the reply holds fewer bytes than the length says, the remaining key bytes
                    // stay 0.
                    val publicKey = ByteArray(length)
                    command
                        .asSequence()
                        .drop(2)
                        .take(length)
                        .forEachIndexed { index, value -> publicKey[index] = value }
                    PairingStarted(command[0], publicKey)
                } else {
                    PairingFailed
                }
            }

            is VerifyKey -> {
                if (command.status == 0) {
                    // Unknown is where mutate applies the verified encryption and where the
                    // GetInfo request is allowed through.
                    Unknown
                } else {
                    InvalidKey
                }
            }

            else -> state
        }
    }

    /**
     * Both tipping states parse the final result; a completion during CancelingGratuity ends the
     * transaction as TransactionDeclined with the reason stored by the cancel. Other states ignore
     * it.
     */
    private fun onTippingCompleted(state: ReaderState, command: CroneCommand): ReaderState {
        return when (state) {
            is WaitingForGratuity -> parseToGratuityProvided(command, state.info, state.stats, state.configuration, state.transaction, state.requestType, state.maxPercentage, state.allowCents)
            is ShowingTippingAmountError -> parseToGratuityProvided(command, state.info, state.stats, state.configuration, state.transaction, state.requestType, state.maxPercentage, state.allowCents)
            is CancelingGratuity -> TransactionDeclined(state.info, state.stats, state.configuration, state.transaction, null, state.reason)
            else -> state
        }
    }

    /**
     * A failed status is ignored. Amount and pay-with errors move to TippingAmountErrorReceived;
     * any other event is stored in a new WaitingForGratuity, and mutate does not resend the tip
     * command because the old state is also WaitingForGratuity.
     */
    private fun onTippingInProgress(state: ReaderState, command: CroneCommand): ReaderState {
        return when (state) {
            is WaitingForGratuity -> {
                if (command.status != 0) {
                    return state
                }

                val tippingEvent = command.toTippingEvent()
                    .also { event -> logger.d("tippingEvent: $event") }

                when (tippingEvent) {
                    is TippingEvent.AmountError -> TippingAmountErrorReceived(state.info, state.stats, state.configuration, state.transaction, state.requestType, state.maxPercentage, state.allowCents, state.command, tippingEvent.error, tippingEvent.style)
                    is TippingEvent.PayWithError -> TippingAmountErrorReceived(state.info, state.stats, state.configuration, state.transaction, state.requestType, state.maxPercentage, state.allowCents, state.command, tippingEvent.error, tippingEvent.style)
                    else -> WaitingForGratuity(state.info, state.stats, state.configuration, state.transaction, state.requestType, state.maxPercentage, state.allowCents, state.command, tippingEvent)
                }
            }

            is ShowingTippingAmountError -> {
                if (command.status != 0) {
                    return state
                }

                val tippingEvent = command.toTippingEvent()
                when (tippingEvent) {
                    is TippingEvent.AmountError -> {
                        // While an amount error is on screen, the same error type is ignored so
                        // the screen is not rebuilt; a different type is received as a new error.
                        // Pay-with errors are ignored here.
                        if (tippingEvent.error != state.error.v3ErrorType) {
                            TippingAmountErrorReceived(state.info, state.stats, state.configuration, state.transaction, state.requestType, state.maxPercentage, state.allowCents, state.command, tippingEvent.error, tippingEvent.style)
                        } else {
                            state
                        }
                    }

                    is TippingEvent.PayWithError -> state
                    else -> WaitingForGratuity(state.info, state.stats, state.configuration, state.transaction, state.requestType, state.maxPercentage, state.allowCents, state.command, tippingEvent)
                }
            }

            else -> state
        }
    }

    /**
     * For the two app-canceled PIN states the reply returns to the matching PIN entry state with
     * the same digits. TransactionCanceling ends as TransactionDeclined when the status is 30 and
     * as TransactionCanceled otherwise; other states throw.
     */
    private fun onTransactionCanceled(state: ReaderState, command: CroneCommand): ReaderState {
        return when (state) {
            is PinEntranceCanceledByApp -> PinEntrance(state.info, state.stats, state.configuration, state.transaction, state.digits, state.descriptors, state.context)
            is OnlinePinEntranceCanceledByApp -> OnlinePinEntrance(state.info, state.stats, state.configuration, state.transaction, state.digits, state.transactionConfig)

            is TransactionCanceledByReader -> state
            is TransactionCanceling -> if (command.status == 30) {
                TransactionDeclined(state.info, state.stats, state.configuration, state.transaction, state.transactionConfig, state.reason, state.showFailureMessage)
            } else {
                TransactionCanceled(state.info, state.stats, state.configuration, state.transaction, state.reason, state.showFailureMessage, state.transactionConfig)
            }
            else -> throw UnexpectedResponseForState(state, command)
        }
    }

    /**
     * Handles a transaction-completed reply in every phase. Before authorization the transaction
     * is marked canceled and becomes TransactionCanceledByReader; after online PIN or a finished
     * auth batch it becomes TransactionValidating. TransactionCanceling stores the reply as its
     * completeEvent, and TransactionCanceled turns into TransactionDeclined. Example: Canceling
     * gets this reply, then a cancel reply with status other than 30 gives Canceled, whose mutate
     * branch reposts the stored event, which lands here and gives Declined.
     */
    private fun onTransactionCompleted(
        state: ReaderState,
        response: CroneCommand,
    ): ReaderState = when (state) {
        is DatecsReader.State.TransactionInitialized -> DatecsReader.State.TransactionCanceledByReader(
            state.info,
            state.stats,
            state.configuration,
            state.transaction.markCanceled(),
            state.descriptors,
            response.toPaymentMethod(PaymentMethod.Chip), listOf(response.rawData()), state.context
        )

        is DatecsReader.State.TransactionMessageFromReader -> DatecsReader.State.TransactionCanceledByReader(
            state.info,
            state.stats,
            state.configuration,
            state.transaction.markCanceled(),
            state.descriptors,
            response.toPaymentMethod(PaymentMethod.Chip), listOf(response.rawData()), state.context
        )

        is DatecsReader.State.PinEntrance -> DatecsReader.State.TransactionCanceledByReader(
            state.info,
            state.stats,
            state.configuration,
            state.transaction.markCanceled(),
            state.descriptors,
            response.toPaymentMethod(),
            listOf(response.rawData()), state.context
        )

        is DatecsReader.State.PinEntranceCanceledByReader -> DatecsReader.State.TransactionCanceledByReader(
            state.info,
            state.stats,
            state.configuration,
            state.transaction.markCanceled(),
            state.descriptors,
            response.toPaymentMethod(),
            listOf(response.rawData()), state.context
        )

        is DatecsReader.State.PinEntranceCanceledByApp -> DatecsReader.State.TransactionCanceledByReader(
            state.info,
            state.stats,
            state.configuration,
            state.transaction.markCanceled(),
            state.descriptors,
            response.toPaymentMethod(),
            listOf(response.rawData()), state.context
        )

        is DatecsReader.State.Disconnecting -> state

        is DatecsReader.State.TransactionConfirmedByReader -> DatecsReader.State.TransactionCanceledByReader(
            state.info,
            state.stats,
            state.configuration,
            state.transaction.markCanceled(),
            state.descriptors,
            response.toPaymentMethod(),
            listOf(response.rawData()), state.context
        )

        is DatecsReader.State.ConfigurationStarting, is DatecsReader.State.Unknown -> DatecsReader.State.Disconnecting

        is DatecsReader.State.TransactionInitializing -> DatecsReader.State.TransactionCanceledByReader(
            state.info,
            state.stats,
            state.configuration,
            state.transaction.markCanceled(),
            state.descriptors,
            response.toPaymentMethod(),
            listOf(response.rawData()), state.context
        )

        is DatecsReader.State.OnlinePinEntrance -> DatecsReader.State.TransactionValidating(
            state.info,
            state.stats,
            state.configuration,
            state.transaction,
            state.transactionConfig,
            listOf(response.rawData()), false
        )

        is DatecsReader.State.OnlinePinEntranceCanceledByReader -> DatecsReader.State.TransactionValidating(
            state.info,
            state.stats,
            state.configuration,
            state.transaction.markCanceled(),
            state.transactionConfig,
            listOf(response.rawData()), false
        )

        is DatecsReader.State.TransactionAuthBatchDone -> DatecsReader.State.TransactionValidating(
            state.info,
            state.stats,
            state.configuration,
            state.transaction,
            state.transactionConfig,
            listOf(response.rawData()), false
        )

        is DatecsReader.State.TransactionCanceling -> DatecsReader.State.TransactionCanceling(
            state.info,
            state.stats,
            state.configuration,
            state.transaction,
            state.reason,
            state.showFailureMessage,
            response,
            state.transactionConfig
        )

        is DatecsReader.State.TransactionCanceled -> DatecsReader.State.TransactionDeclined(
            state.info,
            state.stats,
            state.configuration,
            state.transaction,
            state.transactionConfig,
            state.reason,
            state.showFailureMessage
        )

        is DatecsReader.State.TransactionValidating,
        is DatecsReader.State.TransactionValidated,
        is DatecsReader.State.TransactionAuthFastContactlessRequestSent,
        is DatecsReader.State.TransactionAuthFastContactlessApproved,
        is DatecsReader.State.TransactionApproved,
        is DatecsReader.State.DisplayApprovedMessage,
        is DatecsReader.State.SignatureCollecting,
        is DatecsReader.State.SignatureCollected -> state

        is DatecsReader.State.TransactionAuthFastContactlessApproveOnHold -> DatecsReader.State.TransactionAuthFastContactlessApproved(
            state.info,
            state.stats,
            state.configuration,
            state.transaction,
            state.transactionConfig,
            state.approvedPayload,
            state.isDetachedFromReader
        )

        is DatecsReader.State.TransactionAuthFastContactlessDeclinedOnHold -> DatecsReader.State.TransactionAuthFastContactlessDeclined(
            state.info,
            state.stats,
            state.configuration,
            state.transaction,
            state.transactionConfig,
            state.declinedPayload,
            state.isDetachedFromReader
        )

        is DatecsReader.State.TransactionAuthRequired -> when (response.status) {
            // In TransactionAuthRequired a successful completion is not expected and throws; a
            // failed one becomes TransactionAuthCanceled holding the reply, which the authorizer
            // batch then validates.
            0 -> throw UnexpectedResponseForState(state, response)
            else -> DatecsReader.State.TransactionAuthCanceled(
                state.info,
                state.stats,
                state.configuration,
                state.transaction.markCanceled(),
                state.transactionConfig,
                response,
            )
        }
        is DatecsReader.State.AttachedToTransport -> state

        else -> throw UnexpectedResponseForState(state, response)
    }

    /**
     * A failed status or any state other than TransactionInitialized ignores the request to try
     * another card.
     */
    private fun onTryOtherCard(
        state: ReaderState,
        response: CroneCommand,
    ): ReaderState {
        if (response.status != 0) return state
        if (state !is DatecsReader.State.TransactionInitialized) return state
        return DatecsReader.State.TransactionMessageFromReader(
            state.info,
            state.stats,
            state.configuration,
            state.transaction,
            TransactionPaymentMessagesManager.MessageType.UseAnotherCard,
            state.descriptors,
            state.context,
        )
    }

    /**
     * Only the two pre-card states switch their message to InsertCard; a failed status or any
     * other state leaves the state as it is.
     */
    private fun onTryOtherInterface(
        state: ReaderState,
        response: CroneCommand,
    ): ReaderState {

        if (response.status != 0) return state

        when (state) {
            is DatecsReader.State.TransactionInitialized -> return DatecsReader.State.TransactionMessageFromReader(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                TransactionPaymentMessagesManager.MessageType.InsertCard,
                state.descriptors,
                state.context,
            )

            is DatecsReader.State.TransactionMessageFromReader -> return DatecsReader.State.TransactionMessageFromReader(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                TransactionPaymentMessagesManager.MessageType.InsertCard,
                state.descriptors,
                state.context,
            )
        }
        return state
    }

    /**
     * A reply is accepted only when a request is known and the sequences match. The update status
     * must already be InProgress, otherwise an AssertionError is thrown; the reply's raw data is
     * appended to its results.
     */
    private fun onUpdateBatchResponse(
        state: DatecsReader.State.UpdateBatching,
        messageSend: CroneCommand?,
        response: CroneCommand,
    ): ReaderState {
        if (messageSend == null) return state
        if (messageSend.sequence != response.sequence) return state

        val oldStatus = state.stats.updateStatus

        if (oldStatus !is Status.InProgress) {
            throw AssertionError("Not expected update status [$oldStatus] for current state [$state]")
        }
        val newStatus = Status.InProgress(oldStatus.results + response.rawData(), oldStatus.commands, oldStatus.context)
        val newStats = state.stats.copy(updateStatus = newStatus)

        // A transaction that arrived during the batch, stored by the StartTransaction reducer,
        // takes over now: the reader moves to TransactionStarted, through the brightness step when
        // that flag is on. Otherwise it returns to UpdateBatch for the next command.
        if (state.transaction != null) return createSwitchingBrightnessOrNext(
            100,
            DatecsReader.State.TransactionStarted(
                state.info,
                newStats,
                state.configuration,
                state.transaction,
            ),
        )
        return DatecsReader.State.UpdateBatch(state.info, newStats, state.configuration)
    }

    /**
     * Both callers pass maxPercentage as defaultGratuityPercent and allowCents as tippable; the
     * names differ from the fields they fill. The status mapping matches onCompletePairing's
     * codes: 0 gives Ok, 9 Timeout, 18 Canceled, and anything else GeneralError.
     */
    private fun parseToGratuityProvided(
        command: CroneCommand,
        info: CardReaderInfo,
        stats: CardReaderStats,
        configuration: ReaderConfiguration,
        transactionInfo: TransactionInfo,
        requestType: GratuityRequestType,
        defaultGratuityPercent: Int,
        tippable: Boolean
    ): DatecsReader.State.GratuityProvided {
        val tippingCompletedEvent = command.toTippingCompletedEvent()
        val gratuityStatus = when (command.status) {
            0 -> GratuityStatus.Ok
            9 -> GratuityStatus.Timeout
            18 -> GratuityStatus.Canceled
            else -> GratuityStatus.GeneralError
        }
        return DatecsReader.State.GratuityProvided(
            info = info,
            stats = stats,
            configuration = configuration,
            transaction = transactionInfo,
            requestType = requestType,
            maxPercentage = defaultGratuityPercent,
            allowCents = tippable,
            gratuity = tippingCompletedEvent.gratuityAmount,
            status = gratuityStatus,
            tippingCompletedEvent = tippingCompletedEvent,
        )
    }

    /**
     * Queues the action on the events loop instead of reducing it at once; navigator callbacks,
     * mutate's follow-ups and event replays use this.
     */
    private fun post(action: Action) {
        loop.post { this.action(action) }
    }

    /**
     * Connecting is only possible from Initial or Disconnected; every other state ignores Connect.
     */
    private fun ReaderState.reduce(
        action: Action.Connect,
    ): ReaderState = when (this) {
        is ReaderState.Initial, is ReaderState.Disconnected -> DatecsReader.State.AttachedToTransport

        else -> this
    }

    /**
     * With the USB flag off the command goes straight to the Bluetooth transport. With it on, the
     * navigator reports the reply as a Response whose request is this command, so sequence
     * matching in batch states still works.
     */
    private fun sendCommandToTransport(
        command: CroneCommand,
        hasResponse: Boolean = true,
    ) {
        val send = {
            bluetoothTransport.command(
                ReaderV3Transport.Command.Send(
                    command,
                    hasResponse
                )
            )
        }
        if (!isUsbTransportFeatureEnabled) send()
        else transportNavigator.sendCommand(
            command,
            hasResponse,
            send,
            { response -> post(Action.Response(command, response)) },
            { post(Action.CommandNotSent) },
            { post(Action.CommandTimeout) },
        )
    }

    /**
     * Same split as the other transport helpers: the Bluetooth Encrypt command is sent directly or
     * handed to the navigator.
     */
    private fun setTransportEncryption(encryption: ChannelEncryption) {
        val sendChannelEncryption = {
            bluetoothTransport.command(ReaderV3Transport.Command.Encrypt(encryption))
        }

        if (!isUsbTransportFeatureEnabled) sendChannelEncryption()
        else transportNavigator.setEncryption(
            encryption,
            sendChannelEncryption,
        )
    }

    /**
     * Returns the state unchanged when isConnected says the reader is not linked; otherwise
     * throws, so a mismatched action fails loudly only during a live session.
     */
    private fun ReaderState.throwIfConnected(action: Action) = if (isConnected(this)) throw UnexpectedActionForState(
        this,
        action
    )
    else this

    /**
     * Raised by throwIfConnected and by CompleteTransaction for a non-detached approved
     * transaction; like UnexpectedResponseForState it is an Error, not an Exception.
     */
    class UnexpectedActionForState(state: ReaderState, action: Action) : AssertionError("Action $action is not supported in state $state")

    // Maps each incoming reader command onto an Action and hands it to action()
    override fun command(command: ReaderCommand): Boolean {
        /**
         * Logs only the command's class name, not its contents.
         */
        logger.d("Scheduling command ${command.javaClass.simpleName}")
        /**
         * Commands not listed here are wrapped in Action.Request, and the result of action() is
         * negated for them. The three accessibility commands always throw.
         */
        return when (command) {
            is DatecsReaderCommand.CheckSleep -> action(Action.CheckSleep)
            is ManagerReaderCommand.Connect -> action(Action.Connect)
            is ManagerReaderCommand.Disconnect -> action(Action.Disconnect)
            is ReaderCommand.WakeUp -> action(Action.WakeUp)
            is DatecsReaderCommand.SendWakeupChain -> action(Action.SendWakeupChain(command.data))
            is DatecsReaderCommand.SetupEncryption -> action(Action.SetEncryption(command.encryption))
            is DatecsReaderCommand.SetKeyIsNotValid -> action(Action.SetKeyIsInvalid)
            is ReaderConfigurator.Command.Start -> action(Action.ConfigurationStart(command.message, command.context))
            is ReaderConfigurator.Command.Batch -> action(Action.ConfigurationBatch(command.commands, command.context))
            is ReaderConfigurator.Command.BatchResult -> action(Action.ConfigurationBatchResult(command.results, command.context))
            is ReaderConfigurator.Command.FinishCommunication -> action(Action.FinishConfigurationCommand(command.namedCommands, command.softwareUpdate, command.pinByPassSupport))
            is ReaderConfigurator.Command.SetDone -> action(Action.ConfigurationDone(command.configuration))
            is ReaderConfigurator.Command.SetFailed -> action(Action.ConfigurationFailed(command.error, command.message))
            is ReaderConfigurator.Command.SetNotConfigured -> action(Action.SetNotConfiguredState)
            is DatecsUpdateDescriptorsFetcher.Command.Batch -> action(Action.UpdateDescriptorsBatch(command.context, command.commands))
            is DatecsUpdateDescriptorsFetcher.Command.Done -> action(Action.UpdateDescriptorsDone(command.status))
            is DatecsUpdateDescriptorsFetcher.Command.Failed -> action(Action.UpdateDescriptorsFailed(command.error, command.message))
            is TransactionReaderCommands.Start -> action(Action.StartTransaction(command.transaction))
            is TransactionReaderCommands.Approved -> action(Action.TransactionApproved(command.id, command.payload))
            is DatecsDescriptorsFetcherCommands.SetBatch -> action(Action.DescriptorFetcherBatch(command.commands))
            is DatecsDescriptorsFetcherCommands.SetHasDescriptors -> action(Action.SetHasDescriptors(command.descriptors))
            is DatecsDescriptorsFetcherCommands.Failed -> action(Action.DescriptorFetcherFailed(command.reason))
            is GratuityManager.Command.RequestGratuity -> action(
                Action.RequestGratuity(
                    command.transaction,
                    command.requestType,
                    command.maxPercentage,
                    command.allowCents,
                    command.command
                )
            )
            is GratuityManager.Command.SetGratuityValue -> action(Action.SetGratuityValue(command.transaction))
            is GratuityManager.Command.ShowErrorMessage -> action(
                Action.ShowGratuityErrorMessage(
                    command.transactionId,
                    command.message,
                    command.error,
                    command.readerPrompt
                )
            )
            is GratuityManager.Command.ShowAmountError -> action(Action.ShowTippingAmountError(command.transactionId, command.message, command.error, command.readerPrompt))
            is GratuityManager.Command.CancelGratuity -> action(Action.CancelGratuity(command.transactionId, command.reason))
            is GratuityManager.Command.Failed -> action(Action.FailGratuity(command.transactionId, command.reason))
            is InstallmentManager.Command.WaitForInstallment -> action(Action.WaitForInstallment(command.id, command.options, command.message, command.readerPrompt))
            is InstallmentManager.Command.SelectInstallment -> action(Action.SelectInstallment(command.id, command.option))
            is InstallmentManager.Command.SetFinalAmount -> action(Action.SetFinalAmount(command.transaction))
            is InstallmentManager.Command.Failed -> action(Action.FailInstallment(command.transactionId, command.reason))
            is DatecsTransactionsInitializer.Command.RunCommand -> action(Action.InitTransaction(command.command, command.context))
            is DatecsTransactionsInitializer.Command.RequestAuth -> action(Action.RequestAuth(command.transactionId, command.config, command.response))
            is DatecsTransactionsInitializer.Command.RequestValidation -> action(Action.RequestValidation(command.transactionId, command.config, command.response))
            is DatecsTransactionsInitializer.Command.Failed -> action(Action.InitTransactionFailed(command.reason))
            is TransactionAuthorizerReaderCommand.Failed -> action(Action.TransactionAuthorizerFailed(command.id, command.reason, command.sendAbort))
            is TransactionAuthorizerReaderCommand.Batch -> action(Action.TransactionAuthorizerBatch(command.id, command.commands, command.transactionConfig, command.approvedPayload, command.declinedPayload))
            is TransactionAuthorizerReaderCommand.RunCommand -> action(Action.TransactionAuthorizerRunCommand(command.id, command.command))
            is TransactionAuthorizerReaderCommand.BatchDone -> action(Action.TransactionAuthorizerBatchDone(command.id))
            is TransactionAuthorizerReaderCommand.FastContactlessRequest -> action(Action.TransactionAuthorizerFastContactLessRequest(command.id))
            is TransactionAuthorizerReaderCommand.FastContactlessApproveOnHold -> action(Action.TransactionAuthorizerFastContactlessApproveOnHold(command.id, command.approvedPayload))
            is TransactionAuthorizerReaderCommand.FastContactlessDeclinedOnHold -> action(Action.TransactionAuthorizerFastContactlessDeclinedOnHold(command.transaction.id, command.declinedPayload))
            is TransactionAuthorizerReaderCommand.FastContactlessAbort -> action(Action.TransactionAuthorizerFastContactlessAbort(command.id, command.failureReason))
            is TransactionAuthorizerReaderCommand.FastContactlessCompletedDetachedFromReader -> action(Action.TransactionAuthorizerFcCompletedDetachedFromReader(command.id, command.approvedPayload))
            is TransactionAuthorizerReaderCommand.FastContactlessRestart -> action(Action.TransactionAuthorizerFastContactlessRestart(command.transaction, command.failureReason))
            is TransactionAuthorizerReaderCommand.FastContactlessFailed -> action(Action.TransactionAuthorizerFastContactlessFailed(command.id, command.reason))
            is RemoveCardCommand.GetCardStatus -> action(Action.GetCardStatus(command.transactionId))
            is RemoveCardCommand.ShowRemoveCardMessage -> action(Action.ShowRemoveCardMessage(command))
            is TransactionValidatorStateReaderCommand.Failed -> action(Action.SetValidationFailed(command.id, command.reason))
            is TransactionValidatorStateReaderCommand.SetValidated -> action(Action.SetTransactionValidated(command.id, command.payload))
            is TransactionValidatorStateReaderCommand.Restart -> action(Action.TransactionValidationRestart(command.transaction, command.failureReason))
            is RemoveCardCommand.SetCardIsRemoved -> action(Action.RemoveCard(command.transactionId))
            is TransactionReaderCommands.RequireSignature -> action(
                Action.TransactionRequireSignature(
                    command.id,
                    command.message,
                    command.merchantInfo,
                    command.payload,
                    command.readerPrompt
                )
            )
            is TransactionReaderCommands.SignatureCollected -> action(Action.TransactionSignatureCollected(command.id, command.signature))
            is TransactionSignatureCollectorReaderCommand.Failed -> action(Action.TransactionSignatureFailed(command.transactionId, command.reason))
            is TransactionApprovedMessageCommand.ShowApprovedMessage -> action(
                Action.ShowApprovedMessage(
                    command.transactionId,
                    command.message,
                    command.readerPrompt
                )
            )
            is TransactionApprovedMessageCommand.SetApprovedMessageShown -> action(Action.SetApprovedMessageShown(command.transactionId))
            is PaymentCanceledMessageCommand.ShowPaymentCanceledMessage -> action(
                Action.ShowPaymentCanceledMessage(
                    command.transactionId,
                    command.message,
                    command.readerPrompt
                )
            )
            is ThankYouMessageCommand.ShowThankYouMessage -> action(Action.ShowThankYouMessage(command.transactionId, command.message, command.readerPrompt))
            is TransactionReaderCommands.Complete -> action(Action.CompleteTransaction(command.id))
            is TransactionReaderCommands.Cancel -> action(Action.CancelTransaction(command.id, command.reason))
            is ManagerReaderCommand.SetReadyState -> action(Action.SetReady(command.showIdle, command.message, command.readerPrompt))
            is ManagerReaderCommand.SetWaitingAmount -> action(Action.SetWaitingForAmount(command.message, command.readerPrompt))
            is ManagerReaderCommand.StopTransaction -> action(Action.StopTransaction)
            is ManagerReaderCommand.SetUpdating -> action(Action.SetUpdating(command.message, command.readerPrompt))
            is DatecsSoftwareUpdater.Command.SetFailed -> action(Action.UpdateSetFailed(command.error))
            is DatecsSoftwareUpdater.Command.SetBatch -> action(Action.UpdateSetBatch)
            is DatecsSoftwareUpdater.Command.SetInProgress -> action(Action.UpdateSetInProgress(command.commands, command.context))
            is DatecsSoftwareUpdater.Command.RunCommand -> action(Action.UpdateRunCommand(command.command))
            is DatecsSoftwareUpdater.Command.SetRebooting -> action(Action.UpdateSetRebooting(command.command))
            is DatecsSoftwareUpdater.Command.Restart -> action(Action.UpdateRestart)
            is DatecsSoftwareUpdater.Command.Reconnect -> action(Action.UpdateReconnect)
            is DatecsSoftwareUpdater.Command.RebootTimeout -> action(Action.UpdateRebootTimeout)
            is TransactionPaymentMessagesManager.Command.ContinueTransaction -> action(Action.UpdateTransaction(command.transaction))
            is TransactionReaderCommands.RequestAccessibilityMode -> throw AssertionError("Not supported by external readers")
            is TransactionReaderCommands.ConfigureAccessibilityMode -> throw AssertionError("Not supported by external readers")
            is TransactionReaderCommands.CancelAccessibilityModeConfiguration -> throw AssertionError("Not supported by external readers")
            else -> !action(Action.Request(command))
        }
    }
    /**
     * Both properties read the navigator even when the USB flag is off.
     */
    override val activeTransportType: StateFlow<TransportType?>
        get() = transportNavigator.transportType
    override val previousActiveTransportType: TransportType?
        get() = transportNavigator.previousActiveTransportType

    /**
     * Kept under another name because state is the overridden reader state property.
     */
    private val userConfigState = state

    /**
     * Reacts to a transition from [oldState] to [state]: drives the transport,
     * sends the matching reader commands and posts follow-up actions.
     */
    internal fun mutate(oldState: ReaderState, state: ReaderState) {
        // Only the first matching branch runs, and most branches test only the new state's type.
        // Branches guarded with an oldState check send nothing when one state of a kind replaces
        // another of the same kind, so rebuilding a state does not resend its command.
        when {
            // Matched by equality. Entering this state from Connecting throws; otherwise both
            // observers are attached on the loop, which is what starts config and transport events
            // flowing.
            state == AttachedToTransport -> {
                if (oldState is ReaderState.Connecting) {
                    throw AssertionError("The state transition is not allowed")
                }

                userConfigState.addObserver(userConfigObserver, loop)
                bluetoothTransport.state.addObserver(transportObserver, loop)
            }

            // The only states allowed before these are DeepSleep, reached via FallingInSleep,
            // AttachedToTransport and UpdateApplying. Examples: CheckSleep moves DeepSleep to
            // Connecting, DisconnectTransport moves AttachedToTransport to Connecting, and
            // UpdateReconnect moves UpdateApplying to UpdateReconnecting, which connects with
            // isRetry true.
            state is UpdateReconnecting || state is Connecting -> when (oldState) {
                is DeepSleep, is AttachedToTransport, is UpdateApplying -> {
                    connectToTransport(state is UpdateReconnecting)
                }
                else -> throw AssertionError("The state transition is not allowed")
            }

            // Encryption is applied here only after VerifyKey; after PairingFinished the
            // SetEncryption reducer has already applied it before moving to Unknown.
            state is Unknown -> {
                if (oldState is VerifyKey) {
                    setTransportEncryption(oldState.encryption)
                }
            }

            // Sends the key's check value; onStartPairing's VerifyKey branch resolves the reply to
            // Unknown or InvalidKey.
            state is VerifyKey -> {
                sendCommandToTransport(DatecsReaderCommand.VerifyKey(state.encryption.kcv).toCroneCommand(sequence.nextValue()))
            }

            // 0x0510 is 1296, the code the Response reducer routes to onDisplayScreen, which moves
            // ConfigurationStarting to ConfigurationStarted.
            state is ConfigurationStarting -> {
                sendCommandToTransport(CommandBuilder(sequence.nextValue(), 0x0510).data(buildDisplayScreenCommand(ReaderScreen.ConfiguringReader.id)).build())
                logger.d("Displaying ${ReaderScreen.ConfiguringReader.id} screen")
            }

            // The command is sent and DisconnectTransport is posted right away without waiting for
            // a reply; the DisconnectTransport reducer then takes Resetting to Disconnected.
            state is Resetting -> {
                sendCommandToTransport(CommandBuilder(sequence.nextValue(), 0x0100).build())
                post(Action.DisconnectTransport)
            }

            // 0x0501 is 1281, routed to onDisplayText, which moves ConfigurationFailing to
            // ConfigurationFailed once the text is shown.
            state is ConfigurationFailing -> {
                sendCommandToTransport(CommandBuilder(sequence.nextValue(), 0x0501).data(buildDisplayTextPayload(state.message, font = 3)).build())
            }

            // The wake-up chain always goes to the Bluetooth transport directly, even with the USB
            // flag on.
            state is AwaitingAwake -> {
                bluetoothTransport.command(ReaderV3Transport.Command.WakeUp(state.wakeUpChain))
            }

            // The reply goes to onDeviceInfo, which takes the battery state from it and moves on
            // to FetchingCardPresenceStats.
            state is FetchingBatteryStats -> {
                sendCommandToTransport(GetInfo.toCroneCommand(sequence.nextValue(), true))
            }

            // 0x0102 is 258, routed to onCardStatus, which ends this refresh in Configured.
            state is FetchingCardPresenceStats -> {
                sendCommandToTransport(CommandBuilder(sequence.nextValue(), 0x0102).build())
            }

            // 0x0105 is 261, routed to onSetBrightness, which replaces this state with the one it
            // wraps.
            state is SwitchingBrightness -> {
                sendCommandToTransport(CommandBuilder(sequence.nextValue(), 0x0105).data(buildSetBrightnessCommand(state.level)).build())
            }

            state is SwitchingToReady -> {
                if (oldState !is SwitchingToReady) {
                    // Shows the Hello screen; onDisplayScreen then settles SwitchingToReady into
                    // Ready.
                    sendCommandToTransport(CommandBuilder(sequence.nextValue(), 0x0510).data(buildDisplayScreenCommand(ReaderScreen.Hello.id)).build())
                    logger.d("Displaying ${ReaderScreen.Hello} screen")
                }
            }

            state is SwitchingToWaitingForAmount -> {
                if (oldState !is SwitchingToWaitingForAmount) {
                    // onDisplayScreen settles SwitchingToWaitingForAmount into WaitingForAmount
                    // once the screen is shown.
                    sendCommandToTransport(CommandBuilder(sequence.nextValue(), 0x0510).data(buildDisplayScreenCommand(ReaderScreen.WaitingForAmount.id)).build())
                    logger.d("Displaying ${ReaderScreen.WaitingForAmount.id} screen")
                }
            }

            state is TransactionFetchingCardState -> {
                if (oldState !is TransactionFetchingCardState) {
                    // Queries the card before the init command is sent; onCardStatus moves to
                    // TransactionInitializing, whose entry sends the stored init command.
                    sendCommandToTransport(CommandBuilder(sequence.nextValue(), 0x0102).build())
                }
            }

            state is WaitingForGratuity -> {
                // Not resent when returning from ShowingTippingAmountError, because the reader's
                // tipping session is still running. A missing command throws, so
                // WaitingForGratuity must always carry one on first entry.
                if (oldState !is WaitingForGratuity && oldState !is ShowingTippingAmountError) {
                    val command = state.command ?: throw AssertionError("In app tipping not implemented for reader")
                    sendCommandToTransport(command)
                }
            }

            state is CancelingGratuity -> {
                if (oldState !is CancelingGratuity) {
                    // Sent once on entry; onTippingCompleted turns CancelingGratuity into
                    // TransactionDeclined with the stored reason.
                    sendCommandToTransport(CommandBuilder(sequence.nextValue(), 0x0406).build())
                }
            }

            state is ShowingGratuityErrorMessage -> {
                if (oldState !is ShowingGratuityErrorMessage) {
                    // 0x0509 is 1289, routed to onDisplayText. The non-null assertion on
                    // readerPrompt throws if the state was built without one.
                    sendCommandToTransport(CommandBuilder(sequence.nextValue(), 0x0509).data(buildDisplayPromptPayload(state.readerPrompt!!)).build())
                }
            }

            state is ShowingWaitingForInstallmentMessage -> {
                if (oldState !is ShowingWaitingForInstallmentMessage) {
                    // Same prompt command as the gratuity error; onDisplayText turns the reply
                    // into WaitingForInstallment or, after a cancel, TransactionDeclined.
                    sendCommandToTransport(CommandBuilder(sequence.nextValue(), 0x0509).data(buildDisplayPromptPayload(state.readerPrompt!!)).build())
                }
            }

            state is TransactionInitializing -> {
                if (oldState !is TransactionInitializing) {
                    // The command already carries its sequence, assigned when the InitTransaction
                    // reducer built it.
                    sendCommandToTransport(state.command)
                }
            }

            state is TransactionAuthBatchWaiting -> {
                if (oldState !is TransactionAuthBatchWaiting) {
                    // The sequence is assigned here at send time, and the Waiting overload of
                    // onOnlineAuthResponse uses it to tell the reply apart from unsolicited
                    // events.
                    sendCommandToTransport(state.command.toCroneCommand(sequence.nextValue()))
                }
            }

            state is PinEntranceCanceledByApp || state is OnlinePinEntranceCanceledByApp -> {
                if (oldState !is PinEntranceCanceledByApp && oldState !is OnlinePinEntranceCanceledByApp) {
                    // 0x0403 is 1027, routed to onTransactionCanceled, which for these two states
                    // goes back to the matching PIN entry state.
                    sendCommandToTransport(CommandBuilder(sequence.nextValue(), 0x0403).build())
                }
            }

            state is SignatureCollecting -> {
                // No oldState guard here, so each new SignatureCollecting value shows the screen
                // again.
                sendCommandToTransport(CommandBuilder(sequence.nextValue(), 0x0510).data(buildDisplayScreenCommand(ReaderScreen.PleaseSign.id)).build())
                logger.d("Displaying ${ReaderScreen.PleaseSign} screen")
            }

            state is WaitingCardStatus -> {
                if (oldState !is WaitingCardStatus) {
                    // The reply goes to onCardStatus, which turns WaitingCardStatus into
                    // CardPresentStatus.
                    sendCommandToTransport(CommandBuilder(sequence.nextValue(), 0x0102).build())
                }
            }

            state is ShowingRemoveCardMessage -> {
                if (oldState !is ShowingRemoveCardMessage) {
                    // Example: a tip Value of 150 picks RemoveCard and a tip of 0, or a gratuity
                    // that is not a Value, picks ApprovedRemoveCard. With a tip the
                    // ShowRemoveCardMessage reducer shows ApprovedThankYouWithTip first, so this
                    // state shows RemoveCard on the second step.
                    val screen = when (((state.transaction.gratuity as? GratuityInfo.Value)?.amount ?: 0L) > 0L) {
                        true -> ReaderScreen.RemoveCard
                        false -> ReaderScreen.ApprovedRemoveCard
                    }

                    sendCommandToTransport(CommandBuilder(sequence.nextValue(), 0x0510).data(buildDisplayScreenCommand(screen.id)).build())
                    logger.d("Displaying ${screen.id} screen")
                }
            }

            state is ShowingRemoveCardApprovedWithTip -> {
                if (oldState !is ShowingRemoveCardApprovedWithTip) {
                    // onDisplayScreen moves this state to ShownRemoveCardApprovedWithTip once the
                    // screen is drawn.
                    sendCommandToTransport(CommandBuilder(sequence.nextValue(), 0x0510).data(buildDisplayScreenCommand(ReaderScreen.ApprovedThankYouWithTip.id)).build())
                    logger.d("Displaying ${ReaderScreen.ApprovedThankYouWithTip.id} screen")
                }
            }

            state is DisplayApprovedMessage -> {
                // No oldState guard. If this send times out or is not sent, the reducers for those
                // actions fail a fast contactless transaction separately instead of disconnecting.
                val screen = when (((state.transaction.gratuity as? GratuityInfo.Value)?.amount ?: 0L) > 0L) {
                    true -> ReaderScreen.ApprovedThankYouWithTip
                    false -> ReaderScreen.ApprovedThankYou
                }

                sendCommandToTransport(CommandBuilder(sequence.nextValue(), 0x0510).data(buildDisplayScreenCommand(screen.id)).build())
                logger.d("Displaying ${screen.id} screen")
            }

            state is ShowingThankYouMessage -> {
                // Same screen choice as DisplayApprovedMessage: a positive tip amount picks the
                // with-tip variant.
                val screen = when (((state.transaction.gratuity as? GratuityInfo.Value)?.amount ?: 0L) > 0L) {
                    true -> ReaderScreen.ApprovedThankYouWithTip
                    false -> ReaderScreen.ApprovedThankYou
                }

                sendCommandToTransport(CommandBuilder(sequence.nextValue(), 0x0510).data(buildDisplayScreenCommand(screen.id)).build())
                logger.d("Displaying ${screen.id} screen")
            }

            state is ShowingPaymentCanceledMessage -> {
                // onDisplayScreen moves this state to PaymentCanceledMessageShown once the screen
                // is drawn.
                sendCommandToTransport(CommandBuilder(sequence.nextValue(), 0x0510).data(buildDisplayScreenCommand(ReaderScreen.PaymentCancelled.id)).build())
                logger.d("Displaying ${ReaderScreen.PaymentCancelled.id} screen")
            }

            // Events exist only when the old state was TransactionAuthBatch or Standby. Each is
            // reposted with a null request, so it takes the code routing; for example a completion
            // reply in TransactionAuthBatchDone becomes TransactionValidating.
            state is TransactionAuthBatchDone || state is TransactionAuthFastContactlessApproveOnHold || state is TransactionAuthFastContactlessDeclinedOnHold -> {
                // Replay the events collected while the batch was running
                when (oldState) {
                    is TransactionAuthBatch -> oldState.events.map { Action.Response(null, it) }.forEach { post(it) }
                    is TransactionAuthBatchStandby -> oldState.events.map { Action.Response(null, it) }.forEach { post(it) }
                }
            }

            state is TransactionCanceling -> {
                if (oldState !is TransactionCanceling) {
                    // The cancel command is sent once on entry; onTransactionCanceled resolves
                    // this state to Canceled or Declined.
                    sendCommandToTransport(CommandBuilder(sequence.nextValue(), 0x0403).build())
                }
            }

            state is TransactionCanceled -> {
                if (oldState is TransactionCanceling) {
                    // A completion that arrived during canceling is replayed so that
                    // onTransactionCompleted can turn TransactionCanceled into
                    // TransactionDeclined.
                    oldState.completeEvent?.let { event -> post(Action.Response(null, event)) }
                }
            }

            state is SwitchingToUpdating -> {
                if (oldState !is SwitchingToUpdating) {
                    // Shows the Hello screen before updating; onDisplayScreen then moves
                    // SwitchingToUpdating to UpdateStarted.
                    sendCommandToTransport(CommandBuilder(sequence.nextValue(), 0x0510).data(buildDisplayScreenCommand(ReaderScreen.Hello.id)).build())
                    logger.d("Displaying ${ReaderScreen.Hello} screen")
                }
            }

            state is UpdateBatching -> {
                if (oldState !is UpdateBatching) {
                    // The update command gets its sequence here, and onUpdateBatchResponse accepts
                    // only the reply with that sequence.
                    sendCommandToTransport(state.command.toCroneCommand(sequence.nextValue()))
                }
            }

            state is UpdateRebooting -> {
                if (oldState !is UpdateRebooting) {
                    // The reboot command gets its sequence here. While rebooting, timeouts and
                    // unsent commands are ignored and a dropped link leads to UpdateApplying.
                    sendCommandToTransport(state.command.toCroneCommand(sequence.nextValue()))
                }
            }

            state is TransactionCompletedDetachedFromReader -> {
                if (oldState !is TransactionCompletedDetachedFromReader) {
                    // Posting DisconnectTransport ends the session; its reducer has no case for
                    // this state, so it becomes Disconnected.
                    post(Action.DisconnectTransport)
                }
            }

            state is TransactionFailedDetachedFromReader -> {
                if (oldState !is TransactionFailedDetachedFromReader) {
                    // Same as the completed case: the failed detached transaction ends with
                    // Disconnected.
                    post(Action.DisconnectTransport)
                }
            }

            state is ReaderState.Disconnecting -> {
                // Every route into Disconnecting drops the transport here, whichever reducer chose
                // it.
                disconnectFromTransport()
            }

            state is ReaderState.Disconnected -> {
                // Detaching both observers stops further transport and config events until the
                // next AttachedToTransport.
                bluetoothTransport.state.removeObserver(transportObserver)
                userConfigState.removeObserver(userConfigObserver)
            }
        }
    }

    // Routes each action to the reducer that handles its type.
    internal fun reduce(state: ReaderState, action: Action): ReaderState = when (action) {
        is Action.Connect -> state.reduce(action)
        is Action.Disconnect -> reduce(state, action)
        is Action.DisconnectTransport -> reduce(state, action)
        is Action.Connected -> reduce(state, action)
        is Action.AwaitingRx -> reduce(state, action)
        is Action.Request -> reduce(state, action)
        is Action.Response -> reduce(state, action)
        is Action.SetEncryption -> reduce(state, action)
        is Action.SetKeyIsInvalid -> reduce(state, action)
        is Action.CommandTimeout -> reduce(state, action)
        is Action.CommandNotSent -> reduce(state, action)
        is Action.ConfigurationStart -> reduce(state, action)
        is Action.ConfigurationBatch -> reduce(state, action)
        is Action.ConfigurationBatchResult -> reduce(state, action)
        is Action.FinishConfigurationCommand -> reduce(state, action)
        is Action.ConfigurationFailed -> reduce(state, action)
        is Action.ConfigurationDone -> reduce(state, action)
        is Action.SetNotConfiguredState -> reduce(state, action)
        is Action.UpdateDescriptorsBatch -> reduce(state, action)
        is Action.UpdateDescriptorsDone -> reduce(state, action)
        is Action.UpdateDescriptorsFailed -> reduce(state, action)
        is Action.StartTransaction -> reduce(state, action)
        is Action.TransactionApproved -> reduce(state, action)
        is Action.DescriptorFetcherBatch -> reduce(state, action)
        is Action.DescriptorFetcherFailed -> reduce(state, action)
        is Action.SetHasDescriptors -> reduce(state, action)
        is Action.RequestGratuity -> reduce(state, action)
        is Action.CancelGratuity -> reduce(state, action)
        is Action.FailGratuity -> reduce(state, action)
        is Action.SetGratuityValue -> reduce(state, action)
        is Action.ShowGratuityErrorMessage -> reduce(state, action)
        is Action.ShowTippingAmountError -> reduce(state, action)
        is Action.CloseTippingAmountError -> reduce(state, action)
        is Action.FailInstallment -> reduce(state, action)
        is Action.WaitForInstallment -> reduce(state, action)
        is Action.SelectInstallment -> reduce(state, action)
        is Action.SetFinalAmount -> reduce(state, action)
        is Action.InitTransaction -> reduce(state, action)
        is Action.RequestAuth -> reduce(state, action)
        is Action.RequestValidation -> reduce(state, action)
        is Action.InitTransactionFailed -> reduce(state, action)
        is Action.TransactionAuthorizerFastContactLessRequest -> reduce(state, action)
        is Action.TransactionAuthorizerFastContactlessAbort -> reduce(state, action)
        is Action.TransactionAuthorizerFcCompletedDetachedFromReader -> reduce(state, action)
        is Action.TransactionAuthorizerFastContactlessFailed -> reduce(state, action)
        is Action.TransactionAuthorizerFailed -> reduce(state, action)
        is Action.WakeUp -> reduce(state, action)
        is Action.SendWakeupChain -> reduce(state, action)
        is Action.TransactionAuthorizerBatch -> reduce(state, action)
        is Action.TransactionAuthorizerBatchDone -> reduce(state, action)
        is Action.TransactionAuthorizerRunCommand -> reduce(state, action)
        is Action.TransactionAuthorizerFastContactlessApproveOnHold -> reduce(state, action)
        is Action.TransactionAuthorizerFastContactlessDeclinedOnHold -> reduce(state, action)
        is Action.TransactionAuthorizerFastContactlessRestart -> reduce(state, action)
        is Action.GetCardStatus -> reduce(state, action)
        is Action.ShowRemoveCardMessage -> reduce(state, action)
        is Action.SetTransactionValidated -> reduce(state, action)
        is Action.TransactionValidationRestart -> reduce(state, action)
        is Action.SetValidationFailed -> reduce(state, action)
        is Action.RemoveCard -> reduce(state, action)
        is Action.TransactionRequireSignature -> reduce(state, action)
        is Action.TransactionSignatureCollected -> reduce(state, action)
        is Action.TransactionSignatureFailed -> reduce(state, action)
        is Action.ShowApprovedMessage -> reduce(state, action)
        is Action.SetApprovedMessageShown -> reduce(state, action)
        is Action.ShowPaymentCanceledMessage -> reduce(state, action)
        is Action.ShowThankYouMessage -> reduce(state, action)
        is Action.CompleteTransaction -> reduce(state, action)
        is Action.CancelTransaction -> reduce(state, action)
        is Action.SetReady -> reduce(state, action)
        is Action.SetWaitingForAmount -> reduce(state, action)
        is Action.StopTransaction -> reduce(state, action)
        is Action.CheckSleep -> reduce(state, action)
        is Action.SetUpdating -> reduce(state, action)
        is Action.UpdateSetInProgress -> reduce(state, action)
        is Action.UpdateRunCommand -> reduce(state, action)
        is Action.UpdateSetFailed -> reduce(state, action)
        is Action.UpdateSetBatch -> reduce(state, action)
        is Action.UpdateSetRebooting -> reduce(state, action)
        is Action.UpdateRestart -> reduce(state, action)
        is Action.UpdateReconnect -> reduce(state, action)
        is Action.UpdateRebootTimeout -> reduce(state, action)
        is Action.UpdateTransaction -> reduce(state, action)
    }

    /**
     * Standby accepts any reply without a sequence check and adds it to events, keeping every
     * other field.
     */
    private fun onOnlineAuthResponse(
        target: State.TransactionAuthBatchStandby,
        currentCommand: CroneCommand?,
        command: CroneCommand,
    ): ReaderState = State.TransactionAuthBatchStandby(
        target.info, target.stats, target.configuration,
        target.transaction, target.transactionConfig,
        target.commands,
        target.results,
        target.events + command,
        target.approvedPayload,
        target.declinedPayload,
    )

    // A response matching the pending command's sequence completes it; anything else is kept as an event.
    private fun onOnlineAuthResponse(
        target: State.TransactionAuthBatchWaiting,
        currentCommand: CroneCommand?,
        command: CroneCommand,
    ): ReaderState =
        if (currentCommand != null && currentCommand.sequence == command.sequence) State.TransactionAuthBatch(
            target.info, target.stats, target.configuration,
            target.transaction, target.transactionConfig,
            target.commands,
            target.results + command.rawData(),
            target.events, target.approvedPayload, target.declinedPayload
        ) else State.TransactionAuthBatchWaiting(
            target.info, target.stats, target.configuration,
            target.transaction, target.transactionConfig,
            target.commands,
            target.results,
            target.events + command,
            target.command, target.approvedPayload, target.declinedPayload
        )

    /**
     * Only DeepSleep reacts, moving to Connecting so that mutate reconnects the transport.
     */
    private fun reduce(state: ReaderState, sleep: Action.CheckSleep): ReaderState =
        if (state is State.DeepSleep) State.Connecting else state

    /**
     * Disconnecting is requested from every state except the three already idle, so a repeated
     * Disconnect does not restart the shutdown.
     */
    private fun reduce(state: ReaderState, disconnect: Action.Disconnect): ReaderState =
        if (state is ReaderState.Initial || state is ReaderState.Disconnecting || state is ReaderState.Disconnected) state else State.Disconnecting

    private fun reduce(
        state: ReaderState,
        transport: Action.DisconnectTransport
    ): ReaderState {
        // Runs for every DisconnectTransport whatever the USB flag says, before the state is
        // chosen.
        transportNavigator.disconnect()
        // A reboot drop is expected and leads to UpdateApplying. Validation, signature and
        // approval states keep their data and mark themselves detached, and a fast contactless
        // batch with an approved payload becomes a command failure. Everything else becomes
        // Disconnected.
        return when (state) {
            is UpdateReaderStates.Rebooting ->
                State.UpdateApplying(
                    state.info, state.stats, state.configuration
                )

            is State.AttachedToTransport -> State.Connecting
            is State.FallingInSleep -> State.DeepSleep
            is State.TransactionValidating ->
                State.TransactionValidating(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                    state.response,
                    true
                )

            is State.TransactionValidated ->
                State.TransactionValidated(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                    state.payload,
                    true
                )

            is State.TransactionAuthBatchWaiting -> if (state.approvedPayload != null) {
                // A pending approved payload means the fast contactless result is already known,
                // so the lost link is reported as a command failure that the Abort action can then
                // end as a detached failure.
                State.TransactionAuthFastContactlessCommandFailed(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction,
                    state.transactionConfig
                )
            } else {
                // Without an approved payload the lost link simply disconnects.
                State.Disconnected
            }

            is State.TransactionAuthFastContactlessApproveOnHold ->
                State.TransactionAuthFastContactlessCommandFailed(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction,
                    state.transactionConfig
                )

            is State.SignatureCollected ->
                State.SignatureCollected(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                    state.merchantInfo,
                    state.payload,
                    state.signature,
                    true
                )

            is State.TransactionApproved ->
                State.TransactionCompletedDetachedFromReader(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                    state.payload
                )

            else -> State.Disconnected
        }
    }

    /**
     * Connecting is compared by equality and the others by type; any of the four becomes
     * Unauthorized, where pairing or key verification begins.
     */
    private fun reduce(state: ReaderState, connected: Action.Connected): ReaderState =
        if (state == State.Connecting || state is State.Sleeping || state is State.AwaitingAwake || state is State.UpdateReconnecting) State.Unauthorized else state

    /**
     * While waking or rebooting the event is ignored. From Connecting the reader becomes Sleeping
     * with the carried value, and any other state becomes FallingInSleep, which a later
     * DisconnectTransport turns into DeepSleep.
     */
    private fun reduce(state: ReaderState, rx: Action.AwaitingRx): ReaderState =
        if (state is ReaderState.WakingUp || state is UpdateReaderStates.Rebooting) state
        else if (state is State.Connecting) {
            State.Sleeping(rx.cnData)
        } else State.FallingInSleep

    // Sends the command only when the reader is in the state that expects it
    private fun reduce(state: ReaderState, action: Action.Request): ReaderState = when (action.command) {
        is DatecsReaderCommand.StartPairing -> when (state) {
            is DatecsReader.State.Unauthorized -> {
                // Sent from inside the reducer and the state is returned unchanged, so no mutate
                // branch runs for this send; onStartPairing resolves the reply.
                doSend(action.command)
                state
            }

            else -> {
                // A dropped command is only logged at debug level, and the caller learns nothing
                // beyond the result of action().
                logger.d("Command: ${action.command} was dropped. Condition is not met.")
                state
            }
        }
        is DatecsReaderCommand.ShareConfirm -> when (state) {
            is DatecsReader.State.PairingStarted -> {
                // onConfirmShared, which acts only in PairingStarted, turns the reply into
                // ConfirmShared.
                doSend(action.command)
                state
            }

            else -> {
                logger.d("Command: ${action.command} was dropped. Condition is not met.")
                state
            }
        }
        is DatecsReaderCommand.ShareNonce -> when (state) {
            is DatecsReader.State.ConfirmShared -> {
                // onNonceShared, which acts only in ConfirmShared, turns the reply into
                // NonceShared.
                doSend(action.command)
                state
            }

            else -> {
                logger.d("Command: ${action.command} was dropped. Condition is not met.")
                state
            }
        }
        is DatecsReaderCommand.DisplayCheckValue -> when (state) {
            is DatecsReader.State.NonceShared -> {
                // onDisplayCheckValue, which acts only in NonceShared, turns the reply into
                // DisplayingCheckValue.
                doSend(action.command)
                state
            }

            else -> {
                logger.d("Command: ${action.command} was dropped. Condition is not met.")
                state
            }
        }
        is DatecsReaderCommand.FinalizeBonding -> when (state) {
            is DatecsReader.State.CheckValueConfirmed -> {
                // onFinalizeBonding, which acts only in CheckValueConfirmed, turns a successful
                // reply into PairingFinished.
                doSend(action.command)
                state
            }

            else -> {
                logger.d("Command: ${action.command} was dropped. Condition is not met.")
                state
            }
        }

        is ManagerReaderCommand.GetInfo -> when (state) {
            is ReaderState.Unknown -> {
                // onDeviceInfo's Unknown branch builds the reader info and moves to NotConfigured.
                doSend(action.command)
                state
            }

            else -> {
                logger.d("Command: ${action.command} was dropped. Condition is not met.")
                state
            }
        }

        is ReaderConfigurator.Command.BatchCommand -> when (state) {
            is DatecsReader.State.ConfigurationBatch -> {
                // Sent with doSend's own sequence; onConfigurationResponse stores only the reply
                // whose sequence matches.
                doSend(action.command)
                state
            }
            else -> {
                logger.d("Command: ${action.command} was dropped. Condition is not met.")
                state
            }
        }

        is DatecsUpdateDescriptorsFetcher.Command.RunCommand -> when (state) {
            is DatecsReader.State.FetchUpdateDescriptorsBatch -> {
                // onFetchUpdateDescriptorsResponse stores only the reply to this command.
                doSend(action.command)
                state
            }
            else -> {
                logger.d("Command: ${action.command} was dropped. Condition is not met.")
                state
            }
        }

        is DatecsDescriptorsFetcherCommands.RunCommand -> when (state) {
            is DatecsReader.State.FetchDescriptorsBatch -> {
                // onFetchDescriptorsResponse stores only the reply to this command.
                doSend(action.command)
                state
            }
            else -> {
                logger.d("Command: ${action.command} was dropped. Condition is not met.")
                state
            }
        }

        else -> state
    }

    /**
     * Batch states are checked before the validity check, so their replies are matched by sequence
     * even if not valid. The descriptor fetcher branch tests an interface type, covering both its
     * batch and canceled states.
     */
    private fun reduce(state: ReaderState, action: Action.Response): ReaderState {
        return when (state) {
            is DatecsReader.State.ConfigurationBatch -> onConfigurationResponse(state, action.request, action.response)
            is DatecsReader.State.FetchUpdateDescriptorsBatch -> onFetchUpdateDescriptorsResponse(state, action.request, action.response)
            is DatecsDescriptorsFetcherStates -> onFetchDescriptorsResponse(state, action.request, action.response)
            is DatecsReader.State.TransactionAuthBatch -> onOnlineAuthResponse(state, action.request, action.response)
            is DatecsReader.State.TransactionAuthBatchStandby -> onOnlineAuthResponse(state, action.request, action.response)
            is DatecsReader.State.TransactionAuthBatchWaiting -> onOnlineAuthResponse(state, action.request, action.response)
            is DatecsReader.State.UpdateBatching -> onUpdateBatchResponse(state, action.request, action.response)
            else -> {

                // Any invalid reply outside a batch ends the session.
                if (!action.response.isValid) {
                    logger.d("Not valid command received: ${action.response}")
                    return DatecsReader.State.Disconnecting
                }
                var newState = state
                // Codes are decimal; for example 258 is the 0x0102 card status command and 1296
                // the 0x0510 display screen command sent from mutate. Both 1281 and 1289, that is
                // 0x0501 and 0x0509, go to onDisplayText.
                newState = when (action.response.command) {
                    257 -> onDeviceInfo(newState, action.response)
                    258 -> onCardStatus(newState, action.response)
                    261 -> onSetBrightness(newState, action.response)
                    1025 -> onInitTransaction(newState, action.response)
                    1027 -> onTransactionCanceled(newState, action.response)
                    1033 -> onInitGratuity(newState, action.response)
                    1153 -> onOnlineAuthRequired(newState, action.response)
                    1154 -> onTransactionCompleted(newState, action.response)
                    1155 -> onOnlinePinCompleted(newState, action.response)
                    1178 -> onPinEntranceStarted(newState, action.response)
                    1180 -> onPinEntranceCanceled(newState, action.response)
                    1183 -> onPinDigitEntered(newState, action.response)
                    1281, 1289 -> onDisplayText(newState, action.response)
                    1296 -> onDisplayScreen(newState, action.response)
                    1712 -> onTippingCompleted(newState, action.response)
                    1713 -> onTippingInProgress(newState, action.response)
                    2049 -> onStartPairing(newState, action.response)
                    2050 -> onConfirmShared(newState, action.response)
                    2051 -> onNonceShared(newState, action.response)
                    2052 -> onDisplayCheckValue(newState, action.response)
                    2053 -> onFinalizeBonding(newState, action.response)
                    32932 -> onCompletePairing(newState, action.response)
                    // Three presence codes share one handler and differ only in the presence value
                    // recorded.
                    33171 -> onCardPresented(newState, CardPresenceState.CardInserted)
                    33172 -> onCardRemoved(newState, action.response)
                    33173 -> onCardPresented(newState, CardPresenceState.CardSwiped)
                    33174 -> onCardPresented(newState, CardPresenceState.CtlsCardRead)
                    33182 -> onDeviceCvmRequired(newState, action.response)
                    33185 -> onTryOtherCard(newState, action.response)
                    33186 -> onTryOtherInterface(newState, action.response)
                    33431 -> onChargeStateChanged(newState, true)
                    33432 -> onChargeStateChanged(newState, false)
                    else -> {
                        // Unknown codes are logged as errors and leave the state unchanged.
                        logger.e("Unknown command received: ${action.response}")
                        newState
                    }
                }
                // Reached for every valid reply outside batch states, after its handler; if a
                // handler throws, this call is skipped.
                CommandDebugger.onCommandResponse(action.response)
                newState
            }
        }
    }

    /**
     * In Unauthorized the key is first verified: VerifyKey makes mutate send its check value.
     * After pairing the new key is applied at once and the state becomes Unknown.
     */
    private fun reduce(state: ReaderState, action: Action.SetEncryption): ReaderState =
        when (state) {
            is DatecsReader.State.Unauthorized -> DatecsReader.State.VerifyKey(action.encryption)
            is DatecsReader.State.PairingFinished -> {
                setTransportEncryption(action.encryption)
                DatecsReader.State.Unknown
            }
            else -> state
        }

    /**
     * An invalid key during authorization makes the reader Invalid; elsewhere the action is
     * ignored while unlinked and throws while linked.
     */
    private fun reduce(state: ReaderState, action: Action.SetKeyIsInvalid): ReaderState =
        when (state) {
            is DatecsReader.State.Unauthorized -> DatecsReader.State.Invalid
            else -> state.throwIfConnected(action)
        }

    /**
     * A fast contactless batch with an approved payload, or a fast contactless approved screen,
     * fails as a reported command failure rather than a disconnect. Disconnected and rebooting
     * readers ignore timeouts; every other state disconnects.
     */
    private fun reduce(state: ReaderState, action: Action.CommandTimeout): ReaderState = when (state) {
        is DatecsReader.State.TransactionAuthBatchWaiting -> when (state.approvedPayload != null) {
            true -> DatecsReader.State.TransactionAuthFastContactlessCommandFailed(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                state.transactionConfig,
            )
            else -> DatecsReader.State.Disconnecting
        }
        is DatecsReader.State.DisplayApprovedMessage -> when (state.isFastContactlessTx) {
            true -> DatecsReader.State.TransactionAuthFcDisplayApprovedMessageFailed(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                state.transactionConfig,
                state.payload
            )
            else -> DatecsReader.State.Disconnecting
        }
        is ReaderState.Disconnected -> state
        is UpdateReaderStates.Rebooting -> state
        else -> DatecsReader.State.Disconnecting
    }

    /**
     * Handled exactly like a timeout: the same two fast contactless cases fail softly and every
     * other linked state disconnects.
     */
    private fun reduce(state: ReaderState, action: Action.CommandNotSent): ReaderState = when (state) {
        is DatecsReader.State.TransactionAuthBatchWaiting -> when (state.approvedPayload != null) {
            true -> DatecsReader.State.TransactionAuthFastContactlessCommandFailed(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                state.transactionConfig,
            )
            else -> DatecsReader.State.Disconnecting
        }
        is DatecsReader.State.DisplayApprovedMessage -> when (state.isFastContactlessTx) {
            true -> DatecsReader.State.TransactionAuthFcDisplayApprovedMessageFailed(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                state.transactionConfig,
                state.payload
            )
            else -> DatecsReader.State.Disconnecting
        }
        is ReaderState.Disconnected -> state
        is UpdateReaderStates.Rebooting -> state
        else -> DatecsReader.State.Disconnecting
    }

    /**
     * Configuration starts only from NotConfigured; ConfigurationStarting makes mutate show the
     * configuring screen.
     */
    private fun reduce(state: ReaderState, action: Action.ConfigurationStart): ReaderState =
        when (state) {
            is DatecsReader.State.NotConfigured -> DatecsReader.State.ConfigurationStarting(
                state.info,
                action.message,
                action.context
            )
            else -> state
        }

    /**
     * Each new batch starts with empty results, whether it follows the start or a previous batch's
     * result.
     */
    private fun reduce(state: ReaderState, action: Action.ConfigurationBatch): ReaderState =
        when (state) {
            is DatecsReader.State.ConfigurationStarted -> DatecsReader.State.ConfigurationBatch(
                state.info,
                state.configurationContext,
                action.commands,
                listOf(),
                action.context
            )
            is DatecsReader.State.ConfigurationResult -> DatecsReader.State.ConfigurationBatch(
                state.info,
                state.configurationContext,
                action.commands,
                listOf(),
                action.context
            )
            else -> state
        }

    /**
     * Any configuration phase past the start screen can fail into ConfigurationFailing, which
     * shows the message and then becomes ConfigurationFailed.
     */
    private fun reduce(state: ReaderState, action: Action.ConfigurationFailed): ReaderState =
        when (state) {
            is DatecsReader.State.ConfigurationStarted -> DatecsReader.State.ConfigurationFailing(
                state.info,
                action.error,
                action.message
            )
            is DatecsReader.State.ConfigurationBatch -> DatecsReader.State.ConfigurationFailing(
                state.info,
                action.error,
                action.message
            )
            is DatecsReader.State.ConfigurationCommunicationFinished -> DatecsReader.State.ConfigurationFailing(
                state.info,
                action.error,
                action.message
            )
            is DatecsReader.State.ConfigurationResult -> DatecsReader.State.ConfigurationFailing(
                state.info,
                action.error,
                action.message
            )
            else -> state
        }

    /**
     * Only a batch result leads to communication finished; other states ignore this action.
     */
    private fun reduce(state: ReaderState, action: Action.FinishConfigurationCommand): ReaderState =
        when (state) {
            is DatecsReader.State.ConfigurationResult -> DatecsReader.State.ConfigurationCommunicationFinished(
                state.info,
                action.namedCommands,
                action.softwareUpdate,
                action.pinByPassSupport
            )
            else -> state
        }

    /**
     * Done is accepted after the communication step or straight after the start, when no batch was
     * run; both lead to fetching update descriptors.
     */
    private fun reduce(state: ReaderState, action: Action.ConfigurationDone): ReaderState =
        when (state) {
            is DatecsReader.State.ConfigurationCommunicationFinished -> DatecsReader.State.FetchUpdateDescriptors(
                state.info,
                action.configuration
            )
            is DatecsReader.State.ConfigurationStarted -> DatecsReader.State.FetchUpdateDescriptors(
                state.info,
                action.configuration
            )
            else -> state.throwIfConnected(action)
        }

    /**
     * The batch's results are replaced by the list supplied with the action, not the ones
     * collected from replies.
     */
    private fun reduce(state: ReaderState, action: Action.ConfigurationBatchResult): ReaderState =
        when (state) {
            is DatecsReader.State.ConfigurationBatch -> DatecsReader.State.ConfigurationResult(
                state.info,
                state.configurationContext,
                action.result,
                action.context
            )
            else -> state.throwIfConnected(action)
        }

    /**
     * Only a failed configuration can return to NotConfigured, where configuration can start
     * again.
     */
    private fun reduce(state: ReaderState, action: Action.SetNotConfiguredState): ReaderState =
        when (state) {
            is DatecsReader.State.ConfigurationFailed -> DatecsReader.State.NotConfigured(state.info)
            else -> state.throwIfConnected(action)
        }

    /**
     * Update descriptors are fetched in a batch that starts with empty results.
     */
    private fun reduce(state: ReaderState, action: Action.UpdateDescriptorsBatch): ReaderState =
        when (state) {
            is DatecsReader.State.FetchUpdateDescriptors -> DatecsReader.State.FetchUpdateDescriptorsBatch(
                state.info,
                state.configuration,
                action.commands,
                listOf(),
                action.context
            )
            else -> state.throwIfConnected(action)
        }

    /**
     * Fresh stats are created holding only the update status, replacing any earlier stats.
     * FetchingBatteryStats then makes mutate send GetInfo.
     */
    private fun reduce(state: ReaderState, action: Action.UpdateDescriptorsDone): ReaderState =
        when (state) {
            is DatecsReader.State.FetchUpdateDescriptors -> DatecsReader.State.FetchingBatteryStats(
                state.info,
                state.configuration,
                CardReaderStats.create(
                    updateStatus = action.status,
                )
            )
            is DatecsReader.State.FetchUpdateDescriptorsBatch -> DatecsReader.State.FetchingBatteryStats(
                state.info,
                state.configuration,
                CardReaderStats.create(
                    updateStatus = action.status,
                )
            )
            else -> state.throwIfConnected(action)
        }

    /**
     * Failing to fetch update descriptors is reported as a configuration failure.
     */
    private fun reduce(state: ReaderState, action: Action.UpdateDescriptorsFailed): ReaderState =
        when (state) {
            is DatecsReader.State.FetchUpdateDescriptors -> DatecsReader.State.ConfigurationFailing(
                state.info,
                action.error,
                action.message
            )
            is DatecsReader.State.FetchUpdateDescriptorsBatch -> DatecsReader.State.ConfigurationFailing(
                state.info,
                action.error,
                action.message
            )
            else -> state.throwIfConnected(action)
        }

    /**
     * A transaction may start from the idle states or from any update state between commands.
     * During UpdateBatching the transaction is stored and picked up when the pending command's
     * reply arrives; every resulting TransactionStarted goes through the brightness step at full
     * level.
     */
    private fun reduce(state: ReaderState, transaction: Action.StartTransaction): ReaderState =
        when (state) {
            is DatecsReader.State.Ready -> state.run {
                DatecsReader.State.TransactionStarted(
                    info,
                    stats,
                    configuration,
                    transaction.transaction
                )
            }
            is DatecsReader.State.WaitingForAmount -> state.run {
                DatecsReader.State.TransactionStarted(
                    info = info,
                    stats = stats,
                    configuration = configuration,
                    transaction = transaction.transaction
                )
            }
            is DatecsReader.State.UpdateStarted -> state.run {
                DatecsReader.State.TransactionStarted(
                    info,
                    stats,
                    configuration,
                    transaction.transaction
                )
            }
            is DatecsReader.State.UpdateFailed -> state.run {
                DatecsReader.State.TransactionStarted(
                    info,
                    stats,
                    configuration,
                    transaction.transaction
                )
            }
            is DatecsReader.State.UpdateBatch -> state.run {
                DatecsReader.State.TransactionStarted(
                    info,
                    stats,
                    configuration,
                    transaction.transaction
                )
            }
            is DatecsReader.State.UpdateBatching -> state.run {
                DatecsReader.State.UpdateBatching(
                    info,
                    stats,
                    configuration,
                    command,
                    transaction.transaction
                )
            }
            else -> state.throwIfConnected(transaction)
        }.let { newState ->
            if (newState is DatecsReader.State.TransactionStarted) {
                createSwitchingBrightnessOrNext(100.toByte(), newState)
            } else {
                newState
            }
        }

    private fun reduce(state: ReaderState, batch: Action.DescriptorFetcherBatch): ReaderState =
        when (state) {
            is DatecsReader.State.HasFinalAmount -> state.run {
                DatecsReader.State.FetchDescriptorsBatch(
                    info,
                    stats,
                    configuration,
                    transaction,
                    batch.commands,
                    emptyList()
                )
            }
            else -> state.throwIfConnected(batch)
        }

    private fun reduce(state: ReaderState, failed: Action.DescriptorFetcherFailed): ReaderState =
        when (state) {
            is DatecsReader.State.HasFinalAmount -> state.run {
                DatecsReader.State.TransactionDeclined(
                    info,
                    stats,
                    configuration,
                    transaction,
                    null,
                    failed.reason
                )
            }
            else -> state.throwIfConnected(failed)
        }

    private fun reduce(state: ReaderState, descriptors: Action.SetHasDescriptors): ReaderState =
        when (state) {
            is DatecsReader.State.FetchDescriptorsCanceled -> state.run {
                DatecsReader.State.TransactionDeclined(
                    info,
                    stats,
                    configuration,
                    transaction,
                    null,
                    reason
                )
            }
            is DatecsReader.State.FetchDescriptorsBatch -> state.run {
                DatecsReader.State.HasDescriptors(
                    info,
                    stats,
                    configuration,
                    transaction,
                    descriptors.descriptors
                )
            }
            else -> state.throwIfConnected(descriptors)
        }

    /**
     * States outside a transaction, or for another transaction id, ignore the request. Unsupported
     * request types and reader software below the type's minimum version end in
     * GratuityTypeNotSupported; for example a softwareVersionCode of 120 against a minimum of 130
     * is not supported.
     */
    private fun reduce(state: ReaderState, gratuity: Action.RequestGratuity): ReaderState =
        when (state) {
            is TransactionReaderStates ->
                if (state.transaction.id != gratuity.transaction.id) state
                else when {
                    // Only the Total, Extra and Percent types are handled by the reader.
                    gratuity.requestType !is GratuityRequestType.Total &&
                        gratuity.requestType !is GratuityRequestType.Extra &&
                        gratuity.requestType !is GratuityRequestType.Percent ->
                        state.run {
                            DatecsReader.State.GratuityTypeNotSupported(
                                info,
                                stats,
                                configuration,
                                transaction,
                                gratuity.requestType,
                                gratuity.maxPercentage,
                                gratuity.allowCents
                            )
                        }

                    state.info.software.softwareVersionCode <
                            gratuity.requestType.minPAVersionCode ->
                        state.run {
                            DatecsReader.State.GratuityTypeNotSupported(
                                info,
                                stats,
                                configuration,
                                transaction,
                                gratuity.requestType,
                                gratuity.maxPercentage,
                                gratuity.allowCents
                            )
                        }

                    // The tipping command gets its sequence now, and mutate sends it on entry.
                    state is DatecsReader.State.TransactionStarted -> state.run {
                        DatecsReader.State.WaitingForGratuity(
                            info,
                            stats,
                            configuration,
                            gratuity.transaction,
                            gratuity.requestType,
                            gratuity.maxPercentage,
                            gratuity.allowCents,
                            gratuity.command.toCroneCommand(sequence.nextValue())
                        )
                    }

                    // After an error message the reader asks for the tip again with a new command.
                    state is DatecsReader.State.GratuityErrorMessageShown -> state.run {
                        DatecsReader.State.WaitingForGratuity(
                            info,
                            stats,
                            configuration,
                            gratuity.transaction,
                            gratuity.requestType,
                            gratuity.maxPercentage,
                            gratuity.allowCents,
                            gratuity.command.toCroneCommand(sequence.nextValue())
                        )
                    }

                    // Finished or failing transactions ignore late gratuity requests instead of
                    // throwing.
                    state is DatecsReader.State.TransactionDeclined ||
                            state is TransactionReaderStates.Failing ||
                            state is TransactionReaderStates.Completed ->
                        state

                    else -> state.throwIfConnected(gratuity)
                }

            else -> state
        }

    /**
     * Reached only after CancelTransaction made a CancelGratuityRequested state; CancelingGratuity
     * makes mutate send the cancel command. A null or different id throws while linked.
     */
    private fun reduce(state: ReaderState, gratuity: Action.CancelGratuity): ReaderState =
        when (state) {
            is DatecsReader.State.CancelGratuityRequested -> {
                if (state.transaction.id == gratuity.id) {
                    DatecsReader.State.CancelingGratuity(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        state.requestType,
                        state.maxPercentage,
                        state.allowCents,
                        gratuity.reason
                    )
                } else state.throwIfConnected(gratuity)
            }
            else -> state.throwIfConnected(gratuity)
        }

    /**
     * A failed gratuity declines the transaction before or after the tip was provided, as long as
     * the ids match.
     */
    private fun reduce(state: ReaderState, gratuity: Action.FailGratuity): ReaderState =
        when (state) {
            is DatecsReader.State.TransactionStarted ->
                if (state.transaction.id != gratuity.id) state.throwIfConnected(gratuity)
                else state.run {
                    DatecsReader.State.TransactionDeclined(
                        info,
                        stats,
                        configuration,
                        transaction,
                        null,
                        gratuity.reason
                    )
                }

            is DatecsReader.State.GratuityProvided ->
                if (state.transaction.id != gratuity.id) state.throwIfConnected(gratuity)
                else state.run {
                    DatecsReader.State.TransactionDeclined(
                        info,
                        stats,
                        configuration,
                        transaction,
                        null,
                        gratuity.reason
                    )
                }

            else -> state.throwIfConnected(gratuity)
        }

    /**
     * All three gratuity outcomes lead to HasGratuityValue with the action's transaction; only
     * GratuityProvided carries its tippingCompletedEvent along.
     */
    private fun reduce(state: ReaderState, value: Action.SetGratuityValue): ReaderState =
        when (state) {
            is DatecsReader.State.TransactionStarted ->
                if (state.transaction.id != value.transaction.id) state.throwIfConnected(value)
                else state.run {
                    DatecsReader.State.HasGratuityValue(
                        info,
                        stats,
                        configuration,
                        value.transaction
                    )
                }

            is DatecsReader.State.GratuityProvided ->
                if (state.transaction.id != value.transaction.id) state.throwIfConnected(value)
                else state.run {
                    DatecsReader.State.HasGratuityValue(
                        info,
                        stats,
                        configuration,
                        value.transaction,
                        tippingCompletedEvent
                    )
                }

            is DatecsReader.State.GratuityTypeNotSupported ->
                if (state.transaction.id != value.transaction.id) state.throwIfConnected(value)
                else state.run {
                    DatecsReader.State.HasGratuityValue(
                        info,
                        stats,
                        configuration,
                        value.transaction
                    )
                }

            else -> state.throwIfConnected(value)
        }

    /**
     * The error message replaces a provided gratuity and keeps the request settings so the tip can
     * be requested again.
     */
    private fun reduce(state: ReaderState, e: Action.ShowGratuityErrorMessage): ReaderState =
        when (state) {
            is DatecsReader.State.GratuityProvided ->
                if (state.transaction.id != e.id) state.throwIfConnected(e)
                else state.run {
                    DatecsReader.State.ShowingGratuityErrorMessage(
                        info,
                        stats,
                        configuration,
                        transaction,
                        requestType,
                        maxPercentage,
                        allowCents,
                        e.error,
                        e.message,
                        readerPrompt = e.readerPrompt
                    )
                }

            else -> state.throwIfConnected(e)
        }

    /**
     * Mismatched ids or other states ignore the action rather than throw.
     */
    private fun reduce(state: ReaderState, e: Action.ShowTippingAmountError): ReaderState =
        when (state) {
            is DatecsReader.State.TippingAmountErrorReceived ->
                if (state.transaction.id != e.id) state
                else state.run {
                    DatecsReader.State.ShowingTippingAmountError(
                        info,
                        stats,
                        configuration,
                        transaction,
                        requestType,
                        maxPercentage,
                        allowCents,
                        e.error,
                        e.message,
                        command = command,
                        readerPrompt = e.readerPrompt
                    )
                }

            else -> state
        }

    /**
     * Goes back to waiting with no event and the same command; mutate sends nothing because the
     * old state is ShowingTippingAmountError.
     */
    private fun reduce(state: ReaderState, e: Action.CloseTippingAmountError): ReaderState =
        when (state) {
            is DatecsReader.State.ShowingTippingAmountError ->
                state.run {
                    DatecsReader.State.WaitingForGratuity(
                        info,
                        stats,
                        configuration,
                        transaction,
                        requestType,
                        maxPercentage,
                        allowCents,
                        command,
                        null
                    )
                }

            else -> state
        }

    /**
     * Installment failure declines the transaction, whether before or during the wait for a
     * choice.
     */
    private fun reduce(state: ReaderState, installment: Action.FailInstallment): ReaderState =
        when (state) {
            is DatecsReader.State.HasGratuityValue ->
                if (state.transaction.id != installment.id) state.throwIfConnected(installment)
                else state.run {
                    DatecsReader.State.TransactionDeclined(
                        info,
                        stats,
                        configuration,
                        transaction,
                        null,
                        installment.reason
                    )
                }

            is DatecsReader.State.WaitingForInstallment ->
                if (state.transaction.id != installment.id) state.throwIfConnected(installment)
                else state.run {
                    DatecsReader.State.TransactionDeclined(
                        info,
                        stats,
                        configuration,
                        transaction,
                        null,
                        installment.reason
                    )
                }

            else -> state.throwIfConnected(installment)
        }

    /**
     * failure starts as null; CancelTransaction may fill it while the prompt is shown.
     */
    private fun reduce(state: ReaderState, installment: Action.WaitForInstallment): ReaderState =
        when (state) {
            is DatecsReader.State.HasGratuityValue ->
                if (state.transaction.id != installment.id) state.throwIfConnected(installment)
                else state.run {
                    DatecsReader.State.ShowingWaitingForInstallmentMessage(
                        info,
                        stats,
                        configuration,
                        transaction,
                        installment.options,
                        installment.message,
                        null,
                        installment.readerPrompt
                    )
                }

            else -> state.throwIfConnected(installment)
        }

    /**
     * Only a waiting state accepts a choice, which the following SetFinalAmount turns into
     * HasFinalAmount.
     */
    private fun reduce(state: ReaderState, installment: Action.SelectInstallment): ReaderState =
        when (state) {
            is DatecsReader.State.WaitingForInstallment ->
                if (state.transaction.id != installment.id) state.throwIfConnected(installment)
                else state.run {
                    DatecsReader.State.InstallmentSelected(
                        info,
                        stats,
                        configuration,
                        transaction,
                        installment.option
                    )
                }

            else -> state.throwIfConnected(installment)
        }

    /**
     * Both the path with and the path without installments converge on HasFinalAmount, where
     * descriptor fetching starts.
     */
    private fun reduce(state: ReaderState, amount: Action.SetFinalAmount): ReaderState =
        when (state) {
            is DatecsReader.State.HasGratuityValue ->
                if (state.transaction.id != amount.transaction.id) state.throwIfConnected(amount)
                else state.run {
                    DatecsReader.State.HasFinalAmount(info, stats, configuration, amount.transaction)
                }

            is DatecsReader.State.InstallmentSelected ->
                if (state.transaction.id != amount.transaction.id) state.throwIfConnected(amount)
                else state.run {
                    DatecsReader.State.HasFinalAmount(info, stats, configuration, amount.transaction)
                }

            else -> state.throwIfConnected(amount)
        }

    /**
     * The init command gets its sequence now and is stored; this.transaction picks the state's
     * transaction, because the action parameter is also named transaction. mutate first queries
     * the card and sends the stored command later.
     */
    private fun reduce(state: ReaderState, transaction: Action.InitTransaction): ReaderState =
        when (state) {
            is DatecsReader.State.HasDescriptors -> state.run {
                DatecsReader.State.TransactionFetchingCardState(
                    info,
                    stats,
                    configuration,
                    this.transaction,
                    descriptors,
                    transaction.context,
                    transaction.command.toCroneCommand(sequence.nextValue())
                )
            }

            else -> state.throwIfConnected(transaction)
        }

    /**
     * Only a transaction the reader has confirmed can request authorization, and the ids must
     * match.
     */
    private fun reduce(state: ReaderState, auth: Action.RequestAuth): ReaderState =
        when (state) {
            is DatecsReader.State.TransactionConfirmedByReader ->
                if (state.transaction.id != auth.id) state.throwIfConnected(auth)
                else state.run {
                    DatecsReader.State.TransactionAuthRequired(
                        info,
                        stats,
                        configuration,
                        transaction,
                        auth.config,
                        auth.response
                    )
                }

            else -> state.throwIfConnected(auth)
        }

    /**
     * Validation follows a completion from the reader; the detached flag starts false.
     */
    private fun reduce(state: ReaderState, validation: Action.RequestValidation): ReaderState =
        when (state) {
            is DatecsReader.State.TransactionCanceledByReader ->
                if (state.transaction.id != validation.id) state.throwIfConnected(validation)
                else state.run {
                    DatecsReader.State.TransactionValidating(
                        info,
                        stats,
                        configuration,
                        transaction,
                        validation.config,
                        validation.response,
                        false
                    )
                }

            else -> state.throwIfConnected(validation)
        }

    /**
     * Only Sleeping wakes; WakingUp keeps the carried value until the wake-up chain arrives.
     */
    private fun reduce(state: ReaderState, up: Action.WakeUp): ReaderState =
        when (state) {
            is DatecsReader.State.Sleeping -> DatecsReader.State.WakingUp(state.cnValue)
            else -> state
        }

    /**
     * The chain is sent by mutate when AwaitingAwake is entered.
     */
    private fun reduce(state: ReaderState, chain: Action.SendWakeupChain): ReaderState =
        when (state) {
            is DatecsReader.State.WakingUp -> DatecsReader.State.AwaitingAwake(chain.data)
            else -> state.throwIfConnected(chain)
        }

    /**
     * Failure before or after the init command declines the transaction with the given reason.
     */
    private fun reduce(state: ReaderState, failed: Action.InitTransactionFailed): ReaderState =
        when (state) {
            is DatecsReader.State.HasDescriptors -> state.run {
                DatecsReader.State.TransactionDeclined(
                    info,
                    stats,
                    configuration,
                    transaction,
                    null,
                    failed.reason
                )
            }
            is DatecsReader.State.TransactionInitializationFailed -> state.run {
                DatecsReader.State.TransactionDeclined(
                    info,
                    stats,
                    configuration,
                    transaction,
                    null,
                    failed.reason
                )
            }
            else -> state.throwIfConnected(failed)
        }

    /**
     * A canceled auth goes straight to validation using the stored completion reply. Otherwise a
     * new batch starts with empty results and events; other ids or states ignore the batch.
     */
    private fun reduce(
        state: ReaderState,
        batch: Action.TransactionAuthorizerBatch
    ): ReaderState = when (state) {
        is DatecsReader.State.TransactionAuthCanceled ->
            if (state.transaction.id != batch.id) state
            else state.run {
                DatecsReader.State.TransactionValidating(
                    info,
                    stats,
                    configuration,
                    transaction,
                    batch.transactionConfig,
                    listOf(event.rawData()),
                    false
                )
            }

        is DatecsReader.State.TransactionAuthRequired ->
            if (state.transaction.id != batch.id) state
            else state.run {
                DatecsReader.State.TransactionAuthBatch(
                    info,
                    stats,
                    configuration,
                    transaction,
                    batch.transactionConfig,
                    batch.commands,
                    emptyList(),
                    emptyList(),
                    batch.approvedPayload,
                    batch.declinedPayload
                )
            }

        is DatecsReader.State.TransactionAuthFastContactlessRequestSent ->
            if (state.transaction.id != batch.id) state
            else state.run {
                DatecsReader.State.TransactionAuthBatch(
                    info,
                    stats,
                    configuration,
                    transaction,
                    batch.transactionConfig,
                    batch.commands,
                    emptyList(),
                    emptyList(),
                    batch.approvedPayload,
                    batch.declinedPayload
                )
            }

        else -> state
    }

 /**
  * The command to run is stored in TransactionAuthBatchWaiting, and mutate gives it a sequence and
  * sends it on entry.
  */
 private fun reduce(state: ReaderState, command: TransactionAuthorizerRunCommand): ReaderState {
  return when (state) {
   is State.TransactionAuthBatch -> TransactionAuthBatchWaiting(
    state.info,
    state.stats,
    state.configuration,
    state.transaction,
    state.transactionConfig,
    state.commands,
    state.results,
    state.events,
    command.command,
    state.approvedPayload,
    state.declinedPayload,
   )

   is State.TransactionAuthBatchStandby -> TransactionAuthBatchWaiting(
    state.info,
    state.stats,
    state.configuration,
    state.transaction,
    state.transactionConfig,
    state.commands,
    state.results,
    state.events,
    command.command,
    state.approvedPayload,
    state.declinedPayload,
   )

   else -> state.throwIfConnected(command)
  }
 }

 /**
  * Acts only for authorizer states of the same transaction; anything else is returned unchanged.
  * In TransactionAuthFastContactlessRequestSent, detached gives a detached failure, a stopped
  * transaction is declined, sendAbort cancels silently keeping the config, and otherwise the
  * cancel shows the failure message.
  */
 private fun reduce(state: ReaderState, action: TransactionAuthorizerFailed): ReaderState {
  if (state is TransactionAuthorizerState && state.transaction.id == action.id) {
   return when (state) {
    is TransactionAuthFastContactlessRequestSent -> when {
     state.isDetachedFromReader -> TransactionFailedDetachedFromReader(
      state.info,
      state.stats,
      state.configuration,
      state.transaction,
      state.transactionConfig,
      action.reason,
     )

     state.isTxStopped -> TransactionDeclined(
      state.info,
      state.stats,
      state.configuration,
      state.transaction,
      state.transactionConfig,
      action.reason,
     )

     action.sendAbort -> TransactionCanceling(
      state.info,
      state.stats,
      state.configuration,
      state.transaction,
      action.reason,
      false,
      null,
      state.transactionConfig,
     )

     else -> TransactionCanceling(
      state.info,
      state.stats,
      state.configuration,
      state.transaction,
      action.reason,
      true,
      null,
      null,
     )
    }
    is TransactionAuthFastContactlessApproveOnHold -> state.run {
     // An approved fast contactless result that fails later becomes a detached failure if the link
     // was lost, otherwise a decline.
     if (isDetachedFromReader) TransactionFailedDetachedFromReader(
      info,
      stats,
      configuration,
      transaction,
      transactionConfig,
      action.reason
     )
     else TransactionDeclined(
      info,
      stats,
      configuration,
      transaction,
      transactionConfig,
      action.reason,
     )
    }

    is TransactionAuthFastContactlessApproved -> state.run {
     if (isDetachedFromReader) TransactionFailedDetachedFromReader(
      info,
      stats,
      configuration,
      transaction,
      transactionConfig,
      action.reason
     )
     else TransactionDeclined(
      info,
      stats,
      configuration,
      transaction,
      transactionConfig,
      action.reason,
     )
    }

    is TransactionAuthRequired -> when {
     // A stopped transaction is declined directly; otherwise it is canceled on the reader with the
     // failure message shown.
     state.isTxStopped -> TransactionDeclined(
      state.info,
      state.stats,
      state.configuration,
      state.transaction,
      state.transactionConfig,
      action.reason,
     )

     else -> TransactionCanceling(
      state.info,
      state.stats,
      state.configuration,
      state.transaction,
      action.reason,
      true,
      null
     )
    }

    is TransactionAuthCanceled -> TransactionDeclined(
     state.info,
     state.stats,
     state.configuration,
     state.transaction,
     state.transactionConfig,
     action.reason
    )

    else -> TransactionCanceling(
     state.info,
     state.stats,
     state.configuration,
     state.transaction,
     action.reason,
     true,
     null
    )
   }
  }
  // Other transactions and non-authorizer states keep their state.
  return state
 }

 private fun reduce(
  state: ReaderState,
  action: TransactionAuthorizerFastContactlessFailed,
 ): ReaderState {
  // Fast contactless failures decline the transaction unless the link was lost, in which case the
  // failure is reported as detached.
  if (state is TransactionAuthorizerState && state.transaction.id == action.id) {
   return when (state) {
    is TransactionAuthFastContactlessDeclined -> if (state.isDetachedFromReader) TransactionFailedDetachedFromReader(
     state.info,
     state.stats,
     state.configuration,
     state.transaction,
     state.transactionConfig,
     action.reason,
    ) else TransactionDeclined(
     state.info,
     state.stats, state.configuration,
     state.transaction,
     state.transactionConfig,
     action.reason
    )

    is TransactionAuthFastContactlessApproveOnHold -> if (state.isDetachedFromReader) TransactionFailedDetachedFromReader(
     state.info,
     state.stats, state.configuration,
     state.transaction,
     state.transactionConfig,
     action.reason,
    ) else TransactionDeclined(
     state.info,
     state.stats, state.configuration,
     state.transaction,
     state.transactionConfig,
     action.reason,
    )

    is TransactionAuthFastContactlessApproved -> if (state.isDetachedFromReader) TransactionFailedDetachedFromReader(
     state.info,
     state.stats, state.configuration,
     state.transaction,
     state.transactionConfig,
     action.reason,
    ) else TransactionDeclined(
     state.info,
     state.stats, state.configuration,
     state.transaction,
     state.transactionConfig,
     action.reason,
    )

    else -> TransactionDeclined(
     state.info,
     state.stats, state.configuration,
     state.transaction,
     state.transactionConfig,
     action.reason,
    )
   }
  }

  return state
 }

 /**
  * Ending the batch from either batch state moves to TransactionAuthBatchDone, whose mutate branch
  * replays the collected events. Online PIN entry and a finished batch ignore a repeat.
  */
 private fun reduce(state: ReaderState, action: TransactionAuthorizerBatchDone): ReaderState {
  return when (state) {
   is State.TransactionAuthBatch -> TransactionAuthBatchDone(
    state.info,
    state.stats,
    state.configuration,
    state.transaction,
    state.transactionConfig,
   )

   is State.TransactionAuthBatchStandby -> TransactionAuthBatchDone(
    state.info,
    state.stats,
    state.configuration,
    state.transaction,
    state.transactionConfig,
   )

   is State.OnlinePinEntrance, is State.TransactionAuthBatchDone -> state
   else -> state.throwIfConnected(action)
  }
 }

 /**
  * Only an auth-required state for the same transaction moves to the request-sent state, carrying
  * its stopped flag.
  */
 private fun reduce(
  state: ReaderState,
  action: TransactionAuthorizerFastContactLessRequest,
 ): ReaderState {
  return when (state) {
   is State.TransactionAuthRequired -> when {
    state.transaction.id == action.id -> TransactionAuthFastContactlessRequestSent(
     state.info,
     state.stats,
     state.configuration,
     state.transaction,
     state.transactionConfig,
     isTxStopped = state.isTxStopped
    )

    else -> state
   }

   else -> state
  }
 }

 /**
  * After a command failure during fast contactless the transaction ends as a detached failure.
  */
 private fun reduce(
  state: ReaderState,
  action: TransactionAuthorizerFastContactlessAbort,
 ): ReaderState {
  return when (state) {
   is FastContactlessCommandFailed -> when {
    state.transaction.id == action.id -> TransactionFailedDetachedFromReader(
     state.info,
     state.stats,
     state.configuration,
     state.transaction,
     state.transactionConfig,
     action.failureReason,
    )

    else -> state
   }

   else -> state
  }
 }

 /**
  * After a failed approved-message display the transaction still completes, detached, with the
  * approved payload.
  */
 private fun reduce(
  state: ReaderState,
  action: TransactionAuthorizerFcCompletedDetachedFromReader,
 ): ReaderState {
  return when (state) {
   is FastContactlessDisplayApprovedMessageFailed -> when {
    state.transaction.id == action.id -> TransactionCompletedDetachedFromReader(
     state.info,
     state.stats,
     state.configuration,
     state.transaction,
     state.transactionConfig,
     action.approvedPayload,
    )

    else -> state
   }
   else -> state
  }
 }

 /**
  * The hold state starts attached; a later DisconnectTransport turns it into a command failure,
  * and a completion reply turns it into TransactionAuthFastContactlessApproved.
  */
 private fun reduce(
  state: ReaderState,
  action: TransactionAuthorizerFastContactlessApproveOnHold,
 ): ReaderState {
  return when (state) {
   is State.TransactionAuthBatch -> TransactionAuthFastContactlessApproveOnHold(
    state.info,
    state.stats,
    state.configuration,
    state.transaction,
    state.transactionConfig,
    action.approvedPayload,
    false,
   )

   is State.TransactionAuthBatchStandby -> TransactionAuthFastContactlessApproveOnHold(
    state.info,
    state.stats,
    state.configuration,
    state.transaction,
    state.transactionConfig,
    action.approvedPayload,
    false,
   )

   is State.OnlinePinEntrance, is State.TransactionAuthFastContactlessApproveOnHold -> state
   else -> state.throwIfConnected(action)
  }
 }

 /**
  * The declined hold becomes TransactionAuthFastContactlessDeclined when the reader's completion
  * arrives.
  */
 private fun reduce(
  state: ReaderState,
  action: TransactionAuthorizerFastContactlessDeclinedOnHold,
 ): ReaderState {
  return when (state) {
   is State.TransactionAuthBatch -> TransactionAuthFastContactlessDeclinedOnHold(
    state.info,
    state.stats,
    state.configuration,
    state.transaction,
    state.transactionConfig,
    action.declinedPayload,
    false,
   )

   is State.TransactionAuthBatchStandby -> TransactionAuthFastContactlessDeclinedOnHold(
    state.info,
    state.stats,
    state.configuration,
    state.transaction,
    state.transactionConfig,
    action.declinedPayload,
    false,
   )

   is State.OnlinePinEntrance, is State.TransactionAuthFastContactlessDeclinedOnHold -> state
   else -> state.throwIfConnected(action)
  }
 }

 /**
  * A declined fast contactless attempt restarts from HasFinalAmount with the action's transaction,
  * unless the link was lost, which ends it as a detached failure.
  */
 private fun reduce(
  state: ReaderState,
  action: TransactionAuthorizerFastContactlessRestart,
 ): ReaderState {
  return when (state) {
   is TransactionAuthFastContactlessDeclined -> when (state.transaction.id) {
    action.transaction.id -> when {
     state.isDetachedFromReader -> TransactionFailedDetachedFromReader(
      state.info,
      state.stats,
      state.configuration,
      state.transaction,
      state.transactionConfig,
      action.failureReason,
     )

     else -> HasFinalAmount(state.info, state.stats, state.configuration, action.transaction)
    }

    else -> state
   }

   else -> state
  }
 }

 /**
  * The detached flag is carried over, so a validation that lost its link stays detached once
  * validated.
  */
 private fun reduce(state: ReaderState, action: SetTransactionValidated): ReaderState {
  return when (state) {
   is TransactionValidating -> when (state.transaction.id) {
    action.id -> TransactionValidated(
     state.info,
     state.stats,
     state.configuration,
     state.transaction,
     state.transactionConfig,
     action.payload,
     state.isDetachedFromReader,
    )

    else -> state
   }

   else -> state
  }
 }

 /**
  * Like the fast contactless restart: back to HasFinalAmount with the new transaction, or a
  * detached failure if the link was lost.
  */
 private fun reduce(state: ReaderState, action: TransactionValidationRestart): ReaderState {
  return when (state) {
   is TransactionValidating -> when (state.transaction.id) {
    action.transaction.id -> when {
     state.isDetachedFromReader -> TransactionFailedDetachedFromReader(
      state.info,
      state.stats,
      state.configuration,
      state.transaction,
      state.transactionConfig,
      action.failureReason,
     )

     else -> HasFinalAmount(state.info, state.stats, state.configuration, action.transaction)
    }

    else -> state
   }

   else -> state
  }
 }

 /**
  * No transaction id comparison happens here; any validated or fast contactless approved state
  * accepts the request and mutate shows the signing screen.
  */
 private fun reduce(state: ReaderState, action: TransactionRequireSignature): ReaderState {
  return when (state) {
   is TransactionValidated -> SignatureCollecting(
    state.info,
    state.stats,
    state.configuration,
    state.transaction,
    state.transactionConfig,
    action.merchantInfo,
    action.payload,
    action.message,
    action.readerPrompt,
   )
   is TransactionAuthFastContactlessApproved -> SignatureCollecting(
    state.info,
    state.stats,
    state.configuration,
    state.transaction,
    state.transactionConfig,
    action.merchantInfo,
    action.payload,
    action.message,
    action.readerPrompt,
   )

   else -> state.throwIfConnected(action)
  }
 }

 /**
  * The signature is stored and the detached flag starts false.
  */
 private fun reduce(state: ReaderState, action: TransactionSignatureCollected): ReaderState {
  return when (state) {
   is SignatureCollecting -> when (state.transaction.id) {
    action.id -> SignatureCollected(
     state.info,
     state.stats,
     state.configuration,
     state.transaction,
     state.transactionConfig,
     state.merchantInfo,
     state.payload,
     action.signature,
     false,
    )

    else -> state
   }

   else -> state
  }
 }

 /**
  * Matches on the TransactionSignatureCollectorState interface, so any signature state of the same
  * transaction is declined.
  */
 private fun reduce(state: ReaderState, action: TransactionSignatureFailed): ReaderState {
  return when (state) {
   is TransactionSignatureCollectorState -> when (state.transaction.id) {
    action.id -> TransactionDeclined(
     state.info,
     state.stats,
     state.configuration,
     state.transaction,
     state.transactionConfig,
     action.reason,
    )

    else -> state
   }

   else -> state
  }
 }

 /**
  * A validation failure is declined, or reported as a detached failure if the link was lost during
  * validation.
  */
 private fun reduce(state: ReaderState, action: SetValidationFailed): ReaderState {
  return when (state) {
   is TransactionValidating -> when (state.transaction.id) {
    action.id -> when {
     state.isDetachedFromReader -> TransactionFailedDetachedFromReader(
      state.info,
      state.stats,
      state.configuration,
      state.transaction,
      state.transactionConfig,
      action.reason,
     )

     else -> TransactionDeclined(
      state.info,
      state.stats,
      state.configuration,
      state.transaction,
      state.transactionConfig,
      action.reason,
     )
    }

    else -> state
   }

   else -> state
  }
 }

 /**
  * Entering WaitingCardStatus makes mutate query the card, and onCardStatus then gives
  * CardPresentStatus.
  */
 private fun reduce(state: ReaderState, action: GetCardStatus): ReaderState {
  return when (state) {
   is State.ApprovedMessageShown -> when (state.transaction.id) {
    action.transactionId -> State.WaitingCardStatus(
     state.info,
     state.stats,
     state.configuration,
     state.transaction,
     state.transactionConfig,
     state.payload,
    )

    else -> state
   }

   else -> state
  }
 }

 private fun reduce(state: ReaderState, action: ShowRemoveCardMessage): ReaderState {
  return when (state) {
   is RemoveCardState.CardStatus -> when (state.transaction.id) {
    // Only a positive tip amount shows the approved-with-tip message
    action.command.transactionId -> when {
     (state.transaction.gratuity.let { if (it is GratuityInfo.Value) it else null }?.amount ?: 0L) <= 0L -> State.ShowingRemoveCardMessage(
      state.info,
      state.stats,
      state.configuration,
      state.transaction,
      state.transactionConfig,
      state.payload,
      action.command,
     )

     else -> ShowingRemoveCardApprovedWithTip(
      state.info,
      state.stats,
      state.configuration,
      state.transaction,
      state.transactionConfig,
      state.payload,
      action.command,
     )
    }

    else -> state
   }

   is RemoveCardState.ShownRemoveCardApprovedWithTip -> when (state.transaction.id) {
    // After the with-tip screen has been shown, the plain remove-card screen follows.
    action.command.transactionId -> State.ShowingRemoveCardMessage(
     state.info,
     state.stats,
     state.configuration,
     state.transaction,
     state.transactionConfig,
     state.payload,
     action.command,
    )

    else -> state
   }

   else -> state
  }
 }

    /**
     * The fast contactless flag is carried so that a failed screen send can be told apart in the
     * timeout and not-sent reducers.
     */
    private fun reduce(state: ReaderState, message: Action.ShowApprovedMessage): ReaderState {
        if (state is State.TransactionApproved) return when {
            state.transaction.id == message.transactionId -> State.DisplayApprovedMessage(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                payload = state.payload,
                message = message.message,
                readerPrompt = message.readerPrompt,
                isFastContactlessTx = state.isFastContactlessTx
            )

            else -> state
        }

        return state
    }

    /**
     * ShowingApprovedMessage is checked first; the Approved interface check then covers approved
     * states that skipped the screen.
     */
    private fun reduce(state: ReaderState, message: Action.SetApprovedMessageShown): ReaderState {
        if (state is State.ShowingApprovedMessage) return when {
            state.transaction.id == message.transactionId -> State.ApprovedMessageShown(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                payload = state.payload
            )

            else -> state
        }

        if (state is TransactionReaderStates.Approved) return when {
            state.transaction.id == message.transactionId -> State.ApprovedMessageShown(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                payload = state.payload
            )

            else -> state
        }

        return state
    }

    /**
     * Any of the four post-approval states moves to CardIsRemoved for the same transaction.
     */
    private fun reduce(state: ReaderState, message: Action.RemoveCard): ReaderState {
        return when (state) {
            is State.CardPresentStatus -> when {
                state.transaction.id == message.transactionId -> State.CardIsRemoved(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    payload = state.payload
                )

                else -> state
            }

            is State.ApprovedMessageShown -> when {
                state.transaction.id == message.transactionId -> State.CardIsRemoved(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    payload = state.payload
                )

                else -> state
            }

            is State.RemoveCardMessageShown -> when {
                state.transaction.id == message.transactionId -> State.CardIsRemoved(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    payload = state.payload
                )

                else -> state
            }

            is State.ShownRemoveCardApprovedWithTip -> when {
                state.transaction.id == message.transactionId -> State.CardIsRemoved(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    payload = state.payload
                )

                else -> state
            }

            else -> state
        }
    }

    /**
     * Only after the card is removed; mutate shows the thank-you screen, with the tip variant when
     * the tip amount is positive.
     */
    private fun reduce(state: ReaderState, message: Action.ShowThankYouMessage): ReaderState {
        if (state is State.CardIsRemoved) {
            return when {
                state.transaction.id == message.transactionId -> State.ShowingThankYouMessage(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    payload = state.payload,
                    message = message.message,
                    readerPrompt = message.readerPrompt
                )

                else -> state
            }
        }

        return state
    }

    /**
     * When showFailureMessage is false the screen is skipped and the state goes straight to
     * PaymentCanceledMessageShown.
     */
    private fun reduce(state: ReaderState, paymentCanceledMessage: Action.ShowPaymentCanceledMessage): ReaderState {
        return when (state) {
            is State.TransactionDeclined -> when {
                state.transaction.id == paymentCanceledMessage.transactionId -> when {
                    state.showFailureMessage -> State.ShowingPaymentCanceledMessage(
                        info = state.info,
                        stats = state.stats,
                        configuration = state.configuration,
                        transaction = state.transaction,
                        reason = state.reason,
                        message = paymentCanceledMessage.message,
                        readerPrompt = paymentCanceledMessage.readerPrompt
                    )

                    else -> State.PaymentCanceledMessageShown(
                        info = state.info,
                        stats = state.stats,
                        configuration = state.configuration,
                        transaction = state.transaction,
                        reason = state.reason
                    )
                }

                else -> state
            }

            else -> state
        }
    }

    /**
     * Validated, signed and fast contactless approved states all lead to TransactionApproved with
     * the action's payload; only the fast contactless path sets isFastContactlessTx.
     */
    private fun reduce(state: ReaderState, transaction: Action.TransactionApproved): ReaderState {
        when (state) {
            is State.TransactionValidated -> return when {
                state.transaction.id == transaction.id -> State.TransactionApproved(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    payload = transaction.payload,
                    isDetachedFromReader = state.isDetachedFromReader,
                )

                else -> state
            }

            is State.SignatureCollected -> return when {
                state.transaction.id == transaction.id -> State.TransactionApproved(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    payload = transaction.payload,
                    isDetachedFromReader = state.isDetachedFromReader,
                )

                else -> state
            }

            is State.TransactionAuthFastContactlessApproved -> return when {
                state.transaction.id == transaction.id -> State.TransactionApproved(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    payload = transaction.payload,
                    isDetachedFromReader = state.isDetachedFromReader,
                    isFastContactlessTx = true
                )

                else -> state
            }

            else -> return state.throwIfConnected(transaction)
        }
    }

    private fun reduce(state: ReaderState, ready: Action.SetReady): ReaderState {
        return when (state) {
            is State.Configured -> {
                // The crash hub is told the reader is ready only when leaving Configured, not when
                // returning from WaitingForAmount.
                DatecsV3CrashHub.INSTANCE.onReaderReady(peripheral.address)
                // With showIdle the Hello screen is drawn first through SwitchingToReady; without
                // it Ready is entered at once. Either goes through the brightness step: full level
                // while charging, otherwise 10.
                val next = if (ready.showIdle) State.SwitchingToReady(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration,
                    message = ready.message,
                    readerPrompt = ready.readerPrompt
                ) else State.Ready(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration
                )
                createSwitchingBrightnessOrNext(getBrightnessLevel(state.stats), next)
            }

            is State.WaitingForAmount -> {
                val next = if (ready.showIdle) State.SwitchingToReady(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration,
                    message = ready.message,
                    readerPrompt = ready.readerPrompt
                ) else State.Ready(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration
                )
                createSwitchingBrightnessOrNext(getBrightnessLevel(state.stats), next)
            }

            is State.SwitchingToWaitingForAmount -> state

            is State.SwitchingToReady -> state

            else -> return state.throwIfConnected(ready)
        }
    }

    /**
     * Configured or Ready can switch to the waiting-for-amount screen; repeats during either
     * switch are ignored.
     */
    private fun reduce(state: ReaderState, message: Action.SetWaitingForAmount): ReaderState {
        return when (state) {
            is State.Configured -> State.SwitchingToWaitingForAmount(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                message = message.message,
                readerPrompt = message.readerPrompt
            )

            is State.Ready -> State.SwitchingToWaitingForAmount(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                message = message.message,
                readerPrompt = message.readerPrompt
            )

            is State.SwitchingToReady -> state

            is State.SwitchingToWaitingForAmount -> state

            else -> return state.throwIfConnected(message)
        }
    }

    /**
     * Non-transaction states and other ids ignore the cancel. Early states decline at once, states
     * with a reader command in flight store the reason until its reply, and live reader states
     * switch to a canceling form that sends the cancel command.
     */
    private fun reduce(state: ReaderState, message: Action.CancelTransaction): ReaderState {
        if (state !is TransactionReaderStates) return state

        return when {
            state.transaction.id != message.transactionId -> state

            state is State.TransactionStarted -> State.TransactionDeclined(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = null,
                reason = message.reason,
                showFailureMessage = true
            )

            // The prompt stays up with failure set; onDisplayText declines once the prompt reply
            // arrives.
            state is State.ShowingWaitingForInstallmentMessage -> State.ShowingWaitingForInstallmentMessage(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                message = state.message,
                failure = message.reason,
                options = state.options,
                readerPrompt = state.readerPrompt,
            )

            state is State.WaitingForInstallment -> State.TransactionDeclined(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = null,
                reason = message.reason
            )

            // The outstanding descriptor reply still arrives, and onFetchDescriptorsResponse then
            // declines.
            state is State.FetchDescriptorsBatch -> State.FetchDescriptorsCanceled(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                reason = message.reason
            )

            state is State.HasDescriptors -> State.TransactionDeclined(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = null,
                reason = message.reason,
                showFailureMessage = true
            )

            // The gratuity is canceled through CancelGratuityRequested, which the CancelGratuity
            // action turns into CancelingGratuity.
            state is State.WaitingForGratuity -> State.CancelGratuityRequested(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                requestType = state.requestType,
                maxPercentage = state.maxPercentage,
                allowCents = state.allowCents,
                reason = message.reason
            )

            state is State.ShowingGratuityErrorMessage -> State.ShowingGratuityErrorMessage(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                requestType = state.requestType,
                maxPercentage = state.maxPercentage,
                allowCents = state.allowCents,
                message = state.message,
                failure = message.reason,
                readerPrompt = state.readerPrompt,
                error = state.error,
            )

            state is State.ShowingTippingAmountError -> State.CancelGratuityRequested(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                requestType = state.requestType,
                maxPercentage = state.maxPercentage,
                allowCents = state.allowCents,
                reason = message.reason
            )

            state is State.GratuityErrorMessageShown -> State.TransactionDeclined(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = null,
                reason = message.reason,
                showFailureMessage = true
            )

            // Both pre-init states store the reason in scheduledFailure; onInitTransaction applies
            // it after the reader answers the init command.
            state is State.TransactionFetchingCardState -> State.TransactionFetchingCardState(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                descriptors = state.descriptors,
                context = state.context,
                command = state.command,
                scheduledFailure = message.reason
            )

            state is State.TransactionInitializing -> State.TransactionInitializing(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                descriptors = state.descriptors,
                context = state.context,
                command = state.command,
                scheduledFailure = message.reason
            )

            // Once initialized, the reader is told to cancel right away; no failure message is
            // shown.
            state is State.TransactionInitialized -> State.TransactionCanceling(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                reason = message.reason,
                showFailureMessage = false
            )

            state is State.TransactionMessageFromReader -> State.TransactionCanceling(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                reason = message.reason,
                showFailureMessage = false
            )

            // PIN entry is canceled on the reader first; if the reader answers with a cancel
            // reply, onTransactionCanceled returns to PIN entry.
            state is State.PinEntrance -> State.PinEntranceCanceledByApp(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                digits = state.digits,
                descriptors = state.descriptors,
                context = state.context
            )

            state is State.OnlinePinEntrance -> State.OnlinePinEntranceCanceledByApp(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                digits = state.digits
            )

            // A signature request becomes SignatureCanceled, keeping payload and merchant info.
            state is State.SignatureCollecting -> State.SignatureCanceled(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                payload = state.payload,
                merchantInfo = state.merchantInfo,
            )

            state is State.GratuityTypeNotSupported -> State.TransactionDeclined(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = null,
                reason = message.reason,
                showFailureMessage = true
            )

            else -> state
        }
    }

    /**
     * A completed transaction starts a refresh: GetInfo, then the card query, then Configured,
     * through onDeviceInfo and onCardStatus.
     */
    private fun reduce(state: ReaderState, message: Action.StopTransaction): ReaderState {
        return when (state) {
            is State.TransactionCompleted -> State.FetchingBatteryStats(
                info = state.info,
                configuration = state.configuration,
                stats = state.stats
            )

            else -> return state.throwIfConnected(message)
        }
    }

    /**
     * Only a reader message state resumes as TransactionInitialized with the updated transaction.
     */
    private fun reduce(state: ReaderState, action: Action.UpdateTransaction): ReaderState = when (val currentState = state) {
        is DatecsReader.State.TransactionMessageFromReader -> DatecsReader.State.TransactionInitialized(currentState.info, currentState.stats, currentState.configuration, action.transaction, currentState.descriptors, currentState.context)
        else -> currentState
    }

    /**
     * The three post-transaction screens complete the transaction. An approved transaction
     * completes only when detached; otherwise the same id throws.
     */
    private fun reduce(state: ReaderState, action: Action.CompleteTransaction): ReaderState = when (val currentState = state) {
        is DatecsReader.State.CardIsRemoved -> {
            if (currentState.transaction.id == action.transactionId)
                DatecsReader.State.TransactionCompleted(
                    info = currentState.info,
                    stats = currentState.stats,
                    configuration = currentState.configuration,
                    transaction = currentState.transaction
                )
            else
                currentState
        }
        is DatecsReader.State.ThankYouMessageShown -> {
            if (currentState.transaction.id == action.transactionId)
                DatecsReader.State.TransactionCompleted(
                    info = currentState.info,
                    stats = currentState.stats,
                    configuration = currentState.configuration,
                    transaction = currentState.transaction
                )
            else
                currentState
        }
        is DatecsReader.State.PaymentCanceledMessageShown -> {
            if (currentState.transaction.id == action.transactionId)
                DatecsReader.State.TransactionCompleted(
                    info = currentState.info,
                    stats = currentState.stats,
                    configuration = currentState.configuration,
                    transaction = currentState.transaction
                )
            else
                currentState
        }
        is DatecsReader.State.TransactionApproved -> {
            if (currentState.transaction.id == action.transactionId) {
                if (currentState.isDetachedFromReader) {
                    DatecsReader.State.TransactionCompletedDetachedFromReader(
                        info = currentState.info,
                        stats = currentState.stats,
                        configuration = currentState.configuration,
                        transaction = currentState.transaction,
                        transactionConfig = currentState.transactionConfig,
                        payload = currentState.payload
                    )
                } else
                    throw UnexpectedActionForState(currentState, action)
            } else currentState
        }
        else -> currentState
    }

    /**
     * The local val shadows the parameter name; the brightness depends on the charging state as in
     * SetReady.
     */
    private fun reduce(state: ReaderState, action: Action.SetUpdating): ReaderState = when (val currentState = state) {
        is DatecsReader.State.Configured -> {
            val state = DatecsReader.State.SwitchingToUpdating(
                info = currentState.info,
                stats = currentState.stats,
                configuration = currentState.configuration,
                message = action.message,
                readerPrompt = action.readerPrompt
            )
            createSwitchingBrightnessOrNext(getBrightnessLevel(state.stats), state)
        }
        else -> currentState.throwIfConnected(action)
    }

    /**
     * Only UpdateStarted with a Preparing status starts the command list with empty results; other
     * update states throw while linked.
     */
    private fun reduce(state: ReaderState, action: Action.UpdateSetInProgress): ReaderState {
        return when (val currentState = state) {
            is ReaderState.Updating -> {
                when (currentState) {
                    is DatecsReader.State.UpdateStarted -> {
                        if (currentState.stats.updateStatus is DatecsSoftwareUpdater.Status.Preparing) {
                            val updateStatus = DatecsSoftwareUpdater.Status.InProgress(
                                results = listOf(),
                                commands = action.commands,
                                context = action.context
                            )

                            DatecsReader.State.UpdateStarted(
                                info = currentState.info,
                                stats = currentState.stats.copy(updateStatus = updateStatus),
                                configuration = currentState.configuration
                            )
                        } else {
                            currentState
                        }
                    }
                    else -> currentState.throwIfConnected(action)
                }
            }
            else -> currentState
        }
    }

    /**
     * Only UpdateStarted fails; other update states ignore the failure.
     */
    private fun reduce(state: ReaderState, action: Action.UpdateSetFailed): ReaderState {
        return when (val currentState = state) {
            is ReaderState.Updating -> {
                when (currentState) {
                    is DatecsReader.State.UpdateStarted -> DatecsReader.State.UpdateFailed(currentState.info, currentState.stats, currentState.configuration, action.error)
                    is UpdateReaderStates -> currentState
                    else -> currentState.throwIfConnected(action)
                }
            }
            else -> currentState
        }
    }

    /**
     * Rebuilding UpdateStarted with the same values creates a new state value; UpdateFailed also
     * returns to UpdateStarted.
     */
    private fun reduce(state: ReaderState, action: Action.UpdateRestart): ReaderState {
        return when (val currentState = state) {
            is DatecsReader.State.UpdateStarted -> {
                if (currentState.stats.updateStatus is DatecsSoftwareUpdater.Status.Preparing) {
                    DatecsReader.State.UpdateStarted(
                        info = currentState.info,
                        stats = currentState.stats,
                        configuration = currentState.configuration
                    )
                } else {
                    currentState
                }
            }
            is DatecsReader.State.UpdateFailed -> DatecsReader.State.UpdateStarted(
                info = currentState.info,
                stats = currentState.stats,
                configuration = currentState.configuration
            )
            else -> currentState
        }
    }

    /**
     * UpdateBatch is where the StartTransaction reducer may start a transaction between update
     * commands.
     */
    private fun reduce(state: ReaderState, action: Action.UpdateSetBatch): ReaderState {
        return when (val currentState = state) {
            is ReaderState.Updating -> {
                when (currentState) {
                    is DatecsReader.State.UpdateStarted -> DatecsReader.State.UpdateBatch(
                        info = currentState.info,
                        stats = currentState.stats,
                        configuration = currentState.configuration
                    )
                    else -> currentState.throwIfConnected(action)
                }
            }
            else -> currentState
        }
    }

    /**
     * UpdateBatching makes mutate send the command, and onUpdateBatchResponse returns to
     * UpdateBatch.
     */
    private fun reduce(state: ReaderState, action: Action.UpdateRunCommand): ReaderState {
        return when (val currentState = state) {
            is ReaderState.Updating -> {
                when (currentState) {
                    is DatecsReader.State.UpdateBatch -> DatecsReader.State.UpdateBatching(
                        info = currentState.info,
                        stats = currentState.stats,
                        configuration = currentState.configuration,
                        command = action.command
                    )
                    else -> currentState.throwIfConnected(action)
                }
            }
            else -> currentState
        }
    }

    /**
     * Rebooting is entered from UpdateBatch; mutate sends the reboot command on entry.
     */
    private fun reduce(state: ReaderState, action: Action.UpdateSetRebooting): ReaderState {
        return when (val currentState = state) {
            is ReaderState.Updating -> {
                when (currentState) {
                    is DatecsReader.State.UpdateBatch -> DatecsReader.State.UpdateRebooting(
                        info = currentState.info,
                        stats = currentState.stats,
                        configuration = currentState.configuration,
                        command = action.command
                    )
                    else -> currentState.throwIfConnected(action)
                }
            }
            else -> currentState
        }
    }

    /**
     * UpdateApplying is reached when the link drops during reboot; reconnecting then connects with
     * isRetry true.
     */
    private fun reduce(state: ReaderState, action: Action.UpdateReconnect): ReaderState {
        return when (val currentState = state) {
            is ReaderState.Updating -> {
                when (currentState) {
                    is DatecsReader.State.UpdateApplying -> DatecsReader.State.UpdateReconnecting(
                        info = currentState.info,
                        stats = currentState.stats,
                        configuration = currentState.configuration
                    )
                    else -> currentState.throwIfConnected(action)
                }
            }
            else -> currentState
        }
    }

    /**
     * A reboot that takes too long disconnects the reader.
     */
    private fun reduce(state: ReaderState, action: Action.UpdateRebootTimeout): ReaderState {
        return when (val currentState = state) {
            is UpdateReaderStates.Rebooting -> DatecsReader.State.Disconnecting
            else -> currentState
        }
    }

    /**
     * Sealed, so every when over Action must handle each subtype listed here.
     * Each action is a plain class, not a data class, so equality is by identity. Two actions
     * built from the same values are not equal and cannot be deduplicated with equals.
     */
    sealed class Action {

        object Connect : Action() {
            override fun toString(): String = "Connect"
        }

        object Connected : Action() {
            override fun toString(): String = "Connected"
        }

        /**
         * toString omits the byte content, so logs show only the action name.
         */
        class AwaitingRx(val cnData: ByteArray) : Action() {
            override fun toString(): String = "AwaitingRx"
        }

        object WakeUp : Action() {
            override fun toString(): String = "WakeUp"
        }

        class SendWakeupChain(val data: ByteArray) : Action() {
            override fun toString(): String = "SendWakeupChain"
        }

        object Disconnect : Action() {
            override fun toString(): String = "Disconnect"
        }

        object DisconnectTransport : Action() {
            override fun toString(): String = "DisconnectTransport"
        }

        /**
         * Carries commands that command() does not map to a specific action; the Request reducer
         * sends only the ones it knows in their required states.
         */
        class Request(val command: ReaderCommand) : Action() {
            override fun toString(): String = "Request"
        }

        /**
         * request is null when a reply comes from the navigator's reply callback, a repost in
         * mutate or the event replay, so sequence-matching batch states do not treat it as their
         * pending reply.
         */
        class Response(val request: CroneCommand?, val response: CroneCommand) : Action() {
            override fun toString(): String = "Response"
        }

        class SetEncryption(val encryption: ChannelEncryption) : Action() {
            override fun toString(): String = "SetEncryption"
        }

        object SetKeyIsInvalid : Action() {
            override fun toString(): String = "SetKeyIsInvalid"
        }

        object CommandTimeout : Action() {
            override fun toString(): String = "CommandTimeout"
        }

        object CommandNotSent : Action() {
            override fun toString(): String = "CommandNotSent"
        }

        object CheckSleep : Action() {
            override fun toString(): String = "CheckSleep"
        }

        class ConfigurationStart(
            val message: String,
            val context: ReaderConfigurator.ConfigurationContext
        ) : Action() {
            override fun toString(): String = "StartConfiguration"
        }

        /**
         * Commands are builders; the configurator's BatchCommand requests are what actually reach
         * the reader.
         */
        class ConfigurationBatch(val commands: List<ParametrisedCommand.Builder>, val context: String) : Action() {
            override fun toString(): String = "ConfigurationBatch"
        }

        class ConfigurationBatchResult(val result: List<ByteArray>, val context: String) : Action() {
            override fun toString(): String = "ConfigurationBatchResult"
        }

        /**
         * namedCommands maps a name to its configuration command. The software update and PIN
         * bypass results are passed alongside it.
         */
        class FinishConfigurationCommand(
            val namedCommands: Map<String, NamedCommand>,
            val softwareUpdate: ReaderSoftwareUpdate,
            val pinByPassSupport: PinByPassSupported
        ) : Action() {
            override fun toString(): String = "FinishConfigurationCommand"
        }

        class ConfigurationFailed(val error: ReaderConfigurator.Error, val message: String) : Action() {
            override fun toString(): String = "ConfigurationFailed"
        }

        class ConfigurationDone(val configuration: ReaderConfiguration) : Action() {
            override fun toString(): String = "ConfigurationDone"
        }

        object SetNotConfiguredState : Action() {
            override fun toString(): String = "SetNotConfiguredState"
        }

        /**
         * Parameters are ordered context then commands, the reverse of ConfigurationBatch.
         */
        class UpdateDescriptorsBatch(val context: String, val commands: List<ParametrisedCommand>) : Action() {
            override fun toString(): String = "UpdateDescriptorsBatch"
        }

        class UpdateDescriptorsDone(val status: ReaderUpdateStatus) : Action() {
            override fun toString(): String = "UpdateDescriptorsDone"
        }

        class UpdateDescriptorsFailed(val error: ReaderConfigurator.Error, val message: String) : Action() {
            override fun toString(): String = "UpdateDescriptorsFailed"
        }

        /**
         * No toString override, so logs show the default class name and hash.
         */
        class SetReady(
            val showIdle: Boolean,
            val message: String,
            val readerPrompt: ReaderPrompt?
        ) : Action()

        class SetWaitingForAmount(
            val message: String,
            val readerPrompt: ReaderPrompt?
        ) : Action()

        class StartTransaction(val transaction: TransactionInfo) : Action() {

            override fun toString(): String =
                "StartTransaction[$transaction]"
        }

        class TransactionApproved(
            val id: UUID,
            val payload: TransactionApprovedPayload
        ) : Action() {

            override fun toString(): String =
                "TransactionApproved[$id]"

        }

        class DescriptorFetcherBatch(val commands: List<ParametrisedCommand>) : Action() {
            override fun toString(): String = "DescriptorFetcherBatch"
        }

        class SetHasDescriptors(val descriptors: List<ByteArray>) : Action() {
            override fun toString(): String = "SetHasDescriptors"
        }

        class DescriptorFetcherFailed(val reason: TransactionFailureReason) : Action() {
            override fun toString(): String = "DescriptorFetcherFailed"
        }

        class InitTransaction(
            val command: ParametrisedCommand.Builder,
            val context: String
        ) : Action() {
            override fun toString() = "InitTransaction"
        }

        class InitTransactionFailed(
            val reason: TransactionFailureReason
        ) : Action() {
            override fun toString() = "InitTransactionFailed"
        }

        class RequestGratuity(
            val transaction: TransactionInfo,
            val requestType: GratuityRequestType,
            val maxPercentage: Int,
            val allowCents: Boolean,
            val command: ParametrisedCommand.Builder,
        ) : Action() {
            override fun toString() = "RequestGratuity[${transaction.id}]"
        }

        /**
         * The id is nullable; a null never matches a transaction id, so the CancelGratuity reducer
         * throws while linked.
         */
        class CancelGratuity(
            val id: UUID?,
            val reason: TransactionFailureReason
        ) : Action() {
            override fun toString() = "CancelGratuity[$id]"
        }

        class FailGratuity(
            val id: UUID?,
            val reason: TransactionFailureReason
        ) : Action() {
            override fun toString() = "FailGratuity[$id]"
        }

        class SetGratuityValue(
            val transaction: TransactionInfo,
        ) : Action() {
            override fun toString() = "SetGratuityValue[${transaction.id}]"
        }

        class SetFinalAmount(
            val transaction: TransactionInfo,
        ) : Action() {
            override fun toString() = "SetFinalAmount[${transaction.id}]"
        }

        class ShowGratuityErrorMessage(
            val id: UUID?,
            val message: String,
            val error: GratuityValueError,
            val readerPrompt: ReaderPrompt
        ) : Action() {
            override fun toString() = "ShowGratuityErrorMessage[$id]"
        }

        /**
         * Abstract with no members; any subclass is dispatched to the CloseTippingAmountError
         * reducer.
         */
        abstract class CloseTippingAmountError :
            Action()

        class ShowTippingAmountError(
            val id: UUID?,
            val message: String,
            val error: GratuityValueError,
            val readerPrompt: ReaderPrompt
        ) : Action() {
            override fun toString() = "ShowTippingAmountError[$id]"
        }

        class SelectInstallment(
            val id: UUID,
            val option: InstallmentOption
        ) : Action() {
            override fun toString() = "SelectInstallment[$id]"
        }

        class WaitForInstallment(
            val id: UUID,
            val options: List<InstallmentOption>,
            val message: String,
            val readerPrompt: ReaderPrompt
        ) : Action() {
            override fun toString() = "WaitForInstallment[$id]"
        }

        class FailInstallment(
            val id: UUID,
            val reason: TransactionFailureReason
        ) : Action() {
            override fun toString() = "FailInstallment[$id]"
        }

        class RequestAuth(
            val id: UUID,
            val config: TransactionConfig,
            val response: List<ByteArray>
        ) : Action() {
            override fun toString() = "RequestAuth[$id]"
        }

        class RequestValidation(
            val id: UUID,
            val config: TransactionConfig,
            val response: List<ByteArray>
        ) : Action() {
            override fun toString() = "RequestValidation[$id]"
        }

        class UpdateTransaction(
            val transaction: TransactionInfo
        ) : Action() {
            override fun toString() = "UpdateTransaction"
        }

        class TransactionAuthorizerBatch(
            val id: UUID,
            val commands: List<ParametrisedCommand>,
            val transactionConfig: TransactionConfig,
            val approvedPayload: TransactionApprovedPayload?,
            val declinedPayload: TransactionDeclinedPayload?
        ) : Action() {
            override fun toString() = "TransactionAuthorizerBatch[$id]"
        }

        /**
         * The id is private and only appears in toString; the BatchDone reducer does not compare
         * it.
         */
        class TransactionAuthorizerBatchDone(
            private val id: UUID
        ) : Action() {
            override fun toString() = "TransactionAuthorizerBatchDone[$id]"
        }

        /**
         * The id is private and used only for logging; the command runs in whatever batch is
         * active.
         */
        class TransactionAuthorizerRunCommand(
            private val id: UUID,
            val command: ParametrisedCommand.Builder
        ) : Action() {
            override fun toString() = "TransactionAuthorizerRunCommand[$id]"
        }

        class TransactionAuthorizerFailed(
            val id: UUID,
            val reason: TransactionFailureReason,
            val sendAbort: Boolean
        ) : Action() {
            override fun toString() = "TransactionAuthorizerFailed[$id]"
        }

        class TransactionAuthorizerFastContactLessRequest(
            val id: UUID
        ) : Action() {
            override fun toString() = "TransactionAuthorizerFastContactLessRequest[$id]"
        }

        /**
         * The id is private; the reducer accepts the payload in any batch state without comparing
         * ids.
         */
        class TransactionAuthorizerFastContactlessApproveOnHold(
            private val id: UUID,
            val approvedPayload: TransactionApprovedPayload
        ) : Action() {
            override fun toString() = "TransactionAuthorizerFastContactlessApproveOnHold[$id]"
        }

        class TransactionAuthorizerFastContactlessDeclinedOnHold(
            private val id: UUID,
            val declinedPayload: TransactionDeclinedPayload
        ) : Action() {
            override fun toString() = "TransactionAuthorizerFastContactlessDeclinedOnHold[$id]"
        }

        class TransactionAuthorizerFastContactlessRestart(
            val transaction: TransactionInfo,
            val failureReason: TransactionFailureReason
        ) : Action() {
            override fun toString() = "TransactionAuthorizerFastContactlessRestart[${transaction.id}]"
        }

        class TransactionAuthorizerFastContactlessAbort(
            val id: UUID,
            val failureReason: TransactionFailureReason
        ) : Action() {
            override fun toString() = "TransactionAuthorizerFastContactlessAbort[$id]"
        }

        class TransactionAuthorizerFcCompletedDetachedFromReader(
            val id: UUID,
            val approvedPayload: TransactionApprovedPayload
        ) : Action() {
            override fun toString() =
                "TransactionAuthorizerFcCompletedDetachedFromReader[$id]"
        }

        class TransactionAuthorizerFastContactlessFailed(
            val id: UUID,
            val reason: TransactionFailureReason
        ) : Action() {
            override fun toString() = "TransactionAuthorizerFastContactlessFailed[$id]"
        }

        class SetTransactionValidated(
            val id: UUID,
            val payload: TransactionApprovedPayload
        ) : Action() {
            override fun toString() = "SetTransactionValidated[$id]"
        }

        class SetValidationFailed(
            val id: UUID,
            val reason: TransactionFailureReason
        ) : Action() {
            override fun toString() = "SetValidationFailed[$id]"
        }

        class TransactionValidationRestart(
            val transaction: TransactionInfo,
            val failureReason: TransactionFailureReason
        ) : Action() {
            override fun toString() = "TransactionValidationRestart[${transaction.id}]"
        }

        /**
         * The id is private, so the signature reducer cannot compare it with the transaction.
         */
        class TransactionRequireSignature(
            private val id: UUID,
            val message: String,
            val merchantInfo: MerchantInfo,
            val payload: TransactionApprovedPayload,
            val readerPrompt: ReaderPrompt
        ) : Action() {
            override fun toString() = "TransactionRequireSignature[$id]"
        }

        class TransactionSignatureCollected(
            val id: UUID,
            val signature: Signature
        ) : Action() {
            override fun toString() = "TransactionSignatureCollected[$id]"
        }
        class TransactionSignatureFailed(val id: UUID, val reason: TransactionFailureReason) :
            Action() {
            override fun toString(): String = "TransactionSignatureFailed[$id]"
        }

        class GetCardStatus(val transactionId: UUID) :
            Action() {
            override fun toString(): String = "GetCardStatus[$transactionId]"
        }

        /**
         * Wraps the whole command, and the reducer reads transactionId from it.
         */
        class ShowRemoveCardMessage(val command: RemoveCardCommand.ShowRemoveCardMessage) :
            Action() {
            override fun toString(): String = "ShowRemoveCardMessage"
        }

        class RemoveCard(val transactionId: UUID) :
            Action() {
            override fun toString(): String = "RemoveCard[$transactionId]"
        }

        class ShowApprovedMessage(
            val transactionId: UUID,
            val message: String,
            val readerPrompt: ReaderPrompt,
        ) :
            Action() {
            override fun toString(): String = "ShowApprovedMessage[$transactionId]"
        }

        class SetApprovedMessageShown(val transactionId: UUID) :
            Action() {
            override fun toString(): String = "SetApprovedMessageShown[$transactionId]"
        }

        class ShowThankYouMessage(
            val transactionId: UUID,
            val message: String,
            val readerPrompt: ReaderPrompt,
        ) :
            Action() {
            override fun toString(): String = "ShowThankYouMessage[$transactionId]"
        }

        class ShowPaymentCanceledMessage(
            val transactionId: UUID,
            val message: String,
            val readerPrompt: ReaderPrompt,
        ) :
            Action() {
            override fun toString(): String = "ShowPaymentCanceledMessage[$transactionId]"
        }

        class CompleteTransaction(val transactionId: UUID) :
            Action() {
            override fun toString(): String = "CompleteTransaction[$transactionId]"
        }

        class CancelTransaction(val transactionId: UUID, val reason: TransactionFailureReason) :
            Action() {
            override fun toString(): String = "CancelTransaction[$transactionId]"
        }

        /**
         * Only a completed transaction accepts this; other linked states throw.
         */
        object StopTransaction : Action() {
            override fun toString(): String = "StopTransaction"
        }

        class SetUpdating(val message: String, val readerPrompt: ReaderPrompt?) : Action() {
            override fun toString(): String = "SetUpdating"
        }

        class UpdateRunCommand(val command: ParametrisedCommand.Builder) : Action() {
            override fun toString(): String = "UpdateRunCommand"
        }

        class UpdateSetInProgress(val commands: List<ParametrisedCommand>, val context: UpdateContext) :
            Action() {
            override fun toString(): String = "UpdateSetInProgress"
        }

        class UpdateSetFailed(val error: UpdateReaderError) : Action() {
            override fun toString(): String = "UpdateSetFailed"
        }

        object UpdateSetBatch : Action() {
            override fun toString(): String = "UpdateSetBatch"
        }

        object UpdateRestart : Action() {
            override fun toString(): String = "UpdateRestart"
        }

        class UpdateSetRebooting(val command: ParametrisedCommand.Builder) : Action() {
            override fun toString(): String = "UpdateSetRebooting"
        }

        object UpdateReconnect : Action() {
            override fun toString(): String = "UpdateReconnect"
        }

        object UpdateRebootTimeout : Action() {
            override fun toString(): String = "UpdateRebootTimeout"
        }

    }
}
