package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1

import com.torlatro.sdk.feature.cardreader.payment.RemoveCardState
import com.torlatro.sdk.feature.cardreader.payment.TransactionAuthorizerState
import com.torlatro.sdk.feature.cardreader.payment.TransactionReaderStates
import com.torlatro.sdk.feature.cardreader.payment.TransactionSignatureCollectorState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderWithAccessibilitySupport
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.ApprovedMessageShown
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.CardIsRemoved
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.CardPresentStatus
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.DisplayApprovedMessage
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.HasDescriptors
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.HasFinalAmount
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.OnlinePinEntrance
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.PaymentCanceledMessageShown
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.RemoveCardMessageShown
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.SelectPaymentApp
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.SelectingPaymentApp
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.ShowingApprovedMessage
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.ShowingPaymentCanceledMessage
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.ShowingRemoveCardMessage
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.ShowingThankYouMessage
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.SignatureCollected
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.SignatureCollecting
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionApproved
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionAuthBatch
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionAuthBatchDone
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionAuthBatchStandby
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionAuthBatchWaiting
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionAuthCanceled
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionAuthRequired
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionCanceledByReader
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionCanceling
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionConfirmedByReader
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionDeclined
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionFailedDetachedFromReader
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionInitializationFailed
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionValidated
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionValidating
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.WaitingCardStatus
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.SequenceNumberImpl
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toCroneCommand

