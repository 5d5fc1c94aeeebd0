/*
 * Runs one Datecs Touch v1 reader as a state machine over ReaderState. Transport events, through
 * transportObserver, and SDK component commands, through command(), are both turned into Action
 * values. action() reduces each one inside state.update, and the MutableState then hands old and
 * new states to mutate, which sends the frames the new state needs or posts follow-up actions onto
 * eventLoop. Reader responses go first to the batch states, which pair them with the pending
 * request by sequence number, and otherwise to an on* handler chosen by command code. Reducers are
 * not pure: some take sequence numbers or send frames through doSend, so each call has an effect.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.GratuityManager
import com.torlatro.sdk.feature.cardreader.payment.GratuityManager.GratuityStatus
import com.torlatro.sdk.feature.cardreader.payment.GratuityValueError
import com.torlatro.sdk.feature.cardreader.payment.InstallmentManager
import com.torlatro.sdk.feature.cardreader.payment.InstallmentOption
import com.torlatro.sdk.feature.cardreader.payment.MerchantInfo
import com.torlatro.sdk.feature.cardreader.payment.PaymentCanceledMessageCommand
import com.torlatro.sdk.feature.cardreader.payment.PaymentMethod
import com.torlatro.sdk.feature.cardreader.payment.RemoveCardCommand
import com.torlatro.sdk.feature.cardreader.payment.RemoveCardState
import com.torlatro.sdk.feature.cardreader.payment.Signature
import com.torlatro.sdk.feature.cardreader.payment.ThankYouMessageCommand
import com.torlatro.sdk.feature.cardreader.payment.TransactionApprovedMessageCommand
import com.torlatro.sdk.feature.cardreader.payment.TransactionApprovedPayload
import com.torlatro.sdk.feature.cardreader.payment.TransactionAuthorizerReaderCommand
import com.torlatro.sdk.feature.cardreader.payment.TransactionAuthorizerState
import com.torlatro.sdk.feature.cardreader.payment.TransactionConfig
import com.torlatro.sdk.feature.cardreader.payment.TransactionFailureReason
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo
import com.torlatro.sdk.feature.cardreader.payment.TransactionReaderCommands
import com.torlatro.sdk.feature.cardreader.payment.TransactionReaderStates
import com.torlatro.sdk.feature.cardreader.payment.TransactionSignatureCollectorReaderCommand
import com.torlatro.sdk.feature.cardreader.payment.TransactionSignatureCollectorState
import com.torlatro.sdk.feature.cardreader.payment.TransactionValidatorStateReaderCommand
import com.torlatro.sdk.feature.cardreader.payment.TransactionsInitializer
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.DatecsDescriptorsFetcherCommands
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.DatecsDescriptorsFetcherStates
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.DatecsTransactionsInitializer
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.TransactionPaymentMessagesManager
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator
import com.torlatro.sdk.feature.cardreader.readers.copy
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeConfig
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import com.torlatro.sdk.feature.cardreader.readers.core.CardPresenceState
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderStats
import com.torlatro.sdk.feature.cardreader.readers.core.NamedCommand
import com.torlatro.sdk.feature.cardreader.readers.core.NoAccessibilityModeConfig
import com.torlatro.sdk.feature.cardreader.readers.core.ParametrisedCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCapabilities
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState.Updating
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderWithAccessibilitySupport
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.PinByPassSupported
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderConfiguration
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate
import com.torlatro.sdk.feature.cardreader.readers.core.update.ReaderUpdateStatus
import com.torlatro.sdk.feature.cardreader.readers.core.update.UpdateReaderError
import com.torlatro.sdk.feature.cardreader.readers.core.update.UpdateReaderStates
import com.torlatro.sdk.feature.cardreader.readers.create
import com.torlatro.sdk.feature.cardreader.readers.manager.ManagerReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.manager.ManagerReaderCommand.GetInfo
import com.torlatro.sdk.feature.cardreader.readers.manager.readers
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.*
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.ApprovedMessageShown
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.CancelGratuityRequested
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.CardIsRemoved
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.CardPresentStatus
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.Configured
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.Disconnected
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.Disconnecting
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.DisplayApprovedMessage
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.FetchDescriptorsBatch
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.FetchDescriptorsCanceled
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.FetchingBatteryStats
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.GratuityErrorMessageShown
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.HasDescriptors
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.HasFinalAmount
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.OnlinePinEntrance
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.OnlinePinEntranceCanceledByApp
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.PaymentAppSelected
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.PaymentCanceledMessageShown
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.PinEntrance
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.PinEntranceCanceledByApp
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.Ready
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.RemoveCardMessageShown
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.SelectPaymentApp
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.SelectingAccessibilityMode
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.SelectingPaymentApp
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.ShowingApprovedMessage
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.ShowingGratuityErrorMessage
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.ShowingPaymentCanceledMessage
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.ShowingRemoveCardMessage
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.ShowingThankYouMessage
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.ShowingWaitingForInstallmentMessage
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.SignatureCanceled
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.SignatureCollected
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.SignatureCollecting
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.SwitchingToReady
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.SwitchingToUpdating
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.SwitchingToWaitingForAmount
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.ThankYouMessageShown
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionApproved
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionAuthBatch
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionAuthBatchDone
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionAuthBatchStandby
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionAuthBatchWaiting
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionAuthCanceled
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionAuthRequired
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionCanceledByReader
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionCanceling
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionCompleted
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionCompletedDetachedFromReader
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionConfirmedByReader
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionDeclined
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionFailedDetachedFromReader
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionFetchingCardState
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionInitializationFailed
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionInitialized
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionInitializing
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionMessageFromReader
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionStarted
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionStoppingToSelectAccessibilityMode
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionValidated
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionValidating
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.UpdateFailed
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.UpdateStarted
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.WaitingCardStatus
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.WaitingForAmount
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.WaitingForGratuity
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.WaitingForInstallment
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.SequenceNumberImpl
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CommandBuilder
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.PinAttemptInfo
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.buildDisplayTextPayload
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toCroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toCvm
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toDeviceInfo
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toExtAppsList
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toGratuityAmount
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toPaymentMethod
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toPinAttemptInfo
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1.DatecsReaderTouchV1.Action.CancelAccessibilityModeConfiguration
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1.DatecsReaderTouchV1.Action.CancelTransaction
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1.DatecsReaderTouchV1.Action.CompleteTransaction
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1.DatecsReaderTouchV1.Action.ConfigureAccessibilityMode
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1.DatecsReaderTouchV1.Action.RequestAccessibilityMode
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1.DatecsReaderTouchV1.Action.SetReady
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1.DatecsReaderTouchV1.Action.SetUpdating
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1.DatecsReaderTouchV1.Action.SetWaitingForAmount
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1.DatecsReaderTouchV1.Action.StopTransaction
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1.DatecsReaderTouchV1.Action.UpdateRestart
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1.DatecsReaderTouchV1.Action.UpdateSetFailed
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1.DatecsReaderTouchV1.Action.UpdateSetInProgress
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsSoftwareUpdater
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsSoftwareUpdater.Status
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsSoftwareUpdater.Status.InProgress
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsSoftwareUpdater.Status.Preparing
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsSoftwareUpdater.UpdateContext
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsUpdateDescriptorsFetcher
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType
import java.util.UUID

/**
 * One shared logger for every instance of this reader, created on first use.
 */
internal val Log.Companion.DatecsReaderTouchV1: Log by lazy { Log["DatecsReaderTouchV1"] }

/*
 * Datecs Touch v1 card reader. Transport events are turned into actions, which are
 * reduced into new reader states.
 */
