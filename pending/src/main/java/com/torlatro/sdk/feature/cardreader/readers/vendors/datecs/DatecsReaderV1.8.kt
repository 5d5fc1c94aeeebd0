package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.feature.cardreader.payment.TransactionReaderStates
import com.torlatro.sdk.feature.cardreader.readers.create
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderStats
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toCroneCommand
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType

/**
 * Reducer for the reader state machine: each overload accepts its action only from specific states
 * and otherwise either keeps the current state or passes both to throwIfConnected.
 */
class DatecsReaderV1 : DatecsReader {

    /**
     * Shared by every command built here (gratuity and transaction init), so each one gets its own
     * sequence number.
     */
    private val sequence = SequenceNumberImpl()

    private fun reduce(current: ReaderState, result: Action.ConfigurationBatchResult) =
        if (current is DatecsReader.State.ConfigurationBatch)
            DatecsReader.State.ConfigurationResult(current.info, current.configurationContext, result.result, result.context)
        else
            throwIfConnected(current, result)

    /**
     * Unlike most actions, a finish command arriving in any other state is ignored and the state
     * is kept.
     */
    private fun reduce(current: ReaderState, command: Action.FinishConfigurationCommand) =
        if (current is DatecsReader.State.ConfigurationResult)
            DatecsReader.State.ConfigurationCommunicationFinished(current.info, command.namedCommands, command.softwareUpdate, command.pinByPassSupport)
        else
            current

    /**
     * Failure is only taken from the four configuration states; anywhere else the action has no
     * effect.
     */
    private fun reduce(current: ReaderState, failed: Action.ConfigurationFailed) =
        when(current) {
        is DatecsReader.State.ConfigurationStarted -> DatecsReader.State.ConfigurationFailing(current.info, failed.error, failed.message)
        is DatecsReader.State.ConfigurationBatch -> DatecsReader.State.ConfigurationFailing(current.info, failed.error, failed.message)
        is DatecsReader.State.ConfigurationCommunicationFinished -> DatecsReader.State.ConfigurationFailing(current.info, failed.error, failed.message)
        is DatecsReader.State.ConfigurationResult -> DatecsReader.State.ConfigurationFailing(current.info, failed.error, failed.message)
        else -> current
    }

    /**
     * ConfigurationDone may come straight from ConfigurationStarted, skipping the batch, result
     * and finished steps.
     */
    private fun reduce(current: ReaderState, done: Action.ConfigurationDone) =
        when(current) {
        is DatecsReader.State.ConfigurationCommunicationFinished -> DatecsReader.State.FetchUpdateDescriptors(current.info, done.configuration)
        is DatecsReader.State.ConfigurationStarted -> DatecsReader.State.FetchUpdateDescriptors(current.info, done.configuration)
        else -> current
    }

    /**
     * NotConfigured is reachable only after ConfigurationFailed.
     */
    private fun reduce(current: ReaderState, state: Action.SetNotConfiguredState) =
        if (current is DatecsReader.State.ConfigurationFailed) DatecsReader.State.NotConfigured(current.info)
        else throwIfConnected(current, state)

    /**
     * Applies from every state with no check, dropping the reader info.
     */
    private fun reduce(current: ReaderState, transport: Action.InvalidTransport) =
        DatecsReader.State.Invalid

    private fun reduce(current: ReaderState, batch: Action.UpdateDescriptorsBatch) =
        if (current is DatecsReader.State.FetchUpdateDescriptors)
            /**
             * Results start empty for each new batch.
             */
            DatecsReader.State.FetchUpdateDescriptorsBatch(current.info, current.configuration, batch.commands, emptyList(), batch.context)
        else
            throwIfConnected(current, batch)

    /**
     * Done is accepted both before any batch was fetched and after batching.
     */
    private fun reduce(current: ReaderState, done: Action.UpdateDescriptorsDone) =
        if (current is DatecsReader.State.FetchUpdateDescriptors)
            DatecsReader.State.FetchingBatteryStats(current.info, current.configuration, stats = CardReaderStats.create(status = done.status))
        else if (current is DatecsReader.State.FetchUpdateDescriptorsBatch)
            DatecsReader.State.FetchingBatteryStats(current.info, current.configuration, stats = CardReaderStats.create(status = done.status))
        else
            throwIfConnected(current, done)

    private fun reduce(current: ReaderState, failed: Action.UpdateDescriptorsFailed) =
        if (current is DatecsReader.State.FetchUpdateDescriptors)
            DatecsReader.State.ConfigurationFailing(current.info, failed.error, failed.message)
        else if (current is DatecsReader.State.FetchUpdateDescriptorsBatch)
            DatecsReader.State.ConfigurationFailing(current.info, failed.error, failed.message)
        else
            throwIfConnected(current, failed)

