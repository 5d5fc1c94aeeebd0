package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import androidx.annotation.VisibleForTesting
import com.torlatro.sdk.feature.cardreader.payment.MerchantInfo
import com.torlatro.sdk.feature.cardreader.payment.RemoveCardCommand
import com.torlatro.sdk.feature.cardreader.payment.Signature
import com.torlatro.sdk.feature.cardreader.payment.TransactionApprovedPayload
import com.torlatro.sdk.feature.cardreader.payment.TransactionConfig
import com.torlatro.sdk.feature.cardreader.payment.TransactionFailureReason
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo
import com.torlatro.sdk.feature.cardreader.payment.network.TransactionDeclinedPayload
import com.torlatro.sdk.feature.cardreader.readers.core.ParametrisedCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.update.UpdateReaderError
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsSoftwareUpdater.UpdateContext
import java.util.UUID

class DatecsReaderV1: DatecsReader {

    /**
     * Visible beyond what production callers need so tests can build and inspect actions. These
     * are plain classes, not data classes, so two actions with equal fields still compare unequal;
     * only the objects below are single shared instances.
     */
    @VisibleForTesting
    sealed class Action {

        /**
         * toString names only the id, so logging an action never prints the config or the raw
         * response bytes.
         */
        class RequestAuth(val id: UUID, val config: TransactionConfig, val response: List<ByteArray>) : Action() {
            override fun toString(): String = "RequestAuth[$id]"
        }

        class RequestValidation(val id: UUID, val config: TransactionConfig, val response: List<ByteArray>) : Action() {
            override fun toString(): String = "RequestValidation[$id]"
        }

        /**
         * Carries no id, so its log line cannot be tied to one transaction.
         */
        class UpdateTransaction(val transaction: TransactionInfo) : Action() {
            override fun toString(): String = "UpdateTransaction"
        }

        class TransactionAuthorizerBatch(
                val id: UUID,
                val commands: List<ParametrisedCommand>,
                val transactionConfig: TransactionConfig,
                val approvedPayload: TransactionApprovedPayload?,
                val declinedPayload: TransactionDeclinedPayload?
        ) : Action() {
            override fun toString(): String = "TransactionAuthorizerBatch[$id]"
        }

        /**
         * The id is private and only reaches the log text, so handlers cannot read it from this
         * action.
         */
        class TransactionAuthorizerBatchDone(private val id: UUID) : Action() {
            override fun toString(): String = "TransactionAuthorizerBatchDone[$id]"
        }

        /**
         * The id is private and only used for the log text; handlers get just the command builder.
         */
        class TransactionAuthorizerRunCommand(private val id: UUID, val command: ParametrisedCommand.Builder) : Action() {
            override fun toString(): String = "TransactionAuthorizerRunCommand[$id]"
        }

        class TransactionAuthorizerFailed(val id: UUID, val reason: TransactionFailureReason) : Action() {
            override fun toString(): String = "TransactionAuthorizerFailed[$id]"
        }

        class TransactionAuthorizerFastContactLessRequest(val id: UUID) : Action() {
            override fun toString(): String = "TransactionAuthorizerFastContactLessRequest[$id]"
        }

        /**
         * The id is private and only used for the log text; the approved payload is the part
         * handlers read.
         */
        class TransactionAuthorizerSetApproved(private val id: UUID, val approvedPayload: TransactionApprovedPayload) : Action() {
            override fun toString(): String = "TransactionAuthorizerSetApproved[$id]"
        }

        /**
         * This action holds no separate id, so the log text uses the transaction's own id.
         */
        class TransactionAuthorizerRestart(val transaction: TransactionInfo, val failureReason: TransactionFailureReason) : Action() {
            override fun toString(): String = "TransactionAuthorizerRestart[${transaction.id}]"
        }

        class SetTransactionValidated(val id: UUID, val payload: TransactionApprovedPayload) : Action() {
            override fun toString(): String = "SetTransactionValidated[$id]"
        }

