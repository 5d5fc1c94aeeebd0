package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.feature.cardreader.readers.core.MultiTransportReader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.update.UpdateReaderStates
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.DatecsReaderTransportNavigator

/**
 * Each action is handled by a reducer that returns the next ReaderState. Only DisconnectTransport
 * also acts on the transport navigator.
 */
class DatecsReaderV3(
    private val transportNavigator: DatecsReaderTransportNavigator,
) : DatecsReader, MultiTransportReader {

    // Routes each action to the reducer that handles its type.
    internal fun reduce(state: ReaderState, action: Action): ReaderState = when (action) {
        is Action.Connect -> reduce(state, action)
        is Action.Disconnect -> reduce(state, action)
        is Action.DisconnectTransport -> reduce(state, action)
        is Action.Connected -> reduce(state, action)
        is Action.AwaitingRx -> reduce(state, action)
        is Action.Request -> reduce(state, action)
        is Action.Response -> reduce(state, action)
        is Action.SetEncryption -> reduce(state, action)
        is Action.SetKeyIsInvalid -> reduce(state, action)
        is Action.CommandTimeout -> reduce(state, action)
        is Action.CommandNotSent -> reduce(state, action)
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
        is Action.CancelGratuity -> reduce(state, action)
        is Action.FailGratuity -> reduce(state, action)
        is Action.SetGratuityValue -> reduce(state, action)
        is Action.ShowGratuityErrorMessage -> reduce(state, action)
        is Action.ShowTippingAmountError -> reduce(state, action)
        is Action.CloseTippingAmountError -> reduce(state, action)
        is Action.FailInstallment -> reduce(state, action)
        is Action.WaitForInstallment -> reduce(state, action)
        is Action.SelectInstallment -> reduce(state, action)
        is Action.SetFinalAmount -> reduce(state, action)
        is Action.InitTransaction -> reduce(state, action)
        is Action.RequestAuth -> reduce(state, action)
        is Action.RequestValidation -> reduce(state, action)
        is Action.InitTransactionFailed -> reduce(state, action)
        is Action.TransactionAuthorizerFastContactLessRequest -> reduce(state, action)
        is Action.TransactionAuthorizerFastContactlessAbort -> reduce(state, action)
        is Action.TransactionAuthorizerFcCompletedDetachedFromReader -> reduce(state, action)
        is Action.TransactionAuthorizerFastContactlessFailed -> reduce(state, action)
        is Action.TransactionAuthorizerFailed -> reduce(state, action)
        is Action.WakeUp -> reduce(state, action)
        is Action.SendWakeupChain -> reduce(state, action)
        is Action.TransactionAuthorizerBatch -> reduce(state, action)
        is Action.TransactionAuthorizerBatchDone -> reduce(state, action)
        is Action.TransactionAuthorizerRunCommand -> reduce(state, action)
        is Action.TransactionAuthorizerFastContactlessApproveOnHold -> reduce(state, action)
        is Action.TransactionAuthorizerFastContactlessDeclinedOnHold -> reduce(state, action)
        is Action.TransactionAuthorizerFastContactlessRestart -> reduce(state, action)
        is Action.GetCardStatus -> reduce(state, action)
        is Action.ShowRemoveCardMessage -> reduce(state, action)
        is Action.SetTransactionValidated -> reduce(state, action)
        is Action.TransactionValidationRestart -> reduce(state, action)
        is Action.SetValidationFailed -> reduce(state, action)
        is Action.RemoveCard -> reduce(state, action)
        is Action.TransactionRequireSignature -> reduce(state, action)
        is Action.TransactionSignatureCollected -> reduce(state, action)
        is Action.TransactionSignatureFailed -> reduce(state, action)
        is Action.ShowApprovedMessage -> reduce(state, action)
        is Action.SetApprovedMessageShown -> reduce(state, action)
        is Action.ShowPaymentCanceledMessage -> reduce(state, action)
        is Action.ShowThankYouMessage -> reduce(state, action)
        is Action.CompleteTransaction -> reduce(state, action)
        is Action.CancelTransaction -> reduce(state, action)
        is Action.SetReady -> reduce(state, action)
        is Action.SetWaitingForAmount -> reduce(state, action)
        is Action.StopTransaction -> reduce(state, action)
        is Action.CheckSleep -> reduce(state, action)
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

    /**
     * In standby no command is pending, so every response is appended to events whatever its
     * sequence, and results are left unchanged.
     */
    private fun onOnlineAuthResponse(
        target: State.TransactionAuthBatchStandby,
        currentCommand: CroneCommand?,
        command: CroneCommand,
    ): ReaderState = State.TransactionAuthBatchStandby(
        target.info, target.stats, target.configuration,
        target.transaction, target.transactionConfig,
        target.commands,
        target.results,
        target.events + command,
    )

    // A response matching the pending command's sequence completes it; anything else is kept as an event.
    private fun onOnlineAuthResponse(
        target: State.TransactionAuthBatchWaiting,
        currentCommand: CroneCommand?,
        command: CroneCommand,
    ): ReaderState =
        if (currentCommand != null && currentCommand.sequence == command.sequence) State.TransactionAuthBatch(
            target.info, target.stats, target.configuration,
            target.transaction, target.transactionConfig,
            target.commands,
            target.results + command.rawData(),
            target.events, target.approvedPayload, target.declinedPayload
        ) else State.TransactionAuthBatchWaiting(
            target.info, target.stats, target.configuration,
            target.transaction, target.transactionConfig,
            target.commands,
            target.results,
            target.events + command,
            target.command, target.approvedPayload, target.declinedPayload
        )

    /**
     * Only DeepSleep is woken into Connecting. Every other state, including Sleeping and
     * FallingInSleep, is returned unchanged.
     */
    private fun reduce(state: ReaderState, sleep: Action.CheckSleep): ReaderState =
        if (state is State.DeepSleep) State.Connecting else state

    /**
     * Disconnecting is idempotent. An Initial, Disconnecting or Disconnected reader is returned as
     * is, so repeated requests do not restart teardown.
     */
    private fun reduce(state: ReaderState, disconnect: Action.Disconnect): ReaderState =
        if (state is ReaderState.Initial || state is ReaderState.Disconnecting || state is ReaderState.Disconnected) state else State.Disconnecting

    /**
     * Dropping the transport does not always end in Disconnected. Transaction states the payment
     * flow still needs are rebuilt from their own data with the final argument set to true. An
     * approved transaction becomes TransactionCompletedDetachedFromReader. Every unlisted state
     * becomes Disconnected.
     */
    private fun reduce(
        state: ReaderState,
        transport: Action.DisconnectTransport
    ): ReaderState {
        // The link is torn down before the state is read, for every state. Running this reducer
        // twice disconnects twice, so it is not a pure state mapping.
        transportNavigator.disconnect()
        // A drop while an update is rebooting continues the update as UpdateApplying, keeping
        // info, stats and configuration, rather than ending in Disconnected.
        return when (state) {
            is UpdateReaderStates.Rebooting ->
                State.UpdateApplying(
                    state.info, state.stats, state.configuration
                )

            is State.AttachedToTransport -> State.Connecting
            is State.FallingInSleep -> State.DeepSleep
            is State.TransactionValidating ->
                State.TransactionValidating(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                    state.response,
                    true
                )

            is State.TransactionValidated ->
                State.TransactionValidated(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                    state.payload,
                    true
                )

            is State.TransactionAuthBatchWaiting -> if (state.approvedPayload != null) {
                // A held approved payload turns the drop into a fast-contactless command failure
                // that keeps the transaction. Without one, the drop discards the batch and reports
                // Disconnected.
                State.TransactionAuthFastContactlessCommandFailed(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction,
                    state.transactionConfig
                )
            } else {
                State.Disconnected
            }

            is State.TransactionAuthFastContactlessApproveOnHold ->
                State.TransactionAuthFastContactlessCommandFailed(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction,
                    state.transactionConfig
                )

            is State.SignatureCollected ->
                State.SignatureCollected(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                    state.merchantInfo,
                    state.payload,
                    state.signature,
                    true
                )

            is State.TransactionApproved ->
                State.TransactionCompletedDetachedFromReader(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                    state.payload
                )

            else -> State.Disconnected
        }
    }

    /**
     * Only Connecting, Sleeping, AwaitingAwake and UpdateReconnecting advance to Unauthorized. A
     * late or duplicate Connected in any other state leaves that state unchanged. Connecting is
     * matched by equality, not by type.
     */
    private fun reduce(state: ReaderState, connected: Action.Connected): ReaderState =
        if (state == State.Connecting || state is State.Sleeping || state is State.AwaitingAwake || state is State.UpdateReconnecting) State.Unauthorized else state

    /**
     * States already waking up or rebooting ignore this action. Connecting enters Sleeping with
     * the action's cnData. Every other state, including ones unrelated to sleep, becomes
     * FallingInSleep.
     */
    private fun reduce(state: ReaderState, rx: Action.AwaitingRx): ReaderState =
        if (state is ReaderState.WakingUp || state is UpdateReaderStates.Rebooting) state
        else if (state is State.Connecting) {
            // Only this branch stores cnData. The later Connected action moves Sleeping to
            // Unauthorized without reading it back.
            State.Sleeping(rx.cnData)
        } else State.FallingInSleep
}
