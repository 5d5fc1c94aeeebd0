package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.feature.cardreader.payment.TransactionApprovedPayload
import com.torlatro.sdk.feature.cardreader.payment.TransactionFailureReason
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator
import com.torlatro.sdk.feature.cardreader.readers.copy
import com.torlatro.sdk.feature.cardreader.readers.core.MultiTransportReader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.PinByPassSupported
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderConfiguration
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate
import com.torlatro.sdk.feature.cardreader.readers.core.update.ReaderUpdateStatus
import com.torlatro.sdk.feature.cardreader.readers.core.update.UpdateReaderStates
import com.torlatro.sdk.feature.cardreader.readers.storage.ChannelEncryption
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsSoftwareUpdater
import java.util.UUID

class DatecsReaderV3 : DatecsReader, MultiTransportReader {

    /**
     * Extends AssertionError, which is an Error and not an Exception, so catch (e: Exception)
     * blocks do not catch it.
     */
    class UnexpectedActionForState(state: ReaderState, action: Action) :
        AssertionError("Action $action is not supported in state $state")

    /**
     * Attaches the new transaction while keeping the descriptors and context fetched earlier.
     * Outside TransactionMessageFromReader the action is ignored, not rejected.
     */
    private fun reduce(state: ReaderState, action: Action.UpdateTransaction): ReaderState = when (val currentState = state) {
        is DatecsReader.State.TransactionMessageFromReader -> DatecsReader.State.TransactionInitialized(currentState.info, currentState.stats, currentState.configuration, action.transaction, currentState.descriptors, currentState.context)
        else -> currentState
    }

    private fun reduce(state: ReaderState, action: Action.CompleteTransaction): ReaderState = when (val currentState = state) {
        is DatecsReader.State.CardIsRemoved -> {
            // A completion whose id differs from the current transaction is a stale request and is
            // ignored. The same id check guards the two message-shown branches below.
            if (currentState.transaction.id == action.transactionId)
                // Only info, stats, configuration and transaction carry over. Nothing else from
                // the card-removed state reaches the completed state.
                DatecsReader.State.TransactionCompleted(
                    info = currentState.info,
                    stats = currentState.stats,
                    configuration = currentState.configuration,
                    transaction = currentState.transaction
                )
            else
                currentState
        }
        is DatecsReader.State.ThankYouMessageShown -> {
            if (currentState.transaction.id == action.transactionId)
                DatecsReader.State.TransactionCompleted(
                    info = currentState.info,
                    stats = currentState.stats,
                    configuration = currentState.configuration,
                    transaction = currentState.transaction
                )
            else
                currentState
        }
        is DatecsReader.State.PaymentCanceledMessageShown -> {
            if (currentState.transaction.id == action.transactionId)
                DatecsReader.State.TransactionCompleted(
                    info = currentState.info,
                    stats = currentState.stats,
                    configuration = currentState.configuration,
                    transaction = currentState.transaction
                )
            else
                currentState
        }
        is DatecsReader.State.TransactionApproved -> {
            // A completion for a different transaction id leaves the approved state untouched.
            if (currentState.transaction.id == action.transactionId) {
                // A matching completion on an approved transaction is legal only once it is
                // detached from the reader. Otherwise it throws, and the reader-side path must
                // finish it.
                if (currentState.isDetachedFromReader) {
                    DatecsReader.State.TransactionCompletedDetachedFromReader(
                        info = currentState.info,
                        stats = currentState.stats,
                        configuration = currentState.configuration,
                        transaction = currentState.transaction,
                        transactionConfig = currentState.transactionConfig,
                        payload = currentState.payload
                    )
                } else
                    throw UnexpectedActionForState(currentState, action)
            } else currentState
        }
        else -> currentState
    }

    private fun reduce(state: ReaderState, action: Action.SetUpdating): ReaderState = when (val currentState = state) {
        is DatecsReader.State.Configured -> {
            val state = DatecsReader.State.SwitchingToUpdating(
                info = currentState.info,
                stats = currentState.stats,
                configuration = currentState.configuration,
                message = action.message,
                readerPrompt = action.readerPrompt
            )
            // The state built above becomes the next state. The brightness level read from its
            // stats decides what createSwitchingBrightnessOrNext returns in its place.
            createSwitchingBrightnessOrNext(getBrightnessLevel(state.stats), state)
        }
        else -> throwIfConnected(currentState, action)
    }

