package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.feature.cardreader.payment.TransactionReaderStates
import com.torlatro.sdk.feature.cardreader.readers.copy
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.update.UpdateReaderStates
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsSoftwareUpdater

class DatecsReaderV1(
) : DatecsReader {

    private val state: com.torlatro.sdk.commons.state.State<ReaderState>

    /**
     * Thrown as an AssertionError, since reaching it means the caller sent an action the state
     * machine never allows.
     */
    class UnexpectedActionForState(current: ReaderState, action: Action) : AssertionError("Action $action is not supported in state $current")

    /**
     * Repeating SetReady while a switch is in progress leaves the state unchanged, as does asking
     * for ready while switching to waiting for amount. States not listed go to throwIfConnected.
     */
    private fun reduce(current: ReaderState, ready: Action.SetReady): ReaderState = when (current) {
        is State.Configured -> State.SwitchingToReady(current.info, current.stats, current.configuration, ready.message)
        is State.WaitingForAmount -> State.SwitchingToReady(current.info, current.stats, current.configuration, ready.message)
        is State.SwitchingToReady -> current
        is State.SwitchingToWaitingForAmount -> current
        else -> throwIfConnected(current, ready)
    }

    /**
     * Mirrors the SetReady reducer: a switch already in progress, in either direction, wins over a
     * new request.
     */
    private fun reduce(current: ReaderState, amount: Action.SetWaitingForAmount): ReaderState = when (current) {
        is State.Configured -> State.SwitchingToWaitingForAmount(current.info, current.stats, current.configuration, amount.message)
        is State.Ready -> State.SwitchingToWaitingForAmount(current.info, current.stats, current.configuration, amount.message)
        is State.SwitchingToReady -> current
        is State.SwitchingToWaitingForAmount -> current
        else -> throwIfConnected(current, amount)
    }

    private fun reduce(current: ReaderState, transaction: Action.StopTransaction): ReaderState {
        // StopTransaction is accepted only once the transaction has completed; every other state
        // goes to throwIfConnected.
        if (current !is State.TransactionCompleted) return throwIfConnected(current, transaction)

        val completed = current as State.TransactionCompleted
        // Note the argument order: configuration comes before stats here, unlike the other
        // constructors in this file.
        return State.FetchingBatteryStats(completed.info, completed.configuration, completed.stats)
    }

    /**
     * Stale or duplicate completions are tolerated. Disconnecting and disconnected states ignore
     * the action, and an id that does not match leaves the current state in place.
     */
    private fun reduce(current: ReaderState, transaction: Action.CompleteTransaction): ReaderState = when (current) {
        is State.Disconnecting -> current
        is State.Disconnected -> current
        is State.ThankYouMessageShown -> when (current.transaction.id == transaction.transactionId) {
            true -> State.TransactionCompleted(current.info, current.stats, current.configuration, current.transaction)
            else -> current
        }
        is State.PaymentCanceledMessageShown -> when (current.transaction.id == transaction.transactionId) {
            true -> State.TransactionCompleted(current.info, current.stats, current.configuration, current.transaction)
            else -> current
        }
        is State.TransactionApproved -> when (current.transaction.id == transaction.transactionId) {
            true -> when {
                // Only a transaction detached from the reader completes from TransactionApproved.
                // An attached one always throws UnexpectedActionForState here, whether connected
                // or not, instead of going through throwIfConnected.
                current.isDetachedFromReader -> State.TransactionCompletedDetachedFromReader(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.transactionConfig,
                    current.payload)
                else -> throw UnexpectedActionForState(current, transaction)
            }
            else -> current
        }
        else -> throwIfConnected(current, transaction)
    }

    /**
     * Cancelling is ignored in states that carry no transaction, and when the transaction id does
     * not match. Some states are rebuilt unchanged except for the cancel reason, so the reader
     * stays in the same step while the reason is recorded.
     */
    private fun reduce(current: ReaderState, transaction: Action.CancelTransaction): ReaderState = when (current) {
        !is TransactionReaderStates -> current
        else -> when (current.transaction.id == transaction.transactionId) {
            // PIN entry and signature states move to their own canceled-by-app states, which do
            // not record the cancel reason.
            true -> when (current) {
                is State.TransactionStarted -> State.TransactionDeclined(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    null,
                    transaction.reason,
                    true)
                is State.ShowingWaitingForInstallmentMessage -> State.ShowingWaitingForInstallmentMessage(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.options,
                    current.message,
                    transaction.reason)
                is State.WaitingForInstallment -> State.TransactionDeclined(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    null,
                    transaction.reason)
                is State.WaitingForGratuity -> State.CancelGratuityRequested(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.requestType,
                    current.maxPercentage,
                    current.allowCents,
                    transaction.reason)
                is State.ShowingGratuityErrorMessage -> State.ShowingGratuityErrorMessage(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.requestType,
                    current.maxPercentage,
                    current.allowCents,
                    current.error,
                    current.message,
                    transaction.reason)
                is State.GratuityErrorMessageShown -> State.TransactionDeclined(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    null,
                    transaction.reason,
                    true)
                is State.FetchDescriptorsBatch -> State.FetchDescriptorsCanceled(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    transaction.reason)
                is State.HasDescriptors -> State.TransactionDeclined(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    null,
                    transaction.reason,
                    true)
                is State.TransactionFetchingCardState -> State.TransactionFetchingCardState(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.descriptors,
                    current.context,
                    current.command,
                    transaction.reason)
                is State.TransactionInitializing -> State.TransactionInitializing(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.descriptors,
                    current.context,
                    current.command,
                    transaction.reason)
                is State.TransactionInitialized -> State.TransactionCanceling(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    transaction.reason,
                    false)
                is State.TransactionMessageFromReader -> State.TransactionCanceling(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    transaction.reason,
                    false)
                is State.PinEntrance -> State.PinEntranceCanceledByApp(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.digits,
                    current.descriptors,
                    current.context)
                is State.OnlinePinEntrance -> State.OnlinePinEntranceCanceledByApp(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.digits,
                    current.transactionConfig)
                is State.SignatureCollecting -> State.SignatureCanceled(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.transactionConfig,
                    current.merchantInfo,
                    current.payload)
                is State.GratuityTypeNotSupported -> State.TransactionDeclined(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    null,
                    transaction.reason,
                    true)
                else -> current
            }
            else -> current
        }
    }

    /**
     * The thank-you message is shown only after the card is removed, and only for the same
     * transaction. Anything else ignores the action.
     */
    private fun reduce(current: ReaderState, message: Action.ShowThankYouMessage): ReaderState = when (current) {
        is State.CardIsRemoved -> when (current.transaction.id == message.transactionId) {
            true -> State.ShowingThankYouMessage(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                current.payload,
                message.message)
            else -> current
        }
        else -> current
    }

    private fun reduce(current: ReaderState, message: Action.ShowPaymentCanceledMessage): ReaderState = when (current) {
        is State.TransactionDeclined -> when (current.transaction.id == message.transactionId) {
            // When the decline should not show a failure message, the requested message is dropped
            // and the state jumps straight to PaymentCanceledMessageShown.
            true -> when (current.showFailureMessage) {
                true -> State.ShowingPaymentCanceledMessage(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.reason,
                    message.message)
                else -> State.PaymentCanceledMessageShown(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.reason)
            }
            else -> current
        }
        else -> current
    }

    private fun reduce(current: ReaderState, restart: Action.TransactionValidationRestart): ReaderState = when (current) {
        is State.TransactionValidating -> when (current.transaction.id == restart.transaction.id) {
            true -> when (current.isDetachedFromReader) {
                // A detached transaction cannot be restarted on the reader, so it fails with the
                // restart's reason. Otherwise it returns to HasFinalAmount carrying the
                // transaction from the action, not the one being validated.
                true -> State.TransactionFailedDetachedFromReader(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.transactionConfig,
                    restart.failureReason)
                else -> State.HasFinalAmount(
                    current.info,
                    current.stats,
                    current.configuration,
                    restart.transaction)
            }
            else -> current
        }
        else -> current
    }

    /**
     * isDetachedFromReader is carried through validation and approval so later steps still know
     * whether the reader is involved.
     */
    private fun reduce(current: ReaderState, validated: Action.SetTransactionValidated): ReaderState = when (current) {
        is State.TransactionValidating -> when (current.transaction.id == validated.id) {
            true -> State.TransactionValidated(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                validated.payload,
                current.isDetachedFromReader)
            else -> current
        }
        else -> current
    }

    /**
     * Approval is accepted from three states: validated, signature collected, or auth approved.
     * The payload from the action replaces the earlier one.
     */
    private fun reduce(current: ReaderState, approved: Action.TransactionApproved): ReaderState = when (current) {
        is State.TransactionValidated -> when (current.transaction.id == approved.id) {
            true -> State.TransactionApproved(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                approved.payload,
                current.isDetachedFromReader)
            else -> current
        }
        is State.SignatureCollected -> when (current.transaction.id == approved.id) {
            true -> State.TransactionApproved(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                approved.payload,
                current.isDetachedFromReader)
            else -> current
        }
        is State.TransactionAuthApproved -> when (current.transaction.id == approved.id) {
            true -> State.TransactionApproved(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                approved.payload,
                current.isDetachedFromReader)
            else -> current
        }
        else -> throwIfConnected(current, approved)
    }

    /**
     * An update can begin only from Configured, so it never starts in the middle of a transaction.
     */
    private fun reduce(current: ReaderState, updating: Action.SetUpdating): ReaderState = when (current) {
        is State.Configured -> State.SwitchingToUpdating(current.info, current.stats, current.configuration, updating.message)
        else -> throwIfConnected(current, updating)
    }

    private fun reduce(current: ReaderState, progress: Action.UpdateSetInProgress): ReaderState = when (current) {
        is ReaderState.Updating -> when (current) {
            is State.UpdateStarted -> when {
                // Only the first progress report while Preparing switches the status to
                // InProgress, starting with an empty list. Later reports leave the state as it is.
                current.stats.updateStatus is DatecsSoftwareUpdater.Status.Preparing ->
                    State.UpdateStarted(
                        current.info,
                        current.stats.copy(updateStatus = DatecsSoftwareUpdater.Status.InProgress(
                            emptyList(),
                            progress.commands,
                            progress.context)),
                        current.configuration)
                else -> current
            }
            else -> throwIfConnected(current, progress)
        }
        else -> current
    }

    private fun reduce(current: ReaderState, updating: Action.UpdateSetBatch): ReaderState = when (current) {
        is ReaderState.Updating -> when (current) {
            is State.UpdateStarted -> State.UpdateBatch(current.info, current.stats, current.configuration)
            else -> throwIfConnected(current, updating)
        }
        else -> current
    }

    private fun reduce(current: ReaderState, updating: Action.UpdateRunCommand): ReaderState = when (current) {
        is ReaderState.Updating -> when (current) {
            is State.UpdateBatch -> State.UpdateBatching(current.info, current.stats, current.configuration, updating.command)
            else -> throwIfConnected(current, updating)
        }
        else -> current
    }

    private fun reduce(current: ReaderState, updating: Action.UpdateSetRebooting): ReaderState = when (current) {
        is ReaderState.Updating -> when (current) {
            is State.UpdateBatch -> State.UpdateRebooting(current.info, current.stats, current.configuration, updating.command)
            else -> throwIfConnected(current, updating)
        }
        else -> current
    }

    private fun reduce(current: ReaderState, updating: Action.UpdateReconnect): ReaderState = when (current) {
        is ReaderState.Updating -> when (current) {
            is State.UpdateApplying -> State.UpdateReconnecting(current.info, current.stats, current.configuration)
            else -> throwIfConnected(current, updating)
        }
        else -> current
    }

    /**
     * Only UpdateStarted records the failure. Later update steps keep their state, and the error
     * is not stored there.
     */
    private fun reduce(current: ReaderState, updating: Action.UpdateSetFailed): ReaderState = when (current) {
        is ReaderState.Updating -> when (current) {
            is State.UpdateStarted -> State.UpdateFailed(current.info, current.stats, current.configuration, updating.error)
            is UpdateReaderStates -> current
            else -> throwIfConnected(current, updating)
        }
        else -> current
    }

    /**
     * Restart resets a failed update to UpdateStarted with its stats unchanged. While still
     * Preparing, the state is rebuilt with the same fields; otherwise it is left as it is.
     */
    private fun reduce(current: ReaderState, updating: Action.UpdateRestart): ReaderState = when (current) {
        is State.UpdateFailed -> State.UpdateStarted(current.info, current.stats, current.configuration)
        is State.UpdateStarted -> when {
            current.stats.updateStatus is DatecsSoftwareUpdater.Status.Preparing -> State.UpdateStarted(current.info, current.stats, current.configuration)
            else -> current
        }
        else -> current
    }

    /**
     * A reboot that times out drops all reader data and goes straight to Disconnecting. This
     * action is ignored in every other state.
     */
    private fun reduce(current: ReaderState, updating: Action.UpdateRebootTimeout): ReaderState = when (current) {
        is UpdateReaderStates.Rebooting -> State.Disconnecting
        else -> current
    }

}