    /**
     * A transaction can start while an update is started, failed or batched, and from Ready or
     * WaitingForAmount.
     */
    private fun reduce(current: ReaderState, transaction: Action.StartTransaction) =
        when {
            current is DatecsReader.State.Ready ->
                DatecsReader.State.TransactionStarted(current.info, current.stats, current.configuration, transaction.transaction)
            current is DatecsReader.State.WaitingForAmount ->
                DatecsReader.State.TransactionStarted(current.info, current.stats, current.configuration, transaction.transaction)
            current is DatecsReader.State.UpdateStarted ->
                DatecsReader.State.TransactionStarted(current.info, current.stats, current.configuration, transaction.transaction)
            current is DatecsReader.State.UpdateFailed ->
                DatecsReader.State.TransactionStarted(current.info, current.stats, current.configuration, transaction.transaction)
            current is DatecsReader.State.UpdateBatch ->
                DatecsReader.State.TransactionStarted(current.info, current.stats, current.configuration, transaction.transaction)
            // An update batch in progress keeps its state and command; the transaction is only
            // recorded alongside it.
            current is DatecsReader.State.UpdateBatching ->
                DatecsReader.State.UpdateBatching(current.info, current.stats, current.configuration, current.command, transaction.transaction)
            else -> throwIfConnected(current, transaction)
        }

    /**
     * Descriptor fetching starts with an empty result list.
     */
    private fun reduce(current: ReaderState, batch: Action.DescriptorFetcherBatch) =
        if (current is DatecsReader.State.HasFinalAmount)
            DatecsReader.State.FetchDescriptorsBatch(current.info, current.stats, current.configuration, current.transaction, batch.commands, listOf())
        else
            throwIfConnected(current, batch)

    /**
     * A descriptor fetch failure declines the transaction with the action's reason.
     */
    private fun reduce(current: ReaderState, failed: Action.DescriptorFetcherFailed) =
        if (current is DatecsReader.State.HasFinalAmount)
            DatecsReader.State.TransactionDeclined(current.info, current.stats, current.configuration, current.transaction, null, failed.reason)
        else
            throwIfConnected(current, failed)

    /**
     * If fetching was canceled, arriving descriptors are dropped and the stored cancel reason is
     * used for the decline.
     */
    private fun reduce(current: ReaderState, descriptors: Action.SetHasDescriptors) =
        if (current is DatecsReader.State.FetchDescriptorsCanceled)
            DatecsReader.State.TransactionDeclined(current.info, current.stats, current.configuration, current.transaction, null, current.reason)
        else if (current is DatecsReader.State.FetchDescriptorsBatch)
            DatecsReader.State.HasDescriptors(current.info, current.stats, current.configuration, current.transaction, descriptors.descriptors)
        else
            throwIfConnected(current, descriptors)

    /**
     * A gratuity request for another transaction, or while no transaction is active, leaves the
     * state unchanged instead of being handed to throwIfConnected.
     */
    private fun reduce(current: ReaderState, gratuity: Action.RequestGratuity) =
        if (current is TransactionReaderStates && current.transaction.id == gratuity.transaction.id)
            when {
                // Only Extra, Percent and Total are handled; any other type becomes
                // GratuityTypeNotSupported whatever the current transaction state is.
                gratuity.requestType is GratuityRequestType.Extra
                    || gratuity.requestType is GratuityRequestType.Percent
                    || gratuity.requestType is GratuityRequestType.Total ->
                    when {
                        // Percent gratuity needs a minimum reader software version
                        gratuity.requestType is GratuityRequestType.Percent
                            && current.info.software.softwareVersionCode < 16779356L ->
                            DatecsReader.State.GratuityTypeNotSupported(current.info, current.stats, current.configuration, current.transaction, gratuity.requestType, gratuity.maxPercentage, gratuity.allowCents)
                        // A sequence number is taken only when a command is actually built, so
                        // rejected or ignored requests do not advance the sequence.
                        current is DatecsReader.State.TransactionStarted ->
                            DatecsReader.State.WaitingForGratuity(current.info, current.stats, current.configuration, gratuity.transaction, gratuity.requestType, gratuity.maxPercentage, gratuity.allowCents, gratuity.command.toCroneCommand(sequence.nextValue()))
                        // After an error message is shown, the request is re-issued with a fresh
                        // sequence number rather than reusing the earlier command.
                        current is DatecsReader.State.GratuityErrorMessageShown ->
                            DatecsReader.State.WaitingForGratuity(current.info, current.stats, current.configuration, gratuity.transaction, gratuity.requestType, gratuity.maxPercentage, gratuity.allowCents, gratuity.command.toCroneCommand(sequence.nextValue()))
                        // These states absorb a late gratuity request unchanged.
                        current is DatecsReader.State.TransactionDeclined || current is TransactionReaderStates.Failing || current is TransactionReaderStates.Completed -> current
                        else -> throwIfConnected(current, gratuity)
                    }
                else -> DatecsReader.State.GratuityTypeNotSupported(current.info, current.stats, current.configuration, current.transaction, gratuity.requestType, gratuity.maxPercentage, gratuity.allowCents)
            }
        else
            current

