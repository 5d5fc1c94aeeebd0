package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1

import com.torlatro.sdk.feature.cardreader.payment.MerchantInfo
import com.torlatro.sdk.feature.cardreader.payment.RemoveCardCommand
import com.torlatro.sdk.feature.cardreader.payment.Signature
import com.torlatro.sdk.feature.cardreader.payment.TransactionApprovedPayload
import com.torlatro.sdk.feature.cardreader.payment.TransactionConfig
import com.torlatro.sdk.feature.cardreader.payment.TransactionFailureReason
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo
import com.torlatro.sdk.feature.cardreader.payment.TransactionsInitializer
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeConfig
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import com.torlatro.sdk.feature.cardreader.readers.core.ParametrisedCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderWithAccessibilitySupport
import com.torlatro.sdk.feature.cardreader.readers.core.update.UpdateReaderError
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsSoftwareUpdater.UpdateContext
import java.util.UUID

internal class DatecsReaderTouchV1 internal constructor() : DatecsReader, ReaderWithAccessibilitySupport {

    /**
     * Extends AssertionError, which is an Error and not an Exception, so a handler that catches
     * only Exception will not stop it. The message names both the state and the command.
     */
    class UnexpectedResponseForState(state: ReaderState, command: CroneCommand) :
        AssertionError("Command $command is not expected in state $state")

    /**
     * Also an AssertionError, raised for an action that the current state does not accept. A catch
     * of Exception will not stop it either.
     */
    class UnexpectedActionForState(state: ReaderState, action: Action) :
        AssertionError("Action $action is not supported in state $state")

    /**
     * Sealed, so a `when` over Action used as an expression must list every subclass, and adding a
     * subclass forces each such `when` to handle it. None of these are data classes, so two
     * actions with equal fields are still unequal under ==.
     */
    sealed class Action {

        /**
         * toString omits the id and the command, so only the kind of action appears in text built
         * from it.
         */
        class SelectExtApp(val id: UUID, val command: TransactionsInitializer.Command.SelectExtApp):Action() {
            override fun toString() = "SelectExtApp"
        }

        class InitTransaction(val command: ParametrisedCommand.Builder, val context: String) : Action() {
            override fun toString() = "InitTransaction"
        }

        class InitTransactionFailed(val reason: TransactionFailureReason) : Action() {
            override fun toString() = "InitTransactionFailed"
        }

        /**
         * toString shows only the transaction id, never the config or the raw response list.
         */
        class RequestAuth(val id: UUID, val config: TransactionConfig, val response: List<*>) :
            Action() {
            override fun toString() = "RequestAuth[$id]"
        }

        class RequestValidation(val id: UUID, val config: TransactionConfig, val response: List<*>) :
            Action() {
            override fun toString() = "RequestValidation[$id]"
        }

        class UpdateTransaction(val transaction: TransactionInfo) : Action() {
            override fun toString() = "UpdateTransaction"
        }

        class TransactionAuthorizerBatch(
            val id: UUID,
            val commands: List<*>,
            val transactionConfig: TransactionConfig
        ) : Action() {
            override fun toString() = "TransactionAuthorizerBatch[$id]"
        }

        /**
         * The id is private and nothing here reads it except toString, so it only tags the action
         * in text output.
         */
        class TransactionAuthorizerBatchDone(private val id: UUID) : Action() {
            override fun toString() = "TransactionAuthorizerBatchDone[$id]"
        }

        class TransactionAuthorizerRunCommand(private val id: UUID, val command: ParametrisedCommand.Builder) :
            Action() {
            override fun toString() = "TransactionAuthorizerRunCommand[$id]"
        }

        class TransactionAuthorizerFailed(val id: UUID, val reason: TransactionFailureReason) : Action() {
            override fun toString() = "TransactionAuthorizerFailed[$id]"
        }

        class SetTransactionValidated(val id: UUID, val payload: TransactionApprovedPayload) : Action() {
            override fun toString() = "SetTransactionValidated[$id]"
        }

