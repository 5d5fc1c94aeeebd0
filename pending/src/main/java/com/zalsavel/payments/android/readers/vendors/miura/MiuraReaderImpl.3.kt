/*
 * Computes a Miura reader's next ReaderState from its current state and one incoming Action, with
 * one private reduce overload per action type. Each transition builds a new state object that
 * carries info, stats and configuration forward, plus the transaction once one exists.
 * Transaction-scoped actions first compare their transaction id with the current state's. On a
 * mismatch, or from a state an action does not expect, most overloads return
 * throwIfConnected(current, action), while a few return the current state unchanged. Card presence
 * is read from stats.cardPresenceState, so a card already presented lets a transaction skip the
 * card request.
 */
package com.zalsavel.payments.android.readers.vendors.miura

import com.zalsavel.payments.android.payment.TransactionReaderStates
import com.zalsavel.payments.android.readers.core.CardPresenceState
import com.zalsavel.payments.android.readers.core.ReaderState
import com.zalsavel.payments.android.readers.vendors.miura.MiuraReader.State.*
import com.zalsavel.payments.android.readers.vendors.miura.command.toRequestContainer

/**
 * Only private reduce overloads appear here. Kotlin picks one at compile time from the static
 * Action subtype, so a caller holding a plain Action would not reach any of them without a cast or
 * dispatch.
 */
class MiuraReaderImpl : MiuraReader {

    /**
     * Moves Configured or WaitingForAmount into SwitchingToReady. From WaitingForAmount, its
     * cardEvent is carried into the new state so that an earlier card event survives the switch.
     * From Configured there is none, so null is passed.
     */
    private fun reduce(
        current: ReaderState,
        action: Action.SetReady
    ): ReaderState {
        // SetReady sent while either switch is already in progress leaves the state unchanged, so
        // a repeated SetReady is a no-op. A SetReady that arrives during
        // SwitchingToWaitingForAmount is dropped rather than redirecting the switch. Ready itself
        // is not listed and falls to throwIfConnected.
        return when (current) {
            is Configured ->
                SwitchingToReady(
                    current.info,
                    current.stats,
                    current.configuration,
                    action.message,
                    null
                )
            is WaitingForAmount ->
                SwitchingToReady(
                    current.info,
                    current.stats,
                    current.configuration,
                    action.message,
                    current.cardEvent
                )
            is SwitchingToReady,
            is SwitchingToWaitingForAmount -> current
            else -> throwIfConnected(current, action)
        }
    }

    /**
     * Mirrors the SetReady reducer. Configured or Ready becomes SwitchingToWaitingForAmount, and
     * Ready hands over its cardEvent.
     */
    private fun reduce(
        current: ReaderState,
        action: Action.SetWaitingForAmount
    ): ReaderState {
        // Both switching states absorb the action unchanged. WaitingForAmount is not listed, so a
        // repeated SetWaitingForAmount once there goes to throwIfConnected.
        return when (current) {
            is Configured ->
                SwitchingToWaitingForAmount(
                    current.info,
                    current.stats,
                    current.configuration,
                    action.message,
                    null
                )
            is Ready ->
                SwitchingToWaitingForAmount(
                    current.info,
                    current.stats,
                    current.configuration,
                    action.message,
                    current.cardEvent
                )
            is SwitchingToReady,
            is SwitchingToWaitingForAmount -> current
            else -> throwIfConnected(current, action)
        }
    }

    /**
     * A transaction can only start from Ready or WaitingForAmount. Both copy their cardEvent into
     * TransactionStarted, so a card presented before the amount was known stays attached to the
     * transaction. Configured and both switching states reach throwIfConnected.
     */
    private fun reduce(
        current: ReaderState,
        action: Action.StartTransaction
    ): ReaderState {
        return when (current) {
            is Ready ->
                TransactionStarted(
                    current.info,
                    current.stats,
                    current.configuration,
                    action.transaction,
                    current.cardEvent
                )
            is WaitingForAmount ->
                TransactionStarted(
                    current.info,
                    current.stats,
                    current.configuration,
                    action.transaction,
                    current.cardEvent
                )
            else -> throwIfConnected(current, action)
        }
    }

