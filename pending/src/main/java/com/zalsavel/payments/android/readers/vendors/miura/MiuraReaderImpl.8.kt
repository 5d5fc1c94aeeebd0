/*
 * Defines, inside the Miura reader implementation, a closed set of Action values that name reader
 * events and requests. These cover transport and command outcomes, key status and key injection,
 * reader configuration, and the steps of a card transaction from amount entry through
 * authorisation. Each variant carries only the data for its step, such as a command, raw response
 * bytes, a transaction UUID or a TransactionConfig. Every variant overrides toString with a fixed
 * label, and most transaction variants append their id in brackets, so a logged action shows its
 * kind and transaction without printing commands, card events or payloads.
 */
package com.zalsavel.payments.android.readers.vendors.miura

import com.zalsavel.payments.android.payment.InstallmentOption
import com.zalsavel.payments.android.payment.TransactionApprovedPayload
import com.zalsavel.payments.android.payment.TransactionConfig
import com.zalsavel.payments.android.payment.TransactionFailureReason
import com.zalsavel.payments.android.payment.TransactionInfo
import com.zalsavel.payments.android.readers.configuration.ReaderConfigurator
import com.zalsavel.payments.android.readers.core.NamedCommand
import com.zalsavel.payments.android.readers.core.ParametrisedCommand
import com.zalsavel.payments.android.readers.core.ReaderCommand
import com.zalsavel.payments.android.readers.core.configuration.PinByPassSupported
import com.zalsavel.payments.android.readers.core.configuration.ReaderConfiguration
import com.zalsavel.payments.android.readers.core.configuration.ReaderSoftwareUpdate
import com.zalsavel.payments.android.readers.vendors.miura.command.RequestContainer
import com.zalsavel.payments.android.readers.vendors.miura.command.ResponseContainer
import com.zalsavel.payments.android.readers.vendors.miura.keyinject.KeyInjectionConfig
import com.zalsavel.payments.android.readers.vendors.miura.keyinject.MiuraKeyInjector
import java.util.UUID

/**
 * Holds Action as a nested type, so outside code refers to it as MiuraReaderImpl.Action.
 */
class MiuraReaderImpl : MiuraReader {

    /**
     * Because Action is sealed, it can only be subclassed in this file, so a when over an Action
     * with a branch per variant needs no else branch; adding a variant makes such exhaustive when
     * expressions fail to compile until the new variant is handled.
     */
    sealed class Action {
        /**
         * Events without data are objects, so each one is a single shared instance and can be
         * matched with is or ==.
         */
        object TransportDisconnected : Action() { override fun toString() = "TransportDisconnected" }
        object CommandTimeout : Action() { override fun toString() = "CommandTimeout" }
        object CommandNotSent : Action() { override fun toString() = "CommandNotSent" }
        /**
         * The variant classes are not data classes, so two actions with the same fields are not
         * equal and toString shows no fields; Request prints just "Request" whatever command it
         * holds.
         */
        class Request(val command: ReaderCommand) : Action() { override fun toString() = "Request" }
        /**
         * Carries both the RequestContainer and its ResponseContainer, keeping each reply next to
         * the request it belongs to.
         */
        class Response(val command: RequestContainer, val response: ResponseContainer) : Action() { override fun toString() = "Response" }
        object InvalidTransport : Action() { override fun toString() = "InvalidTransport" }

        object FetchKeyStatus : Action() { override fun toString() = "FetchKeyStatus" }
        object SetKeyIsValid : Action() { override fun toString() = "SetKeyIsValid" }
        /**
         * Unlike most variants, this label embeds its payload: the error is rendered with its own
         * toString inside SetInjectionFailed[...].
         */
        class SetInjectionFailed(val error: MiuraKeyInjector.Error) : Action() { override fun toString() = "SetInjectionFailed[$error]" }
        /**
         * StartKeyInjection, SetKeyInjectionBatch and SetKeyInjectionBatchResult all carry a
         * KeyInjectionConfig, so the config travels with each key injection step.
         */
        class StartKeyInjection(val message: String, val config: KeyInjectionConfig) : Action() { override fun toString() = "StartKeyInjection" }
        class SetKeyInjectionBatch(val commands: List<ParametrisedCommand>, val config: KeyInjectionConfig) : Action() { override fun toString() = "SetKeyInjectionBatch" }

