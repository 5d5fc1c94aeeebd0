package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.feature.cardreader.bluetooth.Peripheral
import com.torlatro.sdk.feature.cardreader.payment.TransactionReaderStates
import com.torlatro.sdk.feature.cardreader.readers.core.MultiTransportReader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState

/**
 * Reader state machine for this reader model. Each reduce overload takes the current state and one
 * action and returns the next state. When the action names a transaction whose id differs from the
 * current one, the state comes back unchanged, so late actions for an earlier transaction are
 * dropped.
 */
class DatecsReaderV3(
    override val peripheral: Peripheral,
) : DatecsReader, MultiTransportReader {
    /**
     * Only a TransactionApproved state for the same transaction moves on. The reader message and
     * prompt come from the action.
     */
    private fun reduce(state: ReaderState, message: Action.ShowApprovedMessage): ReaderState {
        if (state is State.TransactionApproved) return when {
            state.transaction.id == message.transactionId -> State.DisplayApprovedMessage(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                payload = state.payload,
                message = message.message,
                readerPrompt = message.readerPrompt,
                isFastContactless = state.isFastContactlessTx
            )

            else -> state
        }

        return state
    }

    private fun reduce(state: ReaderState, message: Action.SetApprovedMessageShown): ReaderState {
        if (state is State.ShowingApprovedMessage) return when {
            state.transaction.id == message.transactionId -> State.ApprovedMessageShown(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                payload = state.payload
            )

            else -> state
        }

        // This also accepts an Approved state that never went through ShowingApprovedMessage.
        // Either way the result is the same ApprovedMessageShown.
        if (state is TransactionReaderStates.Approved) return when {
            state.transaction.id == message.transactionId -> State.ApprovedMessageShown(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                payload = state.payload
            )

            else -> state
        }

        return state
    }

    /**
     * All four card-present or post-approval states lead to CardIsRemoved for the matching
     * transaction. Any message or prompt on those states is dropped.
     */
    private fun reduce(state: ReaderState, message: Action.RemoveCard): ReaderState {
        return when (state) {
            is State.CardPresentStatus -> when {
                state.transaction.id == message.transactionId -> State.CardIsRemoved(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    payload = state.payload
                )

                else -> state
            }

            is State.ApprovedMessageShown -> when {
                state.transaction.id == message.transactionId -> State.CardIsRemoved(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    payload = state.payload
                )

                else -> state
            }

            is State.RemoveCardMessageShown -> when {
                state.transaction.id == message.transactionId -> State.CardIsRemoved(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    payload = state.payload
                )

                else -> state
            }

            is State.ShownRemoveCardApprovedWithTip -> when {
                state.transaction.id == message.transactionId -> State.CardIsRemoved(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    payload = state.payload
                )

                else -> state
            }

            else -> state
        }
    }

    private fun reduce(state: ReaderState, message: Action.ShowThankYouMessage): ReaderState {
        // The thank-you message is shown only after the card has been removed. From any other
        // state, the action has no effect.
        if (state is State.CardIsRemoved) {
            return when {
                state.transaction.id == message.transactionId -> State.ShowingThankYouMessage(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    payload = state.payload,
                    message = message.message,
                    readerPrompt = message.readerPrompt
                )

                else -> state
            }
        }

        return state
    }

    private fun reduce(state: ReaderState, paymentCanceledMessage: Action.ShowPaymentCanceledMessage): ReaderState {
        return when (state) {
            is State.TransactionDeclined -> when {
                state.transaction.id == paymentCanceledMessage.transactionId -> when {
                    // When showFailureMessage is false, the showing step is skipped and the state
                    // moves straight to PaymentCanceledMessageShown. transactionConfig and payload
                    // are not carried into either state.
                    state.showFailureMessage -> State.ShowingPaymentCanceledMessage(
                        info = state.info,
                        stats = state.stats,
                        configuration = state.configuration,
                        transaction = state.transaction,
                        reason = state.reason,
                        message = paymentCanceledMessage.message,
                        readerPrompt = paymentCanceledMessage.readerPrompt
                    )

                    else -> State.PaymentCanceledMessageShown(
                        info = state.info,
                        stats = state.stats,
                        configuration = state.configuration,
                        transaction = state.transaction,
                        reason = state.reason
                    )
                }

                else -> state
            }

            else -> state
        }
    }

    private fun reduce(state: ReaderState, transaction: Action.TransactionApproved): ReaderState {
        when (state) {
            is State.TransactionValidated -> return when {
                // The payload comes from the action, not the state. Any payload already held by
                // the state is replaced.
                state.transaction.id == transaction.id -> State.TransactionApproved(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    payload = transaction.payload,
                    isDetachedFromReader = state.isDetachedFromReader,
                )

                else -> state
            }

            is State.SignatureCollected -> return when {
                state.transaction.id == transaction.id -> State.TransactionApproved(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    payload = transaction.payload,
                    isDetachedFromReader = state.isDetachedFromReader,
                )

                else -> state
            }

            is State.TransactionAuthFastContactlessApproved -> return when {
                // isFastContactlessTx is set to true only on this path. ShowApprovedMessage later
                // passes it on as isFastContactless.
                state.transaction.id == transaction.id -> State.TransactionApproved(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    payload = transaction.payload,
                    isDetachedFromReader = state.isDetachedFromReader,
                    isFastContactlessTx = true
                )

                else -> state
            }

            else -> return throwIfConnected(state, transaction)
        }
    }

    private fun reduce(state: ReaderState, ready: Action.SetReady): ReaderState {
        return when (state) {
            is State.Configured -> {
                // This side effect runs only when leaving Configured, not when leaving
                // WaitingForAmount. It also runs before the next state is built, even if showIdle
                // is false.
                DatecsV3CrashHub.onReaderReady(peripheral.address)
                // With showIdle, the reader first passes through SwitchingToReady carrying the
                // idle message. Otherwise it goes directly to Ready.
                val next = if (ready.showIdle) State.SwitchingToReady(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration,
                    message = ready.message,
                    readerPrompt = ready.readerPrompt
                ) else State.Ready(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration
                )
                // The chosen next state is handed to createSwitchingBrightnessOrNext together with
                // the brightness level taken from stats.
                createSwitchingBrightnessOrNext(getBrightnessLevel(state.stats), next)
            }

            is State.WaitingForAmount -> {
                val next = if (ready.showIdle) State.SwitchingToReady(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration,
                    message = ready.message,
                    readerPrompt = ready.readerPrompt
                ) else State.Ready(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration
                )
                createSwitchingBrightnessOrNext(getBrightnessLevel(state.stats), next)
            }

            is State.SwitchingToWaitingForAmount -> state

            is State.SwitchingToReady -> state

            else -> return throwIfConnected(state, ready)
        }
    }

    private fun reduce(state: ReaderState, message: Action.SetWaitingForAmount): ReaderState {
        // Waiting for an amount can start from Configured or Ready. WaitingForAmount itself is not
        // listed, so a repeated request in that state goes to throwIfConnected.
        return when (state) {
            is State.Configured -> State.SwitchingToWaitingForAmount(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                message = message.message,
                readerPrompt = message.readerPrompt
            )

            is State.Ready -> State.SwitchingToWaitingForAmount(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                message = message.message,
                readerPrompt = message.readerPrompt
            )

            is State.SwitchingToReady -> state

            is State.SwitchingToWaitingForAmount -> state

            else -> return throwIfConnected(state, message)
        }
    }

    private fun reduce(state: ReaderState, message: Action.CancelTransaction): ReaderState {
        // Only transaction states carry a transaction id. Any other state is returned as is, so a
        // cancel with no transaction in progress does nothing.
        if (state !is TransactionReaderStates) return state

        return when {
            state.transaction.id != message.transactionId -> state

            // Every path into TransactionDeclined from a cancel clears transactionConfig to null.
            state is State.TransactionStarted -> State.TransactionDeclined(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = null,
                reason = message.reason,
                showFailureMessage = true
            )

            // This keeps the same state and only records the cancel reason. The step that follows
            // this message is left to act on it.
            state is State.ShowingWaitingForInstallmentMessage -> State.ShowingWaitingForInstallmentMessage(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                message = state.message,
                reason = message.reason,
                options = state.options,
                readerPrompt = state.readerPrompt,
            )

            // Unlike its neighbours, this does not set showFailureMessage, so the
            // TransactionDeclined default applies.
            state is State.WaitingForInstallment -> State.TransactionDeclined(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = null,
                reason = message.reason
            )

            state is State.FetchDescriptorsBatch -> State.FetchDescriptorsCanceled(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                reason = message.reason
            )

            state is State.HasDescriptors -> State.TransactionDeclined(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = null,
                reason = message.reason,
                showFailureMessage = true
            )

            state is State.WaitingForGratuity -> State.CancelGratuityRequested(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                requestType = state.requestType,
                maxPercentage = state.maxPercentage,
                allowCents = state.allowCents,
                reason = message.reason
            )

            // This stays on the gratuity error message and records the reason.
            // ShowingTippingAmountError, by contrast, goes straight to CancelGratuityRequested.
            state is State.ShowingGratuityErrorMessage -> State.ShowingGratuityErrorMessage(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                requestType = state.requestType,
                maxPercentage = state.maxPercentage,
                allowCents = state.allowCents,
                message = state.message,
                reason = message.reason,
                readerPrompt = state.readerPrompt,
                error = state.error,
            )

            state is State.ShowingTippingAmountError -> State.CancelGratuityRequested(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                requestType = state.requestType,
                maxPercentage = state.maxPercentage,
                allowCents = state.allowCents,
                reason = message.reason
            )

            state is State.GratuityErrorMessageShown -> State.TransactionDeclined(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = null,
                reason = message.reason,
                showFailureMessage = true
            )

            // These two states are kept as they are, with the cancel reason attached. The
            // descriptors, context and command in progress are carried forward unchanged.
            state is State.TransactionFetchingCardState -> State.TransactionFetchingCardState(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                descriptors = state.descriptors,
                context = state.context,
                command = state.command,
                reason = message.reason
            )

            state is State.TransactionInitializing -> State.TransactionInitializing(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                descriptors = state.descriptors,
                context = state.context,
                command = state.command,
                reason = message.reason
            )

            // This goes to TransactionCanceling with no canceling message shown.
            // TransactionMessageFromReader below does the same.
            state is State.TransactionInitialized -> State.TransactionCanceling(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                reason = message.reason,
                showCancelingMessage = false
            )

            state is State.TransactionMessageFromReader -> State.TransactionCanceling(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                reason = message.reason,
                showCancelingMessage = false
            )

            // PIN cancels keep the entered digits and do not carry the cancel reason.
            state is State.PinEntrance -> State.PinEntranceCanceledByApp(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                digits = state.digits,
                descriptors = state.descriptors,
                context = state.context
            )

            state is State.OnlinePinEntrance -> State.OnlinePinEntranceCanceledByApp(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                digits = state.digits
            )

            state is State.SignatureCollecting -> State.SignatureCanceled(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                payload = state.payload,
                merchantInfo = state.merchantInfo,
            )

            state is State.GratuityTypeNotSupported -> State.TransactionDeclined(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = null,
                reason = message.reason,
                showFailureMessage = true
            )

            else -> state
        }
    }

    /**
     * Stopping is accepted only once the transaction has completed. It then moves to fetching
     * battery stats, and the transaction data is not carried over.
     */
    private fun reduce(state: ReaderState, message: Action.StopTransaction): ReaderState {
        return when (state) {
            is State.TransactionCompleted -> State.FetchingBatteryStats(
                info = state.info,
                configuration = state.configuration,
                stats = state.stats
            )

            else -> return throwIfConnected(state, message)
        }
    }
}