    /**
     * Cancelling is tolerant. It ignores non-transaction states and stale ids, and every
     * transaction state missing from the when below also keeps its current value.
     */
    private fun reduce(current: ReaderState, action: Action.CancelTransaction): ReaderState {
        if (current !is TransactionReaderStates) {
            return current
        }
        // Example: the current transaction has id A and the cancel carries id B. The state is
        // returned untouched, so a late cancel for an older transaction cannot end the new one.
        if (current.transaction.id != action.transactionId) {
            return current
        }

        // Branches are tested top to bottom, so if a state matches several of these types, the
        // first listed branch decides. States that only hold data go straight to
        // TransactionDeclined with the cancel reason and no cuaResponse. States listed with
        // TransactionStopping instead go through a stopping step before any decline.
        return when (current) {
            is TransactionStarted ->
                TransactionDeclined(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    cuaResponse = null,
                    reason = action.reason
                )
            is WaitingForInstallment ->
                TransactionDeclined(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    cuaResponse = null,
                    reason = action.reason
                )
            is ShowingWaitingForInstallmentMessage ->
                ShowingWaitingForInstallmentMessage(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.options,
                    current.message,
                    current.cardEvent,
                    action.reason
                )
            is HasFinalAmount ->
                TransactionDeclined(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    cuaResponse = null,
                    reason = action.reason
                )
            is SendingRequestCardCommand -> {
                // Unlike the plain data states above, a pending request-card command moves to
                // TransactionStopping rather than straight to TransactionDeclined.
                TransactionStopping(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    reason = action.reason
                )
            }
            is TransactionWaitingForCard -> {
                // With contactless capability, the cancel goes through TransactionCanceling, whose
                // last argument is a TransactionStopping built here with the same fields and
                // reason. A reader without contactless is declined at once.
                if (current.info.capabilities.hasContactless) {
                    TransactionCanceling(
                        current.info,
                        current.stats,
                        current.configuration,
                        current.transaction,
                        TransactionStopping(
                            current.info,
                            current.stats,
                            current.configuration,
                            current.transaction,
                            reason = action.reason
                        )
                    )
                } else {
                    TransactionDeclined(
                        current.info,
                        current.stats,
                        current.configuration,
                        current.transaction,
                        cuaResponse = null,
                        reason = action.reason
                    )
                }
            }
            is CtlsPinEntrance -> {
                // Contactless PIN entry is always cancelled through TransactionCanceling wrapping
                // a TransactionStopping, with no capability check.
                TransactionCanceling(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    TransactionStopping(
                        current.info,
                        current.stats,
                        current.configuration,
                        current.transaction,
                        reason = action.reason
                    )
                )
            }
            is DescriptorsFetchingFailed ->
                TransactionDeclined(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    cuaResponse = null,
                    reason = action.reason
                )
            is DescriptorsFetchingFailedStatsUpdate ->
                TransactionDeclined(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    cuaResponse = null,
                    reason = action.reason
                )
            is TransactionCardPresented ->
                TransactionDeclined(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    cuaResponse = null,
                    reason = action.reason
                )
            is HasDescriptors ->
                TransactionDeclined(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    cuaResponse = null,
                    reason = action.reason
                )
            is ShowingReadingCardMessage -> {
                // Showing the reading-card message stops the transaction, whereas ReadingCard
                // below declines it directly.
                TransactionStopping(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    reason = action.reason
                )
            }
            is ReadingCard -> {
                // ReadingCard declines immediately with the cancel reason and a null cuaResponse.
                TransactionDeclined(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    cuaResponse = null,
                    reason = action.reason
                )
            }
            is TransactionDoingSoftReset ->
                TransactionStopping(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    reason = action.reason
                )
            is TransactionSoftwareInfo ->
                TransactionDeclined(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    cuaResponse = null,
                    reason = action.reason
                )
            is TransactionFetchingHardwareInfo ->
                TransactionStopping(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    reason = action.reason
                )
            is TransactionHardwareInfo ->
                TransactionDeclined(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    cuaResponse = null,
                    reason = action.reason
                )
            is TransactionFetchingBatteryInfo ->
                TransactionStopping(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    reason = action.reason
                )
            is TransactionBatteryInfo ->
                TransactionDeclined(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    cuaResponse = null,
                    reason = action.reason
                )
            // The PIN states are canceled and resumed from the current state
            is PinEntrance -> {
                // The state passed as the last argument is the PIN state itself, not a
                // TransactionStopping as in the contactless branches.
                TransactionCanceling(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current
                )
            }
            is WaitingOnlinePinCommand -> {
                // Same handling as PinEntrance: the waiting state is kept inside
                // TransactionCanceling.
                TransactionCanceling(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current
                )
            }
            is SignatureCollecting -> {
                // The signature case keeps transactionConfig, merchantInfo and payload in
                // SignatureCanceled. The cancel reason is not passed on.
                SignatureCanceled(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.transactionConfig,
                    current.merchantInfo,
                    current.payload
                )
            }
            else -> current
        }
    }

