package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1

import com.torlatro.sdk.feature.cardreader.payment.TransactionReaderStates
import com.torlatro.sdk.feature.cardreader.readers.create
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderStats
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderWithAccessibilitySupport
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.*
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.SequenceNumberImpl
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toCroneCommand

internal class DatecsReaderTouchV1(
    private val sequence: SequenceNumberImpl
) : DatecsReader,
    ReaderWithAccessibilitySupport {

    /**
     * Any state in the configuration phase moves to ConfigurationFailing and keeps the reader
     * info. Every other state is returned unchanged rather than thrown on, so a late failure after
     * configuration is silently dropped.
     */
    private fun ReaderState.reduce(action: Action.ConfigurationFailed): ReaderState = when (this) {
        is State.ConfigurationStarted -> ConfigurationFailing(
            info = info,
            cause = action.error,
            reason = action.message
        )

        is State.ConfigurationCommunicationFinished -> ConfigurationFailing(
            info = info,
            cause = action.error,
            reason = action.message
        )

        is State.ConfigurationResult -> ConfigurationFailing(
            info = info,
            cause = action.error,
            reason = action.message
        )

        is State.ConfigurationBatch -> ConfigurationFailing(
            info = info,
            cause = action.error,
            reason = action.message
        )

        else -> this
    }

    /**
     * Only the two states before the result or batch stage accept completion. From
     * ConfigurationResult or ConfigurationBatch this returns the current state unchanged.
     */
    private fun ReaderState.reduce(action: Action.ConfigurationDone): ReaderState = when (this) {
        is State.ConfigurationStarted -> FetchUpdateDescriptors(
            info = info,
            configuration = action.configuration
        )

        is State.ConfigurationCommunicationFinished -> FetchUpdateDescriptors(
            info = info,
            configuration = action.configuration
        )

        else -> this
    }

    /**
     * NotConfigured is only reached after a configuration failure. Keeping the info lets
     * configuration start again.
     */
    private fun ReaderState.reduce(action: Action.SetNotConfiguredState): ReaderState = when (this) {
        is State.ConfigurationFailed -> NotConfigured(
            info = info
        )

        else -> throwIfConnected(action)
    }

    /**
     * Any state, connected or not, becomes Invalid. No reader info is kept.
     */
    private fun ReaderState.reduce(action: Action.InvalidTransport): ReaderState = Invalid

    /**
     * The batch starts with the commands from the action and an empty pending list. The response
     * context is stored for handling the replies.
     */
    private fun ReaderState.reduce(action: Action.UpdateDescriptorsBatch): ReaderState =
        when (this) {
            is State.FetchUpdateDescriptors -> FetchUpdateDescriptorsBatch(
                info = info,
                configuration = configuration,
                commands = action.commands,
                pendingCommands = emptyList(),
                responseContext = action.context
            )

            else -> throwIfConnected(action)
        }

    /**
     * A fetch can finish with or without a batch stage. Either way, the update status becomes the
     * seed of the battery stats.
     */
    private fun ReaderState.reduce(action: Action.UpdateDescriptorsDone): ReaderState =
        when (this) {
            is State.FetchUpdateDescriptors -> FetchingBatteryStats(
                info = info,
                configuration = configuration,
                batteryStatsFetcherState = CardReaderStats.create(updateStatus = action.status)
            )

            is State.FetchUpdateDescriptorsBatch -> FetchingBatteryStats(
                info = info,
                configuration = configuration,
                batteryStatsFetcherState = CardReaderStats.create(updateStatus = action.status)
            )

            else -> throwIfConnected(action)
        }

    private fun ReaderState.reduce(action: Action.UpdateDescriptorsFailed): ReaderState =
        when (this) {
            is State.FetchUpdateDescriptors -> ConfigurationFailing(
                info = info,
                cause = action.error,
                reason = action.message
            )

            is State.FetchUpdateDescriptorsBatch -> ConfigurationFailing(
                info = info,
                cause = action.error,
                reason = action.message
            )

            else -> throwIfConnected(action)
        }

    /**
     * UpdateBatching is the one source state that stays where it is. It keeps its pending command
     * as originAction and only attaches the transaction. Every other accepted state starts the
     * transaction directly.
     */
    private fun ReaderState.reduce(action: Action.StartTransaction): ReaderState = when (this) {
        is State.Ready -> TransactionStarted(
            info = info,
            stats = stats,
            configuration = configuration,
            transaction = action.transaction
        )

        is State.WaitingForAmount -> TransactionStarted(
            info = info,
            stats = stats,
            configuration = configuration,
            transaction = action.transaction
        )

        is State.UpdateStarted -> TransactionStarted(
            info = info,
            stats = stats,
            configuration = configuration,
            transaction = action.transaction
        )

        is State.UpdateFailed -> TransactionStarted(
            info = info,
            stats = stats,
            configuration = configuration,
            transaction = action.transaction
        )

        is State.UpdateBatch -> TransactionStarted(
            info = info,
            stats = stats,
            configuration = configuration,
            transaction = action.transaction
        )

        is State.UpdateBatching -> UpdateBatching(
            info = info,
            stats = stats,
            configuration = configuration,
            originAction = command,
            transaction = action.transaction
        )

        else -> throwIfConnected(action)
    }

    /**
     * Descriptors can only be fetched once the final amount is known. The pending list always
     * starts empty.
     */
    private fun ReaderState.reduce(action: Action.DescriptorFetcherBatch): ReaderState =
        when (this) {
            is State.HasFinalAmount -> FetchDescriptorsBatch(
                info = info,
                stats = stats,
                configuration = configuration,
                transaction = transaction,
                commands = action.commands,
                pendingCommands = emptyList()
            )

            else -> throwIfConnected(action)
        }

    /**
     * The decline happens before any card is read, so cardInfo is null.
     */
    private fun ReaderState.reduce(action: Action.DescriptorFetcherFailed): ReaderState =
        when (this) {
            is State.HasFinalAmount -> TransactionDeclined(
                info = info,
                stats = stats,
                configuration = configuration,
                transaction = transaction,
                cardInfo = null,
                reason = action.reason
            )

            else -> throwIfConnected(action)
        }

    /**
     * A cancelled descriptor fetch still finishes as a decline, using the reason stored in the
     * cancelled state rather than anything from the action. The descriptors it carries are
     * dropped.
     */
    private fun ReaderState.reduce(action: Action.SetHasDescriptors): ReaderState = when (this) {
        is State.FetchDescriptorsCanceled -> TransactionDeclined(
            info = info,
            stats = stats,
            configuration = configuration,
            transaction = transaction,
            cardInfo = null,
            reason = reason
        )

        is State.FetchDescriptorsBatch -> HasDescriptors(
            info = info,
            stats = stats,
            configuration = configuration,
            transaction = transaction,
            descriptors = action.descriptors
        )

        else -> throwIfConnected(action)
    }

    private fun ReaderState.reduce(action: Action.RequestGratuity): ReaderState = when (this) {
        is TransactionReaderStates -> when {
            // A gratuity request for a different transaction id leaves the state unchanged instead
            // of throwing. Requests for transactions that are already declined, failing or
            // completed are ignored the same way.
            this.transaction.id != action.transaction.id -> this
            this is State.TransactionDeclined -> this
            this is TransactionReaderStates.Failing -> this
            // Only this branch and the error-message branch call sequence.nextValue(), so ignored
            // requests never consume a sequence number.
            this is State.TransactionStarted -> WaitingForGratuity(
                info = info,
                stats = stats,
                configuration = configuration,
                transaction = action.transaction,
                gratuityType = action.requestType,
                maxPercentage = action.maxPercentage,
                allowDecimals = action.allowCents,
                originAction = action.command.toCroneCommand(sequence.nextValue())
            )

            this is State.GratuityErrorMessageShown -> WaitingForGratuity(
                info = info,
                stats = stats,
                configuration = configuration,
                transaction = action.transaction,
                gratuityType = action.requestType,
                maxPercentage = action.maxPercentage,
                allowDecimals = action.allowCents,
                originAction = action.command.toCroneCommand(sequence.nextValue())
            )

            this is TransactionReaderStates.Completed -> this
            else -> throwIfConnected(action)
        }

        else -> this
    }

    /**
     * This is the same routing as the gratuity request above, but originAction stays null. No
     * command is built for the reader and no sequence number is consumed.
     */
    private fun ReaderState.reduce(action: Action.RequestInAppGratuity): ReaderState = when (this) {
        is TransactionReaderStates -> when {
            this.transaction.id != action.transaction.id -> this
            this is State.TransactionDeclined -> this
            this is TransactionReaderStates.Failing -> this
            this is State.TransactionStarted -> WaitingForGratuity(
                info = info,
                stats = stats,
                configuration = configuration,
                transaction = action.transaction,
                gratuityType = action.requestType,
                maxPercentage = action.maxPercentage,
                allowDecimals = action.allowCents,
                originAction = null
            )

            this is State.GratuityErrorMessageShown -> WaitingForGratuity(
                info = info,
                stats = stats,
                configuration = configuration,
                transaction = action.transaction,
                gratuityType = action.requestType,
                maxPercentage = action.maxPercentage,
                allowDecimals = action.allowCents,
                originAction = null
            )

            this is TransactionReaderStates.Completed -> this
            else -> throwIfConnected(action)
        }

        else -> this
    }

    private fun ReaderState.reduce(action: Action.CancelGratuity): ReaderState = when (this) {
        is State.CancelGratuityRequested -> when {
            // Unlike a gratuity request, a mismatched transaction id here is treated as an
            // unexpected action and goes through throwIfConnected.
            this.transaction.id != action.id -> throwIfConnected(action)
            else -> TransactionDeclined(
                info = info,
                stats = stats,
                configuration = configuration,
                transaction = transaction,
                cardInfo = null,
                reason = action.reason
            )
        }

        else -> throwIfConnected(action)
    }

    /**
     * A gratuity can fail both before a value is provided and after one is provided. Both cases
     * decline without card info.
     */
    private fun ReaderState.reduce(action: Action.FailGratuity): ReaderState = when (this) {
        is State.TransactionStarted -> when {
            this.transaction.id != action.id -> throwIfConnected(action)
            else -> TransactionDeclined(
                info = info,
                stats = stats,
                configuration = configuration,
                transaction = transaction,
                cardInfo = null,
                reason = action.reason
            )
        }

        is State.GratuityProvided -> when {
            this.transaction.id != action.id -> throwIfConnected(action)
            else -> TransactionDeclined(
                info = info,
                stats = stats,
                configuration = configuration,
                transaction = transaction,
                cardInfo = null,
                reason = action.reason
            )
        }

        else -> throwIfConnected(action)
    }

    /**
     * The new state takes the transaction from the action, not the stored one. The id check makes
     * sure both refer to the same transaction.
     */
    private fun ReaderState.reduce(action: Action.SetGratuityValue): ReaderState = when (this) {
        is State.TransactionStarted -> when {
            transaction.id != action.transaction.id -> throwIfConnected(action)
            else -> HasGratuityValue(
                info = info,
                stats = stats,
                configuration = configuration,
                transaction = action.transaction
            )
        }

        is State.GratuityProvided -> when {
            transaction.id != action.transaction.id -> throwIfConnected(action)
            else -> HasGratuityValue(
                info = info,
                stats = stats,
                configuration = configuration,
                transaction = action.transaction
            )
        }

        is State.WaitingForGratuity -> when {
            transaction.id != action.transaction.id -> throwIfConnected(action)
            else -> HasGratuityValue(
                info = info,
                stats = stats,
                configuration = configuration,
                transaction = action.transaction
            )
        }

        else -> throwIfConnected(action)
    }

    /**
     * requestType, maxPercentage and allowCents are copied from the GratuityProvided state, so the
     * error screen keeps the original request parameters.
     */
    private fun ReaderState.reduce(action: Action.ShowGratuityErrorMessage): ReaderState =
        when (this) {
            is State.GratuityProvided -> when {
                transaction.id != action.id -> throwIfConnected(action)
                else -> ShowingGratuityErrorMessage(
                    info = info,
                    stats = stats,
                    configuration = configuration,
                    transaction = transaction,
                    requestType = requestType,
                    maxPercentage = maxPercentage,
                    allowDecimals = allowCents,
                    message = action.error,
                    reason = action.message
                )
            }

            else -> throwIfConnected(action)
        }

    /**
     * Installment failure is accepted both before the prompt is shown and while it is waiting.
     */
    private fun ReaderState.reduce(action: Action.FailInstallment): ReaderState = when (this) {
        is State.HasGratuityValue -> when {
            transaction.id != action.id -> throwIfConnected(action)
            else -> TransactionDeclined(
                info = info,
                stats = stats,
                configuration = configuration,
                transaction = transaction,
                cardInfo = null,
                reason = action.reason
            )
        }

        is State.WaitingForInstallment -> when {
            transaction.id != action.id -> throwIfConnected(action)
            else -> TransactionDeclined(
                info = info,
                stats = stats,
                configuration = configuration,
                transaction = transaction,
                cardInfo = null,
                reason = action.reason
            )
        }

        else -> throwIfConnected(action)
    }

    /**
     * The installment prompt is shown only once a gratuity value is set. It has no reader command,
     * so originAction is null.
     */
    private fun ReaderState.reduce(action: Action.WaitForInstallment): ReaderState = when (this) {
        is State.HasGratuityValue -> when {
            transaction.id != action.id -> throwIfConnected(action)
            else -> ShowingWaitingForInstallmentMessage(
                info = info,
                stats = stats,
                configuration = configuration,
                transaction = transaction,
                issuers = action.options,
                message = action.message,
                originAction = null
            )
        }

        else -> throwIfConnected(action)
    }

    private fun ReaderState.reduce(action: Action.SelectInstallment): ReaderState = when (this) {
        is State.WaitingForInstallment -> when {
            transaction.id != action.id -> throwIfConnected(action)
            else -> InstallmentSelected(
                info = info,
                stats = stats,
                configuration = configuration,
                transaction = transaction,
                issuer = action.option
            )
        }

        else -> throwIfConnected(action)
    }

    /**
     * The final amount is reached either directly from a gratuity value or after an installment
     * has been chosen. The transaction from the action replaces the stored one.
     */
    private fun ReaderState.reduce(action: Action.SetFinalAmount): ReaderState = when (this) {
        is State.HasGratuityValue -> when {
            transaction.id != action.transaction.id -> throwIfConnected(action)
            else -> HasFinalAmount(
                info = info,
                stats = stats,
                configuration = configuration,
                transaction = action.transaction
            )
        }

        is State.InstallmentSelected -> when {
            transaction.id != action.transaction.id -> throwIfConnected(action)
            else -> HasFinalAmount(
                info = info,
                stats = stats,
                configuration = configuration,
                transaction = action.transaction
            )
        }

        else -> throwIfConnected(action)
    }

    /**
     * A new sequence number is taken for every accepted InitTransaction. The descriptors fetched
     * earlier are carried into card reading.
     */
    private fun ReaderState.reduce(action: Action.InitTransaction): ReaderState = when (this) {
        is State.HasDescriptors -> TransactionFetchingCardState(
            info = info,
            stats = stats,
            configuration = configuration,
            transaction = transaction,
            descriptors = descriptors,
            responseContext = action.context,
            originAction = action.command.toCroneCommand(sequence.nextValue())
        )

        else -> throwIfConnected(action)
    }
}
