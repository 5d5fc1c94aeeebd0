package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.commons.state.State
import com.torlatro.sdk.feature.cardreader.payment.RemoveCardCommand
import com.torlatro.sdk.feature.cardreader.payment.TransactionFailureReason
import com.torlatro.sdk.feature.cardreader.readers.core.MultiTransportReader
import com.torlatro.sdk.feature.cardreader.readers.core.ParametrisedCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.update.UpdateReaderError
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsSoftwareUpdater.UpdateContext
import java.util.UUID

internal class DatecsReaderV3 : DatecsReader<DatecsReaderV3>, MultiTransportReader {
    private val state = State()
    /**
     * Sealed, so a when over Action with no else must list every subclass, and adding a subclass
     * breaks those whens until they handle it.
     */
    internal sealed class Action {
        // These are plain classes, not data classes, so two actions with the same id compare
        // unequal. Matching must go by type and fields, not by equals.
        class TransactionSignatureFailed(val id: UUID, val reason: TransactionFailureReason) :
            Action() {
            /**
             * The text holds only the type and id. The reason is left out, and the same goes for
             * messages, prompts and commands in the other actions.
             */
            override fun toString(): String = "TransactionSignatureFailed[$id]"
        }

        class GetCardStatus(val transactionId: UUID) :
            Action() {
            override fun toString(): String = "GetCardStatus[$transactionId]"
        }

        class ShowRemoveCardMessage(val command: RemoveCardCommand.ShowRemoveCardMessage) :
            Action() {
            override fun toString(): String = "ShowRemoveCardMessage"
        }

        class RemoveCard(val transactionId: UUID) :
            Action() {
            override fun toString(): String = "RemoveCard[$transactionId]"
        }

        class ShowApprovedMessage(
            val transactionId: UUID,
            val message: String,
            val readerPrompt: ReaderPrompt,
        ) :
            Action() {
            override fun toString(): String = "ShowApprovedMessage[$transactionId]"
        }

        class SetApprovedMessageShown(val transactionId: UUID) :
            Action() {
            override fun toString(): String = "SetApprovedMessageShown[$transactionId]"
        }

        class ShowThankYouMessage(
            val transactionId: UUID,
            val message: String,
            val readerPrompt: ReaderPrompt,
        ) :
            Action() {
            override fun toString(): String = "ShowThankYouMessage[$transactionId]"
        }

        class ShowPaymentCanceledMessage(
            val transactionId: UUID,
            val message: String,
            val readerPrompt: ReaderPrompt,
        ) :
            Action() {
            override fun toString(): String = "ShowPaymentCanceledMessage[$transactionId]"
        }

        class CompleteTransaction(val transactionId: UUID) :
            Action() {
            override fun toString(): String = "CompleteTransaction[$transactionId]"
        }

        class CancelTransaction(val transactionId: UUID, val reason: TransactionFailureReason) :
            Action() {
            override fun toString(): String = "CancelTransaction[$transactionId]"
        }

        // A single shared instance with no payload, so it can be matched by identity.
        object StopTransaction : Action() {
            override fun toString(): String = "StopTransaction"
        }

        class SetUpdating(val message: String, val readerPrompt: ReaderPrompt) : Action() {
            override fun toString(): String = "SetUpdating"
        }

        class UpdateRunCommand(val command: ParametrisedCommand.Builder) : Action() {
            override fun toString(): String = "UpdateRunCommand"
        }

        // Elements are untyped, so a consumer must cast each command before use.
        class UpdateSetInProgress(val commands: List<*>, val context: UpdateContext) :
            Action() {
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

        // The command is nullable, so a handler must cover both the null and non-null case.
        class UpdateSetRebooting(val command: ParametrisedCommand.Builder?) : Action() {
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
     * Extends AssertionError, so it is an Error and is not caught by a catch of Exception. The
     * message names both the action and the reader state.
     */
    internal class UnexpectedActionForState(state: ReaderState, action: Action) :
        AssertionError("Action $action is not supported in state $state")

    /**
     * Raised the same way as UnexpectedActionForState, but for a reader response instead of an
     * action.
     */
    internal class UnexpectedResponseForState(state: ReaderState, command: CroneCommand) :
        AssertionError("Command $command is not expected in state $state")

}