    /**
     * Approval is accepted only from TransactionValidated or SignatureCollected with a matching
     * id. The payload is taken from the action, and isDetachedFromReader is copied. Any other
     * state or id falls through to the final return unchanged and, unlike most reducers here,
     * never calls throwIfConnected.
     */
    private fun reduce(current: ReaderState, action: Action.TransactionApproved): ReaderState {
        when (current) {
            is TransactionValidated -> {
                if (current.transaction.id == action.id) {
                    return TransactionApproved(
                        current.info,
                        current.stats,
                        current.configuration,
                        current.transaction,
                        current.transactionConfig,
                        action.payload,
                        current.isDetachedFromReader
                    )
                }
            }
            is SignatureCollected -> {
                if (current.transaction.id == action.id) {
                    return TransactionApproved(
                        current.info,
                        current.stats,
                        current.configuration,
                        current.transaction,
                        current.transactionConfig,
                        action.payload,
                        current.isDetachedFromReader
                    )
                }
            }
            else -> {
            }
        }
        // Reached for wrong states and for id mismatches inside the two accepted states.
        return current
    }

    /**
     * Begins the card request for a transaction whose amount is settled, or one whose descriptor
     * fetch failed.
     */
    private fun reduce(current: ReaderState, action: Action.RequestCard): ReaderState {
        // A mismatched id here goes to throwIfConnected instead of being ignored as in the cancel
        // reducer. Non-transaction states pass this check and reach the when's else branch
        // instead.
        if (current is TransactionReaderStates
            && current.transaction.id != action.transactionId
        ) {
            return throwIfConnected(current, action)
        }
        // A declined transaction absorbs the request, so a request racing a cancel is a no-op.
        return when (current) {
            is TransactionDeclined -> current
            is HasFinalAmount -> {
                // If stats already show a card, no command is built and the state jumps to
                // TransactionCardPresented. A null cardEvent is replaced with an empty ByteArray,
                // because that state takes a non-null value.
                if (current.stats.cardPresenceState.isCardPresented()) {
                    TransactionCardPresented(
                        current.info,
                        current.stats,
                        current.configuration,
                        current.transaction,
                        current.cardEvent ?: ByteArray(0)
                    )
                } else {
                    // Otherwise the action's command is converted with toRequestContainer and
                    // stored together with the action's noResponse flag, for the
                    // SendingRequestCardCommand state to use.
                    SendingRequestCardCommand(
                        current.info,
                        current.stats,
                        current.configuration,
                        current.transaction,
                        action.command.toRequestContainer(),
                        action.noResponse,
                        null
                    )
                }
            }
            is DescriptorsFetchingFailures -> {
                // Same card-presence choice as for HasFinalAmount, so a retry after a failed
                // descriptor fetch can skip requesting the card again.
                if (current.stats.cardPresenceState.isCardPresented()) {
                    TransactionCardPresented(
                        current.info,
                        current.stats,
                        current.configuration,
                        current.transaction,
                        current.cardEvent ?: ByteArray(0)
                    )
                } else {
                    SendingRequestCardCommand(
                        current.info,
                        current.stats,
                        current.configuration,
                        current.transaction,
                        action.command.toRequestContainer(),
                        action.noResponse,
                        null
                    )
                }
            }
            else -> throwIfConnected(current, action)
        }
    }

