/*
 * Runs the Miura reader as a state machine: each private reduce overload takes the current
 * ReaderState and one action type and returns the next state. Request actions never change state;
 * they only push a command through the transport when the reader is in the state that command
 * needs, and log otherwise. Response actions are checked for validity, converted, and routed by
 * the current state to a state-specific onResponse overload that decodes the reply into the next
 * state. Transaction actions carry a transaction id and change state only when it matches the id
 * stored in the current state, so actions meant for another transaction leave the state unchanged.
 */
package com.zalsavel.payments.android.readers.vendors.miura

import com.zalsavel.android.commons.util.Log
import com.zalsavel.payments.android.payment.TransactionReaderStates
import com.zalsavel.payments.android.readers.configuration.ReaderConfigurator
import com.zalsavel.payments.android.readers.core.CardReaderInfo
import com.zalsavel.payments.android.readers.core.ReaderCapabilities
import com.zalsavel.payments.android.readers.core.ReaderColor
import com.zalsavel.payments.android.readers.core.ReaderModel
import com.zalsavel.payments.android.readers.core.ReaderState
import com.zalsavel.payments.android.readers.manager.ManagerReaderCommand
import com.zalsavel.payments.android.readers.vendors.miura.command.Response
import com.zalsavel.payments.android.readers.vendors.miura.command.ResponseContainer
import com.zalsavel.payments.android.readers.vendors.miura.command.toDeviceInfo
import com.zalsavel.payments.android.readers.vendors.miura.command.toMiuraContainer

/**
 * The name is copied into the CardReaderInfo built once device info arrives, the transport is the
 * only path for outgoing commands, and the logger records commands dropped because the state did
 * not allow them.
 */
