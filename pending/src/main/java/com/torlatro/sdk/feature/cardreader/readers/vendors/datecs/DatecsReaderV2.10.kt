package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.feature.cardreader.payment.RemoveCardState.CardStatus
import com.torlatro.sdk.feature.cardreader.payment.TransactionAuthorizerState
import com.torlatro.sdk.feature.cardreader.payment.TransactionSignatureCollectorState
import com.torlatro.sdk.feature.cardreader.readers.core.MultiTransportReader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState

/**
 * Actual reader class behaviour is modelled based on internal machine.
 */
internal class DatecsReaderV2 : DatecsReader, MultiTransportReader {

    /**
     * Acts only on an authorizer state whose transaction id equals the failed action's id. Any
     * other state, or a stale id, is returned unchanged, so a late failure for an earlier
     * transaction has no effect.
     */
    private fun reduce(
        state: ReaderState,
        failed: Action.TransactionAuthorizerFailed,
    ): ReaderState = if (state is TransactionAuthorizerState &&
        state.transaction.id == failed.id
    ) {
        // Any authorizer state for this transaction not matched below, including a
        // TransactionAuthRequired that isn't stopped, moves to TransactionCanceling with cancel =
        // true.
        when {
            // Branch order matters here. The detached check comes before the isTxStopped check, so
            // a request sent while detached from the reader fails detached even when the
            // transaction was also stopped.
            state is State.TransactionAuthFastContactlessRequestSent && state.isDetachedFromReader ->
                State.TransactionFailedDetachedFromReader(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    reason = failed.reason,
                )

            state is State.TransactionAuthFastContactlessRequestSent && state.isTxStopped ->
                State.TransactionDeclined(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    reason = failed.reason,
                )

            state is State.TransactionAuthFastContactlessRequestSent ->
                when {
                    // With sendAbort set the canceling state gets cancel = false and keeps
                    // transactionConfig. Without it the state gets cancel = true and
                    // transactionConfig is cleared to null.
                    failed.sendAbort -> State.TransactionCanceling(
                        info = state.info,
                        stats = state.stats,
                        configuration = state.configuration,
                        transaction = state.transaction,
                        reason = failed.reason,
                        cancel = false,
                        amountToCancel = null,
                        transactionConfig = state.transactionConfig,
                    )
                    else -> State.TransactionCanceling(
                        info = state.info,
                        stats = state.stats,
                        configuration = state.configuration,
                        transaction = state.transaction,
                        reason = failed.reason,
                        cancel = true,
                        amountToCancel = null,
                        transactionConfig = null,
                    )
                }

            state is State.TransactionAuthFastContactlessApproveOnHold && state.isDetachedFromReader ->
                State.TransactionFailedDetachedFromReader(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    reason = failed.reason,
                )

            state is State.TransactionAuthFastContactlessApproveOnHold ->
                State.TransactionDeclined(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    reason = failed.reason,
                )

            state is State.TransactionAuthFastContactlessApproved && state.isDetachedFromReader ->
                State.TransactionFailedDetachedFromReader(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    reason = failed.reason,
                )

            state is State.TransactionAuthFastContactlessApproved ->
                State.TransactionDeclined(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    reason = failed.reason,
                )

            // Kotlin binds && tighter than ||, so this reads as (TransactionAuthRequired and
            // stopped) or any TransactionAuthCanceled, whatever its stop flag. Both end declined,
            // not canceling.
            state is State.TransactionAuthRequired && state.isTxStopped ||
                state is State.TransactionAuthCanceled ->
                State.TransactionDeclined(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    reason = failed.reason,
                )

            else ->
                State.TransactionCanceling(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    reason = failed.reason,
                    cancel = true,
                    amountToCancel = null,
                )
        }
    } else {
        state
    }

