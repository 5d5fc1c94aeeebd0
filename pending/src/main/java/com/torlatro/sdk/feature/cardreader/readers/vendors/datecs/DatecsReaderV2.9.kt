package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.feature.cardreader.payment.TransactionReaderStates
import com.torlatro.sdk.feature.cardreader.readers.core.MultiTransportReader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toCroneCommand
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType

// The reduce overloads map each reader state and action to the next state.
internal class DatecsReaderV2 : DatecsReader, MultiTransportReader {
    /**
     * One counter for this reader. Each command built for the reader (gratuity requests,
     * transaction init) takes the next value, so no two share a sequence number.
     */
    private val sequence = SequenceNumberImpl()

    /**
     * A transaction can start from idle, amount-waiting or update states. During UpdateBatching
     * the batch keeps running and the transaction is only stored alongside it. Any other state
     * goes to throwIfConnected.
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
     * Descriptor fetching starts only once the final amount is known, with no results collected
     * yet.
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
     * A failed descriptor fetch declines the transaction, passing null for the fifth argument.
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
     * If fetching was canceled, the descriptors that arrive are discarded. The transaction is
     * declined with the reason stored at cancel time.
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

    private fun reduce(
        state: ReaderState,
        gratuity: Action.RequestGratuity
    ): ReaderState {
        // Requests for another transaction, or arriving when no transaction is active, are dropped
        // unchanged rather than treated as errors.
        if (state !is TransactionReaderStates || state.transaction.id != gratuity.transaction.id) return state
        // Only Total, Extra and Percent are handled. Every other type becomes
        // GratuityTypeNotSupported whatever the current state.
        return when (gratuity.requestType) {
            is GratuityRequestType.Total,
            is GratuityRequestType.Extra,
            is GratuityRequestType.Percent -> when {
                // The version check runs before the state checks. Any transaction state can turn
                // into GratuityTypeNotSupported when the reader software is older than the type's
                // minimum, and then no command is built.
                state.info.software.softwareVersionCode < gratuity.requestType.minPAVersionCode -> State.GratuityTypeNotSupported(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction,
                    gratuity.requestType,
                    gratuity.maxPercentage,
                    gratuity.allowCents
                )
                // The state takes the request's transaction, not the one already held. The ids are
                // known to match here.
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
                // Reached again after an error message, so the gratuity command is rebuilt with a
                // fresh sequence value rather than reused.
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
     * A cancel whose id does not match is treated like any unexpected state.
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

    private fun reduce(
        state: ReaderState,
        gratuity: Action.FailGratuity
    ): ReaderState = when {
        // Gratuity can fail before or after the customer provided it. Both cases decline with the
        // action's reason.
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
        // A gratuity the reader could not support does not stop the payment. The transaction
        // continues without waiting for a tip.
        state is State.GratuityTypeNotSupported && state.transaction.id == value.transaction.id -> State.HasGratuityValue(
            state.info,
            state.stats,
            state.configuration,
            value.transaction
        )
        else -> throwIfConnected(state, value)
    }

    private fun reduce(
        state: ReaderState,
        message: Action.ShowGratuityErrorMessage
    ): ReaderState = when {
        // Request type, max percentage and cents flag are carried forward with the error and
        // message.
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

    private fun reduce(
        state: ReaderState,
        installment: Action.FailInstallment
    ): ReaderState = when {
        // Installment failure declines whether or not the installment prompt was reached.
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

    private fun reduce(
        state: ReaderState,
        installment: Action.WaitForInstallment
    ): ReaderState = when {
        // The last argument starts as null.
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

    private fun reduce(
        state: ReaderState,
        amount: Action.SetFinalAmount
    ): ReaderState = when {
        // Final amount follows either the gratuity value directly or a chosen installment.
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
     * Init needs descriptors. Its command gets the next sequence value.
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
     * Auth is only requested after the reader confirmed the same transaction.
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

    private fun reduce(
        state: ReaderState,
        validation: Action.RequestValidation,
    ): ReaderState = when (state) {
        is State.TransactionCanceledByReader -> {
            // The false flag is passed for validation after a reader cancel. The auth-cancel path
            // also passes false.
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
     * A wake-up outside Sleeping is a no-op, not an error, so repeated wake-ups are harmless.
     */
    private fun reduce(
        state: ReaderState,
        up: Action.WakeUp
    ): ReaderState = when (state) {
        is State.Sleeping -> State.WakingUp(state.cnValue)
        else -> state
    }

    /**
     * AwaitingAwake keeps only the chain data. The cnValue from WakingUp is not carried forward.
     */
    private fun reduce(
        state: ReaderState,
        chain: Action.SendWakeupChain
    ): ReaderState = when (state) {
        is State.WakingUp -> State.AwaitingAwake(chain.data)
        else -> throwIfConnected(state, chain)
    }

    /**
     * Init failure declines from HasDescriptors or TransactionInitializationFailed, with the
     * action's reason.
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
     * Unlike most reducers, a batch for another transaction or in an unexpected state leaves the
     * state unchanged instead of going to throwIfConnected.
     */
    private fun reduce(
        state: ReaderState,
        batch: Action.TransactionAuthorizerBatch,
    ): ReaderState = when (state) {
        is State.TransactionAuthCanceled -> if (state.transaction.id == batch.id) {
            // After an auth cancel the batch commands are not run. Validation starts with the
            // cancel event's raw data as the only response.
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
            // Results and events start empty and are filled as each command in the batch runs.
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
     * Records which command is in flight. The full command list, collected results and events
     * carry over unchanged, so the batch can resume from Standby.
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

}
