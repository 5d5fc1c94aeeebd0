package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.payment.GratuityManager.GratuityStatus
import com.torlatro.sdk.feature.cardreader.payment.PaymentMethod
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.TransactionPaymentMessagesManager
import com.torlatro.sdk.feature.cardreader.readers.copy
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderStats
import com.torlatro.sdk.feature.cardreader.readers.core.MultiTransportReader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderConfiguration
import com.torlatro.sdk.feature.cardreader.readers.storage.ChannelEncryption
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toPaymentMethod
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toTippingCompletedEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.DatecsReaderTransportNavigator
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsSoftwareUpdater.Status
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType

/**
 * Datecs V3 reader. Holds the reducers that map reader responses and actions
 * onto the next state, plus helpers that send commands and encryption settings
 * to the transport.
 */
class DatecsReaderV3(
    private val transportNavigator: DatecsReaderTransportNavigator,
    private val loop: EventsLoop,
    private val bluetoothTransport: ReaderV3Transport,
) : DatecsReader, MultiTransportReader {

    /**
     * Maps a transaction-completed response onto the next state. Most in-progress states become
     * TransactionCanceledByReader with the transaction marked canceled. Online PIN and auth-batch
     * states go on to TransactionValidating instead. States from validation onward are left as
     * they are. Any state not listed throws UnexpectedResponseForState.
     */
    private fun onTransactionCompleted(
        state: ReaderState,
        response: CroneCommand,
    ): ReaderState = when (state) {
        is DatecsReader.State.TransactionInitialized -> DatecsReader.State.TransactionCanceledByReader(
            state.info,
            state.stats,
            state.configuration,
            state.transaction.markCanceled(),
            state.descriptors,
            response.toPaymentMethod(PaymentMethod.Chip), listOf(response.rawData()), state.context
        )

        is DatecsReader.State.TransactionMessageFromReader -> DatecsReader.State.TransactionCanceledByReader(
            state.info,
            state.stats,
            state.configuration,
            state.transaction.markCanceled(),
            state.descriptors,
            response.toPaymentMethod(PaymentMethod.Chip), listOf(response.rawData()), state.context
        )

        is DatecsReader.State.PinEntrance -> DatecsReader.State.TransactionCanceledByReader(
            state.info,
            state.stats,
            state.configuration,
            state.transaction.markCanceled(),
            state.descriptors,
            response.toPaymentMethod(),
            listOf(response.rawData()), state.context
        )

        is DatecsReader.State.PinEntranceCanceledByReader -> DatecsReader.State.TransactionCanceledByReader(
            state.info,
            state.stats,
            state.configuration,
            state.transaction.markCanceled(),
            state.descriptors,
            response.toPaymentMethod(),
            listOf(response.rawData()), state.context
        )

        is DatecsReader.State.PinEntranceCanceledByApp -> DatecsReader.State.TransactionCanceledByReader(
            state.info,
            state.stats,
            state.configuration,
            state.transaction.markCanceled(),
            state.descriptors,
            response.toPaymentMethod(),
            listOf(response.rawData()), state.context
        )

        is DatecsReader.State.Disconnecting -> state

        is DatecsReader.State.TransactionConfirmedByReader -> DatecsReader.State.TransactionCanceledByReader(
            state.info,
            state.stats,
            state.configuration,
            state.transaction.markCanceled(),
            state.descriptors,
            response.toPaymentMethod(),
            listOf(response.rawData()), state.context
        )

        is DatecsReader.State.ConfigurationStarting, is DatecsReader.State.Unknown -> DatecsReader.State.Disconnecting

        is DatecsReader.State.TransactionInitializing -> DatecsReader.State.TransactionCanceledByReader(
            state.info,
            state.stats,
            state.configuration,
            state.transaction.markCanceled(),
            state.descriptors,
            response.toPaymentMethod(),
            listOf(response.rawData()), state.context
        )

        is DatecsReader.State.OnlinePinEntrance -> DatecsReader.State.TransactionValidating(
            state.info,
            state.stats,
            state.configuration,
            state.transaction,
            state.transactionConfig,
            listOf(response.rawData()), false
        )

        is DatecsReader.State.OnlinePinEntranceCanceledByReader -> DatecsReader.State.TransactionValidating(
            state.info,
            state.stats,
            state.configuration,
            state.transaction.markCanceled(),
            state.transactionConfig,
            listOf(response.rawData()), false
        )

        is DatecsReader.State.TransactionAuthBatchDone -> DatecsReader.State.TransactionValidating(
            state.info,
            state.stats,
            state.configuration,
            state.transaction,
            state.transactionConfig,
            listOf(response.rawData()), false
        )

        is DatecsReader.State.TransactionCanceling -> DatecsReader.State.TransactionCanceling(
            state.info,
            state.stats,
            state.configuration,
            state.transaction,
            state.reason,
            state.showFailureMessage,
            response,
            state.transactionConfig
        )

        is DatecsReader.State.TransactionCanceled -> DatecsReader.State.TransactionDeclined(
            state.info,
            state.stats,
            state.configuration,
            state.transaction,
            state.transactionConfig,
            state.reason,
            state.showFailureMessage
        )

        is DatecsReader.State.TransactionValidating,
        is DatecsReader.State.TransactionValidated,
        is DatecsReader.State.TransactionAuthFastContactlessRequestSent,
        is DatecsReader.State.TransactionAuthFastContactlessApproved,
        is DatecsReader.State.TransactionApproved,
        is DatecsReader.State.DisplayApprovedMessage,
        is DatecsReader.State.SignatureCollecting,
        is DatecsReader.State.SignatureCollected -> state

        is DatecsReader.State.TransactionAuthFastContactlessApproveOnHold -> DatecsReader.State.TransactionAuthFastContactlessApproved(
            state.info,
            state.stats,
            state.configuration,
            state.transaction,
            state.transactionConfig,
            state.approvedPayload,
            state.isDetachedFromReader
        )

        is DatecsReader.State.TransactionAuthFastContactlessDeclinedOnHold -> DatecsReader.State.TransactionAuthFastContactlessDeclined(
            state.info,
            state.stats,
            state.configuration,
            state.transaction,
            state.transactionConfig,
            state.declinedPayload,
            state.isDetachedFromReader
        )

        is DatecsReader.State.TransactionAuthRequired -> when (response.status) {
            // Only a nonzero status counts as a reader-side cancel of a required authorization. A
            // status of 0 here is treated as a protocol error rather than being mapped silently.
            0 -> throw UnexpectedResponseForState(state, response)
            else -> DatecsReader.State.TransactionAuthCanceled(
                state.info,
                state.stats,
                state.configuration,
                state.transaction.markCanceled(),
                state.transactionConfig,
                response,
            )
        }
        is DatecsReader.State.AttachedToTransport -> state

        else -> throw UnexpectedResponseForState(state, response)
    }

    /**
     * Shows the "use another card" message only for a successful response while the transaction is
     * freshly initialized. Every other case leaves the state unchanged.
     */
    private fun onTryOtherCard(
        state: ReaderState,
        response: CroneCommand,
    ): ReaderState {
        if (response.status != 0) return state
        if (state !is DatecsReader.State.TransactionInitialized) return state
        return DatecsReader.State.TransactionMessageFromReader(
            state.info,
            state.stats,
            state.configuration,
            state.transaction,
            TransactionPaymentMessagesManager.MessageType.UseAnotherCard,
            state.descriptors,
            state.context,
        )
    }

    private fun onTryOtherInterface(
        state: ReaderState,
        response: CroneCommand,
    ): ReaderState {

        if (response.status != 0) return state

        // Both initialized and message states switch to the InsertCard message. Because a message
        // state is replaced, a repeated request only updates the shown message.
        when (state) {
            is DatecsReader.State.TransactionInitialized -> return DatecsReader.State.TransactionMessageFromReader(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                TransactionPaymentMessagesManager.MessageType.InsertCard,
                state.descriptors,
                state.context,
            )

            is DatecsReader.State.TransactionMessageFromReader -> return DatecsReader.State.TransactionMessageFromReader(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                TransactionPaymentMessagesManager.MessageType.InsertCard,
                state.descriptors,
                state.context,
            )
        }
        // Any other state ignores the request.
        return state
    }

    /**
     * Applies one update-batch response. The state is returned unchanged when nothing was sent or
     * when the sequence numbers differ, so a stray or late response cannot be recorded against the
     * wrong command.
     */
    private fun onUpdateBatchResponse(
        state: DatecsReader.State.UpdateBatching,
        messageSend: CroneCommand?,
        response: CroneCommand,
    ): ReaderState {
        if (messageSend == null) return state
        if (messageSend.sequence != response.sequence) return state

        val oldStatus = state.stats.updateStatus

        // The UpdateBatching state requires an in-progress update status. Any other status is an
        // internal inconsistency, so this throws instead of guessing.
        if (oldStatus !is Status.InProgress) {
            throw AssertionError("Not expected update status [$oldStatus] for current state [$state]")
        }
        // Appends this response to the collected results and keeps the same commands and context.
        // For example, two stored results become three.
        val newStatus = Status.InProgress(oldStatus.results + response.rawData(), oldStatus.commands, oldStatus.context)
        val newStats = state.stats.copy(updateStatus = newStatus)

        // If a transaction is waiting, the batch ends here and the flow resumes at
        // TransactionStarted, going through the brightness switch first.
        if (state.transaction != null) return createSwitchingBrightnessOrNext(
            100,
            DatecsReader.State.TransactionStarted(
                state.info,
                newStats,
                state.configuration,
                state.transaction,
            ),
        )
        // With no pending transaction, the reader goes back to UpdateBatch so the next command can
        // be sent.
        return DatecsReader.State.UpdateBatch(state.info, newStats, state.configuration)
    }

    private fun parseToGratuityProvided(
        command: CroneCommand,
        info: CardReaderInfo,
        stats: CardReaderStats,
        configuration: ReaderConfiguration,
        transactionInfo: TransactionInfo,
        requestType: GratuityRequestType,
        defaultGratuityPercent: Int,
        tippable: Boolean
    ): DatecsReader.State.GratuityProvided {
        val tippingCompletedEvent = command.toTippingCompletedEvent()
        // Maps the reader status onto a gratuity outcome: 0 is Ok, 9 is Timeout and 18 is
        // Canceled. Every other value, including negative ones, becomes GeneralError.
        val gratuityStatus = when (command.status) {
            0 -> GratuityStatus.Ok
            9 -> GratuityStatus.Timeout
            18 -> GratuityStatus.Canceled
            else -> GratuityStatus.GeneralError
        }
        return DatecsReader.State.GratuityProvided(
            info = info,
            stats = stats,
            configuration = configuration,
            transactionInfo = transactionInfo,
            requestType = requestType,
            defaultGratuityPercent = defaultGratuityPercent,
            tippable = tippable,
            gratuityAmount = tippingCompletedEvent.gratuityAmount,
            status = gratuityStatus,
            gratuityEvent = tippingCompletedEvent,
        )
    }

    /**
     * This extends AssertionError, which is an Error in Java, so handlers that catch only
     * Exception will not catch it.
     */
    class UnexpectedResponseForState(state: ReaderState, command: CroneCommand) : AssertionError("Command $command is not expected in state $state")

    /**
     * Queues the action on the events loop instead of running it inline, so transport callbacks
     * are reduced in loop order.
     */
    private fun post(action: Action) {
        loop.post { this.action(action) }
    }

    /**
     * Connect only takes effect from Initial or Disconnected. A repeated Connect in any other
     * state is a no-op.
     */
    private fun ReaderState.reduce(
        action: Action.Connect,
    ): ReaderState = when (this) {
        is ReaderState.Initial, is ReaderState.Disconnected -> DatecsReader.State.AttachedToTransport

        else -> this
    }

    private fun sendCommandToTransport(
        command: CroneCommand,
        hasResponse: Boolean = true,
    ) {
        // The send is wrapped in a lambda so that it runs only when invoked, either directly or
        // after the navigator reports success.
        val send = {
            bluetoothTransport.command(
                ReaderV3Transport.Command.Send(
                    command,
                    hasResponse
                )
            )
        }
        // With the USB transport feature off, commands go straight to Bluetooth. With it on, the
        // navigator decides, and its responses, failures and timeouts come back as posted actions.
        if (!isUsbTransportFeatureEnabled()) send()
        else transportNavigator.sendCommand(
            command = command,
            hasResponse = hasResponse,
            onSuccess = send,
            onResponseReceived = { response -> post(Action.Response(command, response)) },
            onCommandNotSent = { post(Action.CommandNotSent) },
            onCommandTimeout = { post(Action.CommandTimeout) },
        )
    }

    private fun setTransportEncryption(encryption: ChannelEncryption) {
        val sendChannelEncryption = {
            bluetoothTransport.command(ReaderV3Transport.Command.Encrypt(encryption))
        }

        // This follows the same routing as commands: encryption is applied to Bluetooth directly,
        // or only after the navigator accepts it.
        if (!isUsbTransportFeatureEnabled()) sendChannelEncryption()
        else transportNavigator.setEncryption(
            encryption = encryption,
            onSuccess = sendChannelEncryption,
        )
    }

    /**
     * Returns the receiver unchanged when not connected, and throws when a connection is already
     * up.
     */
    private fun ReaderState.throwIfConnected(action: Action) = if (isConnected()) throw UnexpectedActionForState(
        this,
        action
    )
    else this

    class UnexpectedActionForState(state: ReaderState, action: Action) : AssertionError("Action $action is not supported in state $state")
}