// Reducers: each takes the current reader state and an action and returns the next state,
// or the same state when the action does not apply.
class DatecsReaderTouchV1 internal constructor(
    private val sequence: SequenceNumberImpl
) : DatecsReader,
    ReaderWithAccessibilitySupport {

    private fun reduce(state: ReaderState, app: Action.SelectExtApp): ReaderState {
        if (state is SelectPaymentApp) {
            if (state.transaction.id == app.id) {
                // The next sequence value is taken only when the transaction matches, so a
                // rejected action does not advance the sequence.
                return SelectingPaymentApp(
                    state.info, state.stats, state.configuration, state.transaction,
                    app.command.toCroneCommand(sequence.nextValue()),
                    state.descriptors, state.context
                )
            }
        }

        // Unlike most reducers here, an action that does not apply is passed to throwIfConnected
        // instead of being returned unchanged.
        return state.throwIfConnected(app)
    }

    /**
     * Authorization is requested only after the reader confirms the same transaction. The config
     * and response are taken from the action.
     */
    private fun reduce(state: ReaderState, auth: Action.RequestAuth): ReaderState {
        if (state is TransactionConfirmedByReader) {
            if (state.transaction.id == auth.id) {
                return TransactionAuthRequired(
                    state.info,
                    state.stats, state.configuration, state.transaction, auth.config, auth.response
                )
            }
        }

        return state.throwIfConnected(auth)
    }

    /**
     * Validation starts only from TransactionCanceledByReader, and always with the trailing flag
     * `false`.
     */
    private fun reduce(state: ReaderState, validation: Action.RequestValidation): ReaderState {
        if (state is TransactionCanceledByReader) {
            if (state.transaction.id == validation.id) {
                return TransactionValidating(
                    state.info,
                    state.stats, state.configuration, state.transaction, validation.config, validation.response,
                    false
                )
            }
        }

        return state.throwIfConnected(validation)
    }

    /**
     * No transaction id check. Any state with descriptors, or one whose initialization already
     * failed, is declined with a null transaction config.
     */
    private fun reduce(state: ReaderState, failed: Action.InitTransactionFailed): ReaderState {
        if (state is HasDescriptors) {
            return TransactionDeclined(
                state.info, state.stats, state.configuration, state.transaction, null, failed.reason
            )
        }

        if (state is TransactionInitializationFailed) {
            return TransactionDeclined(
                state.info, state.stats, state.configuration, state.transaction,
                null, failed.reason
            )
        }

        return state.throwIfConnected(failed)
    }

    /**
     * From TransactionAuthCanceled, validation starts directly, using the raw data of the cancel
     * event as the only response. From TransactionAuthRequired, a batch starts with empty results
     * and events. Any other state is returned unchanged rather than passed to throwIfConnected.
     */
    private fun reduce(
        state: ReaderState, batch: Action.TransactionAuthorizerBatch
    ): ReaderState {
        if (state is TransactionAuthCanceled) {
            if (state.transaction.id == batch.id) {
                return TransactionValidating(
                    state.info, state.stats, state.configuration, state.transaction,
                    batch.transactionConfig, listOf(state.event.rawData()), false
                )
            }
        }

        if (state is TransactionAuthRequired) {
            if (state.transaction.id == batch.id) {
                return TransactionAuthBatch(
                    state.info, state.stats, state.configuration, state.transaction,
                    batch.transactionConfig, batch.commands, emptyList(), emptyList()
                )
            }
        }

        return state
    }

    /**
     * No transaction id check here. Both a fresh batch and a standby batch move to waiting on this
     * command, and the results and events gathered so far are carried over.
     */
    private fun reduce(
        state: ReaderState, command: Action.TransactionAuthorizerRunCommand
    ): ReaderState {
        if (state is TransactionAuthBatch) {
            return TransactionAuthBatchWaiting(
                state.info, state.stats, state.configuration, state.transaction,
                state.transactionConfig, state.commands, state.results, state.events,
                command.command
            )
        }

        if (state is TransactionAuthBatchStandby) {
            return TransactionAuthBatchWaiting(
                state.info, state.stats, state.configuration, state.transaction,
                state.transactionConfig, state.commands, state.results, state.events,
                command.command
            )
        }

        return state.throwIfConnected(command)
    }

    /**
     * Declines or cancels the transaction whenever the state is any authorizer state with the same
     * transaction id, not just one particular step.
     */
    private fun reduce(
        state: ReaderState, failed: Action.TransactionAuthorizerFailed
    ): ReaderState {
        if (state is TransactionAuthorizerState) {
            if (state.transaction.id == failed.id) {
                // `&&` binds tighter than `||`, so this reads as `(TransactionAuthRequired &&
                // isTxStopped) || TransactionAuthCanceled`. Those cases decline at once. Every
                // other authorizer state goes through TransactionCanceling with `true` and no
                // transaction config.
                if (state is TransactionAuthRequired && state.isTxStopped || state is TransactionAuthCanceled) {
                    return TransactionDeclined(
                        state.info, state.stats, state.configuration,
                        state.transaction, state.transactionConfig, failed.reason
                    )
                }

                return TransactionCanceling(
                    state.info, state.stats, state.configuration,
                    state.transaction, failed.reason, true, null
                )
            }
        }

        return state
    }

    /**
     * A done signal arriving in OnlinePinEntrance or after the batch is already done leaves the
     * state as it is. A repeated or late signal therefore does not reach throwIfConnected.
     */
    private fun reduce(
        state: ReaderState, done: Action.TransactionAuthorizerBatchDone
    ): ReaderState {
        if (state is TransactionAuthBatch) {
            return TransactionAuthBatchDone(
                state.info, state.stats, state.configuration,
                state.transaction, state.transactionConfig
            )
        }

        if (state is TransactionAuthBatchStandby) {
            return TransactionAuthBatchDone(
                state.info, state.stats, state.configuration,
                state.transaction, state.transactionConfig
            )
        }

        // The state stays put while PIN entry is in progress.
        if (state is OnlinePinEntrance) {
            return state
        }

        if (state is TransactionAuthBatchDone) {
            return state
        }

        return state.throwIfConnected(done)
    }

    /**
     * Only the approved message being shown for the same transaction leads to waiting for card
     * status.
     */
    private fun reduce(state: ReaderState, status: Action.GetCardStatus): ReaderState {
        if (state is ApprovedMessageShown) {
            if (state.transaction.id == status.transactionId) {
                return WaitingCardStatus(
                    state.info, state.stats, state.configuration, state.transaction,
                    state.transactionConfig, state.payload
                )
            }
        }

        return state
    }

    /**
     * The transaction id comes from the command inside the action, and that same command is stored
     * in the next state.
     */
    private fun reduce(
        state: ReaderState, message: Action.ShowRemoveCardMessage
    ): ReaderState {
        if (state is RemoveCardState.CardStatus) {
            if (state.transaction.id == message.command.transactionId) {
                return ShowingRemoveCardMessage(
                    state.info, state.stats, state.configuration, state.transaction,
                    state.transactionConfig, state.payload, message.command
                )
            }
        }

        return state
    }

    /**
     * The card can be removed after the card status check, after the approved message, or after
     * the remove-card message. All three lead to CardIsRemoved with the same payload.
     */
    private fun reduce(state: ReaderState, card: Action.RemoveCard): ReaderState {
        if (state is CardPresentStatus) {
            if (state.transaction.id == card.transactionId) {
                return CardIsRemoved(
                    state.info, state.stats, state.configuration, state.transaction,
                    state.transactionConfig, state.payload
                )
            }
        } else if (state is ApprovedMessageShown) {
            if (state.transaction.id == card.transactionId) {
                return CardIsRemoved(
                    state.info, state.stats, state.configuration, state.transaction,
                    state.transactionConfig, state.payload
                )
            }
        } else if (state is RemoveCardMessageShown) {
            if (state.transaction.id == card.transactionId) {
                return CardIsRemoved(
                    state.info, state.stats, state.configuration, state.transaction,
                    state.transactionConfig, state.payload
                )
            }
        }

        return state
    }

    /**
     * DisplayApprovedMessage keeps the approved payload and adds the message from the action.
     */
    private fun reduce(state: ReaderState, message: Action.ShowApprovedMessage): ReaderState {
        if (state is TransactionReaderStates.Approved) {
            if (state.transaction.id == message.transactionId) {
                return DisplayApprovedMessage(
                    state.info, state.stats, state.configuration, state.transaction,
                    state.transactionConfig, state.payload, message.message
                )
            }
        }

        return state
    }

    /**
     * ShowingApprovedMessage is checked first. An Approved state can also jump straight to shown,
     * skipping DisplayApprovedMessage.
     */
    private fun reduce(
        state: ReaderState, shown: Action.SetApprovedMessageShown
    ): ReaderState {
        if (state is ShowingApprovedMessage) {
            if (state.transaction.id == shown.transactionId) {
                return ApprovedMessageShown(
                    state.info, state.stats, state.configuration, state.transaction,
                    state.transactionConfig, state.payload
                )
            }
        }

        // Approved states can move to shown here without ever displaying the message.
        if (state is TransactionReaderStates.Approved) {
            if (state.transaction.id == shown.transactionId) {
                return ApprovedMessageShown(
                    state.info, state.stats, state.configuration, state.transaction,
                    state.transactionConfig, state.payload
                )
            }
        }

        return state
    }

    /**
     * No transaction id check. Any TransactionValidated state moves to collecting the signature
     * with the merchant info, payload and message from the action.
     */
    private fun reduce(
        state: ReaderState, signature: Action.TransactionRequireSignature
    ): ReaderState {
        // This state's own payload is replaced by the one carried in the action.
        if (state is TransactionValidated) {
            return SignatureCollecting(
                state.info, state.stats, state.configuration, state.transaction,
                state.transactionConfig, signature.merchantInfo, signature.payload, signature.message
            )
        }

        return state.throwIfConnected(signature)
    }

    /**
     * The collected signature is stored with the trailing flag `false`. The merchant info and
     * payload stay as they were while collecting.
     */
    private fun reduce(
        state: ReaderState, collected: Action.TransactionSignatureCollected
    ): ReaderState {
        if (state is SignatureCollecting) {
            if (state.transaction.id == collected.id) {
                return SignatureCollected(
                    state.info, state.stats, state.configuration, state.transaction,
                    state.transactionConfig, state.merchantInfo, state.payload, collected.signature, false
                )
            }
        }

        return state
    }

    /**
     * A failure at any step of signature collection for the matching transaction declines it.
     */
    private fun reduce(
        state: ReaderState, failed: Action.TransactionSignatureFailed
    ): ReaderState {
        if (state is TransactionSignatureCollectorState) {
            if (state.transaction.id == failed.id) {
                return TransactionDeclined(
                    state.info, state.stats, state.configuration, state.transaction,
                    state.transactionConfig, failed.reason
                )
            }
        }

        return state
    }

    /**
     * A transaction detached from the reader fails as detached instead of being declined.
     */
    private fun reduce(
        state: ReaderState, failed: Action.SetValidationFailed
    ): ReaderState {
        if (state is TransactionValidating) {
            if (state.transaction.id == failed.id) {
                if (state.isDetachedFromReader) {
                    return TransactionFailedDetachedFromReader(
                        state.info, state.stats, state.configuration, state.transaction,
                        state.transactionConfig, failed.reason
                    )
                }

                return TransactionDeclined(
                    state.info, state.stats, state.configuration, state.transaction,
                    state.transactionConfig, failed.reason
                )
            }
        }

        return state
    }

    /**
     * The validated state keeps the detached flag and takes its payload from the action.
     */
    private fun reduce(
        state: ReaderState, validated: Action.SetTransactionValidated
    ): ReaderState {
        if (state is TransactionValidating) {
            if (state.transaction.id == validated.id) {
                return TransactionValidated(
                    state.info, state.stats, state.configuration, state.transaction,
                    state.transactionConfig, validated.payload, state.isDetachedFromReader
                )
            }
        }

        return state
    }

    /**
     * The match is on the id of `restart.transaction`. When not detached, the flow goes back to
     * HasFinalAmount holding `restart.transaction`, and the old transaction config is dropped.
     */
    private fun reduce(
        state: ReaderState, restart: Action.TransactionValidationRestart
    ): ReaderState {
        if (state is TransactionValidating) {
            if (state.transaction.id == restart.transaction.id) {
                if (state.isDetachedFromReader) {
                    return TransactionFailedDetachedFromReader(
                        state.info,
                        state.stats, state.configuration, state.transaction,
                        state.transactionConfig, restart.failureReason
                    )
                }

                // The transaction carried forward comes from the action, not from the current
                // state.
                return HasFinalAmount(state.info, state.stats, state.configuration, restart.transaction)
            }
        }

        return state
    }

    /**
     * When showFailureMessage is false, the display step is skipped and the message counts as
     * already shown.
     */
    private fun reduce(
        state: ReaderState, message: Action.ShowPaymentCanceledMessage
    ): ReaderState {
        if (state is TransactionDeclined) {
            if (state.transaction.id == message.transactionId) {
                if (state.showFailureMessage) {
                    return ShowingPaymentCanceledMessage(
                        state.info, state.stats, state.configuration, state.transaction,
                        state.reason, message.message
                    )
                }

                return PaymentCanceledMessageShown(
                    state.info, state.stats, state.configuration, state.transaction,
                    state.reason
                )
            }
        }

        return state
    }

    /**
     * The thank-you message is shown only once the card is removed.
     */
    private fun reduce(
        state: ReaderState, message: Action.ShowThankYouMessage
    ): ReaderState {
        if (state is CardIsRemoved) {
            if (state.transaction.id == message.transactionId) {
                return ShowingThankYouMessage(
                    state.info, state.stats, state.configuration, state.transaction,
                    state.transactionConfig, state.payload, message.message
                )
            }
        }

        return state
    }

    /**
     * Approval is accepted either straight after validation or after a signature is collected. The
     * detached flag carries forward in both cases.
     */
    private fun reduce(
        state: ReaderState, approved: Action.TransactionApproved
    ): ReaderState {
        if (state is TransactionValidated) {
            if (state.transaction.id == approved.id) {
                return TransactionApproved(
                    state.info, state.stats, state.configuration, state.transaction,
                    state.transactionConfig, approved.payload, state.isDetachedFromReader
                )
            }
        } else if (state is SignatureCollected) {
            if (state.transaction.id == approved.id) {
                return TransactionApproved(
                    state.info, state.stats, state.configuration, state.transaction,
                    state.transactionConfig, approved.payload, state.isDetachedFromReader
                )
            }
        } else return state.throwIfConnected(approved)

        return state
    }
}