    /**
     * Only the three detached fast contactless states fail detached. Every other matching
     * authorizer state is declined, including states that are not fast contactless.
     */
    private fun reduce(
        state: ReaderState,
        failed: Action.TransactionAuthorizerFastContactlessFailed,
    ): ReaderState = if (state is TransactionAuthorizerState && state.transaction.id == failed.id) {
        when {
            state is State.TransactionAuthFastContactlessDeclined && state.isDetachedFromReader ->
                State.TransactionFailedDetachedFromReader(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    reason = failed.reason,
                )

            state is State.TransactionAuthFastContactlessApproveOnHold && state.isDetachedFromReader ->
                State.TransactionFailedDetachedFromReader(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    reason = failed.reason,
                )

            state is State.TransactionAuthFastContactlessApproved && state.isDetachedFromReader ->
                State.TransactionFailedDetachedFromReader(
                    info = state.info,
                    stats = state.stats,
                    configuration = state.configuration,
                    transaction = state.transaction,
                    transactionConfig = state.transactionConfig,
                    reason = failed.reason,
                )

            else -> State.TransactionDeclined(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                reason = failed.reason,
            )
        }
    } else {
        state
    }

    /**
     * There is no transaction id check here. The batch result is applied to whichever batch state
     * is current.
     */
    private fun reduce(
        state: ReaderState,
        done: Action.TransactionAuthorizerBatchDone,
    ): ReaderState = when {
        state is State.TransactionAuthBatch ->
            State.TransactionAuthBatchDone(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
            )

        state is State.TransactionAuthBatchStandby ->
            State.TransactionAuthBatchDone(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
            )

        // During online PIN entry the batch result is dropped and the state is kept as is.
        state is State.OnlinePinEntrance -> state
        // A repeated batch-done action on a state that is already done leaves it unchanged, rather
        // than passing it to throwIfConnected.
        state is State.TransactionAuthBatchDone -> state
        else -> state.throwIfConnected(done)
    }

    private fun reduce(
        state: ReaderState,
        request: Action.TransactionAuthorizerFastContactLessRequest,
    ): ReaderState = if (state is State.TransactionAuthRequired &&
        state.transaction.id == request.id
    ) {
        // isTxStopped is carried over so that a later TransactionAuthorizerFailed can choose
        // TransactionDeclined over TransactionCanceling for this request.
        State.TransactionAuthFastContactlessRequestSent(
            info = state.info,
            stats = state.stats,
            configuration = state.configuration,
            transaction = state.transaction,
            transactionConfig = state.transactionConfig,
            isTxStopped = state.isTxStopped,
        )
    } else {
        state
    }

    private fun reduce(
        state: ReaderState,
        abort: Action.TransactionAuthorizerFastContactlessAbort,
    ) = when {
        // Only the FastContactlessCommandFailed authorizer state for the same transaction moves to
        // a detached failure. The reason comes from the action.
        state is TransactionAuthorizerState.FastContactlessCommandFailed && state.transaction.id == abort.id ->
            State.TransactionFailedDetachedFromReader(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                reason = abort.failureReason,
            )

        else -> state
    }

    private fun reduce(
        state: ReaderState,
        reader: Action.TransactionAuthorizerFcCompletedDetachedFromReader,
    ): ReaderState = if (state is TransactionAuthorizerState.FastContactlessDisplayApprovedMessageFailed &&
        state.transaction.id == reader.id
    ) {
        // The approved payload is taken from the action, not from the failed display state.
        State.TransactionCompletedDetachedFromReader(
            info = state.info,
            stats = state.stats,
            configuration = state.configuration,
            transaction = state.transaction,
            transactionConfig = state.transactionConfig,
            approvedPayload = reader.approvedPayload,
        )
    } else {
        state
    }

    /**
     * There is no transaction id check here. The hold is applied to the current batch state, and
     * its approved payload comes from the action.
     */
    private fun reduce(
        state: ReaderState,
        hold: Action.TransactionAuthorizerFastContactlessApproveOnHold,
    ): ReaderState = when {
        // A hold entered from a batch state always starts attached to the reader.
        state is State.TransactionAuthBatch ->
            State.TransactionAuthFastContactlessApproveOnHold(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                approvedPayload = hold.approvedPayload,
                isDetachedFromReader = false,
            )

        state is State.TransactionAuthBatchStandby ->
            State.TransactionAuthFastContactlessApproveOnHold(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                approvedPayload = hold.approvedPayload,
                isDetachedFromReader = false,
            )

        state is State.OnlinePinEntrance -> state
        // A repeated approve-on-hold leaves the state unchanged and keeps the first payload.
        state is State.TransactionAuthFastContactlessApproveOnHold -> state
        else -> state.throwIfConnected(hold)
    }

