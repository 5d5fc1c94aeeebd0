package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.android.entities.UserConfig
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.bluetooth.Peripheral
import com.torlatro.sdk.feature.cardreader.payment.GratuityManager
import com.torlatro.sdk.feature.cardreader.payment.GratuityManager.GratuityStatus
import com.torlatro.sdk.feature.cardreader.payment.GratuityValueError
import com.torlatro.sdk.feature.cardreader.payment.InstallmentManager
import com.torlatro.sdk.feature.cardreader.payment.InstallmentOption
import com.torlatro.sdk.feature.cardreader.payment.MerchantInfo
import com.torlatro.sdk.feature.cardreader.payment.PaymentCanceledMessageCommand
import com.torlatro.sdk.feature.cardreader.payment.PaymentMethod
import com.torlatro.sdk.feature.cardreader.payment.RemoveCardCommand
import com.torlatro.sdk.feature.cardreader.payment.RemoveCardState.CardStatus
import com.torlatro.sdk.feature.cardreader.payment.Signature
import com.torlatro.sdk.feature.cardreader.payment.ThankYouMessageCommand
import com.torlatro.sdk.feature.cardreader.payment.TransactionApprovedMessageCommand
import com.torlatro.sdk.feature.cardreader.payment.TransactionApprovedPayload
import com.torlatro.sdk.feature.cardreader.payment.TransactionAuthorizerReaderCommand
import com.torlatro.sdk.feature.cardreader.payment.TransactionAuthorizerState
import com.torlatro.sdk.feature.cardreader.payment.TransactionConfig
import com.torlatro.sdk.feature.cardreader.payment.TransactionFailureReason
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo
import com.torlatro.sdk.feature.cardreader.payment.TransactionReaderCommands
import com.torlatro.sdk.feature.cardreader.payment.TransactionReaderStates
import com.torlatro.sdk.feature.cardreader.payment.TransactionSignatureCollectorReaderCommand
import com.torlatro.sdk.feature.cardreader.payment.TransactionSignatureCollectorState
import com.torlatro.sdk.feature.cardreader.payment.TransactionValidatorStateReaderCommand
import com.torlatro.sdk.feature.cardreader.payment.network.TransactionDeclinedPayload
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.DatecsDescriptorsFetcherCommands
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.DatecsDescriptorsFetcherStates
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.DatecsTransactionsInitializer
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.TransactionPaymentMessagesManager
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator
import com.torlatro.sdk.feature.cardreader.readers.copy
import com.torlatro.sdk.feature.cardreader.readers.create
import com.torlatro.sdk.feature.cardreader.readers.core.CardPresenceState
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderStats
import com.torlatro.sdk.feature.cardreader.readers.core.MultiTransportReader
import com.torlatro.sdk.feature.cardreader.readers.core.NamedCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ParametrisedCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCapabilities
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.PinByPassSupported
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderConfiguration
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate
import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType
import com.torlatro.sdk.feature.cardreader.readers.core.update.ReaderUpdateStatus
import com.torlatro.sdk.feature.cardreader.readers.core.update.UpdateReaderError
import com.torlatro.sdk.feature.cardreader.readers.core.update.UpdateReaderStates
import com.torlatro.sdk.feature.cardreader.readers.manager.ManagerReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.manager.readers
import com.torlatro.sdk.feature.cardreader.readers.storage.ChannelEncryption
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.*
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CommandBuilder
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.buildDisplayTextPayload
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toCroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toCvm
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toDeviceInfo
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toGratuityAmount
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toPaymentMethod
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.DatecsReaderTransportNavigator
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsSoftwareUpdater
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsUpdateDescriptorsFetcher
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType
import java.util.UUID
import kotlinx.coroutines.flow.StateFlow

/**
 * Datecs reader driven by a state reducer. Transport events and user config updates feed in
 * through observers. Each reduce overload maps the current state and one action type to the next
 * state; each transition calls mutate, which issues the matching transport command. Actions that
 * do not fit the current state leave it unchanged, end in Disconnecting, or go to
 * throwIfConnected. Commands and encryption settings go to the transport either directly over
 * Bluetooth or through the transport navigator.
 */
