package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1

import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.PaymentMethod
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.DatecsDescriptorsFetcherStates
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.TransactionPaymentMessagesManager
import com.torlatro.sdk.feature.cardreader.readers.copy
import com.torlatro.sdk.feature.cardreader.readers.core.CardPresenceState
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderStats
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderWithAccessibilitySupport
import com.torlatro.sdk.feature.cardreader.readers.core.update.ReaderUpdateStatus
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toExtAppsList
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toPaymentMethod
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsSoftwareUpdater.Status

/**
 * Reducer-style state machine for this reader. Every handler takes the current state and returns
 * the next one, and an unhandled state/command pair throws instead of being ignored.
 */
class DatecsReaderTouchV1(
    private val loop: EventsLoop,
    private val logger: Log
) : DatecsReader, ReaderWithAccessibilitySupport {

    /**
     * Thrown when an action arrives in a state that has no transition for it.
     */
    class UnexpectedActionForState(state: ReaderState, action: Action) : AssertionError("Action $action is not supported in state $state")
    /**
     * Thrown when a reader response arrives in a state that does not expect it.
     */
    class UnexpectedResponseForState(state: ReaderState, command: CroneCommand) : AssertionError("Command $command is not expected in state $state")

    private fun onPinEntryScreenShown(state: ReaderState, command: CroneCommand): ReaderState {
        /**
         * A non-zero status means the PIN screen could not be shown, so the connection is dropped.
         */
        if (command.status != 0) return DatecsReader.State.Disconnecting
        if (state is DatecsReader.State.WrongPinEntered) {
            // Entered digits are reset once the pin screen is shown again after a wrong pin
            return DatecsReader.State.PinEntrance(state.info, state.stats, state.configuration, state.transaction, 0, state.descriptors, state.context)
        }
        /**
         * States other than WrongPinEntered are kept as they are.
         */
        return state
    }

    private fun onSelectPaymentApp(state: ReaderState, command: CroneCommand): ReaderState {
        // An invalid or failed response always leads to Disconnecting. A valid one is accepted
        // only right after transaction init.
        if (command.isValid() && command.status == 0) {
            if (state !is DatecsReader.State.TransactionInitialized) throw UnexpectedResponseForState(state, command)
            return DatecsReader.State.SelectPaymentApp(state.info, state.stats, state.configuration, state.transaction, command.toExtAppsList(), state.descriptors, state.context)
        }
        return DatecsReader.State.Disconnecting
    }

    /**
     * Acknowledgement of a cancel. PIN entry cancelled by the app resumes with its digit count
     * kept, and an accessibility switch continues into mode selection.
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
     * States before PIN entry fall back to PaymentMethod.Chip when deriving the payment method,
     * while the PIN states use the command's own default. Online PIN and finished auth batches go
     * on to validation with the raw completion data instead of being cancelled.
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
            // Only a non-zero status reaches here. The pending authorization becomes cancelled,
            // and the command is kept.
            DatecsReader.State.TransactionAuthCanceled(state.info, state.stats, state.configuration, state.transaction.markCanceled(), state.transactionConfig, command)
        }
        else -> throw UnexpectedResponseForState(state, command)
    }

    private fun onTryOtherCard(state: ReaderState, command: CroneCommand): ReaderState {
        // Only a successful status during transaction init shows the use-another-card message.
        // Anything else leaves the state unchanged.
        if (command.status != 0 || state !is DatecsReader.State.TransactionInitialized) return state
        return DatecsReader.State.TransactionMessageFromReader(state.info, state.stats, state.configuration, state.transaction, TransactionPaymentMessagesManager.MessageType.UseAnotherCard, state.descriptors, state.context)
    }

    private fun onTryOtherInterface(state: ReaderState, command: CroneCommand): ReaderState {
        // A failed status, or any state other than these two, leaves the state unchanged. A
        // repeated prompt just rebuilds the same InsertCard message state.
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
     * command is the pending request, which may be null, and command1 is the response. With no
     * pending request or a different sequence number, the batch state is returned unchanged.
     */
    private fun onUpdateBatchResponse(batching: DatecsReader.State.UpdateBatching, command: CroneCommand?, command1: CroneCommand): ReaderState {
        // Only the response matching the pending request advances the update batch
        if (command != null && command.sequence == command1.sequence) {
            val updateStatus: ReaderUpdateStatus = batching.stats.updateStatus
            // Any update status other than InProgress here breaks the batching invariant and
            // throws.
            if (updateStatus !is Status.InProgress) {
                throw AssertionError("Not expected update state [$updateStatus] for current state [$batching]")
            }
            // The raw response is appended to the results collected so far, so results [r1] plus
            // r2 gives [r1, r2]. Commands and context carry over.
            val progress = Status.InProgress(updateStatus.results + command1.rawData(), updateStatus.commands, updateStatus.context)
            val stats: CardReaderStats = batching.stats.copy(updateStatus = progress)
            val transaction = batching.transaction
            // An update batched during a transaction returns to TransactionStarted. Without a
            // transaction it returns to UpdateBatch.
            if (transaction != null) {
                return DatecsReader.State.TransactionStarted(batching.info, stats, batching.configuration, transaction)
            }
            return DatecsReader.State.UpdateBatch(batching.info, stats, batching.configuration)
        }
        return batching
    }

    private fun post(action: Action) {
        // The action runs later on the events loop, not inline on the caller's stack.
        loop.post {
            this.action(action)
        }
    }

    /**
     * Order matters. Batch states take every response, including invalid ones, before the validity
     * check and the per-command dispatch below.
     */
    private fun reduce(state: ReaderState, action: Action.Response): ReaderState {
        // Batch states consume responses themselves before per-command handling
        if (state is DatecsReader.State.ConfigurationBatch) return onConfigurationResponse(state, action.request, action.response)
        if (state is DatecsReader.State.FetchUpdateDescriptorsBatch) return onFetchUpdateDescriptorsResponse(state, action.request, action.response)
        if (state is DatecsDescriptorsFetcherStates) return onFetchDescriptorsResponse(state, action.request, action.response)
        if (state is DatecsReader.State.TransactionAuthBatch) return onOnlineAuthResponse(state, action.request, action.response)
        if (state is DatecsReader.State.TransactionAuthBatchStandby) return onOnlineAuthResponse(state, action.request, action.response)
        if (state is DatecsReader.State.TransactionAuthBatchWaiting) return onOnlineAuthResponse(state, action.request, action.response)
        if (state is DatecsReader.State.UpdateBatching) return onUpdateBatchResponse(state, action.request, action.response)

        // Outside batch states, a malformed response ends the connection.
        if (!action.response.isValid()) {
            logger.d("Not valid command received: ${action.response}")
            return DatecsReader.State.Disconnecting
        }

        return when (action.response.command) {
            257 -> onDeviceInfo(state, action.response)
            258 -> onCardStatus(state, action.response)
            1281 -> onDisplayText(state, action.response)
            1025 -> onInitTransaction(state, action.response)
            // These three codes all report card presence, differing only in the presence kind
            // passed on.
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
            // These two codes differ only in the boolean passed as the charge state.
            33431 -> onChargeStateChanged(state, true)
            33432 -> onChargeStateChanged(state, false)
            else -> {
                // Unrecognised codes are logged and do not change the state.
                logger.d("Unknown command: ${action.response}")
                return state
            }
        }
    }

    /**
     * For actions allowed only while not connected. It returns the state unchanged or throws.
     */
    private fun throwIfConnected(state: ReaderState, action: Action): ReaderState {
        if (isConnected(state)) throw UnexpectedActionForState(state, action)
        return state
    }
}