    /**
     * This mirrors the approve-on-hold reducer, but stores the action's declined payload.
     */
    private fun reduce(
        state: ReaderState,
        hold: Action.TransactionAuthorizerFastContactlessDeclinedOnHold,
    ): ReaderState = when {
        state is State.TransactionAuthBatch ->
            State.TransactionAuthFastContactlessDeclinedOnHold(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                declinedPayload = hold.declinedPayload,
                isDetachedFromReader = false,
            )

        state is State.TransactionAuthBatchStandby ->
            State.TransactionAuthFastContactlessDeclinedOnHold(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                declinedPayload = hold.declinedPayload,
                isDetachedFromReader = false,
            )

        state is State.OnlinePinEntrance -> state
        // A repeated declined-on-hold leaves the state unchanged and keeps the first payload.
        state is State.TransactionAuthFastContactlessDeclinedOnHold -> state

        else -> state.throwIfConnected(hold)
    }

    private fun reduce(
        state: ReaderState,
        restart: Action.TransactionAuthorizerFastContactlessRestart,
    ) = when {
        // The id match uses the transaction inside the restart action. The HasFinalAmount state
        // then takes that new transaction object, not the old one, and starts with no
        // transactionConfig.
        state is State.TransactionAuthFastContactlessDeclined &&
            state.transaction.id == restart.transaction.id ->
            when {
                state.isDetachedFromReader ->
                    State.TransactionFailedDetachedFromReader(
                        info = state.info,
                        stats = state.stats,
                        configuration = state.configuration,
                        transaction = state.transaction,
                        transactionConfig = state.transactionConfig,
                        reason = restart.failureReason,
                    )

                else ->
                    State.HasFinalAmount(
                        info = state.info,
                        stats = state.stats,
                        configuration = state.configuration,
                        transaction = restart.transaction,
                    )
            }

        else -> state
    }

    private fun reduce(
        state: ReaderState,
        validated: Action.SetTransactionValidated,
    ): ReaderState = if (state is State.TransactionValidating && state.transaction.id == validated.id) {
        // The detached flag is copied from the validating state, so a later step can still tell a
        // detached transaction apart.
        State.TransactionValidated(
            info = state.info,
            stats = state.stats,
            configuration = state.configuration,
            transaction = state.transaction,
            transactionConfig = state.transactionConfig,
            payload = validated.payload,
            isDetachedFromReader = state.isDetachedFromReader,
        )
    } else {
        state
    }

    private fun reduce(
        state: ReaderState,
        restart: Action.TransactionValidationRestart,
    ) = when {
        // As with the fast contactless restart, the new transaction must carry the same id as the
        // one being validated. The non-detached path restarts from HasFinalAmount with
        // restart.transaction.
        state is State.TransactionValidating && state.transaction.id == restart.transaction.id ->
            when {
                state.isDetachedFromReader ->
                    State.TransactionFailedDetachedFromReader(
                        info = state.info,
                        stats = state.stats,
                        configuration = state.configuration,
                        transaction = state.transaction,
                        transactionConfig = state.transactionConfig,
                        reason = restart.failureReason,
                    )

                else ->
                    State.HasFinalAmount(
                        info = state.info,
                        stats = state.stats,
                        configuration = state.configuration,
                        transaction = restart.transaction,
                    )
            }

        else -> state
    }

    /**
     * There is no transaction id check here. A signature request is accepted from
     * TransactionValidated or TransactionAuthFastContactlessApproved. Every other state goes to
     * throwIfConnected with the action.
     */
    private fun reduce(
        state: ReaderState,
        signature: Action.TransactionRequireSignature,
    ): ReaderState = when {
        state is State.TransactionValidated ->
            State.SignatureCollecting(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                merchantInfo = signature.merchantInfo,
                payload = signature.payload,
                message = signature.message,
            )

        state is State.TransactionAuthFastContactlessApproved ->
            State.SignatureCollecting(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                merchantInfo = signature.merchantInfo,
                payload = signature.payload,
                message = signature.message,
            )

        else -> state.throwIfConnected(signature)
    }

    private fun reduce(
        state: ReaderState,
        collected: Action.TransactionSignatureCollected,
    ): ReaderState = if (state is State.SignatureCollecting && state.transaction.id == collected.id) {
        // The merchant info and payload are kept from the collecting state. Only the signature
        // comes from the action, and the result always starts attached.
        State.SignatureCollected(
            info = state.info,
            stats = state.stats,
            configuration = state.configuration,
            transaction = state.transaction,
            transactionConfig = state.transactionConfig,
            merchantInfo = state.merchantInfo,
            payload = state.payload,
            signature = collected.signature,
            isDetachedFromReader = false,
        )
    } else {
        state
    }

