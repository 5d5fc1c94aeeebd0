package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import androidx.annotation.VisibleForTesting
import com.torlatro.sdk.feature.cardreader.payment.GratuityValueError
import com.torlatro.sdk.feature.cardreader.payment.InstallmentOption
import com.torlatro.sdk.feature.cardreader.payment.TransactionApprovedPayload
import com.torlatro.sdk.feature.cardreader.payment.TransactionFailureReason
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator
import com.torlatro.sdk.feature.cardreader.readers.core.NamedCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ParametrisedCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.PinByPassSupported
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderConfiguration
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate
import com.torlatro.sdk.feature.cardreader.readers.core.update.ReaderUpdateStatus
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType
import java.util.UUID

internal class DatecsReaderV1: DatecsReader {

    /**
     * The private constructor lets only the types nested here extend Action, so this list is the
     * full set of inputs the reader reacts to. It is internal rather than private so tests can
     * build and send these actions.
     */
    @VisibleForTesting
    internal abstract class Action private constructor() {

        /** Request internal reader connection */
        object Connect : Action() {
            override fun toString() = "Connect"
        }

        /** Proceed transport association with reader */
        object TransportReady : Action() {
            override fun toString() = "TransportReady"
        }

        /** Handle data response from connected reader */
        class Response(val request: CroneCommand?, val response: CroneCommand) : Action() {
            /**
             * Prints only the action name; neither the request nor the response command is part of
             * the text.
             */
            override fun toString() = "Response"
        }

        /** Send next command to the reader */
        class Request(val command: ReaderCommand) : Action() {
            override fun toString() = "Request"
        }

        /** Command timeout */
        object CommandTimeout : Action() {
            override fun toString() = "CommandTimeout"
        }

        /** Data send error */
        object CommandNotSent : Action() {
            override fun toString() = "CommandNotSent"
        }

        /** Connected reader disconnected underlying transport */
        object TransportDisconnected : Action() {
            override fun toString() = "TransportDisconnected"
        }

        /** Transport is not valid */
        object InvalidTransport : Action() {
            override fun toString() = "InvalidTransport"
        }

        /** Drop data transport to reader */
        object Disconnect : Action() {
            override fun toString() = "Disconnect"
        }

        /** Start device configuration */
        class ConfigurationStart(val message: String, val context: ReaderConfigurator.ConfigurationContext) : Action() {
            /**
             * Prints only the name; the message and the configuration context are left out.
             */
            override fun toString() = "ConfigurationStart"
        }

        /** Send batch of configuration commands */
        class ConfigurationBatch(val commands: List<ParametrisedCommand>, val context: String) : Action() {
            override fun toString() = "ConfigurationBatch"
        }

        /** Result of a batch of config commands */
        class ConfigurationBatchResult(val result: List<ByteArray>, val context: String) : Action() {
            /**
             * Prints only the name; the result byte arrays and the context are not part of the
             * text.
             */
            override fun toString() = "ConfigurationBatchResult"
        }

        /** Finish config process */
        class FinishConfigurationCommand(val namedCommands: Map<String, NamedCommand>,
                                         val softwareUpdate: ReaderSoftwareUpdate,
                                         val pinByPassSupport: PinByPassSupported) : Action() {
            override fun toString() = "FinishConfigurationCommand"
        }

        /** Reader configuration failed */
        class ConfigurationFailed(val error: ReaderConfigurator.Error, val message: String): Action() {
            override fun toString() = "ConfigurationFailed"
        }

        /** Reader successfully configured */
        class ConfigurationDone(val configuration: ReaderConfiguration): Action() {
            override fun toString() = "ConfigurationDone"
        }

        /** Mark reader as not configured */
        object SetNotConfiguredState: Action() {
            override fun toString() = "SetNotConfiguredState"
        }

        /** Send batch of descriptor commands */
        class UpdateDescriptorsBatch(val context: String, val commands: List<ParametrisedCommand>) : Action() {
            override fun toString() = "UpdateDescriptorsBatch"
        }

        /** Descriptor update finished */
        class UpdateDescriptorsDone(val status: ReaderUpdateStatus) : Action() {
            override fun toString() = "UpdateDescriptorsDone"
        }

        /** Descriptor update failed */
        class UpdateDescriptorsFailed(val error: ReaderConfigurator.Error, val message: String): Action() {
            /**
             * Unlike the other failure actions, the error is printed here. The message is not.
             */
            override fun toString() = "UpdateDescriptorsFailed [$error]"
        }

