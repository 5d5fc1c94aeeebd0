package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.feature.cardreader.payment.GratuityValueError
import com.torlatro.sdk.feature.cardreader.payment.InstallmentOption
import com.torlatro.sdk.feature.cardreader.payment.TransactionApprovedPayload
import com.torlatro.sdk.feature.cardreader.payment.TransactionConfig
import com.torlatro.sdk.feature.cardreader.payment.TransactionFailureReason
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator
import com.torlatro.sdk.feature.cardreader.readers.core.MultiTransportReader
import com.torlatro.sdk.feature.cardreader.readers.core.ParametrisedCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.PinByPassSupported
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderConfiguration
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate
import com.torlatro.sdk.feature.cardreader.readers.core.update.ReaderUpdateStatus
import com.torlatro.sdk.feature.cardreader.readers.core.update.UpdateReaderStates
import com.torlatro.sdk.feature.cardreader.readers.storage.ChannelEncryption
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType
import java.util.UUID

internal class DatecsReaderV2 : DatecsReader, MultiTransportReader {

    /**
     * Reducers for update actions. States outside the updating flow pass through unchanged, so a
     * late update action after a disconnect is ignored. Only UpdateBatch moves to UpdateBatching.
     * Any other updating state is passed to throwIfConnected. The info, stats and configuration
     * carry over, and the new state holds the command from the action.
     */
    private fun reduce(state: ReaderState, action: Action.UpdateRunCommand): ReaderState =
        if (state !is ReaderState.Updating) state
        else if (state !is State.UpdateBatch) throwIfConnected(state, action)
        else State.UpdateBatching(state.info, state.stats, state.configuration, action.command)

    /**
     * Same guards as the UpdateRunCommand reducer. The only difference is the target: UpdateBatch
     * moves to UpdateRebooting with the action's command. This lets one batch state lead either to
     * another command or to a reboot.
     */
    private fun reduce(state: ReaderState, action: Action.UpdateSetRebooting): ReaderState =
        if (state !is ReaderState.Updating) state
        else if (state !is State.UpdateBatch) throwIfConnected(state, action)
        else State.UpdateRebooting(state.info, state.stats, state.configuration, action.command)

    /**
     * Reconnecting is reached only from UpdateApplying. No command is carried over, unlike the
     * batching and rebooting reducers. Other updating states are passed to throwIfConnected, and
     * non-updating states are returned as they are.
     */
    private fun reduce(state: ReaderState, action: Action.UpdateReconnect): ReaderState =
        if (state !is ReaderState.Updating) state
        else if (state !is State.UpdateApplying) throwIfConnected(state, action)
        else State.UpdateReconnecting(state.info, state.stats, state.configuration)

    /**
     * The timeout moves to Disconnecting only while the state is UpdateReaderStates.Rebooting. If
     * the reader has already left that state when the timeout arrives, the state is left
     * untouched.
     */
    private fun reduce(state: ReaderState, action: Action.UpdateRebootTimeout): ReaderState =
        if (state !is UpdateReaderStates.Rebooting) state
        else State.Disconnecting

    /**
     * The transaction is replaced only while a reader message is being shown. The descriptors and
     * context from that state are kept, so no descriptor fetch is needed again. In any other state
     * the action does nothing.
     */
    private fun reduce(state: ReaderState, action: Action.UpdateTransaction): ReaderState =
        if (state !is State.TransactionMessageFromReader) state
        else State.TransactionInitialized(
            state.info,
            state.stats,
            state.configuration,
            action.transaction,
            state.descriptors,
            state.context
        )

    /**
     * Most actions override toString to return a fixed name. Payloads such as byte arrays,
     * encryption data, commands and amounts therefore never appear in the action's string form.
     * Actions tied to a transaction add only its id, so they can be matched up across a payment.
     */
    sealed class Action {
        object Connect : Action() {
            override fun toString(): String = "Connect"
        }

        object Connected : Action() {
            override fun toString(): String = "Connected"
        }

        class AwaitingRx(val cnData: ByteArray) : Action() {
            override fun toString(): String = "AwaitingRx"
        }

        object WakeUp : Action() {
            override fun toString(): String = "WakeUp"
        }

        class SendWakeupChain(val data: ByteArray) : Action() {
            override fun toString(): String = "SendWakeupChain"
        }

        object Disconnect : Action() {
            override fun toString(): String = "Disconnect"
        }

        object DisconnectTransport : Action() {
            override fun toString(): String = "DisconnectTransport"
        }

        class Request(val command: ReaderCommand) : Action() {
            override fun toString(): String = "Request"
        }

        class Response(val request: CroneCommand, val response: CroneCommand) : Action() {
            override fun toString(): String = "Response"
        }

        class SetEncryption(val encryption: ChannelEncryption) : Action() {
            override fun toString(): String = "SetEncryption"
        }

        object SetKeyIsInvalid : Action() {
            override fun toString(): String = "SetKeyIsInvalid"
        }

        object CommandTimeout : Action() {
            override fun toString(): String = "CommandTimeout"
        }

        object CommandNotSent : Action() {
            override fun toString(): String = "CommandNotSent"
        }

        object CheckSleep : Action() {
            override fun toString(): String = "CheckSleep"
        }

