package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.commons.state.StateMachine
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.core.MultiTransportReader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType
import com.torlatro.sdk.feature.cardreader.readers.manager.ManagerReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.*
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CommandBuilder
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.buildDisplayTextPayload
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toCroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.DatecsReaderTransportNavigator

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flattenMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

/**
 * Reader whose behaviour is driven entirely by one state machine. Each transition calls mutate,
 * which issues the matching transport command, and each command takes a fresh number from the
 * shared sequence.
 */
internal class DatecsReaderV2 constructor(
    private val bluetoothTransport: ReaderV2Transport,
    private val loop: EventsLoop,
    private val sequence: SequenceNumberImpl,
    private val userConfigState: com.torlatro.sdk.commons.state.State,
) : DatecsReader, MultiTransportReader {
    private val readerState: com.torlatro.sdk.commons.state.State
    /**
     * Also listed among the machine's feedbacks, so it tracks the active transport from inside the
     * machine.
     */
    private val transportNavigator = DatecsReaderTransportNavigator()
    /**
     * Read straight from the navigator; this class keeps no copy of its own.
     */
    override val activeTransportType: StateFlow<TransportType>
        get() = transportNavigator.transportType
    override val previousActiveTransportType: TransportType?
        get() = transportNavigator.previousActiveTransportType

    init {
        // The machine starts in ReaderState.ReaderInactive. The reducer handles only four state
        // kinds; any other state throws, and the message names both the state and the action.
        readerState = StateMachine<ReaderState, ReaderState, Action, Action>(
            ReaderState.ReaderInactive,
            StateMachine.Executor(
                reducer = { state, action ->
                    when (state) {
                        is InitializingRManager -> state.reduce(action)
                        is RManagerInitialized -> state.reduce(action)
                        is Deactivating -> state.reduce(action)
                        is Inactive -> state.reduce(action)
                        else -> throw RuntimeException("invalid reader state - $state , $action")
                    }
                },
                mutator = ::mutate,
                feedback = listOf(
                    postable(),
                    sideEffect<ReaderState> {
                        // Entering ActiveAwaitingToBeDetached disconnects the Bluetooth transport.
                        // Every other state maps to an empty flow, so flattenMerge emits nothing
                        // for it.
                        transform { upstream: Flow<ReaderState> ->
                            upstream.map { state ->
                                return@map when (state) {
                                    is ActiveAwaitingToBeDetached -> flowOf(state)
                                        .onEach { bluetoothTransport.disconnect() }

                                    else -> flowOf()
                                }
                            }
                                .flattenMerge()
                        }
                    },
                    transport(bluetoothTransport, this@DatecsReaderV2),
                    transportNavigator,
                    transform { actions: Flow<Action> ->
                        actions
                            .filterIsInstance<Action.ChangeDefaultTransport>()
                            .distinctUntilChanged()
                            .filter { it.transportType != null }
                            .map { requireNotNull(it.transportType) }
                            .flatMapLatest { transportType ->
                                stateOf<ReaderState>()
                                    .mapNotNull { state -> transitionOrNull<Action.Response>(state, transportType) }
                            }
                    },
                    sideEffect {
                        // Only Response actions reach the reader's events. This includes the ones
                        // mutate reposts when replaying buffered or completion events.
                        filterIsInstance<Action.Response>()
                            .feedEventsTo(events = this@DatecsReaderV2.events)
                    }
                )
            ) { name = "REaderMachine" })
    }

    override fun connect(usePrevious: Boolean) {
        // The transport is left unspecified here, so the machine chooses it.
        post(Action.Resume(usePrevious))
    }

    override fun connect(transportType: TransportType, usePrevious: Boolean) {
        // Same as connect(usePrevious) but names the transport to use.
        post(Action.Resume(usePrevious, transportType))
    }

    /**
     * Has an effect only while the state is ActiveAwaitingToBeDetached. In any other state the
     * call is silently ignored.
     */
    override fun setPreviousTransportType(transportType: TransportType) {
        (readerState.state as? ActiveAwaitingToBeDetached)?.post(
            Action.ChangeDefaultTransport(transportType)
        )
    }

    override fun waitForAmount() {
        (readerState.state as? ShowingPaymentCanceledMessage)?.let {
            // Acts only in ShowingPaymentCanceledMessage. The sequence number comes from that
            // state's own sequence, not from this class's.
            it.sendCommand(
                CommandBuilder(
                    command = CommandCode.WAIT_FOR_CARD,
                    seq = it.sequence.nextValue()
                ).build()
            )
        }
    }

    /**
     * Exposes the machine itself, so observers see every transition.
     */
    override val state: com.torlatro.sdk.commons.state.State
        get() = readerState

    /**
     * Runs once per transition with the previous and new state. Many branches do nothing when the
     * previous state has the same type. This keeps a repeated state from resending its command and
     * from consuming another sequence number.
     */
    internal fun mutate(oldState: ReaderState, newState: ReaderState) {
        when (newState) {
            is AttachedToTransport -> {
                // Attaching straight after Connecting is rejected. Every other path registers both
                // observers on the loop, and they are removed only on entering Disconnected.
                when (oldState) {
                    is ReaderState.Connecting -> throw AssertionError("The state transition is not allowed")
                    else -> {
                        userConfigState.addObserver(userConfigObserver, loop)
                        bluetoothTransport.state.addObserver(transportObserver, loop)
                    }
                }
            }
            is Connecting -> {
                // Connecting and UpdateReconnecting accept the same three previous states. The
                // only difference is the isUpdateInProgress flag passed to connectToTransport.
                when (oldState) {
                    is AttachedToTransport,
                    is DeepSleep,
                    is UpdateApplying,
                    -> connectToTransport(isUpdateInProgress = false)
                    else -> throw AssertionError("The state transition is not allowed")
                }
            }
            is UpdateReconnecting -> {
                when (oldState) {
                    is AttachedToTransport,
                    is DeepSleep,
                    is UpdateApplying,
                    -> connectToTransport(isUpdateInProgress = true)
                    else -> throw AssertionError("The state transition is not allowed")
                }
            }
            is Unknown -> {
                // The encryption carried by VerifyKey is applied only when the machine moves from
                // VerifyKey to Unknown. Reaching Unknown from any other state leaves the transport
                // encryption unchanged.
                when (oldState) {
                    is VerifyKey -> setTransportEncryption(oldState.encryption)
                    else -> {}
                }
            }
            is VerifyKey -> {
                // Only the key check value is sent here, not the key itself.
                sendCommandToTransport(
                    command = DatecsReaderCommand.VerifyKey(newState.encryption.kcv).toCroneCommand(
                        seq = sequence.nextValue()
                    )
                )
            }
            is ConfigurationStarting -> {
                // Sends the state's message as a display text payload with align 3. The other
                // message states below build the same payload.
                sendCommandToTransport(
                    command = CommandBuilder(
                        command = 1281,
                        seq = sequence.nextValue()
                    ).data(
                        payload = buildDisplayTextPayload(
                            newState.message,
                            align = 3,
                        )
                    ).build()
                )
            }
            is Resetting -> {
                // The command is sent before DisconnectTransport is posted. The post is handled on
                // a later machine step, so the command goes out first.
                sendCommandToTransport(
                    command = CommandBuilder(
                        command = 256,
                        seq = sequence.nextValue()
                    ).build()
                )
                // Posted as an action rather than called directly, so the disconnect goes through
                // the reducer like any other transition.
                post(Action.DisconnectTransport)
            }
            is ConfigurationFailing -> {
                sendCommandToTransport(
                    command = CommandBuilder(
                        command = 1281,
                        seq = sequence.nextValue()
                    ).data(
                        payload = buildDisplayTextPayload(
                            newState.message,
                            align = 3,
                        )
                    ).build()
                )
            }
            is AwaitingAwake -> bluetoothTransport.command(
                ReaderV2Transport.Command.WakeUp(
                    chainable = newState.wakeUpChain
                )
            )
            is FetchingBatteryStats -> sendCommandToTransport(
                command = ManagerReaderCommand.GetInfo.toCroneCommand(
                    seq = sequence.nextValue()
                )
            )
            is FetchingCardPresenceStats -> sendCommandToTransport(
                command = CommandBuilder(
                    command = 258,
                    seq = sequence.nextValue()
                ).build()
            )
            is SwitchingToReady -> {
                when (oldState) {
                    is SwitchingToReady -> {}
                    else -> {
                        sendCommandToTransport(
                            command = CommandBuilder(
                                command = 1281,
                                seq = sequence.nextValue()
                            ).data(
                                payload = buildDisplayTextPayload(
                                    newState.message,
                                    align = 3,
                                )
                            ).build()
                        )
                    }
                }

            }
            is SwitchingToWaitingForAmount -> {
                when (oldState) {
                    is SwitchingToWaitingForAmount -> {}
                    else -> {
                        sendCommandToTransport(
                            command = CommandBuilder(
                                command = 1281,
                                seq = sequence.nextValue()
                            ).data(
                                payload = buildDisplayTextPayload(
                                    newState.message,
                                    align = 3,
                                )
                            ).build()
                        )
                    }
                }
            }
            is TransactionFetchingCardState -> {
                // Card state is queried once on entry; repeats of this state do not poll again.
                when (oldState) {
                    is TransactionFetchingCardState -> {}
                    else -> sendCommandToTransport(
                        command = CommandBuilder(
                            command = 258,
                            seq = sequence.nextValue()
                        ).build()
                    )
                }
            }
            is WaitingForGratuity -> {
                when (oldState) {
                    is WaitingForGratuity -> {}
                    else -> {
                        // A gratuity state without a command cannot proceed, so it fails with an
                        // assertion instead of waiting on the reader.
                        when (val command = newState.command) {
                            // Reaching this state with a null command is treated as a programming
                            // error, not a reader failure.
                            null -> throw AssertionError("In app tipping not implemented for reader")
                            else -> sendCommandToTransport(
                                command = command,
                                isUpdateInProgress = false
                            )
                        }
                    }
                }
            }
            is CancelingGratuity -> {
                when (oldState) {
                    is CancelingGratuity -> {}
                    else -> {
                        val command = CommandBuilder(
                            command = 1030,
                            seq = sequence.nextValue()
                        ).build()
                        sendCommandToTransport(command)
                    }
                }
            }
            is ShowingGratuityErrorMessage -> {
                when (oldState) {
                    is ShowingGratuityErrorMessage -> {}
                    else -> {
                        sendCommandToTransport(
                            command = CommandBuilder(
                                command = 1281,
                                seq = sequence.nextValue()
                            ).data(
                                payload = buildDisplayTextPayload(
                                    newState.message,
                                    align = 3,
                                )
                            ).build()
                        )
                    }
                }
            }
            is ShowingWaitingForInstallmentMessage -> {
                when (oldState) {
                    is ShowingWaitingForInstallmentMessage -> {}
                    else -> {
                        sendCommandToTransport(
                            command = CommandBuilder(
                                command = 1281,
                                seq = sequence.nextValue()
                            ).data(
                                payload = buildDisplayTextPayload(
                                    newState.message,
                                    align = 3,
                                )
                            ).build()
                        )
                    }
                }
            }
            is TransactionInitializing -> {
                // The command is already built into the state, so no sequence number is taken
                // here.
                when (oldState) {
                    is TransactionInitializing -> {}
                    else -> sendCommandToTransport(
                        command = newState.command
                    )
                }
            }
            is TransactionAuthBatchWaiting -> {
                // The state's command is given a sequence number only when the command is sent.
                when (oldState) {
                    is TransactionAuthBatchWaiting -> {}
                    else -> sendCommandToTransport(
                        command = newState.command.toCroneCommand(seq = sequence.nextValue())
                    )
                }
            }
            is PinEntranceCanceledByApp,
            is OnlinePinEntranceCanceledByApp,
            -> {
                when (oldState) {
                    is PinEntranceCanceledByApp -> {}
                    else -> {
                        // Both app-initiated PIN cancellation states send the same command.
                        val command = CommandBuilder(
                            command = 1027,
                            seq = sequence.nextValue()
                        ).build()
                        sendCommandToTransport(command)
                    }
                }
            }
            is SignatureCollecting -> {
                // Unlike most message states, this one has no same-state guard. Every transition
                // into it, including from itself, redisplays the message and consumes a sequence
                // number. The same holds for the approved, thank-you and payment-canceled messages
                // below.
                sendCommandToTransport(
                    command = CommandBuilder(
                        command = 1281,
                        seq = sequence.nextValue()
                    ).data(
                        payload = buildDisplayTextPayload(
                            newState.message,
                            align = 3,
                        )
                    ).build()
                )
            }
            is WaitingCardStatus -> {
                when (oldState) {
                    is WaitingCardStatus -> {}
                    else -> sendCommandToTransport(
                        command = CommandBuilder(
                            command = 258,
                            seq = sequence.nextValue()
                        ).build()
                    )
                }
            }
            is ShowingRemoveCardMessage -> {
                when (oldState) {
                    is ShowingRemoveCardMessage -> {}
                    else -> {
                        // Same pattern: sequencing happens at send time, once per entry.
                        sendCommandToTransport(
                            command = newState.command.toCroneCommand(
                                seq = sequence.nextValue()
                            )
                        )
                    }
                }

            }
            is DisplayApprovedMessage -> sendCommandToTransport(
                command = CommandBuilder(
                    command = 1281,
                    seq = sequence.nextValue()
                ).data(
                    payload = buildDisplayTextPayload(
                        newState.message,
                        align = 3,
                    )
                ).build()
            )
            is ShowingThankYouMessage -> sendCommandToTransport(
                command = CommandBuilder(
                    command = 1281,
                    seq = sequence.nextValue()
                ).data(
                    payload = buildDisplayTextPayload(
                        newState.message,
                        align = 3,
                    )
                ).build()
            )
            is ShowingPaymentCanceledMessage -> sendCommandToTransport(
                command = CommandBuilder(
                    command = 1281,
                    seq = sequence.nextValue()
                ).data(
                    payload = buildDisplayTextPayload(
                        newState.message,
                        align = 3,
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
                when (oldState) {
                    is TransactionCanceling -> {}
                    else -> {
                        sendCommandToTransport(
                            command = CommandBuilder(
                                command = 1027,
                                seq = sequence.nextValue()
                            ).build()
                        )
                    }
                }
            }
            is TransactionCanceled -> {
                // The completion event is reposted only when the previous state was
                // TransactionCanceling and it carried one. A null completeEvent posts nothing.
                when (oldState) {
                    is TransactionCanceling -> oldState.completeEvent?.also {
                        post(Action.Response(null, it))
                    }
                    else -> {}
                }
            }
            is SwitchingToUpdating -> {
                when (oldState) {
                    is SwitchingToUpdating -> {}
                    else -> {
                        sendCommandToTransport(
                            command = CommandBuilder(
                                command = 1281,
                                seq = sequence.nextValue()
                            ).data(
                                payload = buildDisplayTextPayload(
                                    newState.message,
                                    align = 3,
                                )
                            ).build()
                        )
                    }
                }
            }
            is UpdateBatching -> {
                when (oldState) {
                    is UpdateBatching -> {}
                    else -> {
                        sendCommandToTransport(
                            command = newState.command.toCroneCommand(seq = sequence.nextValue())
                        )
                    }
                }
            }
            is UpdateRebooting -> {
                when (oldState) {
                    is UpdateRebooting -> {}
                    else -> {
                        sendCommandToTransport(
                            command = newState.command.toCroneCommand(seq = sequence.nextValue())
                        )
                    }
                }
            }
            is TransactionCompletedDetachedFromReader -> {
                // The disconnect is requested once, on first entry. Staying in this state does not
                // post it again.
                when (oldState) {
                    is TransactionCompletedDetachedFromReader -> { /* no transition */
                    }
                    else -> {
                        post(Action.DisconnectTransport)
                    }
                }
            }
            is TransactionFailedDetachedFromReader -> {
                when (oldState) {
                    is TransactionFailedDetachedFromReader -> { /* no transition */
                    }
                    else -> {
                        post(Action.DisconnectTransport)
                    }
                }
            }
            is ReaderState.Disconnecting -> {
                // The transport disconnect starts here. Observers stay registered until
                // Disconnected, so the transport's final state changes are still seen.
                disconnectFromTransport()
            }
            is ReaderState.Disconnected -> {
                // Removes the observers added on entering AttachedToTransport. Without this, each
                // new attach would add another pair.
                bluetoothTransport.state.removeObserver(transportObserver)
                userConfigState.removeObserver(userConfigObserver)
            }
            else -> {}
        }
    }

    /**
     * Only Inactive and Prepared transport states turn into machine actions. The remaining states
     * are listed without effect, so the when stays exhaustive.
     */
    private val transportObserver = StateObserver(false) {
        when (it.current) {
            is Inactive -> post(Action.TransportInactive)
            is Prepared -> post(Action.TransportPrepared)
            is Connecting -> {}
            is Init -> {}
            is Connected -> {}
            is AwaitingReady -> {}
            is AttachedToReader -> {}
            is Ready -> {}
            is Active -> {}
            is ReadyEncryption -> {}
            is InitializingEncryption -> {}
        }
    }
    /**
     * Any change to the user configuration posts the same action, whatever changed.
     */
    private val userConfigObserver = StateObserver(false) {
        post(Action.UserConfigChanged)
    }
}
