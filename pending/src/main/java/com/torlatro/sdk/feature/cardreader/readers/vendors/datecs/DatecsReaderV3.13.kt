package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.feature.cardreader.payment.GratuityValueError
import com.torlatro.sdk.feature.cardreader.payment.InstallmentOption
import com.torlatro.sdk.feature.cardreader.payment.MerchantInfo
import com.torlatro.sdk.feature.cardreader.payment.Signature
import com.torlatro.sdk.feature.cardreader.payment.TransactionApprovedPayload
import com.torlatro.sdk.feature.cardreader.payment.TransactionConfig
import com.torlatro.sdk.feature.cardreader.payment.TransactionFailureReason
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo
import com.torlatro.sdk.feature.cardreader.payment.network.TransactionDeclinedPayload
import com.torlatro.sdk.feature.cardreader.readers.core.MultiTransportReader
import com.torlatro.sdk.feature.cardreader.readers.core.ParametrisedCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType
import java.util.UUID

/**
 * FunctionName and LocalVariableName silence naming checks. OPT_IN_USAGE silences warnings for
 * opt-in APIs used in this class.
 */
@Suppress("FunctionName", "LocalVariableName", "OPT_IN_USAGE")
class DatecsReaderV3(

) : DatecsReader, MultiTransportReader {

    /**
     * Each action is a plain class, not a data class, so equality is by identity. Two actions
     * built from the same values are not equal and cannot be deduplicated with equals. Because
     * Action is sealed, an exhaustive when over it stops compiling when a new direct subclass is
     * added here.
     */
    sealed class Action {

        /**
         * Every toString here shows only the action name and, where there is one, an id. Commands,
         * reasons, amounts, messages and signatures never appear in it. This action and
         * UpdateTransaction print no id, so their log lines cannot be told apart by transaction.
         */
        class InitTransaction(
            val command: ParametrisedCommand.Builder,
            val context: String
        ) : Action() {
            override fun toString() = "InitTransaction"
        }

        class InitTransactionFailed(
            val reason: TransactionFailureReason
        ) : Action() {
            override fun toString() = "InitTransactionFailed"
        }

        class RequestGratuity(
            val transaction: TransactionInfo,
            val requestType: GratuityRequestType,
            val maxPercentage: Int,
            val allowCents: Boolean,
            val command: ParametrisedCommand.Builder,
        ) : Action() {
            /**
             * Actions holding a TransactionInfo take their id from transaction.transactionId
             * instead of keeping a separate UUID.
             */
            override fun toString() = "RequestGratuity[${transaction.transactionId}]"
        }

        class CancelGratuity(
            val id: UUID,
            val reason: TransactionFailureReason
        ) : Action() {
            override fun toString() = "CancelGratuity[$id]"
        }

        class FailGratuity(
            val id: UUID,
            val reason: TransactionFailureReason
        ) : Action() {
            override fun toString() = "FailGratuity[$id]"
        }

        class SetGratuityValue(
            val transaction: TransactionInfo,
        ) : Action() {
            override fun toString() = "SetGratuityValue[${transaction.transactionId}]"
        }

        class SetFinalAmount(
            val transaction: TransactionInfo,
        ) : Action() {
            override fun toString() = "SetFinalAmount[${transaction.transactionId}]"
        }

        class ShowGratuityErrorMessage(
            val id: UUID,
            val message: String,
            val error: GratuityValueError,
            val readerPrompt: ReaderPrompt
        ) : Action() {
            override fun toString() = "ShowGratuityErrorMessage[$id]"
        }

        /**
         * This subtype is abstract but not sealed, so its concrete subclasses can be declared
         * outside this file, and an exhaustive when can only match it as a whole. It overrides no
         * toString, so unless a subclass does, it prints the default class name and hash.
         */
        abstract class CloseTippingAmountError :
            Action()

        class ShowTippingAmountError(
            val id: UUID,
            val message: String,
            val error: GratuityValueError,
            val readerPrompt: ReaderPrompt
        ) : Action() {
            override fun toString() = "ShowTippingAmountError[$id]"
        }

        class SelectInstallment(
            val id: UUID,
            val option: InstallmentOption
        ) : Action() {
            override fun toString() = "SelectInstallment[$id]"
        }

        class WaitForInstallment(
            val id: UUID,
            val options: List<InstallmentOption>,
            val message: String,
            val readerPrompt: ReaderPrompt
        ) : Action() {
            override fun toString() = "WaitForInstallment[$id]"
        }

        class FailInstallment(
            val id: UUID,
            val reason: TransactionFailureReason
        ) : Action() {
            override fun toString() = "FailInstallment[$id]"
        }

        /**
         * This has the same fields as RequestValidation, so handlers can tell the two apart only
         * by type.
         */
        class RequestAuth(
            val id: UUID,
            val config: TransactionConfig,
            val response: List<ParametrisedCommand>
        ) : Action() {
            override fun toString() = "RequestAuth[$id]"
        }

        class RequestValidation(
            val id: UUID,
            val config: TransactionConfig,
            val response: List<ParametrisedCommand>
        ) : Action() {
            override fun toString() = "RequestValidation[$id]"
        }

        class UpdateTransaction(
            val transaction: TransactionInfo
        ) : Action() {
            override fun toString() = "UpdateTransaction"
        }

        class TransactionAuthorizerBatch(
            val id: UUID,
            val commands: List<ParametrisedCommand>,
            val transactionConfig: TransactionConfig,
            val approvedPayload: TransactionApprovedPayload,
            val declinedPayload: TransactionDeclinedPayload
        ) : Action() {
            override fun toString() = "TransactionAuthorizerBatch[$id]"
        }

        /**
         * The id is private, so it appears only in toString and handlers of this action cannot
         * read it. The same holds for TransactionAuthorizerRunCommand, both on-hold actions and
         * TransactionRequireSignature.
         */
        class TransactionAuthorizerBatchDone(
            private val id: UUID
        ) : Action() {
            override fun toString() = "TransactionAuthorizerBatchDone[$id]"
        }

        class TransactionAuthorizerRunCommand(
            private val id: UUID,
            val command: ParametrisedCommand.Builder
        ) : Action() {
            override fun toString() = "TransactionAuthorizerRunCommand[$id]"
        }

        class TransactionAuthorizerFailed(
            val id: UUID,
            val reason: TransactionFailureReason,
            val sendAbort: Boolean
        ) : Action() {
            override fun toString() = "TransactionAuthorizerFailed[$id]"
        }

        class TransactionAuthorizerFastContactLessRequest(
            val id: UUID
        ) : Action() {
            override fun toString() = "TransactionAuthorizerFastContactLessRequest[$id]"
        }

        class TransactionAuthorizerFastContactlessApproveOnHold(
            private val id: UUID,
            val approvedPayload: TransactionApprovedPayload
        ) : Action() {
            override fun toString() = "TransactionAuthorizerFastContactlessApproveOnHold[$id]"
        }

        class TransactionAuthorizerFastContactlessDeclinedOnHold(
            private val id: UUID,
            val declinedPayload: TransactionDeclinedPayload
        ) : Action() {
            override fun toString() = "TransactionAuthorizerFastContactlessDeclinedOnHold[$id]"
        }

        class TransactionAuthorizerFastContactlessRestart(
            val transaction: TransactionInfo,
            val failureReason: TransactionFailureReason
        ) : Action() {
            override fun toString() = "TransactionAuthorizerFastContactlessRestart[${transaction.transactionId}]"
        }

        class TransactionAuthorizerFastContactlessAbort(
            val id: UUID,
            val failureReason: TransactionFailureReason
        ) : Action() {
            override fun toString() = "TransactionAuthorizerFastContactlessAbort[$id]"
        }

        class TransactionAuthorizerFcCompletedDetachedFromReader(
            val id: UUID,
            val approvedPayload: TransactionApprovedPayload
        ) : Action() {
            override fun toString() =
                "TransactionAuthorizerFcCompletedDetachedFromReader[$id]"
        }

        class TransactionAuthorizerFastContactlessFailed(
            val id: UUID,
            val reason: TransactionFailureReason
        ) : Action() {
            override fun toString() = "TransactionAuthorizerFastContactlessFailed[$id]"
        }

        class SetTransactionValidated(
            val id: UUID,
            val payload: TransactionApprovedPayload
        ) : Action() {
            override fun toString() = "SetTransactionValidated[$id]"
        }

        class SetValidationFailed(
            val id: UUID,
            val reason: TransactionFailureReason
        ) : Action() {
            override fun toString() = "SetValidationFailed[$id]"
        }

        class TransactionValidationRestart(
            val transaction: TransactionInfo,
            val failureReason: TransactionFailureReason
        ) : Action() {
            override fun toString() = "TransactionValidationRestart[${transaction.transactionId}]"
        }

        class TransactionRequireSignature(
            private val id: UUID,
            val message: String,
            val merchantInfo: MerchantInfo,
            val payload: TransactionApprovedPayload,
            val readerPrompt: ReaderPrompt
        ) : Action() {
            override fun toString() = "TransactionRequireSignature[$id]"
        }

        class TransactionSignatureCollected(
            val id: UUID,
            val signature: Signature
        ) : Action() {
            override fun toString() = "TransactionSignatureCollected[$id]"
        }
    }
}
