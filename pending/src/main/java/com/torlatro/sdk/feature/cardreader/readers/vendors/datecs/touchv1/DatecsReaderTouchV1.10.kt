package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1

import com.torlatro.sdk.feature.cardreader.payment.TransactionReaderStates
import com.torlatro.sdk.feature.cardreader.readers.copy
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityMode
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeConfig
import com.torlatro.sdk.feature.cardreader.readers.core.NoAccessibilityModeConfig
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState.Updating
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderWithAccessibilitySupport
import com.torlatro.sdk.feature.cardreader.readers.core.update.UpdateReaderStates
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.CancelGratuityRequested
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.Configured
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.Disconnected
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.Disconnecting
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.FetchDescriptorsBatch
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.FetchDescriptorsCanceled
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.FetchingBatteryStats
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.GratuityErrorMessageShown
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.HasDescriptors
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.OnlinePinEntrance
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.OnlinePinEntranceCanceledByApp
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.PaymentAppSelected
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.PaymentCanceledMessageShown
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.PinEntrance
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.PinEntranceCanceledByApp
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.Ready
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.SelectPaymentApp
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.SelectingAccessibilityMode
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.SelectingPaymentApp
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.ShowingGratuityErrorMessage
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.ShowingWaitingForInstallmentMessage
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.SignatureCanceled
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.SignatureCollecting
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.SwitchingToReady
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.SwitchingToUpdating
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.SwitchingToWaitingForAmount
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.ThankYouMessageShown
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionApproved
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionCanceling
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionCompleted
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionCompletedDetachedFromReader
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionDeclined
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionFetchingCardState
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionInitialized
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionInitializing
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionMessageFromReader
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionStarted
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.TransactionStoppingToSelectAccessibilityMode
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.UpdateFailed
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.UpdateStarted
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.WaitingForAmount
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.WaitingForGratuity
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.WaitingForInstallment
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
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsSoftwareUpdater.Status.InProgress
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsSoftwareUpdater.Status.Preparing

/**
 * The accessibility configurator maps a requested mode to the configurations offered for it. The
 * number it returns decides whether the user is asked to choose.
 */