    /**
     * Any signature collector state for this transaction is declined, not only
     * SignatureCollecting.
     */
    private fun reduce(
        state: ReaderState,
        failed: Action.TransactionSignatureFailed,
    ): ReaderState = if (state is TransactionSignatureCollectorState && state.transaction.id == failed.id) {
        State.TransactionDeclined(
            info = state.info,
            stats = state.stats,
            configuration = state.configuration,
            transaction = state.transaction,
            transactionConfig = state.transactionConfig,
            reason = failed.reason,
        )
    } else {
        state
    }

    private fun reduce(
        state: ReaderState,
        failed: Action.SetValidationFailed,
    ) = when {
        // A validation failure while detached fails detached. Otherwise it declines with the same
        // reason.
        state is State.TransactionValidating && state.transaction.id == failed.id ->
            when {
                state.isDetachedFromReader ->
                    State.TransactionFailedDetachedFromReader(
                        info = state.info,
                        stats = state.stats,
                        configuration = state.configuration,
                        transaction = state.transaction,
                        transactionConfig = state.transactionConfig,
                        reason = failed.reason,
                    )

                else ->
                    State.TransactionDeclined(
                        info = state.info,
                        stats = state.stats,
                        configuration = state.configuration,
                        transaction = state.transaction,
                        transactionConfig = state.transactionConfig,
                        reason = failed.reason,
                    )
            }

        else -> state
    }

    /**
     * A card status request is taken only after the approved message is shown. Any other state, or
     * another transaction's id, is ignored.
     */
    private fun reduce(
        state: ReaderState,
        status: Action.GetCardStatus,
    ): ReaderState = if (state is State.ApprovedMessageShown &&
        state.transaction.id == status.transactionId
    ) {
        State.WaitingCardStatus(
            info = state.info,
            stats = state.stats,
            configuration = state.configuration,
            transaction = state.transaction,
            transactionConfig = state.transactionConfig,
            payload = state.payload,
        )
    } else {
        state
    }

    /**
     * Matches any RemoveCardState.CardStatus state for this transaction. The remove command is
     * kept on the new state.
     */
    private fun reduce(
        state: ReaderState,
        message: Action.ShowRemoveCardMessage,
    ): ReaderState = if (state is CardStatus && state.transaction.id == message.command.transactionId) {
        State.ShowingRemoveCardMessage(
            info = state.info,
            stats = state.stats,
            configuration = state.configuration,
            transaction = state.transaction,
            transactionConfig = state.transactionConfig,
            payload = state.payload,
            removeCardCommand = message.command,
        )
    } else {
        state
    }

    /**
     * Card removal is accepted from three states that carry a payload. In every other state, or
     * for another transaction, it is ignored silently rather than handed to throwIfConnected.
     */
    private fun reduce(
        state: ReaderState,
        card: Action.RemoveCard,
    ): ReaderState = when {
        state is State.CardPresentStatus && state.transaction.id == card.transactionId ->
            State.CardIsRemoved(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                payload = state.payload,
            )

        state is State.ApprovedMessageShown && state.transaction.id == card.transactionId ->
            State.CardIsRemoved(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                payload = state.payload,
            )

        state is State.RemoveCardMessageShown && state.transaction.id == card.transactionId ->
            State.CardIsRemoved(
                info = state.info,
                stats = state.stats,
                configuration = state.configuration,
                transaction = state.transaction,
                transactionConfig = state.transactionConfig,
                payload = state.payload,
            )

        else -> state
    }

    private fun reduce(
        state: ReaderState,
        message: Action.ShowApprovedMessage,
    ): ReaderState = if (state is State.TransactionApproved && state.transaction.id == message.transactionId) {
        // updateBatch follows isFastContactlessTx, so only fast contactless transactions ask for a
        // batch update when the approved message is displayed.
        State.DisplayApprovedMessage(
            info = state.info,
            stats = state.stats,
            configuration = state.configuration,
            transaction = state.transaction,
            transactionConfig = state.transactionConfig,
            payload = state.payload,
            message = message.message,
            updateBatch = state.isFastContactlessTx,
        )
    } else {
        state
    }

}
