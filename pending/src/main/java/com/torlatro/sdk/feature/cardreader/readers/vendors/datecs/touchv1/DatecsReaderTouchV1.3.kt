package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1

import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.DatecsDescriptorsFetcherStates
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderWithAccessibilitySupport
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.PinAttemptInfo
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toCvm
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toPaymentMethod
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toPinAttemptInfo

/**
 * Reader state machine for this model. Each handler takes the current state and one reader
 * response and returns the next state. A response in a state it cannot handle either leaves the
 * state as it is or throws UnexpectedResponseForState, depending on the handler.
 */
class DatecsReaderTouchV1 : DatecsReader, ReaderWithAccessibilitySupport {

    /**
     * A non-zero status disconnects from any state. Otherwise each transient showing or switching
     * state moves to its settled counterpart once the text is on screen.
     */
    private fun onDisplayText(
        state: ReaderState,
        command: CroneCommand
    ): ReaderState =
        if (command.status != 0) {
            // This also applies to states the else branch would leave unchanged.
            State.Disconnecting
        } else {
            // States without a display step stay unchanged, so a display acknowledgement never
            // moves them.
            when (state) {
                is State.ConfigurationStarting ->
                    State.ConfigurationStarted(
                        state.info,
                        state.configurationContext
                    )
                is State.ConfigurationFailing ->
                    State.ConfigurationFailed(
                        state.info,
                        state.error
                    )
                is State.SwitchingToReady ->
                    State.Ready(
                        state.info,
                        state.stats,
                        state.configuration
                    )
                is State.SwitchingToWaitingForAmount ->
                    State.WaitingForAmount(
                        state.info,
                        state.stats,
                        state.configuration
                    )
                is State.ShowingPaymentCanceledMessage ->
                    State.PaymentCanceledMessageShown(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        state.reason
                    )
                is State.DisplayApprovedMessage ->
                    State.ShowingApprovedMessage(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        state.transactionConfig,
                        state.payload
                    )
                is State.ShowingThankYouMessage ->
                    State.ThankYouMessageShown(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        state.transactionConfig,
                        state.payload
                    )
                is State.SwitchingToUpdating ->
                    State.UpdateStarted(
                        state.info,
                        state.stats,
                        state.configuration
                    )
                is State.ShowingGratuityErrorMessage ->
                    if (state.failure != null) {
                        // With a recorded failure the gratuity message is the last step before the
                        // decline, and no GratuityErrorMessageShown state is entered.
                        State.TransactionDeclined(
                            state.info,
                            state.stats,
                            state.configuration,
                            state.transaction,
                            null,
                            state.failure
                        )
                    } else {
                        State.GratuityErrorMessageShown(
                            state.info,
                            state.stats,
                            state.configuration,
                            state.transaction,
                            state.requestType,
                            state.error
                        )
                    }
                is State.ShowingWaitingForInstallmentMessage ->
                    if (state.failure == null) {
                        // This is the reverse test of the gratuity case above: installment waiting
                        // starts only when there is no failure, and otherwise the transaction is
                        // declined.
                        State.WaitingForInstallment(
                            state.info,
                            state.stats,
                            state.configuration,
                            state.transaction,
                            state.options
                        )
                    } else {
                        State.TransactionDeclined(
                            state.info,
                            state.stats,
                            state.configuration,
                            state.transaction,
                            null,
                            state.failure
                        )
                    }
                is State.ShowingRemoveCardMessage ->
                    DatecsReader.State.RemoveCardMessageShown(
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
     * A response is accepted only when a request is outstanding and its sequence number matches.
     * Late, duplicate or unsolicited responses leave the state unchanged, so results hold exactly
     * one entry per answered request, in arrival order.
     */
    private fun onFetchDescriptorsResponse(
        state: DatecsDescriptorsFetcherStates,
        request: CroneCommand?,
        command: CroneCommand
    ): ReaderState =
        if (request != null && request.sequence == command.sequence) {
            // A cancel requested during the fetch takes effect only when the outstanding response
            // arrives. The transaction is then declined with the cancel reason, and the response
            // data is dropped.
            when (state) {
                is State.FetchDescriptorsBatch ->
                    State.FetchDescriptorsBatch(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        state.commands,
                        state.results.plus(command.rawData())
                    )
                is State.FetchDescriptorsCanceled ->
                    State.TransactionDeclined(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        null,
                        state.reason
                    )
                else -> state
            }
        } else {
            // A null request or a mismatched sequence falls through here, as does any state
            // outside the two handled above.
            state
        }

    /**
     * This uses the same sequence rule as onFetchDescriptorsResponse. A mismatched or unsolicited
     * response is ignored, and each matching one appends its raw data to results.
     */
    private fun onFetchUpdateDescriptorsResponse(
        state: State.FetchUpdateDescriptorsBatch,
        request: CroneCommand?,
        command: CroneCommand
    ): ReaderState =
        if (request != null && request.sequence == command.sequence) {
            State.FetchUpdateDescriptorsBatch(
                state.info,
                state.configuration,
                state.commands,
                state.results.plus(command.rawData()),
                state.context
            )
        } else {
            state
        }

    /**
     * Only TransactionInitializing accepts this response. A failing status is checked before any
     * scheduled failure, so a rejected init never goes through TransactionCanceling.
     */
    private fun onInitTransaction(
        state: ReaderState,
        command: CroneCommand
    ): ReaderState =
        when (state) {
            is State.TransactionInitializing ->
                if (command.status != 0) {
                    // This check runs first, so the scheduled failure and descriptors are not
                    // carried into the failed state.
                    State.TransactionInitializationFailed(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction
                    )
                } else if (state.scheduledFailure != null) {
                    // A failure scheduled while init was in flight is applied only now, after the
                    // reader has acknowledged the init.
                    State.TransactionCanceling(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        state.scheduledFailure,
                        false
                    )
                } else {
                    State.TransactionInitialized(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        state.descriptors,
                        state.context
                    )
                }
            else -> throw UnexpectedResponseForState(state, command)
        }

    /**
     * All five in-progress states end in TransactionConfirmedByReader. The CVM is taken into the
     * transaction, the payment method is read from the command, and results start as a one-element
     * list of its raw data.
     */
    private fun onOnlineAuthRequired(
        state: ReaderState,
        command: CroneCommand
    ): ReaderState =
        if (command.status != 0) {
            State.Disconnecting
        } else {
            // TransactionCanceling keeps the same state instance, so the cancel already in
            // progress is not replaced by a confirmation.
            when (state) {
                is State.TransactionInitialized ->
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
                is State.TransactionMessageFromReader ->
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
                is State.PinEntrance ->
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
                is State.PinEntranceCanceledByReader ->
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
                is State.PaymentAppSelected ->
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
                is State.TransactionCanceling ->
                    state.apply { transaction.mutate(command.toCvm()) }
                else -> throw UnexpectedResponseForState(state, command)
            }
        }

    /**
     * The whole command, not just its raw data, is appended to events, which keep arrival order.
     */
    private fun onOnlineAuthResponse(
        state: State.TransactionAuthBatch,
        request: CroneCommand,
        command: CroneCommand
    ): ReaderState =
        State.TransactionAuthBatchStandby(
            state.info,
            state.stats,
            state.configuration,
            state.transaction,
            state.transactionConfig,
            state.commands,
            state.results,
            state.events.plus(command)
        )

    /**
     * A PIN cancelled on the reader still goes on to auth, with the trailing true argument set.
     * Only this branch passes that argument.
     */
    private fun onOnlinePinCompleted(
        state: ReaderState,
        command: CroneCommand
    ): ReaderState =
        when (state) {
            is State.OnlinePinEntrance ->
                State.TransactionAuthRequired(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                    listOf(command.rawData())
                )
            is State.OnlinePinEntranceCanceledByReader ->
                State.TransactionAuthRequired(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                    listOf(command.rawData()),
                    true
                )
            is State.TransactionValidating,
            is State.TransactionValidated -> state
            else -> throw UnexpectedResponseForState(state, command)
        }

    /**
     * The validity and status check runs before the state check. A bad response therefore
     * disconnects instead of throwing, even in an unexpected state.
     */
    private fun onPaymentAppSelected(
        state: ReaderState,
        command: CroneCommand
    ): ReaderState =
        if (command.isValid && command.status == 0) {
            when (state) {
                is State.SelectingPaymentApp ->
                    State.PaymentAppSelected(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        state.descriptors,
                        state.context
                    )
                else -> throw UnexpectedResponseForState(state, command)
            }
        } else {
            // This is also reached when isValid is false, whatever the status.
            State.Disconnecting
        }

    /**
     * The payload must be exactly one value. It replaces the stored count instead of being added
     * to it, so a reported 3 sets 3 whatever the previous value was.
     */
    private fun onPinDigitEntered(
        state: ReaderState,
        command: CroneCommand
    ): ReaderState =
        if (command.status != 0 || command.size != 1) {
            // A failing status or any payload size other than 1, including empty, ends the
            // session.
            State.Disconnecting
        } else {
            // The same reported value is stored whether entry is offline or online and whether or
            // not the app has asked to cancel.
            val code = command[0].toInt()
            when (state) {
                is State.PinEntrance ->
                    State.PinEntrance(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        code,
                        state.descriptors,
                        state.context
                    )
                is State.OnlinePinEntrance ->
                    State.OnlinePinEntrance(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        code,
                        state.transactionConfig
                    )
                is State.PinEntranceCanceledByApp ->
                    State.PinEntranceCanceledByApp(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        code,
                        state.descriptors,
                        state.context
                    )
                is State.OnlinePinEntranceCanceledByApp ->
                    State.OnlinePinEntranceCanceledByApp(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        code,
                        state.transactionConfig
                    )
                else -> throw UnexpectedResponseForState(state, command)
            }
        }

    /**
     * Cancellation by the reader keeps the digit count entered so far. States that are not
     * entering a PIN ignore the response.
     */
    private fun onPinEntranceCanceled(
        state: ReaderState,
        command: CroneCommand
    ): ReaderState =
        if (command.status != 0) {
            State.Disconnecting
        } else {
            when (state) {
                is State.PinEntrance ->
                    State.PinEntranceCanceledByReader(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        state.digits,
                        state.descriptors,
                        state.context
                    )
                is State.OnlinePinEntrance ->
                    State.OnlinePinEntranceCanceledByReader(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        state.digits,
                        state.transactionConfig
                    )
                else -> state
            }
        }

    /**
     * A new PIN prompt always starts the digit count at 0. The state the prompt arrives in decides
     * between offline entry and online entry, the latter after TransactionAuthBatchDone.
     */
    private fun onPinEntranceStarted(
        state: ReaderState,
        command: CroneCommand
    ): ReaderState =
        if (command.status != 0) {
            State.Disconnecting
        } else {
            when (state) {
                is State.TransactionInitialized ->
                    State.PinEntrance(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        0,
                        state.descriptors,
                        state.context
                    )
                is State.TransactionMessageFromReader ->
                    State.PinEntrance(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        0,
                        state.descriptors,
                        state.context
                    )
                is State.PaymentAppSelected ->
                    State.PinEntrance(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        0,
                        state.descriptors,
                        state.context
                    )
                is State.TransactionAuthBatchDone ->
                    State.OnlinePinEntrance(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        0,
                        state.transactionConfig
                    )
                // A repeated PIN request while entering the PIN reports how the last attempt went
                is State.PinEntrance ->
                    when (command.toPinAttemptInfo()) {
                        // The reader asks again because the PIN was wrong. False marks that more
                        // attempts remain.
                        PinAttemptInfo.Retry ->
                            State.WrongPinEntered(
                                state.info,
                                state.stats,
                                state.configuration,
                                state.transaction,
                                false,
                                state.descriptors,
                                state.context
                            )
                        // True marks that only one attempt is left.
                        PinAttemptInfo.LastAttempt ->
                            State.WrongPinEntered(
                                state.info,
                                state.stats,
                                state.configuration,
                                state.transaction,
                                true,
                                state.descriptors,
                                state.context
                            )
                        else ->
                            State.PinEntrance(
                                state.info,
                                state.stats,
                                state.configuration,
                                state.transaction,
                                0,
                                state.descriptors,
                                state.context
                            )
                    }
                else -> throw UnexpectedResponseForState(state, command)
            }
        }

    /**
     * Extends AssertionError, which is an Error rather than an Exception, so catch blocks written
     * for Exception do not catch it.
     */
    class UnexpectedResponseForState(
        state: ReaderState,
        command: CroneCommand
    ) : AssertionError("Command $command is not expected in state $state")
}
