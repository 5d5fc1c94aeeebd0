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
import com.torlatro.sdk.feature.cardreader.readers.manager.CommandDebugger
import com.torlatro.sdk.feature.cardreader.readers.manager.ManagerReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.manager.readers
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.DatecsReaderTransportNavigator
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsUpdateDescriptorsFetcher
import com.torlatro.sdk.feature.cardreader.readers.create

/**
 * A reducer for one reader: actions come in, the next state goes out. Commands reach the transport
 * only from states that expect them.
 */
internal class DatecsReaderV3(
    peripheral: Peripheral,
    name: String,
    color: ReaderColor,
    private val state: com.torlatro.sdk.commons.state.State,
    private val navigator: DatecsReaderTransportNavigator,
    loop: EventsLoop = EventsLoop.readers,
    private val transport: ReaderV3Transport = ReaderV3TransportImpl(peripheral.address, loop),
    initialState: DatecsReader.State = DatecsReader.State.Initial,
) : DatecsReader, MultiTransportReader<DatecsReader.State> {

    /**
     * Each log line carries the peripheral, so output from several readers can be told apart.
     */
    private val logger: Log = DatecsReaderV3.logger.mark(peripheral.toString())

    /**
     * Each branch smart-casts the action, so the call picks the overload for that action type. A
     * new Action subtype needs both a branch here and an overload.
     */
    override fun reduce(state: DatecsReader.State, action: Action) = when (action) {
        is Action.Request -> reduce(state, action)
        is Action.Response -> reduce(state, action)
        is Action.SetEncryption -> reduce(state, action)
        is Action.SetKeyIsInvalid -> reduce(state, action)
        is Action.CommandTimeout -> reduce(state, action)
        is Action.CommandNotSent -> reduce(state, action)

        is Action.ConfigurationStart -> reduce(state, action)
        is Action.ConfigurationBatch -> reduce(state, action)
        is Action.ConfigurationFailed -> reduce(state, action)
        is Action.FinishConfigurationCommand -> reduce(state, action)
        is Action.ConfigurationDone -> reduce(state, action)
        is Action.ConfigurationBatchResult -> reduce(state, action)
        is Action.SetNotConfiguredState -> reduce(state, action)

        is Action.UpdateDescriptorsBatch -> reduce(state, action)
        is Action.UpdateDescriptorsDone -> reduce(state, action)
        is Action.UpdateDescriptorsFailed -> reduce(state, action)
    }

    // Sends the command only when the reader is in the state that expects it
    private fun reduce(state: ReaderState, action: Action.Request): ReaderState = when (action.command) {
        is DatecsReaderCommand.StartPairing -> when (state) {
            is DatecsReader.State.Unauthorized -> {
                // Sending a request never changes the state. Each pairing step moves forward only
                // when its response arrives, so the steps must run in order: StartPairing,
                // ShareConfirm, ShareNonce, DisplayCheckValue, FinalizeBonding.
                doSend(action.command)
                state
            }

            else -> {
                // A dropped command is only logged at debug level. The sender gets no failure and
                // no timeout for it.
                logger.d("Command: ${action.command} was dropped. Condition is not met.")
                state
            }
        }
        is DatecsReaderCommand.ShareConfirm -> when (state) {
            is DatecsReader.State.PairingStarted -> {
                doSend(action.command)
                state
            }

            else -> {
                logger.d("Command: ${action.command} was dropped. Condition is not met.")
                state
            }
        }
        is DatecsReaderCommand.ShareNonce -> when (state) {
            is DatecsReader.State.ConfirmShared -> {
                doSend(action.command)
                state
            }

            else -> {
                logger.d("Command: ${action.command} was dropped. Condition is not met.")
                state
            }
        }
        is DatecsReaderCommand.DisplayCheckValue -> when (state) {
            is DatecsReader.State.NonceShared -> {
                doSend(action.command)
                state
            }

            else -> {
                logger.d("Command: ${action.command} was dropped. Condition is not met.")
                state
            }
        }
        is DatecsReaderCommand.FinalizeBonding -> when (state) {
            is DatecsReader.State.CheckValueConfirmed -> {
                doSend(action.command)
                state
            }

            else -> {
                logger.d("Command: ${action.command} was dropped. Condition is not met.")
                state
            }
        }

        is ManagerReaderCommand.GetInfo -> when (state) {
            is ReaderState.Unknown -> {
                // Device info is requested only in Unknown, the state reached once pairing or key
                // setup has applied encryption.
                doSend(action.command)
                state
            }

            else -> {
                logger.d("Command: ${action.command} was dropped. Condition is not met.")
                state
            }
        }

        is ReaderConfigurator.Command.BatchCommand -> when (state) {
            is DatecsReader.State.ConfigurationBatch -> {
                doSend(action.command)
                state
            }
            else -> {
                logger.d("Command: ${action.command} was dropped. Condition is not met.")
                state
            }
        }

        is DatecsUpdateDescriptorsFetcher.Command.RunCommand -> when (state) {
            is DatecsReader.State.FetchUpdateDescriptorsBatch -> {
                doSend(action.command)
                state
            }
            else -> {
                logger.d("Command: ${action.command} was dropped. Condition is not met.")
                state
            }
        }

        is DatecsDescriptorsFetcherCommands.RunCommand -> when (state) {
            is DatecsReader.State.FetchDescriptorsBatch -> {
                doSend(action.command)
                state
            }
            else -> {
                logger.d("Command: ${action.command} was dropped. Condition is not met.")
                state
            }
        }

        else -> state
    }

    /**
     * Batch and transaction-auth states send every response to their own handler, whatever its
     * command code. The validity check and CommandDebugger below run only for the other states.
     */
    private fun reduce(state: ReaderState, action: Action.Response): ReaderState {
        return when (state) {
            is DatecsReader.State.ConfigurationBatch -> onConfigurationResponse(state, action.request, action.response)
            is DatecsReader.State.FetchUpdateDescriptorsBatch -> onFetchUpdateDescriptorsResponse(state, action.request, action.response)
            is DatecsDescriptorsFetcherStates -> onFetchDescriptorsResponse(state, action.request, action.response)
            is DatecsReader.State.TransactionAuthBatch -> onOnlineAuthResponse(state, action.request, action.response)
            is DatecsReader.State.TransactionAuthBatchStandby -> onOnlineAuthResponse(state, action.request, action.response)
            is DatecsReader.State.TransactionAuthBatchWaiting -> onOnlineAuthResponse(state, action.request, action.response)
            is DatecsReader.State.UpdateBatching -> onUpdateBatchResponse(state, action.request, action.response)
            else -> {

                // Outside batch states, one invalid response drops the whole connection rather
                // than being skipped.
                if (!action.response.isValid()) {
                    logger.d("Not valid command received: ${action.response}")
                    return DatecsReader.State.Disconnecting
                }
                var newState = state
                // An unlisted code is logged as an error and leaves the state unchanged, so new
                // reader messages never break the flow.
                newState = when (action.response.command) {
                    257 -> onDeviceInfo(newState, action.response)
                    258 -> onCardStatus(newState, action.response)
                    261 -> onSetBrightness(newState, action.response)
                    1025 -> onInitTransaction(newState, action.response)
                    1027 -> onTransactionCanceled(newState, action.response)
                    1033 -> onInitGratuity(newState, action.response)
                    1153 -> onOnlineAuthRequired(newState, action.response)
                    1154 -> onTransactionCompleted(newState, action.response)
                    1155 -> onOnlinePinCompleted(newState, action.response)
                    1178 -> onPinEntranceStarted(newState, action.response)
                    1180 -> onPinEntranceCanceled(newState, action.response)
                    1183 -> onPinDigitEntered(newState, action.response)
                    // Both codes are handled as text display.
                    1281, 1289 -> onDisplayText(newState, action.response)
                    1296 -> onDisplayScreen(newState, action.response)
                    1712 -> onTippingCompleted(newState, action.response)
                    1713 -> onTippingInProgress(newState, action.response)
                    2049 -> onStartPairing(newState, action.response)
                    2050 -> onConfirmShared(newState, action.response)
                    2051 -> onNonceShared(newState, action.response)
                    2052 -> onDisplayCheckValue(newState, action.response)
                    2053 -> onFinalizeBonding(newState, action.response)
                    32932 -> onCompletePairing(newState, action.response)
                    // The three card presence codes share one handler and differ only in the
                    // presence kind passed.
                    33171 -> onCardPresented(newState, CardPresenceState.CardInserted)
                    33172 -> onCardRemoved(newState, action.response)
                    33173 -> onCardPresented(newState, CardPresenceState.CardSwiped)
                    33174 -> onCardPresented(newState, CardPresenceState.CtlsCardRead)
                    33182 -> onDeviceCvmRequired(newState, action.response)
                    33185 -> onTryOtherCard(newState, action.response)
                    33186 -> onTryOtherInterface(newState, action.response)
                    // Charging start and stop share one handler with a flag.
                    33431 -> onChargeStateChanged(newState, true)
                    33432 -> onChargeStateChanged(newState, false)
                    else -> {
                        logger.e("Unknown command received: ${action.response}")
                        newState
                    }
                }
                // This runs only for valid responses in the non-batch path, and it runs after the
                // handler has produced the new state.
                CommandDebugger.onCommandResponse(action.response)
                newState
            }
        }
    }

    /**
     * The same action means two things. In Unauthorized it starts key verification. After pairing
     * it switches on transport encryption. In any other state it is ignored.
     */
    private fun reduce(state: ReaderState, action: Action.SetEncryption): ReaderState =
        when (state) {
            is DatecsReader.State.Unauthorized -> DatecsReader.State.VerifyKey(action.encryption)
            is DatecsReader.State.PairingFinished -> {
                // Encryption is applied to the transport before the state becomes Unknown. That
                // means the GetInfo request, which is allowed only in Unknown, already goes out
                // under the new encryption.
                setTransportEncryption(action.encryption)
                DatecsReader.State.Unknown
            }
            else -> state
        }

    /**
     * An invalid key matters only while unauthorized. Once connected it is a programming error and
     * throws.
     */
    private fun reduce(state: ReaderState, action: Action.SetKeyIsInvalid): ReaderState =
        when (state) {
            is DatecsReader.State.Unauthorized -> DatecsReader.State.Invalid
            else -> state.throwIfConnected(action)
        }

    /**
     * Timeouts never end in an error here. While waiting with an approved payload, or while
     * showing the approved message in a fast contactless transaction, the reader moves to a
     * failure state that keeps the transaction data. Disconnected and Rebooting stay as they are.
     * Every other state disconnects.
     */
    private fun reduce(state: ReaderState, action: Action.CommandTimeout): ReaderState = when (state) {
        is DatecsReader.State.TransactionAuthBatchWaiting -> when (state.approvedPayload != null) {
            true -> DatecsReader.State.TransactionAuthFastContactlessCommandFailed(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                state.transactionConfig,
            )
            else -> DatecsReader.State.Disconnecting
        }
        is DatecsReader.State.DisplayApprovedMessage -> when (state.isFastContactlessTx()) {
            true -> DatecsReader.State.TransactionAuthFcDisplayApprovedMessageFailed(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                state.transactionConfig,
                state.payload
            )
            else -> DatecsReader.State.Disconnecting
        }
        is ReaderState.Disconnected -> state
        is UpdateReaderStates.Rebooting -> state
        else -> DatecsReader.State.Disconnecting
    }

    /**
     * This mirrors the CommandTimeout mapping exactly, so a command that is never sent is treated
     * like one that timed out. Change both reductions together.
     */
    private fun reduce(state: ReaderState, action: Action.CommandNotSent): ReaderState = when (state) {
        is DatecsReader.State.TransactionAuthBatchWaiting -> when (state.approvedPayload != null) {
            true -> DatecsReader.State.TransactionAuthFastContactlessCommandFailed(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                state.transactionConfig,
            )
            else -> DatecsReader.State.Disconnecting
        }
        is DatecsReader.State.DisplayApprovedMessage -> when (state.isFastContactlessTx()) {
            true -> DatecsReader.State.TransactionAuthFcDisplayApprovedMessageFailed(
                state.info,
                state.stats,
                state.configuration,
                state.transaction,
                state.transactionConfig,
                state.payload
            )
            else -> DatecsReader.State.Disconnecting
        }
        is ReaderState.Disconnected -> state
        is UpdateReaderStates.Rebooting -> state
        else -> DatecsReader.State.Disconnecting
    }


    /**
     * This is a no-op unless the cipher is ENCRYPTED and the transport supports encryption. In
     * every other case the transport keeps its current mode.
     */
    private fun setTransportEncryption(encryption: CroneCommand) = when {
        encryption.cipher == CroneCommand.Encryption.ENCRYPTED && transport is ReaderV3EncryptionTransport ->
            transport.setEncryption(encryption)
        else -> Unit
    }

    /**
     * An action that is unexpected in any Connected state fails loudly. In states before
     * connection it is ignored and the state is returned unchanged.
     */
    private inline fun <reified T : Action> ReaderState.throwIfConnected(action: T): ReaderState = when (this) {
        is ReaderState.Connected<*> -> throw UnsupportedOperationException("${this::class.java} not handle $action")
        else -> this
    }

    /**
     * Configuration starts only from NotConfigured. A repeated start is ignored.
     */
    private fun reduce(state: ReaderState, action: Action.ConfigurationStart): ReaderState =
        when (state) {
            is DatecsReader.State.NotConfigured -> DatecsReader.State.ConfigurationStarting(
                state.info,
                action.message,
                action.context
            )
            else -> state
        }

    /**
     * A batch can start from ConfigurationStarted or from the previous batch's
     * ConfigurationResult, which allows several batches in a row. Each batch starts with an empty
     * response list.
     */
    private fun reduce(state: ReaderState, action: Action.ConfigurationBatch): ReaderState =
        when (state) {
            is DatecsReader.State.ConfigurationStarted -> DatecsReader.State.ConfigurationBatch(
                state.info,
                state.configurationContext,
                action.commands,
                listOf(),
                action.context
            )
            is DatecsReader.State.ConfigurationResult -> DatecsReader.State.ConfigurationBatch(
                state.info,
                state.configurationContext,
                action.commands,
                listOf(),
                action.context
            )
            else -> state
        }

    /**
     * Only the four in-progress configuration states can fail. Elsewhere the failure is ignored.
     */
    private fun reduce(state: ReaderState, action: Action.ConfigurationFailed): ReaderState =
        when (state) {
            is DatecsReader.State.ConfigurationStarted -> DatecsReader.State.ConfigurationFailing(
                state.info,
                action.error,
                action.message
            )
            is DatecsReader.State.ConfigurationBatch -> DatecsReader.State.ConfigurationFailing(
                state.info,
                action.error,
                action.message
            )
            is DatecsReader.State.ConfigurationCommunicationFinished -> DatecsReader.State.ConfigurationFailing(
                state.info,
                action.error,
                action.message
            )
            is DatecsReader.State.ConfigurationResult -> DatecsReader.State.ConfigurationFailing(
                state.info,
                action.error,
                action.message
            )
            else -> state
        }

    /**
     * Communication is finished only after a batch result. A second finish in any other state is
     * ignored.
     */
    private fun reduce(state: ReaderState, action: Action.FinishConfigurationCommand): ReaderState =
        when (state) {
            is DatecsReader.State.ConfigurationResult -> DatecsReader.State.ConfigurationCommunicationFinished(
                state.info,
                action.namedCommands,
                action.softwareUpdate,
                action.pinByPassSupport
            )
            else -> state
        }

    /**
     * Configuration can finish straight from ConfigurationStarted when no batch was run. In both
     * cases the next step is fetching update descriptors.
     */
    private fun reduce(state: ReaderState, action: Action.ConfigurationDone): ReaderState =
        when (state) {
            is DatecsReader.State.ConfigurationCommunicationFinished -> DatecsReader.State.FetchUpdateDescriptors(
                state.info,
                action.configuration
            )
            is DatecsReader.State.ConfigurationStarted -> DatecsReader.State.FetchUpdateDescriptors(
                state.info,
                action.configuration
            )
            else -> state.throwIfConnected(action)
        }

    private fun reduce(state: ReaderState, action: Action.ConfigurationBatchResult): ReaderState =
        when (state) {
            is DatecsReader.State.ConfigurationBatch -> DatecsReader.State.ConfigurationResult(
                state.info,
                state.configurationContext,
                action.result,
                action.context
            )
            else -> state.throwIfConnected(action)
        }

    /**
     * This resets a failed configuration so it can be started again from NotConfigured.
     */
    private fun reduce(state: ReaderState, action: Action.SetNotConfiguredState): ReaderState =
        when (state) {
            is DatecsReader.State.ConfigurationFailed -> DatecsReader.State.NotConfigured(state.info)
            else -> state.throwIfConnected(action)
        }

    private fun reduce(state: ReaderState, action: Action.UpdateDescriptorsBatch): ReaderState =
        when (state) {
            is DatecsReader.State.FetchUpdateDescriptors -> DatecsReader.State.FetchUpdateDescriptorsBatch(
                state.info,
                state.configuration,
                action.commands,
                listOf(),
                action.context
            )
            else -> state.throwIfConnected(action)
        }

    /**
     * Descriptors can be done with or without a batch. The stats start from the status alone
     * before the battery stats are fetched.
     */
    private fun reduce(state: ReaderState, action: Action.UpdateDescriptorsDone): ReaderState =
        when (state) {
            is DatecsReader.State.FetchUpdateDescriptors -> DatecsReader.State.FetchingBatteryStats(
                state.info,
                state.configuration,
                CardReaderStats.create(
                    status = action.status,
                )
            )
            is DatecsReader.State.FetchUpdateDescriptorsBatch -> DatecsReader.State.FetchingBatteryStats(
                state.info,
                state.configuration,
                CardReaderStats.create(
                    status = action.status,
                )
            )
            else -> state.throwIfConnected(action)
        }

    /**
     * A failure to fetch update descriptors goes through the same ConfigurationFailing path as
     * configuration errors.
     */
    private fun reduce(state: ReaderState, action: Action.UpdateDescriptorsFailed): ReaderState =
        when (state) {
            is DatecsReader.State.FetchUpdateDescriptors -> DatecsReader.State.ConfigurationFailing(
                state.info,
                action.error,
                action.message
            )
            is DatecsReader.State.FetchUpdateDescriptorsBatch -> DatecsReader.State.ConfigurationFailing(
                state.info,
                action.error,
                action.message
            )
            else -> state.throwIfConnected(action)
        }
}
