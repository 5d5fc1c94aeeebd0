package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import androidx.annotation.VisibleForTesting
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.bluetooth.Peripheral
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.DatecsDescriptorsFetcherCommands
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.update.UpdateReaderStates
import com.torlatro.sdk.feature.cardreader.readers.manager.ManagerReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.manager.readers
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsUpdateDescriptorsFetcher

/**
 * The reader's behaviour is a set of reducers: each Action maps the current ReaderState to the
 * next one, and any state that does not accept an action is returned unchanged. By default it uses
 * EventsLoop.readers and a transport built from the peripheral's address.
 */
class DatecsReaderV1(
    override val peripheral: Peripheral,
    private val name: String,
    private val loop: EventsLoop = EventsLoop.readers,
    private val transport: ReaderV1Transport = ReaderV1TransportImpl(peripheral.address),
    state: DatecsReader.State = DatecsReader.State.Initial,
) : DatecsReader {

    /**
     * Log lines are tagged with the reader name, so output from several readers can be told apart.
     */
    private val logger = Log.identified(name)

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
        command: CroneCommand,
        response: CroneCommand
    ): ReaderState {
        // In standby every response is queued in events whatever its sequence, and results are
        // left unchanged.
        return DatecsReader.State.TransactionAuthBatchStandby(
            current.info,
            current.stats,
            current.configuration,
            current.transaction,
            current.transactionConfig,
            current.commands,
            current.results,
            current.events + response
        )
    }

    private fun onOnlineAuthResponse(
        current: DatecsReader.State.TransactionAuthBatchWaiting,
        command: CroneCommand?,
        response: CroneCommand
    ): ReaderState {
        // Only a response whose sequence matches the pending command counts as that command's
        // result. Its raw data is appended to results and the state moves to TransactionAuthBatch.
        // A null command, or any other sequence, keeps the state waiting: the pending command is
        // retained and the response is queued in events instead.
        return if (command != null && command.sequence == response.sequence) {
            // The pending command is not carried into the batch state. Events stay exactly as they
            // were.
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
     * Only Connecting and UpdateReconnecting advance to Unknown; in every other state the event is
     * ignored. Unknown is the only state in which GetInfo is sent.
     */
    private fun reduce(current: ReaderState, ready: Action.TransportReady) = when (current) {
        is ReaderState.Connecting,
        is DatecsReader.State.UpdateReconnecting -> DatecsReader.State.Unknown
        else -> current
    }

    /**
     * Losing the link in the middle of a transaction does not drop it. The transaction states
     * below are rebuilt with the same data and with the trailing flag set to true. Any state not
     * listed here falls to Disconnected.
     */
    private fun reduce(
        current: ReaderState,
        disconnected: Action.TransportDisconnected
    ) = when {
        // A disconnect while Rebooting for an update moves on to UpdateApplying rather than to
        // Disconnected. Info, stats and configuration are kept.
        current is UpdateReaderStates.Rebooting -> DatecsReader.State.UpdateApplying(
            current.info,
            current.stats,
            current.configuration
        )
        // A disconnect while only attached to the transport goes to Connecting, from which
        // TransportReady later leads to Unknown.
        current is DatecsReader.State.AttachedToTransport -> DatecsReader.State.Connecting
        // Same data as before, with only the trailing flag turned on.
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
        current is DatecsReader.State.TransactionAuthFastContactLessRequestSent -> {
            DatecsReader.State.TransactionAuthFastContactLessRequestSent(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                true
            )
        }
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
        current is DatecsReader.State.TransactionAuthApproved -> {
            DatecsReader.State.TransactionAuthApproved(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                current.approvedPayload,
                true
            )
        }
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
        // An approved transaction survives the disconnect. It becomes
        // TransactionCompletedDetachedFromReader and keeps its payload.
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
     * Repeated Disconnect actions have no further effect, because Disconnected and Disconnecting
     * are returned unchanged.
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
        // Each command is sent only in the state that expects it. Otherwise it is dropped with a
        // debug log and is neither queued nor retried. Sending happens as a side effect inside the
        // reducer.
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

        // A Request never changes the state, whether or not its command was sent.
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
     * A command that could not be sent is handled like a timeout: both start disconnecting. The
     * exceptions are Disconnected and Rebooting, which are kept as they are.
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
     * Configuration can only start from NotConfigured; in any other state the action is ignored.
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
     * A batch can begin from ConfigurationStarted or after a ConfigurationResult. Each time, the
     * results list starts empty and the batch's own context is stored, while configurationContext
     * carries over. In every other state the action is ignored.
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
}