    private fun reduce(state: ReaderState, action: Action.UpdateSetInProgress): ReaderState {
        return when (val currentState = state) {
            is ReaderState.Updating -> {
                when (currentState) {
                    is DatecsReader.State.UpdateStarted -> {
                        // InProgress is entered only from Preparing, with an empty progress list.
                        // If the action repeats once already in progress, the state stays as it
                        // is, so running commands are not reset.
                        if (currentState.stats.updateStatus is DatecsSoftwareUpdater.Status.Preparing) {
                            val updateStatus = DatecsSoftwareUpdater.Status.InProgress(
                                progress = listOf(),
                                commands = action.commands,
                                context = action.context
                            )

                            DatecsReader.State.UpdateStarted(
                                info = currentState.info,
                                stats = currentState.stats.copy(updateStatus = updateStatus),
                                configuration = currentState.configuration
                            )
                        } else {
                            // Any status other than Preparing leaves the state unchanged.
                            currentState
                        }
                    }
                    else -> throwIfConnected(currentState, action)
                }
            }
            else -> currentState
        }
    }

    private fun reduce(state: ReaderState, action: Action.UpdateSetFailed): ReaderState {
        return when (val currentState = state) {
            is ReaderState.Updating -> {
                when (currentState) {
                    is DatecsReader.State.UpdateStarted -> DatecsReader.State.UpdateFailed(currentState.info, currentState.stats, currentState.configuration, action.error)
                    is UpdateReaderStates -> currentState
                    else -> throwIfConnected(currentState, action)
                }
            }
            else -> currentState
        }
    }

    private fun reduce(state: ReaderState, action: Action.UpdateRestart): ReaderState {
        return when (val currentState = state) {
            is DatecsReader.State.UpdateStarted -> {
                // A restart during Preparing rebuilds UpdateStarted from the same info, stats and
                // configuration. Later stages ignore the restart.
                if (currentState.stats.updateStatus is DatecsSoftwareUpdater.Status.Preparing) {
                    DatecsReader.State.UpdateStarted(
                        info = currentState.info,
                        stats = currentState.stats,
                        configuration = currentState.configuration
                    )
                } else {
                    currentState
                }
            }
            is DatecsReader.State.UpdateFailed -> DatecsReader.State.UpdateStarted(
                info = currentState.info,
                stats = currentState.stats,
                configuration = currentState.configuration
            )
            else -> currentState
        }
    }

    /**
     * The update steps form a fixed order: UpdateStarted leads to UpdateBatch, which leads to
     * UpdateBatching or UpdateRebooting. An UpdateApplying state leads to UpdateReconnecting. An
     * out-of-order updating state goes to throwIfConnected, and a non-updating state is left
     * unchanged.
     */
    private fun reduce(state: ReaderState, action: Action.UpdateSetBatch): ReaderState {
        return when (val currentState = state) {
            is ReaderState.Updating -> {
                when (currentState) {
                    is DatecsReader.State.UpdateStarted -> DatecsReader.State.UpdateBatch(
                        info = currentState.info,
                        stats = currentState.stats,
                        configuration = currentState.configuration
                    )
                    else -> throwIfConnected(currentState, action)
                }
            }
            else -> currentState
        }
    }

    private fun reduce(state: ReaderState, action: Action.UpdateRunCommand): ReaderState {
        return when (val currentState = state) {
            is ReaderState.Updating -> {
                when (currentState) {
                    is DatecsReader.State.UpdateBatch -> DatecsReader.State.UpdateBatching(
                        info = currentState.info,
                        stats = currentState.stats,
                        configuration = currentState.configuration,
                        command = action.command
                    )
                    else -> throwIfConnected(currentState, action)
                }
            }
            else -> currentState
        }
    }

    private fun reduce(state: ReaderState, action: Action.UpdateSetRebooting): ReaderState {
        return when (val currentState = state) {
            is ReaderState.Updating -> {
                when (currentState) {
                    is DatecsReader.State.UpdateBatch -> DatecsReader.State.UpdateRebooting(
                        info = currentState.info,
                        stats = currentState.stats,
                        configuration = currentState.configuration,
                        command = action.command
                    )
                    else -> throwIfConnected(currentState, action)
                }
            }
            else -> currentState
        }
    }

