/*
 * Computes the reader's next state for each transaction action through overloaded reduce
 * functions, one per action type. Each overload matches the current ReaderState against the states
 * that accept that action, checks that the action belongs to the same transaction by comparing
 * ids, and builds the next state, carrying info, stats and configuration forward unchanged. An
 * action that arrives in an unexpected state, or for another transaction, either leaves the state
 * as it is or is passed to throwIfConnected, depending on the overload. Two overloads also send a
 * command through the transport while reducing, so how many times and in what order actions are
 * reduced matters.
 */
package com.zalsavel.payments.android.readers.vendors.miura

import com.zalsavel.payments.android.payment.RemoveCardState
import com.zalsavel.payments.android.payment.TransactionAuthorizerState
import com.zalsavel.payments.android.payment.TransactionSignatureCollectorState
import com.zalsavel.payments.android.readers.core.ReaderState
import com.zalsavel.payments.android.readers.vendors.miura.MiuraReader.Command.DisplayText
import com.zalsavel.payments.android.readers.vendors.miura.MiuraReader.State.*
import com.zalsavel.payments.android.readers.vendors.miura.MiuraReaderImpl.Action.*
import com.zalsavel.payments.android.readers.vendors.miura.command.toMiuraContainer
import com.zalsavel.payments.android.readers.vendors.miura.command.toRequestContainer

/**
 * Miura reader that pairs a transport, used here to send request containers to the device, with a
 * holder of the shared ReaderState. The reduce overloads in this part receive the current state as
 * an argument and return the next one; none of them reads or writes the state holder directly.
 */