class DatecsReaderTouchV1 private constructor(
    private val accessibilityConfigurator: (AccessibilityMode) -> List<AccessibilityModeConfig>
) : DatecsReader, ReaderWithAccessibilitySupport {

    /**
     * Thrown for an action that has no meaning in the current state; the message names both.
     */
    class UnexpectedActionForState(state: ReaderState, action: Action) :
        AssertionError("Action $action is not supported in state $state")

    /**
     * Cancellation only acts on a transaction state whose transaction id matches the action. Some
     * states are rebuilt as the same state with action.reason attached: the installment message,
     * the gratuity error message, fetching card state and initializing. States from
     * TransactionInitialized through PaymentAppSelected move to TransactionCanceling. PIN and
     * signature states move to their own canceled states, which take no reason. Any state not
     * listed is returned unchanged.
     */
    private fun reduce(state: ReaderState, action: CancelTransaction) = when (state) {
        /**
         * Outside a transaction there is nothing to cancel, so the state is returned as is.
         */
        !is TransactionReaderStates -> state

        else -> when (state.transaction.id == action.transactionId) {
            // A cancel for another transaction leaves this one running.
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
     * The request is ignored outside a transaction state or when the transaction id differs from
     * the action's.
     */
    private fun reduce(state: ReaderState, action: RequestAccessibilityMode): ReaderState {
        return when (state) {
            !is TransactionReaderStates -> state
            else -> when (state.transaction.id == action.transactionId) {
                false -> state
                else -> {
                    // The configurator's list size decides the outcome. An empty list applies
                    // NoAccessibilityModeConfig, a single entry is applied at once, and two or
                    // more leave config null. For example, three options move a TransactionStarted
                    // state to SelectingAccessibilityMode, while an empty list mutates the
                    // transaction with NoAccessibilityModeConfig.
                    val configs = accessibilityConfigurator(action.mode)
                    // More than one option means the user has to pick one
                    val config = when (configs.size > 1) {
                        true -> null
                        else -> configs.firstOrNull() ?: NoAccessibilityModeConfig
                    }
                    // When a choice is needed, TransactionStarted and WaitingForGratuity go
                    // straight to SelectingAccessibilityMode. TransactionInitialized,
                    // TransactionMessageFromReader and SelectPaymentApp go to
                    // TransactionStoppingToSelectAccessibilityMode first. Any other transaction
                    // state ignores the request, here and in the branch that applies the config
                    // directly.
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
                            // Each applied branch rebuilds the same state with only the
                            // transaction replaced, carrying every other field over unchanged.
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
     * Configuring always resumes at TransactionStarted, whichever state led to
     * SelectingAccessibilityMode. A config for another transaction id, or one arriving in any
     * other state, is ignored.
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
     * Cancelling the choice also resumes at TransactionStarted, but the transaction is left as it
     * was, so no mode or config is applied.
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
     * Only Configured and WaitingForAmount can start switching to ready. A switch already under
     * way in either direction is kept, so a repeated or late SetReady neither restarts nor
     * redirects it. Other states are passed to throwIfConnected.
     */
    private fun reduce(state: ReaderState, action: SetReady): ReaderState {
        return when (state) {
            is Configured ->
                SwitchingToReady(state.info, state.stats, state.configuration, action.message)

            is WaitingForAmount ->
                SwitchingToReady(state.info, state.stats, state.configuration, action.message)

            is SwitchingToReady,
            is SwitchingToWaitingForAmount -> state

            else -> throwIfConnected(state, action)
        }
    }

    /**
     * This mirrors SetReady. Configured and Ready start the switch, pending switches are kept as
     * they are, and everything else goes to throwIfConnected.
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

        else -> throwIfConnected(state, action)
    }

    /**
     * Stopping is only accepted once the transaction is completed. It then moves on to fetching
     * battery stats, carrying info, configuration and stats over.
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

        else -> throwIfConnected(state, action)
    }

    /**
     * Completion needs a matching transaction id; a mismatched one leaves the state alone. A
     * completion arriving while disconnecting or disconnected is dropped without error.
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
            // A reader-attached approval throws UnexpectedActionForState directly, whether or not
            // the reader is connected, instead of going through throwIfConnected.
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

        else -> throwIfConnected(state, action)
    }

    /**
     * Updating can only begin from Configured.
     */
    private fun reduce(
        state: ReaderState,
        action: SetUpdating
    ) = when (state) {
        is Configured ->
            SwitchingToUpdating(state.info, state.stats, state.configuration, action.message)

        else -> throwIfConnected(state, action)
    }

    private fun reduce(state: ReaderState, action: UpdateSetInProgress) =
        when (state) {
            // Branch order matters here. Non-updating states are dropped first, so
            // throwIfConnected is only reached for Updating states other than UpdateStarted.
            !is Updating -> state
            is UpdateStarted -> when (state.stats.updateStatus) {
                // Commands are accepted only while the update is still Preparing. Once InProgress,
                // a second UpdateSetInProgress leaves the state unchanged rather than resetting
                // progress.
                !is Preparing -> state
                else -> {
                    // Progress starts with an empty list alongside the received commands and
                    // context.
                    val updateStatus = InProgress(listOf(), action.commands, action.context)
                    val stats = state.stats.copy(updateStatus = updateStatus)
                    UpdateStarted(state.info, stats, state.configuration)
                }
            }
            else -> throwIfConnected(state, action)
        }

    /**
     * UpdateStarted stays above the UpdateReaderStates branch so that a failure during a started
     * update becomes UpdateFailed. Other update reader states absorb the failure unchanged.
     */
    private fun reduce(state: ReaderState, action: UpdateSetFailed) = when (state) {
        !is Updating -> state
        is UpdateStarted -> UpdateFailed(state.info, state.stats, state.configuration, action.error)
        is UpdateReaderStates -> state
        else -> throwIfConnected(state, action)
    }

    /**
     * Restart never throws. From UpdateFailed it returns to UpdateStarted with the same stats, so
     * the update status is not reset here. An UpdateStarted already past Preparing is left alone.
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
}