        /**
         * Holds a ParametrisedCommand.Builder rather than a built command, as do RequestCard,
         * EmvTransactionStart and StartSwipeTransaction.
         */
        class RunKeyInjectionCommand(val command: ParametrisedCommand.Builder) : Action() { override fun toString() = "RunKeyInjectionCommand" }
        /**
         * results holds raw response bytes; ByteArray compares by reference, so comparing two
         * results needs contentEquals.
         */
        class SetKeyInjectionBatchResult(val results: List<ByteArray>, val config: KeyInjectionConfig) : Action() { override fun toString() = "SetKeyInjectionBatchResult" }

        /**
         * Configuration steps carry their context in different forms: ConfigurationStart takes a
         * ReaderConfigurator.ConfigurationContext, while ConfigurationBatch and
         * ConfigurationBatchResult carry it as a String.
         */
        class ConfigurationStart(val message: String, val context: ReaderConfigurator.ConfigurationContext) : Action() { override fun toString() = "ConfigurationStart" }
        class ConfigurationBatch(val commands: List<ParametrisedCommand>, val context: String) : Action() { override fun toString() = "ConfigurationBatch" }
        class ConfigurationBatchResult(val result: List<ByteArray>, val context: String) : Action() { override fun toString() = "ConfigurationBatchResult" }
        /**
         * Bundles String-keyed named commands, the software update state and PIN bypass support
         * into one action.
         */
        class FinishConfiguration(val namedCommands: Map<String, NamedCommand>, val softwareUpdate: ReaderSoftwareUpdate, val pinByPassSupport: PinByPassSupported) : Action() { override fun toString() = "FinishConfiguration" }
        /**
         * Carries both a ReaderConfigurator.Error and a message, but its label prints neither.
         */
        class ConfigurationFailed(val error: ReaderConfigurator.Error, val message: String) : Action() { override fun toString() = "ConfigurationFailed" }

        /**
         * ConfigurationDone holds a complete ReaderConfiguration, while SetNotConfiguredState
         * carries nothing.
         */
        class ConfigurationDone(val configuration: ReaderConfiguration) : Action() { override fun toString() = "ConfigurationDone" }
        object SetNotConfiguredState : Action() { override fun toString() = "SetNotConfiguredState" }

        class SetReady(val message: String) : Action() { override fun toString() = "SetReady" }
        class SetWaitingForAmount(val message: String) : Action() { override fun toString() = "SetWaitingForAmount" }
        /**
         * Here the label's id comes from transaction.id rather than from a separate field; an id
         * of 123e4567-e89b-12d3-a456-426614174000 logs as
         * StartTransaction[123e4567-e89b-12d3-a456-426614174000].
         */
        class StartTransaction(val transaction: TransactionInfo) : Action() { override fun toString() = "StartTransaction[${transaction.id}]" }
        class TransactionApproved(val id: UUID, val payload: TransactionApprovedPayload) : Action() { override fun toString() = "TransactionApproved[$id]" }
        /**
         * noResponse is a flag stored alongside the command, and the label does not show it.
         */
        class RequestCard(val transactionId: UUID, val command: ParametrisedCommand.Builder, val noResponse: Boolean) : Action() { override fun toString() = "RequestCard[$transactionId]" }
        /**
         * The failure variants RequestCardTimeout, FailDescriptorsFetching, FailInstallment and
         * TransactionInitFail each pair a transaction UUID with a TransactionFailureReason.
         */
        class RequestCardTimeout(val id: UUID, val reason: TransactionFailureReason) : Action() { override fun toString() = "RequestCardTimeout[$id]" }
        class WaitForCard(val transactionId: UUID) : Action() { override fun toString() = "WaitForCard[$transactionId]" }

