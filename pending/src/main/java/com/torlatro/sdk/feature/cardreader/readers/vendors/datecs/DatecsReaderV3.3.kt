package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.core.MultiTransportReader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.*
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toTippingEvent
import com.torlatro.sdk.feature.tipping.core.v3.TippingEvent

/*
 * Response handlers map the current reader state and a received command
 * to the next reader state.
 */
class DatecsReaderV3(
    private val helloTimeoutHandler: HelloTimeoutHandler = DefaultHelloTimeoutHandler,
    private val gpValidator: GpValidator = DefaultGpValidator,
    private val sequenceNumberFactory: () -> SequenceNumberImpl = { SequenceNumberImpl(0L) },
    reader: MultiTransportReader = DefaultMultiTransportReader.Builder().build(),
) : DatecsReader, MultiTransportReader by reader {

    private val logger: Log = Log[this]

    // Each reader instance gets its own counter from the factory. The default factory starts it at
    // 0.
    private val sequence: SequenceNumberImpl = sequenceNumberFactory()

    // Extends AssertionError, so it is a JVM Error: a catch of Exception will not stop it. Every
    // handler below throws it when a response has no defined transition from the current state.
    class UnexpectedResponseForState(state: ReaderState, command: CroneCommand) : AssertionError("Command $command is not expected in state $state")

    // Only the two online PIN states advance, carrying the raw response as a one-element list. The
    // reader-canceled variant also sets the extra flag. A completion arriving after validation has
    // begun leaves the state unchanged.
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

    private fun onPinDigitEntered(state: ReaderState, command: CroneCommand): ReaderState {
        // A malformed digit response (non-zero status or a payload that is not exactly one byte)
        // drops the connection instead of throwing.
        if (command.status != 0 || command.size != 1) return Disconnecting

        // The received byte replaces the digits field; it is not added to the previous value.
        val digit = command[0]
        return when (state) {
            is PinEntrance -> PinEntrance(state.info, state.stats, state.configuration, state.transaction, digit, state.descriptors, state.context)
            is PinEntranceCanceledByApp -> PinEntranceCanceledByApp(state.info, state.stats, state.configuration, state.transaction, digit, state.descriptors, state.context)
            is OnlinePinEntrance -> OnlinePinEntrance(state.info, state.stats, state.configuration, state.transaction, digit, state.transactionConfig)
            is OnlinePinEntranceCanceledByApp -> OnlinePinEntranceCanceledByApp(state.info, state.stats, state.configuration, state.transaction, digit, state.transactionConfig)

            else -> throw UnexpectedResponseForState(state, command)
        }
    }

    private fun onPinEntranceCanceled(state: ReaderState, command: CroneCommand): ReaderState {
        if (command.status != 0) return Disconnecting

        // Only active PIN entry moves to a reader-canceled state. Any other state is kept, so a
        // duplicate cancel does nothing.
        return when (state) {
            is PinEntrance -> PinEntranceCanceledByReader(state.info, state.stats, state.configuration, state.transaction, state.digits, state.descriptors, state.context)
            is OnlinePinEntrance -> OnlinePinEntranceCanceledByReader(state.info, state.stats, state.configuration, state.transaction, state.digits, state.transactionConfig)

            else -> state
        }
    }

    private fun onPinEntranceStarted(state: ReaderState, command: CroneCommand): ReaderState {
        if (command.status != 0) return Disconnecting

        // Starting PIN entry always resets digits to 0, including a restart while already in
        // PinEntrance. States that are being torn down go to Disconnecting.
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

    private fun onSetBrightness(state: ReaderState, command: CroneCommand): ReaderState {
        // The response payload is not read. Only SwitchingBrightness resolves, to the state it
        // stored.
        return when (state) {
            is SwitchingBrightness -> return state.nextState
            else -> state
        }
    }

    private fun onStartPairing(state: ReaderState, command: CroneCommand): ReaderState {
        return when (state) {
            is Unauthorized -> {
                if (command.status == 0) {
                    // Byte 1 holds the key length, the key itself starts at byte 2
                    val length = command[1].toInt()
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
                // Status 0 means the key was accepted, and the state is set back to Unknown. Any
                // other status marks the key invalid.
                if (command.status == 0) {
                    Unknown
                } else {
                    InvalidKey
                }
            }

            else -> state
        }
    }

    private fun onTippingCompleted(state: ReaderState, command: CroneCommand): ReaderState {
        return when (state) {
            is WaitingForGratuity -> parseToGratuityProvided(command, state.info, state.stats, state.configuration, state.transaction, state.requestType, state.maxPercentage, state.allowCents)
            is ShowingTippingAmountError -> parseToGratuityProvided(command, state.info, state.stats, state.configuration, state.transaction, state.requestType, state.maxPercentage, state.allowCents)
            is CancelingGratuity -> TransactionDeclined(state.info, state.stats, state.configuration, state.transaction, null, state.reason)
            else -> state
        }
    }

    private fun onTippingInProgress(state: ReaderState, command: CroneCommand): ReaderState {
        return when (state) {
            is WaitingForGratuity -> {
                // Unlike the PIN handlers, a failed tipping update is ignored rather than
                // disconnecting.
                if (command.status != 0) {
                    return state
                }

                val tippingEvent = command.toTippingEvent()
                    .also { event -> logger.d("tippingEvent: $event") }

                // Both error events lead to the error state. Any other event is stored as the
                // latest event while still waiting.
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
                        // A new error screen is produced only when the error type changes. A
                        // repeated identical AmountError keeps the current state.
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

    // A cancel response while PIN entry was being canceled by the app returns to the matching PIN
    // entry state and keeps the digits already entered.
    private fun onTransactionCanceled(state: ReaderState, command: CroneCommand): ReaderState {
        return when (state) {
            is PinEntranceCanceledByApp -> PinEntrance(state.info, state.stats, state.configuration, state.transaction, state.digits, state.descriptors, state.context)
            is OnlinePinEntranceCanceledByApp -> OnlinePinEntrance(state.info, state.stats, state.configuration, state.transaction, state.digits, state.transactionConfig)

            is TransactionCanceledByReader -> state
            is TransactionCanceling -> if (command.status == 30) {
                // Status 30 turns the cancellation into a decline. Any other status, including 0,
                // ends as TransactionCanceled.
                TransactionDeclined(state.info, state.stats, state.configuration, state.transaction, state.transactionConfig, state.reason, state.showFailureMessage)
            } else {
                TransactionCanceled(state.info, state.stats, state.configuration, state.transaction, state.reason, state.showFailureMessage, state.transactionConfig)
            }
            else -> throw UnexpectedResponseForState(state, command)
        }
    }
}
