package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.feature.cardreader.payment.RemoveCardState
import com.torlatro.sdk.feature.cardreader.payment.TransactionAuthorizerState
import com.torlatro.sdk.feature.cardreader.payment.TransactionReaderStates
import com.torlatro.sdk.feature.cardreader.payment.TransactionSignatureCollectorState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState

/**
 * Each reduce maps the current reader state and one action to the next state. An action that
 * doesn't match either returns the current state unchanged or goes to throwIfConnected, depending
 * on the method.
 */
class DatecsReaderV1 : DatecsReader {
    private val state: com.torlatro.sdk.commons.state.State<ReaderState>

    /**
     * Authorisation is requested only while the reader has confirmed the same transaction. A stale
     * id is handled like any other unexpected state.
     */
    private fun reduce(current: ReaderState, auth: Action.RequestAuth) = when {
        current is State.TransactionConfirmedByReader && current.transaction.id == auth.id ->
            State.TransactionAuthRequired(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                auth.config,
                auth.response
            )
        else -> throwIfConnected(current, auth)
    }

    /**
     * Validation starts only from a reader-side cancel of the same transaction. The response from
     * the action becomes the validation input.
     */
    private fun reduce(current: ReaderState, validation: Action.RequestValidation) = when {
        current is State.TransactionCanceledByReader && current.transaction.id == validation.id ->
            State.TransactionValidating(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                validation.config,
                validation.response,
                false
            )
        else -> throwIfConnected(current, validation)
    }

    /**
     * No id check here, because the transaction has not reached the authorisation stage. Both
     * states decline with a null transaction config and the action's reason.
     */
    private fun reduce(current: ReaderState, failed: Action.InitTransactionFailed) = when {
        current is State.HasDescriptors ->
            State.TransactionDeclined(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                null,
                failed.reason
            )
        current is State.TransactionInitializationFailed ->
            State.TransactionDeclined(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                null,
                failed.reason
            )
        else -> throwIfConnected(current, failed)
    }

    /**
     * Unmatched states, including id mismatches, are ignored rather than passed to
     * throwIfConnected.
     */
    private fun reduce(current: ReaderState, batch: Action.TransactionAuthorizerBatch) = when {
        // After an authorisation cancel, the batch is not run. Validation gets the cancel event's
        // raw data as its only response.
        current is State.TransactionAuthCanceled && current.transaction.id == batch.id ->
            State.TransactionValidating(
                current.info, current.stats, current.configuration, current.transaction,
                batch.transactionConfig, listOf(current.event.rawData()), false
            )

        // A fresh batch starts with empty results and events. Both approved and declined payloads
        // are kept until the outcome is known.
        current is State.TransactionAuthRequired && current.transaction.id == batch.id ->
            State.TransactionAuthBatch(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                batch.transactionConfig,
                batch.commands,
                emptyList(),
                emptyList(),
                batch.approvedPayload,
                batch.declinedPayload
            )

        current is State.TransactionAuthFastContactLessRequestSent && current.transaction.id == batch.id ->
            State.TransactionAuthBatch(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                batch.transactionConfig,
                batch.commands,
                emptyList(),
                emptyList(),
                batch.approvedPayload,
                batch.declinedPayload
            )

        else -> current
    }

    /**
     * No id check. The batch's accumulated results and events carry over, and the action's command
     * becomes the one being waited on.
     */
    private fun reduce(current: ReaderState, command: Action.TransactionAuthorizerRunCommand) =
        when {
            current is State.TransactionAuthBatch -> State.TransactionAuthBatchWaiting(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                current.commands,
                current.results,
                current.events,
                command.command,
                current.approvedPayload,
                current.declinedPayload
            )

            // Standby resumes into the same waiting state as a fresh batch, so commands can run
            // one after another.
            current is State.TransactionAuthBatchStandby -> State.TransactionAuthBatchWaiting(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                current.commands,
                current.results,
                current.events,
                command.command,
                current.approvedPayload,
                current.declinedPayload
            )

            else -> throwIfConnected(current, command)
        }

