package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.DatecsDescriptorsFetcherStates
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toCvm
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toPaymentMethod

internal class DatecsReaderV1 : DatecsReader {

    private val state: com.torlatro.sdk.commons.state.State<ReaderState>

    /**
     * Thrown when a response arrives in a state that has no transition for it.
     */
    class UnexpectedResponseForState(current: ReaderState, response: CroneCommand) :
        AssertionError("Command $response is not expected in state $current")

    private fun ReaderState.onDisplayText(command: CroneCommand): ReaderState = when {
        // A non-zero status disconnects from any state. A successful reply in a state not listed
        // here leaves the state unchanged.
        command.status != 0 -> State.Disconnecting
        this is State.ConfigurationStarting -> State.ConfigurationStarted(info, configurationContext)
        this is State.ConfigurationFailing -> State.ConfigurationFailed(info, error)
        this is State.SwitchingToReady -> State.Ready(info, stats, configuration)
        this is State.SwitchingToWaitingForAmount -> State.WaitingForAmount(info, stats, configuration)
        this is State.ShowingPaymentCanceledMessage -> State.PaymentCanceledMessageShown(info, stats, configuration, transaction, reason)
        this is State.DisplayApprovedMessage -> State.ShowingApprovedMessage(info, stats, configuration, transaction, transactionConfig, payload)
        this is State.ShowingThankYouMessage -> State.ThankYouMessageShown(info, stats, configuration, transaction, transactionConfig, payload)
        this is State.SwitchingToUpdating -> State.UpdateStarted(info, stats, configuration)
        // A failure recorded while the message was shown declines the transaction instead of
        // moving to the message-shown state.
        this is State.ShowingGratuityErrorMessage -> (
            if (failure != null) {
                State.TransactionDeclined(
                    info,
                    stats,
                    configuration,
                    transaction,
                    null,
                    failure
                )
            } else {
                State.GratuityErrorMessageShown(
                    info,
                    stats,
                    configuration,
                    transaction,
                    requestType,
                    error
                )
            }
            )
        // Same rule as for gratuity: a recorded failure declines the transaction rather than
        // waiting for the installment choice.
        this is State.ShowingWaitingForInstallmentMessage -> if (failure == null) {
            State.WaitingForInstallment(
                info,
                stats,
                configuration,
                transaction,
                options
            )
        } else {
            State.TransactionDeclined(
                info,
                stats,
                configuration,
                transaction,
                null,
                failure
            )
        }
        this is State.ShowingRemoveCardMessage -> State.RemoveCardMessageShown(info, stats, configuration, transaction, transactionConfig, payload)
        else -> this
    }

    // Responses that don't answer the pending command leave the state unchanged.
    private fun DatecsDescriptorsFetcherStates.onFetchDescriptorsResponse(
        command: CroneCommand?,
        response: CroneCommand
    ): ReaderState {
        return when {
            // A null pending command never matches, so unsolicited or stale responses are ignored
            // until the reply with the matching sequence arrives.
            command?.sequence != response.sequence -> this
            this is State.FetchDescriptorsBatch -> State.FetchDescriptorsBatch(info, stats, configuration, transaction, commands, results + response.rawData())
            // A fetch canceled mid-flight becomes a decline with the cancel reason once its
            // pending reply arrives.
            this is State.FetchDescriptorsCanceled -> State.TransactionDeclined(info, stats, configuration, transaction, null, reason)
            else -> this
        }
    }

    // Responses that don't answer the pending command leave the state unchanged.
    private fun State.FetchUpdateDescriptorsBatch.onFetchUpdateDescriptorsResponse(
        command: CroneCommand?,
        response: CroneCommand
    ): ReaderState {
        return when {
            // Same sequence rule as descriptor fetching: only the reply to the pending command is
            // appended to the results.
            command?.sequence != response.sequence -> this
            else -> State.FetchUpdateDescriptorsBatch(info, configuration, commands, results + response.rawData(), context)
        }
    }

    private fun ReaderState.onInitTransaction(command: CroneCommand): ReaderState = when {
        this !is State.TransactionInitializing -> throw UnexpectedResponseForState(this, command)
        command.status != 0 -> State.TransactionInitializationFailed(info, stats, configuration, transaction)
        // The status check comes first, so a reader failure wins over a scheduled failure.
        // Otherwise a failure scheduled while initialization was in flight cancels an otherwise
        // successful start.
        scheduledFailure != null -> State.TransactionCanceling(info, stats, configuration, transaction, scheduledFailure, false)
        else -> State.TransactionInitialized(info, stats, configuration, transaction, descriptors, context)
    }