        class SetValidationFailed(val id: UUID, val reason: TransactionFailureReason) : Action() {
            override fun toString() = "SetValidationFailed[$id]"
        }

        class TransactionValidationRestart(
            val transaction: TransactionInfo,
            val failureReason: TransactionFailureReason
        ) : Action() {
            /**
             * Unlike its siblings, this toString interpolates the whole TransactionInfo, so its
             * text depends on TransactionInfo's own toString.
             */
            override fun toString() = "TransactionValidationRestart[$transaction]"
        }

        /**
         * toString leaves out the message, merchant info and payload, so none of them appear in
         * text built from this action.
         */
        class TransactionRequireSignature(
            private val id: UUID,
            val message: String,
            val merchantInfo: MerchantInfo,
            val payload: TransactionApprovedPayload
        ) : Action() {
            override fun toString() = "TransactionRequireSignature[$id]"
        }

        /**
         * The signature is kept out of toString, and only the id is shown.
         */
        class TransactionSignatureCollected(val id: UUID, val signature: Signature) : Action() {
            override fun toString() = "TransactionSignatureCollected[$id]"
        }

        class TransactionSignatureFailed(val id: UUID, val reason: TransactionFailureReason) : Action() {
            override fun toString() = "TransactionSignatureFailed[$id]"
        }

        class GetCardStatus(val transactionId: UUID) : Action() {
            override fun toString() = "GetCardStatus[$transactionId]"
        }

        class ShowRemoveCardMessage(val command: RemoveCardCommand.ShowRemoveCardMessage) : Action() {
            override fun toString() = "ShowRemoveCardMessage"
        }

        class RemoveCard(val transactionId: UUID) : Action() {
            override fun toString() = "RemoveCard[$transactionId]"
        }

        class ShowApprovedMessage(val transactionId: UUID, val message: String) : Action() {
            override fun toString() = "ShowApprovedMessage[$transactionId]"
        }

        class SetApprovedMessageShown(val transactionId: UUID) : Action() {
            override fun toString() = "SetApprovedMessageShown[$transactionId]"
        }

        class ShowThankYouMessage(val transactionId: UUID, val message: String) : Action() {
            override fun toString() = "ShowThankYouMessage[$transactionId]"
        }

        class ShowPaymentCanceledMessage(val transactionId: UUID, val message: String) : Action() {
            override fun toString() = "ShowPaymentCanceledMessage[$transactionId]"
        }

        class CompleteTransaction(val transactionId: UUID) : Action() {
            override fun toString() = "CompleteTransaction[$transactionId]"
        }

        class CancelTransaction(val transactionId: UUID, val reason: TransactionFailureReason) : Action() {
            override fun toString() = "CancelTransaction[$transactionId]"
        }

        class RequestAccessibilityMode(
            val transactionId: UUID,
            val mode: AccessibilityModeType
        ) : Action() {
            override fun toString() = "StartSelectingAccessibilityMode[$transactionId]"
        }

        class ConfigureAccessibilityMode(
            val transactionId: UUID,
            val mode: AccessibilityModeType,
            val modeConfig: AccessibilityModeConfig
        ) : Action() {
            override fun toString() = "ConfigureAccessibilityMode[$transactionId]"
        }

        class CancelAccessibilityModeConfiguration(
            val transactionId: UUID
        ) : Action() {
            override fun toString() = "CancelAccessibilityModeConfiguration[$transactionId]"
        }

        /**
         * An object carries no data and there is only one instance, so matching it by identity is
         * enough.
         */
        object StopTransaction : Action() {
            override fun toString() = "StopTransaction"
        }

        class SetUpdating(val message: String) : Action() {
            override fun toString() = "SetUpdating"
        }

        class UpdateRunCommand(val command: ParametrisedCommand.Builder) : Action() {
            override fun toString() = "UpdateRunCommand"
        }

        /**
         * commands is typed as List<*>, so any code reading its elements has to cast them.
         */
        class UpdateSetInProgress(val commands: List<*>, val context: UpdateContext) : Action() {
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

}