internal class DatecsReaderTouchV1(
    private val name: String,
    availableAccessibilityModes: () -> List<AccessibilityModeType>,
    private val availableConfigurationsForAccessibilityMode: (AccessibilityModeType) -> List<AccessibilityModeConfig>,
    private val eventLoop: EventsLoop = EventsLoop.readers,
    private val transport: ReaderTouchV1Transport,
    initialState: DatecsReader.State = DatecsReader.State.Initial,
) : DatecsReader, ReaderWithAccessibilitySupport {

    /**
     * Keeps the supplied function rather than its result, so each call through modes asks the
     * supplier again.
     */
    override val modes = availableAccessibilityModes

    private val logger = Log.DatecsReaderTouchV1

    /**
     * One counter numbers every frame this reader builds, whether in reduce, mutate or doSend. The
     * batch handlers and the auth batch pair a response with its request by comparing sequence
     * numbers, so a frame built and never sent still uses up a number.
     */
    private val sequence = SequenceNumberImpl()

    /**
     * Every transition is handed to mutate, which sends the commands and posts the actions that
     * the new state asks for.
     */
    override val state: MutableState<ReaderState> = MutableState.create(initialState, ::mutate)

    /**
     * Registered in mutate when the reader enters AttachedToTransport and removed on Disconnected
     * or Invalid. Each transport state becomes an action, so transport events go through the same
     * reducer as component commands, on the event loop given when it was registered.
     */
    private val transportObserver = object : StateObserver<ReaderTouchV1Transport.State> {
        override fun onNext(transportState: ReaderTouchV1Transport.State) {
            logger.d("New transport state: $transportState")
            // Received carries the request the transport paired with the response, which may be
            // null. Connecting, DroppingConnection, Sent and Disconnecting produce no action.
            when (transportState) {
                is ReaderTouchV1Transport.State.Ready -> action(Action.TransportReady)
                is ReaderTouchV1Transport.State.Disconnected -> action(Action.TransportDisconnected)
                is ReaderTouchV1Transport.State.Timeout -> action(Action.CommandTimeout)
                is ReaderTouchV1Transport.State.Received -> action(Action.Response(transportState.command, transportState.response))
                is ReaderTouchV1Transport.State.Invalid -> action(Action.InvalidTransport)
                is ReaderTouchV1Transport.State.NotSent -> action(Action.CommandNotSent)
                is ReaderTouchV1Transport.State.Connecting,
                is ReaderTouchV1Transport.State.DroppingConnection,
                is ReaderTouchV1Transport.State.Sent,
                ReaderTouchV1Transport.State.Disconnecting -> Unit
            }
        }
    }

    /**
     * Reduces inside state.update, so the reducer always starts from the latest state and its
     * result becomes the next one. When a reducer throws UnexpectedResponseForState or
     * UnexpectedActionForState, it does so inside this update call.
     */
    private fun action(action: Action) = state.update {
        val state = reduce(it, action)

        logger.d("State: $it -> $state. Action: $action")

        state
    }

    /**
     * Sends a command straight to the transport with the next sequence number and leaves the state
     * alone. Only the Request reducer calls it, once it has checked that the current state accepts
     * that command.
     */
    private fun doSend(command: ReaderCommand) {
        transport.command(
            ReaderTouchV1Transport.Command.Send(
                command.toCroneCommand(sequence.nextValue()),
            )
        )
    }

    /**
     * Only Disconnecting, Disconnected, AttachedToTransport and Connecting count as not connected.
     * throwIfConnected therefore ignores stray actions in those four and throws in every other
     * state, Initial and Invalid included.
     */
    private fun isConnected(state: ReaderState) = !(state is State.Disconnecting
            || state is State.Disconnected
            || state is State.AttachedToTransport
            || state is State.Connecting)


    /**
     * Thrown by the response handlers when a reply arrives in a state that has no transition for
     * it.
     */
    class UnexpectedResponseForState(state: ReaderState, command: CroneCommand) :
        AssertionError("Command $command is not expected in state $state")

    /**
     * Thrown by throwIfConnected, and directly by the CompleteTransaction reducer, when an action
     * reaches a connected reader in a state that cannot accept it.
     */
    class UnexpectedActionForState(state: ReaderState, action: Action) :
        AssertionError("Action $action is not supported in state $state")

    /**
     * Every input to the state machine: transport events, translated component commands and
     * follow-ups posted from mutate. Most toString overrides print only the name and at most an
     * id, so logs show which action ran but not its payload. TransactionValidationRestart prints
     * the whole transaction, and UpdateDescriptorsFailed prints its error.
     */
    sealed class Action {

        // Moves Initial or Disconnected to AttachedToTransport and is ignored in every other
        // state.
        object Connect : Action() {
            override fun toString() = "Connect"
        }

        // Moves Connecting to ResetState and UpdateReconnecting to Unknown. Every other state
        // ignores it.
        object TransportReady : Action() {
            override fun toString() = "TransportReady"
        }

        // request is the command the transport paired with this response and may be null.
        // Responses re-posted from mutate always carry null, so they never match a pending batch
        // request by sequence.
        class Response(val request: CroneCommand?, val response: CroneCommand) : Action() {
            override fun toString() = "Response"
        }

        // Catch-all for commands that command() has no dedicated action for. The Request reducer
        // sends four kinds of them when the state allows and drops all others.
        class Request(val command: ReaderCommand) : Action() {
            override fun toString() = "Request"
        }

        // Moves to Disconnecting unless the reader is already Disconnected or in a Rebooting
        // update state, where a timeout leaves the state as it is.
        object CommandTimeout : Action() {
            override fun toString() = "CommandTimeout"
        }

        // Reduced exactly like CommandTimeout.
        object CommandNotSent : Action() {
            override fun toString() = "CommandNotSent"
        }

        // The outcome depends on the state. A Rebooting update state becomes UpdateApplying, and
        // AttachedToTransport becomes Connecting. Validation, validated and signature-collected
        // states continue with their detached flag set, and TransactionApproved becomes
        // TransactionCompletedDetachedFromReader. Any other state becomes Disconnected.
        object TransportDisconnected : Action() {
            override fun toString() = "TransportDisconnected"
        }

        // Moves every state to Invalid without any check.
        object InvalidTransport : Action() {
            override fun toString() = "InvalidTransport"
        }

        // Moves any state except Disconnected and Disconnecting to Disconnecting, whose mutate
        // branch tells the transport to disconnect.
        object Disconnect : Action() {
            override fun toString() = "Disconnect"
        }

        // Accepted only in NotConfigured. message is shown on the reader while configuration
        // starts.
        class ConfigurationStart(
            val message: String,
            val context: ReaderConfigurator.ConfigurationContext
        ) : Action() {
            override fun toString() = "ConfigurationStart"
        }

        // Accepted in ConfigurationStarted or ConfigurationResult. Each accepted action opens a
        // new ConfigurationBatch whose results start empty.
        class ConfigurationBatch(
            val commands: List<ParametrisedCommand.Builder>,
            val context: String
        ) : Action() {
            override fun toString() = "ConfigurationBatch"
        }

        // Closes the running ConfigurationBatch with the results the configurator supplies. In any
        // other connected state it throws.
        class ConfigurationBatchResult(
            val result: List<ByteArray>,
            val context: String
        ) : Action() {
            override fun toString() = "ConfigurationBatchResult"
        }

        // Accepted only in ConfigurationResult. The named commands and the update and PIN bypass
        // settings are stored in ConfigurationCommunicationFinished.
        class FinishConfigurationCommand(
            val namedCommands: Map<String, NamedCommand>,
            val softwareUpdate: ReaderSoftwareUpdate,
            val pinByPassSupport: PinByPassSupported
        ) : Action() {
            override fun toString() = "FinishConfigurationCommand"
        }

        // Moves any configuration step to ConfigurationFailing: Started, Batch, Result or
        // CommunicationFinished. That state shows message on the reader.
        class ConfigurationFailed(
            val error: ReaderConfigurator.Error,
            val message: String
        ) : Action() {
            override fun toString() = "ConfigurationFailed"
        }

        // Accepted only in ConfigurationStarted or ConfigurationCommunicationFinished. The
        // configuration is stored, and fetching update descriptors begins.
        class ConfigurationDone(val configuration: ReaderConfiguration) : Action() {
            override fun toString() = "ConfigurationDone"
        }

        // Accepted only in ConfigurationFailed, which goes back to NotConfigured. It throws in
        // other connected states.
        object SetNotConfiguredState : Action() {
            override fun toString() = "SetNotConfiguredState"
        }

        // Starts collecting update descriptor responses, but only from FetchUpdateDescriptors.
        class UpdateDescriptorsBatch(
            val context: String,
            val commands: List<ParametrisedCommand>
        ) : Action() {
            override fun toString() = "UpdateDescriptorsBatch"
        }

        // Moves to FetchingBatteryStats with stats created anew from status alone. The battery and
        // card presence queries follow.
        class UpdateDescriptorsDone(val status: ReaderUpdateStatus) : Action() {
            override fun toString() = "UpdateDescriptorsDone"
        }

        // Ends configuration in ConfigurationFailing, whose text frame shows message.
        class UpdateDescriptorsFailed(
            val error: ReaderConfigurator.Error,
            val message: String
        ) : Action() {
            override fun toString() = "UpdateDescriptorsFailed [$error]"
        }

        // Accepted in Configured and WaitingForAmount. The reader shows message while switching
        // and reaches Ready when the text frame is answered.
        class SetReady(val message: String) : Action() {
            override fun toString() = "SetReady"
        }

        // Accepted in Configured and Ready. It reaches WaitingForAmount once the text frame is
        // answered.
        class SetWaitingForAmount(val message: String) : Action() {
            override fun toString() = "SetWaitingForAmount"
        }

        // Accepted in Ready, WaitingForAmount, UpdateStarted, UpdateFailed and UpdateBatch. During
        // UpdateBatching the transaction is only attached until the pending update reply arrives.
        class StartTransaction(val transaction: TransactionInfo) : Action() {
            override fun toString() = "StartTransaction[${transaction.id}]"
        }

        // Accepted in TransactionValidated or SignatureCollected for the same id. It throws in any
        // other connected state.
        class TransactionApproved(
            val id: UUID,
            val payload: TransactionApprovedPayload
        ) : Action() {
            override fun toString() = "TransactionApproved[$id]"
        }

        // Accepted only in HasFinalAmount. It opens a descriptor batch with empty results.
        class DescriptorFetcherBatch(val commands: List<ParametrisedCommand>) : Action() {
            override fun toString() = "DescriptorFetcherBatch"
        }

        // Completes a FetchDescriptorsBatch, or declines the transaction if a cancel turned the
        // batch into FetchDescriptorsCanceled.
        class SetHasDescriptors(val descriptors: List<ByteArray>) : Action() {
            override fun toString() = "SetHasDescriptors"
        }

        // Declines from HasFinalAmount before any descriptor is fetched.
        class DescriptorFetcherFailed(
            val reason: TransactionFailureReason
        ) : Action() {
            override fun toString() = "DescriptorFetcherFailed"
        }

        // command is still a builder here. The reducer numbers it, so the frame and its sequence
        // exist in WaitingForGratuity before mutate sends it.
        class RequestGratuity(
            val transaction: TransactionInfo,
            val requestType: GratuityRequestType,
            val maxPercentage: Int,
            val allowCents: Boolean,
            val command: ParametrisedCommand.Builder
        ) : Action() {
            override fun toString() = "RequestGratuity[${transaction.id}]"
        }

        // Routed like RequestGratuity but carries no builder, so nothing is sent to the reader.
        class RequestInAppGratuity(
            val transaction: TransactionInfo,
            val requestType: GratuityRequestType,
            val maxPercentage: Int,
            val allowCents: Boolean
        ) : Action() {
            override fun toString() = "RequestInAppGratuity[${transaction.id}]"
        }

        // Accepted only in GratuityProvided for the same transaction.
        class ShowGratuityErrorMessage(
            val id: UUID?,
            val message: String,
            val error: GratuityValueError
        ) : Action() {
            override fun toString() = "ShowGratuityErrorMessage[$id]"
        }

        // Accepted only in CancelGratuityRequested for the same transaction, which it declines.
        class CancelGratuity(
            val id: UUID?,
            val reason: TransactionFailureReason
        ) : Action() {
            override fun toString() = "CancelGratuity[$id]"
        }

        // Declines from TransactionStarted or GratuityProvided for the same transaction.
        class FailGratuity(
            val id: UUID?,
            val reason: TransactionFailureReason
        ) : Action() {
            override fun toString() = "FailGratuity[$id]"
        }

        // Accepted in TransactionStarted, WaitingForGratuity or GratuityProvided. The transaction
        // carried here replaces the stored one.
        class SetGratuityValue(val transaction: TransactionInfo) : Action() {
            override fun toString() = "SetGratuityValue[${transaction.id}]"
        }

        // Accepted in HasGratuityValue or InstallmentSelected. The carried transaction replaces
        // the stored one.
        class SetFinalAmount(val transaction: TransactionInfo) : Action() {
            override fun toString() = "SetFinalAmount[${transaction.id}]"
        }

        // Accepted only in WaitingForInstallment for the same transaction.
        class SelectInstallment(
            val id: UUID,
            val option: InstallmentOption
        ) : Action() {
            override fun toString() = "SelectInstallment[$id]"
        }

        // Accepted only in HasGratuityValue. message is shown on the reader before the options are
        // offered.
        class WaitForInstallment(
            val id: UUID,
            val options: List<InstallmentOption>,
            val message: String
        ) : Action() {
            override fun toString() = "WaitForInstallment[$id]"
        }

        // Declines from HasGratuityValue or WaitingForInstallment for the same transaction.
        class FailInstallment(
            val id: UUID,
            val reason: TransactionFailureReason
        ) : Action() {
            override fun toString() = "FailInstallment[$id]"
        }


        // Accepted only in SelectPaymentApp for the same id. The app selection frame is numbered
        // in the reducer and sent from mutate.
        class SelectExtApp(val id: UUID, val command: TransactionsInitializer.Command.SelectExtApp):Action() {
            override fun toString() = "SelectExtApp"
        }

        // Accepted only in HasDescriptors. command is numbered at once but sent only after the
        // card status query is answered.
        class InitTransaction(val command: ParametrisedCommand.Builder, val context: String) : Action() {
            override fun toString() = "InitTransaction"
        }

        // Declines from HasDescriptors or TransactionInitializationFailed.
        class InitTransactionFailed(val reason: TransactionFailureReason) : Action() {
            override fun toString() = "InitTransactionFailed"
        }

        // Accepted only in TransactionConfirmedByReader for the same id. config and response
        // become the TransactionAuthRequired contents.
        class RequestAuth(val id: UUID, val config: TransactionConfig, val response: List<ByteArray>) :
            Action() {
            override fun toString() = "RequestAuth[$id]"
        }

        // Accepted only in TransactionCanceledByReader for the same id. It starts validation with
        // the detached flag false.
        class RequestValidation(val id: UUID, val config: TransactionConfig, val response: List<ByteArray>) :
            Action() {
            override fun toString() = "RequestValidation[$id]"
        }

        // Returns TransactionMessageFromReader to TransactionInitialized with this transaction. It
        // is ignored elsewhere.
        class UpdateTransaction(val transaction: TransactionInfo) : Action() {
            override fun toString() = "UpdateTransaction"
        }

        // Starts the auth batch from TransactionAuthRequired, or goes straight to validation from
        // TransactionAuthCanceled. A mismatched id is ignored.
        class TransactionAuthorizerBatch(
            val id: UUID,
            val commands: List<ParametrisedCommand>,
            val transactionConfig: TransactionConfig
        ) : Action() {
            override fun toString() = "TransactionAuthorizerBatch[$id]"
        }

        // id is used only in toString, because the reducer never compares it.
        class TransactionAuthorizerBatchDone(private val id: UUID) : Action() {
            override fun toString() = "TransactionAuthorizerBatchDone[$id]"
        }

        // id is not compared either. command is sent when the state becomes
        // TransactionAuthBatchWaiting.
        class TransactionAuthorizerRunCommand(private val id: UUID, val command: ParametrisedCommand.Builder) :
            Action() {
            override fun toString() = "TransactionAuthorizerRunCommand[$id]"
        }

        // Declines or cancels the transaction, depending on the authorizer state. Another
        // transaction's failure is ignored.
        class TransactionAuthorizerFailed(val id: UUID, val reason: TransactionFailureReason) : Action() {
            override fun toString() = "TransactionAuthorizerFailed[$id]"
        }

        // Accepted only in TransactionValidating for the same id. The detached flag is carried
        // over.
        class SetTransactionValidated(val id: UUID, val payload: TransactionApprovedPayload) : Action() {
            override fun toString() = "SetTransactionValidated[$id]"
        }

        // Accepted only in TransactionValidating for the same id. A detached validation fails
        // without the reader.
        class SetValidationFailed(val id: UUID, val reason: TransactionFailureReason) : Action() {
            override fun toString() = "SetValidationFailed[$id]"
        }

        // Accepted only in TransactionValidating. Unlike most actions, toString prints the whole
        // transaction.
        class TransactionValidationRestart(
            val transaction: TransactionInfo,
            val failureReason: TransactionFailureReason
        ) : Action() {
            override fun toString() = "TransactionValidationRestart[$transaction]"
        }

        // id is private and used only in toString, so the reducer accepts this in any
        // TransactionValidated.
        class TransactionRequireSignature(
            private val id: UUID,
            val message: String,
            val merchantInfo: MerchantInfo,
            val payload: TransactionApprovedPayload
        ) : Action() {
            override fun toString() = "TransactionRequireSignature[$id]"
        }

        // Accepted only in SignatureCollecting for the same id.
        class TransactionSignatureCollected(val id: UUID, val signature: Signature) : Action() {
            override fun toString() = "TransactionSignatureCollected[$id]"
        }

        // Declines any signature collector state for the same id.
        class TransactionSignatureFailed(val id: UUID, val reason: TransactionFailureReason) : Action() {
            override fun toString() = "TransactionSignatureFailed[$id]"
        }

        // Accepted only in ApprovedMessageShown for the same transaction. It starts the card
        // status query.
        class GetCardStatus(val transactionId: UUID) : Action() {
            override fun toString() = "GetCardStatus[$transactionId]"
        }

        // The wrapped command is what mutate sends to show the message.
        class ShowRemoveCardMessage(val command: RemoveCardCommand.ShowRemoveCardMessage) : Action() {
            override fun toString() = "ShowRemoveCardMessage"
        }

        // Finishes card removal from CardPresentStatus, ApprovedMessageShown or
        // RemoveCardMessageShown.
        class RemoveCard(val transactionId: UUID) : Action() {
            override fun toString() = "RemoveCard[$transactionId]"
        }

        // Accepted in any Approved state for the same transaction. message is sent as a text
        // frame.
        class ShowApprovedMessage(val transactionId: UUID, val message: String) : Action() {
            override fun toString() = "ShowApprovedMessage[$transactionId]"
        }

        // Accepted after the approved text was confirmed, or directly from an Approved state.
        class SetApprovedMessageShown(val transactionId: UUID) : Action() {
            override fun toString() = "SetApprovedMessageShown[$transactionId]"
        }

        // Accepted only in CardIsRemoved for the same transaction.
        class ShowThankYouMessage(val transactionId: UUID, val message: String) : Action() {
            override fun toString() = "ShowThankYouMessage[$transactionId]"
        }

        // Accepted only in TransactionDeclined for the same transaction.
        class ShowPaymentCanceledMessage(val transactionId: UUID, val message: String) : Action() {
            override fun toString() = "ShowPaymentCanceledMessage[$transactionId]"
        }

        // Ends a transaction from ThankYouMessageShown, PaymentCanceledMessageShown or a detached
        // TransactionApproved.
        class CompleteTransaction(val transactionId: UUID) : Action() {
            override fun toString() = "CompleteTransaction[$transactionId]"
        }

        // Its effect depends on how far the transaction has gone. The reducer below lists each
        // state.
        class CancelTransaction(val transactionId: UUID, val reason: TransactionFailureReason) : Action() {
            override fun toString() = "CancelTransaction[$transactionId]"
        }

        // toString prints StartSelectingAccessibilityMode, which is not the class name, so
        // searching logs for the class name finds nothing.
        class RequestAccessibilityMode(
            val transactionId: UUID,
            val mode: AccessibilityModeType
        ) : Action() {
            override fun toString() = "StartSelectingAccessibilityMode[$transactionId]"
        }

        // Accepted only in SelectingAccessibilityMode for the same transaction.
        class ConfigureAccessibilityMode(
            val transactionId: UUID,
            val mode: AccessibilityModeType,
            val modeConfig: AccessibilityModeConfig
        ) : Action() {
            override fun toString() = "ConfigureAccessibilityMode[$transactionId]"
        }

        // Accepted only in SelectingAccessibilityMode for the same transaction.
        class CancelAccessibilityModeConfiguration(
            val transactionId: UUID
        ) : Action() {
            override fun toString() = "CancelAccessibilityModeConfiguration[$transactionId]"
        }

        // Accepted only in TransactionCompleted. In other connected states it throws.
        object StopTransaction : Action() {
            override fun toString() = "StopTransaction"
        }

        // Accepted only in Configured. message is shown before UpdateStarted.
        class SetUpdating(val message: String) : Action() {
            override fun toString() = "SetUpdating"
        }

        // Accepted only in UpdateBatch. It moves to UpdateBatching, which sends command.
        class UpdateRunCommand(val command: ParametrisedCommand.Builder) : Action() {
            override fun toString() = "UpdateRunCommand"
        }

        // Accepted only in UpdateStarted while the update status is Preparing.
        class UpdateSetInProgress(val commands: List<ParametrisedCommand>, val context: UpdateContext) : Action() {
            override fun toString() = "UpdateSetInProgress"
        }

        // Moves UpdateStarted to UpdateFailed. Other update states keep their state.
        class UpdateSetFailed(val error: UpdateReaderError) : Action() {
            override fun toString() = "UpdateSetFailed"
        }

        // Carries no data. It moves UpdateStarted to UpdateBatch.
        object UpdateSetBatch : Action() {
            override fun toString() = "UpdateSetBatch"
        }

        // Restarts from UpdateFailed, or rebuilds UpdateStarted while the update status is
        // Preparing.
        object UpdateRestart : Action() {
            override fun toString() = "UpdateRestart"
        }

        // Accepted only in UpdateBatch. UpdateRebooting sends command.
        class UpdateSetRebooting(val command: ParametrisedCommand.Builder) : Action() {
            override fun toString() = "UpdateSetRebooting"
        }

        // Accepted only in UpdateApplying. It leads to a transport Connect.
        object UpdateReconnect : Action() {
            override fun toString() = "UpdateReconnect"
        }

        // Moves a Rebooting update state to Disconnecting. It is ignored elsewhere.
        object UpdateRebootTimeout : Action() {
            override fun toString() = "UpdateRebootTimeout"
        }

    }


    /**
     * Maps each incoming reader command onto the matching state-machine action.
     * Commands without a dedicated action are wrapped in [Action.Request] and the
     * negated result of that action is returned.
     */
    override fun command(command: ReaderCommand): Boolean {
        logger.d("Command: $command")
        // The else branch returns from inside the argument, so the outer action call is never made
        // for commands without a dedicated action.
        return action(when (command) {
            is ManagerReaderCommand.Connect -> Action.Connect
            is ManagerReaderCommand.Disconnect -> Action.Disconnect
            is ReaderConfigurator.Command.SetNotConfigured -> Action.SetNotConfiguredState
            is ReaderConfigurator.Command.Start -> Action.ConfigurationStart(command.message, command.context)
            is ReaderConfigurator.Command.Batch -> Action.ConfigurationBatch(command.commands, command.context)
            is ReaderConfigurator.Command.BatchResult -> Action.ConfigurationBatchResult(
                command.results,
                command.context
            )
            is ReaderConfigurator.Command.FinishCommunication -> Action.FinishConfigurationCommand(
                command.namedCommands,
                command.softwareUpdate,
                command.pinByPassSupport
            )
            is ReaderConfigurator.Command.SetDone -> Action.ConfigurationDone(command.configuration)
            is ReaderConfigurator.Command.SetFailed -> Action.ConfigurationFailed(command.error, command.message)
            is DatecsUpdateDescriptorsFetcher.Command.Batch -> Action.UpdateDescriptorsBatch(command.context, command.commands)
            is DatecsUpdateDescriptorsFetcher.Command.Done -> Action.UpdateDescriptorsDone(command.status)
            is DatecsUpdateDescriptorsFetcher.Command.Failed -> Action.UpdateDescriptorsFailed(command.error, command.message)
            is TransactionReaderCommands.Start -> Action.StartTransaction(command.transaction)
            is TransactionReaderCommands.Approved -> Action.TransactionApproved(command.id, command.payload)
            is DatecsDescriptorsFetcherCommands.SetBatch -> Action.DescriptorFetcherBatch(command.commands)
            is DatecsDescriptorsFetcherCommands.SetHasDescriptors -> Action.SetHasDescriptors(command.descriptors)
            is DatecsDescriptorsFetcherCommands.Failed -> Action.DescriptorFetcherFailed(command.reason)
            is GratuityManager.Command.RequestGratuity -> Action.RequestGratuity(
                command.transaction,
                command.requestType,
                command.maxPercentage,
                command.allowCents,
                command.command
            )
            is GratuityManager.Command.RequestInAppGratuity -> Action.RequestInAppGratuity(
                command.transaction,
                command.requestType,
                command.maxPercentage,
                command.allowCents
            )
            is GratuityManager.Command.SetGratuityValue -> Action.SetGratuityValue(command.transaction)
            is GratuityManager.Command.ShowErrorMessage -> Action.ShowGratuityErrorMessage(
                command.transactionId,
                command.message,
                command.error
            )
            is GratuityManager.Command.CancelGratuity -> Action.CancelGratuity(command.transactionId, command.reason)
            is GratuityManager.Command.Failed -> Action.FailGratuity(command.transactionId, command.reason)
            is InstallmentManager.Command.WaitForInstallment -> Action.WaitForInstallment(
                command.id,
                command.options,
                command.message
            )
            is InstallmentManager.Command.SelectInstallment -> Action.SelectInstallment(command.id, command.option)
            is InstallmentManager.Command.SetFinalAmount -> Action.SetFinalAmount(command.transaction)
            is InstallmentManager.Command.Failed -> Action.FailInstallment(command.transactionId, command.reason)
            is DatecsTransactionsInitializer.Command.RunCommand -> Action.InitTransaction(command.command, command.context)
            is DatecsTransactionsInitializer.Command.RequestAuth -> Action.RequestAuth(command.transactionId, command.config, command.response)
            is DatecsTransactionsInitializer.Command.RequestValidation -> Action.RequestValidation(command.transactionId, command.config, command.response)
            is TransactionsInitializer.Command.SelectExtApp -> Action.SelectExtApp(command.transactionId, command)
            is DatecsTransactionsInitializer.Command.Failed -> Action.InitTransactionFailed(command.reason)
            is TransactionAuthorizerReaderCommand.Failed -> Action.TransactionAuthorizerFailed(command.id, command.reason)
            is TransactionAuthorizerReaderCommand.Batch -> Action.TransactionAuthorizerBatch(
                command.id,
                command.commands,
                command.transactionConfig
            )
            is TransactionAuthorizerReaderCommand.BatchDone -> Action.TransactionAuthorizerBatchDone(command.id)
            is TransactionAuthorizerReaderCommand.RunCommand -> Action.TransactionAuthorizerRunCommand(
                command.id,
                command.command
            )
            is TransactionValidatorStateReaderCommand.SetValidated -> Action.SetTransactionValidated(
                command.id,
                command.payload
            )
            is TransactionValidatorStateReaderCommand.Failed -> Action.SetValidationFailed(command.id, command.reason)
            is TransactionValidatorStateReaderCommand.Restart -> Action.TransactionValidationRestart(
                command.transaction,
                command.failureReason
            )
            is RemoveCardCommand.GetCardStatus -> Action.GetCardStatus(command.transactionId)
            is RemoveCardCommand.ShowRemoveCardMessage -> Action.ShowRemoveCardMessage(command)
            is RemoveCardCommand.SetCardIsRemoved -> Action.RemoveCard(command.transactionId)
            is TransactionReaderCommands.RequireSignature -> Action.TransactionRequireSignature(
                command.id,
                command.message,
                command.merchantInfo,
                command.payload
            )
            is TransactionReaderCommands.SignatureCollected -> Action.TransactionSignatureCollected(command.id, command.signature)
            is TransactionSignatureCollectorReaderCommand.Failed -> Action.TransactionSignatureFailed(
                command.transactionId,
                command.reason
            )
            is TransactionApprovedMessageCommand.ShowApprovedMessage -> Action.ShowApprovedMessage(
                command.transactionId,
                command.message
            )
            is TransactionApprovedMessageCommand.SetApprovedMessageShown -> Action.SetApprovedMessageShown(command.transactionId)
            is PaymentCanceledMessageCommand.ShowPaymentCanceledMessage -> Action.ShowPaymentCanceledMessage(
                command.transactionId,
                command.message
            )
            is ThankYouMessageCommand.ShowThankYouMessage -> Action.ShowThankYouMessage(
                command.transactionId,
                command.message
            )
            is TransactionReaderCommands.Complete -> Action.CompleteTransaction(command.id)
            is TransactionReaderCommands.Cancel -> Action.CancelTransaction(command.id, command.reason)
            is TransactionReaderCommands.RequestAccessibilityMode -> Action.RequestAccessibilityMode(
                command.id,
                command.type
            )
            is TransactionReaderCommands.ConfigureAccessibilityMode -> Action.ConfigureAccessibilityMode(
                command.id,
                command.type,
                command.config
            )
            is TransactionReaderCommands.CancelAccessibilityModeConfiguration -> Action.CancelAccessibilityModeConfiguration(
                command.id
            )
            is ManagerReaderCommand.SetReadyState -> Action.SetReady(command.message)
            is ManagerReaderCommand.SetWaitingAmount -> Action.SetWaitingForAmount(command.message)
            is ManagerReaderCommand.StopTransaction -> Action.StopTransaction
            is ManagerReaderCommand.SetUpdating -> Action.SetUpdating(command.message)
            is DatecsSoftwareUpdater.Command.SetFailed -> Action.UpdateSetFailed(command.error)
            is DatecsSoftwareUpdater.Command.SetBatch -> Action.UpdateSetBatch
            is DatecsSoftwareUpdater.Command.SetInProgress -> Action.UpdateSetInProgress(command.commands, command.context)
            is DatecsSoftwareUpdater.Command.RunCommand -> Action.UpdateRunCommand(command.command)
            is DatecsSoftwareUpdater.Command.SetRebooting -> Action.UpdateSetRebooting(command.command)
            is DatecsSoftwareUpdater.Command.Restart -> Action.UpdateRestart
            is DatecsSoftwareUpdater.Command.Reconnect -> Action.UpdateReconnect
            is DatecsSoftwareUpdater.Command.RebootTimeout -> Action.UpdateRebootTimeout
            is TransactionPaymentMessagesManager.Command.ContinueTransaction -> Action.UpdateTransaction(command.transaction)
            else -> return !action(Action.Request(command))
        })
    }



    // Sends the transport commands and posts the actions that a state transition requires.
    internal fun mutate(old: ReaderState, new: ReaderState) {
        // Most branches ignore a transition into the same state type, so a state update that keeps
        // its type does not resend its command or use up another sequence number. Branches with no
        // such guard send again on every call, even when old and new have the same type. These
        // include the approved, canceled, thank-you, configuration and signature messages, battery
        // and card-presence fetches, and Disconnecting. States not listed here cause no
        // side effect.
        when (new) {

            // Attaching registers transportObserver on eventLoop, so transport callbacks become
            // actions on that loop. Re-entering AttachedToTransport from itself throws instead of
            // registering the observer twice.
            State.AttachedToTransport -> when (old) {
                is State.AttachedToTransport -> throw AssertionError("The state transition is not allowed")
                else -> transport.state.addObserver(transportObserver, eventLoop)
            }

            is State.WaitingForGratuity -> when (old) {
                is State.WaitingForGratuity -> Unit
                else -> new.command?.let {
                    // The frame was already numbered in reduce, so no new sequence number is taken
                    // here. An in-app gratuity request leaves command null, and nothing is sent.
                    transport.command(ReaderTouchV1Transport.Command.Send(it, false))
                }
            }

            is State.CancelingGratuity -> when (old) {
                is State.CancelingGratuity -> Unit
                else -> transport.command(
                    ReaderTouchV1Transport.Command.Send(
                        command = CommandBuilder(
                            sequence = sequence.nextValue(),
                            command = 1030
                        ).build()
                    )
                )
            }

            is State.ShowingGratuityErrorMessage -> when (old) {
                is State.ShowingGratuityErrorMessage -> Unit
                else -> transport.command(
                    command = ReaderTouchV1Transport.Command.Send(
                        command = CommandBuilder(sequence = sequence.nextValue(), command = 1281)
                            .data(buildDisplayTextPayload(new.message, font = 3))
                            .build()
                    )
                )
            }

            is State.ShowingWaitingForInstallmentMessage -> when (old) {
                is State.ShowingWaitingForInstallmentMessage -> Unit
                else -> transport.command(
                    command = ReaderTouchV1Transport.Command.Send(
                        command = CommandBuilder(sequence = sequence.nextValue(), command = 1281)
                            .data(buildDisplayTextPayload(new.message, font = 3))
                            .build()
                    )
                )
            }

            is State.TransactionInitializing -> when (old) {
                is State.TransactionInitializing -> Unit
                else -> transport.command(ReaderTouchV1Transport.Command.Send(command = new.command))
            }

            is State.SelectingPaymentApp -> when (old) {
                is State.SelectingPaymentApp -> Unit
                else -> transport.command(ReaderTouchV1Transport.Command.Send(command = new.command))
            }

            is State.TransactionAuthBatchWaiting -> when (old) {
                is State.TransactionAuthBatchWaiting -> Unit
                else -> transport.command(ReaderTouchV1Transport.Command.Send(command = new.command.toCroneCommand(sequence.nextValue())))
            }

            is State.PinEntranceCanceledByApp,
            is State.OnlinePinEntranceCanceledByApp -> when (old) {
                is State.PinEntranceCanceledByApp,
                is State.OnlinePinEntranceCanceledByApp -> Unit
                else -> {
                    // Both app-initiated PIN cancel states send code 1027 once on entry. Updates
                    // that stay in a PIN cancel state do not send it again.
                    transport.command(
                        ReaderTouchV1Transport.Command.Send(
                            command = CommandBuilder(
                                sequence = sequence.nextValue(), command = 1027
                            ).build()
                        )
                    )
                }
            }

            is State.WaitingCardStatus -> when (old) {
                is State.WaitingCardStatus -> Unit
                else -> transport.command(
                    command = ReaderTouchV1Transport.Command.Send(
                        command = CommandBuilder(
                            sequence = sequence.nextValue(), command = 258
                        ).build()
                    )
                )
            }

            is State.ShowingRemoveCardMessage -> when (old) {
                is State.ShowingRemoveCardMessage -> Unit
                else -> {
                    // Sends the frame built from the RemoveCardCommand that the action carried,
                    // numbered now.
                    transport.command(
                        command = ReaderTouchV1Transport.Command.Send(
                            command = new.command.toCroneCommand(sequence.nextValue())
                        )
                    )
                }
            }

            is State.DisplayApprovedMessage -> when (old) {
                else -> transport.command(
                    command = ReaderTouchV1Transport.Command.Send(
                        command = CommandBuilder(sequence = sequence.nextValue(), command = 1281)
                            .data(buildDisplayTextPayload(new.message, font = 3))
                            .build()
                    )
                )
            }

            is State.ShowingPaymentCanceledMessage -> when (old) {
                else -> transport.command(ReaderTouchV1Transport.Command.Send(
                    command = CommandBuilder(sequence = sequence.nextValue(), command = 1281)
                        .data(buildDisplayTextPayload(new.message, font = 3))
                        .build()
                ))
            }

            is State.ShowingThankYouMessage -> when (old) {
                else -> transport.command(
                    command = ReaderTouchV1Transport.Command.Send(
                        command = CommandBuilder(sequence = sequence.nextValue(), command = 1281)
                            .data(buildDisplayTextPayload(new.message, font = 3))
                            .build()
                    )
                )
            }

            is State.TransactionAuthBatchDone -> {
                // When the batch ends, the responses parked as events during the batch are
                // re-posted in order as responses with no request. Each then goes through per-code
                // handling in TransactionAuthBatchDone. For example, a 1154 parked during the
                // batch moves the state to TransactionValidating, and a 1178 moves it to
                // OnlinePinEntrance.
                when (old) {
                    is State.TransactionAuthBatch -> old.events.map { Action.Response(null, it) }.forEach(::post)
                    is State.TransactionAuthBatchStandby -> old.events.map { Action.Response(null, it) }.forEach(::post)
                }
            }

            is State.TransactionCanceling -> when (old) {
                is State.TransactionCanceling -> Unit
                else -> {
                    // Sends 1027 once on entry. The 1027 reply moves to TransactionCanceled. A
                    // 1154 arriving first is stored as completeEvent.
                    transport.command(
                        command = ReaderTouchV1Transport.Command.Send(
                            command = CommandBuilder(sequence = sequence.nextValue(), command = 1027)
                                .build()
                        )
                    )
                }
            }

            is State.TransactionStoppingToSelectAccessibilityMode -> when (old) {
                is State.TransactionStoppingToSelectAccessibilityMode -> Unit
                else -> {
                    // Stops the running transaction with 1027. Either the 1027 reply or a 1154
                    // then moves the state to SelectingAccessibilityMode.
                    transport.command(
                        command = ReaderTouchV1Transport.Command.Send(
                            command = CommandBuilder(
                                sequence = sequence.nextValue(), command = 1027
                            ).build()
                        )
                    )
                }
            }

            is State.TransactionCanceled -> {
                // Only a TransactionCanceled reached from TransactionCanceling has anything to
                // replay.
                when (old) {
                    is State.TransactionCanceling -> {
                        // A 1154 that arrived while canceling was stored in completeEvent. It is
                        // re-posted here, and onTransactionCompleted turns TransactionCanceled
                        // into TransactionDeclined. Without a stored event the state waits in
                        // TransactionCanceled for a 1154 of its own.
                        old.completeEvent?.let {
                            post(Action.Response(null, it))
                        }
                    }
                }
            }

            is State.ConfigurationStarting -> transport.command(
                command = ReaderTouchV1Transport.Command.Send(
                    command = CommandBuilder(sequence = sequence.nextValue(), command = 1281)
                        .data(buildDisplayTextPayload(new.message, font = 3))
                        .build()
                )
            )

            is State.ConfigurationFailing -> transport.command(
                command = ReaderTouchV1Transport.Command.Send(
                    command = CommandBuilder(sequence = sequence.nextValue(), command = 1281)
                        .data(buildDisplayTextPayload(new.message, font = 3))
                        .build()
                )
            )

            is State.SignatureCollecting -> transport.command(
                command = ReaderTouchV1Transport.Command.Send(
                    command = CommandBuilder(sequence = sequence.nextValue(), command = 1281)
                        .data(buildDisplayTextPayload(new.message, font = 3))
                        .build()
                )
            )

            is State.ResetState -> when (old) {
                is State.ResetState -> Unit
                else -> {
                    // Sent when the transport is first ready. The 1027 reply moves ResetState to
                    // Unknown, where device info can be requested.
                    transport.command(
                        command = ReaderTouchV1Transport.Command.Send(
                            command = CommandBuilder(sequence = sequence.nextValue(), command = 1027).build()
                        )
                    )
                }
            }

            is State.FetchingBatteryStats -> {
                // Sends the GetInfo frame. Its 257 reply moves FetchingBatteryStats to
                // FetchingCardPresenceStats with the battery state stored. No old-state guard
                // applies, so each update into this state sends again.
                transport.command(
                    command = GetInfo.toCroneCommand(
                        sequence.nextValue()
                    ).let {
                        ReaderTouchV1Transport.Command.Send(command = it)
                    }
                )
            }

            is State.FetchingCardPresenceStats -> {
                // 0x0102 is 258, the code routed to onCardStatus. Its reply moves
                // FetchingCardPresenceStats to Configured.
                transport.command(
                    ReaderTouchV1Transport.Command.Send(
                        command = CommandBuilder(sequence = sequence.nextValue(), command = 0x0102).build()
                    )
                )
            }

            is State.SwitchingToReady -> when (old) {
                is State.SwitchingToReady -> Unit
                else -> transport.command(
                    command = ReaderTouchV1Transport.Command.Send(
                        command = CommandBuilder(sequence = sequence.nextValue(), command = 1281)
                            .data(buildDisplayTextPayload(new.message, font = 3))
                            .build()
                    )
                )
            }

            is State.SwitchingToWaitingForAmount -> when (old) {
                is State.SwitchingToWaitingForAmount -> Unit
                else -> transport.command(
                    command = ReaderTouchV1Transport.Command.Send(
                        command = CommandBuilder(sequence = sequence.nextValue(), command = 1281)
                            .data(buildDisplayTextPayload(new.message, font = 3))
                            .build()
                    )
                )
            }

            is State.TransactionFetchingCardState -> when (old) {
                is State.TransactionFetchingCardState -> Unit
                else -> {
                    // Sends the same 258 query. Its reply moves to TransactionInitializing, whose
                    // mutate branch sends the init frame numbered earlier.
                    transport.command(
                        command = ReaderTouchV1Transport.Command.Send(
                            command = CommandBuilder(
                                sequence = sequence.nextValue(), command = 0x0102
                            ).build()
                        )
                    )
                }
            }

            is State.SwitchingToUpdating -> when (old) {
                is State.SwitchingToUpdating -> Unit
                else -> transport.command(
                    command = ReaderTouchV1Transport.Command.Send(
                        command = CommandBuilder(sequence = sequence.nextValue(), command = 1281)
                            .data(buildDisplayTextPayload(new.message, font = 3))
                            .build()
                    )
                )
            }

            is State.UpdateReconnecting,
            is State.Connecting -> when (old) {
                is State.AttachedToTransport,
                is State.UpdateApplying -> transport.command(ReaderTouchV1Transport.Command.Connect)
                else -> throw AssertionError("The state transition is not allowed")
            }

            is State.UpdateBatching -> when (old) {
                is State.UpdateBatching -> Unit
                else -> transport.command(
                    command = ReaderTouchV1Transport.Command.Send(
                        command = new.command.toCroneCommand(sequence.nextValue()),
                        timeout = 10
                    )
                )
            }

            is State.UpdateRebooting -> when (old) {
                is State.UpdateRebooting -> Unit
                else -> transport.command(
                    command = ReaderTouchV1Transport.Command.Send(
                        command = new.command.toCroneCommand(sequence.nextValue())
                    )
                )
            }

            is State.TransactionCompletedDetachedFromReader -> when (old) {
                is State.TransactionCompletedDetachedFromReader -> Unit
                else -> post(Action.TransportDisconnected)
            }

            is State.TransactionFailedDetachedFromReader -> when (old) {
                is State.TransactionFailedDetachedFromReader -> Unit
                else -> post(Action.TransportDisconnected)
            }

            is ReaderState.Disconnecting -> transport.command(ReaderTouchV1Transport.Command.Disconnect)

            is ReaderState.Disconnected,
            is ReaderState.Invalid -> transport.state.removeObserver(transportObserver)
        }
    }



    // Routes every action to the reducer for its type
    internal fun reduce(state: ReaderState, action: Action): ReaderState = when (action) {
        is Action.Response -> reduce(state, action)
        is Action.Request -> reduce(state, action)
        is Action.Connect -> reduce(state, action)
        is Action.TransportReady -> reduce(state, action)
        is Action.CommandTimeout -> reduce(state, action)
        is Action.CommandNotSent -> reduce(state, action)
        is Action.TransportDisconnected -> reduce(state, action)
        is Action.InvalidTransport -> state.reduce(action)
        is Action.Disconnect -> reduce(state, action)
        is Action.ConfigurationStart -> reduce(state, action)
        is Action.ConfigurationBatch -> reduce(state, action)
        is Action.ConfigurationBatchResult -> reduce(state, action)
        is Action.FinishConfigurationCommand -> reduce(state, action)
        is Action.ConfigurationFailed -> state.reduce(action)
        is Action.ConfigurationDone -> state.reduce(action)
        is Action.SetNotConfiguredState -> state.reduce(action)
        is Action.UpdateDescriptorsBatch -> state.reduce(action)
        is Action.UpdateDescriptorsDone -> state.reduce(action)
        is Action.UpdateDescriptorsFailed -> state.reduce(action)
        is Action.StartTransaction -> state.reduce(action)
        is Action.TransactionApproved -> reduce(state, action)
        is Action.DescriptorFetcherBatch -> state.reduce(action)
        is Action.DescriptorFetcherFailed -> state.reduce(action)
        is Action.SetHasDescriptors -> state.reduce(action)
        is Action.RequestGratuity -> state.reduce(action)
        is Action.RequestInAppGratuity -> state.reduce(action)
        is Action.CancelGratuity -> state.reduce(action)
        is Action.FailGratuity -> state.reduce(action)
        is Action.SetGratuityValue -> state.reduce(action)
        is Action.ShowGratuityErrorMessage -> state.reduce(action)
        is Action.FailInstallment -> state.reduce(action)
        is Action.WaitForInstallment -> state.reduce(action)
        is Action.SelectInstallment -> state.reduce(action)
        is Action.SetFinalAmount -> state.reduce(action)
        is Action.InitTransaction -> state.reduce(action)
        is Action.SelectExtApp -> reduce(state, action)
        is Action.RequestAuth -> reduce(state, action)
        is Action.RequestValidation -> reduce(state, action)
        is Action.InitTransactionFailed -> reduce(state, action)
        is Action.TransactionAuthorizerFailed -> reduce(state, action)
        is Action.TransactionAuthorizerBatch -> reduce(state, action)
        is Action.TransactionAuthorizerBatchDone -> reduce(state, action)
        is Action.TransactionAuthorizerRunCommand -> reduce(state, action)
        is Action.GetCardStatus -> reduce(state, action)
        is Action.ShowRemoveCardMessage -> reduce(state, action)
        is Action.SetTransactionValidated -> reduce(state, action)
        is Action.TransactionValidationRestart -> reduce(state, action)
        is Action.SetValidationFailed -> reduce(state, action)
        is Action.TransactionRequireSignature -> reduce(state, action)
        is Action.TransactionSignatureCollected -> reduce(state, action)
        is Action.TransactionSignatureFailed -> reduce(state, action)
        is Action.RemoveCard -> reduce(state, action)
        is Action.ShowApprovedMessage -> reduce(state, action)
        is Action.SetApprovedMessageShown -> reduce(state, action)
        is Action.ShowPaymentCanceledMessage -> reduce(state, action)
        is Action.ShowThankYouMessage -> reduce(state, action)
        is Action.CompleteTransaction -> reduce(state, action)
        is Action.CancelTransaction -> reduce(state, action)
        is Action.RequestAccessibilityMode -> reduce(state, action)
        is Action.ConfigureAccessibilityMode -> reduce(state, action)
        is Action.CancelAccessibilityModeConfiguration -> reduce(state, action)
        is Action.SetReady -> reduce(state, action)
        is Action.SetWaitingForAmount -> reduce(state, action)
        is Action.StopTransaction -> reduce(state, action)
        is Action.SetUpdating -> reduce(state, action)
        is Action.UpdateSetInProgress -> reduce(state, action)
        is Action.UpdateRunCommand -> reduce(state, action)
        is Action.UpdateSetFailed -> reduce(state, action)
        is Action.UpdateSetBatch -> reduce(state, action)
        is Action.UpdateSetRebooting -> reduce(state, action)
        is Action.UpdateRestart -> reduce(state, action)
        is Action.UpdateReconnect -> reduce(state, action)
        is Action.UpdateRebootTimeout -> reduce(state, action)
        is Action.UpdateTransaction -> reduce(state, action)
    }

    // While on standby, every online auth response is kept as an event
    private fun onOnlineAuthResponse(
        standby: DatecsReader.State.TransactionAuthBatchStandby,
        command: CroneCommand?,
        response: CroneCommand,
    ): ReaderState = DatecsReader.State.TransactionAuthBatchStandby(
        standby.info,
        standby.stats,
        standby.configuration,
        standby.transaction,
        standby.transactionConfig,
        standby.commands,
        standby.results,
        standby.events + response,
    )

    // A response to the awaited command completes it; any other response is kept as an event
    private fun onOnlineAuthResponse(
        waiting: DatecsReader.State.TransactionAuthBatchWaiting,
        command: CroneCommand?,
        response: CroneCommand,
    ): ReaderState {
        // Example: with a command numbered 7 pending, a response numbered 7 adds its raw data to
        // results and returns to TransactionAuthBatch. A response numbered 8, or any response when
        // no request is known, is parked in events and the wait continues.
        if (command != null && command.sequence == response.sequence) {
            return DatecsReader.State.TransactionAuthBatch(
                waiting.info,
                waiting.stats,
                waiting.configuration,
                waiting.transaction,
                waiting.transactionConfig,
                waiting.commands,
                waiting.results + response.rawData(),
                waiting.events,
            )
        }
        // The pending command is kept, so its matching reply can still complete it later.
        return DatecsReader.State.TransactionAuthBatchWaiting(
            waiting.info,
            waiting.stats,
            waiting.configuration,
            waiting.transaction,
            waiting.transactionConfig,
            waiting.commands,
            waiting.results,
            waiting.events + response,
            waiting.command,
        )
    }

    /**
     * Connection sequence: Connect moves to AttachedToTransport, and the observer is added. A
     * transport Disconnected report then moves to Connecting, which issues transport Connect.
     * TransportReady moves to ResetState, which sends 1027. The 1027 reply gives Unknown, where a
     * GetInfo request is sent and its 257 reply gives NotConfigured.
     */
    private fun reduce(state: ReaderState, connect: Action.Connect): ReaderState = when (state) {
        is ReaderState.Initial,
        is ReaderState.Disconnected -> DatecsReader.State.AttachedToTransport

        else -> state
    }

    /**
     * Reconnecting after an update goes to Unknown and skips ResetState, so GetInfo is accepted
     * again and the reader info is rebuilt from the 257 reply.
     */
    private fun reduce(state: ReaderState, ready: Action.TransportReady): ReaderState = when (state) {
        is DatecsReader.State.UpdateReconnecting -> DatecsReader.State.Unknown
        is DatecsReader.State.Connecting -> DatecsReader.State.ResetState
        else -> state
    }

    /**
     * In a Rebooting update state the drop leads to UpdateApplying, from which UpdateReconnect
     * triggers transport Connect. TransactionApproved becomes
     * TransactionCompletedDetachedFromReader, whose mutate branch posts TransportDisconnected
     * again, and that second one reaches Disconnected through the else branch.
     */
    private fun reduce(state: ReaderState, disconnected: Action.TransportDisconnected): ReaderState = when (state) {
        is UpdateReaderStates.Rebooting -> DatecsReader.State.UpdateApplying(
            state.info,
            state.stats,
            state.configuration,
        )

        is DatecsReader.State.AttachedToTransport -> DatecsReader.State.Connecting
        is DatecsReader.State.TransactionValidating -> DatecsReader.State.TransactionValidating(state.info, state.stats, state.configuration, state.transaction, state.transactionConfig, state.response, true)
        is DatecsReader.State.TransactionValidated -> DatecsReader.State.TransactionValidated(state.info, state.stats, state.configuration, state.transaction, state.transactionConfig, state.payload, true)
        is DatecsReader.State.SignatureCollected -> DatecsReader.State.SignatureCollected(state.info, state.stats, state.configuration, state.transaction, state.transactionConfig, state.merchantInfo, state.payload, state.signature, true)
        is DatecsReader.State.TransactionApproved -> DatecsReader.State.TransactionCompletedDetachedFromReader(state.info, state.stats, state.configuration, state.transaction, state.transactionConfig, state.payload)

        else -> DatecsReader.State.Disconnected
    }

    /**
     * Repeating Disconnect while already disconnecting returns the same state, so mutate sees no
     * new Disconnecting entry from this reducer.
     */
    private fun reduce(state: ReaderState, disconnect: Action.Disconnect): ReaderState = when (state) {
        is ReaderState.Disconnected,
        is ReaderState.Disconnecting -> state

        else -> DatecsReader.State.Disconnecting
    }

    /**
     * Each command is sent only in the one state that accepts it, and the state is returned
     * unchanged either way. A command arriving in the wrong state is logged and dropped, not
     * queued.
     */
    private fun reduce(state: ReaderState, request: Action.Request): ReaderState {
        when (val command = request.command) {
            is ManagerReaderCommand.GetInfo -> {
                // Device info is requested only after the reset, in Unknown. In
                // FetchingBatteryStats, mutate sends GetInfo itself.
                if (state !is ReaderState.Unknown) {
                    logger.d("Command: $command was dropped. Condition is not met.")
                    return state
                }
                doSend(command)
                return state
            }

            is ReaderConfigurator.Command.BatchCommand -> {
                if (state !is DatecsReader.State.ConfigurationBatch) {
                    logger.d("Command: $command was dropped. Condition is not met.")
                    return state
                }
                doSend(command)
                return state
            }

            is DatecsUpdateDescriptorsFetcher.Command.RunCommand -> {
                if (state !is DatecsReader.State.FetchUpdateDescriptorsBatch) {
                    logger.d("Command: $command was dropped. Condition is not met.")
                    return state
                }
                doSend(command)
                return state
            }

            is DatecsDescriptorsFetcherCommands.RunCommand -> {
                if (state !is DatecsReader.State.FetchDescriptorsBatch) {
                    logger.d("Command: $command was dropped. Condition is not met.")
                    return state
                }
                // This branch falls through to the final return instead of returning, with the
                // same result.
                doSend(command)
            }
        }
        // Commands of any other type are dropped without a log line.
        return state
    }

    /**
     * A timeout during a reboot leaves the state alone; UpdateRebootTimeout decides when to give
     * up.
     */
    private fun reduce(state: ReaderState, timeout: Action.CommandTimeout): ReaderState = when (state) {
        is ReaderState.Disconnected,
        is UpdateReaderStates.Rebooting -> state

        else -> DatecsReader.State.Disconnecting
    }

    /**
     * Reduced exactly as a timeout.
     */
    private fun reduce(state: ReaderState, notSent: Action.CommandNotSent): ReaderState = when (state) {
        is ReaderState.Disconnected,
        is UpdateReaderStates.Rebooting -> state

        else -> DatecsReader.State.Disconnecting
    }

    /**
     * Ignored unless the reader is NotConfigured, so a second start during configuration changes
     * nothing.
     */
    private fun reduce(state: ReaderState, start: Action.ConfigurationStart): ReaderState = when (state) {
        is DatecsReader.State.NotConfigured -> DatecsReader.State.ConfigurationStarting(state.info, start.message, start.context)

        else -> state
    }

    /**
     * Both a fresh start and a finished previous batch open a new batch, so the configurator can
     * run several batches in turn, each starting with empty results.
     */
    private fun reduce(state: ReaderState, batch: Action.ConfigurationBatch): ReaderState = when (state) {
        is DatecsReader.State.ConfigurationStarted -> DatecsReader.State.ConfigurationBatch(state.info, state.configurationContext, batch.commands, emptyList(), batch.context)

        is DatecsReader.State.ConfigurationResult -> DatecsReader.State.ConfigurationBatch(state.info, state.configurationContext, batch.commands, emptyList(), batch.context)

        else -> state
    }

    /**
     * Outside a batch it throws while connected. Start, Batch, Finish, Failed and Done are instead
     * ignored in unexpected states.
     */
    private fun reduce(state: ReaderState, result: Action.ConfigurationBatchResult): ReaderState = when (state) {
        is DatecsReader.State.ConfigurationBatch -> DatecsReader.State.ConfigurationResult(state.info, state.configurationContext, result.result, result.context)

        else -> state.throwIfConnected(result)
    }

    /**
     * Accepted only after a batch result. Other states ignore it.
     */
    private fun reduce(state: ReaderState, command: Action.FinishConfigurationCommand): ReaderState = when (state) {
        is DatecsReader.State.ConfigurationResult -> DatecsReader.State.ConfigurationCommunicationFinished(state.info, command.namedCommands, command.softwareUpdate, command.pinByPassSupport)

        else -> state
    }



    /**
     * Handles 1190. A non-zero status drops the link. After WrongPinEntered the state returns to
     * PinEntrance, and any other state is unchanged.
     */
    private fun onPinEntryScreenShown(state: ReaderState, command: CroneCommand): ReaderState {
        if (command.status != 0) return DatecsReader.State.Disconnecting
        if (state is DatecsReader.State.WrongPinEntered) {
            // Entered digits are reset once the pin screen is shown again after a wrong pin
            return DatecsReader.State.PinEntrance(state.info, state.stats, state.configuration, state.transaction, 0, state.descriptors, state.context)
        }
        return state
    }

    /**
     * Handles 1156. A zero-status reply carries the app list parsed by toExtAppsList, and any
     * other status drops the link.
     */
    private fun onSelectPaymentApp(state: ReaderState, command: CroneCommand): ReaderState {
        if (command.isValid && command.status == 0) {
            // A successful app list is accepted only in TransactionInitialized and throws in any
            // other state.
            if (state !is DatecsReader.State.TransactionInitialized) throw UnexpectedResponseForState(state, command)
            return DatecsReader.State.SelectPaymentApp(state.info, state.stats, state.configuration, state.transaction, command.toExtAppsList(), state.descriptors, state.context)
        }
        return DatecsReader.State.Disconnecting
    }

    /**
     * Handles 1027, the reply to the cancel frames sent from ResetState, the two app-side PIN
     * cancel states, TransactionCanceling and the accessibility stop. An app-side PIN cancel
     * returns to the PIN entry state it came from with its digits. SelectingAccessibilityMode
     * absorbs a late reply, and any other state throws.
     */
    private fun onTransactionCanceled(state: ReaderState, command: CroneCommand): ReaderState = when (state) {
        is DatecsReader.State.ResetState -> DatecsReader.State.Unknown
        is DatecsReader.State.PinEntranceCanceledByApp -> DatecsReader.State.PinEntrance(state.info, state.stats, state.configuration, state.transaction, state.digits, state.descriptors, state.context)
        is DatecsReader.State.OnlinePinEntranceCanceledByApp -> DatecsReader.State.OnlinePinEntrance(state.info, state.stats, state.configuration, state.transaction, state.digits, state.transactionConfig)
        is DatecsReader.State.TransactionCanceling -> DatecsReader.State.TransactionCanceled(state.info, state.stats, state.configuration, state.transaction, state.reason, state.showFailureMessage)
        is DatecsReader.State.TransactionStoppingToSelectAccessibilityMode -> DatecsReader.State.SelectingAccessibilityMode(state.info, state.stats, state.configuration, state.transaction, state.mode, state.configs)
        is DatecsReader.State.SelectingAccessibilityMode -> state
        else -> throw UnexpectedResponseForState(state, command)
    }

    /**
     * Handles 1154. From TransactionInitialized through PaymentAppSelected, and in both offline
     * PIN states, the transaction is marked canceled and becomes TransactionCanceledByReader with
     * the reply as raw data. The first five pass Chip to toPaymentMethod and the PIN states pass
     * nothing. After online PIN or an auth batch the reply starts validation. During
     * TransactionCanceling it is stored, and in TransactionCanceled it declines.
     */
    private fun onTransactionCompleted(state: ReaderState, command: CroneCommand): ReaderState = when (state) {
        is DatecsReader.State.ResetState -> state
        is DatecsReader.State.TransactionInitialized -> DatecsReader.State.TransactionCanceledByReader(state.info, state.stats, state.configuration, state.transaction.markCanceled(), state.descriptors, command.toPaymentMethod(PaymentMethod.Chip), listOf(command.rawData()), state.context)
        is DatecsReader.State.TransactionMessageFromReader -> DatecsReader.State.TransactionCanceledByReader(state.info, state.stats, state.configuration, state.transaction.markCanceled(), state.descriptors, command.toPaymentMethod(PaymentMethod.Chip), listOf(command.rawData()), state.context)
        is DatecsReader.State.SelectPaymentApp -> DatecsReader.State.TransactionCanceledByReader(state.info, state.stats, state.configuration, state.transaction.markCanceled(), state.descriptors, command.toPaymentMethod(PaymentMethod.Chip), listOf(command.rawData()), state.context)
        is DatecsReader.State.SelectingPaymentApp -> DatecsReader.State.TransactionCanceledByReader(state.info, state.stats, state.configuration, state.transaction.markCanceled(), state.descriptors, command.toPaymentMethod(PaymentMethod.Chip), listOf(command.rawData()), state.context)
        is DatecsReader.State.PaymentAppSelected -> DatecsReader.State.TransactionCanceledByReader(state.info, state.stats, state.configuration, state.transaction.markCanceled(), state.descriptors, command.toPaymentMethod(PaymentMethod.Chip), listOf(command.rawData()), state.context)
        is DatecsReader.State.PinEntrance -> DatecsReader.State.TransactionCanceledByReader(state.info, state.stats, state.configuration, state.transaction.markCanceled(), state.descriptors, command.toPaymentMethod(), listOf(command.rawData()), state.context)
        is DatecsReader.State.PinEntranceCanceledByReader -> DatecsReader.State.TransactionCanceledByReader(state.info, state.stats, state.configuration, state.transaction.markCanceled(), state.descriptors, command.toPaymentMethod(), listOf(command.rawData()), state.context)
        is DatecsReader.State.OnlinePinEntrance -> DatecsReader.State.TransactionValidating(state.info, state.stats, state.configuration, state.transaction, state.transactionConfig, listOf(command.rawData()), false)
        is DatecsReader.State.OnlinePinEntranceCanceledByReader -> DatecsReader.State.TransactionValidating(state.info, state.stats, state.configuration, state.transaction.markCanceled(), state.transactionConfig, listOf(command.rawData()), false)
        is DatecsReader.State.TransactionAuthBatchDone -> DatecsReader.State.TransactionValidating(state.info, state.stats, state.configuration, state.transaction, state.transactionConfig, listOf(command.rawData()), false)
        is DatecsReader.State.TransactionCanceling -> DatecsReader.State.TransactionCanceling(state.info, state.stats, state.configuration, state.transaction, state.reason, state.showFailureMessage, command)
        is DatecsReader.State.TransactionCanceled -> DatecsReader.State.TransactionDeclined(state.info, state.stats, state.configuration, state.transaction, null, state.reason, state.showFailureMessage)
        is DatecsReader.State.TransactionStoppingToSelectAccessibilityMode -> DatecsReader.State.SelectingAccessibilityMode(state.info, state.stats, state.configuration, state.transaction, state.mode, state.configs)
        is DatecsReader.State.SelectingAccessibilityMode -> state
        is DatecsReader.State.TransactionValidating, is DatecsReader.State.TransactionValidated -> state
        is DatecsReader.State.TransactionAuthRequired -> {
            // A successful completion is not expected while online authorization is pending
            if (command.status == 0) throw UnexpectedResponseForState(state, command)
            // A non-zero status cancels the pending auth. The stored reply becomes the validation
            // data when TransactionAuthorizerBatch arrives.
            DatecsReader.State.TransactionAuthCanceled(state.info, state.stats, state.configuration, state.transaction.markCanceled(), state.transactionConfig, command)
        }
        else -> throw UnexpectedResponseForState(state, command)
    }

    /**
     * Handles 33185 only in TransactionInitialized with status 0, showing UseAnotherCard. A repeat
     * while a reader message is already shown changes nothing.
     */
    private fun onTryOtherCard(state: ReaderState, command: CroneCommand): ReaderState {
        if (command.status != 0 || state !is DatecsReader.State.TransactionInitialized) return state
        return DatecsReader.State.TransactionMessageFromReader(state.info, state.stats, state.configuration, state.transaction, TransactionPaymentMessagesManager.MessageType.UseAnotherCard, state.descriptors, state.context)
    }

    /**
     * Handles 33186. With status 0, TransactionInitialized or any reader message switches to
     * InsertCard, replacing an earlier message.
     */
    private fun onTryOtherInterface(state: ReaderState, command: CroneCommand): ReaderState {
        if (command.status == 0) {
            if (state is DatecsReader.State.TransactionInitialized) {
                return DatecsReader.State.TransactionMessageFromReader(state.info, state.stats, state.configuration, state.transaction, TransactionPaymentMessagesManager.MessageType.InsertCard, state.descriptors, state.context)
            }
            if (state is DatecsReader.State.TransactionMessageFromReader) {
                return DatecsReader.State.TransactionMessageFromReader(state.info, state.stats, state.configuration, state.transaction, TransactionPaymentMessagesManager.MessageType.InsertCard, state.descriptors, state.context)
            }
        }
        return state
    }

    /**
     * Example: an InProgress status with two results plus the matching reply gives three results.
     * The state returns to TransactionStarted if a transaction was attached during batching, and
     * otherwise to UpdateBatch for the next command.
     */
    private fun onUpdateBatchResponse(batching: DatecsReader.State.UpdateBatching, command: CroneCommand?, command1: CroneCommand): ReaderState {
        // Only the response matching the pending request advances the update batch
        if (command != null && command.sequence == command1.sequence) {
            val updateStatus: ReaderUpdateStatus = batching.stats.updateStatus
            // The batch is only valid while the update status is InProgress, so any other status
            // throws.
            if (updateStatus !is Status.InProgress) {
                throw AssertionError("Not expected update state [$updateStatus] for current state [$batching]")
            }
            val progress = Status.InProgress(updateStatus.results + command1.rawData(), updateStatus.commands, updateStatus.context)
            val stats: CardReaderStats = batching.stats.copy(updateStatus = progress)
            val transaction = batching.transaction
            if (transaction != null) {
                return DatecsReader.State.TransactionStarted(batching.info, stats, batching.configuration, transaction)
            }
            return DatecsReader.State.UpdateBatch(batching.info, stats, batching.configuration)
        }
        // Unmatched replies are dropped here, whereas the auth batch keeps them as events.
        return batching
    }

    /**
     * Queues the action on eventLoop. mutate uses this so a follow-up action is reduced in a later
     * update, not called from inside the update that triggered mutate.
     */
    private fun post(action: Action) {
        eventLoop.post {
            this.action(action)
        }
    }

    private fun reduce(state: ReaderState, action: Action.Response): ReaderState {
        // Batch states consume responses themselves before per-command handling
        if (state is DatecsReader.State.ConfigurationBatch) return onConfigurationResponse(state, action.request, action.response)
        if (state is DatecsReader.State.FetchUpdateDescriptorsBatch) return onFetchUpdateDescriptorsResponse(state, action.request, action.response)
        if (state is DatecsDescriptorsFetcherStates) return onFetchDescriptorsResponse(state, action.request, action.response)
        // The three auth batch states keep every response, as a result or a parked event, until
        // the batch is done.
        if (state is DatecsReader.State.TransactionAuthBatch) return onOnlineAuthResponse(state, action.request, action.response)
        if (state is DatecsReader.State.TransactionAuthBatchStandby) return onOnlineAuthResponse(state, action.request, action.response)
        if (state is DatecsReader.State.TransactionAuthBatchWaiting) return onOnlineAuthResponse(state, action.request, action.response)
        if (state is DatecsReader.State.UpdateBatching) return onUpdateBatchResponse(state, action.request, action.response)

        // Every frame that reaches per-code handling must pass isValid. An invalid one drops the
        // link.
        if (!action.response.isValid) {
            logger.d("Not valid command received: ${action.response}")
            return DatecsReader.State.Disconnecting
        }

        // Codes 33171, 33173 and 33174 only record how a card was presented and never move the
        // transaction on.
        return when (action.response.command) {
            257 -> onDeviceInfo(state, action.response)
            258 -> onCardStatus(state, action.response)
            1281 -> onDisplayText(state, action.response)
            1025 -> onInitTransaction(state, action.response)
            33171 -> onCardPresented(state, CardPresenceState.CardInserted)
            33173 -> onCardPresented(state, CardPresenceState.CardSwiped)
            33174 -> onCardPresented(state, CardPresenceState.CtlsCardRead)
            33172 -> onCardRemoved(state, action.response)
            33182 -> onDeviceCvmRequired(state, action.response)
            33185 -> onTryOtherCard(state, action.response)
            33186 -> onTryOtherInterface(state, action.response)
            1156 -> onSelectPaymentApp(state, action.response)
            1031 -> onPaymentAppSelected(state, action.response)
            1178 -> onPinEntranceStarted(state, action.response)
            1180 -> onPinEntranceCanceled(state, action.response)
            1183 -> onPinDigitEntered(state, action.response)
            1155 -> onOnlinePinCompleted(state, action.response)
            1190 -> onPinEntryScreenShown(state, action.response)
            1153 -> onOnlineAuthRequired(state, action.response)
            1029 -> onCaptureGratuity(state, action.response)
            1154 -> onTransactionCompleted(state, action.response)
            1027 -> onTransactionCanceled(state, action.response)
            // 33431 and 33432 set charging on and off, but only while Ready or WaitingForAmount.
            33431 -> onChargeStateChanged(state, true)
            33432 -> onChargeStateChanged(state, false)
            else -> {
                // Unknown codes are logged and leave the state unchanged.
                logger.d("Unknown command: ${action.response}")
                return state
            }
        }
    }

    /**
     * Fallback for unexpected actions: a connected reader throws, while one that is disconnected,
     * disconnecting, attached or connecting keeps its state.
     */
    private fun ReaderState.throwIfConnected(action: Action): ReaderState {
        if (isConnected(this)) throw UnexpectedActionForState(this, action)
        return this
    }



    /**
     * Handles 1281, the reply to each text frame sent from mutate. Each Showing or Switching state
     * moves to its shown or target state, and a non-zero status drops the link. Other states
     * ignore the reply.
     */
    private fun onDisplayText(
        state: ReaderState,
        command: CroneCommand
    ): ReaderState =
        if (command.status != 0) {
            State.Disconnecting
        } else {
            when (state) {
                is State.ConfigurationStarting ->
                    State.ConfigurationStarted(
                        state.info,
                        state.configurationContext
                    )
                is State.ConfigurationFailing ->
                    State.ConfigurationFailed(
                        state.info,
                        state.error
                    )
                is State.SwitchingToReady ->
                    State.Ready(
                        state.info,
                        state.stats,
                        state.configuration
                    )
                is State.SwitchingToWaitingForAmount ->
                    State.WaitingForAmount(
                        state.info,
                        state.stats,
                        state.configuration
                    )
                is State.ShowingPaymentCanceledMessage ->
                    State.PaymentCanceledMessageShown(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        state.reason
                    )
                is State.DisplayApprovedMessage ->
                    State.ShowingApprovedMessage(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        state.transactionConfig,
                        state.payload
                    )
                is State.ShowingThankYouMessage ->
                    State.ThankYouMessageShown(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        state.transactionConfig,
                        state.payload
                    )
                is State.SwitchingToUpdating ->
                    State.UpdateStarted(
                        state.info,
                        state.stats,
                        state.configuration
                    )
                is State.ShowingGratuityErrorMessage ->
                    if (state.failure != null) {
                        // A cancel that arrived while the error text was showing is stored as
                        // failure. It is applied once the text is confirmed, declining the
                        // transaction.
                        State.TransactionDeclined(
                            state.info,
                            state.stats,
                            state.configuration,
                            state.transaction,
                            null,
                            state.failure
                        )
                    } else {
                        // Without a stored failure, the prompt can be retried: RequestGratuity
                        // accepts GratuityErrorMessageShown.
                        State.GratuityErrorMessageShown(
                            state.info,
                            state.stats,
                            state.configuration,
                            state.transaction,
                            state.requestType,
                            state.error
                        )
                    }
                is State.ShowingWaitingForInstallmentMessage ->
                    if (state.failure == null) {
                        // failure is set only when CancelTransaction arrives while this message is
                        // showing. Without it the options are offered.
                        State.WaitingForInstallment(
                            state.info,
                            state.stats,
                            state.configuration,
                            state.transaction,
                            state.options
                        )
                    } else {
                        State.TransactionDeclined(
                            state.info,
                            state.stats,
                            state.configuration,
                            state.transaction,
                            null,
                            state.failure
                        )
                    }
                is State.ShowingRemoveCardMessage ->
                    DatecsReader.State.RemoveCardMessageShown(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        state.transactionConfig,
                        state.payload
                    )
                else -> state
            }
        }

    /**
     * While fetching, each matched reply is appended to results. After a cancel, the next matched
     * reply declines the transaction, so the decline waits for the pending command's reply.
     * Unmatched replies are ignored.
     */
    private fun onFetchDescriptorsResponse(
        state: DatecsDescriptorsFetcherStates,
        request: CroneCommand?,
        command: CroneCommand
    ): ReaderState =
        if (request != null && request.sequence == command.sequence) {
            when (state) {
                is State.FetchDescriptorsBatch ->
                    State.FetchDescriptorsBatch(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        state.commands,
                        state.results.plus(command.rawData())
                    )
                is State.FetchDescriptorsCanceled ->
                    State.TransactionDeclined(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        null,
                        state.reason
                    )
                else -> state
            }
        } else {
            state
        }

    /**
     * Appends each matched reply. The fetcher ends the batch with UpdateDescriptorsDone or
     * UpdateDescriptorsFailed.
     */
    private fun onFetchUpdateDescriptorsResponse(
        state: State.FetchUpdateDescriptorsBatch,
        request: CroneCommand?,
        command: CroneCommand
    ): ReaderState =
        if (request != null && request.sequence == command.sequence) {
            State.FetchUpdateDescriptorsBatch(
                state.info,
                state.configuration,
                state.commands,
                state.results.plus(command.rawData()),
                state.context
            )
        } else {
            state
        }

    /**
     * Handles 1025, the reply to the init frame. A cancel that arrived while the card status or
     * the init frame was pending is kept as scheduledFailure. When init succeeds, the state moves
     * straight to TransactionCanceling without a failure message, and 1027 is sent. Any state
     * other than TransactionInitializing throws.
     */
    private fun onInitTransaction(
        state: ReaderState,
        command: CroneCommand
    ): ReaderState =
        when (state) {
            is State.TransactionInitializing ->
                if (command.status != 0) {
                    // A non-zero status fails init. InitTransactionFailed then declines from here.
                    State.TransactionInitializationFailed(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction
                    )
                } else if (state.scheduledFailure != null) {
                    State.TransactionCanceling(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        state.scheduledFailure,
                        false
                    )
                } else {
                    State.TransactionInitialized(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        state.descriptors,
                        state.context
                    )
                }
            else -> throw UnexpectedResponseForState(state, command)
        }

    /**
     * Handles 1153. Any card-flow state from TransactionInitialized through PIN entry moves to
     * TransactionConfirmedByReader, recording the CVM from toCvm, the payment method and the reply
     * as raw data. RequestAuth follows from there. TransactionCanceling keeps its state, other
     * states throw, and a non-zero status drops the link.
     */
    private fun onOnlineAuthRequired(
        state: ReaderState,
        command: CroneCommand
    ): ReaderState =
        if (command.status != 0) {
            State.Disconnecting
        } else {
            when (state) {
                is State.TransactionInitialized ->
                    State.TransactionConfirmedByReader(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction.mutate(command.toCvm()),
                        state.descriptors,
                        command.toPaymentMethod(),
                        listOf(command.rawData()),
                        state.context
                    )
                is State.TransactionMessageFromReader ->
                    State.TransactionConfirmedByReader(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction.mutate(command.toCvm()),
                        state.descriptors,
                        command.toPaymentMethod(),
                        listOf(command.rawData()),
                        state.context
                    )
                is State.PinEntrance ->
                    State.TransactionConfirmedByReader(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction.mutate(command.toCvm()),
                        state.descriptors,
                        command.toPaymentMethod(),
                        listOf(command.rawData()),
                        state.context
                    )
                is State.PinEntranceCanceledByReader ->
                    State.TransactionConfirmedByReader(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction.mutate(command.toCvm()),
                        state.descriptors,
                        command.toPaymentMethod(),
                        listOf(command.rawData()),
                        state.context
                    )
                is State.PaymentAppSelected ->
                    State.TransactionConfirmedByReader(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction.mutate(command.toCvm()),
                        state.descriptors,
                        command.toPaymentMethod(),
                        listOf(command.rawData()),
                        state.context
                    )
                is State.TransactionCanceling ->
                    state.apply { transaction.mutate(command.toCvm()) }
                else -> throw UnexpectedResponseForState(state, command)
            }
        }

    /**
     * Between commands every reply, matched or not, is parked as an event and the state becomes
     * Standby. The events are re-posted when the batch ends.
     */
    private fun onOnlineAuthResponse(
        state: State.TransactionAuthBatch,
        request: CroneCommand?,
        command: CroneCommand
    ): ReaderState =
        State.TransactionAuthBatchStandby(
            state.info,
            state.stats,
            state.configuration,
            state.transaction,
            state.transactionConfig,
            state.commands,
            state.results,
            state.events.plus(command)
        )

    /**
     * Handles 1155. Online PIN entry ends in TransactionAuthRequired with the reply as raw data.
     * After a reader-side cancel, the extra flag true is also passed. Validation states ignore a
     * late reply, and others throw.
     */
    private fun onOnlinePinCompleted(
        state: ReaderState,
        command: CroneCommand
    ): ReaderState =
        when (state) {
            is State.OnlinePinEntrance ->
                State.TransactionAuthRequired(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                    listOf(command.rawData())
                )
            is State.OnlinePinEntranceCanceledByReader ->
                State.TransactionAuthRequired(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                    listOf(command.rawData()),
                    true
                )
            is State.TransactionValidating,
            is State.TransactionValidated -> state
            else -> throw UnexpectedResponseForState(state, command)
        }

    /**
     * Handles 1031, expected only in SelectingPaymentApp after the app choice was sent. Other
     * states throw, and a bad status drops the link.
     */
    private fun onPaymentAppSelected(
        state: ReaderState,
        command: CroneCommand
    ): ReaderState =
        if (command.isValid && command.status == 0) {
            when (state) {
                is State.SelectingPaymentApp ->
                    State.PaymentAppSelected(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        state.descriptors,
                        state.context
                    )
                else -> throw UnexpectedResponseForState(state, command)
            }
        } else {
            State.Disconnecting
        }

    /**
     * Handles 1183. The one-byte payload replaces the digits value rather than adding to it, so a
     * payload of 4 stores 4. A payload of any other length, or a non-zero status, drops the link.
     * The app-cancel states keep updating digits too.
     */
    private fun onPinDigitEntered(
        state: ReaderState,
        command: CroneCommand
    ): ReaderState =
        if (command.status != 0 || command.size != 1) {
            State.Disconnecting
        } else {
            val code = command[0].toInt()
            when (state) {
                is State.PinEntrance ->
                    State.PinEntrance(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        code,
                        state.descriptors,
                        state.context
                    )
                is State.OnlinePinEntrance ->
                    State.OnlinePinEntrance(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        code,
                        state.transactionConfig
                    )
                is State.PinEntranceCanceledByApp ->
                    State.PinEntranceCanceledByApp(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        code,
                        state.descriptors,
                        state.context
                    )
                is State.OnlinePinEntranceCanceledByApp ->
                    State.OnlinePinEntranceCanceledByApp(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        code,
                        state.transactionConfig
                    )
                else -> throw UnexpectedResponseForState(state, command)
            }
        }

    /**
     * Handles 1180. PIN entry becomes canceled by the reader, keeping digits, and other states
     * ignore it.
     */
    private fun onPinEntranceCanceled(
        state: ReaderState,
        command: CroneCommand
    ): ReaderState =
        if (command.status != 0) {
            State.Disconnecting
        } else {
            when (state) {
                is State.PinEntrance ->
                    State.PinEntranceCanceledByReader(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        state.digits,
                        state.descriptors,
                        state.context
                    )
                is State.OnlinePinEntrance ->
                    State.OnlinePinEntranceCanceledByReader(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        state.digits,
                        state.transactionConfig
                    )
                else -> state
            }
        }

    /**
     * Handles 1178. From the card-flow states it opens PIN entry with zero digits, and after an
     * auth batch it opens online PIN entry. A non-zero status drops the link, and unexpected
     * states throw.
     */
    private fun onPinEntranceStarted(
        state: ReaderState,
        command: CroneCommand
    ): ReaderState =
        if (command.status != 0) {
            State.Disconnecting
        } else {
            when (state) {
                is State.TransactionInitialized ->
                    State.PinEntrance(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        0,
                        state.descriptors,
                        state.context
                    )
                is State.TransactionMessageFromReader ->
                    State.PinEntrance(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        0,
                        state.descriptors,
                        state.context
                    )
                is State.PaymentAppSelected ->
                    State.PinEntrance(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        0,
                        state.descriptors,
                        state.context
                    )
                is State.TransactionAuthBatchDone ->
                    State.OnlinePinEntrance(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        0,
                        state.transactionConfig
                    )
                // A repeated PIN request while entering the PIN reports how the last attempt went
                is State.PinEntrance ->
                    when (command.toPinAttemptInfo()) {
                        // Retry and LastAttempt differ only in the flag passed to WrongPinEntered.
                        // A later 1190 returns to PinEntrance with zero digits.
                        PinAttemptInfo.Retry ->
                            State.WrongPinEntered(
                                state.info,
                                state.stats,
                                state.configuration,
                                state.transaction,
                                false,
                                state.descriptors,
                                state.context
                            )
                        PinAttemptInfo.LastAttempt ->
                            State.WrongPinEntered(
                                state.info,
                                state.stats,
                                state.configuration,
                                state.transaction,
                                true,
                                state.descriptors,
                                state.context
                            )
                        else ->
                            State.PinEntrance(
                                state.info,
                                state.stats,
                                state.configuration,
                                state.transaction,
                                0,
                                state.descriptors,
                                state.context
                            )
                    }
                else -> throw UnexpectedResponseForState(state, command)
            }
        }

    /**
     * Handles 1029. Example: status 9 gives GratuityProvided with gratuity 0 and status Timeout,
     * while status 0 reads the amount through toGratuityAmount. In CancelingGratuity the reply
     * declines with the stored reason instead, and other states ignore it.
     */
    private fun onCaptureGratuity(state: ReaderState, croneCommand: CroneCommand): ReaderState =
        when (state) {
            is State.WaitingForGratuity -> State.GratuityProvided(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                state.requestType,
                state.maxPercentage,
                state.allowCents,
                gratuity = if (croneCommand.status == 0) croneCommand.toGratuityAmount() else 0L,
                status = when (croneCommand.status) {
                    0 -> GratuityStatus.Ok
                    9 -> GratuityStatus.Timeout
                    18 -> GratuityStatus.Canceled
                    else -> GratuityStatus.GeneralError
                }
            )

            is State.CancelingGratuity -> State.TransactionDeclined(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                null,
                state.reason,
            )

            else -> state
        }

    /**
     * Only idle states and the first three transaction states record the presence. Later states
     * keep their stats unchanged.
     */
    private fun onCardPresented(
        state: ReaderState,
        cardPresented: CardPresenceState,
    ): ReaderState = when (state) {
        is State.Ready -> State.Ready(
            state.info,
            state.stats.copy(cardPresenceState = cardPresented),
            state.configuration,
        )

        is State.WaitingForAmount -> State.WaitingForAmount(
            state.info,
            state.stats.copy(cardPresenceState = cardPresented),
            state.configuration,
        )

        is State.TransactionInitializing -> State.TransactionInitializing(
            state.info,
            state.stats.copy(cardPresenceState = cardPresented),
            state.configuration,
            state.transaction,
            state.descriptors,
            state.context,
            state.command,
            state.scheduledFailure,
        )

        is State.TransactionInitialized -> State.TransactionInitialized(
            state.info,
            state.stats.copy(cardPresenceState = cardPresented),
            state.configuration,
            state.transaction,
            state.descriptors,
            state.context,
        )

        is State.TransactionMessageFromReader -> State.TransactionMessageFromReader(
            state.info,
            state.stats.copy(cardPresenceState = cardPresented),
            state.configuration,
            state.transaction,
            state.message,
            state.descriptors,
            state.context,
        )

        else -> state
    }

    /**
     * Handles 33172 by marking no card present. Unlike presentation, it also updates the card
     * status, remove-card and PIN entry states.
     */
    private fun onCardRemoved(state: ReaderState, croneCommand: CroneCommand): ReaderState =
        when (state) {
            is State.CardPresentStatus -> State.CardPresentStatus(
                state.info,
                state.stats.copy(cardPresenceState = CardPresenceState.NotPresented),
                state.configuration,
                state.transaction,
                state.transactionConfig,
                state.payload,
            )

            is State.Ready -> State.Ready(
                state.info,
                state.stats.copy(cardPresenceState = CardPresenceState.NotPresented),
                state.configuration,
            )

            is State.WaitingForAmount -> State.WaitingForAmount(
                state.info,
                state.stats.copy(cardPresenceState = CardPresenceState.NotPresented),
                state.configuration,
            )

            is State.TransactionInitializing -> State.TransactionInitializing(
                state.info,
                state.stats.copy(cardPresenceState = CardPresenceState.NotPresented),
                state.configuration,
                state.transaction,
                state.descriptors,
                state.context,
                state.command,
                state.scheduledFailure,
            )

            is State.ShowingRemoveCardMessage -> State.ShowingRemoveCardMessage(
                state.info,
                state.stats.copy(cardPresenceState = CardPresenceState.NotPresented),
                state.configuration,
                state.transaction,
                state.transactionConfig,
                state.payload,
                state.command,
            )

            is State.RemoveCardMessageShown -> State.RemoveCardMessageShown(
                state.info,
                state.stats.copy(cardPresenceState = CardPresenceState.NotPresented),
                state.configuration,
                state.transaction,
                state.transactionConfig,
                state.payload,
            )

            is State.TransactionMessageFromReader -> State.TransactionMessageFromReader(
                state.info,
                state.stats.copy(cardPresenceState = CardPresenceState.NotPresented),
                state.configuration,
                state.transaction,
                state.message,
                state.descriptors,
                state.context,
            )

            is State.PinEntrance -> State.PinEntrance(
                state.info,
                state.stats.copy(cardPresenceState = CardPresenceState.NotPresented),
                state.configuration,
                state.transaction,
                state.digits,
                state.descriptors,
                state.context,
            )

            else -> state
        }

    /**
     * Handles 258, the reply to the card status query. Example: payload byte 1 gives CardInserted,
     * and any other value gives NotPresented. The three querying states move on. Disconnecting
     * absorbs a late reply and other states throw. A non-zero status, or a payload of any length
     * but one, drops the link.
     */
    private fun onCardStatus(state: ReaderState, croneCommand: CroneCommand): ReaderState =
        if (croneCommand.status == 0 && croneCommand.size == 1) {
            val cardPresented =
                if (croneCommand[0].toInt() == 1) CardPresenceState.CardInserted else CardPresenceState.NotPresented

            when (state) {
                is State.WaitingCardStatus -> State.CardPresentStatus(
                    state.info,
                    state.stats.copy(cardPresenceState = cardPresented),
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                    state.payload,
                )

                is State.FetchingCardPresenceStats -> State.Configured(
                    state.info, state.stats.copy(cardPresenceState = cardPresented),
                    state.configuration
                )

                is State.TransactionFetchingCardState -> State.TransactionInitializing(
                    state.info,
                    state.stats.copy(cardPresenceState = cardPresented),
                    state.configuration,
                    state.transaction,
                    state.descriptors,
                    state.context,
                    state.command,
                    state.scheduledFailure,
                )

                is State.Disconnecting -> state

                else -> throw UnexpectedResponseForState(state, croneCommand)
            }
        } else {
            State.Disconnecting
        }

    /**
     * Charging is recorded only while idle. Other states keep their stats unchanged.
     */
    private fun onChargeStateChanged(state: ReaderState, charge: Boolean): ReaderState =
        when (state) {
            is State.Ready -> State.Ready(state.info, state.stats.copy(isCharging = charge), state.configuration)

            is State.WaitingForAmount -> State.WaitingForAmount(state.info, state.stats.copy(isCharging = charge), state.configuration)

            else -> state
        }

    /**
     * Example: with a request numbered 12 pending, a reply numbered 12 is appended to results. A
     * reply with another number, or one with no paired request, is ignored.
     */
    private fun onConfigurationResponse(
        state: State.ConfigurationBatch,
        waiting: CroneCommand?,
        received: CroneCommand,
    ): ReaderState =
        if (waiting == null || waiting.sequence != received.sequence) state
        else State.ConfigurationBatch(
            state.info,
            state.configurationContext,
            state.commands,
            state.results + received.rawData(),
            state.context,
        )

    /**
     * Handles 33182 with status 0 by showing OnDeviceCVMRequired. When that message is already
     * shown, the same instance is returned, and other states ignore it.
     */
    private fun onDeviceCvmRequired(state: ReaderState, croneCommand: CroneCommand): ReaderState =
        if (croneCommand.status == 0) {
            when (state) {
                is State.TransactionInitialized -> State.TransactionMessageFromReader(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction,
                    TransactionPaymentMessagesManager.MessageType.OnDeviceCVMRequired,
                    state.descriptors,
                    state.context,
                )

                is State.TransactionMessageFromReader -> if (state.message != TransactionPaymentMessagesManager.MessageType.OnDeviceCVMRequired)
                    State.TransactionMessageFromReader(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        TransactionPaymentMessagesManager.MessageType.OnDeviceCVMRequired,
                        state.descriptors,
                        state.context,
                    ) else state

                else -> state
            }
        } else {
            state
        }

    /**
     * Handles 257. A non-zero status, or a reply without serial or software version, makes the
     * reader Invalid. In Unknown it builds the reader info, and in FetchingBatteryStats it stores
     * the battery state and moves to the card presence query. Other states ignore it.
     */
    private fun onDeviceInfo(state: ReaderState, croneCommand: CroneCommand): ReaderState =
        if (croneCommand.status == 0) {
            val info = croneCommand.toDeviceInfo()

            if (info.serial == null || info.software == null) State.Invalid
            else when (state) {
                is State.Unknown -> {
                    // This model always reports no contactless. It does offer swipe, is built
                    // into the terminal (so tips are asked for in the app) and has its barcode
                    // scanner.
                    val capabilities = ReaderCapabilities(
                        hasMagstripe = true,
                        hasContactless = false,
                        hasGratuitySupport = false,
                        isIntegratedReader = true,
                        hasBarcodeScanner = true,
                    )

                    // name is the one given to the constructor, not a value reported by the
                    // device.
                    val readerInfo = CardReaderInfo(
                        ReaderModel.DatecsTouchV1,
                        name,
                        ReaderColor.Unknown,
                        info.serial,
                        capabilities,
                        info.software,
                        info.dukptKsnSize,
                    )

                    State.NotConfigured(readerInfo)
                }

                is State.FetchingBatteryStats -> State.FetchingCardPresenceStats(
                    state.info,
                    state.configuration,
                    state.stats.copy(batteryState = info.batteryState),
                )

                else -> state
            }
        } else {
            State.Invalid
        }



    /**
     * Any step from Started through CommunicationFinished fails. ConfigurationStarting and other
     * states ignore it.
     */
    private fun ReaderState.reduce(action: Action.ConfigurationFailed): ReaderState = when (this) {
        is State.ConfigurationStarted -> ConfigurationFailing(
            info = info,
            error = action.error,
            message = action.message
        )

        is State.ConfigurationCommunicationFinished -> ConfigurationFailing(
            info = info,
            error = action.error,
            message = action.message
        )

        is State.ConfigurationResult -> ConfigurationFailing(
            info = info,
            error = action.error,
            message = action.message
        )

        is State.ConfigurationBatch -> ConfigurationFailing(
            info = info,
            error = action.error,
            message = action.message
        )

        else -> this
    }

    /**
     * Only Started or CommunicationFinished can finish. A Done during a batch or result is
     * ignored.
     */
    private fun ReaderState.reduce(action: Action.ConfigurationDone): ReaderState = when (this) {
        is State.ConfigurationStarted -> FetchUpdateDescriptors(
            info = info,
            configuration = action.configuration
        )

        is State.ConfigurationCommunicationFinished -> FetchUpdateDescriptors(
            info = info,
            configuration = action.configuration
        )

        else -> this
    }

    /**
     * Other connected states throw rather than silently returning to NotConfigured.
     */
    private fun ReaderState.reduce(action: Action.SetNotConfiguredState): ReaderState = when (this) {
        is State.ConfigurationFailed -> NotConfigured(
            info = info
        )

        else -> throwIfConnected(action)
    }

    /**
     * Ignores the current state entirely, so even a reader mid-transaction becomes Invalid.
     */
    private fun ReaderState.reduce(action: Action.InvalidTransport): ReaderState = Invalid

    private fun ReaderState.reduce(action: Action.UpdateDescriptorsBatch): ReaderState =
        when (this) {
            is State.FetchUpdateDescriptors -> FetchUpdateDescriptorsBatch(
                info = info,
                configuration = configuration,
                commands = action.commands,
                results = emptyList(),
                context = action.context
            )

            else -> throwIfConnected(action)
        }

    /**
     * Whether or not a batch ran, the stats are created anew from the update status.
     */
    private fun ReaderState.reduce(action: Action.UpdateDescriptorsDone): ReaderState =
        when (this) {
            is State.FetchUpdateDescriptors -> FetchingBatteryStats(
                info = info,
                configuration = configuration,
                stats = CardReaderStats.create(updateStatus = action.status)
            )

            is State.FetchUpdateDescriptorsBatch -> FetchingBatteryStats(
                info = info,
                configuration = configuration,
                stats = CardReaderStats.create(updateStatus = action.status)
            )

            else -> throwIfConnected(action)
        }

    /**
     * Descriptor failures reuse the configuration failure path, so the reader shows message and
     * can return to NotConfigured.
     */
    private fun ReaderState.reduce(action: Action.UpdateDescriptorsFailed): ReaderState =
        when (this) {
            is State.FetchUpdateDescriptors -> ConfigurationFailing(
                info = info,
                error = action.error,
                message = action.message
            )

            is State.FetchUpdateDescriptorsBatch -> ConfigurationFailing(
                info = info,
                error = action.error,
                message = action.message
            )

            else -> throwIfConnected(action)
        }

    /**
     * UpdateBatching is the one source state that stays where it is. It keeps its pending command
     * as command and only attaches the transaction. Every other accepted state starts the
     * transaction directly.
     */
    private fun ReaderState.reduce(action: Action.StartTransaction): ReaderState = when (this) {
        is State.Ready -> TransactionStarted(
            info = info,
            stats = stats,
            configuration = configuration,
            transaction = action.transaction
        )

        is State.WaitingForAmount -> TransactionStarted(
            info = info,
            stats = stats,
            configuration = configuration,
            transaction = action.transaction
        )

        is State.UpdateStarted -> TransactionStarted(
            info = info,
            stats = stats,
            configuration = configuration,
            transaction = action.transaction
        )

        is State.UpdateFailed -> TransactionStarted(
            info = info,
            stats = stats,
            configuration = configuration,
            transaction = action.transaction
        )

        is State.UpdateBatch -> TransactionStarted(
            info = info,
            stats = stats,
            configuration = configuration,
            transaction = action.transaction
        )

        is State.UpdateBatching -> UpdateBatching(
            info = info,
            stats = stats,
            configuration = configuration,
            command = command,
            transaction = action.transaction
        )

        else -> throwIfConnected(action)
    }

    /**
     * Descriptor fetching starts only once the final amount is known, with results starting empty.
     */
    private fun ReaderState.reduce(action: Action.DescriptorFetcherBatch): ReaderState =
        when (this) {
            is State.HasFinalAmount -> FetchDescriptorsBatch(
                info = info,
                stats = stats,
                configuration = configuration,
                transaction = transaction,
                commands = action.commands,
                results = emptyList()
            )

            else -> throwIfConnected(action)
        }

    /**
     * The decline happens before any card is read, so transactionConfig is null.
     */
    private fun ReaderState.reduce(action: Action.DescriptorFetcherFailed): ReaderState =
        when (this) {
            is State.HasFinalAmount -> TransactionDeclined(
                info = info,
                stats = stats,
                configuration = configuration,
                transaction = transaction,
                transactionConfig = null,
                reason = action.reason
            )

            else -> throwIfConnected(action)
        }

    /**
     * A fetch canceled before its matched reply arrived is declined here if the fetcher reports
     * completion first, using the reason stored at cancel.
     */
    private fun ReaderState.reduce(action: Action.SetHasDescriptors): ReaderState = when (this) {
        is State.FetchDescriptorsCanceled -> TransactionDeclined(
            info = info,
            stats = stats,
            configuration = configuration,
            transaction = transaction,
            transactionConfig = null,
            reason = reason
        )

        is State.FetchDescriptorsBatch -> HasDescriptors(
            info = info,
            stats = stats,
            configuration = configuration,
            transaction = transaction,
            descriptors = action.descriptors
        )

        else -> throwIfConnected(action)
    }

    /**
     * Requests for another transaction, or after a decline, failure or completion, are ignored.
     * Only TransactionStarted or a shown gratuity error opens a new prompt, and the action's
     * transaction replaces the stored one. Non-transaction states ignore it even while connected.
     */
    private fun ReaderState.reduce(action: Action.RequestGratuity): ReaderState = when (this) {
        is TransactionReaderStates -> when {
            this.transaction.id != action.transaction.id -> this
            this is State.TransactionDeclined -> this
            this is TransactionReaderStates.Failing -> this
            this is State.TransactionStarted -> WaitingForGratuity(
                info = info,
                stats = stats,
                configuration = configuration,
                transaction = action.transaction,
                requestType = action.requestType,
                maxPercentage = action.maxPercentage,
                allowCents = action.allowCents,
                command = action.command.toCroneCommand(sequence.nextValue())
            )

            // A retry after an error builds a new frame with a new sequence number.
            this is State.GratuityErrorMessageShown -> WaitingForGratuity(
                info = info,
                stats = stats,
                configuration = configuration,
                transaction = action.transaction,
                requestType = action.requestType,
                maxPercentage = action.maxPercentage,
                allowCents = action.allowCents,
                command = action.command.toCroneCommand(sequence.nextValue())
            )

            // Completed states ignore late requests. Any other transaction state throws while
            // connected.
            this is TransactionReaderStates.Completed -> this
            else -> throwIfConnected(action)
        }

        else -> this
    }

    /**
     * This is the same routing as the gratuity request above, but command stays null. No
     * command is built for the reader and no sequence number is consumed.
     */
    private fun ReaderState.reduce(action: Action.RequestInAppGratuity): ReaderState = when (this) {
        is TransactionReaderStates -> when {
            this.transaction.id != action.transaction.id -> this
            this is State.TransactionDeclined -> this
            this is TransactionReaderStates.Failing -> this
            this is State.TransactionStarted -> WaitingForGratuity(
                info = info,
                stats = stats,
                configuration = configuration,
                transaction = action.transaction,
                requestType = action.requestType,
                maxPercentage = action.maxPercentage,
                allowCents = action.allowCents,
                command = null
            )

            this is State.GratuityErrorMessageShown -> WaitingForGratuity(
                info = info,
                stats = stats,
                configuration = configuration,
                transaction = action.transaction,
                requestType = action.requestType,
                maxPercentage = action.maxPercentage,
                allowCents = action.allowCents,
                command = null
            )

            this is TransactionReaderStates.Completed -> this
            else -> throwIfConnected(action)
        }

        else -> this
    }

    /**
     * Reached after CancelTransaction turned WaitingForGratuity into CancelGratuityRequested. A
     * mismatched id throws while connected rather than being ignored.
     */
    private fun ReaderState.reduce(action: Action.CancelGratuity): ReaderState = when (this) {
        is State.CancelGratuityRequested -> when {
            this.transaction.id != action.id -> throwIfConnected(action)
            else -> TransactionDeclined(
                info = info,
                stats = stats,
                configuration = configuration,
                transaction = transaction,
                transactionConfig = null,
                reason = action.reason
            )
        }

        else -> throwIfConnected(action)
    }

    /**
     * The decline has no transaction config because no card was read yet.
     */
    private fun ReaderState.reduce(action: Action.FailGratuity): ReaderState = when (this) {
        is State.TransactionStarted -> when {
            this.transaction.id != action.id -> throwIfConnected(action)
            else -> TransactionDeclined(
                info = info,
                stats = stats,
                configuration = configuration,
                transaction = transaction,
                transactionConfig = null,
                reason = action.reason
            )
        }

        is State.GratuityProvided -> when {
            this.transaction.id != action.id -> throwIfConnected(action)
            else -> TransactionDeclined(
                info = info,
                stats = stats,
                configuration = configuration,
                transaction = transaction,
                transactionConfig = null,
                reason = action.reason
            )
        }

        else -> throwIfConnected(action)
    }

    /**
     * WaitingForGratuity is accepted as well, so an in-app gratuity, which sends nothing to the
     * reader, can finish without a 1029 reply.
     */
    private fun ReaderState.reduce(action: Action.SetGratuityValue): ReaderState = when (this) {
        is State.TransactionStarted -> when {
            transaction.id != action.transaction.id -> throwIfConnected(action)
            else -> HasGratuityValue(
                info = info,
                stats = stats,
                configuration = configuration,
                transaction = action.transaction
            )
        }

        is State.GratuityProvided -> when {
            transaction.id != action.transaction.id -> throwIfConnected(action)
            else -> HasGratuityValue(
                info = info,
                stats = stats,
                configuration = configuration,
                transaction = action.transaction
            )
        }

        is State.WaitingForGratuity -> when {
            transaction.id != action.transaction.id -> throwIfConnected(action)
            else -> HasGratuityValue(
                info = info,
                stats = stats,
                configuration = configuration,
                transaction = action.transaction
            )
        }

        else -> throwIfConnected(action)
    }

    /**
     * The request settings are kept, so the error path can return to a prompt with the same
     * limits.
     */
    private fun ReaderState.reduce(action: Action.ShowGratuityErrorMessage): ReaderState =
        when (this) {
            is State.GratuityProvided -> when {
                transaction.id != action.id -> throwIfConnected(action)
                else -> ShowingGratuityErrorMessage(
                    info = info,
                    stats = stats,
                    configuration = configuration,
                    transaction = transaction,
                    requestType = requestType,
                    maxPercentage = maxPercentage,
                    allowCents = allowCents,
                    error = action.error,
                    message = action.message
                )
            }

            else -> throwIfConnected(action)
        }

    /**
     * Both accepted states decline without a transaction config.
     */
    private fun ReaderState.reduce(action: Action.FailInstallment): ReaderState = when (this) {
        is State.HasGratuityValue -> when {
            transaction.id != action.id -> throwIfConnected(action)
            else -> TransactionDeclined(
                info = info,
                stats = stats,
                configuration = configuration,
                transaction = transaction,
                transactionConfig = null,
                reason = action.reason
            )
        }

        is State.WaitingForInstallment -> when {
            transaction.id != action.id -> throwIfConnected(action)
            else -> TransactionDeclined(
                info = info,
                stats = stats,
                configuration = configuration,
                transaction = transaction,
                transactionConfig = null,
                reason = action.reason
            )
        }

        else -> throwIfConnected(action)
    }

    /**
     * The installment prompt is shown only once a gratuity value is set. It has no reader command,
     * so failure is null.
     */
    private fun ReaderState.reduce(action: Action.WaitForInstallment): ReaderState = when (this) {
        is State.HasGratuityValue -> when {
            transaction.id != action.id -> throwIfConnected(action)
            else -> ShowingWaitingForInstallmentMessage(
                info = info,
                stats = stats,
                configuration = configuration,
                transaction = transaction,
                options = action.options,
                message = action.message,
                failure = null
            )
        }

        else -> throwIfConnected(action)
    }

    /**
     * The chosen option is kept until SetFinalAmount moves on.
     */
    private fun ReaderState.reduce(action: Action.SelectInstallment): ReaderState = when (this) {
        is State.WaitingForInstallment -> when {
            transaction.id != action.id -> throwIfConnected(action)
            else -> InstallmentSelected(
                info = info,
                stats = stats,
                configuration = configuration,
                transaction = transaction,
                option = action.option
            )
        }

        else -> throwIfConnected(action)
    }

    /**
     * Either path reaches HasFinalAmount: straight after the gratuity value, or after an
     * installment is chosen.
     */
    private fun ReaderState.reduce(action: Action.SetFinalAmount): ReaderState = when (this) {
        is State.HasGratuityValue -> when {
            transaction.id != action.transaction.id -> throwIfConnected(action)
            else -> HasFinalAmount(
                info = info,
                stats = stats,
                configuration = configuration,
                transaction = action.transaction
            )
        }

        is State.InstallmentSelected -> when {
            transaction.id != action.transaction.id -> throwIfConnected(action)
            else -> HasFinalAmount(
                info = info,
                stats = stats,
                configuration = configuration,
                transaction = action.transaction
            )
        }

        else -> throwIfConnected(action)
    }

    /**
     * The init frame is numbered now but kept in the state. TransactionFetchingCardState first
     * queries the card status, and only the move to TransactionInitializing sends this frame.
     */
    private fun ReaderState.reduce(action: Action.InitTransaction): ReaderState = when (this) {
        is State.HasDescriptors -> TransactionFetchingCardState(
            info = info,
            stats = stats,
            configuration = configuration,
            transaction = transaction,
            descriptors = descriptors,
            context = action.context,
            command = action.command.toCroneCommand(sequence.nextValue())
        )

        else -> throwIfConnected(action)
    }



    /**
     * Anything other than SelectPaymentApp for the same transaction falls through to
     * throwIfConnected.
     */
    private fun reduce(state: ReaderState, app: Action.SelectExtApp): ReaderState {
        if (state is SelectPaymentApp) {
            if (state.transaction.id == app.id) {
                return SelectingPaymentApp(
                    state.info, state.stats, state.configuration, state.transaction,
                    app.command.toCroneCommand(sequence.nextValue()),
                    state.descriptors, state.context
                )
            }
        }

        return state.throwIfConnected(app)
    }

    /**
     * A mismatched id or state falls through to throwIfConnected.
     */
    private fun reduce(state: ReaderState, auth: Action.RequestAuth): ReaderState {
        if (state is TransactionConfirmedByReader) {
            if (state.transaction.id == auth.id) {
                return TransactionAuthRequired(
                    state.info,
                    state.stats, state.configuration, state.transaction, auth.config, auth.response
                )
            }
        }

        return state.throwIfConnected(auth)
    }

    /**
     * The initializer's response becomes the validation data.
     */
    private fun reduce(state: ReaderState, validation: Action.RequestValidation): ReaderState {
        if (state is TransactionCanceledByReader) {
            if (state.transaction.id == validation.id) {
                return TransactionValidating(
                    state.info,
                    state.stats, state.configuration, state.transaction, validation.config, validation.response,
                    false
                )
            }
        }

        return state.throwIfConnected(validation)
    }

    /**
     * Both accepted states decline with no transaction config. Others throw while connected.
     */
    private fun reduce(state: ReaderState, failed: Action.InitTransactionFailed): ReaderState {
        if (state is HasDescriptors) {
            return TransactionDeclined(
                state.info, state.stats, state.configuration, state.transaction, null, failed.reason
            )
        }

        if (state is TransactionInitializationFailed) {
            return TransactionDeclined(
                state.info, state.stats, state.configuration, state.transaction,
                null, failed.reason
            )
        }

        return state.throwIfConnected(failed)
    }

    /**
     * There are two entries. After a non-zero 1154 the auth was canceled, and the stored reply
     * goes straight to validation. Otherwise the batch starts with no results or events. Any other
     * state, or a mismatched id, is ignored rather than thrown.
     */
    private fun reduce(
        state: ReaderState, batch: Action.TransactionAuthorizerBatch
    ): ReaderState {
        if (state is TransactionAuthCanceled) {
            if (state.transaction.id == batch.id) {
                return TransactionValidating(
                    state.info, state.stats, state.configuration, state.transaction,
                    batch.transactionConfig, listOf(state.event.rawData()), false
                )
            }
        }

        if (state is TransactionAuthRequired) {
            if (state.transaction.id == batch.id) {
                return TransactionAuthBatch(
                    state.info, state.stats, state.configuration, state.transaction,
                    batch.transactionConfig, batch.commands, emptyList(), emptyList()
                )
            }
        }

        return state
    }

    /**
     * Either batch state can issue the next command. Results and parked events carry over into the
     * waiting state.
     */
    private fun reduce(
        state: ReaderState, command: Action.TransactionAuthorizerRunCommand
    ): ReaderState {
        if (state is TransactionAuthBatch) {
            return TransactionAuthBatchWaiting(
                state.info, state.stats, state.configuration, state.transaction,
                state.transactionConfig, state.commands, state.results, state.events,
                command.command
            )
        }

        if (state is TransactionAuthBatchStandby) {
            return TransactionAuthBatchWaiting(
                state.info, state.stats, state.configuration, state.transaction,
                state.transactionConfig, state.commands, state.results, state.events,
                command.command
            )
        }

        return state.throwIfConnected(command)
    }

    /**
     * When TransactionAuthRequired has isTxStopped set, or the auth was canceled by a non-zero
     * 1154, the transaction is declined at once. Any other authorizer state moves to
     * TransactionCanceling with the failure message shown, which sends 1027 first.
     */
    private fun reduce(
        state: ReaderState, failed: Action.TransactionAuthorizerFailed
    ): ReaderState {
        if (state is TransactionAuthorizerState) {
            if (state.transaction.id == failed.id) {
                if (state is TransactionAuthRequired && state.isTxStopped || state is TransactionAuthCanceled) {
                    return TransactionDeclined(
                        state.info, state.stats, state.configuration,
                        state.transaction, state.transactionConfig, failed.reason
                    )
                }

                return TransactionCanceling(
                    state.info, state.stats, state.configuration,
                    state.transaction, failed.reason, true, null
                )
            }
        }

        return state
    }

    /**
     * A repeat is ignored in OnlinePinEntrance and TransactionAuthBatchDone, states that the
     * re-posted events can lead to.
     */
    private fun reduce(
        state: ReaderState, done: Action.TransactionAuthorizerBatchDone
    ): ReaderState {
        if (state is TransactionAuthBatch) {
            return TransactionAuthBatchDone(
                state.info, state.stats, state.configuration,
                state.transaction, state.transactionConfig
            )
        }

        if (state is TransactionAuthBatchStandby) {
            return TransactionAuthBatchDone(
                state.info, state.stats, state.configuration,
                state.transaction, state.transactionConfig
            )
        }

        if (state is OnlinePinEntrance) {
            return state
        }

        if (state is TransactionAuthBatchDone) {
            return state
        }

        return state.throwIfConnected(done)
    }

    /**
     * Only after the approved message is shown. WaitingCardStatus then sends the 258 query.
     */
    private fun reduce(state: ReaderState, status: Action.GetCardStatus): ReaderState {
        if (state is ApprovedMessageShown) {
            if (state.transaction.id == status.transactionId) {
                return WaitingCardStatus(
                    state.info, state.stats, state.configuration, state.transaction,
                    state.transactionConfig, state.payload
                )
            }
        }

        return state
    }

    /**
     * Any card status state for the same transaction can show the message. The command in the
     * action is what mutate sends.
     */
    private fun reduce(
        state: ReaderState, message: Action.ShowRemoveCardMessage
    ): ReaderState {
        if (state is RemoveCardState.CardStatus) {
            if (state.transaction.id == message.command.transactionId) {
                return ShowingRemoveCardMessage(
                    state.info, state.stats, state.configuration, state.transaction,
                    state.transactionConfig, state.payload, message.command
                )
            }
        }

        return state
    }

    /**
     * Three states can finish card removal: after a status check, straight after the approved
     * message, or after the remove-card text is confirmed.
     */
    private fun reduce(state: ReaderState, card: Action.RemoveCard): ReaderState {
        if (state is CardPresentStatus) {
            if (state.transaction.id == card.transactionId) {
                return CardIsRemoved(
                    state.info, state.stats, state.configuration, state.transaction,
                    state.transactionConfig, state.payload
                )
            }
        } else if (state is ApprovedMessageShown) {
            if (state.transaction.id == card.transactionId) {
                return CardIsRemoved(
                    state.info, state.stats, state.configuration, state.transaction,
                    state.transactionConfig, state.payload
                )
            }
        } else if (state is RemoveCardMessageShown) {
            if (state.transaction.id == card.transactionId) {
                return CardIsRemoved(
                    state.info, state.stats, state.configuration, state.transaction,
                    state.transactionConfig, state.payload
                )
            }
        }

        return state
    }

    /**
     * The display frame is sent from mutate when DisplayApprovedMessage is entered.
     */
    private fun reduce(state: ReaderState, message: Action.ShowApprovedMessage): ReaderState {
        if (state is TransactionReaderStates.Approved) {
            if (state.transaction.id == message.transactionId) {
                return DisplayApprovedMessage(
                    state.info, state.stats, state.configuration, state.transaction,
                    state.transactionConfig, state.payload, message.message
                )
            }
        }

        return state
    }

    /**
     * Accepted after the text was confirmed, or directly from an Approved state, in which case no
     * display frame is sent.
     */
    private fun reduce(
        state: ReaderState, shown: Action.SetApprovedMessageShown
    ): ReaderState {
        if (state is ShowingApprovedMessage) {
            if (state.transaction.id == shown.transactionId) {
                return ApprovedMessageShown(
                    state.info, state.stats, state.configuration, state.transaction,
                    state.transactionConfig, state.payload
                )
            }
        }

        if (state is TransactionReaderStates.Approved) {
            if (state.transaction.id == shown.transactionId) {
                return ApprovedMessageShown(
                    state.info, state.stats, state.configuration, state.transaction,
                    state.transactionConfig, state.payload
                )
            }
        }

        return state
    }

    /**
     * The id is not compared, so any TransactionValidated starts collecting.
     */
    private fun reduce(
        state: ReaderState, signature: Action.TransactionRequireSignature
    ): ReaderState {
        if (state is TransactionValidated) {
            return SignatureCollecting(
                state.info, state.stats, state.configuration, state.transaction,
                state.transactionConfig, signature.merchantInfo, signature.payload, signature.message
            )
        }

        return state.throwIfConnected(signature)
    }

    /**
     * The detached flag starts false, and a later TransportDisconnected sets it.
     */
    private fun reduce(
        state: ReaderState, collected: Action.TransactionSignatureCollected
    ): ReaderState {
        if (state is SignatureCollecting) {
            if (state.transaction.id == collected.id) {
                return SignatureCollected(
                    state.info, state.stats, state.configuration, state.transaction,
                    state.transactionConfig, state.merchantInfo, state.payload, collected.signature, false
                )
            }
        }

        return state
    }

    /**
     * Any signature collector state declines, keeping its transaction config.
     */
    private fun reduce(
        state: ReaderState, failed: Action.TransactionSignatureFailed
    ): ReaderState {
        if (state is TransactionSignatureCollectorState) {
            if (state.transaction.id == failed.id) {
                return TransactionDeclined(
                    state.info, state.stats, state.configuration, state.transaction,
                    state.transactionConfig, failed.reason
                )
            }
        }

        return state
    }

    /**
     * When the link dropped during validation, the failure goes to
     * TransactionFailedDetachedFromReader. Its mutate branch posts TransportDisconnected, which
     * ends in Disconnected.
     */
    private fun reduce(
        state: ReaderState, failed: Action.SetValidationFailed
    ): ReaderState {
        if (state is TransactionValidating) {
            if (state.transaction.id == failed.id) {
                if (state.isDetachedFromReader) {
                    return TransactionFailedDetachedFromReader(
                        state.info, state.stats, state.configuration, state.transaction,
                        state.transactionConfig, failed.reason
                    )
                }

                return TransactionDeclined(
                    state.info, state.stats, state.configuration, state.transaction,
                    state.transactionConfig, failed.reason
                )
            }
        }

        return state
    }

    /**
     * The detached flag carries over, so approval can later complete without the reader.
     */
    private fun reduce(
        state: ReaderState, validated: Action.SetTransactionValidated
    ): ReaderState {
        if (state is TransactionValidating) {
            if (state.transaction.id == validated.id) {
                return TransactionValidated(
                    state.info, state.stats, state.configuration, state.transaction,
                    state.transactionConfig, validated.payload, state.isDetachedFromReader
                )
            }
        }

        return state
    }

    /**
     * An attached restart returns to HasFinalAmount with the action's transaction, so descriptor
     * fetching starts again. A detached one fails instead.
     */
    private fun reduce(
        state: ReaderState, restart: Action.TransactionValidationRestart
    ): ReaderState {
        if (state is TransactionValidating) {
            if (state.transaction.id == restart.transaction.id) {
                if (state.isDetachedFromReader) {
                    return TransactionFailedDetachedFromReader(
                        state.info,
                        state.stats, state.configuration, state.transaction,
                        state.transactionConfig, restart.failureReason
                    )
                }

                return HasFinalAmount(state.info, state.stats, state.configuration, restart.transaction)
            }
        }

        return state
    }

    /**
     * showFailureMessage on the decline decides whether a text frame is sent. Without it the
     * message counts as shown at once.
     */
    private fun reduce(
        state: ReaderState, message: Action.ShowPaymentCanceledMessage
    ): ReaderState {
        if (state is TransactionDeclined) {
            if (state.transaction.id == message.transactionId) {
                if (state.showFailureMessage) {
                    return ShowingPaymentCanceledMessage(
                        state.info, state.stats, state.configuration, state.transaction,
                        state.reason, message.message
                    )
                }

                return PaymentCanceledMessageShown(
                    state.info, state.stats, state.configuration, state.transaction,
                    state.reason
                )
            }
        }

        return state
    }

    /**
     * Only after card removal. The text frame is sent from mutate.
     */
    private fun reduce(
        state: ReaderState, message: Action.ShowThankYouMessage
    ): ReaderState {
        if (state is CardIsRemoved) {
            if (state.transaction.id == message.transactionId) {
                return ShowingThankYouMessage(
                    state.info, state.stats, state.configuration, state.transaction,
                    state.transactionConfig, state.payload, message.message
                )
            }
        }

        return state
    }

    /**
     * A matched type with a different id is ignored. Only states of neither type reach
     * throwIfConnected.
     */
    private fun reduce(
        state: ReaderState, approved: Action.TransactionApproved
    ): ReaderState {
        if (state is TransactionValidated) {
            if (state.transaction.id == approved.id) {
                return TransactionApproved(
                    state.info, state.stats, state.configuration, state.transaction,
                    state.transactionConfig, approved.payload, state.isDetachedFromReader
                )
            }
        } else if (state is SignatureCollected) {
            if (state.transaction.id == approved.id) {
                return TransactionApproved(
                    state.info, state.stats, state.configuration, state.transaction,
                    state.transactionConfig, approved.payload, state.isDetachedFromReader
                )
            }
        } else return state.throwIfConnected(approved)

        return state
    }



    /**
     * Before the reader works on the card, a cancel declines at once, and most of those declines
     * pass true. While a reader frame is pending, the reason is stored and applied when the reply
     * comes. Once the reader runs the transaction, it moves to TransactionCanceling, which sends
     * 1027. PIN entry moves to its app-cancel state, and signature collection to
     * SignatureCanceled.
     */
    private fun reduce(state: ReaderState, action: CancelTransaction) = when (state) {
        // Non-transaction states and other transactions ignore the cancel.
        !is TransactionReaderStates -> state

        else -> when (state.transaction.id == action.transactionId) {
            false -> state

            else -> when (state) {
                is TransactionStarted ->
                    TransactionDeclined(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        null,
                        action.reason,
                        true
                    )

                is ShowingWaitingForInstallmentMessage ->
                    ShowingWaitingForInstallmentMessage(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        state.options,
                        state.message,
                        action.reason
                    )

                is WaitingForInstallment ->
                    TransactionDeclined(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        null,
                        action.reason
                    )

                is WaitingForGratuity ->
                    CancelGratuityRequested(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        state.requestType,
                        state.maxPercentage,
                        state.allowCents,
                        action.reason
                    )

                is ShowingGratuityErrorMessage ->
                    ShowingGratuityErrorMessage(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        state.requestType,
                        state.maxPercentage,
                        state.allowCents,
                        state.error,
                        state.message,
                        action.reason
                    )

                is GratuityErrorMessageShown ->
                    TransactionDeclined(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        null,
                        action.reason,
                        true
                    )

                is SelectingAccessibilityMode ->
                    TransactionDeclined(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        null,
                        action.reason,
                        true
                    )

                is FetchDescriptorsBatch ->
                    FetchDescriptorsCanceled(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        action.reason
                    )

                is HasDescriptors ->
                    TransactionDeclined(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        null,
                        action.reason,
                        true
                    )

                is TransactionFetchingCardState ->
                    TransactionFetchingCardState(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        state.descriptors,
                        state.context,
                        state.command,
                        action.reason,
                    )

                is TransactionInitializing ->
                    TransactionInitializing(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        state.descriptors,
                        state.context,
                        state.command,
                        action.reason,
                    )

                is TransactionInitialized ->
                    TransactionCanceling(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        action.reason,
                        false
                    )

                is TransactionMessageFromReader ->
                    TransactionCanceling(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        action.reason,
                        false
                    )

                is SelectPaymentApp ->
                    TransactionCanceling(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        action.reason,
                        false
                    )

                is SelectingPaymentApp ->
                    TransactionCanceling(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        action.reason,
                        false
                    )

                is PaymentAppSelected ->
                    TransactionCanceling(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        action.reason,
                        false
                    )

                is PinEntrance ->
                    PinEntranceCanceledByApp(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        state.digits,
                        state.descriptors,
                        state.context
                    )

                is OnlinePinEntrance ->
                    OnlinePinEntranceCanceledByApp(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        state.digits,
                        state.transactionConfig
                    )

                is SignatureCollecting ->
                    SignatureCanceled(
                        state.info, state.stats,
                        state.configuration,
                        state.transaction,
                        state.transactionConfig,
                        state.merchantInfo,
                        state.payload
                    )

                else -> state
            }
        }
    }

    /**
     * Example: two configs for the mode leave config null, so selection is needed. One config is
     * applied directly, and none applies NoAccessibilityModeConfig. Other transactions and
     * non-transaction states are ignored.
     */
    private fun reduce(state: ReaderState, action: RequestAccessibilityMode): ReaderState {
        return when (state) {
            !is TransactionReaderStates -> state
            else -> when (state.transaction.id == action.transactionId) {
                false -> state
                else -> {
                    val configs = availableConfigurationsForAccessibilityMode(action.mode)
                    // More than one option means the user has to pick one
                    val config = when (configs.size > 1) {
                        true -> null
                        else -> configs.firstOrNull() ?: NoAccessibilityModeConfig
                    }
                    // With no single config, early states switch to selection at once. Reader-side
                    // states first stop the reader through
                    // TransactionStoppingToSelectAccessibilityMode.
                    if (null == config) when (state) {
                        is TransactionStarted -> SelectingAccessibilityMode(
                            state.info, state.stats, state.configuration, state.transaction,
                            action.mode, configs
                        )
                        is WaitingForGratuity -> SelectingAccessibilityMode(
                            state.info,
                            state.stats,
                            state.configuration,
                            state.transaction,
                            action.mode,
                            configs,
                        )
                        is TransactionInitialized -> TransactionStoppingToSelectAccessibilityMode(
                            state.info,
                            state.stats,
                            state.configuration,
                            state.transaction,
                            action.mode,
                            configs,
                        )
                        is TransactionMessageFromReader -> TransactionStoppingToSelectAccessibilityMode(
                            state.info,
                            state.stats,
                            state.configuration,
                            state.transaction,
                            action.mode,
                            configs,
                        )
                        is SelectPaymentApp -> TransactionStoppingToSelectAccessibilityMode(
                            state.info,
                            state.stats,
                            state.configuration,
                            state.transaction,
                            action.mode,
                            configs,
                        )
                        else -> state
                    } else when (state) {
                        is TransactionStarted -> {
                            // With a single config, the transaction takes the mode and stays in
                            // its current step.
                            val updated = state.transaction.mutate(action.mode, config)
                            TransactionStarted(
                                state.info, state.stats, state.configuration, updated
                            )
                        }
                        is WaitingForGratuity -> {
                            val updated = state.transaction.mutate(action.mode, config)
                            WaitingForGratuity(
                                state.info, state.stats, state.configuration, updated,
                                state.requestType, state.maxPercentage, state.allowCents, state.command
                            )
                        }
                        is TransactionInitialized -> {
                            val updated = state.transaction.mutate(action.mode, config)
                            TransactionInitialized(
                                state.info, state.stats, state.configuration, updated,
                                state.descriptors, state.context,
                            )
                        }
                        is TransactionMessageFromReader -> {
                            val updated = state.transaction.mutate(action.mode, config)
                            TransactionMessageFromReader(
                                state.info, state.stats, state.configuration, updated,
                                state.message, state.descriptors, state.context
                            )
                        }
                        is SelectPaymentApp -> {
                            val updated = state.transaction.mutate(action.mode, config)
                            SelectPaymentApp(
                                state.info, state.stats, state.configuration, updated,
                                state.apps, state.descriptors, state.context
                            )
                        }
                        else -> state
                    }
                }
            }
        }
    }

    /**
     * Selection always ends at TransactionStarted with the chosen mode, even when it began in a
     * reader-side state.
     */
    private fun reduce(state: ReaderState, action: ConfigureAccessibilityMode) = when (state) {
        !is SelectingAccessibilityMode -> state
        else -> when (state.transaction.id == action.transactionId) {
            false -> state
            else -> TransactionStarted(
                state.info,
                state.stats,
                state.configuration,
                state.transaction.mutate(action.mode, action.modeConfig)
            )
        }
    }

    /**
     * Returns to TransactionStarted without changing the transaction.
     */
    private fun reduce(state: ReaderState, action: CancelAccessibilityModeConfiguration) =
        when (state) {
            !is SelectingAccessibilityMode -> state
            else -> when(state.transaction.id == action.transactionId) {
                false -> state
                else -> TransactionStarted(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction
                )
            }
        }

    /**
     * Repeats during either switch are ignored, so the text is not resent. Other connected states
     * throw.
     */
    private fun reduce(state: ReaderState, action: SetReady): ReaderState {
        return when (state) {
            is Configured ->
                SwitchingToReady(state.info, state.stats, state.configuration, action.message)

            is WaitingForAmount ->
                SwitchingToReady(state.info, state.stats, state.configuration, action.message)

            is SwitchingToReady,
            is SwitchingToWaitingForAmount -> state

            else -> state.throwIfConnected(action)
        }
    }

    /**
     * Mirrors SetReady, from Configured or Ready instead.
     */
    private fun reduce(
        state: ReaderState,
        action: SetWaitingForAmount
    ) = when (state) {
        is Configured ->
            SwitchingToWaitingForAmount(
                state.info,
                state.stats,
                state.configuration,
                action.message
            )

        is Ready ->
            SwitchingToWaitingForAmount(
                state.info,
                state.stats,
                state.configuration,
                action.message
            )

        is SwitchingToReady,
        is SwitchingToWaitingForAmount ->
            state

        else -> state.throwIfConnected(action)
    }

    /**
     * Only a completed transaction can be stopped. The battery and card presence queries then run
     * again before the reader settles in Configured.
     */
    private fun reduce(
        state: ReaderState,
        action: StopTransaction
    ) = when (state) {

        is TransactionCompleted ->
            FetchingBatteryStats(
                state.info,
                state.configuration,
                state.stats
            )

        else -> state.throwIfConnected(action)
    }

    /**
     * Other transactions are ignored. Disconnecting and Disconnected absorb a late completion.
     */
    private fun reduce(
        state: ReaderState,
        action: CompleteTransaction
    ) = when (state) {
        is ThankYouMessageShown -> when (state.transaction.id == action.transactionId) {
            true -> TransactionCompleted(state.info, state.stats, state.configuration, state.transaction)
            else -> state
        }

        is PaymentCanceledMessageShown -> when (state.transaction.id == action.transactionId) {
            true -> TransactionCompleted(state.info, state.stats, state.configuration, state.transaction)
            else -> state
        }

        is TransactionApproved -> when (state.transaction.id == action.transactionId) {
            // A TransactionCompletedDetachedFromReader posts TransportDisconnected and ends in
            // Disconnected.
            true -> when (state.isDetachedFromReader) {
                true -> TransactionCompletedDetachedFromReader(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                    state.payload
                )
                // Only approvals detached from the reader can be completed here
                else -> throw UnexpectedActionForState(state, action)
            }

            else -> state
        }

        is Disconnecting -> state
        is Disconnected -> state

        else -> state.throwIfConnected(action)
    }

    /**
     * Only from Configured. The reader shows message and then reaches UpdateStarted.
     */
    private fun reduce(
        state: ReaderState,
        action: SetUpdating
    ) = when (state) {
        is Configured ->
            SwitchingToUpdating(state.info, state.stats, state.configuration, action.message)

        else -> state.throwIfConnected(action)
    }

    /**
     * Non-updating states ignore it. UpdateStarted takes it only while Preparing, starting
     * InProgress with no results.
     */
    private fun reduce(state: ReaderState, action: UpdateSetInProgress) =
        when (state) {
            !is Updating -> state
            is UpdateStarted -> when (state.stats.updateStatus) {
                !is Preparing -> state
                else -> {
                    val updateStatus = InProgress(listOf(), action.commands, action.context)
                    val stats = state.stats.copy(updateStatus = updateStatus)
                    UpdateStarted(state.info, stats, state.configuration)
                }
            }
            else -> state.throwIfConnected(action)
        }

    /**
     * Other update states ignore a failure. Non-updating states ignore it too.
     */
    private fun reduce(state: ReaderState, action: UpdateSetFailed) = when (state) {
        !is Updating -> state
        is UpdateStarted -> UpdateFailed(state.info, state.stats, state.configuration, action.error)
        is UpdateReaderStates -> state
        else -> state.throwIfConnected(action)
    }

    /**
     * From UpdateFailed the reader returns to UpdateStarted with its stats. In UpdateStarted only
     * a Preparing status is rebuilt, with the same contents.
     */
    private fun reduce(state: ReaderState, action: UpdateRestart) =
        when (state) {
            is UpdateStarted -> when(state.stats.updateStatus) {
                is Preparing -> UpdateStarted(state.info, state.stats, state.configuration)
                else -> state
            }

            is UpdateFailed -> UpdateStarted(state.info, state.stats, state.configuration)

            else -> state
        }



    // Update reducers: only an updating reader in the expected step moves on;
    // other updating states go through throwIfConnected, non-updating ones pass unchanged.
    private fun reduce(state: ReaderState, action: Action.UpdateSetBatch) =
        if (state !is ReaderState.Updating) state else when (state) {
            is DatecsReader.State.UpdateStarted ->
                DatecsReader.State.UpdateBatch(state.info, state.stats, state.configuration)
            else -> state.throwIfConnected(action)
        }

    /**
     * Each update command goes out from UpdateBatch. UpdateBatching sends it with timeout 10, and
     * its matched reply returns to UpdateBatch.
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
     * Accepted only in UpdateBatch. The reboot frame is sent on entering UpdateRebooting.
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
     * From UpdateApplying only. UpdateReconnecting's mutate branch issues transport Connect, and
     * TransportReady then moves to Unknown.
     */
    private fun reduce(state: ReaderState, action: Action.UpdateReconnect) =
        if (state !is ReaderState.Updating) state else when (state) {
            is DatecsReader.State.UpdateApplying ->
                DatecsReader.State.UpdateReconnecting(state.info, state.stats, state.configuration)
            else -> state.throwIfConnected(action)
        }

    /**
     * Gives up on a reboot by disconnecting. Once the reboot is over it is ignored.
     */
    private fun reduce(state: ReaderState, action: Action.UpdateRebootTimeout) =
        when (state) {
            is UpdateReaderStates.Rebooting -> DatecsReader.State.Disconnecting
            else -> state
        }

    /**
     * Returns from a reader message to TransactionInitialized with the updated transaction. Other
     * states ignore it.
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
}