        class SetValidationFailed(val id: UUID, val reason: TransactionFailureReason) : Action() {
            override fun toString(): String = "SetValidationFailed[$id]"
        }

        class TransactionValidationRestart(val transaction: TransactionInfo, val failureReason: TransactionFailureReason) : Action() {
            override fun toString(): String = "TransactionValidationRestart[${transaction.id}]"
        }

        /**
         * The id is private and only used for the log text. The message, merchant info and payload
         * stay out of toString.
         */
        class TransactionRequireSignature(
                private val id: UUID,
                val message: String,
                val merchantInfo: MerchantInfo,
                val payload: TransactionApprovedPayload
        ) : Action() {
            override fun toString(): String = "TransactionRequireSignature[$id]"
        }

        /**
         * The signature is left out of toString, so logging this action never prints it.
         */
        class TransactionSignatureCollected(val id: UUID, val signature: Signature) : Action() {
            override fun toString(): String = "TransactionSignatureCollected[$id]"
        }

        class TransactionSignatureFailed(val id: UUID, val reason: TransactionFailureReason) : Action() {
            override fun toString(): String = "TransactionSignatureFailed[$id]"
        }

        class GetCardStatus(val transactionId: UUID) : Action() {
            override fun toString(): String = "GetCardStatus[$transactionId]"
        }

        class ShowRemoveCardMessage(val command: RemoveCardCommand.ShowRemoveCardMessage) : Action() {
            override fun toString(): String = "ShowRemoveCardMessage"
        }

        class RemoveCard(val transactionId: UUID) : Action() {
            override fun toString(): String = "RemoveCard[$transactionId]"
        }

        class ShowApprovedMessage(val transactionId: UUID, val message: String) : Action() {
            override fun toString(): String = "ShowApprovedMessage[$transactionId]"
        }

        class SetApprovedMessageShown(val transactionId: UUID) : Action() {
            override fun toString(): String = "SetApprovedMessageShown[$transactionId]"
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
         * A single shared instance that carries no transaction id, unlike CancelTransaction.
         */
        object StopTransaction : Action() {
            override fun toString(): String = "StopTransaction"
        }

        /**
         * The message is left out of toString, so every SetUpdating logs the same way.
         */
        class SetUpdating(val message: String) : Action() {
            override fun toString(): String = "SetUpdating"
        }

        class UpdateRunCommand(val command: ParametrisedCommand.Builder) : Action() {
            override fun toString(): String = "UpdateRunCommand"
        }

        /**
         * The command list and update context are not logged; only the action name appears.
         */
        class UpdateSetInProgress(val commands: List<ParametrisedCommand>, val context: UpdateContext) : Action() {
            override fun toString(): String = "UpdateSetInProgress"
        }

        class UpdateSetFailed(val error: UpdateReaderError) : Action() {
            override fun toString(): String = "UpdateSetFailed"
        }

        object UpdateSetBatch : Action() {
            override fun toString(): String = "UpdateSetBatch"
        }

        object UpdateRestart : Action() {
            override fun toString(): String = "UpdateRestart"
        }

        class UpdateSetRebooting(val command: ParametrisedCommand.Builder) : Action() {
            override fun toString(): String = "UpdateSetRebooting"
        }

        object UpdateReconnect : Action() {
            override fun toString(): String = "UpdateReconnect"
        }

        object UpdateRebootTimeout : Action() {
            override fun toString(): String = "UpdateRebootTimeout"
        }
    }

    /**
     * Extends AssertionError, so it is an Error rather than an Exception: a catch block for
     * Exception will not stop it. Only the message text is kept, not the state or action objects.
     */
    class UnexpectedActionForState(current: ReaderState, action: Action) : AssertionError("Action $action is not supported in state $current")
    class UnexpectedResponseForState(current: ReaderState, response: CroneCommand) : AssertionError("Command $response is not expected in state $current")
}