        /**
         * descriptors are raw byte arrays, kept unparsed in the action.
         */
        class SetHasDescriptors(val transactionId: UUID, val descriptors: List<ByteArray>) : Action() { override fun toString() = "SetHasDescriptors[$transactionId]" }
        class FailDescriptorsFetching(val transactionId: UUID, val reason: TransactionFailureReason) : Action() { override fun toString() = "FailDescriptorsFetching[$transactionId]" }

        class SetGratuityValue(val transaction: TransactionInfo) : Action() { override fun toString() = "SetGratuityValue[${transaction.id}]" }
        class FailInstallment(val id: UUID, val reason: TransactionFailureReason) :Action() { override fun toString() = "FailInstallment[$id]" }
        /**
         * SelectInstallment carries one chosen option, while WaitForInstallment carries the full
         * option list plus a message.
         */
        class SelectInstallment(val id: UUID, val option: InstallmentOption) : Action() { override fun toString() = "SelectInstallment[$id]" }
        class WaitForInstallment(val id: UUID, val options: List<InstallmentOption>, val message: String) : Action() { override fun toString() = "WaitForInstallment[$id]" }

        /**
         * Like StartTransaction and SetGratuityValue, this variant takes the whole TransactionInfo
         * and derives its label id from it.
         */
        class SetFinalAmount(val transaction: TransactionInfo) : Action() { override fun toString() = "SetFinalAmount[${transaction.id}]" }

        /**
         * cardEvent is a single byte array, while the fetch variants below carry a list of events.
         */
        class ShowReadingCardMessage(val transactionId: UUID, val message: String, val cardEvent: ByteArray) : Action() { override fun toString() = "ShowReadingCardMessage[$transactionId]" }
        /**
         * The three fetch variants share one shape, a transaction id plus a list of byte-array
         * events, and differ only in type and label.
         */
        class TransactionFetchSoftwareInfo(val transactionId: UUID, val events: List<ByteArray>) : Action() { override fun toString() = "TransactionFetchSoftwareInfo[$transactionId]" }
        class TransactionFetchHardwareInfo(val transactionId: UUID, val events: List<ByteArray>) : Action() { override fun toString() = "TransactionFetchHardwareInfo[$transactionId]" }
        class TransactionFetchBatteryInfo(val transactionId: UUID, val events: List<ByteArray>) : Action() { override fun toString() = "TransactionFetchBatteryInfo[$transactionId]" }
        /**
         * The widest variant, combining a message, a command builder, events and a
         * TransactionConfig.
         */
        class EmvTransactionStart(val transactionId: UUID, val message: String, val command: ParametrisedCommand.Builder, val events: List<ByteArray>, val transactionConfig: TransactionConfig) : Action() { override fun toString() = "EmvTransactionStart[$transactionId]" }
        class TransactionInitFail(val transactionId: UUID, val reason: TransactionFailureReason) : Action() { override fun toString() = "TransactionInitFail[$transactionId]" }

        /**
         * Unlike EmvTransactionStart, this variant carries no message or events, only the command
         * builder and config.
         */
        class StartSwipeTransaction(val transactionId: UUID, val command: ParametrisedCommand.Builder, val config: TransactionConfig) : Action() { override fun toString() = "StartSwipeTransaction[$transactionId]" }

        class ShowAuthMessage(val transactionId: UUID, val message: String, val transactionConfig: TransactionConfig, val responses: List<ByteArray>) : Action() { override fun toString() = "ShowAuthMessage[$transactionId]" }
        /**
         * Carries an approved payload together with a TransactionConfig, whereas
         * TransactionApproved carries a payload without a config.
         */
        class SkipOnlineAuth(val id: UUID, val transactionConfig: TransactionConfig, val payload: TransactionApprovedPayload): Action() { override fun toString() = "SkipOnlineAuth[$id]" }

        /**
         * Like SetKeyInjectionBatch and ConfigurationBatch, this batch variant holds a list of
         * built ParametrisedCommand values, while the single-step variants hold a Builder.
         */
        class TransactionAuthorizerBatch(val id: UUID, val commands: List<ParametrisedCommand>, val transactionConfig: TransactionConfig) : Action() { override fun toString() = "TransactionAuthorizerBatch[$id]" }

    }
    }
