package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.DatecsDescriptorsFetcherCommands
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderWithAccessibilitySupport
import com.torlatro.sdk.feature.cardreader.readers.core.update.UpdateReaderStates
import com.torlatro.sdk.feature.cardreader.readers.manager.ManagerReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.manager.readers
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsUpdateDescriptorsFetcher

class DatecsReaderTouchV1(
    tag: String,
    provider: () -> Any?,
    callback: (Any?) -> Unit,
    loop: EventsLoop = EventsLoop.readers,
    transport: ReaderTouchV1Transport,
    initialState: DatecsReader.State = DatecsReader.State.Initial,
): DatecsReader, ReaderWithAccessibilitySupport {

    private val logger: Log = Log.get(tag)

    /**
     * The state begins at initialState, which is Initial unless the caller passes another.
     */
    override val state: MutableState<ReaderState> = MutableState.create(initialState)

    // Routes every action to the reducer for its type
    internal fun reduce(state: ReaderState, action: Action): ReaderState = when (action) {
        is Action.Response -> reduce(state, action)
        is Action.Request -> reduce(state, action)
        is Action.Connect -> reduce(state, action)
        is Action.TransportReady -> reduce(state, action)
        is Action.CommandTimeout -> reduce(state, action)
        is Action.CommandNotSent -> reduce(state, action)
        is Action.TransportDisconnected -> reduce(state, action)
        is Action.InvalidTransport -> reduce(state, action)
        is Action.Disconnect -> reduce(state, action)
        is Action.ConfigurationStart -> reduce(state, action)
        is Action.ConfigurationBatch -> reduce(state, action)
        is Action.ConfigurationBatchResult -> reduce(state, action)
        is Action.FinishConfigurationCommand -> reduce(state, action)
        is Action.ConfigurationFailed -> reduce(state, action)
        is Action.ConfigurationDone -> reduce(state, action)
        is Action.SetNotConfiguredState -> reduce(state, action)
        is Action.UpdateDescriptorsBatch -> reduce(state, action)
        is Action.UpdateDescriptorsDone -> reduce(state, action)
        is Action.UpdateDescriptorsFailed -> reduce(state, action)
        is Action.StartTransaction -> reduce(state, action)
        is Action.TransactionApproved -> reduce(state, action)
        is Action.DescriptorFetcherBatch -> reduce(state, action)
        is Action.DescriptorFetcherFailed -> reduce(state, action)
        is Action.SetHasDescriptors -> reduce(state, action)
        is Action.RequestGratuity -> reduce(state, action)
        is Action.RequestInAppGratuity -> reduce(state, action)
        is Action.CancelGratuity -> reduce(state, action)
        is Action.FailGratuity -> reduce(state, action)
        is Action.SetGratuityValue -> reduce(state, action)
        is Action.ShowGratuityErrorMessage -> reduce(state, action)
        is Action.FailInstallment -> reduce(state, action)
        is Action.WaitForInstallment -> reduce(state, action)
        is Action.SelectInstallment -> reduce(state, action)
        is Action.SetFinalAmount -> reduce(state, action)
        is Action.InitTransaction -> reduce(state, action)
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
        // Only a response whose sequence matches the awaited command completes it. Its raw data is
        // appended to the results and the state goes back to TransactionAuthBatch. A null command
        // never matches.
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
        // An unmatched response is kept whole as an event. The awaited command is carried over, so
        // its own response can still complete it later.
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
     * Repeated connects are ignored once a connection is under way.
     */
    private fun reduce(state: ReaderState, connect: Action.Connect): ReaderState = when (state) {
        is ReaderState.Initial,
        is ReaderState.Disconnected -> DatecsReader.State.AttachedToTransport

        else -> state
    }

    /**
     * Connecting is reached from AttachedToTransport after a transport disconnect. A ready
     * transport there resets the reader rather than resuming.
     */
    private fun reduce(state: ReaderState, ready: Action.TransportReady): ReaderState = when (state) {
        is DatecsReader.State.UpdateReconnecting -> DatecsReader.State.Unknown
        is DatecsReader.State.Connecting -> DatecsReader.State.ResetState
        else -> state
    }

    /**
     * Losing the transport is expected during an update reboot, so Rebooting moves on to
     * UpdateApplying rather than Disconnected. Validating, Validated and SignatureCollected keep
     * their data and only set the trailing flag to true. An approved transaction becomes
     * TransactionCompletedDetachedFromReader, so the outcome survives the disconnect. All other
     * states fall to Disconnected.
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
     * Disconnect is idempotent, so a second request while disconnecting or disconnected changes
     * nothing.
     */
    private fun reduce(state: ReaderState, disconnect: Action.Disconnect): ReaderState = when (state) {
        is ReaderState.Disconnected,
        is ReaderState.Disconnecting -> state

        else -> DatecsReader.State.Disconnecting
    }

    /**
     * Each command is sent only in the state that matches its type; otherwise it is logged and
     * dropped. Sending never changes the state, so the caller's state is always returned.
     */
    private fun reduce(state: ReaderState, request: Action.Request): ReaderState {
        when (val command = request.command) {
            is ManagerReaderCommand.GetInfo -> {
                // Unknown is reached when the transport becomes ready after UpdateReconnecting, so
                // info is only fetched in that state.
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
                doSend(command)
            }
        }
        return state
    }

    /**
     * A timeout in any live state tears the connection down. Rebooting is left alone because the
     * reader is expected to go silent while it restarts.
     */
    private fun reduce(state: ReaderState, timeout: Action.CommandTimeout): ReaderState = when (state) {
        is ReaderState.Disconnected,
        is UpdateReaderStates.Rebooting -> state

        else -> DatecsReader.State.Disconnecting
    }

    /**
     * Handled like a timeout: a command that could not be sent moves to Disconnecting, except when
     * already disconnected or rebooting.
     */
    private fun reduce(state: ReaderState, notSent: Action.CommandNotSent): ReaderState = when (state) {
        is ReaderState.Disconnected,
        is UpdateReaderStates.Rebooting -> state

        else -> DatecsReader.State.Disconnecting
    }

    /**
     * Configuration starts only from NotConfigured. A start in any other state, including one
     * already configuring, is ignored.
     */
    private fun reduce(state: ReaderState, start: Action.ConfigurationStart): ReaderState = when (state) {
        is DatecsReader.State.NotConfigured -> DatecsReader.State.ConfigurationStarting(state.info, start.message, start.context)

        else -> state
    }

    /**
     * A batch may follow either the start or the previous batch's result, so configuration can run
     * over several batches. Each new batch starts with an empty result list.
     */
    private fun reduce(state: ReaderState, batch: Action.ConfigurationBatch): ReaderState = when (state) {
        is DatecsReader.State.ConfigurationStarted -> DatecsReader.State.ConfigurationBatch(state.info, state.configurationContext, batch.commands, emptyList(), batch.context)

        is DatecsReader.State.ConfigurationResult -> DatecsReader.State.ConfigurationBatch(state.info, state.configurationContext, batch.commands, emptyList(), batch.context)

        else -> state
    }

    /**
     * A result arriving outside ConfigurationBatch is passed to throwIfConnected instead of being
     * ignored, as mismatched actions are in the other configuration reducers.
     */
    private fun reduce(state: ReaderState, result: Action.ConfigurationBatchResult): ReaderState = when (state) {
        is DatecsReader.State.ConfigurationBatch -> DatecsReader.State.ConfigurationResult(state.info, state.configurationContext, result.result, result.context)

        else -> throwIfConnected(state, result)
    }

    /**
     * Finishing is accepted only right after a batch result. Only the info is carried over from
     * that state; the remaining fields come from the action.
     */
    private fun reduce(state: ReaderState, command: Action.FinishConfigurationCommand): ReaderState = when (state) {
        is DatecsReader.State.ConfigurationResult -> DatecsReader.State.ConfigurationCommunicationFinished(state.info, command.namedCommands, command.softwareUpdate, command.pinByPassSupport)

        else -> state
    }
}