internal class MiuraReaderImpl(
    private val name: String,
    private val transport: MiuraTransport,
    private val logger: Log
) : MiuraReader {

    /**
     * StopTransaction is accepted only once the transaction has completed: it moves to
     * FetchingBatteryInfo and keeps just the reader info and configuration, so the finished
     * transaction, stats and payload are left behind; any other state is handed to
     * throwIfConnected.
     */
    private fun reduce(current: ReaderState, action: Action.StopTransaction): ReaderState =
        when (current) {
            is MiuraReader.State.TransactionCompleted -> {
                MiuraReader.State.FetchingBatteryInfo(
                    current.info,
                    current.configuration
                )
            }
            else -> throwIfConnected(current, action)
        }

    /**
     * Three states accept CompleteTransaction: the thank-you and payment-canceled "shown" states
     * both end in TransactionCompleted, while an approved transaction takes a separate detached
     * path.
     */
    private fun reduce(current: ReaderState, action: Action.CompleteTransaction): ReaderState =
        when (current) {
            is MiuraReader.State.ThankYouMessageShown -> {
                // Matching on transaction id makes a late CompleteTransaction for an earlier
                // transaction a no-op instead of completing the one in progress; the same check
                // repeats in each transaction branch below.
                if (current.transaction.id != action.transactionId) {
                    current
                } else {
                    MiuraReader.State.TransactionCompleted(
                        info = current.info,
                        stats = current.stats,
                        configuration = current.configuration,
                        transaction = current.transaction
                    )
                }
            }
            is MiuraReader.State.PaymentCanceledMessageShown -> {
                if (current.transaction.id != action.transactionId) {
                    current
                } else {
                    MiuraReader.State.TransactionCompleted(
                        info = current.info,
                        stats = current.stats,
                        configuration = current.configuration,
                        transaction = current.transaction
                    )
                }
            }
            is MiuraReader.State.TransactionApproved -> {
                if (current.transaction.id != action.transactionId) {
                    current
                } else {
                    // An approved transaction can only be completed here when it is detached from
                    // the reader; otherwise the action is rejected with UnsupportedActionError, an
                    // AssertionError, rather than being ignored.
                    if (!current.isDetachedFromReader) {
                        throw UnsupportedActionError(current = current, action = action)
                    }
                    // Unlike TransactionCompleted, the detached variant also keeps
                    // transactionConfig and payload from the approved state.
                    MiuraReader.State.TransactionCompletedDetachedFromReader(
                        info = current.info,
                        stats = current.stats,
                        configuration = current.configuration,
                        transaction = current.transaction,
                        transactionConfig = current.transactionConfig,
                        payload = current.payload
                    )
                }
            }
            else -> throwIfConnected(current, action)
        }

    /**
     * The thank-you message is allowed only after the card is removed; in every other state the
     * action is ignored and the state returned as is, unlike StopTransaction and
     * CompleteTransaction, which fall back to throwIfConnected.
     */
    private fun reduce(current: ReaderState, action: Action.ShowThankYouMessage): ReaderState =
        when (current) {
            is MiuraReader.State.CardIsRemoved -> {
                if (current.transaction.id != action.transactionId) {
                    current
                } else {
                    // The message text comes from the action, while everything else, including
                    // payload and transactionConfig, is carried over from CardIsRemoved.
                    MiuraReader.State.ShowingThankYouMessage(
                        info = current.info,
                        stats = current.stats,
                        configuration = current.configuration,
                        transaction = current.transaction,
                        transactionConfig = current.transactionConfig,
                        payload = current.payload,
                        message = action.message
                    )
                }
            }
            else -> {
                current
            }
        }

    /**
     * The branch matches on the shared TransactionReaderStates.Approved type, not on a
     * Miura-specific state, so any approved state whose transaction id matches can begin
     * displaying the approved message.
     */
    private fun reduce(current: ReaderState, action: Action.ShowApprovedMessage): ReaderState =
        when (current) {
            is TransactionReaderStates.Approved -> {
                if (current.transaction.id != action.transactionId) {
                    current
                } else {
                    MiuraReader.State.DisplayApprovedMessage(
                        info = current.info,
                        stats = current.stats,
                        configuration = current.configuration,
                        transaction = current.transaction,
                        transactionConfig = current.transactionConfig,
                        payload = current.payload,
                        message = action.message
                    )
                }
            }
            else -> {
                current
            }
        }

    /**
     * ShowingApprovedMessage is tested before the broader Approved type; because when takes the
     * first matching branch, a state that fits both uses the first one, though both branches build
     * the same ApprovedMessageShown.
     */
    private fun reduce(current: ReaderState, action: Action.SetApprovedMessageShown): ReaderState =
        when (current) {
            is MiuraReader.State.ShowingApprovedMessage -> {
                if (current.transaction.id != action.transactionId) {
                    current
                } else {
                    MiuraReader.State.ApprovedMessageShown(
                        info = current.info,
                        stats = current.stats,
                        configuration = current.configuration,
                        transaction = current.transaction,
                        transactionConfig = current.transactionConfig,
                        payload = current.payload
                    )
                }
            }
            is TransactionReaderStates.Approved -> {
                if (current.transaction.id != action.transactionId) {
                    current
                } else {
                    MiuraReader.State.ApprovedMessageShown(
                        info = current.info,
                        stats = current.stats,
                        configuration = current.configuration,
                        transaction = current.transaction,
                        transactionConfig = current.transactionConfig,
                        payload = current.payload
                    )
                }
            }
            else -> current
        }

    /**
     * A canceled-payment message can only follow a declined transaction; the decline reason is
     * copied from the current state and the message text from the action.
     */
    private fun reduce(current: ReaderState, action: Action.ShowPaymentCanceledMessage): ReaderState =
        when (current) {
            is MiuraReader.State.TransactionDeclined -> {
                if (current.transaction.id != action.transactionId) {
                    current
                } else {
                    // This state keeps no transactionConfig or payload, only what is needed to
                    // show the message and later complete the transaction.
                    MiuraReader.State.ShowingPaymentCanceledMessage(
                        info = current.info,
                        stats = current.stats,
                        configuration = current.configuration,
                        transaction = current.transaction,
                        reason = current.reason,
                        message = action.message
                    )
                }
            }
            else -> {
                current
            }
        }

    /**
     * Request actions only cause side effects: a command is sent when the current state is the one
     * waiting for it, and the state is returned unchanged either way, so moving forward depends on
     * the matching Response action.
     */
    private fun reduce(current: ReaderState, action: Action.Request): ReaderState {
        // Command types not listed in this when fall through without sending anything and without
        // a log line.
        when (val command = action.command) {
            is MiuraReader.Command.GetHardwareInfo -> {
                // Hardware info is requested only in UnknownHardware, whose onResponse decodes the
                // reply into capabilities and the next state.
                when (current) {
                    is MiuraReader.State.UnknownHardware ->
                        transport.command(
                            MiuraTransport.Command.Send(command.toMiuraContainer())
                        )
                    else ->
                        logger.d("Command: $command was dropped. Condition is not met.")
                }
            }
            is ManagerReaderCommand.GetInfo -> {
                // Device info is requested only in Unknown; the reply is decoded below into serial
                // and software to build CardReaderInfo.
                when (current) {
                    is MiuraReader.State.Unknown -> {
                        transport.command(
                            MiuraTransport.Command.Send(command.toMiuraContainer())
                        )
                    }
                    else -> {
                        logger.d("Command: $command was dropped. Condition is not met.")
                    }
                }
            }
            is ReaderConfigurator.Command.Start -> {
                // Starting configuration is only sent while the reader is NotConfigured, so
                // repeated Start commands after that point are dropped and logged.
                when (current) {
                    is MiuraReader.State.NotConfigured ->
                        transport.command(MiuraTransport.Command.Send(command.toMiuraContainer()))
                    else ->
                        logger.d("Command: $command was dropped. Condition is not met.")
                }
            }
            is ReaderConfigurator.Command.BatchCommand -> {
                // Batch configuration commands are only sent while in ConfigurationBatch, which
                // also receives their responses below.
                when (current) {
                    is MiuraReader.State.ConfigurationBatch ->
                        transport.command(MiuraTransport.Command.Send(command.toMiuraContainer()))
                    else ->
                        logger.d("Command: $command was dropped. Condition is not met.")
                }
            }
        }
        return current
    }

    /**
     * An invalid response moves to Disconnecting before anything else is checked, whatever the
     * current state and whether or not the response was unsolicited.
     */
    private fun reduce(current: ReaderState, action: Action.Response): ReaderState {
        if (!action.response.isValid) {
            return MiuraReader.State.Disconnecting
        }
        val response = action.response.toResponse()
        // Each branch narrows current to one concrete state type so that overload resolution
        // selects the matching onResponse; adding a state that should handle replies needs both a
        // branch here and an overload.
        return when (current) {
            is MiuraReader.State.ConfigurationBatch ->
                onResponse(current, response, action.response.isUnsolicited)
            is MiuraReader.State.UnknownHardware ->
                onResponse(current, response, action.response.isUnsolicited)
            is MiuraReader.State.Unknown ->
                onResponse(current, response, action.response.isUnsolicited)
            is MiuraReader.State.FetchingKeyStatus ->
                onResponse(current, response, action.response.isUnsolicited)
            is MiuraReader.State.WaitingKeyInjectionCommand ->
                onResponse(current, response, action.response.isUnsolicited)
            is MiuraReader.State.KeyInjectionStarting ->
                onResponse(current, response, action.response.isUnsolicited)
            is MiuraReader.State.ConfigurationStarting ->
                onResponse(current, response, action.response.isUnsolicited)
            is MiuraReader.State.ConfigurationFailing ->
                onResponse(current, response, action.response.isUnsolicited)
            is MiuraReader.State.FetchingBatteryInfo ->
                onResponse(current, response, action.response.isUnsolicited)
            is MiuraReader.State.FetchingCardState ->
                onResponse(current, response, action.response.isUnsolicited)
            is MiuraReader.State.SwitchingToReady ->
                onResponse(current, response, action.response.isUnsolicited)
            is MiuraReader.State.SwitchingToWaitingForAmount ->
                onResponse(current, response, action.response.isUnsolicited)
            is MiuraReader.State.Ready ->
                onResponse(current, response, action.response.isUnsolicited)
            is MiuraReader.State.WaitingForAmount ->
                onResponse(current, response, action.response.isUnsolicited)
            is MiuraReader.State.SendingRequestCardCommand ->
                onResponse(current, response, action.response.isUnsolicited)
            is MiuraReader.State.TransactionWaitingForCard ->
                onResponse(current, response, action.response.isUnsolicited)
            is MiuraReader.State.CtlsPinEntrance ->
                onResponse(current, response, action.response.isUnsolicited)
            is MiuraReader.State.DescriptorsFetchingFailed ->
                onResponse(current, response, action.response.isUnsolicited)
            is MiuraReader.State.DescriptorsFetchingFailedStatsUpdate ->
                onResponse(current, response, action.response.isUnsolicited)
            is MiuraReader.State.ShowingReadingCardMessage ->
                onResponse(current, response, action.response.isUnsolicited)
            is MiuraReader.State.TransactionDoingSoftReset ->
                onResponse(current, response, action.response.isUnsolicited)
            is MiuraReader.State.TransactionFetchingHardwareInfo ->
                onResponse(current, response, action.response.isUnsolicited)
            is MiuraReader.State.TransactionFetchingBatteryInfo ->
                onResponse(current, response, action.response.isUnsolicited)
            is MiuraReader.State.StartingEmvTransaction ->
                onResponse(current, response, action.response.isUnsolicited)
            is MiuraReader.State.StartingSwipeTransaction ->
                onResponse(current, response, action.response.isUnsolicited)
            is MiuraReader.State.TransactionShowingAuthorizingMessage ->
                onResponse(current, response, action.response.isUnsolicited)
            is MiuraReader.State.PinEntrance ->
                onResponse(current, response, action.response.isUnsolicited)
            is MiuraReader.State.TransactionAuthBatchWaiting ->
                onResponse(current, response, action.response.isUnsolicited)
            is MiuraReader.State.WaitingOnlinePinCommand ->
                onResponse(current, response, action.response.isUnsolicited)
            is MiuraReader.State.SignatureCollecting ->
                onResponse(current, response, action.response.isUnsolicited)
            is MiuraReader.State.DisplayApprovedMessage ->
                onResponse(current, response, action.response.isUnsolicited)
            is MiuraReader.State.WaitingCardStatus ->
                onResponse(current, response, action.response.isUnsolicited)
            is MiuraReader.State.CardPresentStatus ->
                onResponse(current, response, action.response.isUnsolicited)
            is MiuraReader.State.ShowingThankYouMessage ->
                onResponse(current, response, action.response.isUnsolicited)
            is MiuraReader.State.ShowingPaymentCanceledMessage ->
                onResponse(current, response, action.response.isUnsolicited)
            is MiuraReader.State.TransactionCanceling ->
                onResponse(current, response, action.response.isUnsolicited)
            is MiuraReader.State.TransactionStopping ->
                onResponse(current, response, action.response.isUnsolicited)
            is MiuraReader.State.ShowingWaitingForInstallmentMessage ->
                onResponse(current, response, action.response.isUnsolicited)
            is MiuraReader.State.WaitingForInstallment ->
                onResponse(current, response, action.response.isUnsolicited)
            is MiuraReader.State.TransactionAbortingDeclined ->
                onResponse(current, response, action.response.isUnsolicited)
            is MiuraReader.State.TransactionWaitingAbort ->
                onResponse(current, response, action.response.isUnsolicited)
            else -> {
                // In any state not listed above, a solicited response is an AssertionError, while
                // an unsolicited one is ignored and the state kept.
                if (!action.response.isUnsolicited) {
                    throw UnexpectedResponseError(current = current, response = action.response)
                }
                current
            }
        }
    }

    /**
     * A broken transport moves to Invalid from any state, including states that are
     * mid-transaction.
     */
    private fun reduce(current: ReaderState, action: Action.InvalidTransport): ReaderState =
        MiuraReader.State.Invalid

    /**
     * Handles the reply to GetHardwareInfo; unsolicited messages are ignored so they are not taken
     * as that reply.
     */
    private fun onResponse(
        current: MiuraReader.State.UnknownHardware,
        response: Response,
        isUnsolicited: Boolean
    ): ReaderState {
        return when {
            isUnsolicited -> current
            response.isFailure -> {
                // Example: a failure with sw1 = 0x9F and sw2 = 0x0F moves to Unknown with only the
                // first capability flag set; a failure with any other pair, such as sw2 = 0x0E,
                // disconnects.
                when {
                    // A failure with SW1 = 9F, SW2 = 0F is still treated as a contactless-capable reader.
                    response.sw1 == 0x9F && response.sw2 == 0x0F ->
                        MiuraReader.State.Unknown(
                            ReaderCapabilities(true, false, false, false, false)
                        )
                    else -> MiuraReader.State.Disconnecting
                }
            }
            else ->
                response.tlvReader().withResponseTag(UnknownStateMapper)
                    ?: MiuraReader.State.Disconnecting
        }
    }

    /**
     * Handles the reply to ManagerReaderCommand.GetInfo: it builds the reader's identity from the
     * device info and moves to NoKeyInjected.
     */
    private fun onResponse(
        current: MiuraReader.State.Unknown,
        response: Response,
        isUnsolicited: Boolean
    ): ReaderState {
        return when {
            isUnsolicited -> current
            response.isFailure -> MiuraReader.State.Disconnecting
            else ->
                response.tlvReader().withResponseTag { tag ->
                    val model =
                        if (current.capabilities.hasContactless) {
                            ReaderModel.MiuraContactless
                        } else {
                            ReaderModel.Miura
                        }
                    val info = tag.toDeviceInfo()
                    val serial = info.serial
                    val software = info.software
                    when {
                        // A reply without a serial or a software value makes the reader Invalid
                        // rather than Disconnecting, because CardReaderInfo needs both values.
                        serial == null || software == null -> MiuraReader.State.Invalid
                        else -> {
                            val readerInfo =
                                CardReaderInfo(
                                    model,
                                    name,
                                    ReaderColor.Unknown,
                                    serial,
                                    current.capabilities,
                                    software
                                )
                            // The color is always Unknown here, and the reader starts with no key
                            // injected whatever the device info holds.
                            MiuraReader.State.NoKeyInjected(readerInfo)
                        }
                    }
                } ?: MiuraReader.State.Disconnecting
        }
    }

    /**
     * KeyStatusMapper receives the current state, so the next state it builds from the key status
     * tag can reuse the reader info already held; no tag leads to Disconnecting.
     */
    private fun onResponse(
        current: MiuraReader.State.FetchingKeyStatus,
        response: Response,
        isUnsolicited: Boolean
    ): ReaderState {
        return when {
            isUnsolicited -> {
                current
            }
            response.isFailure -> {
                MiuraReader.State.Disconnecting
            }
            else -> {
                response.tlvReader().withResponseTag(KeyStatusMapper(current))
                    ?: MiuraReader.State.Disconnecting
            }
        }
    }

    /**
     * Failure is not checked here: every solicited response, successful or not, is packed as a
     * backend command and recorded, and the state moves to KeyInjectionBatch.
     */
    private fun onResponse(
        current: MiuraReader.State.WaitingKeyInjectionCommand,
        response: Response,
        isUnsolicited: Boolean
    ): ReaderState {
        return when {
            isUnsolicited -> {
                current
            }
            else -> {
                MiuraReader.State.KeyInjectionBatch(
                    current.info,
                    current.config,
                    current.commands,
                    current.results + response.packToBackendCommand()
                )
            }
        }
    }

    /**
     * Only success or failure matters here; the body of a successful reply is not read before
     * moving to KeyInjectionStarted.
     */
    private fun onResponse(
        current: MiuraReader.State.KeyInjectionStarting,
        response: Response,
        isUnsolicited: Boolean
    ): ReaderState {
        return when {
            isUnsolicited -> {
                current
            }
            response.isFailure -> {
                MiuraReader.State.Disconnecting
            }
            else -> {
                MiuraReader.State.KeyInjectionStarted(
                    current.info,
                    current.config
                )
            }
        }
    }

    /**
     * Same pattern as key injection: any successful reply moves to ConfigurationStarted with the
     * configuration context carried over, and a failure disconnects.
     */
    private fun onResponse(
        current: MiuraReader.State.ConfigurationStarting,
        response: Response,
        isUnsolicited: Boolean
    ): ReaderState {
        return when {
            isUnsolicited -> {
                current
            }
            response.isFailure -> {
                MiuraReader.State.Disconnecting
            }
            else -> {
                MiuraReader.State.ConfigurationStarted(
                    current.info,
                    current.configurationContext
                )
            }
        }
    }

    /**
     * Being an AssertionError, it is not caught by handlers that only catch Exception; its message
     * includes both the raw response container and the state.
     */
    private class UnexpectedResponseError(
        current: ReaderState,
        response: ResponseContainer
    ) : AssertionError("Response $response is not expected in state $current")

    /**
     * Thrown where an action arrives in a state that cannot accept it, as with completing an
     * approved transaction that is still attached to the reader.
     */
    private class UnsupportedActionError(
        current: ReaderState,
        action: Action
    ) : AssertionError("Action $action is not supported in state $current")
}