@Suppress("MemberVisibilityCanBePrivate")
internal class DatecsReaderV2(
    private val peripheral: Peripheral,
    private val name: String,
    private val color: ReaderColor,
    state: com.torlatro.sdk.commons.state.State<UserConfig?>,
    navigator: DatecsReaderTransportNavigator,
    private val loop: EventsLoop = EventsLoop.readers,
    private val bluetoothTransport: ReaderV2Transport = ReaderV2TransportImpl(peripheral.address, loop),
    initState: DatecsReader.State = DatecsReader.State.Initial,
) : DatecsReader, MultiTransportReader {

    /**
     * Logger bound to this peripheral's address; action logs every transition through it, and the
     * request and response paths log dropped commands and unrecognised replies.
     */
    private val logger = Log.DatecsReaderV2.get(peripheral.address)
    /**
     * Supplies the sequence value stamped on each outgoing Crone command. The batch reducers and
     * onUpdateBatchResponse pair a reply with its request by comparing these values. For that
     * reason every command built here takes its value from nextValue when it is built, including
     * the prebuilt commands stored in WaitingForGratuity and TransactionFetchingCardState.
     */
    private val sequence = SequenceNumberImpl()
    /**
     * Kept so mutate can attach userConfigObserver on entering AttachedToTransport and detach it
     * on entering Disconnected.
     */
    private val userConfigState = state

    /**
     * mutate is handed to the state holder as its change callback, so the transport commands in
     * mutate are tied to the old and new state of each transition that reduce produces; most
     * reducers only compute the next state.
     */
    private val _state: MutableState<ReaderState> = MutableState.create(initState, ::mutate)
    override val state: com.torlatro.sdk.commons.state.State<ReaderState> = _state

    // Translates transport events into reader actions
    private val transportObserver = object : StateObserver<ReaderV2Transport.State> {
        // Each listed transport state maps to exactly one reader action and goes through the
        // reducer; the transport's intermediate states carry no reader action.
        override fun onNext(newValue: ReaderV2Transport.State) {
            when (newValue) {
                is ReaderV2Transport.State.ConnectedToRx -> this@DatecsReaderV2.action(Action.Connected)
                is ReaderV2Transport.State.AwaitingForPower -> this@DatecsReaderV2.action(Action.AwaitingRx(newValue.cnValue))
                is ReaderV2Transport.State.Disconnected -> this@DatecsReaderV2.action(Action.DisconnectTransport)
                is ReaderV2Transport.State.Received -> this@DatecsReaderV2.action(Action.Response(newValue.command, newValue.response))
                is ReaderV2Transport.State.Timeout -> this@DatecsReaderV2.action(Action.CommandTimeout)
                is ReaderV2Transport.State.NotSent -> this@DatecsReaderV2.action(Action.CommandNotSent)
                else -> {}
            }
        }
    }

    /**
     * Copies each delivered config into userConfig. It is attached and removed together with the
     * transport observer, so the beta-feature checks see only config values delivered between
     * AttachedToTransport and Disconnected.
     */
    private val userConfigObserver = object : StateObserver<UserConfig?> {
        override fun onNext(newValue: UserConfig?) {
            userConfig = newValue
        }
    }

    /**
     * Null until the observer delivers a value; both beta-feature checks treat a null config, or a
     * config without beta features, as the feature being off.
     */
    private var userConfig: UserConfig? = null

    /**
     * Evaluated once, on first read, from whatever userConfig holds at that moment, then cached
     * for the reader's lifetime; later config updates do not change it. It chooses between sending
     * straight over Bluetooth and going through the transport navigator, in connect, disconnect,
     * command sending and encryption.
     */
    private val isUsbTransportFeatureEnabled by lazy {
        userConfig?.userInfo?.betaFeatures?.contains("payments-sdk-android-cardreader-usb-transport-v2") ?: false
    }

    /**
     * Records a new card presence in the stats of idle and early transaction states by rebuilding
     * the same state type with every other field carried over; any other state is returned as is.
     * The command-code dispatch calls it for reader events 33171, 33173 and 33174 with
     * CardInserted, CardSwiped and CtlsCardRead.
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
     * Handles reader event 33172 by setting presence to NotPresented. It covers more states than
     * onCardPresented, including the card status, remove-card message and PIN entry states, so a
     * removal after payment or during PIN entry is still reflected in stats; unlisted states are
     * returned as is.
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

    /**
     * Reduces the reply to the card status query, command 258, which mutate sends from
     * FetchingCardPresenceStats, TransactionFetchingCardState and WaitingCardStatus. The state
     * that asked decides the outcome. The connect-time query ends setup in Configured. The
     * transaction query moves on to TransactionInitializing, whose mutate then sends the prebuilt
     * init command. The post-payment query becomes CardPresentStatus. Disconnecting absorbs a late
     * reply, and any other state throws UnexpectedResponseForState.
     */
    private fun onCardStatus(state: ReaderState, command: CroneCommand): ReaderState {
        // A failed or malformed card status response drops the connection
        if (command.status == 0 && command.size == 1) {
            // Example: status 0 with the single payload byte 0x01 gives CardInserted; a byte of
            // 0x00 or 0x02 gives NotPresented.
            val cardPresence = if (command[0].toInt() == 1) CardPresenceState.CardInserted else CardPresenceState.NotPresented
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
                    // The !! throws NullPointerException if FetchingCardPresenceStats holds no
                    // configuration when its card status reply arrives.
                    DatecsReader.State.Configured(state.info, stats, state.configuration!!)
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
        // Reached for any non-zero status, or for a payload that is not exactly one byte, whatever
        // the current state.
        return DatecsReader.State.Disconnecting
    }

    /**
     * Reduces the charging events 33431 (isCharging true) and 33432 (false); only Ready and
     * WaitingForAmount record the flag, and every other state keeps its stats.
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

    /**
     * Reduces reply 1029. In WaitingForGratuity it becomes GratuityProvided with an amount and a
     * status. In CancelingGratuity, entered after mutate sent command 1030, it ends the
     * transaction as TransactionDeclined with the stored reason and no transaction config. Other
     * states ignore it.
     */
    private fun onCaptureGratuity(state: ReaderState, command: CroneCommand): ReaderState {
        return when (state) {
            is DatecsReader.State.WaitingForGratuity -> {
                // Only status 0 decodes an amount. Example: status 18 gives tipAmount 0 and
                // Canceled, status 9 gives 0 and Timeout, status 5 gives 0 and GeneralError, and
                // status 0 gives the decoded amount and Ok.
                val tipAmount = if (command.status == 0) command.toGratuityAmount() else 0L
                val status = when (command.status) {
                    0 -> GratuityStatus.Ok
                    18 -> GratuityStatus.Canceled
                    9 -> GratuityStatus.Timeout
                    else -> GratuityStatus.GeneralError // any other error responses
                }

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

    /**
     * Starts the link. With the USB beta off it sends a Bluetooth Connect, whose progress returns
     * through transportObserver. With it on, the navigator gets the Bluetooth connect as a lambda,
     * plus callbacks that post Connected, DisconnectTransport, a Response with no request and a
     * full Disconnect. The Response without a request takes the command-code dispatch.
     * isUpdateInProgress is true only when mutate enters UpdateReconnecting.
     */
    private fun connectToTransport(isUpdateInProgress: Boolean) {

        val connect: () -> Unit = {
            bluetoothTransport.command(ReaderV2Transport.Command.Connect(name, peripheral))
        }

        if (isUsbTransportFeatureEnabled.not())
            connect()
        else
            transportNavigator.connect(
                connect,
                { post(Action.Connected) },
                { post(Action.DisconnectTransport) },
                { response -> post(Action.Response(null, response)) },
                { post(Action.Disconnect) },
                isUpdateInProgress
            )
    }

    /**
     * Runs from mutate on entering Disconnecting. The direct path sends a Bluetooth Disconnect,
     * whose Disconnected report reaches the reducer through transportObserver. On the navigator
     * path the completion callback posts DisconnectTransport, which the reducer maps to
     * Disconnected or to one of its detached states.
     */
    private fun disconnectFromTransport() {

        val disconnect: () -> Unit = {
            bluetoothTransport.command(ReaderV2Transport.Command.Disconnect)
        }

        if (isUsbTransportFeatureEnabled.not())
            disconnect()
        else
            transportNavigator.disconnect(disconnect) {
                post(Action.DisconnectTransport)
            }
    }

    /**
     * Converts a request command to Crone form with the next sequence value and sends it expecting
     * a reply; only the Request reducer calls it, after its state check passes.
     */
    private fun doSend(command: ReaderCommand) {
        sendCommandToTransport(command.toCroneCommand(sequence.nextValue()))
    }

    /**
     * False for states in which the link is not up: before and while connecting, while
     * disconnecting, and while asleep or waking. throwIfConnected relies on it, so an action
     * arriving in the wrong state throws only while connected and is quietly ignored otherwise.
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
     * Reduces one action synchronously inside the state holder's update, so reduce sees the
     * current state and update applies its result. The transition is logged before the new state
     * is returned. command returns this Boolean directly, and inverts it for unrecognised commands
     * wrapped in Request.
     */
    private fun action(action: Action): Boolean = _state.update {
        val newState = reduce(it, action)

        logger.d("State: $it -> $newState Action: $action")
        newState
    }

    /**
     * Unlike isUsbTransportFeatureEnabled, this reads userConfig on every call, so it follows the
     * latest config. Only onDisplayText consults it, and only for a failed display during
     * ConfigurationStarting.
     */
    private fun isResettingAfterDisplayTextFailureEnabled(): Boolean =
        userConfig?.userInfo?.betaFeatures?.contains("payments-sdk-android-cardreader-reset") ?: false

    /**
     * The navigator the reader was created with; the transport calls go through it.
     */
    private val transportNavigator = navigator
    /**
     * Both transport properties are forwarded from the navigator unchanged, including when
     * commands go straight to Bluetooth.
     */
    override val activeTransportType: StateFlow<TransportType?>
        get() = transportNavigator.transportType
    override val previousActiveTransportType: TransportType?
        get() = transportNavigator.previousActiveTransportType

    /**
     * Side-effect half of the state machine: it looks at the new state, and for many branches at
     * the old one, and issues what the new state needs from the transport. Many branches do
     * nothing when oldState already has the same type. Reducers rebuild a state of the same type
     * to record a field, such as card presence, a queued cancel reason or an extra buffered event,
     * and resending would duplicate the command. The AwaitingAwake wake-up chain goes straight to
     * Bluetooth even when the navigator is in use. Disallowed transitions into
     * AttachedToTransport, Connecting or UpdateReconnecting raise AssertionError.
     */
    internal fun mutate(oldState: ReaderState, newState: ReaderState) {
        when (newState) {
            is AttachedToTransport -> {
                // Attaching from Connecting is refused. From any other state both observers are
                // registered on the events loop, the same loop post uses, so transport and config
                // callbacks run there.
                when (oldState) {
                    is ReaderState.Connecting -> throw AssertionError("The state transition is not allowed")
                    else -> {
                        userConfigState.addObserver(userConfigObserver, loop)
                        bluetoothTransport.state.addObserver(transportObserver, loop)
                    }
                }
            }
            is Connecting -> {
                // Only three predecessors may start a connect: freshly attached, DeepSleep (moved
                // on by CheckSleep) and UpdateApplying. Any other predecessor asserts.
                when (oldState) {
                    is AttachedToTransport,
                    is DeepSleep,
                    is UpdateApplying,
                    -> connectToTransport(isUpdateInProgress = false)
                    else -> throw AssertionError("The state transition is not allowed")
                }
            }
            is UpdateReconnecting -> {
                // Same predecessors as Connecting, but the navigator is told that an update is in
                // progress.
                when (oldState) {
                    is AttachedToTransport,
                    is DeepSleep,
                    is UpdateApplying,
                    -> connectToTransport(isUpdateInProgress = true)
                    else -> throw AssertionError("The state transition is not allowed")
                }
            }
            is Unknown -> {
                // The channel key is applied only after the key check succeeds. A 2049 reply with
                // status 0 moves VerifyKey to Unknown, and this branch then sets the encryption
                // held in VerifyKey. Entering Unknown from any other state leaves encryption
                // alone.
                when (oldState) {
                    is VerifyKey -> setTransportEncryption(oldState.encryption)
                    else -> {}
                }
            }
            is VerifyKey -> {
                // Sends the key check value of the proposed encryption. Its 2049 reply goes to
                // onStartPairing, where the VerifyKey branch gives Unknown on status 0 and
                // InvalidKey otherwise.
                sendCommandToTransport(
                    command = DatecsReaderCommand.VerifyKey(newState.encryption.kcv).toCroneCommand(
                        address = sequence.nextValue()
                    )
                )
            }
            is ConfigurationStarting -> {
                // Sends the state's message as a display text payload with font 3. The other
                // message states below build the same payload.
                sendCommandToTransport(
                    command = CommandBuilder(
                        command = 1281,
                        sequence = sequence.nextValue()
                    ).data(
                        data = buildDisplayTextPayload(
                            newState.message,
                            font = 3,
                        )
                    ).build()
                )
            }
            is Resetting -> {
                // Sends command 256 without data, then posts DisconnectTransport, which is reduced
                // after this transition; the reducer's fallback branch takes Resetting to
                // Disconnected.
                sendCommandToTransport(
                    command = CommandBuilder(
                        command = 256,
                        sequence = sequence.nextValue()
                    ).build()
                )
                post(Action.DisconnectTransport)
            }
            is ConfigurationFailing -> {
                // Shows the failure message. A successful display reply moves ConfigurationFailing
                // to ConfigurationFailed in onDisplayText, and a failed one disconnects.
                sendCommandToTransport(
                    command = CommandBuilder(
                        command = 1281,
                        sequence = sequence.nextValue()
                    ).data(
                        data = buildDisplayTextPayload(
                            newState.message,
                            font = 3,
                        )
                    ).build()
                )
            }
            is AwaitingAwake -> bluetoothTransport.command(
                ReaderV2Transport.Command.WakeUp(
                    data = newState.wakeUpChain
                )
            )
            is FetchingBatteryStats -> sendCommandToTransport(
                command = ManagerReaderCommand.GetInfo.toCroneCommand(
                    address = sequence.nextValue()
                )
            )
            is FetchingCardPresenceStats -> sendCommandToTransport(
                command = CommandBuilder(
                    command = 258,
                    sequence = sequence.nextValue()
                ).build()
            )
            is SwitchingToReady -> {
                // The switch message is sent once per entry. SetReady arriving while already
                // switching returns the state unchanged, which lands here and sends nothing.
                // onDisplayText completes the switch to Ready on a successful reply.
                when (oldState) {
                    is SwitchingToReady -> {}
                    else -> {
                        sendCommandToTransport(
                            command = CommandBuilder(
                                command = 1281,
                                sequence = sequence.nextValue()
                            ).data(
                                data = buildDisplayTextPayload(
                                    newState.message,
                                    font = 3,
                                )
                            ).build()
                        )
                    }
                }

            }
            is SwitchingToWaitingForAmount -> {
                // Same as SwitchingToReady; a successful display reply completes the switch to
                // WaitingForAmount in onDisplayText.
                when (oldState) {
                    is SwitchingToWaitingForAmount -> {}
                    else -> {
                        sendCommandToTransport(
                            command = CommandBuilder(
                                command = 1281,
                                sequence = sequence.nextValue()
                            ).data(
                                data = buildDisplayTextPayload(
                                    newState.message,
                                    font = 3,
                                )
                            ).build()
                        )
                    }
                }
            }
            is TransactionFetchingCardState -> {
                // Queries card status once. A CancelTransaction here rebuilds the state with the
                // reason as scheduledFailure, and that rebuild must not send a second query; the
                // reason travels on into TransactionInitializing.
                when (oldState) {
                    is TransactionFetchingCardState -> {}
                    else -> sendCommandToTransport(
                        command = CommandBuilder(
                            command = 258,
                            sequence = sequence.nextValue()
                        ).build()
                    )
                }
            }
            is WaitingForGratuity -> {
                // The gratuity command was built, with its sequence, by the RequestGratuity
                // reducer and is sent as not expecting a reply. The customer's result is reduced
                // by onCaptureGratuity when a 1029 reply reaches the command-code dispatch.
                when (oldState) {
                    is WaitingForGratuity -> {}
                    else -> {
                        when (val command = newState.command) {
                            // A WaitingForGratuity state holding no prebuilt command cannot be
                            // served by this reader and asserts.
                            null -> throw AssertionError("In app tipping not implemented for reader")
                            else -> sendCommandToTransport(
                                command = command,
                                hasResponse = false
                            )
                        }
                    }
                }
            }
            is CancelingGratuity -> {
                // Sends command 1030 once; the following 1029 reply in CancelingGratuity ends the
                // transaction as declined.
                when (oldState) {
                    is CancelingGratuity -> {}
                    else -> {
                        val command = CommandBuilder(
                            command = 1030,
                            sequence = sequence.nextValue()
                        ).build()
                        sendCommandToTransport(command)
                    }
                }
            }
            is ShowingGratuityErrorMessage -> {
                // Shown once. A CancelTransaction while the message is up rebuilds this state with
                // a failure reason, and onDisplayText then declines instead of moving to
                // GratuityErrorMessageShown.
                when (oldState) {
                    is ShowingGratuityErrorMessage -> {}
                    else -> {
                        sendCommandToTransport(
                            command = CommandBuilder(
                                command = 1281,
                                sequence = sequence.nextValue()
                            ).data(
                                data = buildDisplayTextPayload(
                                    newState.message,
                                    font = 3,
                                )
                            ).build()
                        )
                    }
                }
            }
            is ShowingWaitingForInstallmentMessage -> {
                // Same pattern as the gratuity error message: a failure recorded during display
                // makes onDisplayText decline instead of moving to WaitingForInstallment.
                when (oldState) {
                    is ShowingWaitingForInstallmentMessage -> {}
                    else -> {
                        sendCommandToTransport(
                            command = CommandBuilder(
                                command = 1281,
                                sequence = sequence.nextValue()
                            ).data(
                                data = buildDisplayTextPayload(
                                    newState.message,
                                    font = 3,
                                )
                            ).build()
                        )
                    }
                }
            }
            is TransactionInitializing -> {
                // Sends the init command prebuilt in the InitTransaction reducer; its 1025 reply
                // goes to onInitTransaction. Card events and CancelTransaction rebuild
                // TransactionInitializing, so nothing is sent when the old state already had this
                // type.
                when (oldState) {
                    is TransactionInitializing -> {}
                    else -> sendCommandToTransport(
                        command = newState.command
                    )
                }
            }
            is TransactionAuthBatchWaiting -> {
                // TransactionAuthorizerRunCommand moves Batch or Standby to Waiting, and this
                // branch sends the command with a fresh sequence. Unmatched replies rebuild
                // Waiting with one more buffered event, and that rebuild must not resend.
                when (oldState) {
                    is TransactionAuthBatchWaiting -> {}
                    else -> sendCommandToTransport(
                        command = newState.command.toCroneCommand(address = sequence.nextValue())
                    )
                }
            }
            is PinEntranceCanceledByApp,
            is OnlinePinEntranceCanceledByApp,
            -> {
                // Either PIN cancel by the app sends command 1027 once. Its 1027 reply is reduced
                // by onTransactionCanceled, which restores the matching PIN entry state. A PIN
                // digit event rebuilds the cancel state, hence the guard.
                when (oldState) {
                    is PinEntranceCanceledByApp,
                    is OnlinePinEntranceCanceledByApp,
                    -> {}
                    else -> {
                        val command = CommandBuilder(
                            command = 1027,
                            sequence = sequence.nextValue()
                        ).build()
                        sendCommandToTransport(command)
                    }
                }
            }
            is SignatureCollecting -> {
                // Unlike the guarded branches, the signature prompt is sent on every transition
                // into SignatureCollecting.
                sendCommandToTransport(
                    command = CommandBuilder(
                        command = 1281,
                        sequence = sequence.nextValue()
                    ).data(
                        data = buildDisplayTextPayload(
                            newState.message,
                            font = 3,
                        )
                    ).build()
                )
            }
            is WaitingCardStatus -> {
                // Post-payment card status query, sent once per entry; its 258 reply becomes
                // CardPresentStatus in onCardStatus.
                when (oldState) {
                    is WaitingCardStatus -> {}
                    else -> sendCommandToTransport(
                        command = CommandBuilder(
                            command = 258,
                            sequence = sequence.nextValue()
                        ).build()
                    )
                }
            }
            is ShowingRemoveCardMessage -> {
                // Sends the command carried by the RemoveCardCommand with a fresh sequence. A
                // card-removed event rebuilds this state, so the guard prevents a resend;
                // onDisplayText later moves it to RemoveCardMessageShown.
                when (oldState) {
                    is ShowingRemoveCardMessage -> {}
                    else -> {
                        sendCommandToTransport(
                            command = newState.command.toCroneCommand(
                                address = sequence.nextValue()
                            )
                        )
                    }
                }

            }
            is DisplayApprovedMessage -> sendCommandToTransport(
                command = CommandBuilder(
                    command = 1281,
                    sequence = sequence.nextValue()
                ).data(
                    data = buildDisplayTextPayload(
                        newState.message,
                        font = 3,
                    )
                ).build()
            )
            is ShowingThankYouMessage -> sendCommandToTransport(
                command = CommandBuilder(
                    command = 1281,
                    sequence = sequence.nextValue()
                ).data(
                    data = buildDisplayTextPayload(
                        newState.message,
                        font = 3,
                    )
                ).build()
            )
            is ShowingPaymentCanceledMessage -> sendCommandToTransport(
                command = CommandBuilder(
                    command = 1281,
                    sequence = sequence.nextValue()
                ).data(
                    data = buildDisplayTextPayload(
                        newState.message,
                        font = 3,
                    )
                ).build()
            )
            is TransactionAuthBatchDone,
            is TransactionAuthFastContactlessApproveOnHold,
            is TransactionAuthFastContactlessDeclinedOnHold,
            -> {
                // Replays the events buffered while the authorization batch was pending
                when (oldState) {
                    is TransactionAuthBatch -> oldState.events
                        .map { Action.Response(null, it) }
                        .forEach { post(it) }
                    is TransactionAuthBatchStandby -> oldState.events
                        .map { Action.Response(null, it) }
                        .forEach { post(it) }
                    else -> {}
                }
            }
            is TransactionCanceling -> {
                // Sends command 1027 once. onTransactionCompleted rebuilds TransactionCanceling to
                // store a 1154 completion that arrives meanwhile, and that rebuild must not
                // resend.
                when (oldState) {
                    is TransactionCanceling -> {}
                    else -> {
                        sendCommandToTransport(
                            command = CommandBuilder(
                                command = 1027,
                                sequence = sequence.nextValue()
                            ).build()
                        )
                    }
                }
            }
            is TransactionCanceled -> {
                // A completion stored while canceling is replayed as a Response with no request;
                // onTransactionCompleted then turns TransactionCanceled into TransactionDeclined.
                // Without a stored completion nothing is posted.
                when (oldState) {
                    is TransactionCanceling -> oldState.completeEvent?.also {
                        post(Action.Response(null, it))
                    }
                    else -> {}
                }
            }
            is SwitchingToUpdating -> {
                // The update notice is shown once; on a successful reply onDisplayText moves to
                // UpdateStarted.
                when (oldState) {
                    is SwitchingToUpdating -> {}
                    else -> {
                        sendCommandToTransport(
                            command = CommandBuilder(
                                command = 1281,
                                sequence = sequence.nextValue()
                            ).data(
                                data = buildDisplayTextPayload(
                                    newState.message,
                                    font = 3,
                                )
                            ).build()
                        )
                    }
                }
            }
            is UpdateBatching -> {
                // Sends the update command with a fresh sequence, which onUpdateBatchResponse
                // matches later. StartTransaction during batching rebuilds UpdateBatching with the
                // transaction attached, and the guard keeps that rebuild from resending.
                when (oldState) {
                    is UpdateBatching -> {}
                    else -> {
                        sendCommandToTransport(
                            command = newState.command.toCroneCommand(address = sequence.nextValue())
                        )
                    }
                }
            }
            is UpdateRebooting -> {
                // Sends the reboot command once per entry into UpdateRebooting.
                when (oldState) {
                    is UpdateRebooting -> {}
                    else -> {
                        sendCommandToTransport(
                            command = newState.command.toCroneCommand(address = sequence.nextValue())
                        )
                    }
                }
            }
            is TransactionCompletedDetachedFromReader -> {
                // Posts DisconnectTransport once on entry; the reducer's fallback branch then
                // takes this state to Disconnected.
                when (oldState) {
                    is TransactionCompletedDetachedFromReader -> { /* no transition */
                    }
                    else -> {
                        post(Action.DisconnectTransport)
                    }
                }
            }
            is TransactionFailedDetachedFromReader -> {
                // Same as the completed case: DisconnectTransport is posted once, and the reducer
                // then ends in Disconnected.
                when (oldState) {
                    is TransactionFailedDetachedFromReader -> { /* no transition */
                    }
                    else -> {
                        post(Action.DisconnectTransport)
                    }
                }
            }
            is ReaderState.Disconnecting -> {
                // Every entry into Disconnecting starts a transport disconnect, on the direct or
                // navigator path.
                disconnectFromTransport()
            }
            is ReaderState.Disconnected -> {
                // Both observers are removed. A later Connect from Disconnected goes through
                // AttachedToTransport again, which registers them again.
                bluetoothTransport.state.removeObserver(transportObserver)
                userConfigState.removeObserver(userConfigObserver)
            }
            else -> {}
        }
    }


    /**
     * Reduces reader event 32932 while the check value is shown. Any status other than 0, 9 or 18
     * fails pairing, and states other than DisplayingCheckValue ignore the event.
     * CheckValueConfirmed is the only state in which a FinalizeBonding request is sent.
     */
    private fun onCompletePairing(state: ReaderState, response: CroneCommand): ReaderState = when (state) {
        // Status 9: the check value timed out, status 18: the check value was rejected
        is DatecsReader.State.DisplayingCheckValue -> when (response.status) {
            0 -> DatecsReader.State.CheckValueConfirmed
            9 -> DatecsReader.State.CheckValueTimeout
            18 -> DatecsReader.State.CheckValueRejected
            else -> DatecsReader.State.PairingFailed
        }

        else -> state
    }

    // A response only counts when it answers the command that is currently awaited
    private fun onConfigurationResponse(
        state: DatecsReader.State.ConfigurationBatch,
        currentCommand: CroneCommand?,
        response: CroneCommand,
    ): ReaderState {
        if (currentCommand == null || currentCommand.sequence != response.sequence) return state
        // Each matched reply appends its raw data and rebuilds the batch. After two answered
        // commands, results has two entries, in the order the replies arrived.
        return DatecsReader.State.ConfigurationBatch(
            info = state.info,
            configurationContext = state.configurationContext,
            commands = state.commands,
            results = state.results + response.rawData(),
            context = state.context
        )
    }

    /**
     * Reduces reply 2050 in PairingStarted. A non-zero status fails pairing; otherwise the whole
     * payload is copied into ConfirmShared, the only state in which ShareNonce is sent. Other
     * states ignore the reply.
     */
    private fun onConfirmShared(state: ReaderState, response: CroneCommand): ReaderState {
        if (state !is DatecsReader.State.PairingStarted) return state
        if (response.status != 0) {
            return DatecsReader.State.PairingFailed
        }
        // Copies the payload byte by byte into an array of exactly its size.
        val bytes = ByteArray(response.size)
        response.asSequence().forEachIndexed { index, value -> bytes[index] = value }
        return DatecsReader.State.ConfirmShared(bytes)
    }

    /**
     * Reduces event 33182. With status 0, an initialized or message state gets the reader message
     * OnDeviceCVMRequired, and the same state object is returned when that message is already set.
     * A non-zero status, or any other state, leaves the state unchanged.
     */
    private fun onDeviceCvmRequired(state: ReaderState, response: CroneCommand): ReaderState {
        return when (response.status) {
            0 -> when (state) {
                is DatecsReader.State.TransactionInitialized -> DatecsReader.State.TransactionMessageFromReader(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction,
                    TransactionPaymentMessagesManager.MessageType.OnDeviceCVMRequired,
                    state.descriptors,
                    state.context
                )

                is DatecsReader.State.TransactionMessageFromReader -> if (state.message != TransactionPaymentMessagesManager.MessageType.OnDeviceCVMRequired) {
                    DatecsReader.State.TransactionMessageFromReader(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        TransactionPaymentMessagesManager.MessageType.OnDeviceCVMRequired,
                        state.descriptors,
                        state.context
                    )
                } else state

                else -> state
            }

            else -> state
        }
    }

    /**
     * Reduces reply 257. A non-zero status, or a missing serial, capabilities or software, gives
     * Invalid from any state. In Unknown, the only state where the GetInfo request is sent, it
     * builds CardReaderInfo with model DatecsV2 and this reader's name and colour. In
     * FetchingBatteryStats it only refreshes the battery state and moves to
     * FetchingCardPresenceStats, whose mutate sends the 258 query.
     */
    private fun onDeviceInfo(state: ReaderState, response: CroneCommand): ReaderState {
        return if (response.status != 0) DatecsReader.State.Invalid
        else {
            val deviceInfo = response.toDeviceInfo()
            if (deviceInfo.serial == null || deviceInfo.capabilities == null || deviceInfo.software == null) DatecsReader.State.Invalid
            else when (state) {
                is DatecsReader.State.Unknown -> DatecsReader.State.NotConfigured(
                    CardReaderInfo(
                        ReaderModel.DatecsV2,
                        name,
                        color,
                        deviceInfo.serial,
                        ReaderCapabilities(
                            deviceInfo.capabilities.hasMagstripe,
                            deviceInfo.capabilities.hasContactless,
                            true,
                            deviceInfo.capabilities.isIntegratedReader,
                            false
                        ),
                        deviceInfo.software,
                        deviceInfo.dukptKsnSize
                    )
                )

                is DatecsReader.State.FetchingBatteryStats -> DatecsReader.State.FetchingCardPresenceStats(
                    state.info,
                    state.configuration,
                    state.stats.copy(
                        batteryState = deviceInfo.batteryState
                    )
                )

                else -> state
            }
        }
    }

    /**
     * Reduces reply 2052 in NonceShared: status 0 shows the check value and any other status fails
     * pairing; other states ignore it.
     */
    private fun onDisplayCheckValue(state: ReaderState, response: CroneCommand): ReaderState {
        return when (state) {
            is DatecsReader.State.NonceShared -> if (response.status == 0) DatecsReader.State.DisplayingCheckValue else DatecsReader.State.PairingFailed
            else -> state
        }
    }

    /**
     * Reduces reply 1281 to every display text command. A failure disconnects, except during
     * ConfigurationStarting with the reset beta on, which goes to Resetting with the status. A
     * success moves each message state to its shown or next state. For the gratuity error and
     * installment messages, a failure recorded by CancelTransaction while the text was on screen
     * turns the success into TransactionDeclined.
     */
    private fun onDisplayText(state: ReaderState, response: CroneCommand): ReaderState {
        return if (response.status != 0) {
            if (state is DatecsReader.State.ConfigurationStarting && isResettingAfterDisplayTextFailureEnabled()) DatecsReader.State.Resetting(response.status)
            else DatecsReader.State.Disconnecting
        } else when (state) {
            is DatecsReader.State.ConfigurationStarting -> DatecsReader.State.ConfigurationStarted(state.info, state.configurationContext)

            is DatecsReader.State.ConfigurationFailing -> DatecsReader.State.ConfigurationFailed(state.info, state.error)

            is DatecsReader.State.SwitchingToReady -> DatecsReader.State.Ready(
                state.info,
                state.stats,
                state.configuration
            )

            is DatecsReader.State.SwitchingToWaitingForAmount -> DatecsReader.State.WaitingForAmount(
                state.info,
                state.stats,
                state.configuration
            )

            is DatecsReader.State.ShowingPaymentCanceledMessage -> DatecsReader.State.PaymentCanceledMessageShown(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                state.reason
            )

            is DatecsReader.State.DisplayApprovedMessage -> DatecsReader.State.ShowingApprovedMessage(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                state.transactionConfig,
                state.payload
            )

            is DatecsReader.State.ShowingThankYouMessage -> DatecsReader.State.ThankYouMessageShown(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                state.transactionConfig,
                state.payload
            )

            is DatecsReader.State.SwitchingToUpdating -> DatecsReader.State.UpdateStarted(state.info, state.stats, state.configuration)

            is DatecsReader.State.ShowingGratuityErrorMessage -> state.failure
                ?.let {
                    DatecsReader.State.TransactionDeclined(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        null,
                        it
                    )
                }
                ?: DatecsReader.State.GratuityErrorMessageShown(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction,
                    state.requestType,
                    state.error
                )

            is DatecsReader.State.ShowingWaitingForInstallmentMessage -> state.failure
                ?.let {
                    DatecsReader.State.TransactionDeclined(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        null,
                        it
                    )
                }
                ?: DatecsReader.State.WaitingForInstallment(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction,
                    state.options
                )

            is DatecsReader.State.ShowingRemoveCardMessage -> DatecsReader.State.RemoveCardMessageShown(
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
     * Reduces a sequence-matched reply during descriptor fetching. In FetchDescriptorsBatch the
     * raw data is appended. In FetchDescriptorsCanceled, reached when CancelTransaction arrives
     * mid-batch, the awaited reply ends the transaction as declined with the cancel reason.
     */
    private fun onFetchDescriptorsResponse(
        state: DatecsDescriptorsFetcherStates,
        currentCommand: CroneCommand?,
        response: CroneCommand,
    ): ReaderState {
        if (currentCommand == null || currentCommand.sequence != response.sequence) return state
        return when (state) {
            is DatecsReader.State.FetchDescriptorsBatch -> DatecsReader.State.FetchDescriptorsBatch(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                state.commands,
                state.results + response.rawData()
            )

            is DatecsReader.State.FetchDescriptorsCanceled -> DatecsReader.State.TransactionDeclined(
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

    /**
     * Same sequence check as the configuration batch; each matched reply is appended to the
     * update-descriptor results.
     */
    private fun onFetchUpdateDescriptorsResponse(
        state: DatecsReader.State.FetchUpdateDescriptorsBatch,
        currentCommand: CroneCommand?,
        response: CroneCommand,
    ): ReaderState {
        if (currentCommand == null || currentCommand.sequence != response.sequence) return state
        return DatecsReader.State.FetchUpdateDescriptorsBatch(
            info = state.info,
            configuration = state.configuration,
            commands = state.commands,
            results = state.results + response.rawData(),
            context = state.context
        )
    }

    /**
     * Reduces reply 2053 in CheckValueConfirmed: status 0 finishes pairing and any other status
     * fails it. PairingFinished then waits for SetEncryption.
     */
    private fun onFinalizeBonding(state: ReaderState, response: CroneCommand): ReaderState {
        return when (state) {
            is DatecsReader.State.CheckValueConfirmed -> when (response.status) {
                0 -> DatecsReader.State.PairingFinished
                else -> DatecsReader.State.PairingFailed
            }

            else -> state
        }
    }

    /**
     * Reduces reply 1025 to the init command. On status 0, a cancel stored as scheduledFailure
     * takes over, and the state becomes TransactionCanceling with showFailureMessage false; its
     * mutate sends 1027. Without a stored cancel the transaction is initialized. A non-zero status
     * gives TransactionInitializationFailed, which InitTransactionFailed then declines. Any other
     * state throws.
     */
    private fun onInitTransaction(state: ReaderState, response: CroneCommand): ReaderState {
        return when (state) {
            is DatecsReader.State.TransactionInitializing -> when (response.status) {
                0 -> state.scheduledFailure?.let { failure ->
                    DatecsReader.State.TransactionCanceling(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        failure,
                        false
                    )
                }
                    ?: DatecsReader.State.TransactionInitialized(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        state.descriptors,
                        state.context
                    )

                else -> DatecsReader.State.TransactionInitializationFailed(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction
                )
            }

            else -> throw UnexpectedResponseForState(state, response)
        }
    }

    /**
     * Reduces reply 2051 in ConfirmShared. Status 0 keeps the payload in NonceShared, the state
     * DisplayCheckValue waits for; any other status fails pairing.
     */
    private fun onNonceShared(state: ReaderState, response: CroneCommand): ReaderState {
        return when (state) {
            is DatecsReader.State.ConfirmShared -> when (response.status) {
                0 -> {
                    val bytes = ByteArray(response.size)
                    response.asSequence().forEachIndexed { index, value -> bytes[index] = value }
                    DatecsReader.State.NonceShared(bytes)
                }

                else -> DatecsReader.State.PairingFailed
            }

            else -> state
        }
    }

    /**
     * Reduces event 1153, and a non-zero status disconnects. From the four card stages it records
     * the CVM from the reply in the transaction, takes the payment method and keeps the raw reply
     * as the first response entry. The result is TransactionConfirmedByReader, which RequestAuth
     * turns into TransactionAuthRequired. While canceling, the same state object is returned. Any
     * other state throws.
     */
    private fun onOnlineAuthRequired(state: ReaderState, response: CroneCommand): ReaderState {
        if (response.status != 0) return DatecsReader.State.Disconnecting
        return when (state) {
            is DatecsReader.State.TransactionInitialized -> DatecsReader.State.TransactionConfirmedByReader(
                state.info,
                state.stats,
                state.configuration,
                state.transaction.mutate(response.toCvm()),
                state.descriptors,
                response.toPaymentMethod(),
                listOf(response.rawData()),
                state.context
            )

            is DatecsReader.State.TransactionMessageFromReader -> DatecsReader.State.TransactionConfirmedByReader(
                state.info,
                state.stats,
                state.configuration,
                state.transaction.mutate(response.toCvm()),
                state.descriptors,
                response.toPaymentMethod(),
                listOf(response.rawData()),
                state.context
            )

            is DatecsReader.State.PinEntrance -> DatecsReader.State.TransactionConfirmedByReader(
                state.info,
                state.stats,
                state.configuration,
                state.transaction.mutate(response.toCvm()),
                state.descriptors,
                response.toPaymentMethod(),
                listOf(response.rawData()),
                state.context
            )

            is DatecsReader.State.PinEntranceCanceledByReader -> DatecsReader.State.TransactionConfirmedByReader(
                state.info,
                state.stats,
                state.configuration,
                state.transaction.mutate(response.toCvm()),
                state.descriptors,
                response.toPaymentMethod(),
                listOf(response.rawData()),
                state.context
            )

            is DatecsReader.State.TransactionCanceling -> state.apply { transaction.mutate(response.toCvm()) }

            else -> throw UnexpectedResponseForState(state, response)
        }
    }

    /**
     * In TransactionAuthBatch no command is awaited, so the reply is not matched; it is buffered
     * in events and the state becomes Standby. mutate replays the buffered events when the batch
     * ends in BatchDone or in either on-hold state.
     */
    private fun onOnlineAuthResponse(
        state: DatecsReader.State.TransactionAuthBatch,
        currentCommand: CroneCommand?,
        response: CroneCommand,
    ): ReaderState {
        return DatecsReader.State.TransactionAuthBatchStandby(
            info = state.info,
            stats = state.stats,
            configuration = state.configuration,
            transaction = state.transaction,
            transactionConfig = state.transactionConfig,
            commands = state.commands,
            results = state.results,
            events = state.events + response,
            approvedPayload = state.approvedPayload,
            declinedPayload = state.declinedPayload
        )
    }

    /**
     * Reduces event 1155. From OnlinePinEntrance, the raw reply becomes the first response entry
     * of a fresh TransactionAuthRequired; the reader-canceled variant does the same and also
     * passes an extra true. Validation states ignore the event, and any other state throws.
     */
    private fun onOnlinePinCompleted(state: ReaderState, response: CroneCommand): ReaderState {
        return when (state) {
            is DatecsReader.State.OnlinePinEntrance -> DatecsReader.State.TransactionAuthRequired(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                state.transactionConfig,
                listOf(response.rawData())
            )

            is DatecsReader.State.OnlinePinEntranceCanceledByReader -> DatecsReader.State.TransactionAuthRequired(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                state.transactionConfig,
                listOf(response.rawData()),
                true
            )

            is DatecsReader.State.TransactionValidating -> state
            is DatecsReader.State.TransactionValidated -> state
            else -> throw UnexpectedResponseForState(state, response)
        }
    }

    /**
     * Reduces event 1183. Its single payload byte replaces the stored digits value rather than
     * adding to it; for example, a reply carrying 4 in PinEntrance sets digits to 4. A non-zero
     * status, or a payload that is not one byte, disconnects. States without PIN entry throw.
     */
    private fun onPinDigitEntered(state: ReaderState, response: CroneCommand): ReaderState {
        if (response.status != 0 || response.size != 1) return DatecsReader.State.Disconnecting
        val digit = response.get(0).toInt()
        return when (state) {
            is DatecsReader.State.PinEntrance -> DatecsReader.State.PinEntrance(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                digit,
                state.descriptors,
                state.context,
            )

            is DatecsReader.State.PinEntranceCanceledByApp -> DatecsReader.State.PinEntranceCanceledByApp(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                digit,
                state.descriptors,
                state.context,
            )

            is DatecsReader.State.OnlinePinEntrance -> DatecsReader.State.OnlinePinEntrance(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                digit,
                state.transactionConfig
            )

            is DatecsReader.State.OnlinePinEntranceCanceledByApp -> DatecsReader.State.OnlinePinEntranceCanceledByApp(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                digit,
                state.transactionConfig
            )

            else -> throw UnexpectedResponseForState(state, response)
        }
    }


    /**
     * Reduces event 1180. A non-zero status disconnects. Otherwise the reader's own PIN cancel
     * moves either PIN entry state to its canceled-by-reader form, keeping the digits; other
     * states ignore it.
     */
    private fun ReaderState.onPinEntranceCanceled(command: CroneCommand): ReaderState = when {
        command.status != 0 -> DatecsReader.State.Disconnecting
        this is DatecsReader.State.PinEntrance ->
            DatecsReader.State.PinEntranceCanceledByReader(
                info,
                stats,
                configuration,
                transaction,
                digits,
                descriptors,
                context
            )
        this is DatecsReader.State.OnlinePinEntrance ->
            DatecsReader.State.OnlinePinEntranceCanceledByReader(
                info,
                stats,
                configuration,
                transaction,
                digits,
                transactionConfig
            )
        else -> this
    }

    /**
     * Reduces event 1178. Card stages and a PinEntrance already in progress enter PinEntrance with
     * digits reset to 0, and TransactionAuthBatchDone opens OnlinePinEntrance. A fixed list of
     * states that cannot take PIN entry disconnect, and any other state throws.
     */
    private fun ReaderState.onPinEntranceStarted(command: CroneCommand): ReaderState = when {
        command.status != 0 -> DatecsReader.State.Disconnecting
        this is DatecsReader.State.TransactionInitialized -> DatecsReader.State.PinEntrance(
            info,
            stats,
            configuration,
            transaction,
            0,
            descriptors,
            context
        )
        this is DatecsReader.State.TransactionMessageFromReader -> DatecsReader.State.PinEntrance(
            info,
            stats,
            configuration,
            transaction,
            0,
            descriptors,
            context
        )
        this is DatecsReader.State.TransactionAuthBatchDone -> DatecsReader.State.OnlinePinEntrance(
            info,
            stats,
            configuration,
            transaction,
            0,
            transactionConfig
        )

        this is DatecsReader.State.PinEntrance -> DatecsReader.State.PinEntrance(
            info,
            stats,
            configuration,
            transaction,
            0,
            descriptors,
            context
        )
        this is DatecsReader.State.Unknown -> DatecsReader.State.Disconnecting
        this is DatecsReader.State.TransactionCanceled -> DatecsReader.State.Disconnecting
        this is DatecsReader.State.TransactionCanceling -> DatecsReader.State.Disconnecting
        this is DatecsReader.State.PinEntranceCanceledByApp -> DatecsReader.State.Disconnecting
        this is DatecsReader.State.AttachedToTransport -> DatecsReader.State.Disconnecting
        else -> throw UnexpectedResponseForState(this, command)
    }

    /**
     * Reduces reply 2049, which answers both StartPairing and the VerifyKey command. From
     * Unauthorized, a non-zero status fails pairing; otherwise it opens pairing with byte 0 and
     * the data whose length byte 1 gives. From VerifyKey it gives Unknown on status 0 and
     * InvalidKey otherwise. Other states ignore it.
     */
    private fun ReaderState.onStartPairing(command: CroneCommand): ReaderState =
        when {
            this is DatecsReader.State.Unauthorized -> {
                when {
                    command.status != 0 -> DatecsReader.State.PairingFailed
                    else -> {
                        // Byte 1 holds the length of the data that starts at byte 2
                        val get = command[1]
                        // Example: payload 07 03 AA BB CC DD gives PairingStarted(0x07, [AA, BB,
                        // CC]), and DD is ignored. If fewer bytes follow than byte 1 states, the
                        // unfilled tail stays zero.
                        val bytes = ByteArray(get.toInt())
                        command.asSequence().drop(2).take(get.toInt()).forEachIndexed { index, value ->
                            bytes[index] = value.toByte()
                        }
                        DatecsReader.State.PairingStarted(
                            command[0],
                            bytes
                        )
                    }
                }
            }
            this is DatecsReader.State.VerifyKey -> {
                when {
                    command.status != 0 -> DatecsReader.State.InvalidKey
                    else -> DatecsReader.State.Unknown
                }
            }
            else -> this
        }

    /**
     * Reduces reply 1027. For cancels sent from PIN entry, the reply restores the matching PIN
     * entry state with its digits. TransactionCanceledByReader ignores it, TransactionCanceling
     * resolves, and any other state throws.
     */
    private fun ReaderState.onTransactionCanceled(command: CroneCommand): ReaderState = when {
        this is DatecsReader.State.PinEntranceCanceledByApp -> DatecsReader.State.PinEntrance(
            info,
            stats,
            configuration,
            transaction,
            digits,
            descriptors,
            context
        )
        this is DatecsReader.State.OnlinePinEntranceCanceledByApp -> DatecsReader.State.OnlinePinEntrance(
            info,
            stats,
            configuration,
            transaction,
            digits,
            transactionConfig
        )
        this is DatecsReader.State.TransactionCanceledByReader -> this
        this is DatecsReader.State.TransactionCanceling -> when {
            // Example: status 30 gives TransactionDeclined with the same reason and
            // showFailureMessage; status 0 or any other value gives TransactionCanceled, on
            // entering which mutate replays a stored completion.
            command.status == 30 -> DatecsReader.State.TransactionDeclined(
                info,
                stats,
                configuration,
                transaction,
                transactionConfig,
                reason,
                showFailureMessage,
            )
            else -> {
                DatecsReader.State.TransactionCanceled(
                    info,
                    stats,
                    configuration,
                    transaction,
                    reason,
                    showFailureMessage,
                    transactionConfig,
                )
            }
        }
        else -> throw UnexpectedResponseForState(this, command)
    }

    /**
     * Reduces event 1154. Card stages become TransactionCanceledByReader, with the transaction
     * marked canceled and the raw reply kept for RequestValidation. Online PIN and BatchDone
     * stages go straight to TransactionValidating. Canceling stores the event for replay, and
     * Canceled declines. The on-hold fast contactless states are released. States already
     * validating or approved ignore it, and any unlisted state throws.
     */
    private fun ReaderState.onTransactionCompleted(command: CroneCommand): ReaderState = when {
        // Only this branch and the next pass PaymentMethod.Chip to toPaymentMethod; the other card
        // stages use its no-argument form.
        this is DatecsReader.State.TransactionInitialized -> DatecsReader.State.TransactionCanceledByReader(
            info,
            stats,
            configuration,
            transaction.markCanceled(),
            descriptors,
            command.toPaymentMethod(PaymentMethod.Chip),
            listOf(command.rawData()),
            context,
        )
        this is DatecsReader.State.TransactionMessageFromReader -> DatecsReader.State.TransactionCanceledByReader(
            info,
            stats,
            configuration,
            transaction.markCanceled(),
            descriptors,
            command.toPaymentMethod(PaymentMethod.Chip),
            listOf(command.rawData()),
            context,
        )
        this is DatecsReader.State.PinEntrance -> DatecsReader.State.TransactionCanceledByReader(
            info,
            stats,
            configuration,
            transaction.markCanceled(),
            descriptors,
            command.toPaymentMethod(),
            listOf(command.rawData()),
            context,
        )
        this is DatecsReader.State.PinEntranceCanceledByReader -> DatecsReader.State.TransactionCanceledByReader(
            info,
            stats,
            configuration,
            transaction.markCanceled(),
            descriptors,
            command.toPaymentMethod(),
            listOf(command.rawData()),
            context,
        )
        this is DatecsReader.State.PinEntranceCanceledByApp -> DatecsReader.State.TransactionCanceledByReader(
            info,
            stats,
            configuration,
            transaction.markCanceled(),
            descriptors,
            command.toPaymentMethod(),
            listOf(command.rawData()),
            context,
        )
        this is DatecsReader.State.Disconnecting -> this
        this is DatecsReader.State.TransactionConfirmedByReader -> DatecsReader.State.TransactionCanceledByReader(
            info,
            stats,
            configuration,
            transaction.markCanceled(),
            descriptors,
            command.toPaymentMethod(),
            listOf(command.rawData()),
            context,
        )
        // Outside a transaction, in ConfigurationStarting or Unknown, the event disconnects.
        this is DatecsReader.State.ConfigurationStarting -> DatecsReader.State.Disconnecting
        this is DatecsReader.State.Unknown -> DatecsReader.State.Disconnecting
        this is DatecsReader.State.TransactionInitializing -> DatecsReader.State.TransactionCanceledByReader(
            info,
            stats,
            configuration,
            transaction.markCanceled(),
            descriptors,
            command.toPaymentMethod(),
            listOf(command.rawData()),
            context,
        )
        // Online PIN entry keeps the transaction as it is, while the reader-canceled variant below
        // marks it canceled before validation.
        this is DatecsReader.State.OnlinePinEntrance -> DatecsReader.State.TransactionValidating(
            info,
            stats,
            configuration,
            transaction,
            transactionConfig,
            listOf(command.rawData()),
            false,
        )
        this is DatecsReader.State.OnlinePinEntranceCanceledByReader -> DatecsReader.State.TransactionValidating(
            info,
            stats,
            configuration,
            transaction.markCanceled(),
            transactionConfig,
            listOf(command.rawData()),
            false,
        )
        this is DatecsReader.State.TransactionAuthBatchDone -> DatecsReader.State.TransactionValidating(
            info,
            stats,
            configuration,
            transaction,
            transactionConfig,
            listOf(command.rawData()),
            false,
        )
        // Stays in TransactionCanceling, now holding this event as the completion; mutate replays
        // it after the 1027 reply produces TransactionCanceled.
        this is DatecsReader.State.TransactionCanceling -> DatecsReader.State.TransactionCanceling(
            info,
            stats,
            configuration,
            transaction,
            reason,
            showFailureMessage,
            command,
            transactionConfig,
        )
        // The replayed completion lands here and ends the canceled transaction as
        // TransactionDeclined, keeping its reason and showFailureMessage.
        this is DatecsReader.State.TransactionCanceled -> DatecsReader.State.TransactionDeclined(
            info,
            stats,
            configuration,
            transaction,
            transactionConfig,
            reason,
            showFailureMessage
        )
        // States past the reader stage ignore a late completion event and return themselves.
        this is DatecsReader.State.TransactionValidating ||
        this is DatecsReader.State.TransactionValidated ||
        this is DatecsReader.State.TransactionAuthFastContactlessRequestSent ||
        this is DatecsReader.State.TransactionAuthFastContactlessApproved ||
        this is DatecsReader.State.TransactionApproved ||
        this is DatecsReader.State.DisplayApprovedMessage ||
        this is DatecsReader.State.SignatureCollecting
        -> {
            this
        }
        // A fast contactless result that was held is released: the approval becomes
        // TransactionAuthFastContactlessApproved and, in the next branch, the decline becomes
        // TransactionAuthFastContactlessDeclined, both keeping isDetachedFromReader.
        this is DatecsReader.State.TransactionAuthFastContactlessApproveOnHold -> DatecsReader.State.TransactionAuthFastContactlessApproved(
            info,
            stats,
            configuration,
            transaction,
            transactionConfig,
            approvedPayload,
            isDetachedFromReader,
        )
        this is DatecsReader.State.TransactionAuthFastContactlessDeclinedOnHold -> DatecsReader.State.TransactionAuthFastContactlessDeclined(
            info,
            stats,
            configuration,
            transaction,
            transactionConfig,
            declinedPayload,
            isDetachedFromReader,
        )
        // While authorization is required, only a non-zero status is expected. It marks the
        // transaction canceled and keeps the event in TransactionAuthCanceled, whose stored reply
        // TransactionAuthorizerBatch later sends on to validation.
        this is DatecsReader.State.TransactionAuthRequired -> {
            if (command.status == 0) throw UnexpectedResponseForState(this, command)
            DatecsReader.State.TransactionAuthCanceled(
                info,
                stats,
                configuration,
                transaction.markCanceled(),
                transactionConfig,
                command,
            )
        }
        this is DatecsReader.State.AttachedToTransport -> this
        else -> throw UnexpectedResponseForState(this, command)
    }

    /**
     * Reduces event 33185. Only status 0 in TransactionInitialized shows UseAnotherCard; every
     * other case keeps the state. onTryOtherInterface, by contrast, also accepts an existing
     * reader message.
     */
    private fun ReaderState.onTryOtherCard(command: CroneCommand): ReaderState = when {
        command.status != 0 -> this
        this !is DatecsReader.State.TransactionInitialized -> this
        else -> DatecsReader.State.TransactionMessageFromReader(
            info,
            stats,
            configuration,
            transaction,
            TransactionPaymentMessagesManager.MessageType.UseAnotherCard,
            descriptors,
            context
        )
    }

    /**
     * Reduces event 33186: with status 0, the initialized and message states switch the reader
     * message to InsertCard.
     */
    private fun ReaderState.onTryOtherInterface(command: CroneCommand): ReaderState = when {
        command.status != 0 -> this
        this is DatecsReader.State.TransactionInitialized -> DatecsReader.State.TransactionMessageFromReader(
            info,
            stats,
            configuration,
            transaction,
            TransactionPaymentMessagesManager.MessageType.InsertCard,
            descriptors,
            context
        )
        this is DatecsReader.State.TransactionMessageFromReader -> DatecsReader.State.TransactionMessageFromReader(
            info,
            stats,
            configuration,
            transaction,
            TransactionPaymentMessagesManager.MessageType.InsertCard,
            descriptors,
            context
        )
        else -> this
    }

    /**
     * Reduces a reply during an update batch, and unmatched replies are ignored. A matched reply
     * is appended to the InProgress results. The state then returns to UpdateBatch for the next
     * command, or to TransactionStarted when a StartTransaction arrived during the batch and was
     * parked on this state.
     */
    private fun DatecsReader.State.UpdateBatching.onUpdateBatchResponse(
        request: CroneCommand?,
        response: CroneCommand,
    ): ReaderState {
        if (request == null || request.sequence != response.sequence) return this


        val updateStatus = this.stats.updateStatus
        // Any update status other than InProgress at this point asserts.
        if (updateStatus !is DatecsSoftwareUpdater.Status.InProgress) {
            throw AssertionError("Not expected update status [$updateStatus] for current state [$this]")
        }

        return this.stats.copy(
            updateStatus = DatecsSoftwareUpdater.Status.InProgress(
                updateStatus.results + response.rawData(),
                updateStatus.commands,
                updateStatus.context,
            )
        ).let { status ->
            this@onUpdateBatchResponse.transaction?.let {
                DatecsReader.State.TransactionStarted(
                    info = this.info,
                    stats = status,
                    configuration = this.configuration,
                    transaction = it,
                )
            } ?: DatecsReader.State.UpdateBatch(
                info = this.info,
                stats = status,
                configuration = this.configuration,
            )
        }
    }

    /**
     * Queues the action on the events loop instead of reducing it now. mutate and the transport
     * callbacks use it so the follow-up is reduced as its own later transition rather than inside
     * the current update.
     */
    private fun post(action: Action) {
        loop.post {
            action(action)
        }
    }

    /**
     * Connect attaches only from Initial or Disconnected; any other state, connected or not, keeps
     * its state.
     */
    private fun ReaderState.reduce(action: Action.Connect): ReaderState =
        when (this) {
            is ReaderState.Initial,
            is ReaderState.Disconnected, -> {
                DatecsReader.State.AttachedToTransport
            }
            else -> this
        }

    /**
     * Single exit for Crone commands. On the navigator path the Bluetooth send is passed as a
     * lambda, and replies are posted paired with the command that was sent, so the batch reducers
     * can match sequences. The not-sent and timeout callbacks post the same actions the Bluetooth
     * observer produces. hasResponse is false only for the gratuity request.
     */
    private fun sendCommandToTransport(command: CroneCommand, hasResponse: Boolean = true) {
        fun doPerformBluetoothCommand() {
            bluetoothTransport.command(ReaderV2Transport.Command.Send(command, hasResponse))
        }

        if (!isUsbTransportFeatureEnabled) {
            doPerformBluetoothCommand()
        } else {
            transportNavigator.sendCommand(
                command,
                hasResponse,
                { doPerformBluetoothCommand() },
                { response: CroneCommand -> post(Action.Response(command, response)) },
                { post(Action.CommandNotSent) },
                { post(Action.CommandTimeout) }
            )
        }
    }

    /**
     * Applies channel encryption; on the navigator path the Bluetooth call is handed over as a
     * lambda together with the encryption.
     */
    private fun setTransportEncryption(encryption: ChannelEncryption) {
        fun doSetTransportEncryption() {
            bluetoothTransport.command(ReaderV2Transport.Command.Encrypt(encryption))
        }

        if (!isUsbTransportFeatureEnabled) {
            doSetTransportEncryption()
        } else {
            transportNavigator.setEncryption(
                encryption,
                { doSetTransportEncryption() }
            )
        }
    }

    /**
     * Returns the given state unchanged so the check can be chained.
     */
    private fun throwIfConnected(state: ReaderState, action: Action): ReaderState {
        // Example: ConfigurationDone arriving in Disconnected returns Disconnected, while the same
        // action in Ready throws UnexpectedActionForState.
        if (isConnected(state)) throw UnexpectedActionForState(state, action)

        return state
    }

    /**
     * Public entry point. Each recognised command becomes its Action and is reduced at once on the
     * calling thread, and the Boolean from action is returned. The three accessibility commands
     * assert. Anything else is wrapped in Request, whose reducer sends it only in the state that
     * accepts it, and the result is inverted.
     */
    override fun command(command: ReaderCommand): Boolean {

        logger.d("Scheduling command ${command::class.java.simpleName}")

        return when (command) {
            is DatecsReaderCommand.CheckSleep -> action(Action.CheckSleep)

            is ManagerReaderCommand.Connect -> action(Action.Connect)

            is ManagerReaderCommand.Disconnect -> action(Action.Disconnect)

            is ReaderCommand.WakeUp -> action(Action.WakeUp)

            is DatecsReaderCommand.SendWakeupChain -> action(Action.SendWakeupChain(command.data))

            is DatecsReaderCommand.SetupEncryption -> action(Action.SetEncryption(command.encryption))

            is DatecsReaderCommand.SetKeyIsNotValid -> action(Action.SetKeyIsInvalid)

            is ReaderConfigurator.Command.Start -> action(Action.ConfigurationStart(command.message, command.context))

            is ReaderConfigurator.Command.Batch -> action(
                Action.ConfigurationBatch(
                    command.commands, command.context
                )
            )

            is ReaderConfigurator.Command.BatchResult -> action(
                Action.ConfigurationBatchResult(
                    command.results, command.context
                )
            )

            is ReaderConfigurator.Command.FinishCommunication -> action(
                Action.FinishConfigurationCommand(
                    command.namedCommands, command.softwareUpdate, command.pinByPassSupport
                )
            )

            is ReaderConfigurator.Command.SetDone -> action(Action.ConfigurationDone(command.configuration))

            is ReaderConfigurator.Command.SetFailed -> action(Action.ConfigurationFailed(command.error, command.message))

            is ReaderConfigurator.Command.SetNotConfigured -> action(Action.SetNotConfiguredState)

            is DatecsUpdateDescriptorsFetcher.Command.Batch -> action(
                Action.UpdateDescriptorsBatch(
                    command.context, command.commands
                )
            )

            is DatecsUpdateDescriptorsFetcher.Command.Done -> action(
                Action.UpdateDescriptorsDone(
                    command.status
                )
            )

            is DatecsUpdateDescriptorsFetcher.Command.Failed -> action(
                Action.UpdateDescriptorsFailed(
                    command.error, command.message
                )
            )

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
                    command.error
                )
            )

            is GratuityManager.Command.CancelGratuity -> action(
                Action.CancelGratuity(
                    command.transactionId,
                    command.reason
                )
            )

            is GratuityManager.Command.Failed -> action(
                Action.FailGratuity(
                    command.transactionId,
                    command.reason
                )
            )

            is InstallmentManager.Command.WaitForInstallment -> action(
                Action.WaitForInstallment(
                    command.id,
                    command.options,
                    command.message
                )
            )

            is InstallmentManager.Command.SelectInstallment -> action(
                Action.SelectInstallment(
                    command.id,
                    command.option
                )
            )

            is InstallmentManager.Command.SetFinalAmount -> action(Action.SetFinalAmount(command.transaction))

            is InstallmentManager.Command.Failed -> action(
                Action.FailInstallment(
                    command.transactionId,
                    command.reason
                )
            )

            is DatecsTransactionsInitializer.Command.RunCommand -> action(
                Action.InitTransaction(
                    command.command,
                    command.context
                )
            )

            is DatecsTransactionsInitializer.Command.RequestAuth -> action(
                Action.RequestAuth(
                    command.transactionId,
                    command.config,
                    command.response,
                )
            )

            is DatecsTransactionsInitializer.Command.RequestValidation -> action(
                Action.RequestValidation(
                    command.transactionId,
                    command.config,
                    command.response,
                )
            )

            is DatecsTransactionsInitializer.Command.Failed -> action(Action.InitTransactionFailed(command.reason))

            is TransactionAuthorizerReaderCommand.Failed -> action(
                Action.TransactionAuthorizerFailed(
                    command.id,
                    command.reason,
                    command.sendAbort
                )
            )
            is TransactionAuthorizerReaderCommand.Batch -> action(
                Action.TransactionAuthorizerBatch(
                    command.id,
                    command.commands,
                    command.transactionConfig,
                    command.approvedPayload,
                    command.declinedPayload
                )
            )

            is TransactionAuthorizerReaderCommand.RunCommand -> action(
                Action.TransactionAuthorizerRunCommand(
                    command.id, command.command
                )
            )
            is TransactionAuthorizerReaderCommand.BatchDone -> action(
                Action.TransactionAuthorizerBatchDone(command.id)
            )
            is TransactionAuthorizerReaderCommand.FastContactlessRequest -> action(
                Action.TransactionAuthorizerFastContactLessRequest(
                    command.id
                )
            )
            is TransactionAuthorizerReaderCommand.FastContactlessApproveOnHold -> action(
                Action.TransactionAuthorizerFastContactlessApproveOnHold(
                    command.id,
                    command.approvedPayload
                )
            )
            is TransactionAuthorizerReaderCommand.FastContactlessDeclinedOnHold -> action(
                Action.TransactionAuthorizerFastContactlessDeclinedOnHold(
                    command.transaction.id,
                    command.declinedPayload
                )
            )
            is TransactionAuthorizerReaderCommand.FastContactlessAbort -> action(
                Action.TransactionAuthorizerFastContactlessAbort(
                    command.id, command.failureReason
                )
            )

            is TransactionAuthorizerReaderCommand.FastContactlessCompletedDetachedFromReader -> action(
                Action.TransactionAuthorizerFcCompletedDetachedFromReader(
                    command.id,
                    command.approvedPayload
                )
            )

            is TransactionAuthorizerReaderCommand.FastContactlessRestart -> action(
                Action.TransactionAuthorizerFastContactlessRestart(
                    command.transaction,
                    command.failureReason
                )
            )

            is TransactionAuthorizerReaderCommand.FastContactlessFailed -> action(
                Action.TransactionAuthorizerFastContactlessFailed(
                    command.id, command.reason
                )
            )

            is RemoveCardCommand.GetCardStatus -> action(Action.GetCardStatus(command.transactionId))

            is RemoveCardCommand.ShowRemoveCardMessage -> action(Action.ShowRemoveCardMessage(command))

            is TransactionValidatorStateReaderCommand.Failed -> action(
                Action.SetValidationFailed(
                    command.id, command.reason
                )
            )

            is TransactionValidatorStateReaderCommand.SetValidated -> action(Action.SetTransactionValidated(command.id, command.payload))

            is TransactionValidatorStateReaderCommand.Restart -> action(
                Action.TransactionValidationRestart(
                    command.transaction,
                    command.failureReason
                )
            )

            is RemoveCardCommand.SetCardIsRemoved -> action(Action.RemoveCard(command.transactionId))

            is TransactionReaderCommands.RequireSignature -> action(Action.TransactionRequireSignature(command.id,command.message,command.merchantInfo, command.payload))

            is TransactionReaderCommands.SignatureCollected  -> action(Action.TransactionSignatureCollected(command.id, command.signature))

            is TransactionSignatureCollectorReaderCommand.Failed -> action(
                Action.TransactionSignatureFailed(
                    command.transactionId,
                    command.reason
                )
            )
            is TransactionApprovedMessageCommand.ShowApprovedMessage -> action(Action.ShowApprovedMessage(command.transactionId, command.message))

            is TransactionApprovedMessageCommand.SetApprovedMessageShown -> action(Action.SetApprovedMessageShown(command.transactionId))
            is PaymentCanceledMessageCommand.ShowPaymentCanceledMessage -> action(Action.ShowPaymentCanceledMessage(
                command.transactionId, command.message
            ))
            is ThankYouMessageCommand.ShowThankYouMessage -> action(Action.ShowThankYouMessage(command.transactionId, command.message))


            is TransactionReaderCommands.Complete -> action(Action.CompleteTransaction(command.id))

            is TransactionReaderCommands.Cancel -> action(Action.CancelTransaction(command.id, command.reason))

            is ManagerReaderCommand.SetReadyState -> action(Action.SetReady(command.message))

            is ManagerReaderCommand.SetWaitingAmount -> action(Action.SetWaitingForAmount(command.message))

            is ManagerReaderCommand.StopTransaction -> action(Action.StopTransaction)

            is ManagerReaderCommand.SetUpdating -> action(Action.SetUpdating(command.message))

            is DatecsSoftwareUpdater.Command.SetFailed -> action(Action.UpdateSetFailed(command.error))

            is DatecsSoftwareUpdater.Command.SetBatch -> action(Action.UpdateSetBatch)

            is DatecsSoftwareUpdater.Command.SetInProgress -> action(Action.UpdateSetInProgress(command.commands, command.context))

            is DatecsSoftwareUpdater.Command.RunCommand -> action(Action.UpdateRunCommand(command.command))

            is DatecsSoftwareUpdater.Command.SetRebooting -> action(Action.UpdateSetRebooting(command.command))

            is DatecsSoftwareUpdater.Command.Restart -> action(Action.UpdateRestart)

            is DatecsSoftwareUpdater.Command.Reconnect -> action(Action.UpdateReconnect)

            is DatecsSoftwareUpdater.Command.RebootTimeout -> action(Action.UpdateRebootTimeout)

            is TransactionPaymentMessagesManager.Command.ContinueTransaction -> action(Action.UpdateTransaction(command.transaction))

            is TransactionReaderCommands.RequestAccessibilityMode -> {throw AssertionError("Not supported by external readers")}

            is TransactionReaderCommands.ConfigureAccessibilityMode -> {throw AssertionError("Not supported by external readers")}

            is TransactionReaderCommands.CancelAccessibilityModeConfiguration -> {throw AssertionError("Not supported by external readers")}

            else -> action(Action.Request(command)).not()
        }
    }


    /**
     * Dispatches each Action to its typed overload. The when is an expression with no else branch
     * over a sealed class, so adding an Action subclass without a case fails to compile. Connect
     * alone uses the extension form.
     */
    internal fun reduce(state: ReaderState, action: Action): ReaderState {
        return when (action) {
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

            is Action.FailInstallment -> reduce(state, action)
            is Action.WaitForInstallment -> reduce(state, action)
            is Action.SelectInstallment -> reduce(state, action)

            is Action.SetFinalAmount -> reduce(state, action)
            is Action.InitTransaction -> reduce(state, action)
            is Action.RequestAuth -> reduce(state, action)
            is Action.RequestValidation -> reduce(state, action)
            is Action.InitTransactionFailed -> reduce(state, action)

            is Action.TransactionAuthorizerFastContactLessRequest -> reduce(state, action)
            is Action.TransactionAuthorizerFastContactlessAbort ->
                reduce(state, action)
            is Action.TransactionAuthorizerFcCompletedDetachedFromReader -> reduce(state, action)
            is Action.TransactionAuthorizerFastContactlessFailed -> reduce(state, action)

            is Action.TransactionAuthorizerFailed -> reduce(state, action)

            is Action.WakeUp -> reduce(state, action)
            is Action.SendWakeupChain -> reduce(state, action)
            is Action.TransactionAuthorizerBatch -> reduce(state, action)
            is Action.TransactionAuthorizerBatchDone -> reduce(state, action)
            is Action.TransactionAuthorizerRunCommand -> reduce(state, action)
            is Action.TransactionAuthorizerFastContactlessApproveOnHold ->
                reduce(state, action)
            is Action.TransactionAuthorizerFastContactlessDeclinedOnHold ->
                reduce(state, action)
            is Action.TransactionAuthorizerFastContactlessRestart ->
                reduce(state, action)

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
    }

    /**
     * In standby the command is ignored and every response is appended to events. The approved and
     * declined payloads are passed on to the new state.
     */
    private fun onOnlineAuthResponse(
        state: DatecsReader.State.TransactionAuthBatchStandby,
        command: CroneCommand?,
        data: CroneCommand,
    ): ReaderState {
        return DatecsReader.State.TransactionAuthBatchStandby(
            state.info,
            state.stats,
            state.configuration,
            state.transaction,
            state.transactionConfig,
            state.commands,
            state.results,
            state.events + data,
            state.approvedPayload,
            state.declinedPayload
        )
    }

    // A response matching the pending command's sequence completes it; any other is kept as an event.
    private fun onOnlineAuthResponse(
        state: DatecsReader.State.TransactionAuthBatchWaiting,
        command: CroneCommand?,
        data: CroneCommand
    ): ReaderState {
        // Example: while waiting on a command with sequence 7, a reply with sequence 7 appends its
        // raw data and returns to TransactionAuthBatch for the next command; a reply with sequence
        // 5 is added to events and the wait continues.
        return if (command != null && command.sequence == data.sequence) {
            DatecsReader.State.TransactionAuthBatch(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                state.transactionConfig,
                state.commands,
                state.results + data.rawData(),
                state.events,
                state.approvedPayload,
                state.declinedPayload,
            )
        } else {
            DatecsReader.State.TransactionAuthBatchWaiting(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                state.transactionConfig,
                state.commands,
                state.results,
                state.events + data,
                state.command,
                state.approvedPayload,
                state.declinedPayload,
            )
        }
    }

    /**
     * CheckSleep acts only in DeepSleep, moving to Connecting so mutate reconnects; other states
     * ignore it.
     */
    private fun reduce(
        state: ReaderState,
        sleep: DatecsReaderV2.Action.CheckSleep
    ): ReaderState {
        return when (state) {
            is DatecsReader.State.DeepSleep -> {
                DatecsReader.State.Connecting
            }
            else -> state
        }
    }

    /**
     * In any state other than these three, Disconnect starts Disconnecting, whose mutate
     * disconnects the transport; repeats are absorbed.
     */
    private fun reduce(
        state: ReaderState,
        disconnect: DatecsReaderV2.Action.Disconnect
    ): ReaderState {
        return when (state) {
            is ReaderState.Initial,
            is ReaderState.Disconnected,
            is ReaderState.Disconnecting -> state

            else -> DatecsReader.State.Disconnecting
        }
    }

    /**
     * Reduces the end of the transport link. The navigator's no-argument disconnect runs on every
     * call, before the next state is chosen. AttachedToTransport moves on to Connecting,
     * FallingInSleep to DeepSleep, and a reboot to UpdateApplying. The validation, signature and
     * approved states continue detached from the reader. The fast contactless waits holding an
     * approval become CommandFailed, and every other state becomes Disconnected.
     */
    private fun reduce(
        state: ReaderState,
        transport: DatecsReaderV2.Action.DisconnectTransport
    ): ReaderState {
        transportNavigator.disconnect()
        return when (state) {
            is UpdateReaderStates.Rebooting -> {
                DatecsReader.State.UpdateApplying(
                    state.info,
                    state.stats,
                    state.configuration,
                )
            }

            is DatecsReader.State.AttachedToTransport -> {
                DatecsReader.State.Connecting
            }

            is DatecsReader.State.FallingInSleep -> {
                DatecsReader.State.DeepSleep
            }

            is DatecsReader.State.TransactionValidating -> {
                DatecsReader.State.TransactionValidating(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                    state.response,
                    true
                )
            }

            is DatecsReader.State.TransactionValidated -> {
                DatecsReader.State.TransactionValidated(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                    state.payload,
                    true
                )
            }

            is DatecsReader.State.TransactionAuthBatchWaiting -> {
                // With an approved payload the fast contactless flow moves to its command-failed
                // state; without one the link loss ends in Disconnected.
                if (state.approvedPayload != null) {
                    DatecsReader.State.TransactionAuthFastContactlessCommandFailed(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        state.transactionConfig
                    )
                } else {
                    DatecsReader.State.Disconnected
                }
            }

            is DatecsReader.State.TransactionAuthFastContactlessApproveOnHold -> {
                DatecsReader.State.TransactionAuthFastContactlessCommandFailed(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction,
                    state.transactionConfig
                )
            }

            is DatecsReader.State.SignatureCollected -> {
                DatecsReader.State.SignatureCollected(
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
            }

            is DatecsReader.State.TransactionApproved -> {
                // An approved transaction whose link drops is completed detached; mutate then
                // posts DisconnectTransport, which ends it in Disconnected.
                DatecsReader.State.TransactionCompletedDetachedFromReader(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                    state.payload
                )
            }

            else -> {
                DatecsReader.State.Disconnected
            }
        }
    }

    /**
     * Connecting is an object and is matched by equality, the other three by type. All four reach
     * Unauthorized, where SetEncryption or a StartPairing request continues.
     */
    private fun reduce(state: ReaderState, connected: DatecsReaderV2.Action.Connected): ReaderState {
        return when (state) {
            DatecsReader.State.Connecting,
            is DatecsReader.State.Sleeping,
            is DatecsReader.State.AwaitingAwake,
            is DatecsReader.State.UpdateReconnecting -> {
                DatecsReader.State.Unauthorized
            }

            else -> state
        }
    }

    /**
     * Reduces the transport's power-wait report. Connecting keeps the cn data in Sleeping for
     * WakeUp, and the waking and rebooting states ignore the report. Any other state starts
     * FallingInSleep, which the following DisconnectTransport turns into DeepSleep.
     */
    private fun reduce(
        state: ReaderState,
        rx: DatecsReaderV2.Action.AwaitingRx
    ): ReaderState {
        return when (state) {
            is ReaderState.WakingUp,
            is UpdateReaderStates.Rebooting -> state
            is DatecsReader.State.Connecting -> DatecsReader.State.Sleeping(rx.cnData)
            else -> DatecsReader.State.FallingInSleep
        }
    }


    /**
     * Batch states consume replies first, by sequence, without the validity check or the
     * command-code dispatch. Other states drop the link on an invalid reply, route a valid one by
     * its command code, and log and ignore unknown codes.
     */
    private fun reduce(
        state: ReaderState,
        response: Action.Response,
    ): ReaderState = when (state) {
        is DatecsReader.State.ConfigurationBatch -> onConfigurationResponse(
            state,
            response.request,
            response.response
        )
        is DatecsReader.State.FetchUpdateDescriptorsBatch -> onFetchUpdateDescriptorsResponse(
            state,
            response.request,
            response.response
        )
        is DatecsDescriptorsFetcherStates -> onFetchDescriptorsResponse(
            state,
            response.request,
            response.response
        )
        is DatecsReader.State.TransactionAuthBatch -> onOnlineAuthResponse(
            state,
            response.request,
            response.response
        )
        is DatecsReader.State.TransactionAuthBatchStandby -> onOnlineAuthResponse(
            state,
            response.request,
            response.response
        )
        is DatecsReader.State.TransactionAuthBatchWaiting -> onOnlineAuthResponse(
            state,
            response.request,
            response.response
        )
        is DatecsReader.State.UpdateBatching -> state.onUpdateBatchResponse(
            response.request,
            response.response
        )
        else -> {
            if (!response.response.isValid) {
                logger.d("Not valid command received: ${response.response}")
                DatecsReader.State.Disconnecting
            } else {
                // Dispatch messages coming from the reader by their command code
                when (response.response.command) {
                    257 -> onDeviceInfo(state, response.response)
                    258 -> onCardStatus(state, response.response)
                    1025 -> onInitTransaction(state, response.response)
                    1027 -> state.onTransactionCanceled(response.response)
                    1029 -> onCaptureGratuity(state, response.response)
                    1153 -> onOnlineAuthRequired(state, response.response)
                    1154 -> state.onTransactionCompleted(response.response)
                    1155 -> onOnlinePinCompleted(state, response.response)
                    1178 -> state.onPinEntranceStarted(response.response)
                    1180 -> state.onPinEntranceCanceled(response.response)
                    1183 -> onPinDigitEntered(state, response.response)
                    1281 -> onDisplayText(state, response.response)
                    2049 -> state.onStartPairing(response.response)
                    2050 -> onConfirmShared(state, response.response)
                    2051 -> onNonceShared(state, response.response)
                    2052 -> onDisplayCheckValue(state, response.response)
                    2053 -> onFinalizeBonding(state, response.response)
                    32932 -> onCompletePairing(state, response.response)
                    33171 -> onCardPresented(state, CardPresenceState.CardInserted)
                    33172 -> onCardRemoved(state, response.response)
                    33173 -> onCardPresented(state, CardPresenceState.CardSwiped)
                    33174 -> onCardPresented(state, CardPresenceState.CtlsCardRead)
                    33182 -> onDeviceCvmRequired(state, response.response)
                    33185 -> state.onTryOtherCard(response.response)
                    33186 -> state.onTryOtherInterface(response.response)
                    33431 -> onChargeStateChanged(state, true)
                    33432 -> onChargeStateChanged(state, false)
                    else -> {
                        logger.e("Unknown command received: ${response.response}")
                        state
                    }
                }
            }
        }
    }
    /**
     * From Unauthorized, the key is checked first through VerifyKey. After pairing,
     * PairingFinished applies the new key at once and moves to Unknown, the state in which GetInfo
     * is accepted.
     */
    private fun reduce(
        state: ReaderState,
        encryption: Action.SetEncryption,
    ): ReaderState = when (state) {
        is DatecsReader.State.Unauthorized -> DatecsReader.State.VerifyKey(encryption.encryption)
        is DatecsReader.State.PairingFinished -> {
            setTransportEncryption(encryption.encryption)
            DatecsReader.State.Unknown
        }
        else -> state
    }
    /**
     * Only Unauthorized is marked Invalid; in other connected states the action throws.
     */
    private fun reduce(
        state: ReaderState,
        invalid: Action.SetKeyIsInvalid,
    ): ReaderState = when (state) {
        is DatecsReader.State.Unauthorized -> DatecsReader.State.Invalid
        else -> throwIfConnected(state, invalid)
    }

    /**
     * A command that never got its answer normally drops the link, but two fast contactless cases
     * keep the transaction. A wait holding an approved payload moves to CommandFailed. An approved
     * message on a fast contactless transaction moves to DisplayApprovedMessageFailed, which
     * TransactionAuthorizerFcCompletedDetachedFromReader completes. Disconnected and rebooting
     * states ignore timeouts.
     */
    private fun reduce(
        state: ReaderState,
        timeout: Action.CommandTimeout,
    ): ReaderState = when (state) {
        is DatecsReader.State.TransactionAuthBatchWaiting,
        -> {
            if (state.approvedPayload != null) {
                DatecsReader.State.TransactionAuthFastContactlessCommandFailed(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                )
            } else DatecsReader.State.Disconnecting
        }
        is DatecsReader.State.DisplayApprovedMessage,
        -> {
            if (state.isFastContactlessTx)
                DatecsReader.State.TransactionAuthFcDisplayApprovedMessageFailed(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                    state.payload,
                )
            else DatecsReader.State.Disconnecting
        }
        is ReaderState.Disconnected, is UpdateReaderStates.Rebooting,
        -> state
        else -> DatecsReader.State.Disconnecting
    }

    /**
     * Same outcomes as CommandTimeout, for a command the transport reports as not sent.
     */
    private fun reduce(
        state: ReaderState,
        sent: Action.CommandNotSent,
    ): ReaderState = when (state) {
        is DatecsReader.State.TransactionAuthBatchWaiting,
        -> {
            if (state.approvedPayload != null) {
                DatecsReader.State.TransactionAuthFastContactlessCommandFailed(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                )
            } else DatecsReader.State.Disconnecting
        }
        is DatecsReader.State.DisplayApprovedMessage,
        -> {
            if (state.isFastContactlessTx)
                DatecsReader.State.TransactionAuthFcDisplayApprovedMessageFailed(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                    state.payload,
                )
            else DatecsReader.State.Disconnecting
        }
        is ReaderState.Disconnected, is UpdateReaderStates.Rebooting,
        -> state
        else -> DatecsReader.State.Disconnecting
    }

    /**
     * Configuration starts only from NotConfigured; mutate then shows the start message.
     */
    private fun reduce(
        state: ReaderState,
        start: Action.ConfigurationStart,
    ): ReaderState = when (state) {
        is DatecsReader.State.NotConfigured -> DatecsReader.State.ConfigurationStarting(
            state.info,
            start.message,
            start.context
        )
        else -> state
    }

    /**
     * Each batch starts with empty results, whether it follows ConfigurationStarted or a previous
     * batch's result, so results from different batches do not mix.
     */
    private fun reduce(
        state: ReaderState,
        batch: Action.ConfigurationBatch,
    ): ReaderState = when (state) {
        is DatecsReader.State.ConfigurationStarted -> {
            DatecsReader.State.ConfigurationBatch(
                state.info,
                state.configurationContext,
                batch.commands,
                emptyList(),
                batch.context
            )
        }
        is DatecsReader.State.ConfigurationResult -> DatecsReader.State.ConfigurationBatch(
            state.info,
            state.configurationContext,
            batch.commands,
            emptyList(),
            batch.context
        )
        else -> state
    }

    /**
     * Any configuration stage can fail into ConfigurationFailing, whose mutate displays the
     * message.
     */
    private fun reduce(
        state: ReaderState,
        failed: Action.ConfigurationFailed,
    ): ReaderState = when (state) {
        is DatecsReader.State.ConfigurationStarted ->
            DatecsReader.State.ConfigurationFailing(
                state.info,
                failed.error,
                failed.message
            )
        is DatecsReader.State.ConfigurationBatch ->
            DatecsReader.State.ConfigurationFailing(
                state.info,
                failed.error,
                failed.message
            )
        is DatecsReader.State.ConfigurationCommunicationFinished ->
            DatecsReader.State.ConfigurationFailing(
                state.info,
                failed.error,
                failed.message
            )
        is DatecsReader.State.ConfigurationResult ->
            DatecsReader.State.ConfigurationFailing(
                state.info,
                failed.error,
                failed.message
            )
        else -> state
    }
    /**
     * Communication can finish only once a batch result is known.
     */
    private fun reduce(
        state: ReaderState,
        command: Action.FinishConfigurationCommand,
    ): ReaderState = when (state) {
        is DatecsReader.State.ConfigurationResult -> {
            DatecsReader.State.ConfigurationCommunicationFinished(
                state.info,
                command.namedCommands,
                command.softwareUpdate,
                command.pinByPassSupport
            )
        }
        else -> state
    }

    /**
     * Configuration completes either after communication finished or straight from
     * ConfigurationStarted; both continue with fetching update descriptors.
     */
    private fun reduce(
        state: ReaderState,
        done: Action.ConfigurationDone,
    ): ReaderState = when (state) {
        is DatecsReader.State.ConfigurationCommunicationFinished -> {
            DatecsReader.State.FetchUpdateDescriptors(
                state.info,
                done.configuration,
            )
        }
        is DatecsReader.State.ConfigurationStarted -> {
            DatecsReader.State.FetchUpdateDescriptors(
                state.info,
                done.configuration,
            )
        }
        else -> throwIfConnected(state, done)
    }

    /**
     * Moves the configurator's batch results into ConfigurationResult, which the next
     * ConfigurationBatch or FinishConfigurationCommand leaves.
     */
    private fun reduce(
        state: ReaderState,
        result: Action.ConfigurationBatchResult,
    ): ReaderState = when (state) {
        is DatecsReader.State.ConfigurationBatch -> {
            DatecsReader.State.ConfigurationResult(
                state.info,
                state.configurationContext,
                result.result,
                result.context,
            )
        }
        else -> throwIfConnected(state, result)
    }

    /**
     * After a failed configuration the reader returns to NotConfigured with its info, from which
     * ConfigurationStart can run again.
     */
    private fun reduce(
        state: ReaderState,
        notConfigured: Action.SetNotConfiguredState,
    ): ReaderState = when (state) {
        is DatecsReader.State.ConfigurationFailed ->
            DatecsReader.State.NotConfigured(state.info)
        else -> throwIfConnected(state, notConfigured)
    }

    /**
     * Starts the update descriptor batch with an empty result list.
     */
    private fun reduce(
        state: ReaderState,
        batch: Action.UpdateDescriptorsBatch,
    ): ReaderState = when (state) {
        is DatecsReader.State.FetchUpdateDescriptors -> {
            DatecsReader.State.FetchUpdateDescriptorsBatch(
                state.info,
                state.configuration,
                batch.commands,
                emptyList(),
                batch.context,
            )
        }
        else -> throwIfConnected(state, batch)
    }

    /**
     * Either descriptor stage finishes in FetchingBatteryStats with fresh stats carrying the
     * update status. mutate then asks for device info, and the reply chain continues through the
     * card status query to Configured.
     */
    private fun reduce(
        state: ReaderState,
        done: Action.UpdateDescriptorsDone,
    ): ReaderState = when (state) {
        is DatecsReader.State.FetchUpdateDescriptors -> {
            DatecsReader.State.FetchingBatteryStats(
                state.info,
                state.configuration,
                CardReaderStats.create(
                    updateStatus = done.status
                )
            )
        }
        is DatecsReader.State.FetchUpdateDescriptorsBatch -> {
            DatecsReader.State.FetchingBatteryStats(
                state.info,
                state.configuration,
                CardReaderStats.create(
                    updateStatus = done.status
                )
            )
        }
        else -> throwIfConnected(state, done)
    }

    /**
     * An update descriptor failure reuses the configuration failure path and its message display.
     */
    private fun reduce(
        state: ReaderState,
        failed: Action.UpdateDescriptorsFailed,
    ): ReaderState = when (state) {
        is DatecsReader.State.FetchUpdateDescriptors -> {
            DatecsReader.State.ConfigurationFailing(
                state.info,
                failed.error,
                failed.message
            )
        }
        is DatecsReader.State.FetchUpdateDescriptorsBatch -> {
            DatecsReader.State.ConfigurationFailing(
                state.info,
                failed.error,
                failed.message
            )
        }
        else -> throwIfConnected(state, failed)
    }

    // A command is only sent when the reader is in the state that accepts it; otherwise it is dropped.
    private fun reduce(state: ReaderState, request: Action.Request): ReaderState {
        // The pairing steps are gated on the state left by the previous step's reply: StartPairing
        // needs Unauthorized, ShareConfirm needs PairingStarted (from 2049), ShareNonce needs
        // ConfirmShared (2050), DisplayCheckValue needs NonceShared (2051), and FinalizeBonding
        // needs CheckValueConfirmed (32932). Every branch returns the state unchanged.
        val command = request.command
        when (command) {
            is DatecsReaderCommand.StartPairing -> {
                return if (state !is DatecsReader.State.Unauthorized) {
                    logger.d("Command: $command was dropped. Condition is not met.")
                    state
                } else {
                    doSend(command)
                    state
                }
            }
            is DatecsReaderCommand.ShareConfirm -> {
                return if (state !is DatecsReader.State.PairingStarted) {
                    logger.d("Command: $command was dropped. Condition is not met.")
                    state
                } else {
                    doSend(command)
                    state
                }
            }
            is DatecsReaderCommand.ShareNonce -> {
                return if (state !is DatecsReader.State.ConfirmShared) {
                    logger.d("Command: $command was dropped. Condition is not met.")
                    state
                } else {
                    doSend(command)
                    state
                }
            }
            is DatecsReaderCommand.DisplayCheckValue -> {
                return if (state !is DatecsReader.State.NonceShared) {
                    logger.d("Command: $command was dropped. Condition is not met.")
                    state
                } else {
                    doSend(command)
                    state
                }
            }
            is DatecsReaderCommand.FinalizeBonding -> {
                return if (state !is DatecsReader.State.CheckValueConfirmed) {
                    logger.d("Command: $command was dropped. Condition is not met.")
                    state
                } else {
                    doSend(command)
                    state
                }
            }
            is ManagerReaderCommand.GetInfo -> {
                return if (state !is ReaderState.Unknown) {
                    logger.d("Command: $command was dropped. Condition is not met.")
                    state
                } else {
                    doSend(command)
                    state
                }
            }
            is ReaderConfigurator.Command.BatchCommand -> {
                return if (state !is DatecsReader.State.ConfigurationBatch) {
                    logger.d("Command: $command was dropped. Condition is not met.")
                    state
                } else {
                    doSend(command)
                    state
                }
            }
            is DatecsUpdateDescriptorsFetcher.Command.RunCommand -> {
                return if (state !is DatecsReader.State.FetchUpdateDescriptorsBatch) {
                    logger.d("Command: $command was dropped. Condition is not met.")
                    state
                } else {
                    doSend(command)
                    state
                }
            }
            is DatecsDescriptorsFetcherCommands.RunCommand -> {
                return if (state !is DatecsReader.State.FetchDescriptorsBatch) {
                    logger.d("Command: $command was dropped. Condition is not met.")
                    state
                } else {
                    doSend(command)
                    state
                }
            }
            else -> {
                // Commands not listed here are neither sent nor logged.
                return state
            }
        }
    }

    /**
     * A transaction may start from Ready, WaitingForAmount, or an update state that is between
     * commands. During UpdateBatching the transaction is parked on the state, and
     * onUpdateBatchResponse starts it once the in-flight reply arrives.
     */
    private fun reduce(
        state: ReaderState,
        transaction: Action.StartTransaction
    ): ReaderState = when (state) {
        is State.Ready -> State.TransactionStarted(
            state.info,
            state.stats,
            state.configuration,
            transaction.transaction
        )
        is State.WaitingForAmount -> State.TransactionStarted(
            state.info,
            state.stats,
            state.configuration,
            transaction.transaction
        )
        is State.UpdateStarted -> State.TransactionStarted(
            state.info,
            state.stats,
            state.configuration,
            transaction.transaction
        )
        is State.UpdateFailed -> State.TransactionStarted(
            state.info,
            state.stats,
            state.configuration,
            transaction.transaction
        )
        is State.UpdateBatch -> State.TransactionStarted(
            state.info,
            state.stats,
            state.configuration,
            transaction.transaction
        )
        is State.UpdateBatching -> State.UpdateBatching(
            state.info,
            state.stats,
            state.configuration,
            state.command,
            transaction.transaction
        )
        else -> throwIfConnected(state, transaction)
    }

    /**
     * Descriptor fetching begins only once the final amount is known, with an empty result list.
     */
    private fun reduce(
        state: ReaderState,
        batch: Action.DescriptorFetcherBatch
    ): ReaderState = when (state) {
        is State.HasFinalAmount -> State.FetchDescriptorsBatch(
            state.info,
            state.stats,
            state.configuration,
            state.transaction,
            batch.commands,
            emptyList()
        )
        else -> throwIfConnected(state, batch)
    }

    /**
     * A descriptor fetch failure before the batch declines the transaction without transaction
     * config.
     */
    private fun reduce(
        state: ReaderState,
        failed: Action.DescriptorFetcherFailed
    ): ReaderState = when (state) {
        is State.HasFinalAmount -> State.TransactionDeclined(
            state.info,
            state.stats,
            state.configuration,
            state.transaction,
            null,
            failed.reason
        )
        else -> throwIfConnected(state, failed)
    }

    /**
     * Descriptors delivered after a cancel still end in TransactionDeclined with the cancel
     * reason.
     */
    private fun reduce(
        state: ReaderState,
        descriptors: Action.SetHasDescriptors
    ): ReaderState = when (state) {
        is State.FetchDescriptorsCanceled -> State.TransactionDeclined(
            state.info,
            state.stats,
            state.configuration,
            state.transaction,
            null,
            state.reason
        )
        is State.FetchDescriptorsBatch -> State.HasDescriptors(
            state.info,
            state.stats,
            state.configuration,
            state.transaction,
            descriptors.descriptors
        )
        else -> throwIfConnected(state, descriptors)
    }

    /**
     * Ignored unless the state belongs to the same transaction. Total, Extra and Percent require
     * reader software at least at the type's minPAVersionCode; for example, version 110 against a
     * minimum of 120 gives GratuityTypeNotSupported. Otherwise TransactionStarted or
     * GratuityErrorMessageShown move to WaitingForGratuity, with the command built now for mutate
     * to send. Ended transactions are left alone, and any other request type is unsupported.
     */
    private fun reduce(
        state: ReaderState,
        gratuity: Action.RequestGratuity
    ): ReaderState {
        if (state !is TransactionReaderStates || state.transaction.id != gratuity.transaction.id) return state
        return when (gratuity.requestType) {
            is GratuityRequestType.Total,
            is GratuityRequestType.Extra,
            is GratuityRequestType.Percent -> when {
                state.info.software.softwareVersionCode < gratuity.requestType.minPAVersionCode -> State.GratuityTypeNotSupported(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction,
                    gratuity.requestType,
                    gratuity.maxPercentage,
                    gratuity.allowCents
                )
                state is State.TransactionStarted -> State.WaitingForGratuity(
                    state.info,
                    state.stats,
                    state.configuration,
                    gratuity.transaction,
                    gratuity.requestType,
                    gratuity.maxPercentage,
                    gratuity.allowCents,
                    gratuity.command.toCroneCommand(sequence.nextValue())
                )
                state is State.GratuityErrorMessageShown -> State.WaitingForGratuity(
                    state.info,
                    state.stats,
                    state.configuration,
                    gratuity.transaction,
                    gratuity.requestType,
                    gratuity.maxPercentage,
                    gratuity.allowCents,
                    gratuity.command.toCroneCommand(sequence.nextValue())
                )
                state is TransactionReaderStates.Completed || state is TransactionReaderStates.Failing || state is State.TransactionDeclined -> state // transaction already ended
                else -> throwIfConnected(state, gratuity)
            }
            else -> State.GratuityTypeNotSupported(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                gratuity.requestType,
                gratuity.maxPercentage,
                gratuity.allowCents
            )
        }
    }

    /**
     * CancelGratuity follows a CancelTransaction that turned WaitingForGratuity into
     * CancelGratuityRequested; mutate then sends 1030. An id mismatch throws while connected.
     */
    private fun reduce(
        state: ReaderState,
        gratuity: Action.CancelGratuity
    ): ReaderState = when (state) {
        is State.CancelGratuityRequested -> if (state.transaction.id == gratuity.id) State.CancelingGratuity(
            state.info,
            state.stats,
            state.configuration,
            state.transaction,
            state.requestType,
            state.maxPercentage,
            state.allowCents,
            gratuity.reason
        ) else throwIfConnected(state, gratuity)
        else -> throwIfConnected(state, gratuity)
    }

    /**
     * A gratuity failure declines the transaction from TransactionStarted or GratuityProvided with
     * the same id.
     */
    private fun reduce(
        state: ReaderState,
        gratuity: Action.FailGratuity
    ): ReaderState = when {
        state is State.TransactionStarted && state.transaction.id == gratuity.id -> State.TransactionDeclined(
            state.info,
            state.stats,
            state.configuration,
            state.transaction,
            null,
            gratuity.reason
        )
        state is State.GratuityProvided && state.transaction.id == gratuity.id -> State.TransactionDeclined(
            state.info,
            state.stats,
            state.configuration,
            state.transaction,
            null,
            gratuity.reason
        )
        else -> throwIfConnected(state, gratuity)
    }

    /**
     * Each listed stage, GratuityTypeNotSupported included, moves to HasGratuityValue with the
     * updated transaction, so the payment continues without a tip prompt.
     */
    private fun reduce(
        state: ReaderState,
        value: Action.SetGratuityValue
    ): ReaderState = when {
        state is State.TransactionStarted && state.transaction.id == value.transaction.id -> State.HasGratuityValue(
            state.info,
            state.stats,
            state.configuration,
            value.transaction
        )
        state is State.GratuityProvided && state.transaction.id == value.transaction.id -> State.HasGratuityValue(
            state.info,
            state.stats,
            state.configuration,
            value.transaction
        )
        state is State.GratuityTypeNotSupported && state.transaction.id == value.transaction.id -> State.HasGratuityValue(
            state.info,
            state.stats,
            state.configuration,
            value.transaction
        )
        else -> throwIfConnected(state, value)
    }

    /**
     * Invalid tip input shows an error from GratuityProvided. The display reply then leads to
     * GratuityErrorMessageShown, from which RequestGratuity can ask again.
     */
    private fun reduce(
        state: ReaderState,
        message: Action.ShowGratuityErrorMessage
    ): ReaderState = when {
        state is State.GratuityProvided && state.transaction.id == message.id -> State.ShowingGratuityErrorMessage(
            state.info,
            state.stats,
            state.configuration,
            state.transaction,
            state.requestType,
            state.maxPercentage,
            state.allowCents,
            message.error,
            message.message
        )
        else -> throwIfConnected(state, message)
    }

    /**
     * An installment failure declines from HasGratuityValue or WaitingForInstallment with the same
     * id.
     */
    private fun reduce(
        state: ReaderState,
        installment: Action.FailInstallment
    ): ReaderState = when {
        state is State.HasGratuityValue && state.transaction.id == installment.id -> State.TransactionDeclined(
            state.info,
            state.stats,
            state.configuration,
            state.transaction,
            null,
            installment.reason
        )
        state is State.WaitingForInstallment && state.transaction.id == installment.id -> State.TransactionDeclined(
            state.info,
            state.stats,
            state.configuration,
            state.transaction,
            null,
            installment.reason
        )
        else -> throwIfConnected(state, installment)
    }

    /**
     * The failure slot starts null; a CancelTransaction during the message fills it, and
     * onDisplayText then declines.
     */
    private fun reduce(
        state: ReaderState,
        installment: Action.WaitForInstallment
    ): ReaderState = when {
        state is State.HasGratuityValue && state.transaction.id == installment.id -> State.ShowingWaitingForInstallmentMessage(
            state.info,
            state.stats,
            state.configuration,
            state.transaction,
            installment.options,
            installment.message,
            null
        )
        else -> throwIfConnected(state, installment)
    }

    /**
     * The chosen option is stored, and SetFinalAmount moves on from InstallmentSelected.
     */
    private fun reduce(
        state: ReaderState,
        installment: Action.SelectInstallment
    ): ReaderState = when {
        state is State.WaitingForInstallment && state.transaction.id == installment.id -> State.InstallmentSelected(
            state.info,
            state.stats,
            state.configuration,
            state.transaction,
            installment.option
        )
        else -> throwIfConnected(state, installment)
    }

    /**
     * Both the no-installment and installment paths reach HasFinalAmount, the only state that
     * accepts the descriptor batch.
     */
    private fun reduce(
        state: ReaderState,
        amount: Action.SetFinalAmount
    ): ReaderState = when {
        state is State.HasGratuityValue && state.transaction.id == amount.transaction.id -> State.HasFinalAmount(
            state.info,
            state.stats,
            state.configuration,
            amount.transaction
        )
        state is State.InstallmentSelected && state.transaction.id == amount.transaction.id -> State.HasFinalAmount(
            state.info,
            state.stats,
            state.configuration,
            amount.transaction
        )
        else -> throwIfConnected(state, amount)
    }

    /**
     * The init command is built now, with its sequence, and kept in the state. mutate first
     * queries card status, and onCardStatus then moves to TransactionInitializing, whose mutate
     * sends the init command.
     */
    private fun reduce(
        state: ReaderState,
        transaction: Action.InitTransaction,
    ): ReaderState = when (state) {
        is State.HasDescriptors -> State.TransactionFetchingCardState(
            state.info,
            state.stats,
            state.configuration,
            state.transaction,
            state.descriptors,
            transaction.context,
            transaction.command.toCroneCommand(sequence.nextValue())
        )
        else -> throwIfConnected(state, transaction)
    }

    /**
     * Authorization is requested for TransactionConfirmedByReader with the same id, carrying the
     * config and the reader responses.
     */
    private fun reduce(
        state: ReaderState,
        auth: Action.RequestAuth,
    ): ReaderState = when (state) {
        is State.TransactionConfirmedByReader -> if (state.transaction.id == auth.id) State.TransactionAuthRequired(
            state.info,
            state.stats,
            state.configuration,
            state.transaction,
            auth.config,
            auth.response
        ) else throwIfConnected(state, auth)
        else -> throwIfConnected(state, auth)
    }

    /**
     * Validation after the reader's completion starts from TransactionCanceledByReader with the
     * same id, with the reader still attached.
     */
    private fun reduce(
        state: ReaderState,
        validation: Action.RequestValidation,
    ): ReaderState = when (state) {
        is State.TransactionCanceledByReader -> {
            if (state.transaction.id == validation.id) {
                State.TransactionValidating(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction,
                    validation.config,
                    validation.response,
                    false
                )
            } else throwIfConnected(state, validation)
        }
        else -> throwIfConnected(state, validation)
    }

    /**
     * Only a Sleeping reader wakes, keeping the cn value the transport reported.
     */
    private fun reduce(
        state: ReaderState,
        up: Action.WakeUp
    ): ReaderState = when (state) {
        is State.Sleeping -> State.WakingUp(state.cnValue)
        else -> state
    }

    /**
     * mutate sends the chain over Bluetooth on entering AwaitingAwake; the following Connected
     * report leads to Unauthorized.
     */
    private fun reduce(
        state: ReaderState,
        chain: Action.SendWakeupChain
    ): ReaderState = when (state) {
        is State.WakingUp -> State.AwaitingAwake(chain.data)
        else -> throwIfConnected(state, chain)
    }

    /**
     * An init failure declines the transaction either before the init command was built or after
     * its reply reported failure.
     */
    private fun reduce(
        state: ReaderState,
        failed: Action.InitTransactionFailed
    ): ReaderState = when (state) {
        is State.HasDescriptors -> State.TransactionDeclined(
            state.info,
            state.stats,
            state.configuration,
            state.transaction,
            null,
            failed.reason
        )
        is State.TransactionInitializationFailed -> State.TransactionDeclined(
            state.info,
            state.stats,
            state.configuration,
            state.transaction,
            null,
            failed.reason
        )
        else -> throwIfConnected(state, failed)
    }

    /**
     * A batch for another transaction is ignored rather than thrown. TransactionAuthCanceled,
     * reached through a non-zero 1154, goes to validation with its stored reply as the response.
     * AuthRequired and a sent fast contactless request start the batch with empty results and
     * events.
     */
    private fun reduce(
        state: ReaderState,
        batch: Action.TransactionAuthorizerBatch,
    ): ReaderState = when (state) {
        is State.TransactionAuthCanceled -> if (state.transaction.id == batch.id) {
            State.TransactionValidating(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                batch.transactionConfig,
                listOf(state.event.rawData()),
                false
            )
        } else state
        is State.TransactionAuthRequired -> if (state.transaction.id == batch.id) {
            State.TransactionAuthBatch(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                batch.transactionConfig,
                batch.commands,
                emptyList(),
                emptyList(),
                batch.approvedPayload,
                batch.declinedPayload
            )
        } else state
        is State.TransactionAuthFastContactlessRequestSent -> if (state.transaction.id == batch.id) {
            State.TransactionAuthBatch(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                batch.transactionConfig,
                batch.commands,
                emptyList(),
                emptyList(),
                batch.approvedPayload,
                batch.declinedPayload
            )
        } else state
        else -> state
    }

    /**
     * Each authorizer command moves Batch or Standby to Waiting; the stored builder gets its
     * sequence when mutate sends it.
     */
    private fun reduce(
        state: ReaderState,
        command: Action.TransactionAuthorizerRunCommand,
    ): ReaderState = when (state) {
        is State.TransactionAuthBatch -> State.TransactionAuthBatchWaiting(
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
            state.declinedPayload
        )
        is State.TransactionAuthBatchStandby -> State.TransactionAuthBatchWaiting(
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
            state.declinedPayload
        )
        else -> throwIfConnected(state, command)
    }


    /**
     * Decides how an authorization failure ends for the matching transaction, and ignores other
     * transactions. Fast contactless states detached from the reader fail detached, and mutate
     * follows that with a transport disconnect. Stopped transactions and held approvals are
     * declined. Anything still working with the reader is canceled through TransactionCanceling,
     * whose mutate sends 1027.
     */
    private fun reduce(
        state: ReaderState,
        failed: Action.TransactionAuthorizerFailed,
    ): ReaderState = if (state is TransactionAuthorizerState &&
        state.transaction.id == failed.id
    ) {
        when {
            state is State.TransactionAuthFastContactlessRequestSent && state.isDetachedFromReader ->
                State.TransactionFailedDetachedFromReader(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    reason = failed.reason,
                )

            state is State.TransactionAuthFastContactlessRequestSent && state.isTxStopped ->
                State.TransactionDeclined(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    reason = failed.reason,
                )

            state is State.TransactionAuthFastContactlessRequestSent ->
                when {
                    // With sendAbort set the canceling state gets showFailureMessage = false and keeps
                    // transactionConfig. Without it the state gets showFailureMessage = true and
                    // transactionConfig is cleared to null.
                    failed.sendAbort -> State.TransactionCanceling(
                        info = state.info,
                        stats = state.stats,
                        configuration = state.configuration,
                        transaction = state.transaction,
                        reason = failed.reason,
                        showFailureMessage = false,
                        transactionConfig = state.transactionConfig,
                    )
                    else -> State.TransactionCanceling(
                        info = state.info,
                        stats = state.stats,
                        configuration = state.configuration,
                        transaction = state.transaction,
                        reason = failed.reason,
                        showFailureMessage = true,
                        transactionConfig = null,
                    )
                }

            state is State.TransactionAuthFastContactlessApproveOnHold && state.isDetachedFromReader ->
                State.TransactionFailedDetachedFromReader(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    reason = failed.reason,
                )

            state is State.TransactionAuthFastContactlessApproveOnHold ->
                State.TransactionDeclined(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    reason = failed.reason,
                )

            state is State.TransactionAuthFastContactlessApproved && state.isDetachedFromReader ->
                State.TransactionFailedDetachedFromReader(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    reason = failed.reason,
                )

            state is State.TransactionAuthFastContactlessApproved ->
                State.TransactionDeclined(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    reason = failed.reason,
                )

            // && binds tighter than ||, so this reads as: AuthRequired and stopped, or
            // AuthCanceled in any case.
            state is State.TransactionAuthRequired && state.isTxStopped ||
                state is State.TransactionAuthCanceled ->
                State.TransactionDeclined(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    reason = failed.reason,
                )

            else ->
                State.TransactionCanceling(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    reason = failed.reason,
                    showFailureMessage = true,
                )
        }
    } else {
        state
    }

    /**
     * On a fast contactless failure, detached states fail detached and every other authorizer
     * state of this transaction is declined; other transactions are ignored.
     */
    private fun reduce(
        state: ReaderState,
        failed: Action.TransactionAuthorizerFastContactlessFailed,
    ): ReaderState = if (state is TransactionAuthorizerState && state.transaction.id == failed.id) {
        when {
            state is State.TransactionAuthFastContactlessDeclined && state.isDetachedFromReader ->
                State.TransactionFailedDetachedFromReader(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    reason = failed.reason,
                )

            state is State.TransactionAuthFastContactlessApproveOnHold && state.isDetachedFromReader ->
                State.TransactionFailedDetachedFromReader(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    reason = failed.reason,
                )

            state is State.TransactionAuthFastContactlessApproved && state.isDetachedFromReader ->
                State.TransactionFailedDetachedFromReader(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    reason = failed.reason,
                )

            else -> State.TransactionDeclined(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                reason = failed.reason,
            )
        }
    } else {
        state
    }

    /**
     * Ends the batch from Batch or Standby, which makes mutate replay the buffered events. A
     * repeated BatchDone, or one arriving during online PIN entry, is ignored.
     */
    private fun reduce(
        state: ReaderState,
        done: Action.TransactionAuthorizerBatchDone,
    ): ReaderState = when {
        state is State.TransactionAuthBatch ->
            State.TransactionAuthBatchDone(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
            )

        state is State.TransactionAuthBatchStandby ->
            State.TransactionAuthBatchDone(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
            )

        state is State.OnlinePinEntrance -> state
        state is State.TransactionAuthBatchDone -> state
        else -> throwIfConnected(state, done)
    }

    /**
     * Accepted only from TransactionAuthRequired with the same id; the stopped flag is carried
     * over and checked later by TransactionAuthorizerFailed.
     */
    private fun reduce(
        state: ReaderState,
        request: Action.TransactionAuthorizerFastContactLessRequest,
    ): ReaderState = if (state is State.TransactionAuthRequired &&
        state.transaction.id == request.id
    ) {
        State.TransactionAuthFastContactlessRequestSent(
            info = state.info,
            stats = state.stats,
            configuration = state.configuration,
            transaction = state.transaction,
            transactionConfig = state.transactionConfig,
            isTxStopped = state.isTxStopped,
        )
    } else {
        state
    }

    /**
     * A fast contactless command failure for the same transaction ends detached, with the abort
     * reason.
     */
    private fun reduce(
        state: ReaderState,
        abort: Action.TransactionAuthorizerFastContactlessAbort,
    ) = when {
        state is TransactionAuthorizerState.FastContactlessCommandFailed && state.transaction.id == abort.id ->
            State.TransactionFailedDetachedFromReader(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                reason = abort.failureReason,
            )

        else -> state
    }

    /**
     * After the approved message failed on a fast contactless transaction, the transaction
     * completes detached with the approved payload, and mutate then disconnects.
     */
    private fun reduce(
        state: ReaderState,
        reader: Action.TransactionAuthorizerFcCompletedDetachedFromReader,
    ): ReaderState = if (state is TransactionAuthorizerState.FastContactlessDisplayApprovedMessageFailed &&
        state.transaction.id == reader.id
    ) {
        State.TransactionCompletedDetachedFromReader(
            info = state.info,
            stats = state.stats,
            configuration = state.configuration,
            transaction = state.transaction,
            transactionConfig = state.transactionConfig,
            payload = reader.approvedPayload,
        )
    } else {
        state
    }

    /**
     * An approval arriving mid-batch is held, still attached to the reader, until the 1154 event
     * releases it. Entering the hold from Batch or Standby makes mutate replay the buffered
     * events.
     */
    private fun reduce(
        state: ReaderState,
        hold: Action.TransactionAuthorizerFastContactlessApproveOnHold,
    ): ReaderState = when {
        state is State.TransactionAuthBatch ->
            State.TransactionAuthFastContactlessApproveOnHold(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                approvedPayload = hold.approvedPayload,
                isDetachedFromReader = false,
            )

        state is State.TransactionAuthBatchStandby ->
            State.TransactionAuthFastContactlessApproveOnHold(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                approvedPayload = hold.approvedPayload,
                isDetachedFromReader = false,
            )

        state is State.OnlinePinEntrance -> state
        state is State.TransactionAuthFastContactlessApproveOnHold -> state
        else -> throwIfConnected(state, hold)
    }

    /**
     * A decline is held the same way as an approval.
     */
    private fun reduce(
        state: ReaderState,
        hold: Action.TransactionAuthorizerFastContactlessDeclinedOnHold,
    ): ReaderState = when {
        state is State.TransactionAuthBatch ->
            State.TransactionAuthFastContactlessDeclinedOnHold(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                declinedPayload = hold.declinedPayload,
                isDetachedFromReader = false,
            )

        state is State.TransactionAuthBatchStandby ->
            State.TransactionAuthFastContactlessDeclinedOnHold(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                declinedPayload = hold.declinedPayload,
                isDetachedFromReader = false,
            )

        state is State.OnlinePinEntrance -> state
        state is State.TransactionAuthFastContactlessDeclinedOnHold -> state

        else -> throwIfConnected(state, hold)
    }

    /**
     * A declined fast contactless transaction restarts from HasFinalAmount with the new
     * transaction info, so descriptor fetching runs again; when detached it fails instead.
     */
    private fun reduce(
        state: ReaderState,
        restart: Action.TransactionAuthorizerFastContactlessRestart,
    ) = when {
        state is State.TransactionAuthFastContactlessDeclined &&
            state.transaction.id == restart.transaction.id ->
            when {
                state.isDetachedFromReader ->
                    State.TransactionFailedDetachedFromReader(
                        info = state.info,
                        stats = state.stats,
                        configuration = state.configuration,
                        transaction = state.transaction,
                        transactionConfig = state.transactionConfig,
                        reason = restart.failureReason,
                    )

                else ->
                    State.HasFinalAmount(
                        info = state.info,
                        stats = state.stats,
                        configuration = state.configuration,
                        transaction = restart.transaction,
                    )
            }

        else -> state
    }

    /**
     * Carries the detached flag into TransactionValidated, where TransactionApproved later reads
     * it.
     */
    private fun reduce(
        state: ReaderState,
        validated: Action.SetTransactionValidated,
    ): ReaderState = if (state is State.TransactionValidating && state.transaction.id == validated.id) {
        State.TransactionValidated(
            info = state.info,
            stats = state.stats,
            configuration = state.configuration,
            transaction = state.transaction,
            transactionConfig = state.transactionConfig,
            payload = validated.payload,
            isDetachedFromReader = state.isDetachedFromReader,
        )
    } else {
        state
    }

    /**
     * Same restart rule as the fast contactless decline, starting from TransactionValidating.
     */
    private fun reduce(
        state: ReaderState,
        restart: Action.TransactionValidationRestart,
    ) = when {
        state is State.TransactionValidating && state.transaction.id == restart.transaction.id ->
            when {
                state.isDetachedFromReader ->
                    State.TransactionFailedDetachedFromReader(
                        info = state.info,
                        stats = state.stats,
                        configuration = state.configuration,
                        transaction = state.transaction,
                        transactionConfig = state.transactionConfig,
                        reason = restart.failureReason,
                    )

                else ->
                    State.HasFinalAmount(
                        info = state.info,
                        stats = state.stats,
                        configuration = state.configuration,
                        transaction = restart.transaction,
                    )
            }

        else -> state
    }

    /**
     * Signature collection follows validation or fast contactless approval; mutate shows the
     * prompt on entry.
     */
    private fun reduce(
        state: ReaderState,
        signature: Action.TransactionRequireSignature,
    ): ReaderState = when {
        state is State.TransactionValidated ->
            State.SignatureCollecting(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                merchantInfo = signature.merchantInfo,
                payload = signature.payload,
                message = signature.message,
            )

        state is State.TransactionAuthFastContactlessApproved ->
            State.SignatureCollecting(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                merchantInfo = signature.merchantInfo,
                payload = signature.payload,
                message = signature.message,
            )

        else -> throwIfConnected(state, signature)
    }

    /**
     * Stores the collected signature with the reader still attached; an id mismatch is ignored.
     */
    private fun reduce(
        state: ReaderState,
        collected: Action.TransactionSignatureCollected,
    ): ReaderState = if (state is State.SignatureCollecting && state.transaction.id == collected.id) {
        State.SignatureCollected(
            info = state.info,
            stats = state.stats,
            configuration = state.configuration,
            transaction = state.transaction,
            transactionConfig = state.transactionConfig,
            merchantInfo = state.merchantInfo,
            payload = state.payload,
            signature = collected.signature,
            isDetachedFromReader = false,
        )
    } else {
        state
    }

    /**
     * Any signature collector state of the same transaction declines.
     */
    private fun reduce(
        state: ReaderState,
        failed: Action.TransactionSignatureFailed,
    ): ReaderState = if (state is TransactionSignatureCollectorState && state.transaction.id == failed.id) {
        State.TransactionDeclined(
            info = state.info,
            stats = state.stats,
            configuration = state.configuration,
            transaction = state.transaction,
            transactionConfig = state.transactionConfig,
            reason = failed.reason,
        )
    } else {
        state
    }

    /**
     * A validation failure fails detached when the link was lost, and declines otherwise.
     */
    private fun reduce(
        state: ReaderState,
        failed: Action.SetValidationFailed,
    ) = when {
        state is State.TransactionValidating && state.transaction.id == failed.id ->
            when {
                state.isDetachedFromReader ->
                    State.TransactionFailedDetachedFromReader(
                        info = state.info,
                        stats = state.stats,
                        configuration = state.configuration,
                        transaction = state.transaction,
                        transactionConfig = state.transactionConfig,
                        reason = failed.reason,
                    )

                else ->
                    State.TransactionDeclined(
                        info = state.info,
                        stats = state.stats,
                        configuration = state.configuration,
                        transaction = state.transaction,
                        transactionConfig = state.transactionConfig,
                        reason = failed.reason,
                    )
            }

        else -> state
    }

    /**
     * The post-approval card status query starts only after the approved message was shown.
     */
    private fun reduce(
        state: ReaderState,
        status: Action.GetCardStatus,
    ): ReaderState = if (state is State.ApprovedMessageShown &&
        state.transaction.id == status.transactionId
    ) {
        State.WaitingCardStatus(
            info = state.info,
            stats = state.stats,
            configuration = state.configuration,
            transaction = state.transaction,
            transactionConfig = state.transactionConfig,
            payload = state.payload,
        )
    } else {
        state
    }

    /**
     * Accepted from any CardStatus state of the same transaction; mutate sends the carried
     * command.
     */
    private fun reduce(
        state: ReaderState,
        message: Action.ShowRemoveCardMessage,
    ): ReaderState = if (state is CardStatus && state.transaction.id == message.command.transactionId) {
        State.ShowingRemoveCardMessage(
            info = state.info,
            stats = state.stats,
            configuration = state.configuration,
            transaction = state.transaction,
            transactionConfig = state.transactionConfig,
            payload = state.payload,
            command = message.command,
        )
    } else {
        state
    }

    /**
     * A removal confirmation finishes card removal from the status, approved-shown or
     * remove-message states.
     */
    private fun reduce(
        state: ReaderState,
        card: Action.RemoveCard,
    ): ReaderState = when {
        state is State.CardPresentStatus && state.transaction.id == card.transactionId ->
            State.CardIsRemoved(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                payload = state.payload,
            )

        state is State.ApprovedMessageShown && state.transaction.id == card.transactionId ->
            State.CardIsRemoved(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                payload = state.payload,
            )

        state is State.RemoveCardMessageShown && state.transaction.id == card.transactionId ->
            State.CardIsRemoved(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                payload = state.payload,
            )

        else -> state
    }

    /**
     * Accepted only from TransactionApproved with the same id.
     */
    private fun reduce(
        state: ReaderState,
        message: Action.ShowApprovedMessage,
    ): ReaderState = if (state is State.TransactionApproved && state.transaction.id == message.transactionId) {
        // isFastContactlessTx is carried over, so only fast contactless transactions ask for a
        // batch update when the approved message is displayed.
        State.DisplayApprovedMessage(
            info = state.info,
            stats = state.stats,
            configuration = state.configuration,
            transaction = state.transaction,
            transactionConfig = state.transactionConfig,
            payload = state.payload,
            message = message.message,
            isFastContactlessTx = state.isFastContactlessTx,
        )
    } else {
        state
    }


    /**
     * The SetReady that follows configuration reports readiness to DatecsV2CrashHub with the
     * peripheral address before switching. From WaitingForAmount the switch happens without that
     * call.
     */
    private fun reduce(state: ReaderState, ready: Action.SetReady): ReaderState = when (state) {
        is State.Configured -> {
            DatecsV2CrashHub.onReaderReady(peripheral.address)
            State.SwitchingToReady(state.info, state.stats, state.configuration, ready.message)
        }
        is State.WaitingForAmount -> State.SwitchingToReady(state.info, state.stats, state.configuration, ready.message)
        is State.SwitchingToReady,
        is State.SwitchingToWaitingForAmount,
        -> state
        else -> throwIfConnected(state, ready)
    }

    /**
     * Switches from Configured or Ready; repeated switches are absorbed.
     */
    private fun reduce(state: ReaderState, amount: Action.SetWaitingForAmount): ReaderState = when (state) {
        is State.Configured -> State.SwitchingToWaitingForAmount(state.info, state.stats, state.configuration, amount.message)
        is State.Ready -> State.SwitchingToWaitingForAmount(state.info, state.stats, state.configuration, amount.message)
        is State.SwitchingToReady,
        is State.SwitchingToWaitingForAmount,
        -> state
        else -> throwIfConnected(state, amount)
    }

    private fun reduce(state: ReaderState, transaction: Action.CancelTransaction): ReaderState {
        // Only the transaction the action refers to can be canceled
        if (state !is TransactionReaderStates || state.transaction.id != transaction.transactionId) return state
        // Early stages such as TransactionStarted, HasDescriptors and GratuityTypeNotSupported
        // decline at once and pass true as showFailureMessage. Stages awaiting a reply keep their
        // type and store the reason, as scheduledFailure or failure, for the reply handler.
        // WaitingForGratuity and FetchDescriptorsBatch move to their own cancel states.
        // Initialized and message stages cancel on the reader through TransactionCanceling, and
        // PIN stages through the canceled-by-app states. Signature collection becomes
        // SignatureCanceled, and any other transaction state ignores the cancel.
        return when (state) {
            is State.TransactionStarted -> State.TransactionDeclined(state.info, state.stats, state.configuration, state.transaction, null, transaction.reason, true)
            is State.ShowingWaitingForInstallmentMessage -> State.ShowingWaitingForInstallmentMessage(state.info, state.stats, state.configuration, state.transaction, state.options, state.message, transaction.reason)
            is State.WaitingForInstallment -> State.TransactionDeclined(state.info, state.stats, state.configuration, state.transaction, null, transaction.reason)
            is State.FetchDescriptorsBatch -> State.FetchDescriptorsCanceled(state.info, state.stats, state.configuration, state.transaction, transaction.reason)
            is State.HasDescriptors -> State.TransactionDeclined(state.info, state.stats, state.configuration, state.transaction, null, transaction.reason, true)
            is State.WaitingForGratuity -> State.CancelGratuityRequested(state.info, state.stats, state.configuration, state.transaction, state.requestType, state.maxPercentage, state.allowCents, transaction.reason)
            is State.ShowingGratuityErrorMessage -> State.ShowingGratuityErrorMessage(state.info, state.stats, state.configuration, state.transaction, state.requestType, state.maxPercentage, state.allowCents, state.error, state.message, transaction.reason)
            is State.GratuityErrorMessageShown -> State.TransactionDeclined(state.info, state.stats, state.configuration, state.transaction, null, transaction.reason, true)
            is State.TransactionFetchingCardState -> State.TransactionFetchingCardState(state.info, state.stats, state.configuration, state.transaction, state.descriptors, state.context, state.command, transaction.reason)
            is State.TransactionInitializing -> State.TransactionInitializing(state.info, state.stats, state.configuration, state.transaction, state.descriptors, state.context, state.command, transaction.reason)
            is State.TransactionInitialized -> State.TransactionCanceling(state.info, state.stats, state.configuration, state.transaction, transaction.reason, false)
            is State.TransactionMessageFromReader -> State.TransactionCanceling(state.info, state.stats, state.configuration, state.transaction, transaction.reason, false)
            is State.PinEntrance -> State.PinEntranceCanceledByApp(state.info, state.stats, state.configuration, state.transaction, state.digits, state.descriptors, state.context)
            is State.OnlinePinEntrance -> State.OnlinePinEntranceCanceledByApp(state.info, state.stats, state.configuration, state.transaction, state.digits, state.transactionConfig)
            is State.SignatureCollecting -> State.SignatureCanceled(state.info, state.stats, state.configuration, state.transaction, state.transactionConfig, state.merchantInfo, state.payload)
            is State.GratuityTypeNotSupported -> State.TransactionDeclined(state.info, state.stats, state.configuration, state.transaction, null, transaction.reason, true)
            else -> state
        }
    }

    /**
     * Matches ShowingApprovedMessage or any approved reader state of the same transaction.
     */
    private fun reduce(state: ReaderState, ready: Action.SetApprovedMessageShown): ReaderState = when (state) {
        is State.ShowingApprovedMessage -> when {
            state.transaction.id == ready.transactionId -> State.ApprovedMessageShown(state.info, state.stats, state.configuration, state.transaction, state.transactionConfig, state.payload)
            else -> state
        }
        is TransactionReaderStates.Approved -> when {
            state.transaction.id == ready.transactionId -> State.ApprovedMessageShown(state.info, state.stats, state.configuration, state.transaction, state.transactionConfig, state.payload)
            else -> state
        }
        else -> state
    }

    /**
     * With showFailureMessage false the cancel text is skipped and the state goes straight to
     * PaymentCanceledMessageShown.
     */
    private fun reduce(state: ReaderState, message: Action.ShowPaymentCanceledMessage): ReaderState = when (state) {
        is State.TransactionDeclined -> when {
            state.transaction.id == message.transactionId -> when {
                state.showFailureMessage -> State.ShowingPaymentCanceledMessage(state.info, state.stats, state.configuration, state.transaction, state.reason, message.message)
                else -> State.PaymentCanceledMessageShown(state.info, state.stats, state.configuration, state.transaction, state.reason)
            }
            else -> state
        }
        else -> state
    }

    /**
     * The thank-you message follows card removal for the same transaction.
     */
    private fun reduce(state: ReaderState, message: Action.ShowThankYouMessage): ReaderState = when (state) {
        is State.CardIsRemoved -> when {
            state.transaction.id == message.transactionId -> State.ShowingThankYouMessage(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                state.transactionConfig,
                state.payload,
                message.message
            )
            else -> state
        }
        else -> state
    }

    /**
     * Approval follows validation, signature, or fast contactless approval, and the detached flag
     * is kept. Only the fast contactless branch passes the extra true.
     */
    private fun reduce(state: ReaderState, approved: Action.TransactionApproved): ReaderState = when (state) {
        is State.TransactionValidated -> when {
            state.transaction.id == approved.id -> State.TransactionApproved(state.info, state.stats, state.configuration, state.transaction, state.transactionConfig, approved.payload, state.isDetachedFromReader)
            else -> state
        }
        is State.SignatureCollected -> when {
            state.transaction.id == approved.id -> State.TransactionApproved(state.info, state.stats, state.configuration, state.transaction, state.transactionConfig, approved.payload, state.isDetachedFromReader)
            else -> state
        }
        is State.TransactionAuthFastContactlessApproved -> when {
            state.transaction.id == approved.id -> State.TransactionApproved(state.info, state.stats, state.configuration, state.transaction, state.transactionConfig, approved.payload, state.isDetachedFromReader, true)
            else -> state
        }
        else -> throwIfConnected(state, approved)
    }

    /**
     * Completion ends both the thank-you path and the canceled-message path in
     * TransactionCompleted. From TransactionApproved only a detached transaction completes, into
     * TransactionCompletedDetachedFromReader; an attached one throws whether or not the reader is
     * connected.
     */
    private fun reduce(state: ReaderState, transaction: Action.CompleteTransaction): ReaderState = when (state) {
        is State.ThankYouMessageShown -> when {
            state.transaction.id == transaction.transactionId -> State.TransactionCompleted(state.info, state.stats, state.configuration, state.transaction)
            else -> state
        }
        is State.PaymentCanceledMessageShown -> when {
            state.transaction.id == transaction.transactionId -> State.TransactionCompleted(state.info, state.stats, state.configuration, state.transaction)
            else -> state
        }
        is State.TransactionApproved -> when {
            state.transaction.id == transaction.transactionId -> when {
                state.isDetachedFromReader -> State.TransactionCompletedDetachedFromReader(state.info, state.stats, state.configuration, state.transaction, state.transactionConfig, state.payload)
                else -> throw UnexpectedActionForState(state, transaction)
            }
            else -> state
        }
        else -> state
    }

    /**
     * Stopping a completed transaction reruns the post-setup stats refresh: device info, then card
     * status, then Configured.
     */
    private fun reduce(state: ReaderState, transaction: Action.StopTransaction): ReaderState = when (state) {
        is State.TransactionCompleted -> State.FetchingBatteryStats(state.info, state.configuration, state.stats)
        else -> throwIfConnected(state, transaction)
    }

    /**
     * An update may start only from Configured.
     */
    private fun reduce(state: ReaderState, updating: Action.SetUpdating): ReaderState = when (state) {
        is State.Configured -> State.SwitchingToUpdating(state.info, state.stats, state.configuration, updating.message)
        else -> throwIfConnected(state, updating)
    }

    /**
     * InProgress is set only while the update status is Preparing, and it starts with empty
     * results; other UpdateStarted statuses ignore the action.
     */
    private fun reduce(state: ReaderState, progress: Action.UpdateSetInProgress): ReaderState = when (state) {
        is ReaderState.Updating -> when (state) {
            is State.UpdateStarted -> when (state.stats.updateStatus) {
                is DatecsSoftwareUpdater.Status.Preparing -> {
                    val inProgress = DatecsSoftwareUpdater.Status.InProgress(emptyList(), progress.commands, progress.context)
                    State.UpdateStarted(state.info, state.stats.copy(updateStatus = inProgress), state.configuration)
                }
                else -> state
            }
            else -> throwIfConnected(state, progress)
        }
        else -> state
    }

    /**
     * Only UpdateStarted fails; other update states ignore the action.
     */
    private fun reduce(state: ReaderState, failed: Action.UpdateSetFailed): ReaderState = when (state) {
        is ReaderState.Updating -> when (state) {
            is State.UpdateStarted -> State.UpdateFailed(state.info, state.stats, state.configuration, failed.error)
            is UpdateReaderStates -> state
            else -> throwIfConnected(state, failed)
        }
        else -> state
    }

    /**
     * Restart from UpdateFailed returns to UpdateStarted; from UpdateStarted while Preparing it
     * rebuilds the same state.
     */
    private fun reduce(state: ReaderState, restart: Action.UpdateRestart): ReaderState = when (state) {
        is State.UpdateStarted -> when (state.stats.updateStatus) {
            is DatecsSoftwareUpdater.Status.Preparing -> State.UpdateStarted(state.info, state.stats, state.configuration)
            else -> state
        }
        is State.UpdateFailed -> State.UpdateStarted(state.info, state.stats, state.configuration)
        else -> state
    }

    private fun reduce(state: ReaderState, batch: Action.UpdateSetBatch): ReaderState = when (state) {
        is ReaderState.Updating -> when (state) {
            is State.UpdateStarted -> State.UpdateBatch(state.info, state.stats, state.configuration)
            else -> throwIfConnected(state, batch)
        }
        else -> state
    }

    /**
     * Each update command runs from UpdateBatch; mutate sends it, and onUpdateBatchResponse
     * returns to UpdateBatch.
     */
    private fun reduce(state: ReaderState, action: Action.UpdateRunCommand): ReaderState =
        if (state !is ReaderState.Updating) state
        else if (state !is State.UpdateBatch) throwIfConnected(state, action)
        else State.UpdateBatching(state.info, state.stats, state.configuration, action.command)

    /**
     * The reboot also starts from UpdateBatch.
     */
    private fun reduce(state: ReaderState, action: Action.UpdateSetRebooting): ReaderState =
        if (state !is ReaderState.Updating) state
        else if (state !is State.UpdateBatch) throwIfConnected(state, action)
        else State.UpdateRebooting(state.info, state.stats, state.configuration, action.command)

    /**
     * Reconnect follows UpdateApplying, which DisconnectTransport sets when the reboot drops the
     * link.
     */
    private fun reduce(state: ReaderState, action: Action.UpdateReconnect): ReaderState =
        if (state !is ReaderState.Updating) state
        else if (state !is State.UpdateApplying) throwIfConnected(state, action)
        else State.UpdateReconnecting(state.info, state.stats, state.configuration)

    /**
     * A reboot that times out drops the link.
     */
    private fun reduce(state: ReaderState, action: Action.UpdateRebootTimeout): ReaderState =
        if (state !is UpdateReaderStates.Rebooting) state
        else State.Disconnecting

    /**
     * Continuing after a reader message returns to TransactionInitialized with the updated
     * transaction.
     */
    private fun reduce(state: ReaderState, action: Action.UpdateTransaction): ReaderState =
        if (state !is State.TransactionMessageFromReader) state
        else State.TransactionInitialized(
            state.info,
            state.stats,
            state.configuration,
            action.transaction,
            state.descriptors,
            state.context
        )

    /**
     * Inputs to reduce. Most subclasses override toString so the transition log in action shows a
     * name, plus a transaction id where one is given, instead of payload contents.
     */
    sealed class Action {
        object Connect : Action() {
            override fun toString(): String = "Connect"
        }

        object Connected : Action() {
            override fun toString(): String = "Connected"
        }

        // cnData is the transport's value, kept by Sleeping and then WakingUp.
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

        // Wraps the commands that command does not map itself.
        class Request(val command: ReaderCommand) : Action() {
            override fun toString(): String = "Request"
        }

        // request is the command that was sent, or null for unsolicited replies and replayed
        // events; batch reducers do not match a null request.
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
        ) :
            Action() {
            override fun toString(): String = "StartConfiguration"
        }

        class ConfigurationBatch(val commands: List<ParametrisedCommand.Builder>, val context: String) :
            Action() {
            override fun toString(): String = "ConfigurationBatch"
        }

        class ConfigurationBatchResult(
            val result: List<ByteArray>,
            val context: String
        ) : Action() {
            override fun toString(): String = "ConfigurationBatchResult"
        }

        class FinishConfigurationCommand(
            val namedCommands: Map<String, NamedCommand>,
            val softwareUpdate: ReaderSoftwareUpdate,
            val pinByPassSupport: PinByPassSupported
        ) : Action() {
            override fun toString(): String = "FinishConfigurationCommand"
        }

        class ConfigurationFailed(val error: ReaderConfigurator.Error, val message: String) :
            Action() {
            override fun toString(): String = "ConfigurationFailed"
        }

        class ConfigurationDone(val configuration: ReaderConfiguration) : Action() {
            override fun toString(): String = "ConfigurationDone"
        }

        object SetNotConfiguredState : Action() {
            override fun toString(): String = "SetNotConfiguredState"
        }

        class UpdateDescriptorsBatch(val context: String, val commands: List<ParametrisedCommand>) :
            Action() {
            override fun toString(): String = "UpdateDescriptorsBatch"
        }

        class UpdateDescriptorsDone(val status: ReaderUpdateStatus) : Action() {
            override fun toString(): String = "UpdateDescriptorsDone"
        }

        class UpdateDescriptorsFailed(val error: ReaderConfigurator.Error, val message: String) :
            Action() {
            override fun toString(): String = "UpdateDescriptorsFailed"
        }

        // SetReady and SetWaitingForAmount keep the default toString.
        class SetReady(val message: String) : Action()
        class SetWaitingForAmount(val message: String) : Action()
        class StartTransaction(val transaction: TransactionInfo) : Action() {
            override fun toString(): String = "StartTransaction[${transaction.id}]"
        }

        class TransactionApproved(val id: UUID, val payload: TransactionApprovedPayload) : Action() {
            override fun toString(): String = "TransactionApproved[$id]"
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

        class RequestGratuity(
            val transaction: TransactionInfo,
            val requestType: GratuityRequestType,
            val maxPercentage: Int,
            val allowCents: Boolean,
            val command: ParametrisedCommand.Builder
        ) : Action() {
            override fun toString(): String = "RequestGratuity[${transaction.id}]"
        }

        class ShowGratuityErrorMessage(
            val id: UUID?,
            val message: String,
            val error: GratuityValueError
        ) : Action() {
            override fun toString(): String = "ShowGratuityErrorMessage[$id]"
        }

        class CancelGratuity(val id: UUID?, val reason: TransactionFailureReason) : Action() {
            override fun toString(): String = "CancelGratuity[$id]"
        }

        class FailGratuity(val id: UUID?, val reason: TransactionFailureReason) : Action() {
            override fun toString(): String = "FailGratuity[$id]"
        }

        class SetGratuityValue(val transaction: TransactionInfo) : Action() {
            override fun toString(): String = "SetGratuityValue[${transaction.id}]"
        }

        class SetFinalAmount(val transaction: TransactionInfo) : Action() {
            override fun toString(): String = "SetFinalAmount[${transaction.id}]"
        }

        class SelectInstallment(val id: UUID, val option: InstallmentOption) : Action() {
            override fun toString(): String = "SelectInstallment[$id]"
        }

        class WaitForInstallment(
            val id: UUID,
            val options: List<InstallmentOption>,
            val message: String
        ) : Action() {
            override fun toString(): String = "WaitForInstallment[$id]"
        }

        class FailInstallment(val id: UUID, val reason: TransactionFailureReason) : Action() {
            override fun toString(): String = "FailInstallment[$id]"
        }

        class InitTransaction(val command: ParametrisedCommand.Builder, val context: String) : Action() {
            override fun toString(): String = "InitTransaction"
        }

        class InitTransactionFailed(val reason: TransactionFailureReason) : Action() {
            override fun toString(): String = "InitTransactionFailed"
        }

        class RequestAuth(
            val id: UUID,
            val config: TransactionConfig,
            val response: List<ByteArray>
        ) : Action() {
            override fun toString(): String = "RequestAuth[$id]"
        }

        class RequestValidation(
            val id: UUID,
            val config: TransactionConfig,
            val response: List<ByteArray>,
        ) : Action() {
            override fun toString() = "RequestValidation[$id]"
        }

        class UpdateTransaction(val transaction: TransactionInfo) : Action() {
            override fun toString() = "UpdateTransaction"
        }

        class TransactionAuthorizerBatch(
            val id: UUID,
            val commands: List<ParametrisedCommand>,
            val transactionConfig: TransactionConfig,
            val approvedPayload: TransactionApprovedPayload?,
            val declinedPayload: TransactionDeclinedPayload?,
        ) : Action() {
            override fun toString() = "TransactionAuthorizerBatch[$id]"
        }

        // The id is private and appears only in the log text.
        class TransactionAuthorizerBatchDone(private val id: UUID) : Action() {
            override fun toString() = "TransactionAuthorizerBatchDone[$id]"
        }

        class TransactionAuthorizerRunCommand(
            private val id: UUID,
            val command: ParametrisedCommand.Builder,
        ) : Action() {
            override fun toString() = "TransactionAuthorizerRunCommand[$id]"
        }

        class TransactionAuthorizerFailed(
            val id: UUID,
            val reason: TransactionFailureReason,
            val sendAbort: Boolean,
        ) : Action() {
            override fun toString() = "TransactionAuthorizerFailed[$id]"
        }

        //fast contactless action
        class TransactionAuthorizerFastContactLessRequest(val id: UUID) : Action() {
            override fun toString() =
                "TransactionAuthorizerFastContactLessRequest[$id]"
        }

        class TransactionAuthorizerFastContactlessApproveOnHold(
            private val id: UUID,
            val approvedPayload: TransactionApprovedPayload,
        ) : Action() {
            override fun toString() =
                "TransactionAuthorizerFastContactlessApproveOnHold[$id]"
        }

        class TransactionAuthorizerFastContactlessDeclinedOnHold(
            private val id: UUID,
            val declinedPayload: TransactionDeclinedPayload,
        ) : Action() {
            override fun toString() =
                "TransactionAuthorizerFastContactlessDeclinedOnHold[$id]"
        }

        class TransactionAuthorizerFastContactlessRestart(
            val transaction: TransactionInfo,
            val failureReason: TransactionFailureReason,
        ) : Action() {
            override fun toString() =
                "TransactionAuthorizerFastContactlessRestart[${transaction.id}]"
        }

        class TransactionAuthorizerFastContactlessAbort(
            val id: UUID,
            val failureReason: TransactionFailureReason,
        ) : Action() {
            override fun toString() =
                "TransactionAuthorizerFastContactlessAbort[$id]"
        }

        class TransactionAuthorizerFcCompletedDetachedFromReader(
            val id: UUID,
            val approvedPayload: TransactionApprovedPayload,
        ) : Action() {
            override fun toString() =
                "TransactionAuthorizerFcCompletedDetachedFromReader[$id]"
        }

        class TransactionAuthorizerFastContactlessFailed(
            val id: UUID,
            val reason: TransactionFailureReason,
        ) : Action() {
            override fun toString() =
                "TransactionAuthorizerFastContactlessFailed[$id]"
        }
        //fast contactless action end

        class SetTransactionValidated(
            val id: UUID,
            val payload: TransactionApprovedPayload,
        ) : Action() {
            override fun toString() = "SetTransactionValidated[$id]"
        }

        class SetValidationFailed(
            val id: UUID,
            val reason: TransactionFailureReason,
        ) : Action() {
            override fun toString() = "SetValidationFailed[$id]"
        }

        class TransactionValidationRestart(
            val transaction: TransactionInfo,
            val failureReason: TransactionFailureReason,
        ) : Action() {
            override fun toString() = "TransactionValidationRestart[${transaction.id}]"
        }

        class TransactionRequireSignature(
            private val id: UUID,
            val message: String,
            val merchantInfo: MerchantInfo,
            val payload: TransactionApprovedPayload,
        ) : Action() {
            override fun toString() =
                "TransactionRequireSignature[$id]"
        }

        class TransactionSignatureCollected(
            val id: UUID,
            val signature: Signature,
        ) : Action() {
            override fun toString() = "TransactionSignatureCollected[$id]"
        }

        class TransactionSignatureFailed(
            val id: UUID,
            val reason: TransactionFailureReason,
        ) : Action() {
            override fun toString() = "TransactionSignatureFailed[$id]"
        }
        class GetCardStatus(val transactionId: UUID) : Action() {
            override fun toString() = "GetCardStatus[$transactionId]"
        }

        class ShowRemoveCardMessage(val command: RemoveCardCommand.ShowRemoveCardMessage) :
            Action() {
            override fun toString() = "ShowRemoveCardMessage"
        }

        class RemoveCard(val transactionId: UUID) : Action() {
            override fun toString() = "RemoveCard[$transactionId]"
        }

        class ShowApprovedMessage(val transactionId: UUID, val message: String) :
            Action() {
            override fun toString() = "ShowApprovedMessage[$transactionId]"
        }

        class SetApprovedMessageShown(val transactionId: UUID) : Action() {
            override fun toString() = "SetApprovedMessageShown[$transactionId]"
        }

        class ShowThankYouMessage(val transactionId: UUID, val message: String) : Action() {
            override fun toString() = "ShowThankYouMessage[$transactionId]"
        }

        class ShowPaymentCanceledMessage(val transactionId: UUID, val message: String) :
            Action() {
            override fun toString() = "ShowPaymentCanceledMessage[$transactionId]"
        }

        class CompleteTransaction(val transactionId: UUID) : Action() {
            override fun toString() = "CompleteTransaction[$transactionId]"
        }

        class CancelTransaction(
            val transactionId: UUID,
            val reason: TransactionFailureReason,
        ) : Action() {
            override fun toString() = "CancelTransaction[$transactionId]"
        }

        object StopTransaction : Action() {
            override fun toString() = "StopTransaction"
        }

        class SetUpdating(val message: String) : Action() {
            override fun toString() = "SetUpdating"
        }

        class UpdateRunCommand(val command: ParametrisedCommand.Builder) : Action() {
            override fun toString() = "UpdateRunCommand"
        }

        class UpdateSetInProgress(val commands: List<ParametrisedCommand>, val context: DatecsSoftwareUpdater.UpdateContext) : Action() {
            override fun toString() = "UpdateSetInProgress"
        }

        class UpdateSetFailed(val error: UpdateReaderError) : Action() {
            override fun toString() = "UpdateSetFailed"
        }

        object UpdateSetBatch : Action() {
            override fun toString() = "UpdateSetBatch"
        }

        object UpdateRestart : Action() {
            override fun toString() = "UpdateRestart"
        }

        class UpdateSetRebooting(val command: ParametrisedCommand.Builder) : Action() {
            override fun toString() = "UpdateSetRebooting"
        }

        object UpdateReconnect : Action() {
            override fun toString() = "UpdateReconnect"
        }

        object UpdateRebootTimeout : Action() {
            override fun toString() = "UpdateRebootTimeout"
        }
    }

    /**
     * Thrown by reducers when an action reaches a connected state that does not accept it.
     */
    class UnexpectedActionForState(state: ReaderState, action: Action) :
        AssertionError("Action $action is not supported in state $state")

    /**
     * Thrown when a reader reply arrives in a state that has no transition for it.
     */
    class UnexpectedResponseForState(state: ReaderState, command: CroneCommand) :
        AssertionError("Command $command is not expected in state $state")
}
