/*
 * Drives one Datecs V1 card reader as a state machine. Commands from the SDK and transport events
 * become Action values, reduce computes the next ReaderState from the current one, and mutate
 * reacts to each transition by sending CroneCommand frames through ReaderV1Transport or by posting
 * follow-up actions. command() is the entry point for callers, transportObserver feeds transport
 * states back in, and every state change passes through action(). Reader answers are routed by
 * numeric command code to small handlers, except in batch states, which absorb answers themselves.
 * Sequence numbers from the shared counter pair each sent command with its answer.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import androidx.annotation.VisibleForTesting
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.bluetooth.Peripheral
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
import com.torlatro.sdk.feature.cardreader.payment.network.TransactionDeclinedPayload
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.DatecsDescriptorsFetcherCommands
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.DatecsDescriptorsFetcherStates
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.DatecsTransactionsInitializer
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.TransactionPaymentMessagesManager
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator
import com.torlatro.sdk.feature.cardreader.readers.copy
import com.torlatro.sdk.feature.cardreader.readers.core.CardPresenceState
import com.torlatro.sdk.feature.cardreader.readers.core.CardPresenceState.NotPresented
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderStats
import com.torlatro.sdk.feature.cardreader.readers.core.NamedCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ParametrisedCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCapabilities
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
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
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.ReaderV1Transport.Command
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CommandBuilder
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.DatecsDeviceInfo
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.buildDisplayTextPayload
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toCroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toCvm
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toDeviceInfo
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toGratuityAmount
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toPaymentMethod
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsSoftwareUpdater
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsSoftwareUpdater.UpdateContext
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsUpdateDescriptorsFetcher
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType
import java.util.UUID

/**
 * Base logger for this reader type, created on first use; each instance derives its own logger
 * from it with the peripheral address.
 */
internal val Log.Companion.DatecsReaderV1 by lazy { Log.get("DatecsReaderV1") }

/**
 * The defaults bind the transport to peripheral.address and start from DatecsReader.State.Initial,
 * and tests can pass their own transport, loop and starting state. loop is where transportObserver
 * receives transport states and where post() queues follow-up actions.
 */
