package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.feature.cardreader.readers.core.CardPresenceState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.Translations

// The reduce overloads compute the next transaction state for an action, one per
// current state. Actions a state does not handle raise IllegalTransitionException.
internal class TransactionImpl(
    private val state: com.torlatro.sdk.commons.state.State<Transaction.State>,
    private val translations: Translations
) : Transaction {

    /**
     * Authorizing ignores Cancel, so a cancel request has no effect until the reader reports a
     * result. Unlisted reader states keep the current state.
     */
    private fun reduce(
        authorizing: Transaction.State.Authorizing,
        action: Transaction.Action
    ): Transaction.State = when (action) {
        is Transaction.Action.Cancel -> authorizing
        is Transaction.Action.ReaderConnectionAvailable -> authorizing
        is Transaction.Action.UpdateReaderState -> when (action.state) {
            is ReaderState.Disconnected,
            is ReaderState.FallingInSleep,
            is ReaderState.Sleeping -> {
                // Losing the reader before a result fails the transaction. It uses the nullable
                // reader getters, the same ones every Failed transition here uses.
                Transaction.State.Failed(
                    authorizing.readerInfoOrNull(),
                    authorizing.info,
                    TransactionFailureReason.ReaderDisconnected(
                        translations
                    ),
                    authorizing.readerOrNull()
                )
            }
            is TransactionReaderStates.Preparing ->
                if (action.state.stats.cardPresenceState.isCardPresented())
                    // A Preparing update while authorizing moves the flow back to card entry. The
                    // state takes the transaction from the reader state in place of the current
                    // info. A card already present skips the prompt, with its entry mode read from
                    // the stats.
                    Transaction.State.CardPresented(
                        action.state.transaction,
                        authorizing.readerInfo,
                        toCardEntryMode(action.state.stats),
                        authorizing.reader
                    )
                else
                    Transaction.State.PresentCard(
                        action.state.transaction,
                        authorizing.readerInfo,
                        getAvailableAccessibilityModes(authorizing.reader),
                        authorizing.reader
                    )
            is TransactionReaderStates.PinEntrance -> Transaction.State.PinEntrance(
                authorizing.info,
                authorizing.readerInfo,
                authorizing.cardEntryMode,
                false,
                action.state.digits,
                authorizing.reader
            )
            is TransactionReaderStates.Declined -> Transaction.State.Failed(
                authorizing.readerInfoOrNull(),
                authorizing.info,
                action.state.reason,
                authorizing.readerOrNull()
            )
            is TransactionReaderStates.SignatureRequired -> {
                // The card details shown for signing come from the reader payload, not from
                // earlier state.
                val card = CardInfo(
                    action.state.payload.cardHolderName,
                    action.state.payload.cardLastDigits,
                    action.state.payload.cardType
                )
                // Entry mode and transaction info are carried over from authorizing; only the card
                // and merchant info come from the reader.
                Transaction.State.RequireSignature(
                    authorizing.info,
                    authorizing.readerInfo,
                    authorizing.cardEntryMode,
                    card,
                    action.state.merchantInfo,
                    authorizing.reader
                )
            }
            is TransactionReaderStates.RemoveCard ->
                if (action.state.stats.cardPresenceState == CardPresenceState.CardInserted)
                    // Moves to RemoveCard only while the card is still inserted. Otherwise the
                    // state stays as it is and waits for a later update.
                    Transaction.State.RemoveCard(
                        authorizing.info,
                        authorizing.readerInfo,
                        authorizing.cardEntryMode,
                        action.state.payload,
                        authorizing.reader
                    )
                else
                    authorizing
            is TransactionReaderStates.ApprovedMessage ->
                Transaction.State.Approved(
                    authorizing.info,
                    authorizing.readerInfo,
                    authorizing.cardEntryMode,
                    action.state.payload.toResult(),
                    action.state.payload,
                    authorizing.reader
                )
            is TransactionReaderStates.Completing ->
                Transaction.State.Completed(
                    authorizing.info,
                    authorizing.readerInfo,
                    authorizing.cardEntryMode,
                    action.state.payload.toResult(),
                    action.state.payload,
                    authorizing.reader
                )
            else -> authorizing
        }
        is Transaction.Action.DirectPair -> authorizing
        is Transaction.Action.BluetoothDisabled -> authorizing
        else -> throw IllegalTransitionException(authorizing, action)
    }

    /**
     * Only a waiting signature can be cancelled into Canceling. UploadSignature carries the
     * captured signature into the upload state. Reader updates other than loss or Declined are
     * ignored.
     */
    private fun reduce(
        signature: Transaction.State.RequireSignature,
        action: Transaction.Action
    ): Transaction.State = when (action) {
        is Transaction.Action.Cancel -> Transaction.State.Canceling(
            signature.info,
            signature.readerInfo,
            signature.reader
        )
        is Transaction.Action.ReaderConnectionAvailable -> signature
        is Transaction.Action.UploadSignature -> Transaction.State.UploadingSignature(
            signature.info, signature.readerInfo, signature.cardEntryMode, action.signature,
            signature.reader
        )
        is Transaction.Action.UpdateReaderState -> when (action.state) {
            is ReaderState.Disconnected,
            is ReaderState.FallingInSleep,
            is ReaderState.Sleeping -> {
                // Losing the reader while waiting for a signature fails the transaction rather
                // than cancelling it.
                Transaction.State.Failed(
                    signature.readerInfoOrNull(),
                    signature.info,
                    TransactionFailureReason.ReaderDisconnected(
                        translations
                    ),
                    signature.readerOrNull()
                )
            }
            is TransactionReaderStates.Declined -> Transaction.State.Failed(
                signature.readerInfoOrNull(),
                signature.info,
                action.state.reason,
                signature.readerOrNull()
            )
            else -> signature
        }
        is Transaction.Action.DirectPair -> signature
        is Transaction.Action.BluetoothDisabled -> signature
        else -> throw IllegalTransitionException(signature, action)
    }

    /**
     * Cancel is ignored while the signature uploads. From here the reader decides the outcome:
     * approved, declined, remove card or completing. Losing the reader fails the transaction.
     */
    private fun reduce(
        signature: Transaction.State.UploadingSignature,
        action: Transaction.Action
    ): Transaction.State = when (action) {
        is Transaction.Action.Cancel -> signature
        is Transaction.Action.ReaderConnectionAvailable -> signature
        is Transaction.Action.UpdateReaderState -> when (action.state) {
            is ReaderState.Disconnected,
            is ReaderState.FallingInSleep,
            is ReaderState.Sleeping -> {
                // A disconnect during the upload fails the transaction, even though the signature
                // may already have been sent.
                Transaction.State.Failed(
                    signature.readerInfoOrNull(),
                    signature.info,
                    TransactionFailureReason.ReaderDisconnected(
                        translations
                    ),
                    signature.readerOrNull()
                )
            }
            is TransactionReaderStates.Declined -> Transaction.State.Failed(
                signature.readerInfoOrNull(),
                signature.info,
                action.state.reason,
                signature.readerOrNull()
            )
            is TransactionReaderStates.ApprovedMessage ->
                Transaction.State.Approved(
                    signature.info,
                    signature.readerInfo,
                    signature.cardEntryMode,
                    action.state.payload.toResult(),
                    action.state.payload,
                    signature.reader
                )
            is TransactionReaderStates.RemoveCard ->
                if (action.state.stats.cardPresenceState == CardPresenceState.CardInserted)
                    // Same rule as in authorizing: prompt for removal only while the card is still
                    // inserted.
                    Transaction.State.RemoveCard(
                        signature.info,
                        signature.readerInfo,
                        signature.cardEntryMode,
                        action.state.payload,
                        signature.reader
                    )
                else signature
            is TransactionReaderStates.Completing ->
                Transaction.State.Completed(
                    signature.info,
                    signature.readerInfo,
                    signature.cardEntryMode,
                    action.state.payload.toResult(),
                    action.state.payload,
                    signature.reader
                )
            else -> signature
        }
        is Transaction.Action.DirectPair -> signature
        is Transaction.Action.BluetoothDisabled -> signature
        else -> throw IllegalTransitionException(signature, action)
    }

    /**
     * Once approved, losing the reader (disconnect, falling asleep, sleeping) finishes as
     * Completed, not Failed. Both that path and Completing build the result from the stored
     * approval payload; the Completing payload is not read.
     */
    private fun reduce(
        approved: Transaction.State.Approved,
        action: Transaction.Action
    ): Transaction.State = when (action) {
        is Transaction.Action.Cancel -> approved
        is Transaction.Action.ReaderConnectionAvailable -> approved
        is Transaction.Action.UpdateReaderState -> when (action.state) {
            is ReaderState.Sleeping,
            is ReaderState.FallingInSleep,
            is ReaderState.Disconnected ->
                Transaction.State.Completed(
                    approved.info,
                    approved.readerInfo,
                    approved.cardEntryMode,
                    approved.payload.toResult(),
                    approved.payload,
                    approved.reader
                )
            is TransactionReaderStates.Declined -> Transaction.State.Failed(
                approved.readerInfoOrNull(),
                approved.info,
                action.state.reason,
                approved.readerOrNull()
            )
            is TransactionReaderStates.RemoveCard ->
                if (action.state.stats.cardPresenceState == CardPresenceState.CardInserted)
                    // Prompts for removal only while the card is inserted. Otherwise stays
                    // approved until Completing or the reader goes away.
                    Transaction.State.RemoveCard(
                        approved.info,
                        approved.readerInfo,
                        approved.cardEntryMode,
                        action.state.payload,
                        approved.reader
                    )
                else approved
            is TransactionReaderStates.Completing ->
                Transaction.State.Completed(
                    approved.info,
                    approved.readerInfo,
                    approved.cardEntryMode,
                    approved.payload.toResult(),
                    approved.payload,
                    approved.reader
                )
            else -> approved
        }
        is Transaction.Action.DirectPair -> approved
        is Transaction.Action.BluetoothDisabled -> approved
        else -> throw IllegalTransitionException(approved, action)
    }

    /**
     * The card is already out of the approval path. Losing the reader or getting Completing both
     * finish as Completed with the payload held in this state.
     */
    private fun reduce(
        card: Transaction.State.RemoveCard,
        action: Transaction.Action
    ): Transaction.State =
        when (action) {
            is Transaction.Action.Cancel -> card
            is Transaction.Action.ReaderConnectionAvailable -> card
            is Transaction.Action.UpdateReaderState -> when (action.state) {
                is ReaderState.Sleeping,
                is ReaderState.FallingInSleep,
                is ReaderState.Disconnected ->
                    Transaction.State.Completed(
                        card.info,
                        card.readerInfo,
                        card.cardEntryMode,
                        card.payload.toResult(),
                        card.payload,
                        card.reader
                    )
                is TransactionReaderStates.Declined -> Transaction.State.Failed(
                    card.readerInfoOrNull(),
                    card.info,
                    action.state.reason,
                    card.readerOrNull()
                )
                is TransactionReaderStates.Completing -> Transaction.State.Completed(
                    card.info,
                    card.readerInfo,
                    card.cardEntryMode,
                    card.payload.toResult(),
                    card.payload,
                    card.reader
                )
                else -> card
            }
            is Transaction.Action.DirectPair -> card
            is Transaction.Action.BluetoothDisabled -> card
            else -> throw IllegalTransitionException(card, action)
        }

    /**
     * Cancelling has no card entry mode of its own, so Completing takes it from the reader stats.
     * A disconnect or sleep while cancelling is reported as CanceledByUser, not
     * ReaderDisconnected, so the cancel stays the reason shown. A Declined still carries the
     * reader's own reason.
     */
    private fun reduce(
        canceling: Transaction.State.Canceling,
        action: Transaction.Action
    ): Transaction.State =
        when (action) {
            is Transaction.Action.Cancel -> canceling
            is Transaction.Action.ReaderConnectionAvailable -> canceling
            is Transaction.Action.UpdateReaderState -> when (action.state) {
                is ReaderState.Sleeping,
                is ReaderState.FallingInSleep,
                is ReaderState.Disconnected -> Transaction.State.Failed(
                    canceling.readerInfoOrNull(),
                    canceling.info,
                    TransactionFailureReason.CanceledByUser(
                        translations
                    ),
                    canceling.readerOrNull()
                )
                is TransactionReaderStates.Declined -> Transaction.State.Failed(
                    canceling.readerInfoOrNull(),
                    canceling.info,
                    action.state.reason,
                    canceling.readerOrNull()
                )
                is TransactionReaderStates.Completing -> Transaction.State.Completed(
                    canceling.info,
                    canceling.readerInfo,
                    toCardEntryMode(action.state.stats),
                    action.state.payload.toResult(),
                    action.state.payload,
                    canceling.reader
                )
                else -> canceling
            }
            is Transaction.Action.BluetoothDisabled -> canceling
            is Transaction.Action.DirectPair -> canceling
            else -> throw IllegalTransitionException(canceling, action)
        }

    /**
     * Completed is terminal: the listed actions leave it unchanged, and any other throws.
     */
    private fun reduce(
        completed: Transaction.State.Completed,
        action: Transaction.Action
    ): Transaction.State =
        when (action) {
            is Transaction.Action.Cancel -> completed
            is Transaction.Action.ReaderConnectionAvailable -> completed
            is Transaction.Action.UpdateReaderState -> completed
            is Transaction.Action.DirectPair -> completed
            is Transaction.Action.BluetoothDisabled -> completed
            else -> throw IllegalTransitionException(completed, action)
        }

    /**
     * Failed is the only state that also absorbs AvailableReaders and SelectReader; elsewhere they
     * throw. CompleteFailedTransaction is its only exit, and it keeps the reader, info and failure
     * reason.
     */
    private fun reduce(
        failed: Transaction.State.Failed,
        action: Transaction.Action
    ): Transaction.State =
        when (action) {
            is Transaction.Action.Cancel -> failed
            is Transaction.Action.ReaderConnectionAvailable -> failed
            is Transaction.Action.UpdateReaderState -> failed
            is Transaction.Action.AvailableReaders -> failed
            is Transaction.Action.SelectReader -> failed
            is Transaction.Action.DirectPair -> failed
            is Transaction.Action.BluetoothDisabled -> failed
            is Transaction.Action.CompleteFailedTransaction ->
                Transaction.State.CompletingFailedTransaction(
                    failed.readerInfo, failed.info, failed.reason, failed.reader
                )
            else -> throw IllegalTransitionException(failed, action)
        }

    /**
     * Absorbs every action it lists, including repeats of CompleteFailedTransaction. Any other
     * action throws IllegalTransitionException.
     */
    private fun reduce(
        transaction: Transaction.State.CompletingFailedTransaction,
        action: Transaction.Action
    ): Transaction.State =
        when (action) {
            is Transaction.Action.Cancel -> transaction
            is Transaction.Action.UpdateReaderState -> transaction
            is Transaction.Action.AvailableReaders -> transaction
            is Transaction.Action.SelectReader -> transaction
            is Transaction.Action.BluetoothDisabled -> transaction
            is Transaction.Action.DirectPair -> transaction
            is Transaction.Action.CompleteFailedTransaction -> transaction
            else -> throw IllegalTransitionException(transaction, action)
        }
}
