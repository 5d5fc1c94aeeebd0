package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1

import com.torlatro.sdk.feature.cardreader.payment.GratuityValueError
import com.torlatro.sdk.feature.cardreader.payment.InstallmentOption
import com.torlatro.sdk.feature.cardreader.payment.TransactionApprovedPayload
import com.torlatro.sdk.feature.cardreader.payment.TransactionFailureReason
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator
import com.torlatro.sdk.feature.cardreader.readers.core.ParametrisedCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderWithAccessibilitySupport
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.PinByPassSupported
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderConfiguration
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate
import com.torlatro.sdk.feature.cardreader.readers.core.update.ReaderUpdateStatus
import com.torlatro.sdk.feature.cardreader.readers.core.update.UpdateReaderStates
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType
import java.util.UUID

/**
 * Each reduce overload pairs one state with one Action subtype and returns the next state. None of
 * them change the state passed in.
 */
class DatecsReaderTouchV1 : DatecsReader, ReaderWithAccessibilitySupport {

    // Update reducers: only an updating reader in the expected step moves on;
    // other updating states go through throwIfConnected, non-updating ones pass unchanged.
    private fun reduce(state: ReaderState, action: Action.UpdateSetBatch) =
        if (state !is ReaderState.Updating) state else when (state) {
            is DatecsReader.State.UpdateStarted ->
                DatecsReader.State.UpdateBatch(state.info, state.stats, state.configuration)
            else -> state.throwIfConnected(action)
        }

    /**
     * The command is kept in UpdateBatching, so only one command from a batch is held in the state
     * at a time.
     */
    private fun reduce(state: ReaderState, action: Action.UpdateRunCommand) =
        if (state !is ReaderState.Updating) state else when (state) {
            is DatecsReader.State.UpdateBatch ->
                DatecsReader.State.UpdateBatching(
                    state.info,
                    state.stats,
                    state.configuration,
                    action.command
                )
            else -> state.throwIfConnected(action)
        }

    /**
     * Rebooting leaves from UpdateBatch, the same step as UpdateRunCommand, not from
     * UpdateBatching. A reader already running a batch command goes to throwIfConnected here.
     */
    private fun reduce(state: ReaderState, action: Action.UpdateSetRebooting) =
        if (state !is ReaderState.Updating) state else when (state) {
            is DatecsReader.State.UpdateBatch ->
                DatecsReader.State.UpdateRebooting(
                    state.info,
                    state.stats,
                    state.configuration,
                    action.command
                )
            else -> state.throwIfConnected(action)
        }

    /**
     * Reconnecting is reachable only from UpdateApplying. An updating reader still batching or
     * rebooting goes to throwIfConnected instead of reconnecting.
     */
    private fun reduce(state: ReaderState, action: Action.UpdateReconnect) =
        if (state !is ReaderState.Updating) state else when (state) {
            is DatecsReader.State.UpdateApplying ->
                DatecsReader.State.UpdateReconnecting(state.info, state.stats, state.configuration)
            else -> state.throwIfConnected(action)
        }

    /**
     * Unlike the reducers above, this one has no Updating guard and never calls throwIfConnected.
     * Any UpdateReaderStates.Rebooting becomes Disconnecting, and every other state, including
     * other update steps, is returned unchanged.
     */
    private fun reduce(state: ReaderState, action: Action.UpdateRebootTimeout) =
        when (state) {
            is UpdateReaderStates.Rebooting -> DatecsReader.State.Disconnecting
            else -> state
        }

    /**
     * Only TransactionMessageFromReader is replaced. It keeps its info, stats, configuration,
     * descriptors and context, and only the transaction is swapped for the one in the action. Any
     * other state silently ignores the action.
     */
    private fun reduce(state: ReaderState, action: Action.UpdateTransaction) =
        when (state) {
            is DatecsReader.State.TransactionMessageFromReader ->
                DatecsReader.State.TransactionInitialized(
                    state.info,
                    state.stats,
                    state.configuration,
                    action.transaction,
                    state.descriptors,
                    state.context
                )
            else -> state
        }

    // Inputs handled by the reader's state reducers.
    sealed class Action {

        /**
         * Stateless actions are singletons and can be matched with "is" or by identity.
         */
        object Connect : Action() {
            override fun toString() = "Connect"
        }

        object TransportReady : Action() {
            override fun toString() = "TransportReady"
        }

        /**
         * Plain classes, not data classes, so two actions with equal fields are still unequal.
         * toString leaves out the request and response so logs stay short.
         */
        class Response(val request: CroneCommand, val response: CroneCommand) : Action() {
            override fun toString() = "Response"
        }

        class Request(val command: ReaderCommand) : Action() {
            override fun toString() = "Request"
        }

        object CommandTimeout : Action() {
            override fun toString() = "CommandTimeout"
        }

        object CommandNotSent : Action() {
            override fun toString() = "CommandNotSent"
        }

        object TransportDisconnected : Action() {
            override fun toString() = "TransportDisconnected"
        }