    /**
     * Cancel is honoured only after a cancel was requested for the same transaction id.
     */
    private fun reduce(current: ReaderState, gratuity: Action.CancelGratuity) =
        if (current is DatecsReader.State.CancelGratuityRequested && current.transaction.id == gratuity.id) {
            current.transaction.gratuity
            DatecsReader.State.CancelingGratuity(current.info, current.stats, current.configuration, current.transaction, current.requestType, current.maxPercentage, current.allowCents, gratuity.reason)
        }
        else
            throwIfConnected(current, gratuity)

    /**
     * Failing the gratuity declines the transaction, but only for a matching id.
     */
    private fun reduce(current: ReaderState, gratuity: Action.FailGratuity): ReaderState {
        return if (current is DatecsReader.State.TransactionStarted && current.transaction.id == gratuity.id)
            DatecsReader.State.TransactionDeclined(current.info, current.stats, current.configuration, current.transaction, null, gratuity.reason)
        else if (current is DatecsReader.State.GratuityProvided && current.transaction.id == gratuity.id)
            DatecsReader.State.TransactionDeclined(current.info, current.stats, current.configuration, current.transaction, null, gratuity.reason)
        else
            throwIfConnected(current, gratuity)
    }

    /**
     * The transaction from the action replaces the stored one. GratuityTypeNotSupported is
     * accepted too, so an unsupported type does not block the flow.
     */
    private fun reduce(current: ReaderState, value: Action.SetGratuityValue) =
        when {
            current is DatecsReader.State.TransactionStarted && current.transaction.id == value.transaction.id ->
                DatecsReader.State.HasGratuityValue(current.info, current.stats, current.configuration, value.transaction)
            current is DatecsReader.State.GratuityProvided && current.transaction.id == value.transaction.id ->
                DatecsReader.State.HasGratuityValue(current.info, current.stats, current.configuration, value.transaction)
            current is DatecsReader.State.GratuityTypeNotSupported && current.transaction.id == value.transaction.id ->
                DatecsReader.State.HasGratuityValue(current.info, current.stats, current.configuration, value.transaction)
            else ->
                throwIfConnected(current, value)
        }

    /**
     * The request type and limits are carried over so the gratuity can be asked for again after
     * the message.
     */
    private fun reduce(current: ReaderState, message: Action.ShowGratuityErrorMessage) =
        if (current is DatecsReader.State.GratuityProvided && current.transaction.id == message.id)
            DatecsReader.State.ShowingGratuityErrorMessage(current.info, current.stats, current.configuration, current.transaction, current.requestType, current.maxPercentage, current.allowCents, message.error, message.message)
        else
            throwIfConnected(current, message)

    /**
     * Installment failure declines the transaction, either before or while waiting for a choice.
     */
    private fun reduce(current: ReaderState, installment: Action.FailInstallment) =
        when {
            current is DatecsReader.State.HasGratuityValue && current.transaction.id == installment.id ->
                DatecsReader.State.TransactionDeclined(current.info, current.stats, current.configuration, current.transaction, null, installment.reason)
            current is DatecsReader.State.WaitingForInstallment && current.transaction.id == installment.id ->
                DatecsReader.State.TransactionDeclined(current.info, current.stats, current.configuration, current.transaction, null, installment.reason)
            else ->
                throwIfConnected(current, installment)
        }

    /**
     * The installment message starts with no value in its last field.
     */
    private fun reduce(current: ReaderState, installment: Action.WaitForInstallment) =
        if (current is DatecsReader.State.HasGratuityValue && current.transaction.id == installment.id)
            DatecsReader.State.ShowingWaitingForInstallmentMessage(current.info, current.stats, current.configuration, current.transaction, installment.options, installment.message, null)
        else
            throwIfConnected(current, installment)

    /**
     * A selection is accepted only while waiting for one and for the same transaction id.
     */
    private fun reduce(current: ReaderState, installment: Action.SelectInstallment) =
        if (current is DatecsReader.State.WaitingForInstallment && current.transaction.id == installment.id)
            DatecsReader.State.InstallmentSelected(current.info, current.stats, current.configuration, current.transaction, installment.option)
        else
            throwIfConnected(current, installment)

    /**
     * The final amount can follow the gratuity value directly or an installment selection, and
     * takes the action's transaction.
     */
    private fun reduce(current: ReaderState, amount: Action.SetFinalAmount) =
        when {
            current is DatecsReader.State.HasGratuityValue && current.transaction.id == amount.transaction.id ->
                DatecsReader.State.HasFinalAmount(current.info, current.stats, current.configuration, amount.transaction)
            current is DatecsReader.State.InstallmentSelected && current.transaction.id == amount.transaction.id ->
                DatecsReader.State.HasFinalAmount(current.info, current.stats, current.configuration, amount.transaction)
            else ->
                throwIfConnected(current, amount)
        }

    /**
     * Init needs descriptors; the command gets the next sequence number.
     */
    private fun reduce(current: ReaderState, transaction: Action.InitTransaction) =
        if (current is DatecsReader.State.HasDescriptors) DatecsReader.State.TransactionFetchingCardState(
            current.info,
            current.stats,
            current.configuration,
            current.transaction,
            current.descriptors,
            transaction.context,
            command = transaction.command.toCroneCommand(sequence.nextValue())
        )
        else
            throwIfConnected(current, transaction)
}
