package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.DatecsDescriptorsFetcherStates
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.TransactionPaymentMessagesManager
import com.torlatro.sdk.feature.cardreader.readers.copy
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.core.MultiTransportReader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCapabilities
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toCvm
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toDeviceInfo
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.toPaymentMethod

/**
 * Turns reader responses into the next ReaderState. Most handlers return the given state unchanged
 * when a response does not apply to it. The transaction and PIN handlers throw instead.
 */
class DatecsReaderV2(
    private val name: String,
    private val color: ReaderColor,
) : DatecsReader, MultiTransportReader {
    /**
     * This extends AssertionError, which is an Error, so a catch of Exception will not stop it. It
     * is thrown when a transaction response arrives in a state that has no transition for it.
     */
    class UnexpectedResponseForState(state: ReaderState, command: CroneCommand) :
        AssertionError("Command $command is not expected in state $state")

    /**
     * Only DisplayingCheckValue reacts. Status 0 confirms the check value, and any status other
     * than 0, 9 or 18 fails pairing.
     */
    private fun onCompletePairing(state: ReaderState, response: CroneCommand): ReaderState = when (state) {
        // Status 9: the check value timed out, status 18: the check value was rejected
        is DatecsReader.State.DisplayingCheckValue -> when (response.status) {
            0 -> DatecsReader.State.CheckValueConfirmed
            9 -> DatecsReader.State.CheckValueTimeout
            18 -> DatecsReader.State.CheckValueRejected
            else -> DatecsReader.State.PairingFailed
        }

        else -> state
    }

    // A response only counts when it answers the command that is currently awaited
    private fun onConfigurationResponse(
        state: DatecsReader.State.ConfigurationBatch,
        currentCommand: CroneCommand?,
        response: CroneCommand,
    ): ReaderState {
        // Without an awaited command, or with a different sequence number, the response is
        // dropped. Results are appended in the order matching responses arrive.
        if (currentCommand == null || currentCommand.sequence != response.sequence) return state
        return DatecsReader.State.ConfigurationBatch(
            info = state.info,
            configurationContext = state.configurationContext,
            commands = state.commands,
            results = state.results + response.rawData(),
            context = state.context
        )
    }

    private fun onConfirmShared(state: ReaderState, response: CroneCommand): ReaderState {
        // A confirm-shared response outside PairingStarted is ignored, whatever its status.
        if (state !is DatecsReader.State.PairingStarted) return state
        if (response.status != 0) {
            return DatecsReader.State.PairingFailed
        }
        // The payload is copied into a new array of response.size bytes, so the sequence must
        // yield no more than that many values.
        val bytes = ByteArray(response.size)
        response.asSequence().forEachIndexed { index, value -> bytes[index] = value }
        return DatecsReader.State.ConfirmShared(bytes)
    }

    /**
     * A nonzero status is ignored here and does not disconnect, unlike most other handlers.
     */
    private fun onDeviceCvmRequired(state: ReaderState, response: CroneCommand): ReaderState {
        return when (response.status) {
            0 -> when (state) {
                is DatecsReader.State.TransactionInitialized -> DatecsReader.State.TransactionMessageFromReader(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction,
                    TransactionPaymentMessagesManager.MessageType.OnDeviceCVMRequired,
                    state.descriptors,
                    state.context
                )

                is DatecsReader.State.TransactionMessageFromReader -> if (state.message != TransactionPaymentMessagesManager.MessageType.OnDeviceCVMRequired) {
                    // The message is switched only when it differs. A repeated notification
                    // returns the same state instance.
                    DatecsReader.State.TransactionMessageFromReader(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        TransactionPaymentMessagesManager.MessageType.OnDeviceCVMRequired,
                        state.descriptors,
                        state.context
                    )
                } else state

                else -> state
            }

            else -> state
        }
    }

    /**
     * A nonzero status makes the reader Invalid from any state, even states that would otherwise
     * ignore this response.
     */
    private fun onDeviceInfo(state: ReaderState, response: CroneCommand): ReaderState {
        return if (response.status != 0) DatecsReader.State.Invalid
        else {
            val deviceInfo = response.toDeviceInfo()
            // Serial, capabilities and software are all required. If any is null, the reader
            // cannot be described, so it becomes Invalid.
            if (deviceInfo.serial == null || deviceInfo.capabilities == null || deviceInfo.software == null) DatecsReader.State.Invalid
            else when (state) {
                is DatecsReader.State.Unknown -> DatecsReader.State.NotConfigured(
                    CardReaderInfo(
                        ReaderModel.DatecsV2,
                        name,
                        color,
                        deviceInfo.serial,
                        ReaderCapabilities(
                            deviceInfo.capabilities.hasMagstripe,
                            deviceInfo.capabilities.hasContactless,
                            true,
                            deviceInfo.capabilities.isIntegratedReader(),
                            false
                        ),
                        deviceInfo.software,
                        deviceInfo.dukptKsnSize
                    )
                )

                is DatecsReader.State.FetchingBatteryStats -> DatecsReader.State.FetchingCardPresenceStats(
                    state.info,
                    state.configuration,
                    state.stats.copy(
                        deviceBatteryState = deviceInfo.batteryState
                    )
                )

                else -> state
            }
        }
    }

    /**
     * The check value is only shown after the nonce exchange. Any other state ignores this
     * response.
     */
    private fun onDisplayCheckValue(state: ReaderState, response: CroneCommand): ReaderState {
        return when (state) {
            is DatecsReader.State.NonceShared -> if (response.status == 0) DatecsReader.State.DisplayingCheckValue else DatecsReader.State.PairingFailed
            else -> state
        }
    }

    private fun onDisplayText(state: ReaderState, response: CroneCommand): ReaderState {
        return if (response.status != 0) {
            // A failed text display resets the reader only during ConfigurationStarting and only
            // when the flag allows it. The status is carried into Resetting. Every other failure
            // disconnects.
            if (state is DatecsReader.State.ConfigurationStarting && isResettingAfterDisplayTextFailureEnabled()) DatecsReader.State.Resetting(response.status)
            else DatecsReader.State.Disconnecting
        } else when (state) {
            is DatecsReader.State.ConfigurationStarting -> DatecsReader.State.ConfigurationStarted(state.info, state.configurationContext)

            is DatecsReader.State.ConfigurationFailing -> DatecsReader.State.ConfigurationFailed(state.info, state.error)

            is DatecsReader.State.SwitchingToReady -> DatecsReader.State.Ready(
                state.info,
                state.stats,
                state.configuration
            )

            is DatecsReader.State.SwitchingToWaitingForAmount -> DatecsReader.State.WaitingForAmount(
                state.info,
                state.stats,
                state.configuration
            )

            is DatecsReader.State.ShowingPaymentCanceledMessage -> DatecsReader.State.PaymentCanceledMessageShown(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                state.reason
            )

            is DatecsReader.State.DisplayApprovedMessage -> DatecsReader.State.ShowingApprovedMessage(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                state.transactionConfig,
                state.payload
            )

            is DatecsReader.State.ShowingThankYouMessage -> DatecsReader.State.ThankYouMessageShown(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                state.transactionConfig,
                state.payload
            )

            is DatecsReader.State.SwitchingToUpdating -> DatecsReader.State.UpdateStarted(state.info, state.stats, state.configuration)

            is DatecsReader.State.ShowingGratuityErrorMessage -> state.failure
                ?.let {
                    // A failure recorded while this message was shown takes precedence. The
                    // transaction is declined instead of reporting the gratuity error.
                    DatecsReader.State.TransactionDeclined(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        null,
                        it
                    )
                }
                ?: DatecsReader.State.GratuityErrorMessageShown(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction,
                    state.requestType,
                    state.error
                )

            is DatecsReader.State.ShowingWaitingForInstallmentMessage -> state.failure
                ?.let {
                    // As with the gratuity message, a recorded failure declines the transaction
                    // before installment selection is offered.
                    DatecsReader.State.TransactionDeclined(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        null,
                        it
                    )
                }
                ?: DatecsReader.State.WaitingForInstallment(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction,
                    state.options
                )

            is DatecsReader.State.ShowingRemoveCardMessage -> DatecsReader.State.RemoveCardMessageShown(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                state.transactionConfig,
                state.payload
            )

            else -> state
        }
    }

    private fun onFetchDescriptorsResponse(
        state: DatecsDescriptorsFetcherStates,
        currentCommand: CroneCommand?,
        response: CroneCommand,
    ): ReaderState {
        // This follows the same sequence rule as the configuration batch. After a cancel, the
        // matching response ends the transaction as declined with the stored reason, and its data
        // is discarded.
        if (currentCommand == null || currentCommand.sequence != response.sequence) return state
        return when (state) {
            is DatecsReader.State.FetchDescriptorsBatch -> DatecsReader.State.FetchDescriptorsBatch(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                state.commands,
                state.results + response.rawData()
            )

            is DatecsReader.State.FetchDescriptorsCanceled -> DatecsReader.State.TransactionDeclined(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                null,
                state.reason
            )

            else -> state
        }
    }

    private fun onFetchUpdateDescriptorsResponse(
        state: DatecsReader.State.FetchUpdateDescriptorsBatch,
        currentCommand: CroneCommand?,
        response: CroneCommand,
    ): ReaderState {
        // Responses for other commands leave the update batch unchanged.
        if (currentCommand == null || currentCommand.sequence != response.sequence) return state
        return DatecsReader.State.FetchUpdateDescriptorsBatch(
            info = state.info,
            configuration = state.configuration,
            commands = state.commands,
            results = state.results + response.rawData(),
            context = state.context
        )
    }

    /**
     * Bonding is only finalized after the check value was confirmed. Otherwise the response is
     * ignored.
     */
    private fun onFinalizeBonding(state: ReaderState, response: CroneCommand): ReaderState {
        return when (state) {
            is DatecsReader.State.CheckValueConfirmed -> when (response.status) {
                0 -> DatecsReader.State.PairingFinished
                else -> DatecsReader.State.PairingFailed
            }

            else -> state
        }
    }

    /**
     * Unlike the pairing handlers, any state other than TransactionInitializing throws
     * UnexpectedResponseForState.
     */
    private fun onInitTransaction(state: ReaderState, response: CroneCommand): ReaderState {
        return when (state) {
            is DatecsReader.State.TransactionInitializing -> when (response.status) {
                // The reader accepted the transaction, but a failure was scheduled while waiting.
                // The transaction is then canceled rather than continued, and its descriptors and
                // context are not carried on.
                0 -> state.scheduledFailure?.let { failure ->
                    DatecsReader.State.TransactionCanceling(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        failure,
                        false
                    )
                }
                    ?: DatecsReader.State.TransactionInitialized(
                        state.info,
                        state.stats,
                        state.configuration,
                        state.transaction,
                        state.descriptors,
                        state.context
                    )

                else -> DatecsReader.State.TransactionInitializationFailed(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction
                )
            }

            else -> throw UnexpectedResponseForState(state, response)
        }
    }

    /**
     * A nonce is accepted only right after ConfirmShared. A nonzero status fails pairing.
     */
    private fun onNonceShared(state: ReaderState, response: CroneCommand): ReaderState {
        return when (state) {
            is DatecsReader.State.ConfirmShared -> when (response.status) {
                0 -> {
                    val bytes = ByteArray(response.size)
                    response.asSequence().forEachIndexed { index, value -> bytes[index] = value }
                    DatecsReader.State.NonceShared(bytes)
                }

                else -> DatecsReader.State.PairingFailed
            }

            else -> state
        }
    }

    private fun onOnlineAuthRequired(state: ReaderState, response: CroneCommand): ReaderState {
        // The status is checked before the state. A failed response disconnects even in states
        // that would otherwise throw.
        if (response.status != 0) return DatecsReader.State.Disconnecting
        // The four waiting states, including both PIN entry states, all move to
        // TransactionConfirmedByReader. The raw response is kept as the first result.
        return when (state) {
            is DatecsReader.State.TransactionInitialized -> DatecsReader.State.TransactionConfirmedByReader(
                state.info,
                state.stats,
                state.configuration,
                state.transaction.mutate(response.toCvm()),
                state.descriptors,
                response.toPaymentMethod(),
                listOf(response.rawData()),
                state.context
            )

            is DatecsReader.State.TransactionMessageFromReader -> DatecsReader.State.TransactionConfirmedByReader(
                state.info,
                state.stats,
                state.configuration,
                state.transaction.mutate(response.toCvm()),
                state.descriptors,
                response.toPaymentMethod(),
                listOf(response.rawData()),
                state.context
            )

            is DatecsReader.State.PinEntrance -> DatecsReader.State.TransactionConfirmedByReader(
                state.info,
                state.stats,
                state.configuration,
                state.transaction.mutate(response.toCvm()),
                state.descriptors,
                response.toPaymentMethod(),
                listOf(response.rawData()),
                state.context
            )

            is DatecsReader.State.PinEntranceCanceledByReader -> DatecsReader.State.TransactionConfirmedByReader(
                state.info,
                state.stats,
                state.configuration,
                state.transaction.mutate(response.toCvm()),
                state.descriptors,
                response.toPaymentMethod(),
                listOf(response.rawData()),
                state.context
            )

            is DatecsReader.State.TransactionCanceling -> state.apply { transaction.mutate(response.toCvm()) }

            else -> throw UnexpectedResponseForState(state, response)
        }
    }

    /**
     * Neither status nor sequence is checked here. Every response is appended to events, results
     * are left unchanged, and the batch moves to standby.
     */
    private fun onOnlineAuthResponse(
        state: DatecsReader.State.TransactionAuthBatch,
        currentCommand: CroneCommand?,
        response: CroneCommand,
    ): ReaderState {
        return DatecsReader.State.TransactionAuthBatchStandby(
            info = state.info,
            stats = state.stats,
            configuration = state.configuration,
            transaction = state.transaction,
            transactionConfig = state.transactionConfig,
            commands = state.commands,
            results = state.results,
            events = state.events + response,
            approvedPayload = state.approvedPayload,
            declinedPayload = state.declinedPayload
        )
    }

    /**
     * A completion that arrives while validating, or after validation, is ignored. The variant
     * canceled by the reader passes an extra true flag.
     */
    private fun onOnlinePinCompleted(state: ReaderState, response: CroneCommand): ReaderState {
        return when (state) {
            is DatecsReader.State.OnlinePinEntrance -> DatecsReader.State.TransactionAuthRequired(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                state.transactionConfig,
                listOf(response.rawData())
            )

            is DatecsReader.State.OnlinePinEntranceCanceledByReader -> DatecsReader.State.TransactionAuthRequired(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                state.transactionConfig,
                listOf(response.rawData()),
                true
            )

            is DatecsReader.State.TransactionValidating -> state
            is DatecsReader.State.TransactionValidated -> state
            else -> throw UnexpectedResponseForState(state, response)
        }
    }

    private fun onPinDigitEntered(state: ReaderState, response: CroneCommand): ReaderState {
        // A digit response must carry exactly one byte. Any other size or a nonzero status
        // disconnects.
        if (response.status != 0 || response.size != 1) return DatecsReader.State.Disconnecting
        // Reading index 0 is only reached after the size check above.
        val digit = response.get(0)
        // Each entry replaces the stored digit value and keeps the same state type. The
        // canceled-by-app states still track entries.
        return when (state) {
            is DatecsReader.State.PinEntrance -> DatecsReader.State.PinEntrance(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                digit,
                state.descriptors,
                state.context,
            )

            is DatecsReader.State.PinEntranceCanceledByApp -> DatecsReader.State.PinEntranceCanceledByApp(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                digit,
                state.descriptors,
                state.context,
            )

            is DatecsReader.State.OnlinePinEntrance -> DatecsReader.State.OnlinePinEntrance(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                digit,
                state.transactionConfig
            )

            is DatecsReader.State.OnlinePinEntranceCanceledByApp -> DatecsReader.State.OnlinePinEntranceCanceledByApp(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                digit,
                state.transactionConfig
            )

            else -> throw UnexpectedResponseForState(state, response)
        }
    }

}