        class ConfigurationStart(
            val message: String,
            val context: ReaderConfigurator.ConfigurationContext
        ) :
            Action() {
            /**
             * This name differs from the class name, ConfigurationStart. Anything that matches on
             * this string must use "StartConfiguration".
             */
            override fun toString(): String = "StartConfiguration"
        }

        class ConfigurationBatch(val commands: List<TcpCommand<*>>, val context: String) :
            Action() {
            override fun toString(): String = "ConfigurationBatch"
        }

        class ConfigurationBatchResult(
            val result: List<ResponseHolder<*, *>?>,
            val context: String
        ) : Action() {
            override fun toString(): String = "ConfigurationBatchResult"
        }

        class FinishConfigurationCommand(
            val namedCommands: Map<String, String?>,
            val softwareUpdate: ReaderSoftwareUpdate,
            val pinByPassSupport: PinByPassSupported
        ) : Action() {
            override fun toString(): String = "FinishConfigurationCommand"
        }

        class ConfigurationFailed(val error: ReaderConfigurator.Error, val message: String) :
            Action() {
            override fun toString(): String = "ConfigurationFailed"
        }

        class ConfigurationDone(val configuration: ReaderConfiguration) : Action() {
            override fun toString(): String = "ConfigurationDone"
        }

        object SetNotConfiguredState : Action() {
            override fun toString(): String = "SetNotConfiguredState"
        }

        class UpdateDescriptorsBatch(val context: String, val commands: List<TcpCommand<*>>) :
            Action() {
            override fun toString(): String = "UpdateDescriptorsBatch"
        }

        class UpdateDescriptorsDone(val status: ReaderUpdateStatus) : Action() {
            override fun toString(): String = "UpdateDescriptorsDone"
        }

        class UpdateDescriptorsFailed(val error: ReaderConfigurator.Error, val message: String) :
            Action() {
            override fun toString(): String = "UpdateDescriptorsFailed"
        }

        // These two have no toString override, so they fall back to the default object form. Their
        // message is not part of that text.
        class SetReady(val message: String) : Action()
        class SetWaitingForAmount(val message: String) : Action()
        class StartTransaction(val transaction: TransactionInfo) : Action() {
            /**
             * Only the transaction id is included. The rest of the TransactionInfo stays out of
             * the string.
             */
            override fun toString(): String = "StartTransaction[${transaction.transactionId()}]"
        }

        class TransactionApproved(val id: UUID, val payload: TransactionApprovedPayload) : Action() {
            override fun toString(): String = "TransactionApproved[$id]"
        }

        class DescriptorFetcherBatch(val commands: List<TcpCommand<*>>) : Action() {
            override fun toString(): String = "DescriptorFetcherBatch"
        }

        class SetHasDescriptors(val descriptors: List<TagsToReaderDescriptor<Command>>) : Action() {
            override fun toString(): String = "SetHasDescriptors"
        }

        class DescriptorFetcherFailed(val reason: TransactionFailureReason) : Action() {
            override fun toString(): String = "DescriptorFetcherFailed"
        }

        class RequestGratuity(
            val transaction: TransactionInfo,
            val requestType: GratuityRequestType,
            val maxPercentage: Int,
            val allowCents: Boolean,
            val command: ParametrisedCommand.Builder
        ) : Action() {
            /**
             * The requested type, the maximum percentage and the cents flag are left out. Only the
             * transaction id is shown.
             */
            override fun toString(): String = "RequestGratuity[${transaction.transactionId()}]"
        }

        class ShowGratuityErrorMessage(
            val id: UUID,
            val message: String,
            val error: GratuityValueError
        ) : Action() {
            override fun toString(): String = "ShowGratuityErrorMessage[$id]"
        }

        class CancelGratuity(val id: UUID, val reason: TransactionFailureReason) : Action() {
            override fun toString(): String = "CancelGratuity[$id]"
        }

        class FailGratuity(val id: UUID, val reason: TransactionFailureReason) : Action() {
            override fun toString(): String = "FailGratuity[$id]"
        }

        class SetGratuityValue(val transaction: TransactionInfo) : Action() {
            override fun toString(): String = "SetGratuityValue[${transaction.transactionId()}]"
        }

        class SetFinalAmount(val transaction: TransactionInfo) : Action() {
            override fun toString(): String = "SetFinalAmount[${transaction.transactionId()}]"
        }

        class SelectInstallment(val id: UUID, val option: InstallmentOption) : Action() {
            override fun toString(): String = "SelectInstallment[$id]"
        }

        class WaitForInstallment(
            val id: UUID,
            val options: List<InstallmentOption>,
            val message: String
        ) : Action() {
            override fun toString(): String = "WaitForInstallment[$id]"
        }

        class FailInstallment(val id: UUID, val reason: TransactionFailureReason) : Action() {
            override fun toString(): String = "FailInstallment[$id]"
        }

        class InitTransaction(val command: ParametrisedCommand.Builder, val context: String) : Action() {
            override fun toString(): String = "InitTransaction"
        }

        class InitTransactionFailed(val reason: TransactionFailureReason) : Action() {
            override fun toString(): String = "InitTransactionFailed"
        }

        class RequestAuth(
            val id: UUID,
            val config: TransactionConfig,
            val response: List<String?>
        ) : Action() {
            override fun toString(): String = "RequestAuth[$id]"
        }
    }
}
