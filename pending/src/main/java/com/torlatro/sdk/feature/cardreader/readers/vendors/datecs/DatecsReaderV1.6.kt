package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import androidx.annotation.VisibleForTesting
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.bluetooth.Peripheral
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.manager.ManagerReaderCommand.GetInfo
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.ReaderV1Transport.Command
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CommandBuilder
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.buildDisplayTextPayload
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toCroneCommand

/**
 * Turns reader state changes into transport commands and posted actions. It shares one sequence
 * for numbering every command it builds. All transport state changes reach it through
 * transportObserver on loop.
 */
internal class DatecsReaderV1(
    private val peripheral: Peripheral,
    private val name: String,
    private val loop: EventsLoop,
    private val transport: ReaderV1Transport,
    private val sequence: SequenceNumberImpl,
    override val state: com.torlatro.sdk.commons.state.State<ReaderState>,
    private val transportObserver: StateObserver<ReaderV1Transport.State>,
) : DatecsReader {

    /**
     * Maps each reader state change to the commands sent to the transport and to the actions posted.
     */
    @VisibleForTesting
    internal fun mutate(old: ReaderState, state: ReaderState) {
        // Each branch that builds a command takes a fresh sequence.nextValue(), so every sent
        // command carries its own number. Most branches do nothing when old has the same type as
        // state, so a repeated state neither resends nor consumes a number. FetchingBatteryStats,
        // FetchingCardPresenceStats, the Configuration, SignatureCollecting and message-display
        // branches, and the PIN-cancel branches have no such check and send on every call.
        // Connecting and UpdateReconnecting are allowed only from AttachedToTransport or
        // UpdateApplying, and throw otherwise. Batch events are posted as responses only when
        // leaving TransactionAuthBatch or TransactionAuthBatchStandby.
        when (state) {
            // Matched by equality rather than by type, unlike the other branches. The transition
            // is allowed from any state except AttachedToTransport itself.
            DatecsReader.State.AttachedToTransport -> when (old) {
                is DatecsReader.State.AttachedToTransport -> throw AssertionError("The state transition is not allowed")
                else -> {
                    // The observer is added only when entering from a different state, because a
                    // repeated AttachedToTransport throws. This keeps it from being registered
                    // twice. Its callbacks run on loop. It is removed again on Disconnected or
                    // Invalid, so a new attach must follow one of those for the observer to stay
                    // single.
                    transport.state.addObserver(transportObserver, loop)
                }
            }
            is DatecsReader.State.UpdateReconnecting,
            is DatecsReader.State.Connecting,
            -> when (old) {
                is DatecsReader.State.AttachedToTransport,
                is DatecsReader.State.UpdateApplying,
                -> transport.command(Command.Connect(name, peripheral))
                else -> throw AssertionError("The state transition is not allowed")
            }
            is DatecsReader.State.FetchingBatteryStats -> transport.command(Command.Send(GetInfo.toCroneCommand(sequence.nextValue())))
            is DatecsReader.State.FetchingCardPresenceStats -> CommandBuilder(sequence.nextValue(), 258)
                .build()
                .let { transport.command(Command.Send(it)) }
            is DatecsReader.State.SwitchingToReady -> when (old) {
                is DatecsReader.State.SwitchingToReady -> Unit
                else -> CommandBuilder(sequence.nextValue(), 1281)
                    .data(buildDisplayTextPayload(state.message, line = 3))
                    .build().let { transport.command(Command.Send(it)) }
            }
            is DatecsReader.State.SwitchingToWaitingForAmount -> when (old) {
                is DatecsReader.State.SwitchingToWaitingForAmount -> Unit
                else -> CommandBuilder(sequence.nextValue(), 1281)
                    .data(buildDisplayTextPayload(state.message, line = 3))
                    .build().let { transport.command(Command.Send(it)) }
            }
            is DatecsReader.State.TransactionFetchingCardState -> when (old) {
                is DatecsReader.State.TransactionFetchingCardState -> Unit
                else -> CommandBuilder(sequence.nextValue(), 258)
                    .build().let { transport.command(Command.Send(it)) }
            }
            is DatecsReader.State.ConfigurationStarting -> CommandBuilder(sequence.nextValue(), 1281)
                .data(buildDisplayTextPayload(state.message, line = 3))
                .build().let { transport.command(Command.Send(it)) }
            is DatecsReader.State.ConfigurationFailing -> CommandBuilder(sequence.nextValue(), 1281)
                .data(buildDisplayTextPayload(state.message, line = 3))
                .build().let { transport.command(Command.Send(it)) }
            is DatecsReader.State.SignatureCollecting -> CommandBuilder(sequence.nextValue(), 1281)
                .data(buildDisplayTextPayload(state.message, line = 3))
                .build().let { transport.command(Command.Send(it)) }
            is DatecsReader.State.WaitingForGratuity -> when (old) {
                is DatecsReader.State.WaitingForGratuity -> Unit
                else -> {
                    // A null command means in-app tipping is unsupported, so this fails with an
                    // AssertionError and sends nothing. The line is kept only as a null check that
                    // throws.
                    state.command ?: throw AssertionError("In app tipping not implemented for reader")
                    // Reached only when the command is non-null. It is sent exactly as the state
                    // holds it, with the extra false argument. Unlike most branches, it draws no
                    // value from sequence.
                    transport.command(Command.Send(state.command, false))
                }
            }
            is DatecsReader.State.CancelingGratuity -> when (old) {
                is DatecsReader.State.CancelingGratuity -> Unit
                else -> CommandBuilder(sequence.nextValue(), 1030)
                    .build().let { transport.command(Command.Send(it)) }
            }
            is DatecsReader.State.ShowingGratuityErrorMessage -> when (old) {
                is DatecsReader.State.ShowingGratuityErrorMessage -> Unit
                else -> CommandBuilder(sequence.nextValue(), 1281)
                    .data(buildDisplayTextPayload(state.message, line = 3))
                    .build().let { transport.command(Command.Send(it)) }
            }
            is DatecsReader.State.ShowingWaitingForInstallmentMessage -> when (old) {
                is DatecsReader.State.ShowingWaitingForInstallmentMessage -> Unit
                else -> CommandBuilder(sequence.nextValue(), 1281)
                    .data(buildDisplayTextPayload(state.message, line = 3))
                    .build().let { transport.command(Command.Send(it)) }
            }
            is DatecsReader.State.TransactionInitializing -> when (old) {
                is DatecsReader.State.TransactionInitializing -> Unit
                else -> state.command.let { transport.command(Command.Send(it)) }
            }
            is DatecsReader.State.TransactionAuthBatchWaiting -> when (old) {
                is DatecsReader.State.TransactionAuthBatchWaiting -> Unit
                else -> transport.command(Command.Send(toCroneCommand(state.command, sequence.nextValue())))
            }
            is DatecsReader.State.PinEntranceCanceledByApp,
            is DatecsReader.State.OnlinePinEntranceCanceledByApp,
            -> CommandBuilder(sequence.nextValue(), 1027)
                .build().let { transport.command(Command.Send(it)) }
            is DatecsReader.State.WaitingCardStatus -> when (old) {
                is DatecsReader.State.WaitingCardStatus -> Unit
                else -> CommandBuilder(sequence.nextValue(), 258)
                    .build().let { transport.command(Command.Send(it)) }
            }
            is DatecsReader.State.ShowingRemoveCardMessage ->
                when (old) {
                    is DatecsReader.State.ShowingRemoveCardMessage -> Unit
                    else -> transport.command(Command.Send(toCroneCommand(state.command, sequence.nextValue())))
                }
            is DatecsReader.State.DisplayApprovedMessage -> CommandBuilder(sequence.nextValue(), 1281)
                .data(buildDisplayTextPayload(state.message, line = 3))
                .build().let { transport.command(Command.Send(it)) }
            is DatecsReader.State.ShowingPaymentCanceledMessage -> CommandBuilder(sequence.nextValue(), 1281)
                .data(buildDisplayTextPayload(state.message, line = 3))
                .build().let { transport.command(Command.Send(it)) }
            is DatecsReader.State.ShowingThankYouMessage -> CommandBuilder(sequence.nextValue(), 1281)
                .data(buildDisplayTextPayload(state.message, line = 3))
                .build().let { transport.command(Command.Send(it)) }
            is DatecsReader.State.TransactionAuthBatchDone,
            is DatecsReader.State.TransactionAuthApproved,
            -> when (old) {
                is DatecsReader.State.TransactionAuthBatch -> old.events
                    .map { Action.Response(null, it) }
                    .forEach(::post)
                is DatecsReader.State.TransactionAuthBatchStandby -> old.events
                    .map { Action.Response(null, it) }
                    .forEach(::post)
                else -> Unit
            }
            is DatecsReader.State.TransactionCanceling -> when (old) {
                is DatecsReader.State.TransactionCanceling -> Unit
                else -> CommandBuilder(sequence.nextValue(), 1027)
                    .build().let { transport.command(Command.Send(it)) }
            }
            is DatecsReader.State.TransactionCanceled -> when (old) {
                is DatecsReader.State.TransactionCanceling -> old.completeEvent?.let {
                    // An event is posted only when the previous state was TransactionCanceling and
                    // its completeEvent is non-null. Entering TransactionCanceled from any other
                    // state, or with a null completeEvent, posts nothing.
                    post(Action.Response(null, it))
                }
                else -> Unit
            }
            is DatecsReader.State.SwitchingToUpdating -> when (old) {
                is DatecsReader.State.SwitchingToUpdating -> Unit
                else -> CommandBuilder(sequence.nextValue(), 1281)
                    .data(buildDisplayTextPayload(state.message, line = 3))
                    .build().let { transport.command(Command.Send(it)) }
            }
            is DatecsReader.State.UpdateBatching -> when (old) {
                is DatecsReader.State.UpdateBatching -> Unit
                else -> transport.command(Command.Send(toCroneCommand(state.command, sequence.nextValue())))
            }
            is DatecsReader.State.UpdateRebooting -> when (old) {
                is DatecsReader.State.UpdateRebooting -> Unit
                else -> transport.command(Command.Send(toCroneCommand(state.command, sequence.nextValue())))
            }
            is DatecsReader.State.TransactionCompletedDetachedFromReader -> when (old) {
                is DatecsReader.State.TransactionCompletedDetachedFromReader -> Unit
                else -> post(Action.TransportDisconnected)
            }
            is DatecsReader.State.TransactionFailedDetachedFromReader -> when (old) {
                is DatecsReader.State.TransactionFailedDetachedFromReader -> Unit
                else -> post(Action.TransportDisconnected)
            }
            is ReaderState.Disconnecting -> transport.command(Command.Disconnect)
            is ReaderState.Disconnected,
            is ReaderState.Invalid,
            -> transport.state.removeObserver(transportObserver)
        }
    }
}