    /**
     * Only authorizer states of the same transaction react. Anything else keeps its current state.
     */
    private fun reduce(current: ReaderState, failed: Action.TransactionAuthorizerFailed) =
        when {
            current is TransactionAuthorizerState && current.transaction.id == failed.id -> when {
                // Order matters: detachment from the reader wins over isTxStopped. Only when
                // neither holds is the transaction cancelled on the reader.
                current is State.TransactionAuthFastContactLessRequestSent -> when {
                    current.isDetachedFromReader ->
                        State.TransactionFailedDetachedFromReader(
                            current.info,
                            current.stats,
                            current.configuration,
                            current.transaction,
                            current.transactionConfig,
                            failed.reason
                        )
                    current.isTxStopped ->
                        State.TransactionDeclined(
                            current.info,
                            current.stats,
                            current.configuration,
                            current.transaction,
                            current.transactionConfig,
                            failed.reason
                        )
                    else ->
                        State.TransactionCanceling(
                            current.info,
                            current.stats,
                            current.configuration,
                            current.transaction,
                            failed.reason,
                            true,
                            null
                        )
                }
                // An approved authorisation is never cancelled on failure. It is declined, unless
                // it is detached from the reader.
                current is State.TransactionAuthApproved -> when {
                    current.isDetachedFromReader ->
                        State.TransactionFailedDetachedFromReader(
                            current.info,
                            current.stats,
                            current.configuration,
                            current.transaction,
                            current.transactionConfig,
                            failed.reason
                        )
                    else ->
                        State.TransactionDeclined(
                            current.info,
                            current.stats,
                            current.configuration,
                            current.transaction,
                            current.transactionConfig,
                            failed.reason
                        )
                }
                // && binds tighter than ||, so TransactionAuthCanceled declines whether or not
                // isTxStopped is set.
                current is State.TransactionAuthRequired && current.isTxStopped ||
                    current is State.TransactionAuthCanceled ->
                    State.TransactionDeclined(
                        current.info,
                        current.stats,
                        current.configuration,
                        current.transaction,
                        current.transactionConfig,
                        failed.reason
                    )
                else ->
                    State.TransactionCanceling(
                        current.info,
                        current.stats,
                        current.configuration,
                        current.transaction,
                        failed.reason,
                        true,
                        null
                    )
            }
            else -> current
        }

    /**
     * Finishing drops commands, results, events and payloads. Only the transaction config survives
     * into TransactionAuthBatchDone.
     */
    private fun reduce(current: ReaderState, done: Action.TransactionAuthorizerBatchDone) =
        when {
            current is State.TransactionAuthBatch ->
                State.TransactionAuthBatchDone(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.transactionConfig
                )
            current is State.TransactionAuthBatchStandby ->
                State.TransactionAuthBatchDone(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.transactionConfig
                )
            // Online PIN entry and an already finished batch stay as they are
            current is State.OnlinePinEntrance -> current
            current is State.TransactionAuthBatchDone -> current
            else -> throwIfConnected(current, done)
        }

    /**
     * isTxStopped is copied so that a later authorizer failure can still decline instead of
     * cancelling.
     */
    private fun reduce(
        current: ReaderState,
        request: Action.TransactionAuthorizerFastContactLessRequest
    ) = when {
        current is State.TransactionAuthRequired && current.transaction.id == request.id ->
            State.TransactionAuthFastContactLessRequestSent(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                isTxStopped = current.isTxStopped
            )
        else -> current
    }

    /**
     * No id check. Approval replaces the batch with the action's payload, and the last argument
     * always starts as false.
     */
    private fun reduce(current: ReaderState, approved: Action.TransactionAuthorizerSetApproved) =
        when {
            current is State.TransactionAuthBatch -> State.TransactionAuthApproved(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                approved.approvedPayload,
                false
            )

            current is State.TransactionAuthBatchStandby -> State.TransactionAuthApproved(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                approved.approvedPayload,
                false
            )

            // A repeated approval, or one during online PIN entry, leaves the state as it is.
            current is State.OnlinePinEntrance -> current

            current is State.TransactionAuthApproved -> current
            else -> throwIfConnected(current, approved)
        }

    /**
     * A restart only applies to a batch for the same transaction. Otherwise the action is ignored.
     */
    private fun reduce(current: ReaderState, restart: Action.TransactionAuthorizerRestart) =
        when {
            current is State.TransactionAuthBatch && current.transaction.id == restart.transaction.id ->
                when {
                    current.isDetachedFromReader -> State.TransactionFailedDetachedFromReader(
                        current.info,
                        current.stats,
                        current.configuration,
                        current.transaction,
                        current.transactionConfig,
                        restart.failureReason
                    )
                    else -> State.HasFinalAmount(
                        current.info,
                        current.stats,
                        current.configuration,
                        restart.transaction
                    )
                }

            else -> current
        }