    /**
     * A timeout declines only TransactionWaitingForCard for the same id. A timeout arriving after
     * a card was presented, or one meant for another transaction, leaves the state unchanged.
     */
    private fun reduce(current: ReaderState, action: Action.RequestCardTimeout): ReaderState {
        if (current is TransactionWaitingForCard
            && current.transaction.id == action.id
        ) {
            return TransactionDeclined(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                cuaResponse = null,
                reason = action.reason
            )
        }
        return current
    }

    /**
     * Follows the request-card command. A presented card goes to TransactionCardPresented, and
     * otherwise the state waits for one.
     */
    private fun reduce(current: ReaderState, action: Action.WaitForCard): ReaderState {
        if (current is TransactionReaderStates
            && current.transaction.id != action.transactionId
        ) {
            return throwIfConnected(current, action)
        }

        return when (current) {
            is TransactionDeclined -> current
            is TransactionAbortingDeclined -> current
            is SendingRequestCardCommand -> {
                // Stats are checked again at this point, since a card may have been presented
                // while the request-card command was pending.
                if (current.stats.cardPresenceState.isCardPresented()) {
                    TransactionCardPresented(
                        current.info,
                        current.stats,
                        current.configuration,
                        current.transaction,
                        current.cardEvent ?: ByteArray(0)
                    )
                } else {
                    TransactionWaitingForCard(
                        current.info,
                        current.stats,
                        current.configuration,
                        current.transaction
                    )
                }
            }
            is DescriptorsFetchingFailures -> {
                // Only CardSwiped and CardInserted count as presented here, not isCardPresented()
                // as used elsewhere. Every other CardPresenceState value leads to
                // TransactionWaitingForCard.
                if (current.stats.cardPresenceState != CardPresenceState.CardSwiped
                    && current.stats.cardPresenceState != CardPresenceState.CardInserted
                ) {
                    TransactionWaitingForCard(
                        current.info,
                        current.stats,
                        current.configuration,
                        current.transaction
                    )
                } else {
                    // The cardEvent defaults to an empty ByteArray when null, as in the other
                    // presented transitions.
                    TransactionCardPresented(
                        current.info,
                        current.stats,
                        current.configuration,
                        current.transaction,
                        current.cardEvent ?: ByteArray(0)
                    )
                }
            }
            is TransactionCardPresented ->
                current
            else -> throwIfConnected(current, action)
        }
    }

    /**
     * A descriptor-fetch failure declines the transaction from any of the four states where
     * descriptors can be awaited. TransactionDeclined is not listed, so a failure after a decline
     * reaches throwIfConnected, unlike in the SetHasDescriptors reducer.
     */
    private fun reduce(current: ReaderState, action: Action.FailDescriptorsFetching): ReaderState {
        return when {
            // This when has no subject, so the id guard and the type branches are checked in two
            // steps. A non-transaction state or a foreign id goes to throwIfConnected.
            current is TransactionReaderStates && current.transaction.id == action.transactionId ->
                when (current) {
                    is HasFinalAmount -> {
                        TransactionDeclined(
                            current.info,
                            current.stats,
                            current.configuration,
                            current.transaction,
                            cuaResponse = null,
                            reason = action.reason
                        )
                    }
                    is TransactionCardPresented -> {
                        TransactionDeclined(
                            current.info,
                            current.stats,
                            current.configuration,
                            current.transaction,
                            cuaResponse = null,
                            reason = action.reason
                        )
                    }
                    is DescriptorsFetchingFailed -> {
                        TransactionDeclined(
                            current.info,
                            current.stats,
                            current.configuration,
                            current.transaction,
                            cuaResponse = null,
                            reason = action.reason
                        )
                    }
                    is DescriptorsFetchingFailedStatsUpdate -> {
                        TransactionDeclined(
                            current.info,
                            current.stats,
                            current.configuration,
                            current.transaction,
                            cuaResponse = null,
                            reason = action.reason
                        )
                    }
                    else -> throwIfConnected(current, action)
                }
            else -> throwIfConnected(current, action)
        }
    }

