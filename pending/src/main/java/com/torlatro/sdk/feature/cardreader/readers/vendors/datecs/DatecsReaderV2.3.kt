package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.payment.PaymentMethod
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.TransactionPaymentMessagesManager
import com.torlatro.sdk.feature.cardreader.readers.copy
import com.torlatro.sdk.feature.cardreader.readers.core.MultiTransportReader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toPaymentMethod
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsSoftwareUpdater

class DatecsReaderV2 constructor(
    private val loop: EventsLoop,
    private val sequence: SequenceNumberImpl,
) : DatecsReader, MultiTransportReader {

    /**
     * Thrown when a response arrives in a state that has no defined transition for it.
     */
    class UnexpectedResponseForState(state: ReaderState, command: CroneCommand) :
        AssertionError("Command $command is not expected in state $state")

    private fun ReaderState.onPinEntranceCanceled(command: CroneCommand): ReaderState = when {
        /**
         * A non-zero status disconnects. On success, only PIN entry states move to
         * canceled-by-reader, keeping their digit count. Other states are unchanged.
         */
        command.status != 0 -> DatecsReader.State.Disconnecting
        this is DatecsReader.State.PinEntrance ->
            DatecsReader.State.PinEntranceCanceledByReader(
                info,
                stats,
                configuration,
                transaction,
                digits,
                descriptors,
                context
            )
        this is DatecsReader.State.OnlinePinEntrance ->
            DatecsReader.State.OnlinePinEntranceCanceledByReader(
                info,
                stats,
                configuration,
                transaction,
                digits,
                transactionConfig
            )
        else -> this
    }

    private fun ReaderState.onPinEntranceStarted(command: CroneCommand): ReaderState = when {
        // A non-zero status disconnects whatever the current state is.
        command.status != 0 -> DatecsReader.State.Disconnecting
        this is DatecsReader.State.TransactionInitialized -> DatecsReader.State.PinEntrance(
            info,
            stats,
            configuration,
            transaction,
            0,
            descriptors,
            context
        )
        this is DatecsReader.State.TransactionMessageFromReader -> DatecsReader.State.PinEntrance(
            info,
            stats,
            configuration,
            transaction,
            0,
            descriptors,
            context
        )
        this is DatecsReader.State.TransactionAuthBatchDone -> DatecsReader.State.OnlinePinEntrance(
            info,
            stats,
            configuration,
            transaction,
            0,
            transactionConfig
        )

        // Starting PIN entry again resets the entered digit count to 0.
        this is DatecsReader.State.PinEntrance -> DatecsReader.State.PinEntrance(
            info,
            stats,
            configuration,
            transaction,
            0,
            descriptors,
            context
        )
        // In these states a PIN-entry start cannot be continued, so the reader disconnects. Any
        // state not listed throws.
        this is DatecsReader.State.Unknown -> DatecsReader.State.Disconnecting
        this is DatecsReader.State.TransactionCanceled -> DatecsReader.State.Disconnecting
        this is DatecsReader.State.TransactionCanceling -> DatecsReader.State.Disconnecting
        this is DatecsReader.State.PinEntranceCanceledByApp -> DatecsReader.State.Disconnecting
        this is DatecsReader.State.AttachedToTransport -> DatecsReader.State.Disconnecting
        else -> throw UnexpectedResponseForState(this, command)
    }

    private fun ReaderState.onStartPairing(command: CroneCommand): ReaderState =
        when {
            this is DatecsReader.State.Unauthorized -> {
                when {
                    command.status != 0 -> DatecsReader.State.PairingFailed
                    else -> {
                        // Byte 1 holds the length of the data that starts at byte 2
                        val get = command[1]
                        // The array is sized from byte 1. If fewer bytes follow, the tail stays
                        // zero. Example: [k, 3, a, b, c, d] gives bytes [a, b, c], and k is passed
                        // separately.
                        val bytes = ByteArray(get.toInt())
                        command.asSequence().drop(2).take(get.toInt()).forEachIndexed { index, value ->
                            bytes[index] = value.toByte()
                        }
                        DatecsReader.State.PairingStarted(
                            command[0],
                            bytes
                        )
                    }
                }
            }
            // When verifying a key, any non-zero status means the key was rejected. Success falls
            // back to Unknown.
            this is DatecsReader.State.VerifyKey -> {
                when {
                    command.status != 0 -> DatecsReader.State.InvalidKey
                    else -> DatecsReader.State.Unknown
                }
            }
            else -> this
        }

    private fun ReaderState.onTransactionCanceled(command: CroneCommand): ReaderState = when {
        // When the cancel is acknowledged after an app-side PIN cancel, the state returns to PIN
        // entry with the same digit count.
        this is DatecsReader.State.PinEntranceCanceledByApp -> DatecsReader.State.PinEntrance(
            info,
            stats,
            configuration,
            transaction,
            digits,
            descriptors,
            context
        )
        this is DatecsReader.State.OnlinePinEntranceCanceledByApp -> DatecsReader.State.OnlinePinEntrance(
            info,
            stats,
            configuration,
            transaction,
            digits,
            transactionConfig
        )
        // A transaction already canceled by the reader ignores the cancel response.
        this is DatecsReader.State.TransactionCanceledByReader -> this
        this is DatecsReader.State.TransactionCanceling -> when {
            // Status 30 during canceling is reported as a decline. Any other status, including 0,
            // ends as a plain cancel.
            command.status == 30 -> DatecsReader.State.TransactionDeclined(
                info,
                stats,
                configuration,
                transaction,
                transactionConfig,
                reason,
                showFailureMessage,
            )
            else -> {
                DatecsReader.State.TransactionCanceled(
                    info,
                    stats,
                    configuration,
                    transaction,
                    reason,
                    showFailureMessage,
                    transactionConfig,
                )
            }
        }
        else -> throw UnexpectedResponseForState(this, command)
    }

    private fun ReaderState.onTransactionCompleted(command: CroneCommand): ReaderState = when {
        // These two pre-PIN states pass Chip to toPaymentMethod. The other branches use its
        // default argument.
        this is DatecsReader.State.TransactionInitialized -> DatecsReader.State.TransactionCanceledByReader(
            info,
            stats,
            configuration,
            transaction.markCanceled(),
            descriptors,
            command.toPaymentMethod(PaymentMethod.Chip),
            listOf(command.rawData()),
            context,
        )
        this is DatecsReader.State.TransactionMessageFromReader -> DatecsReader.State.TransactionCanceledByReader(
            info,
            stats,
            configuration,
            transaction.markCanceled(),
            descriptors,
            command.toPaymentMethod(PaymentMethod.Chip),
            listOf(command.rawData()),
            context,
        )
        this is DatecsReader.State.PinEntrance -> DatecsReader.State.TransactionCanceledByReader(
            info,
            stats,
            configuration,
            transaction.markCanceled(),
            descriptors,
            command.toPaymentMethod(),
            listOf(command.rawData()),
            context,
        )
        this is DatecsReader.State.PinEntranceCanceledByReader -> DatecsReader.State.TransactionCanceledByReader(
            info,
            stats,
            configuration,
            transaction.markCanceled(),
            descriptors,
            command.toPaymentMethod(),
            listOf(command.rawData()),
            context,
        )
        this is DatecsReader.State.PinEntranceCanceledByApp -> DatecsReader.State.TransactionCanceledByReader(
            info,
            stats,
            configuration,
            transaction.markCanceled(),
            descriptors,
            command.toPaymentMethod(),
            listOf(command.rawData()),
            context,
        )
        this is DatecsReader.State.Disconnecting -> this
        this is DatecsReader.State.TransactionConfirmedByReader -> DatecsReader.State.TransactionCanceledByReader(
            info,
            stats,
            configuration,
            transaction.markCanceled(),
            descriptors,
            command.toPaymentMethod(),
            listOf(command.rawData()),
            context,
        )
        this is DatecsReader.State.ConfigurationStarting -> DatecsReader.State.Disconnecting
        this is DatecsReader.State.Unknown -> DatecsReader.State.Disconnecting
        this is DatecsReader.State.TransactionInitializing -> DatecsReader.State.TransactionCanceledByReader(
            info,
            stats,
            configuration,
            transaction.markCanceled(),
            descriptors,
            command.toPaymentMethod(),
            listOf(command.rawData()),
            context,
        )
        // Online PIN paths go on to validation instead of being canceled by the reader. Only the
        // reader-canceled variant marks the transaction canceled.
        this is DatecsReader.State.OnlinePinEntrance -> DatecsReader.State.TransactionValidating(
            info,
            stats,
            configuration,
            transaction,
            transactionConfig,
            listOf(command.rawData()),
            false,
        )
        this is DatecsReader.State.OnlinePinEntranceCanceledByReader -> DatecsReader.State.TransactionValidating(
            info,
            stats,
            configuration,
            transaction.markCanceled(),
            transactionConfig,
            listOf(command.rawData()),
            false,
        )
        this is DatecsReader.State.TransactionAuthBatchDone -> DatecsReader.State.TransactionValidating(
            info,
            stats,
            configuration,
            transaction,
            transactionConfig,
            listOf(command.rawData()),
            false,
        )
        // The state stays in canceling but records the completion command. The later cancel
        // response decides the final outcome.
        this is DatecsReader.State.TransactionCanceling -> DatecsReader.State.TransactionCanceling(
            info,
            stats,
            configuration,
            transaction,
            reason,
            showFailureMessage,
            command,
            transactionConfig,
        )
        // A completion that arrives after the cancel was confirmed turns the result into a
        // decline.
        this is DatecsReader.State.TransactionCanceled -> DatecsReader.State.TransactionDeclined(
            info,
            stats,
            configuration,
            transaction,
            transactionConfig,
            reason,
            showFailureMessage
        )
        // Completions after validation has started are ignored, so a late or repeated completion
        // cannot override the outcome.
        this is DatecsReader.State.TransactionValidating,
        this is DatecsReader.State.TransactionValidated,
        this is DatecsReader.State.TransactionAuthFastContactlessRequestSent,
        this is DatecsReader.State.TransactionAuthFastContactlessApproved,
        this is DatecsReader.State.TransactionApproved,
        this is DatecsReader.State.DisplayApprovedMessage,
        this is DatecsReader.State.SignatureCollecting,
        -> {
            this
        }
        // Held fast-contactless outcomes become final only once the completion arrives.
        this is DatecsReader.State.TransactionAuthFastContactlessApproveOnHold -> DatecsReader.State.TransactionAuthFastContactlessApproved(
            info,
            stats,
            configuration,
            transaction,
            transactionConfig,
            approvedPayload,
            isDetachedFromReader,
        )
        this is DatecsReader.State.TransactionAuthFastContactlessDeclinedOnHold -> DatecsReader.State.TransactionAuthFastContactlessDeclined(
            info,
            stats,
            configuration,
            transaction,
            transactionConfig,
            declinedPayload,
            isDetachedFromReader,
        )
        this is DatecsReader.State.TransactionAuthRequired -> {
            // A completion with status 0 is not accepted while authorization is required; only a
            // non-zero status cancels the authorization, and the command is kept for later
            // handling.
            if (command.status == 0) throw UnexpectedResponseForState(this, command)
            DatecsReader.State.TransactionAuthCanceled(
                info,
                stats,
                configuration,
                transaction.markCanceled(),
                transactionConfig,
                command,
            )
        }
        this is DatecsReader.State.AttachedToTransport -> this
        else -> throw UnexpectedResponseForState(this, command)
    }

    private fun ReaderState.onTryOtherCard(command: CroneCommand): ReaderState = when {
        command.status != 0 -> this
        // Only TransactionInitialized reacts. Unlike onTryOtherInterface, a state that already
        // shows a reader message is left unchanged.
        this !is DatecsReader.State.TransactionInitialized -> this
        else -> DatecsReader.State.TransactionMessageFromReader(
            info,
            stats,
            configuration,
            transaction,
            TransactionPaymentMessagesManager.MessageType.UseAnotherCard,
            descriptors,
            context
        )
    }

    private fun ReaderState.onTryOtherInterface(command: CroneCommand): ReaderState = when {
        command.status != 0 -> this
        // Both the initialized state and a state already showing a message switch to the
        // InsertCard message.
        this is DatecsReader.State.TransactionInitialized -> DatecsReader.State.TransactionMessageFromReader(
            info,
            stats,
            configuration,
            transaction,
            TransactionPaymentMessagesManager.MessageType.InsertCard,
            descriptors,
            context
        )
        this is DatecsReader.State.TransactionMessageFromReader -> DatecsReader.State.TransactionMessageFromReader(
            info,
            stats,
            configuration,
            transaction,
            TransactionPaymentMessagesManager.MessageType.InsertCard,
            descriptors,
            context
        )
        else -> this
    }

    private fun DatecsReader.State.UpdateBatching.onUpdateBatchResponse(
        request: CroneCommand?,
        response: CroneCommand,
    ): ReaderState {
        // A response is applied only when it matches the pending request by sequence number; a
        // missing request or a stale or out-of-order response leaves the state unchanged.
        if (request == null || request.sequence != response.sequence) return this


        val updateStatus = this.stats.updateStatus
        // Update batching is only valid while the updater status is InProgress, so any other
        // status here is treated as a broken invariant.
        if (updateStatus !is DatecsSoftwareUpdater.Status.InProgress) {
            throw AssertionError("Not expected update status [$updateStatus] for current state [$this]")
        }

        // The raw response is appended to the collected results while the command list and context
        // are kept. The state then resumes the started transaction if one exists, or else stays in
        // update batching.
        return this.stats.copy(
            updateStatus = DatecsSoftwareUpdater.Status.InProgress(
                updateStatus.results + response.rawData(),
                updateStatus.commands,
                updateStatus.context,
            )
        ).let { status ->
            this@onUpdateBatchResponse.transaction?.let {
                DatecsReader.State.TransactionStarted(
                    info = this.info,
                    stats = status,
                    configuration = this.configuration,
                    transaction = it,
                )
            } ?: DatecsReader.State.UpdateBatch(
                info = this.info,
                stats = status,
                configuration = this.configuration,
            )
        }
    }

    /**
     * Actions are applied when the events loop runs the posted block, not within this call.
     */
    private fun post(action: Action) {
        loop.post {
            action(action)
        }
    }

    /**
     * Connect takes effect only from Initial or Disconnected. In any other state a repeated
     * connect is a no-op.
     */
    private fun ReaderState.reduce(action: Action.Connect): ReaderState =
        when (this) {
            is ReaderState.Initial,
            is ReaderState.Disconnected, -> {
                DatecsReader.State.AttachedToTransport
            }
            else -> this
        }
}