    /**
     * The card status is queried only after the approved message has been shown for this
     * transaction.
     */
    private fun reduce(current: ReaderState, status: Action.GetCardStatus) = when {
        current is State.ApprovedMessageShown && current.transaction.id == status.transactionId ->
            State.WaitingCardStatus(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                current.payload
            )
        else -> current
    }

    private fun reduce(current: ReaderState, message: Action.ShowRemoveCardMessage) = when {
        // The id to match comes from the command, which is kept so the message shown can be traced
        // to it.
        current is RemoveCardState.CardStatus && current.transaction.id == message.command.transactionId ->
            State.ShowingRemoveCardMessage(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                current.payload,
                message.command
            )
        else -> current
    }

    private fun reduce(current: ReaderState, card: Action.RemoveCard) = when {
        // Removal is accepted from three points. The status query and the remove-card message can
        // be skipped, for example when the card is pulled early.
        current is State.CardPresentStatus && current.transaction.id == card.transactionId ->
            State.CardIsRemoved(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                current.payload
            )
        current is State.ApprovedMessageShown && current.transaction.id == card.transactionId ->
            State.CardIsRemoved(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                current.payload
            )
        current is State.RemoveCardMessageShown && current.transaction.id == card.transactionId ->
            State.CardIsRemoved(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                current.payload
            )
        else -> current
    }

    private fun reduce(current: ReaderState, message: Action.ShowApprovedMessage) =
        when {
            // Any approved state of the same transaction can move to displaying the message.
            current is TransactionReaderStates.Approved && current.transaction.id == message.transactionId ->
                State.DisplayApprovedMessage(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.transactionConfig,
                    current.payload,
                    message.message
                )
            else -> current
        }

    private fun reduce(current: ReaderState, shown: Action.SetApprovedMessageShown) =
        when {
            // ShowingApprovedMessage is checked first. Any other approved state also counts as
            // shown, which lets display be skipped.
            current is State.ShowingApprovedMessage && current.transaction.id == shown.transactionId ->
                State.ApprovedMessageShown(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.transactionConfig,
                    current.payload
                )
            current is TransactionReaderStates.Approved && current.transaction.id == shown.transactionId ->
                State.ApprovedMessageShown(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.transactionConfig,
                    current.payload
                )
            else -> current
        }

    /**
     * No id check. A signature can follow either validation or a direct approval.
     */
    private fun reduce(current: ReaderState, signature: Action.TransactionRequireSignature) =
        when {
            current is State.TransactionValidated -> State.SignatureCollecting(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                signature.merchantInfo,
                signature.payload,
                signature.message
            )
            current is State.TransactionAuthApproved -> State.SignatureCollecting(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                signature.merchantInfo,
                signature.payload,
                signature.message
            )
            else -> throwIfConnected(current, signature)
        }

    /**
     * Only a collection for the same transaction completes. The last argument always starts as
     * false.
     */
    private fun reduce(current: ReaderState, collected: Action.TransactionSignatureCollected) =
        when {
            current is State.SignatureCollecting && current.transaction.id == collected.id ->
                State.SignatureCollected(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.transactionConfig,
                    current.merchantInfo,
                    current.payload,
                    collected.signature,
                    false
                )

            else -> current
        }

    private fun reduce(current: ReaderState, failed: Action.TransactionSignatureFailed) =
        when {
            // Any signature-collector state of the same transaction declines with the action's
            // reason.
            current is TransactionSignatureCollectorState && current.transaction.id == failed.id ->
                State.TransactionDeclined(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.transactionConfig,
                    failed.reason
                )

            else -> current
        }

    /**
     * A validation failure for another transaction is ignored.
     */
    private fun reduce(current: ReaderState, failed: Action.SetValidationFailed) = when {
        current is State.TransactionValidating && current.transaction.id == failed.id ->
            when {
                // Detachment from the reader is reported separately from an ordinary decline.
                current.isDetachedFromReader -> State.TransactionFailedDetachedFromReader(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.transactionConfig,
                    failed.reason
                )
                else -> State.TransactionDeclined(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.transactionConfig,
                    failed.reason
                )
            }
        else -> current
    }
}
