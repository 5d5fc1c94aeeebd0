package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.GratuityInfo
import com.torlatro.sdk.feature.cardreader.readers.core.MultiTransportReader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderScreen
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType
import com.torlatro.sdk.feature.cardreader.readers.manager.ManagerReaderCommand.GetInfo
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.*
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CommandBuilder
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.buildDisplayPromptPayload
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.buildDisplayScreenCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.buildDisplayTextPayload
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.buildSetBrightnessCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toCroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.DatecsReaderTransportNavigator

import kotlinx.coroutines.flow.StateFlow

/**
 * Reader built on a DatecsReaderTransportNavigator. State lives in the delegate, and mutate()
 * turns each state change into transport calls and reader commands.
 */
class DatecsReaderV3(
    private val transportNavigator: DatecsReaderTransportNavigator,
    logger: Log,
    config: DatecsReaderConfig,
) : DatecsReader, MultiTransportReader {
    override val activeTransportType: StateFlow<TransportType?>
        get() = transportNavigator.transportType
    override val previousActiveTransportType: TransportType?
        get() = transportNavigator.previousActiveTransportType

    private val sequence = config.sequence

    private val logger = logger.child("readers/v3")
    private val bluetoothTransport = config.transport

    private val delegate = DatecsReaderDelegate(logger, "readers/v3")
    override val state = delegate.state

    private val userConfigState = config.userConfig.state
    private val transportObserver = observer(::onTransportState)
    private val userConfigObserver = observer(::onUserConfigState)

    private val loop = EventsLoop.current(logger)

    /**
     * Reacts to a transition from [oldState] to [state]: drives the transport,
     * sends the matching reader commands and posts follow-up actions.
     */
    internal fun mutate(oldState: ReaderState, state: ReaderState) {
        when {
            state == AttachedToTransport -> {
                // Connecting may not go straight to AttachedToTransport. The AssertionError is
                // thrown from mutate itself, so the caller that applied the transition receives
                // it.
                if (oldState is ReaderState.Connecting) {
                    throw AssertionError("The state transition is not allowed")
                }

                // Both observers are registered on the loop captured at construction, so their
                // callbacks run on that loop. They are removed only when the state becomes
                // Disconnected.
                userConfigState.addObserver(userConfigObserver, loop)
                bluetoothTransport.state.addObserver(transportObserver, loop)
            }

            // Connecting is allowed only from DeepSleep, AttachedToTransport or UpdateApplying.
            // The flag passed on is true only for UpdateReconnecting.
            state is UpdateReconnecting || state is Connecting -> when (oldState) {
                is DeepSleep, is AttachedToTransport, is UpdateApplying -> {
                    connectToTransport(state is UpdateReconnecting)
                }
                else -> throw AssertionError("The state transition is not allowed")
            }

            state is Unknown -> {
                // Encryption is taken from the VerifyKey state being left. It is set on the
                // transport only on a VerifyKey to Unknown change, so the key-check command itself
                // goes out before that.
                if (oldState is VerifyKey) {
                    setTransportEncryption(oldState.encryption)
                }
            }

            state is VerifyKey -> {
                // Each sent command takes the next sequence value. Branches skipped by a guard or
                // by a missing match take none.
                sendCommandToTransport(DatecsReaderCommand.VerifyKey(state.encryption.kcv).toCroneCommand(sequence.nextValue()))
            }

            state is ConfigurationStarting -> {
                sendCommandToTransport(CommandBuilder(sequence.nextValue(), 0x0510).data(buildDisplayScreenCommand(ReaderScreen.ConfiguringReader.id)).build())
                logger.d("Displaying ${ReaderScreen.ConfiguringReader.id} screen")
            }

            state is Resetting -> {
                // The reset command is sent before the disconnect is posted.
                sendCommandToTransport(CommandBuilder(sequence.nextValue(), 0x0100).build())
                post(Action.DisconnectTransport)
            }

            state is ConfigurationFailing -> {
                sendCommandToTransport(CommandBuilder(sequence.nextValue(), 0x0501).data(buildDisplayTextPayload(state.message, line = 3)).build())
            }

            state is AwaitingAwake -> {
                // The wake-up goes through the transport's own command, not a sequenced reader
                // command.
                bluetoothTransport.command(ReaderV3Transport.Command.WakeUp(state.wakeUpChain))
            }

            state is FetchingBatteryStats -> {
                sendCommandToTransport(GetInfo.toCroneCommand(sequence.nextValue(), true))
            }

            state is FetchingCardPresenceStats -> {
                sendCommandToTransport(CommandBuilder(sequence.nextValue(), 0x0102).build())
            }

            state is SwitchingBrightness -> {
                sendCommandToTransport(CommandBuilder(sequence.nextValue(), 0x0105).data(buildSetBrightnessCommand(state.level)).build())
            }

            state is SwitchingToReady -> {
                // The guard sends the screen only on entry. A change from SwitchingToReady to
                // SwitchingToReady sends nothing.
                if (oldState !is SwitchingToReady) {
                    sendCommandToTransport(CommandBuilder(sequence.nextValue(), 0x0510).data(buildDisplayScreenCommand(ReaderScreen.Hello.id)).build())
                    logger.d("Displaying ${ReaderScreen.Hello} screen")
                }
            }

            state is SwitchingToWaitingForAmount -> {
                if (oldState !is SwitchingToWaitingForAmount) {
                    sendCommandToTransport(CommandBuilder(sequence.nextValue(), 0x0510).data(buildDisplayScreenCommand(ReaderScreen.WaitingForAmount.id)).build())
                    logger.d("Displaying ${ReaderScreen.WaitingForAmount.id} screen")
                }
            }

            state is TransactionFetchingCardState -> {
                if (oldState !is TransactionFetchingCardState) {
                    sendCommandToTransport(CommandBuilder(sequence.nextValue(), 0x0102).build())
                }
            }

            state is WaitingForGratuity -> {
                // Coming back from ShowingTippingAmountError does not send the gratuity command
                // again. A null command throws instead of sending.
                if (oldState !is WaitingForGratuity && oldState !is ShowingTippingAmountError) {
                    val command = state.command ?: throw AssertionError("In app tipping not implemented for reader")
                    sendCommandToTransport(command)
                }
            }

            state is CancelingGratuity -> {
                if (oldState !is CancelingGratuity) {
                    sendCommandToTransport(CommandBuilder(sequence.nextValue(), 0x0406).build())
                }
            }

            state is ShowingGratuityErrorMessage -> {
                if (oldState !is ShowingGratuityErrorMessage) {
                    // readerPrompt must be non-null here; the !! throws a NullPointerException
                    // otherwise.
                    sendCommandToTransport(CommandBuilder(sequence.nextValue(), 0x0509).data(state.readerPrompt!!.buildDisplayPromptPayload()).build())
                }
            }

            state is ShowingWaitingForInstallmentMessage -> {
                if (oldState !is ShowingWaitingForInstallmentMessage) {
                    sendCommandToTransport(CommandBuilder(sequence.nextValue(), 0x0509).data(state.readerPrompt!!.buildDisplayPromptPayload()).build())
                }
            }

            state is TransactionInitializing -> {
                if (oldState !is TransactionInitializing) {
                    sendCommandToTransport(state.command)
                }
            }

            state is TransactionAuthBatchWaiting -> {
                if (oldState !is TransactionAuthBatchWaiting) {
                    sendCommandToTransport(state.command.toCroneCommand(sequence.nextValue()))
                }
            }

            state is PinEntranceCanceledByApp || state is OnlinePinEntranceCanceledByApp -> {
                if (oldState !is PinEntranceCanceledByApp) {
                    sendCommandToTransport(CommandBuilder(sequence.nextValue(), 0x0403).build())
                }
            }

            state is SignatureCollecting -> {
                sendCommandToTransport(CommandBuilder(sequence.nextValue(), 0x0510).data(buildDisplayScreenCommand(ReaderScreen.PleaseSign.id)).build())
                logger.d("Displaying ${ReaderScreen.PleaseSign} screen")
            }

            state is WaitingCardStatus -> {
                if (oldState !is WaitingCardStatus) {
                    sendCommandToTransport(CommandBuilder(sequence.nextValue(), 0x0102).build())
                }
            }

            state is ShowingRemoveCardMessage -> {
                if (oldState !is ShowingRemoveCardMessage) {
                    // Only a GratuityInfo.Value with an amount above zero counts as a tip. For
                    // example, an amount of 150 selects RemoveCard, while 0, a null gratuity or
                    // any other GratuityInfo type selects ApprovedRemoveCard.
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
                    sendCommandToTransport(CommandBuilder(sequence.nextValue(), 0x0510).data(buildDisplayScreenCommand(ReaderScreen.ApprovedThankYouWithTip.id)).build())
                    logger.d("Displaying ${ReaderScreen.ApprovedThankYouWithTip.id} screen")
                }
            }

            state is DisplayApprovedMessage -> {
                // Unlike the other screen branches, this one has no entry guard, so every change
                // into this state sends the screen again. An amount of 0 selects ApprovedThankYou.
                val screen = when (((state.transaction.gratuity as? GratuityInfo.Value)?.amount ?: 0L) > 0L) {
                    true -> ReaderScreen.ApprovedThankYouWithTip
                    false -> ReaderScreen.ApprovedThankYou
                }

                sendCommandToTransport(CommandBuilder(sequence.nextValue(), 0x0510).data(buildDisplayScreenCommand(screen.id)).build())
                logger.d("Displaying ${screen.id} screen")
            }

            state is ShowingThankYouMessage -> {
                val screen = when (((state.transaction.gratuity as? GratuityInfo.Value)?.amount ?: 0L) > 0L) {
                    true -> ReaderScreen.ApprovedThankYouWithTip
                    false -> ReaderScreen.ApprovedThankYou
                }

                sendCommandToTransport(CommandBuilder(sequence.nextValue(), 0x0510).data(buildDisplayScreenCommand(screen.id)).build())
                logger.d("Displaying ${screen.id} screen")
            }

            state is ShowingPaymentCanceledMessage -> {
                sendCommandToTransport(CommandBuilder(sequence.nextValue(), 0x0510).data(buildDisplayScreenCommand(ReaderScreen.PaymentCancelled.id)).build())
                logger.d("Displaying ${ReaderScreen.PaymentCancelled.id} screen")
            }

            // Events are posted in their stored order, each with a null first argument. If the old
            // state is neither TransactionAuthBatch nor TransactionAuthBatchStandby, nothing is
            // replayed.
            state is TransactionAuthBatchDone || state is TransactionAuthFastContactlessApproveOnHold || state is TransactionAuthFastContactlessDeclinedOnHold -> {
                // Replay the events collected while the batch was running
                when (oldState) {
                    is TransactionAuthBatch -> oldState.events.map { Action.Response(null, it) }.forEach { post(it) }
                    is TransactionAuthBatchStandby -> oldState.events.map { Action.Response(null, it) }.forEach { post(it) }
                }
            }

            state is TransactionCanceling -> {
                if (oldState !is TransactionCanceling) {
                    sendCommandToTransport(CommandBuilder(sequence.nextValue(), 0x0403).build())
                }
            }

            state is TransactionCanceled -> {
                if (oldState is TransactionCanceling) {
                    // The completion event is forwarded only when the previous state was
                    // TransactionCanceling, and only if it is non-null.
                    oldState.completeEvent?.let { event -> post(Action.Response(null, event)) }
                }
            }

            state is SwitchingToUpdating -> {
                if (oldState !is SwitchingToUpdating) {
                    sendCommandToTransport(CommandBuilder(sequence.nextValue(), 0x0510).data(buildDisplayScreenCommand(ReaderScreen.Hello.id)).build())
                    logger.d("Displaying ${ReaderScreen.Hello} screen")
                }
            }

            state is UpdateBatching -> {
                if (oldState !is UpdateBatching) {
                    sendCommandToTransport(state.command.toCroneCommand(sequence.nextValue()))
                }
            }

            state is UpdateRebooting -> {
                if (oldState !is UpdateRebooting) {
                    sendCommandToTransport(state.command.toCroneCommand(sequence.nextValue()))
                }
            }

            state is TransactionCompletedDetachedFromReader -> {
                // The guard means repeated changes into this state post a single
                // DisconnectTransport.
                if (oldState !is TransactionCompletedDetachedFromReader) {
                    post(Action.DisconnectTransport)
                }
            }

            state is TransactionFailedDetachedFromReader -> {
                if (oldState !is TransactionFailedDetachedFromReader) {
                    post(Action.DisconnectTransport)
                }
            }

            state is ReaderState.Disconnecting -> {
                disconnectFromTransport()
            }

            state is ReaderState.Disconnected -> {
                // This undoes the registration made on AttachedToTransport, so a later
                // AttachedToTransport can register again.
                bluetoothTransport.state.removeObserver(transportObserver)
                userConfigState.removeObserver(userConfigObserver)
            }
        }
    }
}