class MiuraReaderImpl(
    private val transport: MiuraTransport,
    private val state: com.zalsavel.android.commons.state.State<ReaderState>
) : MiuraReader {

    /**
     * Accepted after a gratuity value is known or an installment plan is chosen. The new state
     * takes the transaction from the action, which carries the final amount, while the card event
     * captured earlier is copied over from the current state.
     */
    private fun reduce(
        current: ReaderState,
        action: SetFinalAmount
    ) = when (current) {
        is HasGratuityValue -> {
            // Ids must match. A SetFinalAmount for a different transaction falls through to
            // throwIfConnected, and whatever that returns becomes the next state.
            if (current.transaction.id == action.transaction.id) {
                HasFinalAmount(
                    current.info,
                    current.stats,
                    current.configuration,
                    action.transaction,
                    current.cardEvent
                )
            } else {
                throwIfConnected(current, action)
            }
        }
        is InstallmentSelected -> {
            if (current.transaction.id == action.transaction.id) {
                HasFinalAmount(
                    current.info,
                    current.stats,
                    current.configuration,
                    action.transaction,
                    current.cardEvent
                )
            } else {
                throwIfConnected(current, action)
            }
        }
        else -> throwIfConnected(current, action)
    }

    /**
     * Moves from HasDescriptors to ShowingReadingCardMessage. The message and card event come from
     * the action, while the transaction already held in state is kept rather than replaced.
     */
    private fun reduce(
        current: ReaderState,
        action: ShowReadingCardMessage
    ) = when (current) {
        is HasDescriptors -> {
            if (current.transaction.id == action.transactionId) {
                ShowingReadingCardMessage(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    action.message,
                    action.cardEvent
                )
            } else {
                throwIfConnected(current, action)
            }
        }
        else -> throwIfConnected(current, action)
    }

    /**
     * Both ReadingCard and TransactionBatteryInfo lead to TransactionDoingSoftReset with the
     * action's events. Any other state, or a mismatched id, goes to throwIfConnected.
     */
    private fun reduce(
        current: ReaderState,
        action: TransactionFetchSoftwareInfo
    ) = when (current) {
        is ReadingCard -> {
            if (current.transaction.id == action.transactionId) {
                TransactionDoingSoftReset(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    action.events
                )
            } else {
                throwIfConnected(current, action)
            }
        }
        is TransactionBatteryInfo -> {
            if (current.transaction.id == action.transactionId) {
                TransactionDoingSoftReset(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    action.events
                )
            } else {
                throwIfConnected(current, action)
            }
        }
        else -> {
            throwIfConnected(
                current,
                action
            )
        }
    }

    /**
     * Only a TransactionSoftwareInfo state for the same transaction advances to
     * TransactionFetchingHardwareInfo, so in this reducer software info must come before hardware
     * info.
     */
    private fun reduce(
        current: ReaderState,
        action: TransactionFetchHardwareInfo
    ) = when (current) {
        is TransactionSoftwareInfo -> {
            if (current.transaction.id == action.transactionId) {
                TransactionFetchingHardwareInfo(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    action.events
                )
            } else {
                throwIfConnected(current, action)
            }
        }
        else -> throwIfConnected(current, action)
    }

    /**
     * Battery info is fetched straight from ReadingCard, and the resulting
     * TransactionFetchingBatteryInfo carries the action's events forward.
     */
    private fun reduce(
        current: ReaderState,
        action: TransactionFetchBatteryInfo
    ) = when (current) {
        is ReadingCard -> {
            if (current.transaction.id == action.transactionId) {
                TransactionFetchingBatteryInfo(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    action.events
                )
            } else {
                throwIfConnected(current, action)
            }
        }
        else -> throwIfConnected(current, action)
    }

    /**
     * EMV start is accepted only after software info. The action's command is converted with
     * toRequestContainer at this point, so the state holds a request ready to send, together with
     * the transaction config, message and events.
     */
    private fun reduce(
        current: ReaderState,
        action: EmvTransactionStart
    ) = when (current) {
        is TransactionSoftwareInfo -> {
            if (current.transaction.id == action.transactionId) {
                StartingEmvTransaction(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    action.transactionConfig,
                    action.message,
                    action.command.toRequestContainer(),
                    action.events
                )
            } else {
                throwIfConnected(current, action)
            }
        }
        else -> throwIfConnected(current, action)
    }

    /**
     * Swipe start follows the same path as EMV start from TransactionSoftwareInfo. It stores only
     * the swipe config and the converted request, with no message or events.
     */
    private fun reduce(
        current: ReaderState,
        action: StartSwipeTransaction
    ) = when (current) {
        is TransactionSoftwareInfo -> {
            if (current.transaction.id == action.transactionId) {
                StartingSwipeTransaction(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    action.config,
                    action.command.toRequestContainer()
                )
            } else {
                throwIfConnected(current, action)
            }
        }
        else -> throwIfConnected(current, action)
    }

    /**
     * Two states lead to TransactionShowingAuthorizingMessage. After hardware info, the
     * transaction config comes from the action. After a swipe start, the config already held by
     * SwipeTransactionStarted is kept and the action's config is not read.
     */
    private fun reduce(
        current: ReaderState,
        action: ShowAuthMessage
    ) = when (current) {
        is TransactionHardwareInfo -> {
            if (current.transaction.id == action.transactionId) {
                TransactionShowingAuthorizingMessage(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    action.transactionConfig,
                    action.responses,
                    action.message
                )
            } else {
                throwIfConnected(current, action)
            }
        }
        is SwipeTransactionStarted -> {
            if (current.transaction.id == action.transactionId) {
                TransactionShowingAuthorizingMessage(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.transactionConfig,
                    action.responses,
                    action.message
                )
            } else {
                throwIfConnected(current, action)
            }
        }
        else -> throwIfConnected(current, action)
    }

    /**
     * An initialization failure is accepted from HasDescriptors or TransactionSoftwareInfo and
     * declines at once. Null is passed as the transaction config because this overload reads none
     * from either source state.
     */
    private fun reduce(
        current: ReaderState,
        action: TransactionInitFail
    ) = when (current) {
        is HasDescriptors -> {
            if (current.transaction.id == action.transactionId) {
                TransactionDeclined(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    null,
                    action.reason
                )
            } else {
                throwIfConnected(current, action)
            }
        }
        is TransactionSoftwareInfo -> {
            if (current.transaction.id == action.transactionId) {
                TransactionDeclined(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    null,
                    action.reason
                )
            } else {
                throwIfConnected(current, action)
            }
        }
        else -> throwIfConnected(current, action)
    }

    /**
     * Unlike the throwing overloads, a mismatched id or an unexpected state here returns current
     * unchanged instead of going through throwIfConnected.
     */
    private fun reduce(
        current: ReaderState,
        action: TransactionAuthorizerBatch
    ): ReaderState {
        return when (current) {
            is CheckingOnlinePin -> {
                if (current.transaction.id == action.id) {
                    // The batch starts with the action's commands and an empty result list. Those
                    // results are what TransactionAuthorizerBatchDone later hands on to
                    // validation.
                    TransactionAuthBatch(
                        current.info,
                        current.stats,
                        current.configuration,
                        current.transaction,
                        action.transactionConfig,
                        action.commands,
                        listOf()
                    )
                } else {
                    current
                }
            }
            else -> current
        }
    }

    private fun reduce(
        current: ReaderState,
        action: TransactionAuthorizerRunCommand
    ): ReaderState {
        return when (current) {
            is TransactionAuthBatch -> {
                if (current.transaction.id == action.id) {
                    // The command is sent before the new state is returned, so reducing this
                    // action has an effect on the device and is not a pure state change. Reducing
                    // it twice sends the command twice.
                    transport.command(
                        MiuraTransport.Command.Send(
                            action.command.toRequestContainer()
                        )
                    )
                    // The waiting state copies commands and results unchanged, because this
                    // overload records no result itself.
                    TransactionAuthBatchWaiting(
                        current.info,
                        current.stats,
                        current.configuration,
                        current.transaction,
                        current.transactionConfig,
                        current.commands,
                        current.results
                    )
                } else {
                    throwIfConnected(current, action)
                }
            }
            is Disconnecting -> {
                // While disconnecting, the action is ignored and nothing is sent to the device.
                current
            }
            else -> {
                throwIfConnected(
                    current,
                    action
                )
            }
        }
    }

    /**
     * A timeout while waiting for an abort turns TransactionWaitingAbort into TransactionDeclined,
     * keeping the reason already held. No transaction id is compared, so the timeout acts on
     * whatever transaction is in that state.
     */
    private fun reduce(
        current: ReaderState,
        event: Action.WaitingAbortTimeout
    ): ReaderState {
        return when (current) {
            is TransactionWaitingAbort -> {
                TransactionDeclined(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.transactionConfig,
                    current.reason
                )
            }
            else -> {
                // Outside TransactionWaitingAbort the timeout has no effect, which covers a
                // timeout that arrives after the state has already moved on.
                current
            }
        }
    }

    private fun reduce(
        current: ReaderState,
        action: TransactionAuthorizerFailed
    ): ReaderState {
        // Matches any state implementing TransactionAuthorizerState rather than a single class. A
        // failure reported at any authorizer step therefore moves to TransactionAbortingDeclined,
        // using that state's transactionConfig and the action's reason.
        return when (current) {
            is TransactionAuthorizerState -> {
                if (current.transaction.id == action.id) {
                    TransactionAbortingDeclined(
                        current.info,
                        current.stats,
                        current.configuration,
                        current.transaction,
                        current.transactionConfig,
                        action.reason
                    )
                } else {
                    current
                }
            }
            else -> {
                current
            }
        }
    }

    private fun reduce(
        current: ReaderState,
        action: TransactionAuthorizerBatchDone
    ): ReaderState {
        return when (current) {
            is TransactionAuthBatch -> {
                if (current.transaction.id == action.id) {
                    // Finishing the batch hands the collected results to TransactionValidating,
                    // with isDetachedFromReader set to false.
                    TransactionValidating(
                        current.info,
                        current.stats,
                        current.configuration,
                        current.transaction,
                        current.transactionConfig,
                        current.results,
                        false
                    )
                } else {
                    current
                }
            }
            else -> {
                current
            }
        }
    }

    /**
     * Entered only from TransactionAuthRequired. The config and the PIN commands both come from
     * the action.
     */
    private fun reduce(
        current: ReaderState,
        action: CheckOnlinePin
    ) = when (current) {
        is TransactionAuthRequired -> {
            if (current.transaction.id == action.id) {
                CheckingOnlinePin(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    action.transactionConfig,
                    action.commands
                )
            } else {
                throwIfConnected(current, action)
            }
        }
        else -> throwIfConnected(current, action)
    }

    private fun reduce(
        current: ReaderState,
        action: RunOnlinePinCommand
    ) = when (current) {
        is CheckingOnlinePin -> {
            // From CheckingOnlinePin the digit count starts at 0. From OnlinePinResponse the count
            // already held is carried over; for example, an OnlinePinResponse with digits 3 yields
            // a WaitingOnlinePinCommand with digits 3. In both cases the request is built from the
            // action's command through builder().toRequestContainer().
            if (current.transaction.id == action.id) {
                WaitingOnlinePinCommand(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.transactionConfig,
                    0,
                    current.commands,
                    action.responses,
                    action.command.builder().toRequestContainer()
                )
            } else {
                throwIfConnected(current, action)
            }
        }
        is OnlinePinResponse -> {
            if (current.transaction.id == action.id) {
                WaitingOnlinePinCommand(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.transactionConfig,
                    current.digits,
                    current.commands,
                    action.responses,
                    action.command.builder().toRequestContainer()
                )
            } else {
                throwIfConnected(current, action)
            }
        }
        else -> throwIfConnected(current, action)
    }

    private fun reduce(
        current: ReaderState,
        action: OnlinePinDone
    ): ReaderState {
        return when (current) {
            is OnlinePinResponse -> {
                if (current.transaction.id == action.id) {
                    // The final responses come from the action rather than from the current state,
                    // and validation starts attached to the reader (false).
                    TransactionValidating(
                        current.info,
                        current.stats,
                        current.configuration,
                        current.transaction,
                        current.transactionConfig,
                        action.responses,
                        false
                    )
                } else {
                    throwIfConnected(
                        current,
                        action
                    )
                }
            }
            else -> {
                throwIfConnected(current, action)
            }
        }
    }

    /**
     * A failure for another transaction, or one arriving outside TransactionValidating, is ignored
     * and returns current.
     */
    private fun reduce(
        current: ReaderState,
        action: SetValidationFailed
    ) = when (current) {
        is TransactionValidating -> {
            if (current.transaction.id == action.id) {
                // The detached flag chooses the outcome. A validation detached from the reader
                // ends as TransactionFailedDetachedFromReader; otherwise the reader goes to
                // TransactionAbortingDeclined. Both keep the action's reason.
                if (current.isDetachedFromReader) {
                    TransactionFailedDetachedFromReader(
                        current.info,
                        current.stats,
                        current.configuration,
                        current.transaction,
                        current.transactionConfig,
                        action.reason
                    )
                } else {
                    TransactionAbortingDeclined(
                        current.info,
                        current.stats,
                        current.configuration,
                        current.transaction,
                        current.transactionConfig,
                        action.reason
                    )
                }
            } else {
                current
            }
        }
        else -> current
    }

    private fun reduce(
        current: ReaderState,
        action: TransactionValidationRestart
    ) = when (current) {
        is TransactionValidating -> {
            // The id is read from action.transaction here, not from a separate id field.
            if (current.transaction.id == action.transaction.id) {
                if (current.isDetachedFromReader) {
                    TransactionFailedDetachedFromReader(
                        current.info,
                        current.stats,
                        current.configuration,
                        current.transaction,
                        current.transactionConfig,
                        action.failureReason
                    )
                } else {
                    // Restarting returns to HasFinalAmount with the action's transaction. The card
                    // event is set to null instead of being carried over, as SetFinalAmount does.
                    HasFinalAmount(
                        current.info,
                        current.stats,
                        current.configuration,
                        action.transaction,
                        null
                    )
                }
            } else {
                current
            }
        }
        else -> current
    }

    /**
     * Skips the authorizer and validation steps. From TransactionSoftwareInfo it goes straight to
     * TransactionValidated with the action's config and payload, marked not detached.
     */
    private fun reduce(
        current: ReaderState,
        action: SkipOnlineAuth
    ) = when (current) {
        is TransactionSoftwareInfo -> {
            if (current.transaction.id == action.id) {
                TransactionValidated(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    action.transactionConfig,
                    action.payload,
                    false
                )
            } else {
                current
            }
        }
        else -> current
    }

    /**
     * Keeps the isDetachedFromReader flag from the validating state, so a validation that was
     * detached stays detached once validated.
     */
    private fun reduce(
        current: ReaderState,
        action: SetTransactionValidated
    ) = when (current) {
        is TransactionValidating -> {
            if (current.transaction.id == action.id) {
                TransactionValidated(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.transactionConfig,
                    action.payload,
                    current.isDetachedFromReader
                )
            } else {
                current
            }
        }
        else -> current
    }

    /**
     * A signature can be requested only after validation. The new state holds the merchant info,
     * payload and message from the action.
     */
    private fun reduce(
        current: ReaderState,
        action: TransactionRequireSignature
    ) = when (current) {
        is TransactionValidated -> {
            if (current.transaction.id == action.id) {
                SignatureCollecting(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.transactionConfig,
                    action.merchantInfo,
                    action.payload,
                    action.message
                )
            } else {
                throwIfConnected(current, action)
            }
        }
        else -> throwIfConnected(current, action)
    }

    /**
     * The collected signature is added to the data already held by SignatureCollecting, and the
     * last constructor argument is passed as false.
     */
    private fun reduce(
        current: ReaderState,
        action: TransactionSignatureCollected
    ): ReaderState {
        return when (current) {
            is SignatureCollecting -> {
                if (current.transaction.id == action.id) {
                    SignatureCollected(
                        current.info,
                        current.stats,
                        current.configuration,
                        current.transaction,
                        current.transactionConfig,
                        current.merchantInfo,
                        current.payload,
                        action.signature,
                        false
                    )
                } else {
                    current
                }
            }
            else -> {
                current
            }
        }
    }

    /**
     * Any state implementing TransactionSignatureCollectorState can be declined by a signature
     * failure, and the declined state keeps that state's transactionConfig.
     */
    private fun reduce(
        current: ReaderState,
        action: TransactionSignatureFailed
    ) = when (current) {
        is TransactionSignatureCollectorState -> {
            if (current.transaction.id == action.id) {
                TransactionDeclined(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.transactionConfig,
                    action.reason
                )
            } else {
                current
            }
        }
        else -> current
    }

    /**
     * Once the approved message is shown, asking for the card status moves to WaitingCardStatus,
     * keeping the config and payload.
     */
    private fun reduce(
        current: ReaderState,
        action: GetCardStatus
    ) = when (current) {
        is ApprovedMessageShown -> {
            if (current.transaction.id == action.transactionId) {
                WaitingCardStatus(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.transactionConfig,
                    current.payload
                )
            } else {
                current
            }
        }
        else -> current
    }

    // Only shows the message on the reader; the state stays unchanged.
    private fun reduce(
        current: ReaderState,
        action: ShowRemoveCardMessage
    ) = when (current) {
        is RemoveCardState.CardStatus -> {
            // The id check guards only the send. A mismatched id still returns current, just
            // without sending any text.
            if (current.transaction.id == action.transactionId) {
                // The text is wrapped with toMiuraContainer rather than toRequestContainer before
                // it is sent.
                val text = DisplayText(action.message)
                transport.command(
                    MiuraTransport.Command.Send(
                        text.toMiuraContainer()
                    )
                )
            }
            current
        }
        else -> current
    }

    /**
     * Card removal is accepted from CardPresentStatus or directly from ApprovedMessageShown, so in
     * this reducer the WaitingCardStatus step can be skipped. Both paths produce CardIsRemoved
     * with the same fields carried over.
     */
    private fun reduce(
        current: ReaderState,
        action: RemoveCard
    ) = when (current) {
        is CardPresentStatus -> {
            if (current.transaction.id == action.transactionId) {
                CardIsRemoved(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.transactionConfig,
                    current.payload
                )
            } else {
                current
            }
        }
        is ApprovedMessageShown -> {
            if (current.transaction.id == action.transactionId) {
                CardIsRemoved(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.transactionConfig,
                    current.payload
                )
            } else {
                current
            }
        }
        else -> current
    }
}
