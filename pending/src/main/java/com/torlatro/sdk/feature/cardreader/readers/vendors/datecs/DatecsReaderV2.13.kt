package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.feature.cardreader.payment.MerchantInfo
import com.torlatro.sdk.feature.cardreader.payment.RemoveCardCommand
import com.torlatro.sdk.feature.cardreader.payment.Signature
import com.torlatro.sdk.feature.cardreader.payment.TransactionApprovedPayload
import com.torlatro.sdk.feature.cardreader.payment.TransactionConfig
import com.torlatro.sdk.feature.cardreader.payment.TransactionFailureReason
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo
import com.torlatro.sdk.feature.cardreader.payment.network.TransactionDeclinedPayload
import com.torlatro.sdk.feature.cardreader.readers.core.MultiTransportReader
import com.torlatro.sdk.feature.cardreader.readers.core.ParametrisedCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.update.UpdateReaderError
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsSoftwareUpdater
import java.util.UUID

/**
 * clock is a plain constructor parameter, not a property. It can be read only from initializers
 * and property defaults, not from methods.
 */
internal class DatecsReaderV2(
    private val model: DeviceInfo,
    private val full: Boolean,
    clock: Clock = SystemClock,
    private val timings: Timings = Timings.DEFAULT,
    private val paymentSettings: PaymentSettings = GcPaymentSettings(),
) : MultiTransportReader, DatecsReader {

    /**
     * Every Action subtype is declared in this sealed class, so an exhaustive when over Action
     * fails to compile until a new subtype is handled. None of them are data classes, so two
     * actions with equal fields are still unequal and compare by reference.
     */
    sealed class Action {
        class RequestValidation(
            val id: UUID,
            val config: TransactionConfig,
            val response: List<PendingResponse.Builder>,
        ) : Action() {
            /**
             * Only the id goes into the string form. The config and the response builders are left
             * out of any log line built from it.
             */
            override fun toString() = "RequestValidation[$id]"
        }

        class UpdateTransaction(val transaction: TransactionInfo) : Action() {
            /**
             * Unlike the other transaction actions, this one prints no transaction id.
             */
            override fun toString() = "UpdateTransaction"
        }

        class TransactionAuthorizerBatch(
            val id: UUID,
            val commands: List<ParametrisedCommand.Builder>,
            val transactionConfig: TransactionConfig,
            val approvedPayload: TransactionApprovedPayload,
            val declinedPayload: TransactionDeclinedPayload,
        ) : Action() {
            override fun toString() = "TransactionAuthorizerBatch[$id]"
        }

        /**
         * The id is private, so no handler can read it; it surfaces only through toString.
         */
        class TransactionAuthorizerBatchDone(private val id: UUID) : Action() {
            override fun toString() = "TransactionAuthorizerBatchDone[$id]"
        }

        class TransactionAuthorizerRunCommand(
            private val id: UUID,
            val command: ParametrisedCommand.Builder,
        ) : Action() {
            override fun toString() = "TransactionAuthorizerRunCommand[$id]"
        }

        class TransactionAuthorizerFailed(
            val id: UUID,
            val reason: TransactionFailureReason,
            val sendAbort: Boolean,
        ) : Action() {
            override fun toString() = "TransactionAuthorizerFailed[$id]"
        }

        //fast contactless action
        class TransactionAuthorizerFastContactLessRequest(val id: UUID) : Action() {
            override fun toString() =
                "TransactionAuthorizerFastContactLessRequest[$id]"
        }

        class TransactionAuthorizerFastContactlessApproveOnHold(
            private val id: UUID,
            val approvedPayload: TransactionApprovedPayload,
        ) : Action() {
            override fun toString() =
                "TransactionAuthorizerFastContactlessApproveOnHold[$id]"
        }

        class TransactionAuthorizerFastContactlessDeclinedOnHold(
            private val id: UUID,
            val declinedPayload: TransactionDeclinedPayload,
        ) : Action() {
            override fun toString() =
                "TransactionAuthorizerFastContactlessDeclinedOnHold[$id]"
        }

        class TransactionAuthorizerFastContactlessRestart(
            val transaction: TransactionInfo,
            val failureReason: TransactionFailureReason,
        ) : Action() {
            /**
             * The string form takes the id from the wrapped transaction, so its log line carries
             * the same id as actions that hold it directly.
             */
            override fun toString() =
                "TransactionAuthorizerFastContactlessRestart[${transaction.id}]"
        }

        class TransactionAuthorizerFastContactlessAbort(
            val id: UUID,
            val failureReason: TransactionFailureReason,
        ) : Action() {
            override fun toString() =
                "TransactionAuthorizerFastContactlessAbort[$id]"
        }

        class TransactionAuthorizerFcCompletedDetachedFromReader(
            val id: UUID,
            val approvedPayload: TransactionApprovedPayload,
        ) : Action() {
            override fun toString() =
                "TransactionAuthorizerFcCompletedDetachedFromReader[$id]"
        }

        class TransactionAuthorizerFastContactlessFailed(
            val id: UUID,
            val reason: TransactionFailureReason,
        ) : Action() {
            override fun toString() =
                "TransactionAuthorizerFastContactlessFailed[$id]"
        }
        //fast contactless action end

        class SetTransactionValidated(
            val id: UUID,
            val payload: TransactionApprovedPayload,
        ) : Action() {
            override fun toString() = "SetTransactionValidated[$id]"
        }

        class SetValidationFailed(
            val id: UUID,
            val reason: TransactionFailureReason,
        ) : Action() {
            override fun toString() = "SetValidationFailed[$id]"
        }

        class TransactionValidationRestart(
            val transaction: TransactionInfo,
            val failureReason: TransactionFailureReason,
        ) : Action() {
            /**
             * As with the fast contactless restart, the id comes from the wrapped transaction.
             */
            override fun toString() = "TransactionValidationRestart[${transaction.id}]"
        }

        class TransactionRequireSignature(
            private val id: UUID,
            val message: String,
            val merchantInfo: MerchantInfo,
            val payload: TransactionApprovedPayload,
        ) : Action() {
            override fun toString() =
                "TransactionRequireSignature[$id]"
        }

        /**
         * The signature is nullable, so a handler must accept this action without one.
         */
        class TransactionSignatureCollected(
            val id: UUID,
            val signature: Signature?,
        ) : Action() {
            override fun toString() = "TransactionSignatureCollected[$id]"
        }

        class TransactionSignatureFailed(
            val id: UUID,
            val reason: TransactionFailureReason,
        ) : Action() {
            override fun toString() = "TransactionSignatureFailed[$id]"
        }
        class GetCardStatus(val transactionId: UUID) : Action() {
            override fun toString() = "GetCardStatus[$transactionId]"
        }

        class ShowRemoveCardMessage(val command: RemoveCardCommand.ShowRemoveCardMessage) :
            Action() {
            override fun toString() = "ShowRemoveCardMessage"
        }

        class RemoveCard(val transactionId: UUID) : Action() {
            override fun toString() = "RemoveCard[$transactionId]"
        }

        class ShowApprovedMessage(val transactionId: UUID, val message: String) :
            Action() {
            override fun toString() = "ShowApprovedMessage[$transactionId]"
        }

        class SetApprovedMessageShown(val transactionId: UUID) : Action() {
            override fun toString() = "SetApprovedMessageShown[$transactionId]"
        }

        class ShowThankYouMessage(val transactionId: UUID, val message: String) : Action() {
            override fun toString() = "ShowThankYouMessage[$transactionId]"
        }

        class ShowPaymentCanceledMessage(val transactionId: UUID, val message: String) :
            Action() {
            override fun toString() = "ShowPaymentCanceledMessage[$transactionId]"
        }

        class CompleteTransaction(val transactionId: UUID) : Action() {
            override fun toString() = "CompleteTransaction[$transactionId]"
        }

        class CancelTransaction(
            val transactionId: UUID,
            val reason: TransactionFailureReason,
        ) : Action() {
            override fun toString() = "CancelTransaction[$transactionId]"
        }

        /**
         * StopTransaction is a singleton with no data, so every use is the same instance.
         */
        object StopTransaction : Action() {
            override fun toString() = "StopTransaction"
        }

        /**
         * The message is left out of the string form. UpdateSetFailed likewise leaves out its
         * error, and the update command actions leave out their commands.
         */
        class SetUpdating(val message: String) : Action() {
            override fun toString() = "SetUpdating"
        }

        class UpdateRunCommand(val command: ParametrisedCommand.Builder) : Action() {
            override fun toString() = "UpdateRunCommand"
        }

        /**
         * The command list and the update context travel together in one action, so a handler
         * receives both at once.
         */
        class UpdateSetInProgress(val commands: List<ParametrisedCommand.Builder>, val context: DatecsSoftwareUpdater.UpdateContext) : Action() {
            override fun toString() = "UpdateSetInProgress"
        }

        class UpdateSetFailed(val error: UpdateReaderError) : Action() {
            override fun toString() = "UpdateSetFailed"
        }

        object UpdateSetBatch : Action() {
            override fun toString() = "UpdateSetBatch"
        }

        object UpdateRestart : Action() {
            override fun toString() = "UpdateRestart"
        }

        class UpdateSetRebooting(val command: ParametrisedCommand.Builder) : Action() {
            override fun toString() = "UpdateSetRebooting"
        }

        object UpdateReconnect : Action() {
            override fun toString() = "UpdateReconnect"
        }

        object UpdateRebootTimeout : Action() {
            override fun toString() = "UpdateRebootTimeout"
        }
    }

    /**
     * Both errors extend AssertionError, which is an Error rather than an Exception, so a catch of
     * Exception does not stop them. They report a state and action (or state and response) pairing
     * that the reader does not support.
     */
    class UnexpectedActionForState(state: ReaderState, action: Action) :
        AssertionError("Action $action is not supported in state $state")

    /**
     * This is the response-side counterpart of UnexpectedActionForState. The command is named in
     * the message.
     */
    class UnexpectedResponseForState(state: ReaderState, command: CroneCommand) :
        AssertionError("Command $command is not expected in state $state")
}
