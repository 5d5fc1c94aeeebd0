package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.feature.cardreader.payment.GratuityInfo
import com.torlatro.sdk.feature.cardreader.payment.RemoveCardState
import com.torlatro.sdk.feature.cardreader.payment.TransactionAuthorizerState
import com.torlatro.sdk.feature.cardreader.payment.TransactionAuthorizerState.FastContactlessCommandFailed
import com.torlatro.sdk.feature.cardreader.payment.TransactionAuthorizerState.FastContactlessDisplayApprovedMessageFailed
import com.torlatro.sdk.feature.cardreader.payment.TransactionSignatureCollectorState
import com.torlatro.sdk.feature.cardreader.readers.core.MultiTransportReader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.HasFinalAmount
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.ShowingRemoveCardApprovedWithTip
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.SignatureCollected
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.SignatureCollecting
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionAuthBatchDone
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionAuthBatchWaiting
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionAuthCanceled
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionAuthFastContactlessApproveOnHold
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionAuthFastContactlessApproved
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionAuthFastContactlessDeclined
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionAuthFastContactlessDeclinedOnHold
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionAuthFastContactlessRequestSent
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionAuthRequired
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionCanceling
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionCompletedDetachedFromReader
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionDeclined
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionFailedDetachedFromReader
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionValidated
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionValidating
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReaderV3.Action.GetCardStatus
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReaderV3.Action.SetTransactionValidated
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReaderV3.Action.SetValidationFailed
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReaderV3.Action.ShowRemoveCardMessage
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReaderV3.Action.TransactionAuthorizerBatchDone
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReaderV3.Action.TransactionAuthorizerFailed
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReaderV3.Action.TransactionAuthorizerFastContactLessRequest
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReaderV3.Action.TransactionAuthorizerFastContactlessAbort
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReaderV3.Action.TransactionAuthorizerFastContactlessApproveOnHold
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReaderV3.Action.TransactionAuthorizerFastContactlessDeclinedOnHold
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReaderV3.Action.TransactionAuthorizerFastContactlessFailed
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReaderV3.Action.TransactionAuthorizerFastContactlessRestart
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReaderV3.Action.TransactionAuthorizerFcCompletedDetachedFromReader
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReaderV3.Action.TransactionAuthorizerRunCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReaderV3.Action.TransactionRequireSignature
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReaderV3.Action.TransactionSignatureCollected
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReaderV3.Action.TransactionSignatureFailed
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReaderV3.Action.TransactionValidationRestart

