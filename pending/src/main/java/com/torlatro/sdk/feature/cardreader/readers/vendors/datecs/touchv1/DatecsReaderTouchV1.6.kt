package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1

import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderWithAccessibilitySupport
import com.torlatro.sdk.feature.cardreader.readers.manager.ManagerReaderCommand.GetInfo
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.SequenceNumberImpl
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CommandBuilder
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.buildDisplayTextPayload
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toCroneCommand

/**
 * Reader driven by state transitions: mutate performs the transport commands and posted actions
 * that each transition needs. The transport observer is added on entering AttachedToTransport and
 * removed on Disconnected or Invalid. Connecting and UpdateReconnecting are only accepted from
 * AttachedToTransport or UpdateApplying; any other previous state throws AssertionError.
 * UpdateBatching sends with a timeout of 10, and other sends use the default.
 */
internal class DatecsReaderTouchV1(
    private val loop: EventsLoop,
    private val transport: ReaderTouchV1Transport,
    private val sequence: SequenceNumberImpl,
    private val transportObserver: StateObserver,
) : DatecsReader, ReaderWithAccessibilitySupport {

    // Sends the transport commands and posts the actions that a state transition requires.
    internal fun mutate(old: ReaderState, new: ReaderState) {
        // Most branches ignore a transition into the same state type, so a state update that keeps
        // its type does not resend its command or use up another sequence number. Branches with no
        // such guard send again on every call, even when old and new have the same type. These
        // include the approved, canceled, thank-you, configuration and signature messages, battery
        // and card-presence fetches, PIN cancel and Disconnecting. States not listed here cause no
        // side effect.
        when (new) {

            // Re-entering AttachedToTransport is rejected, so the observer is never registered
            // twice and transport events are not delivered twice. Registration uses the events
            // loop, so callbacks arrive on it.
            State.AttachedToTransport -> when (old) {
                is State.AttachedToTransport -> throw AssertionError("The state transition is not allowed")
                else -> transport.state.addObserver(transportObserver, loop)
            }

            is State.WaitingForGratuity -> when (old) {
                is State.WaitingForGratuity -> Unit
                else -> new.command?.let {
                    // A null command means this state needs nothing sent, and no sequence number
                    // is consumed.
                    transport.command(ReaderTouchV1Transport.Command.Send(it, false))
                }
            }

            is State.CancelingGratuity -> when (old) {
                is State.CancelingGratuity -> Unit
                else -> transport.command(
                    ReaderTouchV1Transport.Command.Send(
                        command = CommandBuilder(
                            sequenceNumber = sequence.nextValue(),
                            commandCode = 1030
                        ).build()
                    )
                )
            }

            is State.ShowingGratuityErrorMessage -> when (old) {
                is State.ShowingGratuityErrorMessage -> Unit
                else -> transport.command(
                    command = ReaderTouchV1Transport.Command.Send(
                        command = CommandBuilder(sequenceNumber = sequence.nextValue(), commandCode = 1281)
                            .data(buildDisplayTextPayload(new.message, row = 3))
                            .build()
                    )
                )
            }

            is State.ShowingWaitingForInstallmentMessage -> when (old) {
                is State.ShowingWaitingForInstallmentMessage -> Unit
                else -> transport.command(
                    command = ReaderTouchV1Transport.Command.Send(
                        command = CommandBuilder(sequenceNumber = sequence.nextValue(), commandCode = 1281)
                            .data(buildDisplayTextPayload(new.message, row = 3))
                            .build()
                    )
                )
            }

            is State.TransactionInitializing -> when (old) {
                is State.TransactionInitializing -> Unit
                else -> transport.command(ReaderTouchV1Transport.Command.Send(command = new.command))
            }

            is State.SelectingPaymentApp -> when (old) {
                is State.SelectingPaymentApp -> Unit
                else -> transport.command(ReaderTouchV1Transport.Command.Send(command = new.command))
            }

            is State.TransactionAuthBatchWaiting -> when (old) {
                is State.TransactionAuthBatchWaiting -> Unit
                else -> transport.command(ReaderTouchV1Transport.Command.Send(command = new.command.toCroneCommand(sequence.nextValue())))
            }

            is State.PinEntranceCanceledByApp,
            is State.OnlinePinEntranceCanceledByApp -> {
                // Both app-initiated PIN cancel states send code 1027 with no same-state guard.
                // Each call therefore sends another 1027 with a fresh sequence number.
                transport.command(
                    ReaderTouchV1Transport.Command.Send(
                        command = CommandBuilder(
                            sequenceNumber = sequence.nextValue(), commandCode = 1027
                        ).build()
                    )
                )
            }

            is State.WaitingCardStatus -> when (old) {
                is State.WaitingCardStatus -> Unit
                else -> transport.command(
                    command = ReaderTouchV1Transport.Command.Send(
                        command = CommandBuilder(
                            sequenceNumber = sequence.nextValue(), commandCode = 258
                        ).build()
                    )
                )
            }

            is State.ShowingRemoveCardMessage -> when (old) {
                is State.ShowingRemoveCardMessage -> Unit
                else -> {
                    // The sequence number is taken when the command is sent, not when the state
                    // was built. Commands therefore go out in increasing sequence order.
                    transport.command(
                        command = ReaderTouchV1Transport.Command.Send(
                            command = new.command.toCroneCommand(sequenceNumber = sequence.nextValue())
                        )
                    )
                }
            }

            is State.DisplayApprovedMessage -> when (old) {
                else -> transport.command(
                    command = ReaderTouchV1Transport.Command.Send(
                        command = CommandBuilder(sequenceNumber = sequence.nextValue(), commandCode = 1281)
                            .data(buildDisplayTextPayload(new.message, row = 3))
                            .build()
                    )
                )
            }

            is State.ShowingPaymentCanceledMessage -> when (old) {
                else -> transport.command(ReaderTouchV1Transport.Command.Send(
                    command = CommandBuilder(sequenceNumber = sequence.nextValue(), commandCode = 1281)
                        .data(buildDisplayTextPayload(new.message, row = 3))
                        .build()
                ))
            }

            is State.ShowingThankYouMessage -> when (old) {
                else -> transport.command(
                    command = ReaderTouchV1Transport.Command.Send(
                        command = CommandBuilder(sequenceNumber = sequence.nextValue(), commandCode = 1281)
                            .data(buildDisplayTextPayload(new.message, row = 3))
                            .build()
                    )
                )
            }

            is State.TransactionAuthBatchDone -> {
                // Events collected while batching are replayed as responses with a null first
                // argument, in iteration order. This happens only when coming from
                // TransactionAuthBatch or TransactionAuthBatchStandby. From any other state,
                // reaching the done state posts nothing.
                when (old) {
                    is State.TransactionAuthBatch -> old.events.map { Action.Response(null, it) }.forEach(::post)
                    is State.TransactionAuthBatchStandby -> old.events.map { Action.Response(null, it) }.forEach(::post)
                }
            }

            is State.TransactionCanceling -> when (old) {
                is State.TransactionCanceling -> Unit
                else -> {
                    // Same code 1027 as the PIN cancel, accessibility stop and reset branches.
                    // Only the state that follows differs.
                    transport.command(
                        command = ReaderTouchV1Transport.Command.Send(
                            command = CommandBuilder(sequenceNumber = sequence.nextValue(), commandCode = 1027)
                                .build()
                        )
                    )
                }
            }

            is State.TransactionStoppingToSelectAccessibilityMode -> when (old) {
                is State.TransactionStoppingToSelectAccessibilityMode -> Unit
                else -> {
                    // Sends the same 1027 as transaction cancel. The accessibility mode is not
                    // part of this command.
                    transport.command(
                        command = ReaderTouchV1Transport.Command.Send(
                            command = CommandBuilder(
                                sequenceNumber = sequence.nextValue(), commandCode = 1027
                            ).build()
                        )
                    )
                }
            }

            is State.TransactionCanceled -> {
                // Only a cancel that went through TransactionCanceling can report completion.
                // Arriving from any other state posts nothing.
                when (old) {
                    is State.TransactionCanceling -> {
                        // A null completeEvent means no response is owed, so none is posted.
                        old.completeEvent?.let {
                            post(Action.Response(null, it))
                        }
                    }
                }
            }

            is State.ConfigurationStarting -> transport.command(
                command = ReaderTouchV1Transport.Command.Send(
                    command = CommandBuilder(sequenceNumber = sequence.nextValue(), commandCode = 1281)
                        .data(buildDisplayTextPayload(new.message, row = 3))
                        .build()
                )
            )

            is State.ConfigurationFailing -> transport.command(
                command = ReaderTouchV1Transport.Command.Send(
                    command = CommandBuilder(sequenceNumber = sequence.nextValue(), commandCode = 1281)
                        .data(buildDisplayTextPayload(new.message, row = 3))
                        .build()
                )
            )

            is State.SignatureCollecting -> transport.command(
                command = ReaderTouchV1Transport.Command.Send(
                    command = CommandBuilder(sequenceNumber = sequence.nextValue(), commandCode = 1281)
                        .data(buildDisplayTextPayload(new.message, row = 3))
                        .build()
                )
            )

            is State.ResetState -> when (old) {
                is State.ResetState -> Unit
                else -> {
                    // Reset reuses code 1027, guarded so that repeated ResetState updates send it
                    // once.
                    transport.command(
                        command = ReaderTouchV1Transport.Command.Send(
                            command = CommandBuilder(sequenceNumber = sequence.nextValue(), commandCode = 1027).build()
                        )
                    )
                }
            }

            is State.FetchingBatteryStats -> {
                // GetInfo is converted with a fresh sequence number on every entry. Repeated
                // FetchingBatteryStats updates therefore each send a new request.
                transport.command(
                    command = GetInfo.toCroneCommand(
                        sequenceNumber = sequence.nextValue()
                    ).let {
                        ReaderTouchV1Transport.Command.Send(command = it)
                    }
                )
            }

            is State.FetchingCardPresenceStats -> {
                // 0x0102 equals 258, the same code sent for WaitingCardStatus and
                // TransactionFetchingCardState. Unlike those, this branch has no same-state guard.
                transport.command(
                    ReaderTouchV1Transport.Command.Send(
                        command = CommandBuilder(sequenceNumber = sequence.nextValue(), commandCode = 0x0102).build()
                    )
                )
            }

            is State.SwitchingToReady -> when (old) {
                is State.SwitchingToReady -> Unit
                else -> transport.command(
                    command = ReaderTouchV1Transport.Command.Send(
                        command = CommandBuilder(sequenceNumber = sequence.nextValue(), commandCode = 1281)
                            .data(buildDisplayTextPayload(new.message, row = 3))
                            .build()
                    )
                )
            }

            is State.SwitchingToWaitingForAmount -> when (old) {
                is State.SwitchingToWaitingForAmount -> Unit
                else -> transport.command(
                    command = ReaderTouchV1Transport.Command.Send(
                        command = CommandBuilder(sequenceNumber = sequence.nextValue(), commandCode = 1281)
                            .data(buildDisplayTextPayload(new.message, row = 3))
                            .build()
                    )
                )
            }

            is State.TransactionFetchingCardState -> when (old) {
                is State.TransactionFetchingCardState -> Unit
                else -> {
                    // 0x0102 = 258, the same code as WaitingCardStatus, written here in hex.
                    transport.command(
                        command = ReaderTouchV1Transport.Command.Send(
                            command = CommandBuilder(
                                sequenceNumber = sequence.nextValue(), commandCode = 0x0102
                            ).build()
                        )
                    )
                }
            }

            is State.SwitchingToUpdating -> when (old) {
                is State.SwitchingToUpdating -> Unit
                else -> transport.command(
                    command = ReaderTouchV1Transport.Command.Send(
                        command = CommandBuilder(sequenceNumber = sequence.nextValue(), commandCode = 1281)
                            .data(buildDisplayTextPayload(new.message, row = 3))
                            .build()
                    )
                )
            }

            is State.UpdateReconnecting,
            is State.Connecting -> when (old) {
                is State.AttachedToTransport,
                is State.UpdateApplying -> transport.command(ReaderTouchV1Transport.Command.Connect)
                else -> throw AssertionError("The state transition is not allowed")
            }

            is State.UpdateBatching -> when (old) {
                is State.UpdateBatching -> Unit
                else -> transport.command(
                    command = ReaderTouchV1Transport.Command.Send(
                        command = new.command.toCroneCommand(sequenceNumber = sequence.nextValue()),
                        timeout = 10
                    )
                )
            }

            is State.UpdateRebooting -> when (old) {
                is State.UpdateRebooting -> Unit
                else -> transport.command(
                    command = ReaderTouchV1Transport.Command.Send(
                        command = new.command.toCroneCommand(sequenceNumber = sequence.nextValue())
                    )
                )
            }

            is State.TransactionCompletedDetachedFromReader -> when (old) {
                is State.TransactionCompletedDetachedFromReader -> Unit
                else -> post(Action.TransportDisconnected)
            }

            is State.TransactionFailedDetachedFromReader -> when (old) {
                is State.TransactionFailedDetachedFromReader -> Unit
                else -> post(Action.TransportDisconnected)
            }

            is ReaderState.Disconnecting -> transport.command(ReaderTouchV1Transport.Command.Disconnect)

            is ReaderState.Disconnected,
            is ReaderState.Invalid -> transport.state.removeObserver(transportObserver)
        }
    }
}
