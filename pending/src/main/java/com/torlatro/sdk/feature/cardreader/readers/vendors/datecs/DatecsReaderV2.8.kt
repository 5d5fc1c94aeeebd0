package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.bluetooth.Peripheral
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.DatecsDescriptorsFetcherCommands
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.DatecsDescriptorsFetcherStates
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator
import com.torlatro.sdk.feature.cardreader.readers.core.CardPresenceState
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderStats
import com.torlatro.sdk.feature.cardreader.readers.core.MultiTransportReader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.update.UpdateReaderStates
import com.torlatro.sdk.feature.cardreader.readers.create
import com.torlatro.sdk.feature.cardreader.readers.manager.ManagerReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.manager.readers
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.DatecsReaderTransportNavigator
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsUpdateDescriptorsFetcher

/**
 * Each reduce overload maps the current state and one action type to the next state. Actions that
 * do not fit the current state leave it unchanged, end in Disconnecting, or go to
 * throwIfConnected.
 */
@Suppress("MemberVisibilityCanBePrivate")
class DatecsReaderV2(
    private val peripheral: Peripheral,
    private val name: String,
    private val color: ReaderColor?,
    override val state: com.torlatro.sdk.commons.state.State,
    private val navigator: DatecsReaderTransportNavigator,
    private val eventsLoop: EventsLoop = EventsLoop.readers,
    private val transport: ReaderV2Transport = ReaderV2TransportImpl(peripheral.address, eventsLoop),
    private val initState: DatecsReader.State = DatecsReader.State.Initial,
) : DatecsReader, MultiTransportReader {
    /**
     * The logger is taken from the shared state, tagged with this class.
     */
    private val logger: Log = state.logger(DatecsReaderV2::class)

    /**
     * Batch and descriptor-fetch states take every response first, whatever its command code and
     * even if it is invalid. Dispatch by command code happens only outside those states.
     */
    private fun reduce(
        state: ReaderState,
        response: Action.Response,
    ): ReaderState = when (state) {
        is DatecsReader.State.ConfigurationBatch -> onConfigurationResponse(
            state,
            response.request,
            response.response
        )
        is DatecsReader.State.FetchUpdateDescriptorsBatch -> onFetchUpdateDescriptorsResponse(
            state,
            response.request,
            response.response
        )
        is DatecsDescriptorsFetcherStates -> onFetchDescriptorsResponse(
            state,
            response.request,
            response.response
        )
        is DatecsReader.State.TransactionAuthBatch -> onOnlineAuthResponse(
            state,
            response.request,
            response.response
        )
        is DatecsReader.State.TransactionAuthBatchStandby -> onOnlineAuthResponse(
            state,
            response.request,
            response.response
        )
        is DatecsReader.State.TransactionAuthBatchWaiting -> onOnlineAuthResponse(
            state,
            response.request,
            response.response
        )
        is DatecsReader.State.UpdateBatching -> onUpdateBatchResponse(
            state,
            response.request,
            response.response
        )
        else -> {
            // Outside the batch states an invalid response ends the connection, while a valid but
            // unknown code only logs.
            if (!response.response.isValid) {
                logger.d("Not valid command received: ${response.response}")
                DatecsReader.State.Disconnecting
            } else {
                // Dispatch messages coming from the reader by their command code
                when (response.response.command) {
                    257 -> state.onDeviceInfo(response.response)
                    258 -> state.onCardStatus(response.response)
                    1025 -> state.onInitTransaction(response.response)
                    1027 -> state.onTransactionCanceled(response.response)
                    1029 -> state.onCaptureGratuity(response.response)
                    1153 -> state.onOnlineAuthRequired(response.response)
                    1154 -> state.onTransactionCompleted(response.response)
                    1155 -> state.onOnlinePinCompleted(response.response)
                    1178 -> state.onPinEntranceStarted(response.response)
                    1180 -> state.onPinEntranceCanceled(response.response)
                    1183 -> state.onPinDigitEntered(response.response)
                    1281 -> state.onDisplayText(response.response)
                    2049 -> state.onStartPairing(response.response)
                    2050 -> state.onConfirmShared(response.response)
                    2051 -> state.onNonceShared(response.response)
                    2052 -> state.onDisplayCheckValue(response.response)
                    2053 -> state.onFinalizeBonding(response.response)
                    32932 -> state.onCompletePairing(response.response)
                    // These three codes pass no payload; only the presence kind differs between
                    // them.
                    33171 -> state.onCardPresented(CardPresenceState.CardInserted)
                    33172 -> state.onCardRemoved(response.response)
                    33173 -> state.onCardPresented(CardPresenceState.CardSwiped)
                    33174 -> state.onCardPresented(CardPresenceState.CtlsCardRead)
                    33182 -> state.onDeviceCvmRequired(response.response)
                    33185 -> state.onTryOtherCard(response.response)
                    33186 -> state.onTryOtherInterface(response.response)
                    // Both codes share one handler and ignore the payload; the code alone gives
                    // the charging flag.
                    33431 -> state.onChargeStateChanged(true)
                    33432 -> state.onChargeStateChanged(false)
                    else -> {
                        // An unrecognised code keeps the current state, so a new reader message
                        // does not break an existing session.
                        logger.e("Unknown command received: ${response.response}")
                        state
                    }
                }
            }
        }
    }
    /**
     * With a key, Unauthorized goes to key verification and PairingFinished goes to Unknown; all
     * other states ignore it.
     */
    private fun reduce(
        state: ReaderState,
        encryption: Action.SetEncryption,
    ): ReaderState = when (state) {
        is DatecsReader.State.Unauthorized -> DatecsReader.State.VerifyKey(encryption.encryption)
        is DatecsReader.State.PairingFinished -> {
            // The transport encryption is set inside the reducer, before the state becomes
            // Unknown. Unknown is the only state in which GetInfo is sent, so that request goes
            // out after the encryption has been applied.
            setTransportEncryption(encryption.encryption)
            DatecsReader.State.Unknown
        }
        else -> state
    }
    /**
     * Only Unauthorized turns into Invalid; every other state is passed to throwIfConnected.
     */
    private fun reduce(
        state: ReaderState,
        invalid: Action.SetKeyIsInvalid,
    ): ReaderState = when (state) {
        is DatecsReader.State.Unauthorized -> DatecsReader.State.Invalid
        else -> state.throwIfConnected(invalid)
    }

    /**
     * A timeout during the fast contactless path does not disconnect: if the reader already
     * returned an approved payload, or the approved message was being shown, the transaction data
     * moves into a failed state so the outcome is not lost. Disconnected and Rebooting are kept as
     * they are; every other state disconnects.
     */
    private fun reduce(
        state: ReaderState,
        timeout: Action.CommandTimeout,
    ): ReaderState = when (state) {
        is DatecsReader.State.TransactionAuthBatchWaiting,
        -> {
            if (state.approvedPayload != null) {
                DatecsReader.State.TransactionAuthFastContactlessCommandFailed(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                )
            } else DatecsReader.State.Disconnecting
        }
        is DatecsReader.State.DisplayApprovedMessage,
        -> {
            if (state.isFastContactlessTx)
                DatecsReader.State.TransactionAuthFcDisplayApprovedMessageFailed(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                    state.payload,
                )
            else DatecsReader.State.Disconnecting
        }
        is ReaderState.Disconnected, is UpdateReaderStates.Rebooting,
        -> state
        else -> DatecsReader.State.Disconnecting
    }

    /**
     * Same mapping as the timeout reducer; a command that could not be sent is treated exactly
     * like one that timed out, so keep both in step.
     */
    private fun reduce(
        state: ReaderState,
        sent: Action.CommandNotSent,
    ): ReaderState = when (state) {
        is DatecsReader.State.TransactionAuthBatchWaiting,
        -> {
            if (state.approvedPayload != null) {
                DatecsReader.State.TransactionAuthFastContactlessCommandFailed(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                )
            } else DatecsReader.State.Disconnecting
        }
        is DatecsReader.State.DisplayApprovedMessage,
        -> {
            if (state.isFastContactlessTx)
                DatecsReader.State.TransactionAuthFcDisplayApprovedMessageFailed(
                    state.info,
                    state.stats,
                    state.configuration,
                    state.transaction,
                    state.transactionConfig,
                    state.payload,
                )
            else DatecsReader.State.Disconnecting
        }
        is ReaderState.Disconnected, is UpdateReaderStates.Rebooting,
        -> state
        else -> DatecsReader.State.Disconnecting
    }

    /**
     * ConfigurationStart is honoured only from NotConfigured; in any other state it is dropped
     * without logging.
     */
    private fun reduce(
        state: ReaderState,
        start: Action.ConfigurationStart,
    ): ReaderState = when (state) {
        is DatecsReader.State.NotConfigured -> DatecsReader.State.ConfigurationStarting(
            state.info,
            start.message,
            start.context
        )
        else -> state
    }

    /**
     * Entered from ConfigurationStarted for the first batch and from ConfigurationResult for each
     * later one. The response list starts empty every time, so results from the previous batch
     * never carry over.
     */
    private fun reduce(
        state: ReaderState,
        batch: Action.ConfigurationBatch,
    ): ReaderState = when (state) {
        is DatecsReader.State.ConfigurationStarted -> {
            DatecsReader.State.ConfigurationBatch(
                state.info,
                state.configurationContext,
                batch.commands,
                emptyList(),
                batch.context
            )
        }
        is DatecsReader.State.ConfigurationResult -> DatecsReader.State.ConfigurationBatch(
            state.info,
            state.configurationContext,
            batch.commands,
            emptyList(),
            batch.context
        )
        else -> state
    }

    /**
     * A failure at any of the four configuration stages ends in ConfigurationFailing; only the
     * reader info is kept.
     */
    private fun reduce(
        state: ReaderState,
        failed: Action.ConfigurationFailed,
    ): ReaderState = when (state) {
        is DatecsReader.State.ConfigurationStarted ->
            DatecsReader.State.ConfigurationFailing(
                state.info,
                failed.error,
                failed.message
            )
        is DatecsReader.State.ConfigurationBatch ->
            DatecsReader.State.ConfigurationFailing(
                state.info,
                failed.error,
                failed.message
            )
        is DatecsReader.State.ConfigurationCommunicationFinished ->
            DatecsReader.State.ConfigurationFailing(
                state.info,
                failed.error,
                failed.message
            )
        is DatecsReader.State.ConfigurationResult ->
            DatecsReader.State.ConfigurationFailing(
                state.info,
                failed.error,
                failed.message
            )
        else -> state
    }
    /**
     * The named commands, update flag and PIN bypass flag are taken only once a batch result
     * exists.
     */
    private fun reduce(
        state: ReaderState,
        command: Action.FinishConfigurationCommand,
    ): ReaderState = when (state) {
        is DatecsReader.State.ConfigurationResult -> {
            DatecsReader.State.ConfigurationCommunicationFinished(
                state.info,
                command.namedCommands,
                command.softwareUpdate,
                command.pinByPassSupport
            )
        }
        else -> state
    }

    /**
     * ConfigurationStarted may go straight to fetching update descriptors, so a configuration that
     * needs no batches skips the batch loop.
     */
    private fun reduce(
        state: ReaderState,
        done: Action.ConfigurationDone,
    ): ReaderState = when (state) {
        is DatecsReader.State.ConfigurationCommunicationFinished -> {
            DatecsReader.State.FetchUpdateDescriptors(
                state.info,
                done.configuration,
            )
        }
        is DatecsReader.State.ConfigurationStarted -> {
            DatecsReader.State.FetchUpdateDescriptors(
                state.info,
                done.configuration,
            )
        }
        else -> state.throwIfConnected(done)
    }

    /**
     * A batch result is accepted only while a batch is running.
     */
    private fun reduce(
        state: ReaderState,
        result: Action.ConfigurationBatchResult,
    ): ReaderState = when (state) {
        is DatecsReader.State.ConfigurationBatch -> {
            DatecsReader.State.ConfigurationResult(
                state.info,
                state.configurationContext,
                result.result,
                result.context,
            )
        }
        else -> state.throwIfConnected(result)
    }

    /**
     * Leaving ConfigurationFailed for NotConfigured makes a later ConfigurationStart accepted
     * again.
     */
    private fun reduce(
        state: ReaderState,
        notConfigured: Action.SetNotConfiguredState,
    ): ReaderState = when (state) {
        is DatecsReader.State.ConfigurationFailed ->
            DatecsReader.State.NotConfigured(state.info)
        else -> state.throwIfConnected(notConfigured)
    }

    /**
     * The response list starts empty for each descriptor batch.
     */
    private fun reduce(
        state: ReaderState,
        batch: Action.UpdateDescriptorsBatch,
    ): ReaderState = when (state) {
        is DatecsReader.State.FetchUpdateDescriptors -> {
            DatecsReader.State.FetchUpdateDescriptorsBatch(
                state.info,
                state.configuration,
                batch.commands,
                emptyList(),
                batch.context,
            )
        }
        else -> state.throwIfConnected(batch)
    }

    /**
     * Done is accepted both before any batch and after batches; the stats are built from the
     * reported status alone.
     */
    private fun reduce(
        state: ReaderState,
        done: Action.UpdateDescriptorsDone,
    ): ReaderState = when (state) {
        is DatecsReader.State.FetchUpdateDescriptors -> {
            DatecsReader.State.FetchingBatteryStats(
                state.info,
                state.configuration,
                CardReaderStats.create(
                    status = done.status
                )
            )
        }
        is DatecsReader.State.FetchUpdateDescriptorsBatch -> {
            DatecsReader.State.FetchingBatteryStats(
                state.info,
                state.configuration,
                CardReaderStats.create(
                    status = done.status
                )
            )
        }
        else -> state.throwIfConnected(done)
    }

    /**
     * A descriptor fetch failure is reported as a configuration failure, so it follows the same
     * recovery path.
     */
    private fun reduce(
        state: ReaderState,
        failed: Action.UpdateDescriptorsFailed,
    ): ReaderState = when (state) {
        is DatecsReader.State.FetchUpdateDescriptors -> {
            DatecsReader.State.ConfigurationFailing(
                state.info,
                failed.error,
                failed.message
            )
        }
        is DatecsReader.State.FetchUpdateDescriptorsBatch -> {
            DatecsReader.State.ConfigurationFailing(
                state.info,
                failed.error,
                failed.message
            )
        }
        else -> state.throwIfConnected(failed)
    }

    // A command is only sent when the reader is in the state that accepts it; otherwise it is dropped.
    private fun reduce(state: ReaderState, request: Action.Request): ReaderState {
        val command = request.command
        // Each command type is accepted in exactly one state. For pairing they form the chain
        // Unauthorized, PairingStarted, ConfirmShared, NonceShared, CheckValueConfirmed. The state
        // is returned unchanged even when the command is sent, because the move to the next state
        // comes from the reader's response.
        when (command) {
            is DatecsReaderCommand.StartPairing -> {
                return if (state !is DatecsReader.State.Unauthorized) {
                    logger.d("Command: $command was dropped. Condition is not met.")
                    state
                } else {
                    doSend(command)
                    state
                }
            }
            is DatecsReaderCommand.ShareConfirm -> {
                return if (state !is DatecsReader.State.PairingStarted) {
                    logger.d("Command: $command was dropped. Condition is not met.")
                    state
                } else {
                    doSend(command)
                    state
                }
            }
            is DatecsReaderCommand.ShareNonce -> {
                return if (state !is DatecsReader.State.ConfirmShared) {
                    logger.d("Command: $command was dropped. Condition is not met.")
                    state
                } else {
                    doSend(command)
                    state
                }
            }
            is DatecsReaderCommand.DisplayCheckValue -> {
                return if (state !is DatecsReader.State.NonceShared) {
                    logger.d("Command: $command was dropped. Condition is not met.")
                    state
                } else {
                    doSend(command)
                    state
                }
            }
            is DatecsReaderCommand.FinalizeBonding -> {
                return if (state !is DatecsReader.State.CheckValueConfirmed) {
                    logger.d("Command: $command was dropped. Condition is not met.")
                    state
                } else {
                    doSend(command)
                    state
                }
            }
            is ManagerReaderCommand.GetInfo -> {
                return if (state !is ReaderState.Unknown) {
                    logger.d("Command: $command was dropped. Condition is not met.")
                    state
                } else {
                    doSend(command)
                    state
                }
            }
            is ReaderConfigurator.Command.BatchCommand -> {
                return if (state !is DatecsReader.State.ConfigurationBatch) {
                    logger.d("Command: $command was dropped. Condition is not met.")
                    state
                } else {
                    doSend(command)
                    state
                }
            }
            is DatecsUpdateDescriptorsFetcher.Command.RunCommand -> {
                return if (state !is DatecsReader.State.FetchUpdateDescriptorsBatch) {
                    logger.d("Command: $command was dropped. Condition is not met.")
                    state
                } else {
                    doSend(command)
                    state
                }
            }
            is DatecsDescriptorsFetcherCommands.RunCommand -> {
                return if (state !is DatecsReader.State.FetchDescriptorsBatch) {
                    logger.d("Command: $command was dropped. Condition is not met.")
                    state
                } else {
                    doSend(command)
                    state
                }
            }
            else -> {
                // Command types not listed are neither sent nor logged.
                return state
            }
        }
    }
}