// Reducers that turn the current reader state and an incoming action into the next state for
// transaction authorization, validation, signature collection and card removal.
class DatecsReaderV3 : DatecsReader,
    MultiTransportReader {

 /**
  * The batch and the standby batch both move to waiting with the action's command. They keep any
  * approved or declined payload already held. Other states go to throwIfConnected.
  */
 private fun reduce(state: ReaderState, command: TransactionAuthorizerRunCommand): ReaderState {
  return when (state) {
   is State.TransactionAuthBatch -> TransactionAuthBatchWaiting(
    state.info,
    state.stats,
    state.configuration,
    state.transaction,
    state.transactionConfig,
    state.commands,
    state.results,
    state.events,
    command.command,
    state.approvedPayload,
    state.declinedPayload,
   )

   is State.TransactionAuthBatchStandby -> TransactionAuthBatchWaiting(
    state.info,
    state.stats,
    state.configuration,
    state.transaction,
    state.transactionConfig,
    state.commands,
    state.results,
    state.events,
    command.command,
    state.approvedPayload,
    state.declinedPayload,
   )

   else -> state.throwIfConnected(command)
  }
 }

 /**
  * This only applies to an authorizer state for the same transaction id. Anything else falls
  * through unchanged.
  */
 private fun reduce(state: ReaderState, action: TransactionAuthorizerFailed): ReaderState {
  if (state is TransactionAuthorizerState && state.transaction.id == action.id) {
   return when (state) {
    is TransactionAuthFastContactlessRequestSent -> when {
     // A detached reader wins over isTxStopped and sendAbort: once detached, a failure always ends
     // in TransactionFailedDetachedFromReader and never in canceling.
     state.isDetachedFromReader -> TransactionFailedDetachedFromReader(
      state.info,
      state.stats,
      state.configuration,
      state.transaction,
      state.transactionConfig,
      action.reason,
     )

     // A stopped transaction has nothing left to cancel on the reader, so it goes straight to
     // TransactionDeclined.
     state.isTxStopped -> TransactionDeclined(
      state.info,
      state.stats,
      state.configuration,
      state.transaction,
      state.transactionConfig,
      action.reason,
     )

     // When sendAbort is set, the canceling state gets false and keeps transactionConfig. Without
     // it the state gets true and a null config, so these two flags run opposite to each other.
     action.sendAbort -> TransactionCanceling(
      state.info,
      state.stats,
      state.configuration,
      state.transaction,
      action.reason,
      false,
      null,
      state.transactionConfig,
     )

     else -> TransactionCanceling(
      state.info,
      state.stats,
      state.configuration,
      state.transaction,
      action.reason,
      true,
      null,
      null,
     )
    }
    is TransactionAuthFastContactlessApproveOnHold -> state.run {
     // After an approve-on-hold, a failure never cancels. The outcome is declined, or
     // failed-detached when the reader is detached.
     if (isDetachedFromReader) TransactionFailedDetachedFromReader(
      info,
      stats,
      configuration,
      transaction,
      transactionConfig,
      action.reason
     )
     else TransactionDeclined(
      info,
      stats,
      configuration,
      transaction,
      transactionConfig,
      action.reason,
     )
    }

    is TransactionAuthFastContactlessApproved -> state.run {
     if (isDetachedFromReader) TransactionFailedDetachedFromReader(
      info,
      stats,
      configuration,
      transaction,
      transactionConfig,
      action.reason
     )
     else TransactionDeclined(
      info,
      stats,
      configuration,
      transaction,
      transactionConfig,
      action.reason,
     )
    }

    is TransactionAuthRequired -> when {
     // Unlike the request-sent case, there is no detached or sendAbort branch here. A running
     // transaction is canceled with true and a null config.
     state.isTxStopped -> TransactionDeclined(
      state.info,
      state.stats,
      state.configuration,
      state.transaction,
      state.transactionConfig,
      action.reason,
     )

     else -> TransactionCanceling(
      state.info,
      state.stats,
      state.configuration,
      state.transaction,
      action.reason,
      true,
      null
     )
    }

    is TransactionAuthCanceled -> TransactionDeclined(
     state.info,
     state.stats,
     state.configuration,
     state.transaction,
     state.transactionConfig,
     action.reason
    )

    else -> TransactionCanceling(
     state.info,
     state.stats,
     state.configuration,
     state.transaction,
     action.reason,
     true,
     null
    )
   }
  }
  // A failure for another transaction, or outside authorization, is ignored.
  return state
 }

 /**
  * Every matching authorizer state ends declined. Only declined, approve-on-hold and approved with
  * a detached reader become TransactionFailedDetachedFromReader.
  */
 private fun reduce(
  state: ReaderState,
  action: TransactionAuthorizerFastContactlessFailed,
 ): ReaderState {
  // A mismatched id or a non-authorizer state is returned unchanged.
  if (state is TransactionAuthorizerState && state.transaction.id == action.id) {
   return when (state) {
    is TransactionAuthFastContactlessDeclined -> if (state.isDetachedFromReader) TransactionFailedDetachedFromReader(
     state.info,
     state.stats,
     state.configuration,
     state.transaction,
     state.transactionConfig,
     action.reason,
    ) else TransactionDeclined(
     state.info,
     state.stats, state.configuration,
     state.transaction,
     state.transactionConfig,
     action.reason
    )

    is TransactionAuthFastContactlessApproveOnHold -> if (state.isDetachedFromReader) TransactionFailedDetachedFromReader(
     state.info,
     state.stats, state.configuration,
     state.transaction,
     state.transactionConfig,
     action.reason,
    ) else TransactionDeclined(
     state.info,
     state.stats, state.configuration,
     state.transaction,
     state.transactionConfig,
     action.reason,
    )

    is TransactionAuthFastContactlessApproved -> if (state.isDetachedFromReader) TransactionFailedDetachedFromReader(
     state.info,
     state.stats, state.configuration,
     state.transaction,
     state.transactionConfig,
     action.reason,
    ) else TransactionDeclined(
     state.info,
     state.stats, state.configuration,
     state.transaction,
     state.transactionConfig,
     action.reason,
    )

    else -> TransactionDeclined(
     state.info,
     state.stats, state.configuration,
     state.transaction,
     state.transactionConfig,
     action.reason,
    )
   }
  }

  return state
 }

 /**
  * OnlinePinEntrance and an already-done batch are returned as they are, so a repeated BatchDone
  * does not change state.
  */
 private fun reduce(state: ReaderState, action: TransactionAuthorizerBatchDone): ReaderState {
  return when (state) {
   is State.TransactionAuthBatch -> TransactionAuthBatchDone(
    state.info,
    state.stats,
    state.configuration,
    state.transaction,
    state.transactionConfig,
   )

   is State.TransactionAuthBatchStandby -> TransactionAuthBatchDone(
    state.info,
    state.stats,
    state.configuration,
    state.transaction,
    state.transactionConfig,
   )

   is State.OnlinePinEntrance, is State.TransactionAuthBatchDone -> state
   else -> state.throwIfConnected(action)
  }
 }

 /**
  * Only TransactionAuthRequired with the same transaction id moves on. isTxStopped is carried into
  * the request-sent state because the failure reducer checks it there.
  */
 private fun reduce(
  state: ReaderState,
  action: TransactionAuthorizerFastContactLessRequest,
 ): ReaderState {
  return when (state) {
   is State.TransactionAuthRequired -> when {
    state.transaction.id == action.id -> TransactionAuthFastContactlessRequestSent(
     state.info,
     state.stats,
     state.configuration,
     state.transaction,
     state.transactionConfig,
     isTxStopped = state.isTxStopped
    )

    else -> state
   }

   else -> state
  }
 }

 /**
  * An abort only applies after a fast contactless command failed for the same transaction. The
  * result is always the detached failure.
  */
 private fun reduce(
  state: ReaderState,
  action: TransactionAuthorizerFastContactlessAbort,
 ): ReaderState {
  return when (state) {
   is FastContactlessCommandFailed -> when {
    state.transaction.id == action.id -> TransactionFailedDetachedFromReader(
     state.info,
     state.stats,
     state.configuration,
     state.transaction,
     state.transactionConfig,
     action.failureReason,
    )

    else -> state
   }

   else -> state
  }
 }

 /**
  * This only completes from the failed approved-message display with a matching id. The approved
  * payload comes from the action.
  */
 private fun reduce(
  state: ReaderState,
  action: TransactionAuthorizerFcCompletedDetachedFromReader,
 ): ReaderState {
  return when (state) {
   is FastContactlessDisplayApprovedMessageFailed -> when {
    state.transaction.id == action.id -> TransactionCompletedDetachedFromReader(
     state.info,
     state.stats,
     state.configuration,
     state.transaction,
     state.transactionConfig,
     action.approvedPayload,
    )

    else -> state
   }
   else -> state
  }
 }

 /**
  * There is no transaction id check here. The on-hold state starts with false, and a repeat in
  * OnlinePinEntrance or the on-hold state is a no-op.
  */
 private fun reduce(
  state: ReaderState,
  action: TransactionAuthorizerFastContactlessApproveOnHold,
 ): ReaderState {
  return when (state) {
   is State.TransactionAuthBatch -> TransactionAuthFastContactlessApproveOnHold(
    state.info,
    state.stats,
    state.configuration,
    state.transaction,
    state.transactionConfig,
    action.approvedPayload,
    false,
   )

   is State.TransactionAuthBatchStandby -> TransactionAuthFastContactlessApproveOnHold(
    state.info,
    state.stats,
    state.configuration,
    state.transaction,
    state.transactionConfig,
    action.approvedPayload,
    false,
   )

   is State.OnlinePinEntrance, is State.TransactionAuthFastContactlessApproveOnHold -> state
   else -> state.throwIfConnected(action)
  }
 }

 /**
  * This mirrors approve-on-hold, with the declined payload in place of the approved one.
  */
 private fun reduce(
  state: ReaderState,
  action: TransactionAuthorizerFastContactlessDeclinedOnHold,
 ): ReaderState {
  return when (state) {
   is State.TransactionAuthBatch -> TransactionAuthFastContactlessDeclinedOnHold(
    state.info,
    state.stats,
    state.configuration,
    state.transaction,
    state.transactionConfig,
    action.declinedPayload,
    false,
   )

   is State.TransactionAuthBatchStandby -> TransactionAuthFastContactlessDeclinedOnHold(
    state.info,
    state.stats,
    state.configuration,
    state.transaction,
    state.transactionConfig,
    action.declinedPayload,
    false,
   )

   is State.OnlinePinEntrance, is State.TransactionAuthFastContactlessDeclinedOnHold -> state
   else -> state.throwIfConnected(action)
  }
 }

 /**
  * The restart goes back to HasFinalAmount with the transaction from the action, not the one in
  * the state. It drops transactionConfig, so the next attempt starts from that transaction.
  */
 private fun reduce(
  state: ReaderState,
  action: TransactionAuthorizerFastContactlessRestart,
 ): ReaderState {
  return when (state) {
   is TransactionAuthFastContactlessDeclined -> when (state.transaction.id) {
    action.transaction.id -> when {
     state.isDetachedFromReader -> TransactionFailedDetachedFromReader(
      state.info,
      state.stats,
      state.configuration,
      state.transaction,
      state.transactionConfig,
      action.failureReason,
     )

     else -> HasFinalAmount(state.info, state.stats, state.configuration, action.transaction)
    }

    else -> state
   }

   else -> state
  }
 }

 /**
  * isDetachedFromReader is carried forward so later signature or failure steps still see it.
  */
 private fun reduce(state: ReaderState, action: SetTransactionValidated): ReaderState {
  return when (state) {
   is TransactionValidating -> when (state.transaction.id) {
    action.id -> TransactionValidated(
     state.info,
     state.stats,
     state.configuration,
     state.transaction,
     state.transactionConfig,
     action.payload,
     state.isDetachedFromReader,
    )

    else -> state
   }

   else -> state
  }
 }

 /**
  * Same restart rule as the fast contactless case: a detached reader cannot retry and fails with
  * failureReason instead.
  */
 private fun reduce(state: ReaderState, action: TransactionValidationRestart): ReaderState {
  return when (state) {
   is TransactionValidating -> when (state.transaction.id) {
    action.transaction.id -> when {
     state.isDetachedFromReader -> TransactionFailedDetachedFromReader(
      state.info,
      state.stats,
      state.configuration,
      state.transaction,
      state.transactionConfig,
      action.failureReason,
     )

     else -> HasFinalAmount(state.info, state.stats, state.configuration, action.transaction)
    }

    else -> state
   }

   else -> state
  }
 }

 /**
  * There is no id check, and the payload comes from the action, not the state. Both a validated
  * transaction and a fast contactless approval lead to signature collection.
  */
 private fun reduce(state: ReaderState, action: TransactionRequireSignature): ReaderState {
  return when (state) {
   is TransactionValidated -> SignatureCollecting(
    state.info,
    state.stats,
    state.configuration,
    state.transaction,
    state.transactionConfig,
    action.merchantInfo,
    action.payload,
    action.message,
    action.readerPrompt,
   )
   is TransactionAuthFastContactlessApproved -> SignatureCollecting(
    state.info,
    state.stats,
    state.configuration,
    state.transaction,
    state.transactionConfig,
    action.merchantInfo,
    action.payload,
    action.message,
    action.readerPrompt,
   )

   else -> state.throwIfConnected(action)
  }
 }

 /**
  * merchantInfo and payload come from the collecting state, not the action. The collected state
  * starts with false.
  */
 private fun reduce(state: ReaderState, action: TransactionSignatureCollected): ReaderState {
  return when (state) {
   is SignatureCollecting -> when (state.transaction.id) {
    action.id -> SignatureCollected(
     state.info,
     state.stats,
     state.configuration,
     state.transaction,
     state.transactionConfig,
     state.merchantInfo,
     state.payload,
     action.signature,
     false,
    )

    else -> state
   }

   else -> state
  }
 }

 /**
  * Any signature collector state with a matching id is declined. Being detached from the reader
  * does not change this.
  */
 private fun reduce(state: ReaderState, action: TransactionSignatureFailed): ReaderState {
  return when (state) {
   is TransactionSignatureCollectorState -> when (state.transaction.id) {
    action.id -> TransactionDeclined(
     state.info,
     state.stats,
     state.configuration,
     state.transaction,
     state.transactionConfig,
     action.reason,
    )

    else -> state
   }

   else -> state
  }
 }

 /**
  * On a validation failure, a detached reader gets the detached failure; otherwise the transaction
  * is declined.
  */
 private fun reduce(state: ReaderState, action: SetValidationFailed): ReaderState {
  return when (state) {
   is TransactionValidating -> when (state.transaction.id) {
    action.id -> when {
     state.isDetachedFromReader -> TransactionFailedDetachedFromReader(
      state.info,
      state.stats,
      state.configuration,
      state.transaction,
      state.transactionConfig,
      action.reason,
     )

     else -> TransactionDeclined(
      state.info,
      state.stats,
      state.configuration,
      state.transaction,
      state.transactionConfig,
      action.reason,
     )
    }

    else -> state
   }

   else -> state
  }
 }

 /**
  * The card status is only requested after the approved message is shown for the same transaction
  * id, and the payload is kept.
  */
 private fun reduce(state: ReaderState, action: GetCardStatus): ReaderState {
  return when (state) {
   is State.ApprovedMessageShown -> when (state.transaction.id) {
    action.transactionId -> State.WaitingCardStatus(
     state.info,
     state.stats,
     state.configuration,
     state.transaction,
     state.transactionConfig,
     state.payload,
    )

    else -> state
   }

   else -> state
  }
 }

 /**
  * A gratuity that is not GratuityInfo.Value, or has a null amount, counts as 0. For example, 0
  * gives the plain message and 150 gives the approved-with-tip message.
  */
 private fun reduce(state: ReaderState, action: ShowRemoveCardMessage): ReaderState {
  return when (state) {
   is RemoveCardState.CardStatus -> when (state.transaction.id) {
    // Only a positive tip amount shows the approved-with-tip message
    action.command.transactionId -> when {
     (state.transaction.gratuity.let { if (it is GratuityInfo.Value) it else null }?.amount ?: 0L) <= 0L -> State.ShowingRemoveCardMessage(
      state.info,
      state.stats,
      state.configuration,
      state.transaction,
      state.transactionConfig,
      state.payload,
      action.command,
     )

     else -> ShowingRemoveCardApprovedWithTip(
      state.info,
      state.stats,
      state.configuration,
      state.transaction,
      state.transactionConfig,
      state.payload,
      action.command,
     )
    }

    else -> state
   }

   is RemoveCardState.ShownRemoveCardApprovedWithTip -> when (state.transaction.id) {
    // After the tip message has been shown, the same command id falls back to the plain
    // remove-card message, so the tip message appears only once.
    action.command.transactionId -> State.ShowingRemoveCardMessage(
     state.info,
     state.stats,
     state.configuration,
     state.transaction,
     state.transactionConfig,
     state.payload,
     action.command,
    )

    else -> state
   }

   else -> state
  }
 }

}