internal class DatecsReaderV1(
    private val peripheral: Peripheral,
    private val name: String,
    private val loop: EventsLoop = EventsLoop.readers,
    private val transport: ReaderV1Transport = ReaderV1TransportImpl(peripheral.address),
    state: DatecsReader.State = DatecsReader.State.Initial,
) : DatecsReader {

    /**
     * Every input to the state machine, whether it comes from command(), from the transport or is
     * posted by mutate. Each subclass has its own reduce overload, picked by the dispatching
     * reduce(current, action). toString gives only the name and, for some, the transaction id, so
     * the log line in action() leaves payload fields such as byte arrays, payloads and signatures
     * out.
     */
    @VisibleForTesting
    sealed class Action {

        /** Request internal reader connection */
        object Connect : Action() {
            /**
             * Accepted from Initial or Disconnected, which both move to AttachedToTransport; any
             * other state keeps itself, so a second Connect has no effect.
             */
            override fun toString() = "Connect"
        }

        /** Proceed transport association with reader */
        object TransportReady : Action() {
            /**
             * Posted by transportObserver for the transport's Ready state; only Connecting and
             * UpdateReconnecting react, both moving to Unknown.
             */
            override fun toString() = "TransportReady"
        }

        /** Handle data response from connected reader */
        class Response(val request: CroneCommand?, val response: CroneCommand) : Action() {
            /**
             * request is the sent command the transport paired with this answer, or null for
             * events replayed by mutate. The configuration, descriptor and update batch handlers
             * treat a null request as not matching, so such a response leaves those states
             * unchanged.
             */
            override fun toString() = "Response"
        }

        /** Send next command to the reader */
        class Request(val command: ReaderCommand) : Action() {
            /**
             * Wraps any ReaderCommand that command() does not map to a dedicated action; its
             * reducer only sends or drops the command and never changes state.
             */
            override fun toString() = "Request"
        }

        /** Command timeout */
        object CommandTimeout : Action() {
            /**
             * Posted for the transport's Timeout state; outside Disconnected and a rebooting
             * update it drops the connection.
             */
            override fun toString() = "CommandTimeout"
        }

        /** Data send error */
        object CommandNotSent : Action() {
            /**
             * Posted for the transport's NotSent state and handled by the same rule as
             * CommandTimeout.
             */
            override fun toString() = "CommandNotSent"
        }

        /** Connected reader disconnected underlying transport */
        object TransportDisconnected : Action() {
            /**
             * Posted for the transport's Disconnected state, and also by mutate itself when a
             * detached transaction finishes; its reducer chooses between starting a connect,
             * continuing detached and Disconnected.
             */
            override fun toString() = "TransportDisconnected"
        }

        /** Transport is not valid */
        object InvalidTransport : Action() {
            /**
             * Moves to Invalid from any state, Disconnected included, with no check.
             */
            override fun toString() = "InvalidTransport"
        }

        /** Drop data transport to reader */
        object Disconnect : Action() {
            /**
             * Any state except Disconnected and Disconnecting moves to Disconnecting, whose entry
             * sends Command.Disconnect to the transport.
             */
            override fun toString() = "Disconnect"
        }

        /** Start device configuration */
        class ConfigurationStart(val message: String, val context: ReaderConfigurator.ConfigurationContext) : Action() {
            /**
             * Accepted only in NotConfigured; message is shown on the reader before the
             * configurator sends anything.
             */
            override fun toString() = "ConfigurationStart"
        }

        /** Send batch of configuration commands */
        class ConfigurationBatch(val commands: List<ParametrisedCommand.Builder>, val context: String) : Action() {
            override fun toString() = "ConfigurationBatch"
        }

        /** Result of a batch of config commands */
        class ConfigurationBatchResult(val result: List<ByteArray>, val context: String) : Action() {
            /**
             * Accepted only in ConfigurationBatch; while connected any other state throws.
             */
            override fun toString() = "ConfigurationBatchResult"
        }

        /** Finish config process */
        class FinishConfigurationCommand(val namedCommands: Map<String, NamedCommand>,
                                         val softwareUpdate: ReaderSoftwareUpdate,
                                         val pinByPassSupport: PinByPassSupported) : Action() {
            /**
             * Accepted only in ConfigurationResult; other states ignore it.
             */
            override fun toString() = "FinishConfigurationCommand"
        }

        /** Reader configuration failed */
        class ConfigurationFailed(val error: ReaderConfigurator.Error, val message: String): Action() {
            /**
             * Accepted in the four configuration states that follow ConfigurationStarting; other
             * states ignore it.
             */
            override fun toString() = "ConfigurationFailed"
        }

        /** Reader successfully configured */
        class ConfigurationDone(val configuration: ReaderConfiguration): Action() {
            /**
             * Accepted in ConfigurationCommunicationFinished or ConfigurationStarted; starts
             * fetching update descriptors with the given configuration.
             */
            override fun toString() = "ConfigurationDone"
        }

        /** Mark reader as not configured */
        object SetNotConfiguredState: Action() {
            /**
             * Only ConfigurationFailed accepts it; while connected any other state throws.
             */
            override fun toString() = "SetNotConfiguredState"
        }

        /** Send batch of descriptor commands */
        class UpdateDescriptorsBatch(val context: String, val commands: List<ParametrisedCommand>) : Action() {
            /**
             * Accepted only in FetchUpdateDescriptors; the commands themselves are sent later as
             * RunCommand requests while the batch state collects the answers.
             */
            override fun toString() = "UpdateDescriptorsBatch"
        }

        /** Descriptor update finished */
        class UpdateDescriptorsDone(val status: ReaderUpdateStatus) : Action() {
            /**
             * Carries the update status that the fresh stats built afterwards keep.
             */
            override fun toString() = "UpdateDescriptorsDone"
        }

        /** Descriptor update failed */
        class UpdateDescriptorsFailed(val error: ReaderConfigurator.Error, val message: String): Action() {
            override fun toString() = "UpdateDescriptorsFailed [$error]"
        }

        /** Reader ready to start transaction */
        class SetReady(val message: String) : Action() {
            /**
             * Accepted from Configured or WaitingForAmount; the message is shown on the reader and
             * its display answer completes the switch to Ready.
             */
            override fun toString() = "SetReady"
        }

        /** Reader waiting for amount */
        class SetWaitingForAmount(val message: String) : Action() {
            /**
             * Accepted from Configured or Ready; works like SetReady but ends in WaitingForAmount.
             */
            override fun toString() = "SetWaitingForAmount"
        }

        /** Start card payment */
        class StartTransaction(val transaction: TransactionInfo) : Action() {
            override fun toString() = "StartTransaction[${transaction.id}]"
        }

        /** Transaction approved */
        class TransactionApproved(val id: UUID, val payload: TransactionApprovedPayload): Action() {
            /**
             * Moves TransactionValidated, SignatureCollected or a fast contactless approved state
             * of the same id to TransactionApproved with this payload.
             */
            override fun toString() = "TransactionApproved[$id]"
        }

        /** Request transaction descriptors */
        class DescriptorFetcherBatch(val commands: List<ParametrisedCommand>): Action() {
            /**
             * Accepted only in HasFinalAmount; the commands are sent as Request commands while
             * FetchDescriptorsBatch collects the answers.
             */
            override fun toString() = "DescriptorFetcherBatch"
        }

        /** Apply fetched transaction descriptors */
        class SetHasDescriptors(val descriptors: List<ByteArray>): Action() {
            /**
             * Accepted in FetchDescriptorsBatch, or in FetchDescriptorsCanceled, where it declines
             * instead of storing the descriptors.
             */
            override fun toString() = "SetHasDescriptors"
        }

        /** Fetching transaction descriptors failed */
        class DescriptorFetcherFailed(val reason: TransactionFailureReason): Action() {
            /**
             * Accepted only in HasFinalAmount, where it declines the transaction with the given
             * reason.
             */
            override fun toString() = "DescriptorFetcherFailed"
        }

        /** Request tip for transaction */
        class RequestGratuity(val transaction: TransactionInfo, val requestType: GratuityRequestType, val maxPercentage: Int, val allowCents: Boolean, val command: ParametrisedCommand.Builder) : Action() {
            /**
             * command is the reader prompt to send; it gets its sequence number when
             * WaitingForGratuity is built.
             */
            override fun toString() = "RequestGratuity[${transaction.id}]"
        }

        /** Show tip error message */
        class ShowGratuityErrorMessage(val id: UUID?, val message: String, val error: GratuityValueError): Action() {
            /**
             * id is nullable; a null id never equals the stored transaction id, so the reducer
             * treats such an action as unexpected.
             */
            override fun toString() = "ShowGratuityErrorMessage[$id]"
        }

        /** Tip request canceled */
        class CancelGratuity(val id: UUID?, val reason: TransactionFailureReason): Action() {
            /**
             * Second step of canceling an open prompt, after CancelTransaction made
             * CancelGratuityRequested; a null id never matches.
             */
            override fun toString() = "CancelGratuity[$id]"
        }

        /** Tip request failure */
        class FailGratuity(val id: UUID?, val reason: TransactionFailureReason): Action() {
            /**
             * Declines TransactionStarted or GratuityProvided of the same id.
             */
            override fun toString() = "FailGratuity[$id]"
        }

        /** Tip value selected */
        class SetGratuityValue(val transaction: TransactionInfo): Action() {
            /**
             * Ends the gratuity step; the transaction it carries replaces the stored one.
             */
            override fun toString() = "SetGratuityValue[${transaction.id}]"
        }

        /** Final transaction amount */
        class SetFinalAmount(val transaction: TransactionInfo): Action() {
            /**
             * Ends the amount step, with or without installments; the transaction it carries
             * replaces the stored one.
             */
            override fun toString() = "SetFinalAmount[${transaction.id}]"
        }

        /** Installment selected */
        class SelectInstallment(val id: UUID, val option: InstallmentOption): Action() {
            /**
             * Accepted only in WaitingForInstallment of the same id.
             */
            override fun toString() = "SelectInstallment[$id]"
        }

        /** Payment waiting for installment selection */
        class WaitForInstallment(val id: UUID, val options: List<InstallmentOption>, val message: String): Action() {
            /**
             * Accepted only in HasGratuityValue of the same id; message is shown on the reader
             * before the selection is awaited.
             */
            override fun toString() = "WaitForInstallment[$id]"
        }

        /** Installment step failed */
        class FailInstallment(val id: UUID, val reason: TransactionFailureReason) : Action() {
            /**
             * Declines HasGratuityValue or WaitingForInstallment of the same id.
             */
            override fun toString() = "FailInstallment[$id]"
        }

        /** Init card payment */
        class InitTransaction(val command: ParametrisedCommand.Builder, val context: String): Action() {
            /**
             * command is numbered when TransactionFetchingCardState is built and sent only after
             * the card-status answer; context travels with the transaction states that follow.
             */
            override fun toString() = "InitTransaction"
        }

        /** Init transaction failed */
        class InitTransactionFailed(val reason: TransactionFailureReason): Action() {
            /**
             * Declines from HasDescriptors or TransactionInitializationFailed.
             */
            override fun toString() = "InitTransactionFailed"
        }



        /**
         * Accepted only in TransactionConfirmedByReader of the same transaction, where config and
         * the raw reader responses become TransactionAuthRequired for the authorizer.
         */
        class RequestAuth(val id: UUID, val config: TransactionConfig, val response: List<ByteArray>) : Action() {
            override fun toString(): String = "RequestAuth[$id]"
        }

        /**
         * Accepted only in TransactionCanceledByReader of the same id; starts validation of the
         * outcome the reader reported, with config and the raw responses, still attached to the
         * reader.
         */
        class RequestValidation(val id: UUID, val config: TransactionConfig, val response: List<ByteArray>) : Action() {
            override fun toString(): String = "RequestValidation[$id]"
        }

        /**
         * Carries the transaction to continue with after a reader message; only
         * TransactionMessageFromReader reacts to it.
         */
        class UpdateTransaction(val transaction: TransactionInfo) : Action() {
            override fun toString(): String = "UpdateTransaction"
        }

        /**
         * The authorizer's list of commands to run on the reader, with whichever of the approved
         * or declined payloads it already has; the payloads travel with the batch states until the
         * batch ends.
         */
        class TransactionAuthorizerBatch(
                val id: UUID,
                val commands: List<ParametrisedCommand>,
                val transactionConfig: TransactionConfig,
                val approvedPayload: TransactionApprovedPayload?,
                val declinedPayload: TransactionDeclinedPayload?
        ) : Action() {
            override fun toString(): String = "TransactionAuthorizerBatch[$id]"
        }

        /**
         * Ends the command batch; the id is kept only for logging, so the reducer does not check
         * it against the transaction.
         */
        class TransactionAuthorizerBatchDone(private val id: UUID) : Action() {
            override fun toString(): String = "TransactionAuthorizerBatchDone[$id]"
        }

        /**
         * Runs one command of the current batch; as with BatchDone, the reducer does not check the
         * id.
         */
        class TransactionAuthorizerRunCommand(private val id: UUID, val command: ParametrisedCommand.Builder) : Action() {
            override fun toString(): String = "TransactionAuthorizerRunCommand[$id]"
        }

        /**
         * Only TransactionAuthorizerState states of the same transaction react; how they end
         * depends on the fast contactless, stopped and detached flags.
         */
        class TransactionAuthorizerFailed(val id: UUID, val reason: TransactionFailureReason) : Action() {
            override fun toString(): String = "TransactionAuthorizerFailed[$id]"
        }

        /**
         * Only TransactionAuthRequired of the same id reacts, moving to the request-sent state and
         * keeping its isTxStopped flag.
         */
        class TransactionAuthorizerFastContactLessRequest(val id: UUID) : Action() {
            override fun toString(): String = "TransactionAuthorizerFastContactLessRequest[$id]"
        }

        /**
         * Approval that arrives while a batch is running or on standby; the reducer does not check
         * the id.
         */
        class TransactionAuthorizerSetApproved(private val id: UUID, val approvedPayload: TransactionApprovedPayload) : Action() {
            override fun toString(): String = "TransactionAuthorizerSetApproved[$id]"
        }

        /**
         * Restart with an updated transaction; from a running batch it goes back to HasFinalAmount
         * unless the reader is detached.
         */
        class TransactionAuthorizerRestart(val transaction: TransactionInfo, val failureReason: TransactionFailureReason) : Action() {
            override fun toString(): String = "TransactionAuthorizerRestart[${transaction.id}]"
        }

        /**
         * Only TransactionValidating of the same id reacts, keeping its detached flag.
         */
        class SetTransactionValidated(val id: UUID, val payload: TransactionApprovedPayload) : Action() {
            override fun toString(): String = "SetTransactionValidated[$id]"
        }

        /**
         * Only TransactionValidating of the same id reacts: it is declined, or ends in
         * TransactionFailedDetachedFromReader when the reader was lost meanwhile.
         */
        class SetValidationFailed(val id: UUID, val reason: TransactionFailureReason) : Action() {
            override fun toString(): String = "SetValidationFailed[$id]"
        }

        /**
         * Like TransactionAuthorizerRestart but from TransactionValidating: back to
         * HasFinalAmount, or a detached failure.
         */
        class TransactionValidationRestart(val transaction: TransactionInfo, val failureReason: TransactionFailureReason) : Action() {
            override fun toString(): String = "TransactionValidationRestart[${transaction.id}]"
        }

        /**
         * Moves validated or fast contactless approved transactions to SignatureCollecting;
         * merchantInfo and payload are stored for the later states, and message is shown on the
         * reader.
         */
        class TransactionRequireSignature(
                private val id: UUID,
                val message: String,
                val merchantInfo: MerchantInfo,
                val payload: TransactionApprovedPayload
        ) : Action() {
            override fun toString(): String = "TransactionRequireSignature[$id]"
        }

        /**
         * Only SignatureCollecting of the same id accepts it; the new state starts attached to the
         * reader (detached flag false).
         */
        class TransactionSignatureCollected(val id: UUID, val signature: Signature) : Action() {
            override fun toString(): String = "TransactionSignatureCollected[$id]"
        }

        /**
         * Declines any signature-collector state of the same transaction.
         */
        class TransactionSignatureFailed(val id: UUID, val reason: TransactionFailureReason) : Action() {
            override fun toString(): String = "TransactionSignatureFailed[$id]"
        }

        /**
         * Starts the remove-card check after the approved message: ApprovedMessageShown becomes
         * WaitingCardStatus, whose entry sends the 258 card-status query.
         */
        class GetCardStatus(val transactionId: UUID) : Action() {
            override fun toString(): String = "GetCardStatus[$transactionId]"
        }

        /**
         * The wrapped command is itself what mutate encodes and sends on entering
         * ShowingRemoveCardMessage.
         */
        class ShowRemoveCardMessage(val command: RemoveCardCommand.ShowRemoveCardMessage) : Action() {
            override fun toString(): String = "ShowRemoveCardMessage"
        }

        /**
         * Marks the card as removed from any of the three remove-card states, moving to
         * CardIsRemoved.
         */
        class RemoveCard(val transactionId: UUID) : Action() {
            override fun toString(): String = "RemoveCard[$transactionId]"
        }

        /**
         * Shows message when the transaction is in an Approved state; the display answer leads to
         * ShowingApprovedMessage.
         */
        class ShowApprovedMessage(val transactionId: UUID, val message: String) : Action() {
            override fun toString(): String = "ShowApprovedMessage[$transactionId]"
        }

        /**
         * Ends the approved message step, either from ShowingApprovedMessage or directly from an
         * Approved state.
         */
        class SetApprovedMessageShown(val transactionId: UUID) : Action() {
            override fun toString(): String = "SetApprovedMessageShown[$transactionId]"
        }

        /**
         * Accepted only in CardIsRemoved of the same transaction; the display answer leads to
         * ThankYouMessageShown.
         */
        class ShowThankYouMessage(val transactionId: UUID, val message: String) : Action() {
            override fun toString(): String = "ShowThankYouMessage[$transactionId]"
        }

        /**
         * Accepted only in TransactionDeclined; when that state's showFailureMessage is false, the
         * message is skipped and the state goes straight to PaymentCanceledMessageShown.
         */
        class ShowPaymentCanceledMessage(val transactionId: UUID, val message: String) : Action() {
            override fun toString(): String = "ShowPaymentCanceledMessage[$transactionId]"
        }

        /**
         * Finishes from either shown end message, or from an approved transaction that is detached
         * from the reader.
         */
        class CompleteTransaction(val transactionId: UUID) : Action() {
            override fun toString(): String = "CompleteTransaction[$transactionId]"
        }

        /**
         * Cancel from the app; its effect depends on how far the transaction got, as laid out in
         * its reducer.
         */
        class CancelTransaction(val transactionId: UUID, val reason: TransactionFailureReason) : Action() {
            override fun toString(): String = "CancelTransaction[$transactionId]"
        }

        /**
         * Leaves TransactionCompleted and refreshes reader stats; while connected other states
         * throw.
         */
        object StopTransaction : Action() {
            override fun toString(): String = "StopTransaction"
        }

        /**
         * Accepted only from Configured; the message is shown before the update starts.
         */
        class SetUpdating(val message: String) : Action() {
            override fun toString(): String = "SetUpdating"
        }

        /**
         * Sends one update command; only UpdateBatch accepts it, and UpdateBatching then waits for
         * the answer.
         */
        class UpdateRunCommand(val command: ParametrisedCommand.Builder) : Action() {
            override fun toString(): String = "UpdateRunCommand"
        }

        /**
         * Turns a Preparing update status into InProgress with empty results, holding the update's
         * commands and context.
         */
        class UpdateSetInProgress(val commands: List<ParametrisedCommand>, val context: UpdateContext) : Action() {
            override fun toString(): String = "UpdateSetInProgress"
        }

        /**
         * Only UpdateStarted becomes UpdateFailed; other update states ignore it.
         */
        class UpdateSetFailed(val error: UpdateReaderError) : Action() {
            override fun toString(): String = "UpdateSetFailed"
        }

        /**
         * Moves UpdateStarted to UpdateBatch, ready for UpdateRunCommand or UpdateSetRebooting.
         */
        object UpdateSetBatch : Action() {
            override fun toString(): String = "UpdateSetBatch"
        }

        /**
         * Restarts from UpdateFailed, or from UpdateStarted while its status is still Preparing.
         */
        object UpdateRestart : Action() {
            override fun toString(): String = "UpdateRestart"
        }

        /**
         * Sends its command from UpdateBatch and enters UpdateRebooting.
         */
        class UpdateSetRebooting(val command: ParametrisedCommand.Builder) : Action() {
            override fun toString(): String = "UpdateSetRebooting"
        }

        /**
         * From UpdateApplying starts reconnecting: mutate sends Command.Connect, and
         * TransportReady then returns to Unknown.
         */
        object UpdateReconnect : Action() {
            override fun toString(): String = "UpdateReconnect"
        }

        /**
         * Any UpdateReaderStates.Rebooting state becomes Disconnecting; other states ignore it.
         */
        object UpdateRebootTimeout : Action() {
            override fun toString(): String = "UpdateRebootTimeout"
        }
    }

    /**
     * Thrown by reducers when an action or reader answer reaches a state that cannot take it. Both
     * extend AssertionError, and nothing in this class catches them, so they leave through
     * action() and command().
     */
    class UnexpectedActionForState(current: ReaderState, action: Action) : AssertionError("Action $action is not supported in state $current")
    class UnexpectedResponseForState(current: ReaderState, response: CroneCommand) : AssertionError("Command $response is not expected in state $current")

    /**
     * Per-reader logger tagged with the peripheral address.
     */
    private val logger = Log.DatecsReaderV1.get(peripheral.address)
    /**
     * Every transition is handed to mutate (through DatecsReaderV1StateMutator), which sends the
     * commands and posts the actions that the new state asks for.
     */
    private val _state = MutableState.create<ReaderState>(state, DatecsReaderV1StateMutator(this))
    /**
     * Source of CroneCommand sequence numbers for everything this reader sends; each doSend,
     * CommandBuilder and toCroneCommand call here takes the next value. The batch handlers compare
     * response.sequence with the sequence of the command the transport paired it with, so a direct
     * answer is told apart from an unsolicited event that arrives in between.
     */
    private val sequence = SequenceNumberImpl()

    /**
     * Read-only view of _state; every write goes through action().
     */
    override val state: com.torlatro.sdk.commons.state.State<ReaderState> = _state

    /**
     * Feeds transport state changes into the state machine as actions. Received becomes a Response
     * that keeps the command the transport paired with the answer; Connecting, Sent and
     * Disconnecting carry nothing for the reducers and are dropped. mutate adds this observer on
     * entering AttachedToTransport and removes it on Disconnected or Invalid.
     */
    private val transportObserver = object : StateObserver<ReaderV1Transport.State> {
        override fun onNext(state: ReaderV1Transport.State) {
            logger.d("New transport state: ${state::class.java.simpleName}")
            when (state) {
                is ReaderV1Transport.State.Ready -> action(Action.TransportReady)
                is ReaderV1Transport.State.Disconnected -> action(Action.TransportDisconnected)
                is ReaderV1Transport.State.Timeout -> action(Action.CommandTimeout)
                is ReaderV1Transport.State.Received -> action(
                    Action.Response(
                        state.command,
                        state.response,
                    )
                )

                is ReaderV1Transport.State.Invalid -> action(Action.InvalidTransport)
                is ReaderV1Transport.State.NotSent -> action(Action.CommandNotSent)
                is ReaderV1Transport.State.Connecting,
                is ReaderV1Transport.State.Sent,
                is ReaderV1Transport.State.Disconnecting -> Unit
            }
        }
    }

    /**
     * Single write path for the state: inside _state.update the reducer computes the next state
     * from the value it is given, and the new state then reaches the mutator, which sends the
     * commands it needs. The log line shows old state, new state and the action. Exceptions thrown
     * by a reducer are not caught here.
     */
    private fun action(action: Action) = _state.update {
        reduce(it, action).also { new ->
            logger.d("State: $it -> $new. Action: $action")
        }
    }

    /**
     * Encodes a ReaderCommand with a fresh sequence number and sends it. Only the Request reducer
     * calls it, after checking that the current state allows that command.
     */
    private fun doSend(command: ReaderCommand) =
        transport.command(ReaderV1Transport.Command.Send(command.toCroneCommand(sequence.nextValue())))

    /**
     * Handles a device-info answer (code 257). A non-zero status, a missing serial or a missing
     * software version makes the reader Invalid whatever the state. In Unknown, reached once the
     * transport is ready, it builds the CardReaderInfo and moves to NotConfigured; in
     * FetchingBatteryStats it only copies the battery state into stats and goes on to the
     * card-presence query. Any other state ignores the answer.
     */
    private fun onDeviceInfo(current: ReaderState, command: CroneCommand): ReaderState {
        if (command.status != 0) return DatecsReader.State.Invalid
        val info: DatecsDeviceInfo = command.toDeviceInfo()
        val serial = info.serial ?: return DatecsReader.State.Invalid
        val software = info.software ?: return DatecsReader.State.Invalid
        return when (current) {
            is DatecsReader.State.Unknown -> DatecsReader.State.NotConfigured(
                CardReaderInfo(
                    model = ReaderModel.DatecsV1,
                    name = name,
                    color = ReaderColor.Unknown,
                    serial = serial,
                    capabilities = info.capabilities
                        ?: ReaderCapabilities(
                            hasMagstripe = true,
                            hasContactless = true,
                            hasGratuitySupport = true,
                            isIntegratedReader = false,
                            hasBarcodeScanner = false
                        ),
                    software = software,
                    dukptKsnSize = info.dukptKsnSize,
                )
            )

            is DatecsReader.State.FetchingBatteryStats -> DatecsReader.State.FetchingCardPresenceStats(
                current.info,
                current.configuration,
                current.stats.copy(batteryState = info.batteryState)
            )

            else -> current
        }
    }

    /**
     * Records how a card was presented, as chosen by the event code in reduce, for the five states
     * listed; other states ignore the event. Each branch rebuilds the same state type with every
     * other field copied, because only cardPresenceState in stats changes.
     */
    private fun onCardPresented(current: ReaderState, state: CardPresenceState) = when (current) {
        is DatecsReader.State.Ready -> DatecsReader.State.Ready(
            current.info, current.stats.copy(cardPresenceState = state),
            current.configuration,
        )

        is DatecsReader.State.WaitingForAmount -> DatecsReader.State.WaitingForAmount(
            current.info, current.stats.copy(cardPresenceState = state),
            current.configuration,
        )

        is DatecsReader.State.TransactionInitializing -> DatecsReader.State.TransactionInitializing(
            current.info, current.stats.copy(cardPresenceState = state),
            current.configuration, current.transaction, current.descriptors,
            current.context, current.command, current.scheduledFailure,
        )

        is DatecsReader.State.TransactionInitialized -> DatecsReader.State.TransactionInitialized(
            current.info, current.stats.copy(cardPresenceState = state),
            current.configuration, current.transaction, current.descriptors, current.context,
        )

        is DatecsReader.State.TransactionMessageFromReader -> DatecsReader.State.TransactionMessageFromReader(
            current.info, current.stats.copy(cardPresenceState = state),
            current.configuration, current.transaction, current.message,
            current.descriptors, current.context,
        )

        else -> current
    }

    /**
     * Collects configuration batch answers. Only a response whose sequence equals that of the
     * paired sent command is appended, as raw data, to results; a null request or another sequence
     * leaves the batch as it is. For example, with command 7 pending, an answer numbered 7 adds
     * one result, while an unsolicited event numbered 3 is dropped.
     */
    private fun onConfigurationResponse(
        current: DatecsReader.State.ConfigurationBatch,
        command: CroneCommand?,
        response: CroneCommand,
    ) = if (command != null && command.sequence == response.sequence) with(current) {
        DatecsReader.State.ConfigurationBatch(
            info, configurationContext, commands, results + response.rawData(), context
        )
    } else current

    /**
     * Sets cardPresenceState to NotPresented in every state listed, including the card-status,
     * remove-card and PIN-entry states that onCardPresented does not cover; other states ignore
     * the event. The response itself is not read.
     */
    private fun onCardRemoved(current: ReaderState, response: CroneCommand) = when (current) {
        is DatecsReader.State.CardPresentStatus -> DatecsReader.State.CardPresentStatus(
            current.info,
            current.stats.copy(cardPresenceState = NotPresented),
            current.configuration,
            current.transaction,
            current.transactionConfig,
            current.payload
        )

        is DatecsReader.State.Ready -> DatecsReader.State.Ready(
            current.info,
            current.stats.copy(cardPresenceState = NotPresented),
            current.configuration
        )

        is DatecsReader.State.WaitingForAmount -> DatecsReader.State.WaitingForAmount(
            current.info,
            current.stats.copy(cardPresenceState = NotPresented),
            current.configuration
        )

        is DatecsReader.State.TransactionInitializing -> DatecsReader.State.TransactionInitializing(
            current.info, current.stats.copy(cardPresenceState = NotPresented),
            current.configuration, current.transaction, current.descriptors,
            current.context, current.command, current.scheduledFailure,
        )

        is DatecsReader.State.ShowingRemoveCardMessage -> DatecsReader.State.ShowingRemoveCardMessage(
            current.info,
            current.stats.copy(cardPresenceState = NotPresented),
            current.configuration,
            current.transaction,
            current.transactionConfig,
            current.payload,
            current.command
        )

        is DatecsReader.State.RemoveCardMessageShown -> DatecsReader.State.RemoveCardMessageShown(
            current.info,
            current.stats.copy(cardPresenceState = NotPresented),
            current.configuration,
            current.transaction,
            current.transactionConfig,
            current.payload
        )

        is DatecsReader.State.TransactionMessageFromReader -> DatecsReader.State.TransactionMessageFromReader(
            current.info, current.stats.copy(cardPresenceState = NotPresented),
            current.configuration, current.transaction, current.message,
            current.descriptors, current.context,
        )

        is DatecsReader.State.PinEntrance -> DatecsReader.State.PinEntrance(
            current.info, current.stats.copy(cardPresenceState = NotPresented),
            current.configuration, current.transaction, current.digits, current.descriptors,
            current.context,
        )

        else -> current
    }

    /**
     * Handles the reader's answer to the gratuity prompt (code 1029). In WaitingForGratuity the
     * status decides the result: 0 reads the amount from the response, 0x12 maps to Canceled, 0x9
     * to Timeout and any other value to GeneralError, and for every non-zero status the stored
     * gratuity is 0. In CancelingGratuity the answer only closes the prompt, and the transaction
     * is declined with the reason saved by CancelGratuity. Other states ignore it.
     */
    private fun onCaptureGratuity(
        current: ReaderState,
        response: CroneCommand
    ): ReaderState = when {

        current is DatecsReader.State.WaitingForGratuity -> DatecsReader.State.GratuityProvided(
            current.info,
            current.stats,
            current.configuration,
            current.transaction,
            current.requestType,
            current.maxPercentage,
            current.allowCents,
            gratuity = if (response.status == 0) response.toGratuityAmount() else 0,
            status = when (response.status) {
                0 -> GratuityStatus.Ok
                0x12 -> GratuityStatus.Canceled
                0x9 -> GratuityStatus.Timeout
                else -> GratuityStatus.GeneralError
            },
        )

        current is DatecsReader.State.CancelingGratuity -> DatecsReader.State.TransactionDeclined(
            current.info,
            current.stats,
            current.configuration,
            current.transaction,
            null,
            current.reason
        )

        else -> current
    }

    /**
     * A non-zero status leaves the state unchanged. From TransactionInitialized, or from a
     * reader-message state showing another message, the message becomes OnDeviceCVMRequired; if
     * that message is already shown, the same state object is returned, so a repeated event
     * produces no new state.
     */
    private fun onDeviceCvmRequired(current: ReaderState, command: CroneCommand) = when {
        command.status != 0 -> current
        current is DatecsReader.State.TransactionInitialized -> DatecsReader.State.TransactionMessageFromReader(
            current.info, current.stats, current.configuration, current.transaction,
            TransactionPaymentMessagesManager.MessageType.OnDeviceCVMRequired,
            current.descriptors, current.context,
        )

        current is DatecsReader.State.TransactionMessageFromReader &&
                current.message != TransactionPaymentMessagesManager.MessageType.OnDeviceCVMRequired -> DatecsReader.State.TransactionMessageFromReader(
            current.info, current.stats, current.configuration,
            current.transaction, TransactionPaymentMessagesManager.MessageType.OnDeviceCVMRequired,
            current.descriptors, current.context,
        )

        else -> current
    }

    /**
     * Answers the 258 card-status query. The answer must have status 0 and exactly one byte;
     * anything else drops the connection. Byte value 1 means CardInserted, any other value
     * NotPresented. The next state depends on which flow asked: the remove-card check gets
     * CardPresentStatus, the stats fetch ends in Configured, and the payment start goes on to
     * TransactionInitializing, whose entry sends the prepared init command and which keeps any
     * scheduledFailure. Disconnecting keeps its state; any other state throws.
     */
    private fun onCardStatus(current: ReaderState, response: CroneCommand) = when {
        response.status != 0 || response.size != 1 -> DatecsReader.State.Disconnecting
        else -> response[0].let { if (it.toInt() == 1) CardPresenceState.CardInserted else NotPresented }.let { state ->
            when (current) {
                is DatecsReader.State.WaitingCardStatus -> DatecsReader.State.CardPresentStatus(
                    current.info, current.stats.copy(cardPresenceState = state),
                    current.configuration, current.transaction, current.transactionConfig, current.payload,
                )

                is DatecsReader.State.FetchingCardPresenceStats -> current.stats.copy(cardPresenceState = state).let { stats ->
                    DatecsReader.State.Configured(current.info, stats, current.configuration)
                }

                is DatecsReader.State.TransactionFetchingCardState -> DatecsReader.State.TransactionInitializing(
                    current.info, current.stats.copy(cardPresenceState = state),
                    current.configuration, current.transaction, current.descriptors,
                    current.context, current.command, current.scheduledFailure,
                )

                is DatecsReader.State.Disconnecting -> current

                else -> throw UnexpectedResponseForState(current, response)
            }
        }
    }

    /**
     * Only the four transport setup and teardown states listed count as not connected; every other
     * state counts as connected. throwIfConnected relies on this to let unexpected actions pass
     * unchanged while not connected and to throw for them otherwise.
     */
    private fun ReaderState.isConnected() = when (this) {
        is DatecsReader.State.Disconnecting,
        is DatecsReader.State.Disconnected,
        is DatecsReader.State.AttachedToTransport,
        is DatecsReader.State.Connecting -> false
        else -> true
    }

    /**
     * Charging events (33431 on, 33432 off) are recorded only in Ready and WaitingForAmount; in
     * any other state, a running transaction included, the change is not kept.
     */
    private fun onChargeStateChanged(current: ReaderState, isCharging: Boolean) = when (current) {
        is DatecsReader.State.Ready -> DatecsReader.State.Ready(
            current.info, current.stats.copy(isCharging = isCharging),
            current.configuration,
        )

        is DatecsReader.State.WaitingForAmount -> DatecsReader.State.WaitingForAmount(
            current.info, current.stats.copy(isCharging = isCharging),
            current.configuration,
        )

        else -> current
    }




    /**
     * Maps each reader state change to the commands sent to the transport and to the actions posted.
     */
    @VisibleForTesting
    internal fun mutate(old: ReaderState, state: ReaderState) {
        // Each branch that builds a command takes a fresh sequence.nextValue(), so every sent
        // command carries its own number. Most branches do nothing when old has the same type as
        // state, so a repeated state neither resends nor consumes a number. FetchingBatteryStats,
        // FetchingCardPresenceStats, the Configuration, SignatureCollecting and message-display
        // branches have no such check and send on every call.
        // Connecting and UpdateReconnecting are allowed only from AttachedToTransport or
        // UpdateApplying, and throw otherwise. Batch events are posted as responses only when
        // leaving TransactionAuthBatch or TransactionAuthBatchStandby.
        when (state) {
            // Connection sequence: the Connect action moves Initial or Disconnected here, and this
            // entry starts observing the transport. When the transport reports Disconnected while
            // attached, TransportDisconnected moves to Connecting, whose entry sends
            // Command.Connect, and TransportReady then moves to Unknown. Entering this state from
            // itself is rejected.
            DatecsReader.State.AttachedToTransport -> when (old) {
                is DatecsReader.State.AttachedToTransport -> throw AssertionError("The state transition is not allowed")
                else -> {
                    transport.state.addObserver(transportObserver, loop)
                }
            }
            is DatecsReader.State.UpdateReconnecting,
            is DatecsReader.State.Connecting,
            -> when (old) {
                is DatecsReader.State.AttachedToTransport,
                is DatecsReader.State.UpdateApplying,
                -> transport.command(Command.Connect(name, peripheral))
                else -> throw AssertionError("The state transition is not allowed")
            }
            is DatecsReader.State.FetchingBatteryStats -> transport.command(Command.Send(GetInfo.toCroneCommand(sequence.nextValue())))
            is DatecsReader.State.FetchingCardPresenceStats -> CommandBuilder(sequence.nextValue(), 258)
                .build()
                .let { transport.command(Command.Send(it)) }
            is DatecsReader.State.SwitchingToReady -> when (old) {
                is DatecsReader.State.SwitchingToReady -> Unit
                else -> CommandBuilder(sequence.nextValue(), 1281)
                    .data(buildDisplayTextPayload(state.message, font = 3))
                    .build().let { transport.command(Command.Send(it)) }
            }
            is DatecsReader.State.SwitchingToWaitingForAmount -> when (old) {
                is DatecsReader.State.SwitchingToWaitingForAmount -> Unit
                else -> CommandBuilder(sequence.nextValue(), 1281)
                    .data(buildDisplayTextPayload(state.message, font = 3))
                    .build().let { transport.command(Command.Send(it)) }
            }
            is DatecsReader.State.TransactionFetchingCardState -> when (old) {
                is DatecsReader.State.TransactionFetchingCardState -> Unit
                else -> CommandBuilder(sequence.nextValue(), 258)
                    .build().let { transport.command(Command.Send(it)) }
            }
            is DatecsReader.State.ConfigurationStarting -> CommandBuilder(sequence.nextValue(), 1281)
                .data(buildDisplayTextPayload(state.message, font = 3))
                .build().let { transport.command(Command.Send(it)) }
            is DatecsReader.State.ConfigurationFailing -> CommandBuilder(sequence.nextValue(), 1281)
                .data(buildDisplayTextPayload(state.message, font = 3))
                .build().let { transport.command(Command.Send(it)) }
            is DatecsReader.State.SignatureCollecting -> CommandBuilder(sequence.nextValue(), 1281)
                .data(buildDisplayTextPayload(state.message, font = 3))
                .build().let { transport.command(Command.Send(it)) }
            is DatecsReader.State.WaitingForGratuity -> when (old) {
                is DatecsReader.State.WaitingForGratuity -> Unit
                else -> {
                    // The command got its sequence number when the RequestGratuity reducer built
                    // this state, so it is sent as is without drawing a new number; a null command
                    // throws.
                    state.command ?: throw AssertionError("In app tipping not implemented for reader")
                    // Unlike the other sends in mutate, this one passes false as the second
                    // argument of Command.Send.
                    transport.command(Command.Send(state.command, false))
                }
            }
            is DatecsReader.State.CancelingGratuity -> when (old) {
                is DatecsReader.State.CancelingGratuity -> Unit
                else -> CommandBuilder(sequence.nextValue(), 1030)
                    .build().let { transport.command(Command.Send(it)) }
            }
            is DatecsReader.State.ShowingGratuityErrorMessage -> when (old) {
                is DatecsReader.State.ShowingGratuityErrorMessage -> Unit
                else -> CommandBuilder(sequence.nextValue(), 1281)
                    .data(buildDisplayTextPayload(state.message, font = 3))
                    .build().let { transport.command(Command.Send(it)) }
            }
            is DatecsReader.State.ShowingWaitingForInstallmentMessage -> when (old) {
                is DatecsReader.State.ShowingWaitingForInstallmentMessage -> Unit
                else -> CommandBuilder(sequence.nextValue(), 1281)
                    .data(buildDisplayTextPayload(state.message, font = 3))
                    .build().let { transport.command(Command.Send(it)) }
            }
            is DatecsReader.State.TransactionInitializing -> when (old) {
                is DatecsReader.State.TransactionInitializing -> Unit
                else -> state.command.let { transport.command(Command.Send(it)) }
            }
            is DatecsReader.State.TransactionAuthBatchWaiting -> when (old) {
                is DatecsReader.State.TransactionAuthBatchWaiting -> Unit
                else -> transport.command(Command.Send(state.command.toCroneCommand(sequence.nextValue())))
            }
            is DatecsReader.State.PinEntranceCanceledByApp,
            is DatecsReader.State.OnlinePinEntranceCanceledByApp,
            -> when (old) {
                is DatecsReader.State.PinEntranceCanceledByApp,
                is DatecsReader.State.OnlinePinEntranceCanceledByApp,
                -> Unit
                else -> CommandBuilder(sequence.nextValue(), 1027)
                    .build().let { transport.command(Command.Send(it)) }
            }
            is DatecsReader.State.WaitingCardStatus -> when (old) {
                is DatecsReader.State.WaitingCardStatus -> Unit
                else -> CommandBuilder(sequence.nextValue(), 258)
                    .build().let { transport.command(Command.Send(it)) }
            }
            is DatecsReader.State.ShowingRemoveCardMessage ->
                when (old) {
                    is DatecsReader.State.ShowingRemoveCardMessage -> Unit
                    else -> transport.command(Command.Send(state.command.toCroneCommand(sequence.nextValue())))
                }
            is DatecsReader.State.DisplayApprovedMessage -> CommandBuilder(sequence.nextValue(), 1281)
                .data(buildDisplayTextPayload(state.message, font = 3))
                .build().let { transport.command(Command.Send(it)) }
            is DatecsReader.State.ShowingPaymentCanceledMessage -> CommandBuilder(sequence.nextValue(), 1281)
                .data(buildDisplayTextPayload(state.message, font = 3))
                .build().let { transport.command(Command.Send(it)) }
            is DatecsReader.State.ShowingThankYouMessage -> CommandBuilder(sequence.nextValue(), 1281)
                .data(buildDisplayTextPayload(state.message, font = 3))
                .build().let { transport.command(Command.Send(it)) }
            is DatecsReader.State.TransactionAuthBatchDone,
            is DatecsReader.State.TransactionAuthFastContactlessApproved,
            -> when (old) {
                is DatecsReader.State.TransactionAuthBatch -> old.events
                    .map { Action.Response(null, it) }
                    .forEach(::post)
                is DatecsReader.State.TransactionAuthBatchStandby -> old.events
                    .map { Action.Response(null, it) }
                    .forEach(::post)
                else -> Unit
            }
            is DatecsReader.State.TransactionCanceling -> when (old) {
                is DatecsReader.State.TransactionCanceling -> Unit
                else -> CommandBuilder(sequence.nextValue(), 1027)
                    .build().let { transport.command(Command.Send(it)) }
            }
            is DatecsReader.State.TransactionCanceled -> when (old) {
                is DatecsReader.State.TransactionCanceling -> old.completeEvent?.let {
                    // Replays a completion event that arrived while canceling: TransactionCanceled
                    // then handles it in onTransactionCompleted and moves to TransactionDeclined.
                    // Without a stored event nothing is posted, and TransactionCanceled stays
                    // until such an event arrives.
                    post(Action.Response(null, it))
                }
                else -> Unit
            }
            is DatecsReader.State.SwitchingToUpdating -> when (old) {
                is DatecsReader.State.SwitchingToUpdating -> Unit
                else -> CommandBuilder(sequence.nextValue(), 1281)
                    .data(buildDisplayTextPayload(state.message, font = 3))
                    .build().let { transport.command(Command.Send(it)) }
            }
            is DatecsReader.State.UpdateBatching -> when (old) {
                is DatecsReader.State.UpdateBatching -> Unit
                else -> transport.command(Command.Send(state.command.toCroneCommand(sequence.nextValue())))
            }
            is DatecsReader.State.UpdateRebooting -> when (old) {
                is DatecsReader.State.UpdateRebooting -> Unit
                else -> transport.command(Command.Send(state.command.toCroneCommand(sequence.nextValue())))
            }
            is DatecsReader.State.TransactionCompletedDetachedFromReader -> when (old) {
                is DatecsReader.State.TransactionCompletedDetachedFromReader -> Unit
                else -> post(Action.TransportDisconnected)
            }
            is DatecsReader.State.TransactionFailedDetachedFromReader -> when (old) {
                is DatecsReader.State.TransactionFailedDetachedFromReader -> Unit
                else -> post(Action.TransportDisconnected)
            }
            is ReaderState.Disconnecting -> transport.command(Command.Disconnect)
            is ReaderState.Disconnected,
            is ReaderState.Invalid,
            -> transport.state.removeObserver(transportObserver)
        }
    }



    /**
     * Maps each incoming reader command to the matching action and runs it through action().
     */
    override fun command(command: ReaderCommand): Boolean {
        logger.d("Command: " + command.javaClass.simpleName)
        // Each mapped command becomes exactly one action and returns what action() reports. Any
        // other ReaderCommand, such as GetInfo or a configurator batch command, becomes
        // Action.Request, whose reducer sends or drops it depending on the state. The three
        // accessibility-mode commands throw instead of reaching any reducer.
        return when (command) {
            is ManagerReaderCommand.Connect ->
                action(Action.Connect)
            is ManagerReaderCommand.Disconnect ->
                action(Action.Disconnect)
            is ReaderConfigurator.Command.SetNotConfigured ->
                action(Action.SetNotConfiguredState)
            is ReaderConfigurator.Command.Start ->
                action(Action.ConfigurationStart(command.message, command.context))
            is ReaderConfigurator.Command.Batch ->
                action(Action.ConfigurationBatch(command.commands, command.context))
            is ReaderConfigurator.Command.BatchResult ->
                action(Action.ConfigurationBatchResult(command.results, command.context))
            is ReaderConfigurator.Command.FinishCommunication ->
                action(Action.FinishConfigurationCommand(command.namedCommands,
                    command.softwareUpdate,
                    command.pinByPassSupport))
            is ReaderConfigurator.Command.SetDone ->
                action(Action.ConfigurationDone(command.configuration))
            is ReaderConfigurator.Command.SetFailed ->
                action(Action.ConfigurationFailed(command.error, command.message))
            is DatecsUpdateDescriptorsFetcher.Command.Batch ->
                action(Action.UpdateDescriptorsBatch(command.context, command.commands))
            is DatecsUpdateDescriptorsFetcher.Command.Done ->
                action(Action.UpdateDescriptorsDone(command.status))
            is DatecsUpdateDescriptorsFetcher.Command.Failed ->
                action(Action.UpdateDescriptorsFailed(command.error, command.message))
            is TransactionReaderCommands.Start ->
                action(Action.StartTransaction(command.transaction))
            is TransactionReaderCommands.Approved ->
                action(Action.TransactionApproved(command.id, command.payload))
            is DatecsDescriptorsFetcherCommands.SetBatch ->
                action(Action.DescriptorFetcherBatch(command.commands))
            is DatecsDescriptorsFetcherCommands.SetHasDescriptors ->
                action(Action.SetHasDescriptors(command.descriptors))
            is DatecsDescriptorsFetcherCommands.Failed ->
                action(Action.DescriptorFetcherFailed(command.reason))
            is GratuityManager.Command.RequestGratuity ->
                action(Action.RequestGratuity(command.transaction,
                    command.requestType,
                    command.maxPercentage,
                    command.allowCents,
                    command.command))
            is GratuityManager.Command.SetGratuityValue ->
                action(Action.SetGratuityValue(command.transaction))
            is GratuityManager.Command.ShowErrorMessage ->
                action(Action.ShowGratuityErrorMessage(command.transactionId, command.message, command.error))
            is GratuityManager.Command.CancelGratuity ->
                action(Action.CancelGratuity(command.transactionId, command.reason))
            is GratuityManager.Command.Failed ->
                action(Action.FailGratuity(command.transactionId, command.reason))
            is InstallmentManager.Command.WaitForInstallment ->
                action(Action.WaitForInstallment(command.id,
                    command.options,
                    command.message))
            is InstallmentManager.Command.SelectInstallment ->
                action(Action.SelectInstallment(command.id, command.option))
            is InstallmentManager.Command.SetFinalAmount ->
                action(Action.SetFinalAmount(command.transaction))
            is InstallmentManager.Command.Failed ->
                action(Action.FailInstallment(command.transactionId, command.reason))
            is DatecsTransactionsInitializer.Command.RunCommand ->
                action(Action.InitTransaction(command.command, command.context))
            is DatecsTransactionsInitializer.Command.RequestAuth ->
                action(Action.RequestAuth(command.transactionId, command.config, command.response))
            is DatecsTransactionsInitializer.Command.RequestValidation ->
                action(Action.RequestValidation(command.transactionId, command.config, command.response))
            is DatecsTransactionsInitializer.Command.Failed ->
                action(Action.InitTransactionFailed(command.reason))
            is TransactionAuthorizerReaderCommand.Failed ->
                action(Action.TransactionAuthorizerFailed(command.id, command.reason))
            is TransactionAuthorizerReaderCommand.Batch ->
                action(Action.TransactionAuthorizerBatch(command.id,
                    command.commands,
                    command.transactionConfig,
                    command.approvedPayload,
                    command.declinedPayload))
            is TransactionAuthorizerReaderCommand.RunCommand ->
                action(Action.TransactionAuthorizerRunCommand(command.id, command.command))
            is TransactionAuthorizerReaderCommand.BatchDone ->
                action(Action.TransactionAuthorizerBatchDone(command.id))
            is TransactionAuthorizerReaderCommand.FastContactlessRequest ->
                action(Action.TransactionAuthorizerFastContactLessRequest(command.id))
            is TransactionAuthorizerReaderCommand.FastContactlessApproveOnHold ->
                action(Action.TransactionAuthorizerSetApproved(command.id, command.approvedPayload))
            is TransactionAuthorizerReaderCommand.FastContactlessRestart ->
                action(Action.TransactionAuthorizerRestart(command.transaction, command.failureReason))
            is TransactionValidatorStateReaderCommand.SetValidated ->
                action(Action.SetTransactionValidated(command.id, command.payload))
            is TransactionValidatorStateReaderCommand.Failed ->
                action(Action.SetValidationFailed(command.id, command.reason))
            is TransactionValidatorStateReaderCommand.Restart ->
                action(Action.TransactionValidationRestart(command.transaction, command.failureReason))
            is RemoveCardCommand.GetCardStatus ->
                action(Action.GetCardStatus(command.transactionId))
            is RemoveCardCommand.ShowRemoveCardMessage ->
                action(Action.ShowRemoveCardMessage(command))
            is RemoveCardCommand.SetCardIsRemoved ->
                action(Action.RemoveCard(command.transactionId))
            is TransactionReaderCommands.RequireSignature ->
                action(Action.TransactionRequireSignature(command.id,
                    command.message,
                    command.merchantInfo,
                    command.payload))
            is TransactionReaderCommands.SignatureCollected ->
                action(Action.TransactionSignatureCollected(command.id, command.signature))
            is TransactionSignatureCollectorReaderCommand.Failed ->
                action(Action.TransactionSignatureFailed(command.transactionId, command.reason))
            is TransactionApprovedMessageCommand.ShowApprovedMessage ->
                action(Action.ShowApprovedMessage(command.transactionId, command.message))
            is TransactionApprovedMessageCommand.SetApprovedMessageShown ->
                action(Action.SetApprovedMessageShown(command.transactionId))
            is PaymentCanceledMessageCommand.ShowPaymentCanceledMessage ->
                action(Action.ShowPaymentCanceledMessage(command.transactionId, command.message))
            is ThankYouMessageCommand.ShowThankYouMessage ->
                action(Action.ShowThankYouMessage(command.transactionId, command.message))
            is TransactionReaderCommands.Complete ->
                action(Action.CompleteTransaction(command.id))
            is TransactionReaderCommands.Cancel ->
                action(Action.CancelTransaction(command.id, command.reason))
            is ManagerReaderCommand.SetReadyState ->
                action(Action.SetReady(command.message))
            is ManagerReaderCommand.SetWaitingAmount ->
                action(Action.SetWaitingForAmount(command.message))
            is ManagerReaderCommand.StopTransaction ->
                action(Action.StopTransaction)
            is ManagerReaderCommand.SetUpdating ->
                action(Action.SetUpdating(command.message))
            is DatecsSoftwareUpdater.Command.SetFailed ->
                action(Action.UpdateSetFailed(command.error))
            is DatecsSoftwareUpdater.Command.SetBatch ->
                action(Action.UpdateSetBatch)
            is DatecsSoftwareUpdater.Command.SetInProgress ->
                action(Action.UpdateSetInProgress(command.commands, command.context))
            is DatecsSoftwareUpdater.Command.RunCommand ->
                action(Action.UpdateRunCommand(command.command))
            is DatecsSoftwareUpdater.Command.SetRebooting ->
                action(Action.UpdateSetRebooting(command.command))
            is DatecsSoftwareUpdater.Command.Restart ->
                action(Action.UpdateRestart)
            is DatecsSoftwareUpdater.Command.Reconnect ->
                action(Action.UpdateReconnect)
            is DatecsSoftwareUpdater.Command.RebootTimeout ->
                action(Action.UpdateRebootTimeout)
            is TransactionPaymentMessagesManager.Command.ContinueTransaction ->
                action(Action.UpdateTransaction(command.transaction))
            is TransactionReaderCommands.RequestAccessibilityMode ->
                throw AssertionError("Not supported by external readers")
            is TransactionReaderCommands.ConfigureAccessibilityMode ->
                throw AssertionError("Not supported by external readers")
            is TransactionReaderCommands.CancelAccessibilityModeConfiguration ->
                throw AssertionError("Not supported by external readers")
            else -> !action(Action.Request(command))
        }
    }



    /**
     * Routes one reader answer or event. Batch states take it before the validity check and decide
     * themselves whether it answers their pending command. Otherwise an invalid frame drops the
     * connection, and a valid one is dispatched on its command code to a handler that returns the
     * next state; unknown codes are logged and leave the state as it is.
     */
    private fun reduce(current: ReaderState, response: Action.Response): ReaderState {
        var actual = current

        // batch states handle every response on their own
        when (actual) {
            is DatecsReader.State.ConfigurationBatch -> {
                return onConfigurationResponse(actual, response.request, response.response)
            }
            is DatecsReader.State.FetchUpdateDescriptorsBatch -> {
                return actual.onFetchUpdateDescriptorsResponse(response.request, response.response)
            }
            is DatecsDescriptorsFetcherStates -> {
                return actual.onFetchDescriptorsResponse(response.request, response.response)
            }
            is DatecsReader.State.TransactionAuthBatch -> {
                return actual.onOnlineAuthResponse(response.request, response.response)
            }
            is DatecsReader.State.TransactionAuthBatchStandby -> {
                return onOnlineAuthResponse(actual, response.request, response.response)
            }
            is DatecsReader.State.TransactionAuthBatchWaiting -> {
                return onOnlineAuthResponse(actual, response.request, response.response)
            }
            is DatecsReader.State.UpdateBatching -> {
                return onUpdateBatchResponse(actual, response.request, response.response)
            }
        }

        // Because this check comes after the batch branches, a malformed frame during a batch
        // reaches the batch handler instead of disconnecting.
        if (!response.response.isValid) {
            logger.d("Not valid command received: ${response.response}")
            return DatecsReader.State.Disconnecting
        }

        when (response.response.command) {
            // Answer to the init command sent on entering TransactionInitializing;
            // onInitTransaction throws in any other state.
            1025 -> {
                actual = actual.onInitTransaction(response.response)
            }
            // onOnlineAuthRequired moves the card-reading and PIN states to
            // TransactionConfirmedByReader, where RequestAuth continues.
            1153 -> {
                actual = actual.onOnlineAuthRequired(response.response)
            }
            // Handled only in the online PIN states; validation states ignore it and other states
            // throw.
            1155 -> {
                actual = actual.onOnlinePinCompleted(response.response)
            }
            // Handled both while the prompt is open (WaitingForGratuity) and after the app asked
            // to cancel it (CancelingGratuity).
            1029 -> {
                actual = onCaptureGratuity(actual, response.response)
            }
            // The same code arrives in many phases; onTransactionCompleted picks the meaning from
            // the state. It may also be one of the events replayed after an auth batch or after
            // canceling.
            1154 -> {
                actual = onTransactionCompleted(actual, response.response)
            }
            // Answer to every 1281 display-text command that mutate sends; onDisplayText moves the
            // state that showed text to its next step.
            1281 -> {
                actual = actual.onDisplayText(response.response)
            }
            // Answer to the 1027 cancel command sent on entering TransactionCanceling or a
            // canceled-by-app PIN state.
            1027 -> {
                actual = actual.onTransactionCanceled(response.response)
            }
            // Device info, requested in Unknown through a GetInfo request and in
            // FetchingBatteryStats by mutate.
            257 -> {
                actual = onDeviceInfo(actual, response.response)
            }
            // Answer to the 258 query that mutate sends in WaitingCardStatus,
            // FetchingCardPresenceStats and TransactionFetchingCardState.
            258 -> {
                actual = onCardStatus(actual, response.response)
            }
            33431 -> {
                actual = onChargeStateChanged(actual, true)
            }
            33432 -> {
                actual = onChargeStateChanged(actual, false)
            }
            // Has an effect only in TransactionInitialized and reader-message states.
            33182 -> {
                actual = onDeviceCvmRequired(actual, response.response)
            }
            // 33171, 33173 and 33174 share onCardPresented and differ only in the
            // CardPresenceState recorded.
            33171 -> {
                actual = onCardPresented(actual, CardPresenceState.CardInserted)
            }
            33172 -> {
                actual = onCardRemoved(actual, response.response)
            }
            33173 -> {
                actual = onCardPresented(actual, CardPresenceState.CardSwiped)
            }
            33174 -> {
                actual = onCardPresented(actual, CardPresenceState.CtlsCardRead)
            }
            // PIN digit events update the digits value of the PIN states and throw in any other
            // state.
            1183 -> {
                actual = actual.onPinDigitEntered(response.response)
            }
            // PIN entry start; from card reading it opens card PIN entry, from
            // TransactionAuthBatchDone online PIN entry.
            1178 -> {
                actual = actual.onPinEntranceStarted(response.response)
            }
            // PIN entry cancel from the reader; a non-zero status drops the connection.
            1180 -> {
                actual = actual.onPinEntranceCanceled(response.response)
            }
            // 33185 and 33186 only change the reader message shown while the card is being read.
            33185 -> {
                actual = onTryOtherCard(actual, response.response)
            }
            33186 -> {
                actual = onTryOtherInterface(actual, response.response)
            }
            else -> logger.d("Unknown command: ${response.response}")
        }
        return actual
    }

    /**
     * A non-zero status is ignored. Only TransactionInitialized switches to the UseAnotherCard
     * message; a reader-message state keeps whatever message it shows, whereas onTryOtherInterface
     * replaces it.
     */
    private fun onTryOtherCard(current: ReaderState, command: CroneCommand): ReaderState {
        if (command.status != 0) return current

        return (current as? DatecsReader.State.TransactionInitialized)?.let {
            DatecsReader.State.TransactionMessageFromReader(it.info, it.stats, it.configuration, it.transaction, TransactionPaymentMessagesManager.MessageType.UseAnotherCard, it.descriptors, it.context)
        } ?: current
    }

    /**
     * A non-zero status is ignored; from TransactionInitialized or any reader-message state the
     * message becomes InsertCard.
     */
    private fun onTryOtherInterface(current: ReaderState, command: CroneCommand): ReaderState {
        if (command.status != 0) return current

        var actual = current
        if (actual is DatecsReader.State.TransactionInitialized) {
            actual = DatecsReader.State.TransactionMessageFromReader(actual.info, actual.stats, actual.configuration, actual.transaction, TransactionPaymentMessagesManager.MessageType.InsertCard, actual.descriptors, actual.context)
        } else if (actual is DatecsReader.State.TransactionMessageFromReader) {
            actual = DatecsReader.State.TransactionMessageFromReader(actual.info, actual.stats, actual.configuration, actual.transaction, TransactionPaymentMessagesManager.MessageType.InsertCard, actual.descriptors, actual.context)
        }
        return actual
    }

    /**
     * Handles the transaction-completed event (code 1154), whose meaning depends on the phase. In
     * the initialized, reader-message and card PIN states the transaction is marked canceled and
     * kept with the payment method and raw response in TransactionCanceledByReader, where
     * RequestValidation continues. After online PIN entry or an auth batch it moves to
     * TransactionValidating with the raw response. While canceling it is stored for later replay,
     * and late validation, approval and signature states are returned unchanged.
     * TransactionAuthRequired accepts it only with a non-zero status; any state not listed throws.
     */
    private fun onTransactionCompleted(current: ReaderState, response: CroneCommand): ReaderState {
        var actual = current
        if (actual is DatecsReader.State.TransactionInitialized) {
            // The initialized and reader-message branches pass PaymentMethod.Chip to
            // toPaymentMethod; the two card PIN branches call it with no argument.
            actual = DatecsReader.State.TransactionCanceledByReader(actual.info, actual.stats, actual.configuration, actual.transaction.markCanceled(), actual.descriptors, response.toPaymentMethod(PaymentMethod.Chip), listOf(response.rawData()), actual.context)
        } else if (actual is DatecsReader.State.TransactionMessageFromReader) {
            actual = DatecsReader.State.TransactionCanceledByReader(actual.info, actual.stats, actual.configuration, actual.transaction.markCanceled(), actual.descriptors, response.toPaymentMethod(PaymentMethod.Chip), listOf(response.rawData()), actual.context)
        } else if (actual is DatecsReader.State.PinEntrance) {
            actual = DatecsReader.State.TransactionCanceledByReader(actual.info, actual.stats, actual.configuration, actual.transaction.markCanceled(), actual.descriptors, response.toPaymentMethod(), listOf(response.rawData()), actual.context)
        } else if (actual is DatecsReader.State.PinEntranceCanceledByReader) {
            actual = DatecsReader.State.TransactionCanceledByReader(actual.info, actual.stats, actual.configuration, actual.transaction.markCanceled(), actual.descriptors, response.toPaymentMethod(), listOf(response.rawData()), actual.context)
        } else if (actual is DatecsReader.State.OnlinePinEntrance) {
            // Online PIN states return at once; the last argument false is the detached flag that
            // TransportDisconnected later sets to true. The reader-canceled variant also marks the
            // transaction canceled, the plain one does not.
            return DatecsReader.State.TransactionValidating(actual.info, actual.stats, actual.configuration, actual.transaction, actual.transactionConfig, listOf(response.rawData()), false)
        } else if (actual is DatecsReader.State.OnlinePinEntranceCanceledByReader) {
            return DatecsReader.State.TransactionValidating(actual.info, actual.stats, actual.configuration, actual.transaction.markCanceled(), actual.transactionConfig, listOf(response.rawData()), false)
        } else if (actual is DatecsReader.State.TransactionAuthBatchDone) {
            // Also reached by a completion event queued during the batch and replayed on entering
            // TransactionAuthBatchDone.
            return DatecsReader.State.TransactionValidating(actual.info, actual.stats, actual.configuration, actual.transaction, actual.transactionConfig, listOf(response.rawData()), false)
        } else if (actual is DatecsReader.State.TransactionCanceling) {
            // Keeps the event as the canceling state's completeEvent; mutate replays it once the
            // cancel answer moves to TransactionCanceled.
            return DatecsReader.State.TransactionCanceling(actual.info, actual.stats, actual.configuration, actual.transaction, actual.reason, actual.showFailureMessage, response)
        } else if (actual is DatecsReader.State.TransactionCanceled) {
            // Reached through that replay or by an event that arrives directly; showFailureMessage
            // carries over into the decline.
            return DatecsReader.State.TransactionDeclined(actual.info, actual.stats, actual.configuration, actual.transaction, null, actual.reason, actual.showFailureMessage)
        } else if (actual !is DatecsReader.State.SignatureCollected) {
            if (actual is DatecsReader.State.TransactionValidating ||
                actual is DatecsReader.State.TransactionValidated ||
                actual is DatecsReader.State.TransactionAuthFastContactlessRequestSent ||
                actual is DatecsReader.State.TransactionAuthFastContactlessApproved ||
                actual is DatecsReader.State.TransactionApproved ||
                actual is DatecsReader.State.DisplayApprovedMessage ||
                actual is DatecsReader.State.SignatureCollecting
            ) {
                return actual
            } else if (actual is DatecsReader.State.TransactionAuthRequired) {
                // A non-zero status here becomes TransactionAuthCanceled with the transaction
                // marked canceled and the event kept; a later TransactionAuthorizerBatch then
                // moves it to TransactionValidating with this event's raw data, and an authorizer
                // failure declines it. Status 0 throws.
                if (response.status != 0) {
                    return DatecsReader.State.TransactionAuthCanceled(actual.info, actual.stats, actual.configuration, actual.transaction.markCanceled(), actual.transactionConfig, response)
                } else {
                    throw UnexpectedResponseForState(actual, response)
                }
            } else {
                throw UnexpectedResponseForState(actual, response)
            }
        }
        return actual
    }

    /**
     * Collects the answer to the one update command in flight. Anything that does not match the
     * sent command's sequence, unsolicited events included, leaves UpdateBatching unchanged. The
     * raw data is appended to the results held in the InProgress status, and the state leaves
     * batching: to TransactionStarted if StartTransaction stored a transaction meanwhile,
     * otherwise back to UpdateBatch for the next command.
     */
    private fun onUpdateBatchResponse(current: DatecsReader.State.UpdateBatching, command: CroneCommand?, response: CroneCommand): ReaderState {
        if (command == null || command.sequence != response.sequence) return current

        val updateStatus: ReaderUpdateStatus = current.stats.updateStatus

        // Results live inside the InProgress status, so any other status at this point throws.
        if (updateStatus !is DatecsSoftwareUpdater.Status.InProgress) {
            throw AssertionError("Not expected update state [$updateStatus] for current state [$current]")
        }

        val current2: CardReaderStats
        val upd: DatecsSoftwareUpdater.Status = DatecsSoftwareUpdater.Status.InProgress(
                updateStatus.results + response.rawData(),
                updateStatus.commands,
                updateStatus.context
        )

        current2 = current.stats.copy(updateStatus = upd)

        // A transaction that arrived while the command ran takes over only now, after its answer,
        // so the update command in flight is not left without its answer.
        return if (current.transaction != null) {
            DatecsReader.State.TransactionStarted(current.info, current2, current.configuration, current.transaction)
        } else {
            DatecsReader.State.UpdateBatch(current.info, current2, current.configuration)
        }
    }

    /**
     * Wraps action() in a block handed to loop.post; mutate uses this instead of calling action()
     * directly from inside a state update.
     */
    private fun post(action: Action) {
        loop.post { action(action) }
    }

    /**
     * Lets an unexpected action pass with the state unchanged while the reader is not connected,
     * for example during Disconnecting, and throws UnexpectedActionForState otherwise.
     */
    private fun throwIfConnected(current: ReaderState, action: Action): ReaderState {
        if (current.isConnected()) {
            throw UnexpectedActionForState(current, action)
        }
        return current
    }




    // region ReaderState reducer

    // Dispatches the action to the reducer matching its type
    @VisibleForTesting
    internal fun reduce(current: ReaderState, action: Action): ReaderState = when (action) {
        is Action.Response -> reduce(current, action)
        is Action.Request -> reduce(current, action)
        is Action.Connect -> reduce(current, action)
        is Action.TransportReady -> reduce(current, action)
        is Action.CommandTimeout -> reduce(current, action)
        is Action.CommandNotSent -> reduce(current, action)
        is Action.TransportDisconnected -> reduce(current, action)
        is Action.InvalidTransport -> reduce(current, action)
        is Action.Disconnect -> reduce(current, action)
        is Action.ConfigurationStart -> reduce(current, action)
        is Action.ConfigurationBatch -> reduce(current, action)
        is Action.ConfigurationBatchResult -> reduce(current, action)
        is Action.FinishConfigurationCommand -> reduce(current, action)
        is Action.ConfigurationFailed -> reduce(current, action)
        is Action.ConfigurationDone -> reduce(current, action)
        is Action.SetNotConfiguredState -> reduce(current, action)
        is Action.UpdateDescriptorsBatch -> reduce(current, action)
        is Action.UpdateDescriptorsDone -> reduce(current, action)
        is Action.UpdateDescriptorsFailed -> reduce(current, action)
        is Action.StartTransaction -> reduce(current, action)
        is Action.TransactionApproved -> reduce(current, action)
        is Action.DescriptorFetcherBatch -> reduce(current, action)
        is Action.DescriptorFetcherFailed -> reduce(current, action)
        is Action.SetHasDescriptors -> reduce(current, action)
        is Action.RequestGratuity -> reduce(current, action)
        is Action.CancelGratuity -> reduce(current, action)
        is Action.FailGratuity -> reduce(current, action)
        is Action.SetGratuityValue -> reduce(current, action)
        is Action.ShowGratuityErrorMessage -> reduce(current, action)
        is Action.FailInstallment -> reduce(current, action)
        is Action.WaitForInstallment -> reduce(current, action)
        is Action.SelectInstallment -> reduce(current, action)
        is Action.SetFinalAmount -> reduce(current, action)
        is Action.InitTransaction -> reduce(current, action)
        is Action.RequestAuth -> reduce(current, action)
        is Action.RequestValidation -> reduce(current, action)
        is Action.InitTransactionFailed -> reduce(current, action)
        is Action.TransactionAuthorizerFastContactLessRequest -> reduce(current, action)
        is Action.TransactionAuthorizerFailed -> reduce(current, action)
        is Action.TransactionAuthorizerBatch -> reduce(current, action)
        is Action.TransactionAuthorizerBatchDone -> reduce(current, action)
        is Action.TransactionAuthorizerRunCommand -> reduce(current, action)
        is Action.TransactionAuthorizerSetApproved -> reduce(current, action)
        is Action.TransactionAuthorizerRestart -> reduce(current, action)
        is Action.GetCardStatus -> reduce(current, action)
        is Action.ShowRemoveCardMessage -> reduce(current, action)
        is Action.SetTransactionValidated -> reduce(current, action)
        is Action.TransactionValidationRestart -> reduce(current, action)
        is Action.SetValidationFailed -> reduce(current, action)
        is Action.TransactionRequireSignature -> reduce(current, action)
        is Action.TransactionSignatureCollected -> reduce(current, action)
        is Action.TransactionSignatureFailed -> reduce(current, action)
        is Action.RemoveCard -> reduce(current, action)
        is Action.ShowApprovedMessage -> reduce(current, action)
        is Action.SetApprovedMessageShown -> reduce(current, action)
        is Action.ShowPaymentCanceledMessage -> reduce(current, action)
        is Action.ShowThankYouMessage -> reduce(current, action)
        is Action.CompleteTransaction -> reduce(current, action)
        is Action.CancelTransaction -> reduce(current, action)
        is Action.SetReady -> reduce(current, action)
        is Action.SetWaitingForAmount -> reduce(current, action)
        is Action.StopTransaction -> reduce(current, action)
        is Action.SetUpdating -> reduce(current, action)
        is Action.UpdateSetInProgress -> reduce(current, action)
        is Action.UpdateRunCommand -> reduce(current, action)
        is Action.UpdateSetFailed -> reduce(current, action)
        is Action.UpdateSetBatch -> reduce(current, action)
        is Action.UpdateSetRebooting -> reduce(current, action)
        is Action.UpdateRestart -> reduce(current, action)
        is Action.UpdateReconnect -> reduce(current, action)
        is Action.UpdateRebootTimeout -> reduce(current, action)
        is Action.UpdateTransaction -> reduce(current, action)
    }

    // region Transaction response handlers

    private fun onOnlineAuthResponse(
        current: DatecsReader.State.TransactionAuthBatchStandby,
        command: CroneCommand?,
        response: CroneCommand
    ): ReaderState {
        // In standby no batch command is in flight, so every response, whatever its sequence, is
        // an unsolicited event; it is appended to events, which mutate replays as responses when
        // the batch ends in TransactionAuthBatchDone or TransactionAuthFastContactlessApproved.
        return DatecsReader.State.TransactionAuthBatchStandby(
            current.info,
            current.stats,
            current.configuration,
            current.transaction,
            current.transactionConfig,
            current.commands,
            current.results,
            current.events + response,
            current.approvedPayload,
            current.declinedPayload
        )
    }

    /**
     * While a batch command is in flight, the response carrying its sequence is the command's
     * result: it is appended to results and the state returns to TransactionAuthBatch for the next
     * RunCommand. Any other response is kept in events for replay, and the state keeps waiting
     * with the same command.
     */
    private fun onOnlineAuthResponse(
        current: DatecsReader.State.TransactionAuthBatchWaiting,
        command: CroneCommand?,
        response: CroneCommand
    ): ReaderState {
        return if (command != null && command.sequence == response.sequence) {
            DatecsReader.State.TransactionAuthBatch(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                current.commands,
                current.results + response.rawData(),
                current.events,
                current.approvedPayload,
                current.declinedPayload
            )
        } else {
            DatecsReader.State.TransactionAuthBatchWaiting(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                current.commands,
                current.results,
                current.events + response,
                current.command,
                current.approvedPayload,
                current.declinedPayload
            )
        }
    }

    // endregion

    // region Connection/Disconnection

    private fun reduce(current: ReaderState, connect: Action.Connect) = when (current) {
        is ReaderState.Initial,
        is ReaderState.Disconnected -> DatecsReader.State.AttachedToTransport
        else -> current
    }

    /**
     * Connecting and UpdateReconnecting both go to Unknown, where a GetInfo request is allowed and
     * its answer moves to NotConfigured, so a reader reconnected after an update goes through
     * configuration again.
     */
    private fun reduce(current: ReaderState, ready: Action.TransportReady) = when (current) {
        is ReaderState.Connecting,
        is DatecsReader.State.UpdateReconnecting -> DatecsReader.State.Unknown
        else -> current
    }

    /**
     * Decides what losing the transport means. An update reboot moves to UpdateApplying, from
     * which UpdateReconnect reconnects. AttachedToTransport goes to Connecting, which starts the
     * connect. States from validation up to approval and signature are rebuilt with the detached
     * flag true, so later reducers end in the detached completion or failure states instead of
     * using the reader. Every other state, a failed connect or a payment still reading the card
     * included, becomes Disconnected.
     */
    private fun reduce(
        current: ReaderState,
        disconnected: Action.TransportDisconnected
    ) = when {
        // During an update reboot the drop moves to UpdateApplying, which UpdateReconnect turns
        // into UpdateReconnecting.
        current is UpdateReaderStates.Rebooting -> DatecsReader.State.UpdateApplying(
            current.info,
            current.stats,
            current.configuration
        )
        // When the transport reports Disconnected while attached, Connecting makes mutate send
        // Command.Connect.
        current is DatecsReader.State.AttachedToTransport -> DatecsReader.State.Connecting
        // Validation goes on with the detached flag true; a later SetValidationFailed or restart
        // then ends in TransactionFailedDetachedFromReader.
        current is DatecsReader.State.TransactionValidating -> {
            DatecsReader.State.TransactionValidating(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                current.response,
                true
            )
        }
        current is DatecsReader.State.TransactionValidated -> {
            DatecsReader.State.TransactionValidated(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                current.payload,
                true
            )
        }
        // A sent fast contactless request stays pending without the reader; an authorizer failure
        // then ends in TransactionFailedDetachedFromReader.
        current is DatecsReader.State.TransactionAuthFastContactlessRequestSent -> {
            DatecsReader.State.TransactionAuthFastContactlessRequestSent(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                true
            )
        }
        // A running batch keeps its commands, results and events; a restart then fails instead of
        // going back to HasFinalAmount.
        current is DatecsReader.State.TransactionAuthBatch -> {
            DatecsReader.State.TransactionAuthBatch(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                current.commands,
                current.results,
                current.events,
                current.approvedPayload,
                current.declinedPayload,
                true
            )
        }
        current is DatecsReader.State.TransactionAuthFastContactlessApproved -> {
            DatecsReader.State.TransactionAuthFastContactlessApproved(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                current.approvedPayload,
                true
            )
        }
        // A collected signature carries the flag into TransactionApproved, which
        // CompleteTransaction then finishes detached.
        current is DatecsReader.State.SignatureCollected -> {
            DatecsReader.State.SignatureCollected(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                current.merchantInfo,
                current.payload,
                current.signature,
                true
            )
        }
        // An approved transaction completes without the reader; entering that state makes mutate
        // post TransportDisconnected again, which falls to the else branch and ends in
        // Disconnected.
        current is DatecsReader.State.TransactionApproved -> {
            DatecsReader.State.TransactionCompletedDetachedFromReader(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                current.payload
            )
        }
        else -> DatecsReader.State.Disconnected
    }

    /**
     * A repeated Disconnect is absorbed; from any other state Disconnecting makes mutate send
     * Command.Disconnect, and the transport's Disconnected report then ends in Disconnected.
     */
    private fun reduce(
        current: ReaderState,
        disconnect: Action.Disconnect
    ) = when (current) {
        is ReaderState.Disconnected,
        is ReaderState.Disconnecting -> current
        else -> DatecsReader.State.Disconnecting
    }

    // endregion

    // region  Request/Response reducers

    private fun reduce(
        current: ReaderState,
        request: Action.Request
    ): ReaderState {
        // Request never changes the state; it only decides whether the command is sent. Each
        // allowed command type is tied to one state: GetInfo to Unknown, configurator batch
        // commands to ConfigurationBatch, update-descriptor commands to
        // FetchUpdateDescriptorsBatch and descriptor-fetch commands to FetchDescriptorsBatch. In
        // any other state they are logged and dropped, and command types not listed are dropped
        // without a log.
        when (request.command) {
            is ManagerReaderCommand.GetInfo -> {
                if (current is ReaderState.Unknown) {
                    doSend(request.command)
                } else {
                    logger.d("Command: ${request.command::class.java.simpleName} was dropped. Condition is not met.")
                }
            }
            is ReaderConfigurator.Command.BatchCommand -> {
                if (current is DatecsReader.State.ConfigurationBatch) {
                    doSend(request.command)
                } else {
                    logger.d("Command: ${request.command::class.java.simpleName} was dropped. Condition is not met.")
                }
            }
            is DatecsUpdateDescriptorsFetcher.Command.RunCommand -> {
                if (current is DatecsReader.State.FetchUpdateDescriptorsBatch) {
                    doSend(request.command)
                } else {
                    logger.d("Command: ${request.command::class.java.simpleName} was dropped. Condition is not met.")
                }
            }
            is DatecsDescriptorsFetcherCommands.RunCommand -> {
                if (current is DatecsReader.State.FetchDescriptorsBatch) {
                    doSend(request.command)
                } else {
                    logger.d("Command: ${request.command::class.java.simpleName} was dropped. Condition is not met.")
                }
            }
        }

        return current
    }

    // endregion

    private fun reduce(
        current: ReaderState,
        timeout: Action.CommandTimeout
    ) = when (current) {
        is ReaderState.Disconnected,
        is UpdateReaderStates.Rebooting -> current
        else -> DatecsReader.State.Disconnecting
    }

    /**
     * Same rule as CommandTimeout: a failed send drops the connection, except in Disconnected and
     * in a rebooting update, where it is ignored.
     */
    private fun reduce(
        current: ReaderState,
        sent: Action.CommandNotSent
    ) = when (current) {
        is ReaderState.Disconnected,
        is UpdateReaderStates.Rebooting -> current
        else -> DatecsReader.State.Disconnecting
    }

    /**
     * Configuration starts only from NotConfigured; mutate shows the message and its display
     * answer moves to ConfigurationStarted, where the configurator sends its batches. Other states
     * ignore it.
     */
    private fun reduce(
        current: ReaderState,
        start: Action.ConfigurationStart
    ) = when (current) {
        is DatecsReader.State.NotConfigured -> DatecsReader.State.ConfigurationStarting(
            current.info,
            start.message,
            start.context
        )
        else -> current
    }

    /**
     * Each batch starts with an empty results list, either from ConfigurationStarted or after a
     * previous batch's ConfigurationResult; other states ignore it.
     */
    private fun reduce(
        current: ReaderState,
        batch: Action.ConfigurationBatch
    ) = when (current) {
        is DatecsReader.State.ConfigurationStarted -> DatecsReader.State.ConfigurationBatch(
            current.info,
            current.configurationContext,
            batch.commands,
            emptyList(),
            batch.context
        )
        is DatecsReader.State.ConfigurationResult -> DatecsReader.State.ConfigurationBatch(
            current.info,
            current.configurationContext,
            batch.commands,
            emptyList(),
            batch.context
        )
        else -> current
    }

    // endregion




    private fun reduce(current: ReaderState, result: Action.ConfigurationBatchResult) =
        if (current is DatecsReader.State.ConfigurationBatch)
            /**
             * The configurator's result list replaces the collected raw answers; from
             * ConfigurationResult the next batch or FinishCommunication follows.
             */
            DatecsReader.State.ConfigurationResult(current.info, current.configurationContext, result.result, result.context)
        else
            throwIfConnected(current, result)

    private fun reduce(current: ReaderState, command: Action.FinishConfigurationCommand) =
        if (current is DatecsReader.State.ConfigurationResult)
            /**
             * SetDone later replaces this state with FetchUpdateDescriptors built from the
             * configuration it carries.
             */
            DatecsReader.State.ConfigurationCommunicationFinished(current.info, command.namedCommands, command.softwareUpdate, command.pinByPassSupport)
        else
            current

    /**
     * Failure from any configuration state after ConfigurationStarting moves to
     * ConfigurationFailing, which shows the message; its display answer gives ConfigurationFailed,
     * and SetNotConfigured then returns to NotConfigured.
     */
    private fun reduce(current: ReaderState, failed: Action.ConfigurationFailed) =
        when(current) {
        is DatecsReader.State.ConfigurationStarted -> DatecsReader.State.ConfigurationFailing(current.info, failed.error, failed.message)
        is DatecsReader.State.ConfigurationBatch -> DatecsReader.State.ConfigurationFailing(current.info, failed.error, failed.message)
        is DatecsReader.State.ConfigurationCommunicationFinished -> DatecsReader.State.ConfigurationFailing(current.info, failed.error, failed.message)
        is DatecsReader.State.ConfigurationResult -> DatecsReader.State.ConfigurationFailing(current.info, failed.error, failed.message)
        else -> current
    }

    /**
     * Configuration may finish straight from ConfigurationStarted, with no batch, or after
     * communication finished; both go on to fetching update descriptors.
     */
    private fun reduce(current: ReaderState, done: Action.ConfigurationDone) =
        when(current) {
        is DatecsReader.State.ConfigurationCommunicationFinished -> DatecsReader.State.FetchUpdateDescriptors(current.info, done.configuration)
        is DatecsReader.State.ConfigurationStarted -> DatecsReader.State.FetchUpdateDescriptors(current.info, done.configuration)
        else -> current
    }

    private fun reduce(current: ReaderState, state: Action.SetNotConfiguredState) =
        if (current is DatecsReader.State.ConfigurationFailed) DatecsReader.State.NotConfigured(current.info)
        else throwIfConnected(current, state)

    private fun reduce(current: ReaderState, transport: Action.InvalidTransport) =
        DatecsReader.State.Invalid

    private fun reduce(current: ReaderState, batch: Action.UpdateDescriptorsBatch) =
        if (current is DatecsReader.State.FetchUpdateDescriptors)
            /**
             * Update descriptors are fetched in one batch whose answers
             * onFetchUpdateDescriptorsResponse collects.
             */
            DatecsReader.State.FetchUpdateDescriptorsBatch(current.info, current.configuration, batch.commands, emptyList(), batch.context)
        else
            throwIfConnected(current, batch)

    /**
     * With or without a batch, this starts fresh stats holding the update status and begins the
     * stats fetch: FetchingBatteryStats sends GetInfo, its device-info answer leads to
     * FetchingCardPresenceStats, which sends 258, and that answer ends in Configured.
     */
    private fun reduce(current: ReaderState, done: Action.UpdateDescriptorsDone) =
        if (current is DatecsReader.State.FetchUpdateDescriptors)
            DatecsReader.State.FetchingBatteryStats(current.info, current.configuration, stats = CardReaderStats.create(updateStatus = done.status))
        else if (current is DatecsReader.State.FetchUpdateDescriptorsBatch)
            DatecsReader.State.FetchingBatteryStats(current.info, current.configuration, stats = CardReaderStats.create(updateStatus = done.status))
        else
            throwIfConnected(current, done)

    /**
     * A descriptor fetch failure is shown on the reader like a configuration failure, through
     * ConfigurationFailing.
     */
    private fun reduce(current: ReaderState, failed: Action.UpdateDescriptorsFailed) =
        if (current is DatecsReader.State.FetchUpdateDescriptors)
            DatecsReader.State.ConfigurationFailing(current.info, failed.error, failed.message)
        else if (current is DatecsReader.State.FetchUpdateDescriptorsBatch)
            DatecsReader.State.ConfigurationFailing(current.info, failed.error, failed.message)
        else
            throwIfConnected(current, failed)

    /**
     * Payment path by the reducers below: gratuity (TransactionStarted to HasGratuityValue),
     * optional installment, HasFinalAmount, descriptor fetch, InitTransaction, the card-status
     * query, TransactionInitializing and TransactionInitialized; the reader's answer then leads to
     * TransactionConfirmedByReader, RequestAuth, the auth batch, validation, approval, the
     * approved and remove-card messages, the thank-you message and TransactionCompleted. A start
     * is accepted from the idle states and from update states between commands; other connected
     * states throw.
     */
    private fun reduce(current: ReaderState, transaction: Action.StartTransaction) =
        when {
            current is DatecsReader.State.Ready ->
                DatecsReader.State.TransactionStarted(current.info, current.stats, current.configuration, transaction.transaction)
            current is DatecsReader.State.WaitingForAmount ->
                DatecsReader.State.TransactionStarted(current.info, current.stats, current.configuration, transaction.transaction)
            current is DatecsReader.State.UpdateStarted ->
                DatecsReader.State.TransactionStarted(current.info, current.stats, current.configuration, transaction.transaction)
            current is DatecsReader.State.UpdateFailed ->
                DatecsReader.State.TransactionStarted(current.info, current.stats, current.configuration, transaction.transaction)
            current is DatecsReader.State.UpdateBatch ->
                DatecsReader.State.TransactionStarted(current.info, current.stats, current.configuration, transaction.transaction)
            // An update command is in flight: the transaction is stored in UpdateBatching and
            // takes over when onUpdateBatchResponse gets the command's answer.
            current is DatecsReader.State.UpdateBatching ->
                DatecsReader.State.UpdateBatching(current.info, current.stats, current.configuration, current.command, transaction.transaction)
            else -> throwIfConnected(current, transaction)
        }

    /**
     * Descriptor fetching starts from HasFinalAmount with an empty results list; the batch
     * commands are sent through Request.
     */
    private fun reduce(current: ReaderState, batch: Action.DescriptorFetcherBatch) =
        if (current is DatecsReader.State.HasFinalAmount)
            DatecsReader.State.FetchDescriptorsBatch(current.info, current.stats, current.configuration, current.transaction, batch.commands, listOf())
        else
            throwIfConnected(current, batch)

    private fun reduce(current: ReaderState, failed: Action.DescriptorFetcherFailed) =
        if (current is DatecsReader.State.HasFinalAmount)
            DatecsReader.State.TransactionDeclined(current.info, current.stats, current.configuration, current.transaction, null, failed.reason)
        else
            throwIfConnected(current, failed)

    /**
     * A fetch canceled by CancelTransaction is declined with the saved reason even when
     * descriptors arrive; otherwise the descriptors are stored in HasDescriptors.
     */
    private fun reduce(current: ReaderState, descriptors: Action.SetHasDescriptors) =
        if (current is DatecsReader.State.FetchDescriptorsCanceled)
            DatecsReader.State.TransactionDeclined(current.info, current.stats, current.configuration, current.transaction, null, current.reason)
        else if (current is DatecsReader.State.FetchDescriptorsBatch)
            DatecsReader.State.HasDescriptors(current.info, current.stats, current.configuration, current.transaction, descriptors.descriptors)
        else
            throwIfConnected(current, descriptors)

    /**
     * Ignored unless the state belongs to the same transaction. Extra, Percent and Total can be
     * prompted on the reader; any other request type, and Percent when the software version code
     * is below 16779356, becomes GratuityTypeNotSupported, from which SetGratuityValue still
     * continues. The prompt command is numbered here and sent by mutate on entering
     * WaitingForGratuity.
     */
    private fun reduce(current: ReaderState, gratuity: Action.RequestGratuity) =
        if (current is TransactionReaderStates && current.transaction.id == gratuity.transaction.id)
            when {
                gratuity.requestType is GratuityRequestType.Extra
                    || gratuity.requestType is GratuityRequestType.Percent
                    || gratuity.requestType is GratuityRequestType.Total ->
                    when {
                        // Percent gratuity needs a minimum reader software version
                        gratuity.requestType is GratuityRequestType.Percent
                            && current.info.software.softwareVersionCode < 16779356L ->
                            DatecsReader.State.GratuityTypeNotSupported(current.info, current.stats, current.configuration, current.transaction, gratuity.requestType, gratuity.maxPercentage, gratuity.allowCents)
                        current is DatecsReader.State.TransactionStarted ->
                            DatecsReader.State.WaitingForGratuity(current.info, current.stats, current.configuration, gratuity.transaction, gratuity.requestType, gratuity.maxPercentage, gratuity.allowCents, gratuity.command.toCroneCommand(sequence.nextValue()))
                        // After a gratuity error message is shown, the prompt is built and sent
                        // again with a new sequence number.
                        current is DatecsReader.State.GratuityErrorMessageShown ->
                            DatecsReader.State.WaitingForGratuity(current.info, current.stats, current.configuration, gratuity.transaction, gratuity.requestType, gratuity.maxPercentage, gratuity.allowCents, gratuity.command.toCroneCommand(sequence.nextValue()))
                        // Requests that arrive after the transaction was declined, is failing or
                        // has completed are ignored.
                        current is DatecsReader.State.TransactionDeclined || current is TransactionReaderStates.Failing || current is TransactionReaderStates.Completed -> current
                        else -> throwIfConnected(current, gratuity)
                    }
                else -> DatecsReader.State.GratuityTypeNotSupported(current.info, current.stats, current.configuration, current.transaction, gratuity.requestType, gratuity.maxPercentage, gratuity.allowCents)
            }
        else
            current

    /**
     * Cancel of an open gratuity prompt happens in two steps: CancelTransaction turns
     * WaitingForGratuity into CancelGratuityRequested, and this moves it to CancelingGratuity,
     * whose entry sends command 1030. The reader's 1029 answer then declines the transaction with
     * the saved reason in onCaptureGratuity.
     */
    private fun reduce(current: ReaderState, gratuity: Action.CancelGratuity) =
        if (current is DatecsReader.State.CancelGratuityRequested && current.transaction.id == gratuity.id) {
            current.transaction.gratuity
            DatecsReader.State.CancelingGratuity(current.info, current.stats, current.configuration, current.transaction, current.requestType, current.maxPercentage, current.allowCents, gratuity.reason)
        }
        else
            throwIfConnected(current, gratuity)

    /**
     * Gratuity failure declines with no transaction config, either before a prompt was sent or
     * after the reader answered one.
     */
    private fun reduce(current: ReaderState, gratuity: Action.FailGratuity): ReaderState {
        return if (current is DatecsReader.State.TransactionStarted && current.transaction.id == gratuity.id)
            DatecsReader.State.TransactionDeclined(current.info, current.stats, current.configuration, current.transaction, null, gratuity.reason)
        else if (current is DatecsReader.State.GratuityProvided && current.transaction.id == gratuity.id)
            DatecsReader.State.TransactionDeclined(current.info, current.stats, current.configuration, current.transaction, null, gratuity.reason)
        else
            throwIfConnected(current, gratuity)
    }

    /**
     * The gratuity step ends in HasGratuityValue with the transaction the gratuity manager
     * supplies, whether the reader was not prompted, answered, or the type was not supported.
     */
    private fun reduce(current: ReaderState, value: Action.SetGratuityValue) =
        when {
            current is DatecsReader.State.TransactionStarted && current.transaction.id == value.transaction.id ->
                DatecsReader.State.HasGratuityValue(current.info, current.stats, current.configuration, value.transaction)
            current is DatecsReader.State.GratuityProvided && current.transaction.id == value.transaction.id ->
                DatecsReader.State.HasGratuityValue(current.info, current.stats, current.configuration, value.transaction)
            current is DatecsReader.State.GratuityTypeNotSupported && current.transaction.id == value.transaction.id ->
                DatecsReader.State.HasGratuityValue(current.info, current.stats, current.configuration, value.transaction)
            else ->
                throwIfConnected(current, value)
        }

    /**
     * Only GratuityProvided shows an error; the reader's display answer then leads to
     * GratuityErrorMessageShown, or to a decline if a cancel came in meanwhile.
     */
    private fun reduce(current: ReaderState, message: Action.ShowGratuityErrorMessage) =
        if (current is DatecsReader.State.GratuityProvided && current.transaction.id == message.id)
            DatecsReader.State.ShowingGratuityErrorMessage(current.info, current.stats, current.configuration, current.transaction, current.requestType, current.maxPercentage, current.allowCents, message.error, message.message)
        else
            throwIfConnected(current, message)

    /**
     * Installment failure declines the transaction, before or while waiting for the selection.
     */
    private fun reduce(current: ReaderState, installment: Action.FailInstallment) =
        when {
            current is DatecsReader.State.HasGratuityValue && current.transaction.id == installment.id ->
                DatecsReader.State.TransactionDeclined(current.info, current.stats, current.configuration, current.transaction, null, installment.reason)
            current is DatecsReader.State.WaitingForInstallment && current.transaction.id == installment.id ->
                DatecsReader.State.TransactionDeclined(current.info, current.stats, current.configuration, current.transaction, null, installment.reason)
            else ->
                throwIfConnected(current, installment)
        }

    /**
     * Installment path: HasGratuityValue shows the waiting message, its display answer gives
     * WaitingForInstallment, SelectInstallment gives InstallmentSelected and SetFinalAmount gives
     * HasFinalAmount. The last argument is the pending failure, null until CancelTransaction sets
     * it.
     */
    private fun reduce(current: ReaderState, installment: Action.WaitForInstallment) =
        if (current is DatecsReader.State.HasGratuityValue && current.transaction.id == installment.id)
            DatecsReader.State.ShowingWaitingForInstallmentMessage(current.info, current.stats, current.configuration, current.transaction, installment.options, installment.message, null)
        else
            throwIfConnected(current, installment)

    private fun reduce(current: ReaderState, installment: Action.SelectInstallment) =
        if (current is DatecsReader.State.WaitingForInstallment && current.transaction.id == installment.id)
            DatecsReader.State.InstallmentSelected(current.info, current.stats, current.configuration, current.transaction, installment.option)
        else
            throwIfConnected(current, installment)

    /**
     * Without installments, SetFinalAmount goes straight from HasGratuityValue; the transaction in
     * the action replaces the stored one.
     */
    private fun reduce(current: ReaderState, amount: Action.SetFinalAmount) =
        when {
            current is DatecsReader.State.HasGratuityValue && current.transaction.id == amount.transaction.id ->
                DatecsReader.State.HasFinalAmount(current.info, current.stats, current.configuration, amount.transaction)
            current is DatecsReader.State.InstallmentSelected && current.transaction.id == amount.transaction.id ->
                DatecsReader.State.HasFinalAmount(current.info, current.stats, current.configuration, amount.transaction)
            else ->
                throwIfConnected(current, amount)
        }

    /**
     * The init command gets its sequence number now but is not sent yet: entering
     * TransactionFetchingCardState sends the 258 query first, and onCardStatus moves to
     * TransactionInitializing, whose entry sends this stored command.
     */
    private fun reduce(current: ReaderState, transaction: Action.InitTransaction) =
        if (current is DatecsReader.State.HasDescriptors) DatecsReader.State.TransactionFetchingCardState(
            current.info,
            current.stats,
            current.configuration,
            current.transaction,
            current.descriptors,
            transaction.context,
            command = transaction.command.toCroneCommand(sequence.nextValue())
        )
        else
            throwIfConnected(current, transaction)



    /**
     * The transaction config and raw reader responses from the initializer are kept in
     * TransactionAuthRequired for the authorizer.
     */
    private fun reduce(current: ReaderState, auth: Action.RequestAuth) = when {
        current is State.TransactionConfirmedByReader && current.transaction.id == auth.id ->
            State.TransactionAuthRequired(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                auth.config,
                auth.response
            )
        else -> throwIfConnected(current, auth)
    }

    /**
     * Validation of a transaction the reader ended starts attached to the reader (last argument
     * false).
     */
    private fun reduce(current: ReaderState, validation: Action.RequestValidation) = when {
        current is State.TransactionCanceledByReader && current.transaction.id == validation.id ->
            State.TransactionValidating(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                validation.config,
                validation.response,
                false
            )
        else -> throwIfConnected(current, validation)
    }

    /**
     * Initialization failure declines either before anything was sent or after the reader refused
     * the init command with a non-zero status.
     */
    private fun reduce(current: ReaderState, failed: Action.InitTransactionFailed) = when {
        current is State.HasDescriptors ->
            State.TransactionDeclined(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                null,
                failed.reason
            )
        current is State.TransactionInitializationFailed ->
            State.TransactionDeclined(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                null,
                failed.reason
            )
        else -> throwIfConnected(current, failed)
    }

    /**
     * The authorizer's batch is accepted in three states of the same transaction; any other state
     * ignores it.
     */
    private fun reduce(current: ReaderState, batch: Action.TransactionAuthorizerBatch) = when {
        // After the reader canceled during authorization, the batch is not run: validation starts
        // from the stored completion event.
        current is State.TransactionAuthCanceled && current.transaction.id == batch.id ->
            State.TransactionValidating(
                current.info, current.stats, current.configuration, current.transaction,
                batch.transactionConfig, listOf(current.event.rawData()), false
            )

        // A batch starts with empty results and events; RunCommand then sends the commands one at
        // a time.
        current is State.TransactionAuthRequired && current.transaction.id == batch.id ->
            State.TransactionAuthBatch(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                batch.transactionConfig,
                batch.commands,
                emptyList(),
                emptyList(),
                batch.approvedPayload,
                batch.declinedPayload
            )

        // As from TransactionAuthRequired, a fast contactless request can still be followed by a
        // full batch.
        current is State.TransactionAuthFastContactlessRequestSent && current.transaction.id == batch.id ->
            State.TransactionAuthBatch(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                batch.transactionConfig,
                batch.commands,
                emptyList(),
                emptyList(),
                batch.approvedPayload,
                batch.declinedPayload
            )

        else -> current
    }

    /**
     * One batch command at a time: the command is stored in TransactionAuthBatchWaiting and mutate
     * sends it with a new sequence number, while results and queued events carry over. Outside the
     * two batch states it throws while connected.
     */
    private fun reduce(current: ReaderState, command: Action.TransactionAuthorizerRunCommand) =
        when {
            current is State.TransactionAuthBatch -> State.TransactionAuthBatchWaiting(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                current.commands,
                current.results,
                current.events,
                command.command,
                current.approvedPayload,
                current.declinedPayload
            )

            current is State.TransactionAuthBatchStandby -> State.TransactionAuthBatchWaiting(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                current.commands,
                current.results,
                current.events,
                command.command,
                current.approvedPayload,
                current.declinedPayload
            )

            else -> throwIfConnected(current, command)
        }

    /**
     * Authorizer failure for the same transaction; others are ignored. Detached states end in
     * TransactionFailedDetachedFromReader. States whose transaction is stopped, was canceled by
     * the reader, or was approved by fast contactless are declined at once. Any other authorizer
     * state moves to TransactionCanceling with showFailureMessage true, which sends the 1027
     * cancel to the reader before the transaction is declined.
     */
    private fun reduce(current: ReaderState, failed: Action.TransactionAuthorizerFailed) =
        when {
            current is TransactionAuthorizerState && current.transaction.id == failed.id -> when {
                // Fast contactless request sent: a stopped transaction is declined, otherwise the
                // reader is asked to cancel first.
                current is State.TransactionAuthFastContactlessRequestSent -> when {
                    current.isDetachedFromReader ->
                        State.TransactionFailedDetachedFromReader(
                            current.info,
                            current.stats,
                            current.configuration,
                            current.transaction,
                            current.transactionConfig,
                            failed.reason
                        )
                    current.isTxStopped ->
                        State.TransactionDeclined(
                            current.info,
                            current.stats,
                            current.configuration,
                            current.transaction,
                            current.transactionConfig,
                            failed.reason
                        )
                    else ->
                        State.TransactionCanceling(
                            current.info,
                            current.stats,
                            current.configuration,
                            current.transaction,
                            failed.reason,
                            true,
                            null
                        )
                }
                // Already approved by fast contactless: no cancel is sent to the reader, the
                // transaction is declined directly.
                current is State.TransactionAuthFastContactlessApproved -> when {
                    current.isDetachedFromReader ->
                        State.TransactionFailedDetachedFromReader(
                            current.info,
                            current.stats,
                            current.configuration,
                            current.transaction,
                            current.transactionConfig,
                            failed.reason
                        )
                    else ->
                        State.TransactionDeclined(
                            current.info,
                            current.stats,
                            current.configuration,
                            current.transaction,
                            current.transactionConfig,
                            failed.reason
                        )
                }
                // The && binds tighter than ||, so isTxStopped is checked only for
                // TransactionAuthRequired, while TransactionAuthCanceled is declined in any case.
                current is State.TransactionAuthRequired && current.isTxStopped ||
                    current is State.TransactionAuthCanceled ->
                    State.TransactionDeclined(
                        current.info,
                        current.stats,
                        current.configuration,
                        current.transaction,
                        current.transactionConfig,
                        failed.reason
                    )
                else ->
                    State.TransactionCanceling(
                        current.info,
                        current.stats,
                        current.configuration,
                        current.transaction,
                        failed.reason,
                        true,
                        null
                    )
            }
            else -> current
        }

    /**
     * Batch end from running or standby; mutate then replays the queued events as responses, so a
     * PIN start or completion the reader sent mid-batch is handled in TransactionAuthBatchDone. A
     * batch still waiting for a command answer throws while connected.
     */
    private fun reduce(current: ReaderState, done: Action.TransactionAuthorizerBatchDone) =
        when {
            current is State.TransactionAuthBatch ->
                State.TransactionAuthBatchDone(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.transactionConfig
                )
            current is State.TransactionAuthBatchStandby ->
                State.TransactionAuthBatchDone(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.transactionConfig
                )
            // Online PIN entry and an already finished batch stay as they are
            current is State.OnlinePinEntrance -> current
            current is State.TransactionAuthBatchDone -> current
            else -> throwIfConnected(current, done)
        }

    /**
     * Only TransactionAuthRequired of the same transaction moves to the request-sent state; other
     * states ignore it.
     */
    private fun reduce(
        current: ReaderState,
        request: Action.TransactionAuthorizerFastContactLessRequest
    ) = when {
        current is State.TransactionAuthRequired && current.transaction.id == request.id ->
            State.TransactionAuthFastContactlessRequestSent(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                isTxStopped = current.isTxStopped
            )
        else -> current
    }

    /**
     * Fast contactless approval during the batch becomes TransactionAuthFastContactlessApproved,
     * attached to the reader, and mutate then replays the queued events. Online PIN entry and an
     * already approved state ignore it, and other connected states throw.
     */
    private fun reduce(current: ReaderState, approved: Action.TransactionAuthorizerSetApproved) =
        when {
            current is State.TransactionAuthBatch -> State.TransactionAuthFastContactlessApproved(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                approved.approvedPayload,
                false
            )

            current is State.TransactionAuthBatchStandby -> State.TransactionAuthFastContactlessApproved(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                approved.approvedPayload,
                false
            )

            current is State.OnlinePinEntrance -> current

            current is State.TransactionAuthFastContactlessApproved -> current
            else -> throwIfConnected(current, approved)
        }

    /**
     * Restart from a running batch returns to HasFinalAmount with the updated transaction, so
     * descriptor fetching and initialization run again; a detached reader fails instead. Other
     * states ignore it.
     */
    private fun reduce(current: ReaderState, restart: Action.TransactionAuthorizerRestart) =
        when {
            current is State.TransactionAuthBatch && current.transaction.id == restart.transaction.id ->
                when {
                    current.isDetachedFromReader -> State.TransactionFailedDetachedFromReader(
                        current.info,
                        current.stats,
                        current.configuration,
                        current.transaction,
                        current.transactionConfig,
                        restart.failureReason
                    )
                    else -> State.HasFinalAmount(
                        current.info,
                        current.stats,
                        current.configuration,
                        restart.transaction
                    )
                }

            else -> current
        }

    /**
     * Remove-card path: ApprovedMessageShown becomes WaitingCardStatus (258 query), the answer
     * gives CardPresentStatus, ShowRemoveCardMessage shows the reader message, its answer gives
     * RemoveCardMessageShown, and RemoveCard gives CardIsRemoved. Only the same transaction moves
     * on; other states ignore the action.
     */
    private fun reduce(current: ReaderState, status: Action.GetCardStatus) = when {
        current is State.ApprovedMessageShown && current.transaction.id == status.transactionId ->
            State.WaitingCardStatus(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                current.payload
            )
        else -> current
    }

    /**
     * Accepted in any RemoveCardState.CardStatus state of the same transaction; the command in the
     * action is what mutate sends.
     */
    private fun reduce(current: ReaderState, message: Action.ShowRemoveCardMessage) = when {
        current is RemoveCardState.CardStatus && current.transaction.id == message.command.transactionId ->
            State.ShowingRemoveCardMessage(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                current.payload,
                message.command
            )
        else -> current
    }

    /**
     * The card is marked removed from the status answer, the approved message or the remove-card
     * message, for the same transaction only.
     */
    private fun reduce(current: ReaderState, card: Action.RemoveCard) = when {
        current is State.CardPresentStatus && current.transaction.id == card.transactionId ->
            State.CardIsRemoved(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                current.payload
            )
        current is State.ApprovedMessageShown && current.transaction.id == card.transactionId ->
            State.CardIsRemoved(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                current.payload
            )
        current is State.RemoveCardMessageShown && current.transaction.id == card.transactionId ->
            State.CardIsRemoved(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                current.payload
            )
        else -> current
    }

    /**
     * Any Approved state of the same transaction can show the approved message; mutate sends it as
     * display text.
     */
    private fun reduce(current: ReaderState, message: Action.ShowApprovedMessage) =
        when {
            current is TransactionReaderStates.Approved && current.transaction.id == message.transactionId ->
                State.DisplayApprovedMessage(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.transactionConfig,
                    current.payload,
                    message.message
                )
            else -> current
        }

    /**
     * Both the state reached by the message's display answer and an Approved state that skipped
     * the message can be marked shown.
     */
    private fun reduce(current: ReaderState, shown: Action.SetApprovedMessageShown) =
        when {
            current is State.ShowingApprovedMessage && current.transaction.id == shown.transactionId ->
                State.ApprovedMessageShown(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.transactionConfig,
                    current.payload
                )
            current is TransactionReaderStates.Approved && current.transaction.id == shown.transactionId ->
                State.ApprovedMessageShown(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.transactionConfig,
                    current.payload
                )
            else -> current
        }

    /**
     * Signature collection starts after validation or fast contactless approval, taking merchant
     * info, payload and message from the action.
     */
    private fun reduce(current: ReaderState, signature: Action.TransactionRequireSignature) =
        when {
            current is State.TransactionValidated -> State.SignatureCollecting(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                signature.merchantInfo,
                signature.payload,
                signature.message
            )
            current is State.TransactionAuthFastContactlessApproved -> State.SignatureCollecting(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                signature.merchantInfo,
                signature.payload,
                signature.message
            )
            else -> throwIfConnected(current, signature)
        }

    private fun reduce(current: ReaderState, collected: Action.TransactionSignatureCollected) =
        when {
            current is State.SignatureCollecting && current.transaction.id == collected.id ->
                State.SignatureCollected(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.transactionConfig,
                    current.merchantInfo,
                    current.payload,
                    collected.signature,
                    false
                )

            else -> current
        }

    private fun reduce(current: ReaderState, failed: Action.TransactionSignatureFailed) =
        when {
            current is TransactionSignatureCollectorState && current.transaction.id == failed.id ->
                State.TransactionDeclined(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.transactionConfig,
                    failed.reason
                )

            else -> current
        }

    private fun reduce(current: ReaderState, failed: Action.SetValidationFailed) = when {
        current is State.TransactionValidating && current.transaction.id == failed.id ->
            when {
                current.isDetachedFromReader -> State.TransactionFailedDetachedFromReader(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.transactionConfig,
                    failed.reason
                )
                else -> State.TransactionDeclined(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.transactionConfig,
                    failed.reason
                )
            }
        else -> current
    }




    /**
     * Ready and WaitingForAmount switch through a display step: mutate shows the message and its
     * answer completes the switch. A switch already in progress, in either direction, absorbs the
     * request.
     */
    private fun reduce(current: ReaderState, ready: Action.SetReady): ReaderState = when (current) {
        is State.Configured -> State.SwitchingToReady(current.info, current.stats, current.configuration, ready.message)
        is State.WaitingForAmount -> State.SwitchingToReady(current.info, current.stats, current.configuration, ready.message)
        is State.SwitchingToReady -> current
        is State.SwitchingToWaitingForAmount -> current
        else -> throwIfConnected(current, ready)
    }

    /**
     * Mirror of SetReady that ends in WaitingForAmount.
     */
    private fun reduce(current: ReaderState, amount: Action.SetWaitingForAmount): ReaderState = when (current) {
        is State.Configured -> State.SwitchingToWaitingForAmount(current.info, current.stats, current.configuration, amount.message)
        is State.Ready -> State.SwitchingToWaitingForAmount(current.info, current.stats, current.configuration, amount.message)
        is State.SwitchingToReady -> current
        is State.SwitchingToWaitingForAmount -> current
        else -> throwIfConnected(current, amount)
    }

    /**
     * Only TransactionCompleted can be stopped; it refreshes battery and card stats through
     * FetchingBatteryStats and ends in Configured, from which SetReady or SetWaitingAmount
     * continue. Other connected states throw.
     */
    private fun reduce(current: ReaderState, transaction: Action.StopTransaction): ReaderState {
        if (current !is State.TransactionCompleted) return throwIfConnected(current, transaction)

        val completed = current as State.TransactionCompleted
        return State.FetchingBatteryStats(completed.info, completed.configuration, completed.stats)
    }

    /**
     * Completion follows a shown thank-you or payment-canceled message for the same transaction.
     * An approved transaction completes here only when detached from the reader and throws
     * otherwise; the disconnect states absorb the action.
     */
    private fun reduce(current: ReaderState, transaction: Action.CompleteTransaction): ReaderState = when (current) {
        is State.Disconnecting -> current
        is State.Disconnected -> current
        is State.ThankYouMessageShown -> when (current.transaction.id == transaction.transactionId) {
            true -> State.TransactionCompleted(current.info, current.stats, current.configuration, current.transaction)
            else -> current
        }
        is State.PaymentCanceledMessageShown -> when (current.transaction.id == transaction.transactionId) {
            true -> State.TransactionCompleted(current.info, current.stats, current.configuration, current.transaction)
            else -> current
        }
        is State.TransactionApproved -> when (current.transaction.id == transaction.transactionId) {
            true -> when {
                // Entering the detached completion makes mutate post TransportDisconnected, which
                // ends in Disconnected.
                current.isDetachedFromReader -> State.TransactionCompletedDetachedFromReader(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.transactionConfig,
                    current.payload)
                else -> throw UnexpectedActionForState(current, transaction)
            }
            else -> current
        }
        else -> throwIfConnected(current, transaction)
    }

    /**
     * Cancel from the app, for the same transaction only. States with nothing sent yet are
     * declined at once. States with a reader command or message in flight keep it and store the
     * reason, and the pending answer turns it into a failure. States where the reader runs the
     * payment move to a canceling state that sends the 1027 cancel. Any state not listed ignores
     * the cancel.
     */
    private fun reduce(current: ReaderState, transaction: Action.CancelTransaction): ReaderState = when (current) {
        !is TransactionReaderStates -> current
        else -> when (current.transaction.id == transaction.transactionId) {
            // Example: TransactionFetchingCardState keeps the reason as scheduledFailure,
            // onCardStatus copies it into TransactionInitializing, and onInitTransaction then
            // moves to TransactionCanceling. PinEntrance becomes PinEntranceCanceledByApp, which
            // sends 1027, and the answer returns to PinEntrance in onTransactionCanceled.
            true -> when (current) {
                is State.TransactionStarted -> State.TransactionDeclined(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    null,
                    transaction.reason,
                    true)
                is State.ShowingWaitingForInstallmentMessage -> State.ShowingWaitingForInstallmentMessage(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.options,
                    current.message,
                    transaction.reason)
                is State.WaitingForInstallment -> State.TransactionDeclined(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    null,
                    transaction.reason)
                is State.WaitingForGratuity -> State.CancelGratuityRequested(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.requestType,
                    current.maxPercentage,
                    current.allowCents,
                    transaction.reason)
                is State.ShowingGratuityErrorMessage -> State.ShowingGratuityErrorMessage(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.requestType,
                    current.maxPercentage,
                    current.allowCents,
                    current.error,
                    current.message,
                    transaction.reason)
                is State.GratuityErrorMessageShown -> State.TransactionDeclined(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    null,
                    transaction.reason,
                    true)
                is State.FetchDescriptorsBatch -> State.FetchDescriptorsCanceled(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    transaction.reason)
                is State.HasDescriptors -> State.TransactionDeclined(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    null,
                    transaction.reason,
                    true)
                is State.TransactionFetchingCardState -> State.TransactionFetchingCardState(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.descriptors,
                    current.context,
                    current.command,
                    transaction.reason)
                is State.TransactionInitializing -> State.TransactionInitializing(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.descriptors,
                    current.context,
                    current.command,
                    transaction.reason)
                is State.TransactionInitialized -> State.TransactionCanceling(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    transaction.reason,
                    false)
                is State.TransactionMessageFromReader -> State.TransactionCanceling(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    transaction.reason,
                    false)
                is State.PinEntrance -> State.PinEntranceCanceledByApp(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.digits,
                    current.descriptors,
                    current.context)
                is State.OnlinePinEntrance -> State.OnlinePinEntranceCanceledByApp(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.digits,
                    current.transactionConfig)
                is State.SignatureCollecting -> State.SignatureCanceled(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.transactionConfig,
                    current.merchantInfo,
                    current.payload)
                is State.GratuityTypeNotSupported -> State.TransactionDeclined(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    null,
                    transaction.reason,
                    true)
                else -> current
            }
            else -> current
        }
    }

    /**
     * Only CardIsRemoved of the same transaction shows the thank-you message; its display answer
     * gives ThankYouMessageShown, which CompleteTransaction finishes.
     */
    private fun reduce(current: ReaderState, message: Action.ShowThankYouMessage): ReaderState = when (current) {
        is State.CardIsRemoved -> when (current.transaction.id == message.transactionId) {
            true -> State.ShowingThankYouMessage(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                current.payload,
                message.message)
            else -> current
        }
        else -> current
    }

    /**
     * A declined transaction shows the canceled message only when showFailureMessage is set;
     * otherwise it skips straight to PaymentCanceledMessageShown, which CompleteTransaction
     * accepts.
     */
    private fun reduce(current: ReaderState, message: Action.ShowPaymentCanceledMessage): ReaderState = when (current) {
        is State.TransactionDeclined -> when (current.transaction.id == message.transactionId) {
            true -> when (current.showFailureMessage) {
                true -> State.ShowingPaymentCanceledMessage(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.reason,
                    message.message)
                else -> State.PaymentCanceledMessageShown(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.reason)
            }
            else -> current
        }
        else -> current
    }

    /**
     * Restart during validation goes back to HasFinalAmount with the transaction from the action,
     * or fails when the reader was lost meanwhile.
     */
    private fun reduce(current: ReaderState, restart: Action.TransactionValidationRestart): ReaderState = when (current) {
        is State.TransactionValidating -> when (current.transaction.id == restart.transaction.id) {
            true -> when (current.isDetachedFromReader) {
                true -> State.TransactionFailedDetachedFromReader(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.transactionConfig,
                    restart.failureReason)
                else -> State.HasFinalAmount(
                    current.info,
                    current.stats,
                    current.configuration,
                    restart.transaction)
            }
            else -> current
        }
        else -> current
    }

    /**
     * The detached flag carries from validation into TransactionValidated and on into
     * TransactionApproved.
     */
    private fun reduce(current: ReaderState, validated: Action.SetTransactionValidated): ReaderState = when (current) {
        is State.TransactionValidating -> when (current.transaction.id == validated.id) {
            true -> State.TransactionValidated(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                validated.payload,
                current.isDetachedFromReader)
            else -> current
        }
        else -> current
    }

    /**
     * Approval comes from validation, a collected signature or fast contactless approval, each
     * keeping its detached flag; a detached approval is the only approved state
     * CompleteTransaction finishes.
     */
    private fun reduce(current: ReaderState, approved: Action.TransactionApproved): ReaderState = when (current) {
        is State.TransactionValidated -> when (current.transaction.id == approved.id) {
            true -> State.TransactionApproved(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                approved.payload,
                current.isDetachedFromReader)
            else -> current
        }
        is State.SignatureCollected -> when (current.transaction.id == approved.id) {
            true -> State.TransactionApproved(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                approved.payload,
                current.isDetachedFromReader)
            else -> current
        }
        is State.TransactionAuthFastContactlessApproved -> when (current.transaction.id == approved.id) {
            true -> State.TransactionApproved(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                approved.payload,
                current.isDetachedFromReader)
            else -> current
        }
        else -> throwIfConnected(current, approved)
    }

    /**
     * Only Configured can begin an update; mutate shows the message and its display answer gives
     * UpdateStarted.
     */
    private fun reduce(current: ReaderState, updating: Action.SetUpdating): ReaderState = when (current) {
        is State.Configured -> State.SwitchingToUpdating(current.info, current.stats, current.configuration, updating.message)
        else -> throwIfConnected(current, updating)
    }

    /**
     * Only UpdateStarted with a Preparing status moves on, to an InProgress status with empty
     * results; non-update states ignore the action and other update states throw while connected.
     */
    private fun reduce(current: ReaderState, progress: Action.UpdateSetInProgress): ReaderState = when (current) {
        is ReaderState.Updating -> when (current) {
            is State.UpdateStarted -> when {
                current.stats.updateStatus is DatecsSoftwareUpdater.Status.Preparing ->
                    State.UpdateStarted(
                        current.info,
                        current.stats.copy(updateStatus = DatecsSoftwareUpdater.Status.InProgress(
                            emptyList(),
                            progress.commands,
                            progress.context)),
                        current.configuration)
                else -> current
            }
            else -> throwIfConnected(current, progress)
        }
        else -> current
    }

    /**
     * UpdateStarted becomes UpdateBatch; its status is not checked here.
     */
    private fun reduce(current: ReaderState, updating: Action.UpdateSetBatch): ReaderState = when (current) {
        is ReaderState.Updating -> when (current) {
            is State.UpdateStarted -> State.UpdateBatch(current.info, current.stats, current.configuration)
            else -> throwIfConnected(current, updating)
        }
        else -> current
    }

    /**
     * Only UpdateBatch runs a command; UpdateBatching sends it and waits for the answer with its
     * sequence.
     */
    private fun reduce(current: ReaderState, updating: Action.UpdateRunCommand): ReaderState = when (current) {
        is ReaderState.Updating -> when (current) {
            is State.UpdateBatch -> State.UpdateBatching(current.info, current.stats, current.configuration, updating.command)
            else -> throwIfConnected(current, updating)
        }
        else -> current
    }

    private fun reduce(current: ReaderState, updating: Action.UpdateSetRebooting): ReaderState = when (current) {
        is ReaderState.Updating -> when (current) {
            is State.UpdateBatch -> State.UpdateRebooting(current.info, current.stats, current.configuration, updating.command)
            else -> throwIfConnected(current, updating)
        }
        else -> current
    }

    private fun reduce(current: ReaderState, updating: Action.UpdateReconnect): ReaderState = when (current) {
        is ReaderState.Updating -> when (current) {
            is State.UpdateApplying -> State.UpdateReconnecting(current.info, current.stats, current.configuration)
            else -> throwIfConnected(current, updating)
        }
        else -> current
    }

    /**
     * Failure moves UpdateStarted to UpdateFailed; other UpdateReaderStates ignore it.
     */
    private fun reduce(current: ReaderState, updating: Action.UpdateSetFailed): ReaderState = when (current) {
        is ReaderState.Updating -> when (current) {
            is State.UpdateStarted -> State.UpdateFailed(current.info, current.stats, current.configuration, updating.error)
            is UpdateReaderStates -> current
            else -> throwIfConnected(current, updating)
        }
        else -> current
    }

    /**
     * UpdateFailed restarts as UpdateStarted with its stats kept; UpdateStarted is rebuilt only
     * while its status is Preparing.
     */
    private fun reduce(current: ReaderState, updating: Action.UpdateRestart): ReaderState = when (current) {
        is State.UpdateFailed -> State.UpdateStarted(current.info, current.stats, current.configuration)
        is State.UpdateStarted -> when {
            current.stats.updateStatus is DatecsSoftwareUpdater.Status.Preparing -> State.UpdateStarted(current.info, current.stats, current.configuration)
            else -> current
        }
        else -> current
    }

    private fun reduce(current: ReaderState, updating: Action.UpdateRebootTimeout): ReaderState = when (current) {
        is UpdateReaderStates.Rebooting -> State.Disconnecting
        else -> current
    }





    /**
     * Answer to a display-text command. A non-zero status drops the connection in any state. Each
     * state that sent text moves to its shown successor; the gratuity error and installment
     * messages decline instead when CancelTransaction recorded a failure while the text was on its
     * way. States that sent no text are unchanged.
     */
    private fun ReaderState.onDisplayText(command: CroneCommand): ReaderState = when {
        command.status != 0 -> State.Disconnecting
        this is State.ConfigurationStarting -> State.ConfigurationStarted(info, configurationContext)
        this is State.ConfigurationFailing -> State.ConfigurationFailed(info, error)
        this is State.SwitchingToReady -> State.Ready(info, stats, configuration)
        this is State.SwitchingToWaitingForAmount -> State.WaitingForAmount(info, stats, configuration)
        this is State.ShowingPaymentCanceledMessage -> State.PaymentCanceledMessageShown(info, stats, configuration, transaction, reason)
        this is State.DisplayApprovedMessage -> State.ShowingApprovedMessage(info, stats, configuration, transaction, transactionConfig, payload)
        this is State.ShowingThankYouMessage -> State.ThankYouMessageShown(info, stats, configuration, transaction, transactionConfig, payload)
        this is State.SwitchingToUpdating -> State.UpdateStarted(info, stats, configuration)
        this is State.ShowingGratuityErrorMessage -> (
            if (failure != null) {
                State.TransactionDeclined(
                    info,
                    stats,
                    configuration,
                    transaction,
                    null,
                    failure
                )
            } else {
                State.GratuityErrorMessageShown(
                    info,
                    stats,
                    configuration,
                    transaction,
                    requestType,
                    error
                )
            }
            )
        this is State.ShowingWaitingForInstallmentMessage -> if (failure == null) {
            State.WaitingForInstallment(
                info,
                stats,
                configuration,
                transaction,
                options
            )
        } else {
            State.TransactionDeclined(
                info,
                stats,
                configuration,
                transaction,
                null,
                failure
            )
        }
        // The answer to the remove-card message command is handled here as display text as well.
        this is State.ShowingRemoveCardMessage -> State.RemoveCardMessageShown(info, stats, configuration, transaction, transactionConfig, payload)
        else -> this
    }

    // Responses that don't answer the pending command leave the state unchanged.
    private fun DatecsDescriptorsFetcherStates.onFetchDescriptorsResponse(
        command: CroneCommand?,
        response: CroneCommand
    ): ReaderState {
        return when {
            command?.sequence != response.sequence -> this
            this is State.FetchDescriptorsBatch -> State.FetchDescriptorsBatch(info, stats, configuration, transaction, commands, results + response.rawData())
            // A canceled fetch declines at the first matching answer, without waiting for the
            // remaining commands.
            this is State.FetchDescriptorsCanceled -> State.TransactionDeclined(info, stats, configuration, transaction, null, reason)
            else -> this
        }
    }

    // Responses that don't answer the pending command leave the state unchanged.
    private fun State.FetchUpdateDescriptorsBatch.onFetchUpdateDescriptorsResponse(
        command: CroneCommand?,
        response: CroneCommand
    ): ReaderState {
        return when {
            command?.sequence != response.sequence -> this
            else -> State.FetchUpdateDescriptorsBatch(info, configuration, commands, results + response.rawData(), context)
        }
    }

    /**
     * Answer to the init command. It throws outside TransactionInitializing; a non-zero status
     * gives TransactionInitializationFailed, which InitTransactionFailed declines; a cancel stored
     * while the command ran turns into TransactionCanceling with showFailureMessage false, which
     * sends 1027; otherwise card reading begins in TransactionInitialized.
     */
    private fun ReaderState.onInitTransaction(command: CroneCommand): ReaderState = when {
        this !is State.TransactionInitializing -> throw UnexpectedResponseForState(this, command)
        command.status != 0 -> State.TransactionInitializationFailed(info, stats, configuration, transaction)
        scheduledFailure != null -> State.TransactionCanceling(info, stats, configuration, transaction, scheduledFailure, false)
        else -> State.TransactionInitialized(info, stats, configuration, transaction, descriptors, context)
    }

    /**
     * A non-zero status drops the connection. The card-reading and PIN states record the CVM on
     * the transaction, the payment method and the raw response in TransactionConfirmedByReader,
     * where RequestAuth continues. TransactionCanceling stays as it is, and other states throw.
     */
    private fun ReaderState.onOnlineAuthRequired(response: CroneCommand): ReaderState = when {
        !response.isValid -> State.Disconnecting
        response.status != 0 -> State.Disconnecting
        this is State.TransactionInitialized -> State.TransactionConfirmedByReader(info, stats, configuration, transaction.mutate(response.toCvm()), descriptors, response.toPaymentMethod(), listOf(response.rawData()), context)
        this is State.TransactionMessageFromReader -> State.TransactionConfirmedByReader(info, stats, configuration, transaction.mutate(response.toCvm()), descriptors, response.toPaymentMethod(), listOf(response.rawData()), context)
        this is State.PinEntrance -> State.TransactionConfirmedByReader(info, stats, configuration, transaction.mutate(response.toCvm()), descriptors, response.toPaymentMethod(), listOf(response.rawData()), context)
        this is State.PinEntranceCanceledByReader -> State.TransactionConfirmedByReader(info, stats, configuration, transaction.mutate(response.toCvm()), descriptors, response.toPaymentMethod(), listOf(response.rawData()), context)
        this is State.TransactionCanceling -> {
            transaction.mutate(response.toCvm())
            this
        }
        else -> throw UnexpectedResponseForState(this, response)
    }

    /**
     * With no command in flight, every response, whatever its sequence, is queued as an event and
     * the batch moves to standby; the next RunCommand leaves standby.
     */
    private fun State.TransactionAuthBatch.onOnlineAuthResponse(command: CroneCommand?, response: CroneCommand): ReaderState = State.TransactionAuthBatchStandby(info, stats, configuration, transaction, transactionConfig, commands, results, events + response, approvedPayload, declinedPayload)

    /**
     * Online PIN completion returns to TransactionAuthRequired with the raw response, the
     * reader-canceled variant with the extra flag true. Validation states ignore it and other
     * states throw.
     */
    private fun ReaderState.onOnlinePinCompleted(response: CroneCommand): ReaderState = when (this@onOnlinePinCompleted) {
        is State.OnlinePinEntrance -> State.TransactionAuthRequired(info, stats, configuration, transaction, transactionConfig, listOf(response.rawData()))
        is State.OnlinePinEntranceCanceledByReader -> State.TransactionAuthRequired(info, stats, configuration, transaction, transactionConfig, listOf(response.rawData()), true)
        is State.TransactionValidating,
        is State.TransactionValidated -> this
        else -> throw UnexpectedResponseForState(this, response)
    }

    /**
     * Needs status 0 and exactly one byte, otherwise the connection drops. That byte replaces the
     * digits value of the PIN state, so a byte 4 stores 4, in both the card and online PIN states
     * and their canceled-by-app forms; other states throw.
     */
    private fun ReaderState.onPinDigitEntered(command: CroneCommand): ReaderState {
        if (command.status != 0 || command.size != 1) return State.Disconnecting
        val digit = command[0].toInt()
        return when (this) {
            is State.PinEntrance -> State.PinEntrance(info, stats, configuration, transaction, digit, descriptors, context)
            is State.OnlinePinEntrance -> State.OnlinePinEntrance(info, stats, configuration, transaction, digit, transactionConfig)
            is State.PinEntranceCanceledByApp -> State.PinEntranceCanceledByApp(info, stats, configuration, transaction, digit, descriptors, context)
            is State.OnlinePinEntranceCanceledByApp -> State.OnlinePinEntranceCanceledByApp(info, stats, configuration, transaction, digit, transactionConfig)
            else -> throw UnexpectedResponseForState(this, command)
        }
    }

    /**
     * A non-zero status drops the connection. The reader's cancel moves the card or online PIN
     * state to its canceled-by-reader form; every other state is unchanged.
     */
    private fun ReaderState.onPinEntranceCanceled(command: CroneCommand): ReaderState {
        if (command.status != 0) return State.Disconnecting
        return when (this@onPinEntranceCanceled) {
            is State.PinEntrance -> State.PinEntranceCanceledByReader(info, stats, configuration, transaction, digits, descriptors, context)
            is State.OnlinePinEntrance -> State.OnlinePinEntranceCanceledByReader(info, stats, configuration, transaction, digits, transactionConfig)
            is State.PinEntranceCanceledByApp -> this
            else -> this
        }
    }

    /**
     * A non-zero status drops the connection. Entry starts with digits 0: from card reading it
     * opens card PIN entry (restarting it if already open), and after an auth batch it opens
     * online PIN entry. Other states throw.
     */
    private fun ReaderState.onPinEntranceStarted(command: CroneCommand): ReaderState {
        if (command.status != 0) return State.Disconnecting
        return when (this) {
            is State.TransactionInitialized -> State.PinEntrance(info, stats, configuration, transaction, 0, descriptors, context)
            is State.TransactionMessageFromReader -> State.PinEntrance(info, stats, configuration, transaction, 0, descriptors, context)
            is State.TransactionAuthBatchDone -> State.OnlinePinEntrance(info, stats, configuration, transaction, 0, transactionConfig)
            is State.PinEntrance -> State.PinEntrance(info, stats, configuration, transaction, 0, descriptors, context)
            else -> throw UnexpectedResponseForState(this, command)
        }
    }

    /**
     * Answer to the 1027 cancel. A canceled-by-app PIN state returns to the matching PIN entry
     * state with its digits; TransactionCanceling gives TransactionCanceled, whose entry replays
     * any stored completion event. Other states throw.
     */
    private fun ReaderState.onTransactionCanceled(command: CroneCommand): ReaderState = when (this) {
        is State.PinEntranceCanceledByApp -> State.PinEntrance(info, stats, configuration, transaction, digits, descriptors, context)
        is State.OnlinePinEntranceCanceledByApp -> State.OnlinePinEntrance(info, stats, configuration, transaction, digits, transactionConfig)
        is State.TransactionCanceling -> State.TransactionCanceled(info, stats, configuration, transaction, reason, showFailureMessage)
        else -> throw UnexpectedResponseForState(this, command)
    }


    /**
     * ContinueTransaction clears the reader message: TransactionMessageFromReader goes back to
     * TransactionInitialized with the transaction the message manager supplies. Other states
     * ignore it.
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