    private fun reduce(state: ReaderState, action: Action.UpdateReconnect): ReaderState {
        return when (val currentState = state) {
            is ReaderState.Updating -> {
                when (currentState) {
                    is DatecsReader.State.UpdateApplying -> DatecsReader.State.UpdateReconnecting(
                        info = currentState.info,
                        stats = currentState.stats,
                        configuration = currentState.configuration
                    )
                    else -> throwIfConnected(currentState, action)
                }
            }
            else -> currentState
        }
    }

    /**
     * A reboot that overruns its timeout drops straight to Disconnecting. A timeout arriving after
     * the reader has left any Rebooting state is ignored.
     */
    private fun reduce(state: ReaderState, action: Action.UpdateRebootTimeout): ReaderState {
        return when (val currentState = state) {
            is UpdateReaderStates.Rebooting -> DatecsReader.State.Disconnecting
            else -> currentState
        }
    }

    /**
     * Sealed, so every when over Action must handle each subtype listed here.
     */
    sealed class Action {

        object Connect : Action() {
            override fun toString(): String = "Connect"
        }

        object Connected : Action() {
            override fun toString(): String = "Connected"
        }

        /**
         * The byte payload stays out of toString so logs never print raw reader data. The same
         * holds for the wakeup chain and for Response.
         */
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
        ) : Action() {
            /**
             * The logged name differs from the class name, so search logs for
             * "StartConfiguration".
             */
            override fun toString(): String = "StartConfiguration"
        }

        /**
         * The context string travels with the batch so that ConfigurationBatchResult can be
         * matched to its batch.
         */
        class ConfigurationBatch(val commands: List<CroneCommand>, val context: String) : Action() {
            override fun toString(): String = "ConfigurationBatch"
        }

        class ConfigurationBatchResult(val result: List<CroneCommand>, val context: String) : Action() {
            override fun toString(): String = "ConfigurationBatchResult"
        }

        /**
         * namedCommands maps a name to the reader's reply for that configuration command. The
         * software update and PIN bypass results are passed alongside it.
         */
        class FinishConfigurationCommand(
            val namedCommands: Map<String, CroneCommand>,
            val softwareUpdate: ReaderSoftwareUpdate,
            val pinByPassSupport: PinByPassSupported
        ) : Action() {
            override fun toString(): String = "FinishConfigurationCommand"
        }

        class ConfigurationFailed(val error: ReaderConfigurator.Error, val message: String) : Action() {
            override fun toString(): String = "ConfigurationFailed"
        }

        class ConfigurationDone(val configuration: ReaderConfiguration) : Action() {
            override fun toString(): String = "ConfigurationDone"
        }

        object SetNotConfiguredState : Action() {
            override fun toString(): String = "SetNotConfiguredState"
        }

        class UpdateDescriptorsBatch(val context: String, val commands: List<CroneCommand>) : Action() {
            override fun toString(): String = "UpdateDescriptorsBatch"
        }

        class UpdateDescriptorsDone(val status: ReaderUpdateStatus) : Action() {
            override fun toString(): String = "UpdateDescriptorsDone"
        }

        class UpdateDescriptorsFailed(val error: ReaderConfigurator.Error, val message: String) : Action() {
            override fun toString(): String = "UpdateDescriptorsFailed"
        }

        /**
         * This class and SetWaitingForAmount have no toString override, so they log in the default
         * class-name-and-hash form.
         */
        class SetReady(
            val showIdle: Boolean,
            val message: String,
            val readerPrompt: ReaderPrompt
        ) : Action()

        class SetWaitingForAmount(
            val message: String,
            val readerPrompt: ReaderPrompt
        ) : Action()

        class StartTransaction(val transaction: TransactionInfo) : Action() {

            /**
             * Unlike the other actions, this one logs the full transaction info.
             */
            override fun toString(): String =
                "StartTransaction[$transaction]"
        }

        class TransactionApproved(
            val id: UUID,
            val payload: TransactionApprovedPayload
        ) : Action() {

            /**
             * Only the id is logged; the approval payload is left out.
             */
            override fun toString(): String =
                "TransactionApproved[$id]"

        }

        class DescriptorFetcherBatch(val commands: List<CroneCommand>) : Action() {
            override fun toString(): String = "DescriptorFetcherBatch"
        }

        class SetHasDescriptors(val descriptors: List<CroneCommand>) : Action() {
            override fun toString(): String = "SetHasDescriptors"
        }

        class DescriptorFetcherFailed(val reason: TransactionFailureReason) : Action() {
            override fun toString(): String = "DescriptorFetcherFailed"
        }
    }
}