    private fun ReaderState.onOnlineAuthRequired(response: CroneCommand): ReaderState = when {
        // Both checks run before the state is looked at, so a bad or failed response disconnects
        // even in a state that would otherwise throw.
        !response.isValid -> State.Disconnecting
        response.status != 0 -> State.Disconnecting
        this is State.TransactionInitialized -> State.TransactionConfirmedByReader(info, stats, configuration, transaction.mutate(response.toCvm()), descriptors, response.toPaymentMethod(), listOf(response.rawData()), context)
        this is State.TransactionMessageFromReader -> State.TransactionConfirmedByReader(info, stats, configuration, transaction.mutate(response.toCvm()), descriptors, response.toPaymentMethod(), listOf(response.rawData()), context)
        this is State.PinEntrance -> State.TransactionConfirmedByReader(info, stats, configuration, transaction.mutate(response.toCvm()), descriptors, response.toPaymentMethod(), listOf(response.rawData()), context)
        this is State.PinEntranceCanceledByReader -> State.TransactionConfirmedByReader(info, stats, configuration, transaction.mutate(response.toCvm()), descriptors, response.toPaymentMethod(), listOf(response.rawData()), context)
        // A cancellation already in progress keeps its state. The CVM from the response is still
        // handed to the transaction.
        this is State.TransactionCanceling -> {
            transaction.mutate(response.toCvm())
            this
        }
        else -> throw UnexpectedResponseForState(this, response)
    }

    /**
     * Every response is appended to events and moves the batch to standby. Results and payloads
     * carry over unchanged.
     */
    private fun State.TransactionAuthBatch.onOnlineAuthResponse(command: CroneCommand?, response: CroneCommand): ReaderState = State.TransactionAuthBatchStandby(info, stats, configuration, transaction, transactionConfig, commands, results, events + response, approvedPayload, declinedPayload)

    /**
     * Late completions while validating are ignored. A cancel from the reader still leads to auth,
     * marked by the extra true argument.
     */
    private fun ReaderState.onOnlinePinCompleted(response: CroneCommand): ReaderState = when (this@onOnlinePinCompleted) {
        is State.OnlinePinEntrance -> State.TransactionAuthRequired(info, stats, configuration, transaction, transactionConfig, listOf(response.rawData()))
        is State.OnlinePinEntranceCanceledByReader -> State.TransactionAuthRequired(info, stats, configuration, transaction, transactionConfig, listOf(response.rawData()), true)
        is State.TransactionValidating,
        is State.TransactionValidated -> this
        else -> throw UnexpectedResponseForState(this, response)
    }

    private fun ReaderState.onPinDigitEntered(command: CroneCommand): ReaderState {
        // The response must carry exactly one byte. That byte replaces the previous value rather
        // than adding to it, and entrance always starts from 0.
        if (command.status != 0 || command.size != 1) return State.Disconnecting
        val digit = command[0]
        return when (this) {
            is State.PinEntrance -> State.PinEntrance(info, stats, configuration, transaction, digit, descriptors, context)
            is State.OnlinePinEntrance -> State.OnlinePinEntrance(info, stats, configuration, transaction, digit, transactionConfig)
            is State.PinEntranceCanceledByApp -> State.PinEntranceCanceledByApp(info, stats, configuration, transaction, digit, descriptors, context)
            is State.OnlinePinEntranceCanceledByApp -> State.OnlinePinEntranceCanceledByApp(info, stats, configuration, transaction, digit, transactionConfig)
            else -> throw UnexpectedResponseForState(this, command)
        }
    }

    private fun ReaderState.onPinEntranceCanceled(command: CroneCommand): ReaderState {
        if (command.status != 0) return State.Disconnecting
        return when (this@onPinEntranceCanceled) {
            is State.PinEntrance -> State.PinEntranceCanceledByReader(info, stats, configuration, transaction, digits, descriptors, context)
            is State.OnlinePinEntrance -> State.OnlinePinEntranceCanceledByReader(info, stats, configuration, transaction, digits, transactionConfig)
            is State.PinEntranceCanceledByApp -> this
            else -> this
        }
    }

    private fun ReaderState.onPinEntranceStarted(command: CroneCommand): ReaderState {
        if (command.status != 0) return State.Disconnecting
        // A repeated start during PIN entrance resets the count to 0. After an auth batch, the
        // online PIN states are used instead.
        return when (this) {
            is State.TransactionInitialized -> State.PinEntrance(info, stats, configuration, transaction, 0, descriptors, context)
            is State.TransactionMessageFromReader -> State.PinEntrance(info, stats, configuration, transaction, 0, descriptors, context)
            is State.TransactionAuthBatchDone -> State.OnlinePinEntrance(info, stats, configuration, transaction, 0, transactionConfig)
            is State.PinEntrance -> State.PinEntrance(info, stats, configuration, transaction, 0, descriptors, context)
            else -> throw UnexpectedResponseForState(this, command)
        }
    }

    /**
     * For cancels made by the app, this response returns to PIN entrance with the entered digits
     * kept. Only TransactionCanceling finishes as canceled.
     */
    private fun ReaderState.onTransactionCanceled(command: CroneCommand): ReaderState = when (this) {
        is State.PinEntranceCanceledByApp -> State.PinEntrance(info, stats, configuration, transaction, digits, descriptors, context)
        is State.OnlinePinEntranceCanceledByApp -> State.OnlinePinEntrance(info, stats, configuration, transaction, digits, transactionConfig)
        is State.TransactionCanceling -> State.TransactionCanceled(info, stats, configuration, transaction, reason, showFailureMessage)
        else -> throw UnexpectedResponseForState(this, command)
    }
}
