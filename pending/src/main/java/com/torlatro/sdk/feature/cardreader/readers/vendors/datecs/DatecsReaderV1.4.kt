package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.PaymentMethod
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.DatecsDescriptorsFetcherStates
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.TransactionPaymentMessagesManager
import com.torlatro.sdk.feature.cardreader.readers.copy
import com.torlatro.sdk.feature.cardreader.readers.core.CardPresenceState
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderStats
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.update.ReaderUpdateStatus
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toPaymentMethod
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsSoftwareUpdater

class DatecsReaderV1(private val loop: EventsLoop, private val logger: Log) : DatecsReader {
    class UnexpectedActionForState(current: ReaderState, action: Action) :
        AssertionError("Action $action is not supported in state $current")

    class UnexpectedResponseForState(current: ReaderState, response: CroneCommand) :
        AssertionError("Command $response is not expected in state $current")

    /**
     * Batch states go first, so they also get responses that fail isValid(). Only non-batch states
     * treat an invalid response as a reason to disconnect.
     */
    private fun reduce(current: ReaderState, response: Action.Response): ReaderState {
        var actual = current

        // batch states handle every response on their own
        when (actual) {
            is DatecsReader.State.ConfigurationBatch -> {
                return onConfigurationResponse(actual, response.request, response.response)
            }
            is DatecsReader.State.FetchUpdateDescriptorsBatch -> {
                return onFetchUpdateDescriptorsResponse(actual, response.request, response.response)
            }
            is DatecsDescriptorsFetcherStates -> {
                return onFetchDescriptorsResponse(actual, response.request, response.response)
            }
            is DatecsReader.State.TransactionAuthBatch -> {
                return onOnlineAuthResponse(actual, response.request, response.response)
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

        /**
         * Outside a batch, any response that fails validation drops the reader into Disconnecting,
         * whatever its command code.
         */
        if (!response.response.isValid()) {
            logger.d("Not valid command received: ${response.response}")
            return DatecsReader.State.Disconnecting
        }

        /**
         * Codes not listed here are logged and leave the state unchanged. A handler that does not
         * recognise the current state also returns it as is.
         */
        when (response.response.command) {
            1025 -> {
                actual = onInitTransaction(actual, response.response)
            }
            1153 -> {
                actual = onOnlineAuthRequired(actual, response.response)
            }
            1155 -> {
                actual = onOnlinePinCompleted(actual, response.response)
            }
            1029 -> {
                actual = onCaptureGratuity(actual, response.response)
            }
            1154 -> {
                actual = onTransactionCompleted(actual, response.response)
            }
            1281 -> {
                actual = onDisplayText(actual, response.response)
            }
            1027 -> {
                actual = onTransactionCanceled(actual, response.response)
            }
            257 -> {
                actual = onDeviceInfo(actual, response.response)
            }
            258 -> {
                actual = onCardStatus(actual, response.response)
            }
            // These two codes differ only in the flag passed: true for 33431, false for 33432.
            33431 -> {
                actual = onChargeStateChanged(actual, true)
            }
            33432 -> {
                actual = onChargeStateChanged(actual, false)
            }
            33182 -> {
                actual = onDeviceCvmRequired(actual, response.response)
            }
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
            1183 -> {
                actual = onPinDigitEntered(actual, response.response)
            }
            1178 -> {
                actual = onPinEntranceStarted(actual, response.response)
            }
            1180 -> {
                actual = onPinEntranceCanceled(actual, response.response)
            }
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

    private fun onTryOtherCard(current: ReaderState, command: CroneCommand): ReaderState {
        // A non-zero status is ignored, and so is any state other than TransactionInitialized.
        if (command.status != 0) return current

        return (current as? DatecsReader.State.TransactionInitialized)?.let {
            DatecsReader.State.TransactionMessageFromReader(it.info, it.stats, it.configuration, it.transaction, TransactionPaymentMessagesManager.MessageType.UseAnotherCard, it.descriptors, it.context)
        } ?: current
    }

    private fun onTryOtherInterface(current: ReaderState, command: CroneCommand): ReaderState {
        if (command.status != 0) return current

        var actual = current
        // Unlike onTryOtherCard, this also replaces a message already on display, so an earlier
        // UseAnotherCard becomes InsertCard.
        if (actual is DatecsReader.State.TransactionInitialized) {
            actual = DatecsReader.State.TransactionMessageFromReader(actual.info, actual.stats, actual.configuration, actual.transaction, TransactionPaymentMessagesManager.MessageType.InsertCard, actual.descriptors, actual.context)
        } else if (actual is DatecsReader.State.TransactionMessageFromReader) {
            actual = DatecsReader.State.TransactionMessageFromReader(actual.info, actual.stats, actual.configuration, actual.transaction, TransactionPaymentMessagesManager.MessageType.InsertCard, actual.descriptors, actual.context)
        }
        return actual
    }

    /**
     * A completion before online auth means the reader ended the transaction itself, so it is
     * marked canceled. From PIN states the payment method comes from the response with no Chip
     * default.
     */
    private fun onTransactionCompleted(current: ReaderState, response: CroneCommand): ReaderState {
        var actual = current
        if (actual is DatecsReader.State.TransactionInitialized) {
            actual = DatecsReader.State.TransactionCanceledByReader(actual.info, actual.stats, actual.configuration, actual.transaction.markCanceled(), actual.descriptors, response.toPaymentMethod(PaymentMethod.Chip), listOf(response.rawData()), actual.context)
        } else if (actual is DatecsReader.State.TransactionMessageFromReader) {
            actual = DatecsReader.State.TransactionCanceledByReader(actual.info, actual.stats, actual.configuration, actual.transaction.markCanceled(), actual.descriptors, response.toPaymentMethod(PaymentMethod.Chip), listOf(response.rawData()), actual.context)
        } else if (actual is DatecsReader.State.PinEntrance) {
            actual = DatecsReader.State.TransactionCanceledByReader(actual.info, actual.stats, actual.configuration, actual.transaction.markCanceled(), actual.descriptors, response.toPaymentMethod(), listOf(response.rawData()), actual.context)
        } else if (actual is DatecsReader.State.PinEntranceCanceledByReader) {
            actual = DatecsReader.State.TransactionCanceledByReader(actual.info, actual.stats, actual.configuration, actual.transaction.markCanceled(), actual.descriptors, response.toPaymentMethod(), listOf(response.rawData()), actual.context)
        } else if (actual is DatecsReader.State.OnlinePinEntrance) {
            // Completion after online PIN goes to validation with the transaction as is. The
            // canceled-by-reader variant below marks it canceled first.
            return DatecsReader.State.TransactionValidating(actual.info, actual.stats, actual.configuration, actual.transaction, actual.transactionConfig, listOf(response.rawData()), false)
        } else if (actual is DatecsReader.State.OnlinePinEntranceCanceledByReader) {
            return DatecsReader.State.TransactionValidating(actual.info, actual.stats, actual.configuration, actual.transaction.markCanceled(), actual.transactionConfig, listOf(response.rawData()), false)
        } else if (actual is DatecsReader.State.TransactionAuthBatchDone) {
            return DatecsReader.State.TransactionValidating(actual.info, actual.stats, actual.configuration, actual.transaction, actual.transactionConfig, listOf(response.rawData()), false)
        } else if (actual is DatecsReader.State.TransactionCanceling) {
            return DatecsReader.State.TransactionCanceling(actual.info, actual.stats, actual.configuration, actual.transaction, actual.reason, actual.showFailureMessage, response)
        } else if (actual is DatecsReader.State.TransactionCanceled) {
            return DatecsReader.State.TransactionDeclined(actual.info, actual.stats, actual.configuration, actual.transaction, null, actual.reason, actual.showFailureMessage)
        } else if (actual !is DatecsReader.State.SignatureCollected) {
            // These states are already past the point where a completion changes anything, so it
            // is ignored.
            if (actual is DatecsReader.State.TransactionValidating ||
                actual is DatecsReader.State.TransactionValidated ||
                actual is DatecsReader.State.TransactionAuthFastContactLessRequestSent ||
                actual is DatecsReader.State.TransactionAuthApproved ||
                actual is DatecsReader.State.TransactionApproved ||
                actual is DatecsReader.State.DisplayApprovedMessage ||
                actual is DatecsReader.State.SignatureCollecting
            ) {
                return actual
            } else if (actual is DatecsReader.State.TransactionAuthRequired) {
                // Only a non-zero status is valid here: it cancels the pending auth. A zero status
                // while auth is still required is an error.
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

    private fun onUpdateBatchResponse(current: DatecsReader.State.UpdateBatching, command: CroneCommand?, response: CroneCommand): ReaderState {
        // Responses with no matching request, or whose sequence differs from it, are ignored so a
        // late reply cannot be counted as the current step's result.
        if (command == null || command.sequence != response.sequence) return current

        val updateStatus: ReaderUpdateStatus = current.stats.updateStatus

        // Update batching only makes sense while the updater reports InProgress. Any other status
        // is treated as a broken invariant.
        if (updateStatus !is DatecsSoftwareUpdater.Status.InProgress) {
            throw AssertionError("Not expected update state [$updateStatus] for current state [$current]")
        }

        val current2: CardReaderStats
        // The raw response is appended to results. Commands and context are carried over
        // unchanged, so results grow by one entry per accepted response.
        val upd: DatecsSoftwareUpdater.Status = DatecsSoftwareUpdater.Status.InProgress(
                updateStatus.results + response.rawData(),
                updateStatus.commands,
                updateStatus.context
        )

        current2 = current.stats.copy(updateStatus = upd)

        // Once the step's result is recorded, control returns to the paused transaction if there
        // is one, otherwise to UpdateBatch to send the next command.
        return if (current.transaction != null) {
            DatecsReader.State.TransactionStarted(current.info, current2, current.configuration, current.transaction)
        } else {
            DatecsReader.State.UpdateBatch(current.info, current2, current.configuration)
        }
    }

    /**
     * The action runs later on the events loop instead of inside the caller.
     */
    private fun post(action: Action) {
        loop.post { action(action) }
    }

    /**
     * This passes the state through only when it is not connected. A connected state makes the
     * action an error.
     */
    private fun throwIfConnected(current: ReaderState, action: Action): ReaderState {
        if (current.isConnected()) {
            throw UnexpectedActionForState(current, action)
        }
        return current
    }
}
