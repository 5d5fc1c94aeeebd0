package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.feature.cardreader.readers.core.MultiTransportReader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.update.UpdateReaderStates
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.DatecsReaderTransportNavigator

class DatecsReaderV2(
    private val transportNavigator: DatecsReaderTransportNavigator,
) : DatecsReader, MultiTransportReader {

    /**
     * The when has no else branch, so it compiles only while every Action subtype is listed. Each
     * branch smart-casts the action, which selects the matching reduce overload. A new Action
     * needs both a branch here and its own overload.
     */
    internal fun reduce(state: ReaderState, action: Action): ReaderState {
        return when (action) {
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

            is Action.FailInstallment -> reduce(state, action)
            is Action.WaitForInstallment -> reduce(state, action)
            is Action.SelectInstallment -> reduce(state, action)

            is Action.SetFinalAmount -> reduce(state, action)
            is Action.InitTransaction -> reduce(state, action)
            is Action.RequestAuth -> reduce(state, action)
            is Action.RequestValidation -> reduce(state, action)
            is Action.InitTransactionFailed -> reduce(state, action)

            is Action.TransactionAuthorizerFastContactLessRequest -> reduce(state, action)
            is Action.TransactionAuthorizerFastContactlessAbort ->
                reduce(state, action)
            is Action.TransactionAuthorizerFcCompletedDetachedFromReader -> reduce(state, action)
            is Action.TransactionAuthorizerFastContactlessFailed -> reduce(state, action)

            is Action.TransactionAuthorizerFailed -> reduce(state, action)

            is Action.WakeUp -> reduce(state, action)
            is Action.SendWakeupChain -> reduce(state, action)
            is Action.TransactionAuthorizerBatch -> reduce(state, action)
            is Action.TransactionAuthorizerBatchDone -> reduce(state, action)
            is Action.TransactionAuthorizerRunCommand -> reduce(state, action)
            is Action.TransactionAuthorizerFastContactlessApproveOnHold ->
                reduce(state, action)
            is Action.TransactionAuthorizerFastContactlessDeclinedOnHold ->
                reduce(state, action)
            is Action.TransactionAuthorizerFastContactlessRestart ->
                reduce(state, action)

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
    }

    /**
     * In standby the command is ignored and every response is appended to events. The approved and
     * declined payloads are not passed on to the new state.
     */
    private fun onOnlineAuthResponse(
        state: DatecsReader.State.TransactionAuthBatchStandby,
        command: CroneCommand?,
        data: CroneCommand,
    ): ReaderState {
        return DatecsReader.State.TransactionAuthBatchStandby(
            state.info,
            state.stats,
            state.configuration,
            state.transaction,
            state.transactionConfig,
            state.commands,
            state.results,
            state.events + data
        )
    }

    // A response matching the pending command's sequence completes it; any other is kept as an event.
    private fun onOnlineAuthResponse(
        state: DatecsReader.State.TransactionAuthBatchWaiting,
        command: CroneCommand?,
        data: CroneCommand
    ): ReaderState {
        // A null command means nothing is pending, so every response is kept as an event. On a
        // match the pending command is dropped, its raw data is appended to results, and the batch
        // continues.
        return if (command != null && command.sequence == data.sequence) {
            DatecsReader.State.TransactionAuthBatch(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                state.transactionConfig,
                state.commands,
                state.results + data.rawData(),
                state.events,
                state.approvedPayload,
                state.declinedPayload,
            )
        } else {
            DatecsReader.State.TransactionAuthBatchWaiting(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                state.transactionConfig,
                state.commands,
                state.results,
                state.events + data,
                state.command,
                state.approvedPayload,
                state.declinedPayload,
            )
        }
    }

    private fun reduce(
        state: ReaderState,
        sleep: DatecsReaderV2.Action.CheckSleep
    ): ReaderState {
        // Only DeepSleep leads to a reconnect. Every other state is returned unchanged.
        return when (state) {
            is DatecsReader.State.DeepSleep -> {
                DatecsReader.State.Connecting
            }
            else -> state
        }
    }

    private fun reduce(
        state: ReaderState,
        disconnect: DatecsReaderV2.Action.Disconnect
    ): ReaderState {
        // Disconnect has no effect when the reader is already idle or disconnecting, so repeating
        // it is harmless.
        return when (state) {
            is ReaderState.Initial,
            is ReaderState.Disconnected,
            is ReaderState.Disconnecting -> state

            else -> DatecsReader.State.Disconnecting
        }
    }

    private fun reduce(
        state: ReaderState,
        transport: DatecsReaderV2.Action.DisconnectTransport
    ): ReaderState {
        // The transport is disconnected in every state, before the next state is chosen, so this
        // reducer has a side effect and must run once per DisconnectTransport action.
        transportNavigator.disconnect()
        return when (state) {
            is UpdateReaderStates.Rebooting -> {
                // Losing the transport while rebooting is expected during an update. The update
                // moves on to applying and keeps info, stats and configuration.
                DatecsReader.State.UpdateApplying(
                    state.info,
                    state.stats,
                    state.configuration,
                )
            }

            is DatecsReader.State.AttachedToTransport -> {
                DatecsReader.State.Connecting
            }

            is DatecsReader.State.FallingInSleep -> {
                // This pairs with AwaitingRx, which sets FallingInSleep. CheckSleep later moves
                // DeepSleep back to Connecting.
                DatecsReader.State.DeepSleep
            }

            is DatecsReader.State.TransactionValidating -> {
                // The transaction and the validation response are kept. Only the final flag is set
                // to true, so the state survives the disconnect.
                DatecsReader.State.TransactionValidating(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                    state.response,
                    true
                )
            }

            is DatecsReader.State.TransactionValidated -> {
                // Same as validating: the payload is kept and only the final flag is set to true.
                DatecsReader.State.TransactionValidated(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                    state.payload,
                    true
                )
            }

            is DatecsReader.State.TransactionAuthBatchWaiting -> {
                // With an approved payload already held, losing the transport counts as a failed
                // fast contactless command rather than a plain disconnect. Without one, the
                // transaction is dropped to Disconnected.
                if (state.approvedPayload != null) {
                    DatecsReader.State.TransactionAuthFastContactlessCommandFailed(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        state.transactionConfig
                    )
                } else {
                    DatecsReader.State.Disconnected
                }
            }

            is DatecsReader.State.TransactionAuthFastContactlessApproveOnHold -> {
                // A fast contactless approval on hold cannot finish without the reader, so it
                // becomes a failed command.
                DatecsReader.State.TransactionAuthFastContactlessCommandFailed(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction,
                    state.transactionConfig
                )
            }

            is DatecsReader.State.SignatureCollected -> {
                // The signature and payload are kept. Only the final flag is set to true.
                DatecsReader.State.SignatureCollected(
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
            }

            is DatecsReader.State.TransactionApproved -> {
                // An approved transaction is completed without the reader, and its payload is
                // kept.
                DatecsReader.State.TransactionCompletedDetachedFromReader(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                    state.payload
                )
            }

            else -> {
                // Any other state, including connected ones not listed above, drops straight to
                // Disconnected.
                DatecsReader.State.Disconnected
            }
        }
    }

    /**
     * Only states waiting for a link move to Unauthorized. Elsewhere a Connected action is
     * ignored, so a repeated one leaves the state unchanged.
     */
    private fun reduce(state: ReaderState, connected: DatecsReaderV2.Action.Connected): ReaderState {
        return when (state) {
            DatecsReader.State.Connecting,
            is DatecsReader.State.Sleeping,
            is DatecsReader.State.AwaitingAwake,
            is DatecsReader.State.UpdateReconnecting -> {
                DatecsReader.State.Unauthorized
            }

            else -> state
        }
    }

    private fun reduce(
        state: ReaderState,
        rx: DatecsReaderV2.Action.AwaitingRx
    ): ReaderState {
        // A pending receive while connecting means the reader is asleep, so its cnData is kept in
        // Sleeping. In any state other than waking up, rebooting or connecting, the reader is
        // treated as falling asleep.
        return when (state) {
            is ReaderState.WakingUp,
            is UpdateReaderStates.Rebooting -> state
            is DatecsReader.State.Connecting -> DatecsReader.State.Sleeping(rx.cnData)
            else -> DatecsReader.State.FallingInSleep
        }
    }
}