        object InvalidTransport : Action() {
            override fun toString() = "InvalidTransport"
        }

        object Disconnect : Action() {
            override fun toString() = "Disconnect"
        }

        class ConfigurationStart(
            val message: String,
            val context: ReaderConfigurator.ConfigurationContext
        ) : Action() {
            override fun toString() = "ConfigurationStart"
        }

        class ConfigurationBatch(
            val commands: List<ParametrisedCommand.Builder>,
            val context: String
        ) : Action() {
            override fun toString() = "ConfigurationBatch"
        }

        class ConfigurationBatchResult(
            val result: List<ReaderCommand.Decoder>,
            val context: String
        ) : Action() {
            override fun toString() = "ConfigurationBatchResult"
        }

        class FinishConfigurationCommand(
            val namedCommands: Map<String, ParametrisedCommand.Builder>,
            val softwareUpdate: ReaderSoftwareUpdate,
            val pinByPassSupport: PinByPassSupported
        ) : Action() {
            override fun toString() = "FinishConfigurationCommand"
        }

        class ConfigurationFailed(
            val error: ReaderConfigurator.Error,
            val message: String
        ) : Action() {
            override fun toString() = "ConfigurationFailed"
        }

        class ConfigurationDone(val configuration: ReaderConfiguration) : Action() {
            override fun toString() = "ConfigurationDone"
        }

        object SetNotConfiguredState : Action() {
            override fun toString() = "SetNotConfiguredState"
        }

        class UpdateDescriptorsBatch(
            val context: String,
            val commands: List<ParametrisedCommand.Builder>
        ) : Action() {
            override fun toString() = "UpdateDescriptorsBatch"
        }

        class UpdateDescriptorsDone(val status: ReaderUpdateStatus) : Action() {
            override fun toString() = "UpdateDescriptorsDone"
        }

        class UpdateDescriptorsFailed(
            val error: ReaderConfigurator.Error,
            val message: String
        ) : Action() {
            /**
             * This is the only failure action whose log text includes its error. The message text
             * is still left out.
             */
            override fun toString() = "UpdateDescriptorsFailed [$error]"
        }

        class SetReady(val message: String) : Action() {
            override fun toString() = "SetReady"
        }

        class SetWaitingForAmount(val message: String) : Action() {
            override fun toString() = "SetWaitingForAmount"
        }

        /**
         * Logs name a transaction by its short form and do not include amounts or other
         * transaction fields.
         */
        class StartTransaction(val transaction: TransactionInfo) : Action() {
            override fun toString() = "StartTransaction[${transaction.id.shortForm}]"
        }

        /**
         * Actions built from a bare UUID log the full id, not the short form used by actions that
         * carry a TransactionInfo.
         */
        class TransactionApproved(
            val id: UUID,
            val payload: TransactionApprovedPayload
        ) : Action() {
            override fun toString() = "TransactionApproved[$id]"
        }

        class DescriptorFetcherBatch(val commands: List<ParametrisedCommand.Builder>) : Action() {
            override fun toString() = "DescriptorFetcherBatch"
        }

        class SetHasDescriptors(val descriptors: List<AccessibilityDescriptor>) : Action() {
            override fun toString() = "SetHasDescriptors"
        }

        class DescriptorFetcherFailed(
            val reason: TransactionFailureReason
        ) : Action() {
            override fun toString() = "DescriptorFetcherFailed"
        }

        /**
         * RequestInAppGratuity has the same transaction, type, percentage and cents fields but no
         * command builder.
         */
        class RequestGratuity(
            val transaction: TransactionInfo,
            val requestType: GratuityRequestType,
            val maxPercentage: Int,
            val allowCents: Boolean,
            val command: ParametrisedCommand.Builder
        ) : Action() {
            override fun toString() = "RequestGratuity[${transaction.id.shortForm}]"
        }

        class RequestInAppGratuity(
            val transaction: TransactionInfo,
            val requestType: GratuityRequestType,
            val maxPercentage: Int,
            val allowCents: Boolean
        ) : Action() {
            override fun toString() = "RequestInAppGratuity[${transaction.id.shortForm}]"
        }

        class ShowGratuityErrorMessage(
            val id: UUID,
            val message: String,
            val error: GratuityValueError
        ) : Action() {
            override fun toString() = "ShowGratuityErrorMessage[$id]"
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

        class SetGratuityValue(val transaction: TransactionInfo) : Action() {
            override fun toString() = "SetGratuityValue[${transaction.id.shortForm}]"
        }

        class SetFinalAmount(val transaction: TransactionInfo) : Action() {
            override fun toString() = "SetFinalAmount[${transaction.id.shortForm}]"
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
            val message: String
        ) : Action() {
            override fun toString() = "WaitForInstallment[$id]"
        }

        class FailInstallment(
            val id: UUID,
            val reason: TransactionFailureReason
        ) : Action() {
            override fun toString() = "FailInstallment[$id]"
        }
    }
}
