/*
 * Defines, inside the Miura reader implementation, a closed set of action values. Each carries a
 * transaction UUID (or the whole TransactionInfo) plus the data its step needs, such as commands,
 * raw byte-array responses, payloads, signatures or failure reasons, while two object actions
 * carry nothing. Two private AssertionError subclasses build a message from a ReaderState and
 * either an Action or a ResponseContainer, using their toString output. Because Action is sealed,
 * a when expression over it can be exhaustive without an else branch, so a new subclass must be
 * handled wherever such a when exists.
 */
package com.zalsavel.payments.android.readers.vendors.miura

import com.zalsavel.payments.android.payment.MerchantInfo
import com.zalsavel.payments.android.payment.Signature
import com.zalsavel.payments.android.payment.TransactionApprovedPayload
import com.zalsavel.payments.android.payment.TransactionConfig
import com.zalsavel.payments.android.payment.TransactionFailureReason
import com.zalsavel.payments.android.payment.TransactionInfo
import com.zalsavel.payments.android.readers.core.ParametrisedCommand
import com.zalsavel.payments.android.readers.core.ReaderState
import com.zalsavel.payments.android.readers.vendors.miura.command.ResponseContainer
import java.util.UUID

// Nested Action types that the reader's state handling passes around, plus two private
// error types used when an action or a response is not valid for the current state.
internal class MiuraReaderImpl : MiuraReader {


    /**
     * Subclasses are plain classes, not data classes, so equality is by identity: two actions
     * built with the same id and fields are not equal, and ByteArray contents in responses are
     * never compared. Every toString prints only the kind and the id, so payloads stay out of any
     * log line or error message built from them.
     */
    sealed class Action {

        class TransactionAuthorizerBatchDone(val id: UUID) : Action() {
            override fun toString(): String = "TransactionAuthorizerBatchDone[$id]"
        }

        /**
         * Holds a ParametrisedCommand.Builder rather than a built command, unlike
         * RunOnlinePinCommand, which holds a finished ParametrisedCommand.
         */
        class TransactionAuthorizerRunCommand(val id: UUID, val command: ParametrisedCommand.Builder) : Action() {
            override fun toString(): String = "TransactionAuthorizerRunCommand[$id]"
        }

        class TransactionAuthorizerFailed(val id: UUID, val reason: TransactionFailureReason) : Action() {
            override fun toString(): String = "TransactionAuthorizerFailed[$id]"
        }

        class CheckOnlinePin(val id: UUID, val commands: List<ParametrisedCommand>, val transactionConfig: TransactionConfig) : Action() {
            override fun toString(): String = "CheckOnlinePin[$id]"
        }

        class RunOnlinePinCommand(val id: UUID, val command: ParametrisedCommand, val responses: List<ByteArray>) : Action() {
            override fun toString(): String = "RunOnlinePinCommand[$id]"
        }

        class OnlinePinDone(val id: UUID, val responses: List<ByteArray>) : Action() {
            override fun toString(): String = "OnlinePinDone[$id]"
        }

        class SetTransactionValidated(val id: UUID, val payload: TransactionApprovedPayload) : Action() {
            override fun toString(): String = "SetTransactionValidated[$id]"
        }

        class SetValidationFailed(val id: UUID, val reason: TransactionFailureReason) : Action() {
            override fun toString(): String = "SetValidationFailed[$id]"
        }

        /**
         * The only action holding the whole TransactionInfo instead of a bare UUID; its toString
         * reads transaction.id, so it renders in the same form as the others.
         */
        class TransactionValidationRestart(val transaction: TransactionInfo, val failureReason: TransactionFailureReason) : Action() {
            override fun toString(): String =
                "TransactionValidationRestart[${transaction.id}]"
        }

        class TransactionRequireSignature(val id: UUID, val message: String, val merchantInfo: MerchantInfo, val payload: TransactionApprovedPayload) : Action() {
            override fun toString(): String = "TransactionRequireSignature[$id]"
        }

        class TransactionSignatureCollected(val id: UUID, val signature: Signature) : Action() {
            override fun toString(): String = "TransactionSignatureCollected[$id]"
        }

        class TransactionSignatureFailed(val id: UUID, val reason: TransactionFailureReason) : Action() {
            override fun toString(): String = "TransactionSignatureFailed[$id]"
        }

        /**
         * From here down the id field is named transactionId rather than id, so code reading the
         * id has to use each subclass's own name.
         */
        class ShowApprovedMessage(val transactionId: UUID, val message: String) : Action() {
            override fun toString(): String = "ShowApprovedMessage[$transactionId]"
        }

        class SetApprovedMessageShown(val transactionId: UUID) : Action() {
            override fun toString(): String = "SetApprovedMessageShown[$transactionId]"
        }

        class GetCardStatus(val transactionId: UUID) : Action() {
            override fun toString(): String = "GetCardStatus[$transactionId]"
        }

        class ShowRemoveCardMessage(val transactionId: UUID, val message: String) : Action() {
            override fun toString(): String = "ShowRemoveCardMessage[$transactionId]"
        }

        class RemoveCard(val transactionId: UUID) : Action() {
            override fun toString(): String = "RemoveCard[$transactionId]"
        }

        class ShowThankYouMessage(val transactionId: UUID, val message: String) : Action() {
            override fun toString(): String = "ShowThankYouMessage[$transactionId]"
        }

        class ShowPaymentCanceledMessage(val transactionId: UUID, val message: String) : Action() {
            override fun toString(): String = "ShowPaymentCanceledMessage[$transactionId]"
        }

        class CompleteTransaction(val transactionId: UUID) : Action() {
            override fun toString(): String = "CompleteTransaction[$transactionId]"
        }

        class CancelTransaction(val transactionId: UUID, val reason: TransactionFailureReason) : Action() {
            override fun toString(): String = "CancelTransaction[$transactionId]"
        }

        /**
         * Singleton with no transaction id, so an is or == check matches every instance, and its
         * toString never varies.
         */
        object StopTransaction : Action() {
            override fun toString(): String = "StopTransaction"
        }

        object WaitingAbortTimeout : Action() {
            override fun toString(): String = "WaitingAbortTimeout"
        }
    }

    /**
     * Extending AssertionError makes this an Error, so catch blocks for Exception do not catch it.
     * Example: UnsupportedActionError(state, CompleteTransaction(u)) gives "Action
     * CompleteTransaction[u] is not supported in state " followed by the state's toString.
     */
    private class UnsupportedActionError(current: ReaderState, action: Action) : AssertionError("Action $action is not supported in state $current")
    /**
     * Same shape as the error above, but raised for a ResponseContainer that arrives in a state
     * that does not accept it.
     */
    private class UnexpectedResponseError(current: ReaderState, response: ResponseContainer) : AssertionError("Response $response is not expected in state $current")

}