        /** Reader ready to start transaction */
        class SetReady(val message: String) : Action() {
            override fun toString() = "SetReady"
        }

        /** Reader waiting for amount */
        class SetWaitingForAmount(val message: String) : Action() {
            override fun toString() = "SetWaitingForAmount"
        }

        /** Start card payment */
        class StartTransaction(val transaction: TransactionInfo) : Action() {
            /**
             * Prints only the transaction id, so amounts and other transaction fields stay out of
             * the text.
             */
            override fun toString() = "StartTransaction[${transaction.id}]"
        }

        /** Transaction approved */
        class TransactionApproved(val id: UUID, val payload: TransactionApprovedPayload): Action() {
            override fun toString() = "TransactionApproved[$id]"
        }

        /** Request transaction descriptors */
        class DescriptorFetcherBatch(val commands: List<ParametrisedCommand>): Action() {
            override fun toString() = "DescriptorFetcherBatch"
        }

        /** Apply fetched transaction descriptors */
        class SetHasDescriptors(val descriptors: List<ByteArray>): Action() {
            /**
             * Prints only the name; the descriptor bytes are left out.
             */
            override fun toString() = "SetHasDescriptors"
        }

        /** Fetching transaction descriptors failed */
        class DescriptorFetcherFailed(val reason: TransactionFailureReason): Action() {
            override fun toString() = "DescriptorFetcherFailed"
        }

        /** Request tip for transaction */
        class RequestGratuity(val transaction: TransactionInfo, val requestType: GratuityRequestType, val maxPercentage: Int, val allowCents: Boolean, val command: ParametrisedCommand.Builder) : Action() {
            /**
             * Prints only the transaction id. The request type, percentage limit, cents flag and
             * command builder are left out.
             */
            override fun toString() = "RequestGratuity[${transaction.id}]"
        }

        /** Show tip error message */
        class ShowGratuityErrorMessage(val id: UUID, val message: String, val error: GratuityValueError): Action() {
            override fun toString() = "ShowGratuityErrorMessage[$id]"
        }

        /** Tip request canceled */
        class CancelGratuity(val id: UUID, val reason: TransactionFailureReason): Action() {
            override fun toString() = "CancelGratuity[$id]"
        }

        /** Tip request failure */
        class FailGratuity(val id: UUID, val reason: TransactionFailureReason): Action() {
            override fun toString() = "FailGratuity[$id]"
        }

        /** Tip value selected */
        class SetGratuityValue(val transaction: TransactionInfo): Action() {
            override fun toString() = "SetGratuityValue[${transaction.id}]"
        }

        /** Final transaction amount */
        class SetFinalAmount(val transaction: TransactionInfo): Action() {
            override fun toString() = "SetFinalAmount[${transaction.id}]"
        }

        /** Installment selected */
        class SelectInstallment(val id: UUID, val option: InstallmentOption): Action() {
            override fun toString() = "SelectInstallment[$id]"
        }

        /** Payment waiting for installment selection */
        class WaitForInstallment(val id: UUID, val options: List<InstallmentOption>, val message: String): Action() {
            /**
             * Prints only the transaction id. The installment options and the message are left
             * out.
             */
            override fun toString() = "WaitForInstallment[$id]"
        }

        /** Installment step failed */
        class FailInstallment(val id: UUID, val reason: TransactionFailureReason) : Action() {
            override fun toString() = "FailInstallment[$id]"
        }

        /** Init card payment */
        class InitTransaction(val command: ParametrisedCommand.Builder, val context: String): Action() {
            /**
             * Prints only the name; the command builder and the context are left out.
             */
            override fun toString() = "InitTransaction"
        }

        /** Init transaction failed */
        class InitTransactionFailed(val reason: TransactionFailureReason): Action() {
            override fun toString() = "InitTransactionFailed"
        }

    }

    /**
     * Only a reader in TransactionMessageFromReader moves on to TransactionInitialized. Its info,
     * stats, descriptors, configuration and context carry over, and only the transaction is
     * replaced. In any other state the update is ignored and the current state comes back
     * unchanged, so an update that arrives after the reader has left that state changes nothing.
     */
    private fun reduce(current: ReaderState, transaction: Action.UpdateTransaction): ReaderState = when (current) {
        is DatecsReader.State.TransactionMessageFromReader -> DatecsReader.State.TransactionInitialized(
            info = current.info,
            stats = current.stats,
            descriptors = current.descriptors,
            configuration = current.configuration,
            transaction = transaction.transaction,
            context = current.context
        )
        else -> current
    }

}