    /**
     * Descriptors are stored from TransactionCardPresented or from either failure state, so a
     * retry that succeeds after a failure still reaches HasDescriptors.
     */
    private fun reduce(
        current: ReaderState,
        action: Action.SetHasDescriptors
    ): ReaderState {
        return when {
            current is TransactionReaderStates && current.transaction.id == action.transactionId ->
                when (current) {
                    is TransactionCardPresented -> {
                        HasDescriptors(
                            current.info,
                            current.stats,
                            current.configuration,
                            current.transaction,
                            action.descriptors
                        )
                    }
                    is DescriptorsFetchingFailed -> {
                        HasDescriptors(
                            current.info,
                            current.stats,
                            current.configuration,
                            current.transaction,
                            action.descriptors
                        )
                    }
                    is DescriptorsFetchingFailedStatsUpdate -> {
                        HasDescriptors(
                            current.info,
                            current.stats,
                            current.configuration,
                            current.transaction,
                            action.descriptors
                        )
                    }
                    is TransactionDeclined -> current
                    else -> throwIfConnected(current, action)
                }
            else -> throwIfConnected(current, action)
        }
    }

    /**
     * Only TransactionStarted with the same id accepts the gratuity. The new state holds the
     * action's transaction object, not the current one, so whatever that object now carries
     * replaces the old copy, while the cardEvent is kept.
     */
    private fun reduce(current: ReaderState, action: Action.SetGratuityValue): ReaderState {
        return when {
            current is TransactionStarted
                    && current.transaction.id == action.transaction.id -> {
                HasGratuityValue(
                    current.info,
                    current.stats,
                    current.configuration,
                    action.transaction,
                    current.cardEvent
                )
            }
            else -> throwIfConnected(current, action)
        }
    }

    /**
     * Installment failure is accepted only from HasGratuityValue with a matching id. The
     * positional null fills the cuaResponse slot that the other declines pass by name.
     */
    private fun reduce(current: ReaderState, action: Action.FailInstallment): ReaderState {
        return when {
            current is HasGratuityValue
                    && current.transaction.id == action.id -> {
                TransactionDeclined(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    null,
                    action.reason
                )
            }
            else -> throwIfConnected(current, action)
        }
    }

    /**
     * From HasGratuityValue, the action's options and message are shown, and the cardEvent is
     * kept. The trailing null is the slot that a later cancel fills with its reason.
     */
    private fun reduce(current: ReaderState, action: Action.WaitForInstallment): ReaderState {
        return when {
            current is HasGratuityValue
                    && current.transaction.id == action.id -> {
                ShowingWaitingForInstallmentMessage(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    action.options,
                    action.message,
                    current.cardEvent,
                    null
                )
            }
            else -> throwIfConnected(current, action)
        }
    }

    /**
     * A chosen installment option is recorded only from WaitingForInstallment with the same id.
     * ShowingWaitingForInstallmentMessage is not accepted here and goes to throwIfConnected.
     */
    private fun reduce(current: ReaderState, action: Action.SelectInstallment): ReaderState {
        return when {
            current is WaitingForInstallment
                    && current.transaction.id == action.id -> {
                InstallmentSelected(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    action.option,
                    current.cardEvent
                )
            }
            else -> throwIfConnected(current, action)
        }
    }
}
