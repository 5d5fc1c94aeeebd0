package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.feature.cardreader.bluetooth.Peripheral
import com.torlatro.sdk.feature.cardreader.payment.TransactionReaderStates
import com.torlatro.sdk.feature.cardreader.readers.copy
import com.torlatro.sdk.feature.cardreader.readers.core.MultiTransportReader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.update.UpdateReaderStates
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsSoftwareUpdater

internal class DatecsReaderV2(
    override val peripheral: Peripheral,
) : DatecsReader, MultiTransportReader {

    /**
     * This extends AssertionError, so a handler that catches only Exception will not stop it.
     */
    internal class UnexpectedActionForState(state: ReaderState, action: Action) : AssertionError("Action $action is not supported in state $state")

    /**
     * Repeating SetReady while a switch is already under way returns the same state, so duplicate
     * requests do nothing.
     */
    private fun reduce(state: ReaderState, ready: Action.SetReady): ReaderState = when (state) {
        is State.Configured -> {
            // Only the move from Configured reports to DatecsV2CrashHub. Leaving WaitingForAmount
            // for ready does not.
            DatecsV2CrashHub.onReaderReady(peripheral.address)
            State.SwitchingToReady(state.info, state.stats, state.configuration, ready.message)
        }
        is State.WaitingForAmount -> State.SwitchingToReady(state.info, state.stats, state.configuration, ready.message)
        is State.SwitchingToReady,
        is State.SwitchingToWaitingForAmount,
        -> state
        else -> throwIfConnected(state, ready)
    }

    /**
     * As with SetReady, a switch that is already pending absorbs repeated requests.
     */
    private fun reduce(state: ReaderState, amount: Action.SetWaitingForAmount): ReaderState = when (state) {
        is State.Configured -> State.SwitchingToWaitingForAmount(state.info, state.stats, state.configuration, amount.message)
        is State.Ready -> State.SwitchingToWaitingForAmount(state.info, state.stats, state.configuration, amount.message)
        is State.SwitchingToReady,
        is State.SwitchingToWaitingForAmount,
        -> state
        else -> throwIfConnected(state, amount)
    }

    /**
     * The action only applies to the transaction it names, so a cancel for another or an older
     * transaction leaves the state as it is. Some states keep their type and only record the
     * cancel reason. Pin entry and signature states move to their own app-canceled variants
     * without the reason. Any state not listed ignores the cancel.
     */
    private fun reduce(state: ReaderState, transaction: Action.CancelTransaction): ReaderState {
        // Only the transaction the action refers to can be canceled
        if (state !is TransactionReaderStates || state.transaction.id != transaction.transactionId) return state
        return when (state) {
            is State.TransactionStarted -> State.TransactionDeclined(state.info, state.stats, state.configuration, state.transaction, null, transaction.reason, true)
            is State.ShowingWaitingForInstallmentMessage -> State.ShowingWaitingForInstallmentMessage(state.info, state.stats, state.configuration, state.transaction, state.options, state.message, transaction.reason)
            is State.WaitingForInstallment -> State.TransactionDeclined(state.info, state.stats, state.configuration, state.transaction, null, transaction.reason)
            is State.FetchDescriptorsBatch -> State.FetchDescriptorsCanceled(state.info, state.stats, state.configuration, state.transaction, transaction.reason)
            is State.HasDescriptors -> State.TransactionDeclined(state.info, state.stats, state.configuration, state.transaction, null, transaction.reason, true)
            is State.WaitingForGratuity -> State.CancelGratuityRequested(state.info, state.stats, state.configuration, state.transaction, state.requestType, state.maxPercentage, state.allowCents, transaction.reason)
            is State.ShowingGratuityErrorMessage -> State.ShowingGratuityErrorMessage(state.info, state.stats, state.configuration, state.transaction, state.requestType, state.maxPercentage, state.allowCents, state.error, state.message, transaction.reason)
            is State.GratuityErrorMessageShown -> State.TransactionDeclined(state.info, state.stats, state.configuration, state.transaction, null, transaction.reason, true)
            is State.TransactionFetchingCardState -> State.TransactionFetchingCardState(state.info, state.stats, state.configuration, state.transaction, state.descriptors, state.context, state.command, transaction.reason)
            is State.TransactionInitializing -> State.TransactionInitializing(state.info, state.stats, state.configuration, state.transaction, state.descriptors, state.context, state.command, transaction.reason)
            is State.TransactionInitialized -> State.TransactionCanceling(state.info, state.stats, state.configuration, state.transaction, transaction.reason, false)
            is State.TransactionMessageFromReader -> State.TransactionCanceling(state.info, state.stats, state.configuration, state.transaction, transaction.reason, false)
            is State.PinEntrance -> State.PinEntranceCanceledByApp(state.info, state.stats, state.configuration, state.transaction, state.digits, state.descriptors, state.context)
            is State.OnlinePinEntrance -> State.OnlinePinEntranceCanceledByApp(state.info, state.stats, state.configuration, state.transaction, state.digits, state.transactionConfig)
            is State.SignatureCollecting -> State.SignatureCanceled(state.info, state.stats, state.configuration, state.transaction, state.transactionConfig, state.merchantInfo, state.payload)
            is State.GratuityTypeNotSupported -> State.TransactionDeclined(state.info, state.stats, state.configuration, state.transaction, null, transaction.reason, true)
            else -> state
        }
    }

    /**
     * Both the dedicated showing state and any Approved transaction state can be marked as shown,
     * but only for the matching transaction id.
     */
    private fun reduce(state: ReaderState, ready: Action.SetApprovedMessageShown): ReaderState = when (state) {
        is State.ShowingApprovedMessage -> when {
            state.transaction.id == ready.transactionId -> State.ApprovedMessageShown(state.info, state.stats, state.configuration, state.transaction, state.transactionConfig, state.payload)
            else -> state
        }
        is TransactionReaderStates.Approved -> when {
            state.transaction.id == ready.transactionId -> State.ApprovedMessageShown(state.info, state.stats, state.configuration, state.transaction, state.transactionConfig, state.payload)
            else -> state
        }
        else -> state
    }

    private fun reduce(state: ReaderState, message: Action.ShowPaymentCanceledMessage): ReaderState = when (state) {
        is State.TransactionDeclined -> when {
            state.transaction.id == message.transactionId -> when {
                // Whether the canceled message is shown comes from the declined state's own flag.
                // Without it the state goes straight to shown.
                state.showFailureMessage -> State.ShowingPaymentCanceledMessage(state.info, state.stats, state.configuration, state.transaction, state.reason, message.message)
                else -> State.PaymentCanceledMessageShown(state.info, state.stats, state.configuration, state.transaction, state.reason)
            }
            else -> state
        }
        else -> state
    }

    private fun reduce(state: ReaderState, message: Action.ShowThankYouMessage): ReaderState = when (state) {
        is State.CardIsRemoved -> when {
            state.transaction.id == message.transactionId -> State.ShowingThankYouMessage(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                state.transactionConfig,
                state.payload,
                message.message
            )
            else -> state
        }
        else -> state
    }

    /**
     * A stale approval whose id does not match is ignored. Approval in an unlisted state goes to
     * throwIfConnected.
     */
    private fun reduce(state: ReaderState, approved: Action.TransactionApproved): ReaderState = when (state) {
        is State.TransactionValidated -> when {
            state.transaction.id == approved.id -> State.TransactionApproved(state.info, state.stats, state.configuration, state.transaction, state.transactionConfig, approved.payload, state.isDetachedFromReader)
            else -> state
        }
        is State.SignatureCollected -> when {
            state.transaction.id == approved.id -> State.TransactionApproved(state.info, state.stats, state.configuration, state.transaction, state.transactionConfig, approved.payload, state.isDetachedFromReader)
            else -> state
        }
        is State.TransactionAuthFastContactlessApproved -> when {
            // Only the fast contactless path passes the extra true flag. The detached flag is
            // carried over on every path.
            state.transaction.id == approved.id -> State.TransactionApproved(state.info, state.stats, state.configuration, state.transaction, state.transactionConfig, approved.payload, state.isDetachedFromReader, true)
            else -> state
        }
        else -> throwIfConnected(state, approved)
    }

    /**
     * Completion in any state not listed, or for a different transaction, leaves the state as it
     * is.
     */
    private fun reduce(state: ReaderState, transaction: Action.CompleteTransaction): ReaderState = when (state) {
        is State.ThankYouMessageShown -> when {
            state.transaction.id == transaction.transactionId -> State.TransactionCompleted(state.info, state.stats, state.configuration, state.transaction)
            else -> state
        }
        is State.PaymentCanceledMessageShown -> when {
            state.transaction.id == transaction.transactionId -> State.TransactionCompleted(state.info, state.stats, state.configuration, state.transaction)
            else -> state
        }
        is State.TransactionApproved -> when {
            state.transaction.id == transaction.transactionId -> when {
                // Completing an approved transaction is only valid once it is detached from the
                // reader. Otherwise this throws directly instead of going through
                // throwIfConnected.
                state.isDetachedFromReader -> State.TransactionCompletedDetachedFromReader(state.info, state.stats, state.configuration, state.transaction, state.transactionConfig, state.payload)
                else -> throw UnexpectedActionForState(state, transaction)
            }
            else -> state
        }
        else -> state
    }

    /**
     * Only a completed transaction can be stopped, and stopping it moves on to fetching battery
     * stats.
     */
    private fun reduce(state: ReaderState, transaction: Action.StopTransaction): ReaderState = when (state) {
        is State.TransactionCompleted -> State.FetchingBatteryStats(state.info, state.configuration, state.stats)
        else -> throwIfConnected(state, transaction)
    }

    /**
     * An update can only start from Configured, so a reader in the middle of a transaction cannot
     * begin updating.
     */
    private fun reduce(state: ReaderState, updating: Action.SetUpdating): ReaderState = when (state) {
        is State.Configured -> State.SwitchingToUpdating(state.info, state.stats, state.configuration, updating.message)
        else -> throwIfConnected(state, updating)
    }

    /**
     * Progress is accepted only while the update is still Preparing. Any other UpdateStarted
     * status keeps its state. Other updating states go to throwIfConnected, and states that are
     * not updating ignore the action.
     */
    private fun reduce(state: ReaderState, progress: Action.UpdateSetInProgress): ReaderState = when (state) {
        is ReaderState.Updating -> when (state) {
            is State.UpdateStarted -> when (state.stats.updateStatus) {
                is DatecsSoftwareUpdater.Status.Preparing -> {
                    // The progress starts with an empty list, plus the commands and context
                    // carried by the action.
                    val inProgress = DatecsSoftwareUpdater.Status.InProgress(emptyList(), progress.commands, progress.context)
                    State.UpdateStarted(state.info, state.stats.copy(updateStatus = inProgress), state.configuration)
                }
                else -> state
            }
            else -> throwIfConnected(state, progress)
        }
        else -> state
    }

    /**
     * A failure reported in another update state keeps that state, so a second failure report
     * cannot overwrite the first.
     */
    private fun reduce(state: ReaderState, failed: Action.UpdateSetFailed): ReaderState = when (state) {
        is ReaderState.Updating -> when (state) {
            is State.UpdateStarted -> State.UpdateFailed(state.info, state.stats, state.configuration, failed.error)
            is UpdateReaderStates -> state
            else -> throwIfConnected(state, failed)
        }
        else -> state
    }

    /**
     * From UpdateFailed the update starts again with the same info, stats and configuration.
     * Outside UpdateStarted and UpdateFailed the action does nothing.
     */
    private fun reduce(state: ReaderState, restart: Action.UpdateRestart): ReaderState = when (state) {
        is State.UpdateStarted -> when (state.stats.updateStatus) {
            is DatecsSoftwareUpdater.Status.Preparing -> State.UpdateStarted(state.info, state.stats, state.configuration)
            else -> state
        }
        is State.UpdateFailed -> State.UpdateStarted(state.info, state.stats, state.configuration)
        else -> state
    }

    /**
     * Batch mode is entered only from UpdateStarted. States that are not updating ignore the
     * action.
     */
    private fun reduce(state: ReaderState, batch: Action.UpdateSetBatch): ReaderState = when (state) {
        is ReaderState.Updating -> when (state) {
            is State.UpdateStarted -> State.UpdateBatch(state.info, state.stats, state.configuration)
            else -> throwIfConnected(state, batch)
        }
        else -> state
    }
}
