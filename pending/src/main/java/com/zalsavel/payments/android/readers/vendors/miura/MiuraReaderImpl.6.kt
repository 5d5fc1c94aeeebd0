/*
 * Works out a Miura card reader's next ReaderState from each Response it receives, given the state
 * it is in. Each private onResponse overload handles one MiuraReader.State subtype and gets the
 * current state, the response and a flag saying whether the reader sent the message unprompted.
 * Replies to commands usually move the reader to the next step, and a failed reply usually leads
 * to Disconnecting. Unprompted messages are mostly ignored, or they update card presence, battery
 * or PIN-digit data held in the state. Response payloads are turned into backend commands with
 * packToBackendCommand and carried forward in the returned state, some in lists that grow with
 * each reply.
 */
package com.zalsavel.payments.android.readers.vendors.miura

import com.zalsavel.android.commons.state.State
import com.zalsavel.payments.android.readers.copy
import com.zalsavel.payments.android.readers.core.CardPresenceState
import com.zalsavel.payments.android.readers.core.CardReaderStats
import com.zalsavel.payments.android.readers.core.ReaderState
import com.zalsavel.payments.android.readers.create
import com.zalsavel.payments.android.readers.vendors.miura.command.Response

/**
 * Each onResponse overload builds its result only from its three arguments and never touches the
 * state field, so a transition can be changed without side effects on the others.
 */
class MiuraReaderImpl : MiuraReader {
    /**
     * Holds the reader's current ReaderState; the transitions below only return a new value and
     * never assign this field.
     */
    private val state: State<ReaderState>

    /**
     * A successful reply finishes the failing step by moving to ConfigurationFailed with the
     * stored info and error. A failed reply disconnects instead, and unprompted messages leave the
     * state as it is.
     */
    private fun onResponse(
        current: MiuraReader.State.ConfigurationFailing,
        response: Response,
        isUnsolicited: Boolean
    ): ReaderState {
        if (isUnsolicited) {
            return current
        }
        if (response.isFailure) {
            return MiuraReader.State.Disconnecting
        }
        return MiuraReader.State.ConfigurationFailed(current.info, current.error)
    }

    /**
     * Records every solicited reply, whatever its status, by appending its packed form to results;
     * the command list is passed on unchanged. For example, results with 2 entries holds 3 after
     * one more reply.
     */
    private fun onResponse(
        current: MiuraReader.State.ConfigurationBatch,
        response: Response,
        isUnsolicited: Boolean
    ): ReaderState {
        if (isUnsolicited) {
            return current
        }
        return MiuraReader.State.ConfigurationBatch(
            current.info,
            current.configurationContext,
            current.commands,
            current.context,
            current.results + response.packToBackendCommand()
        )
    }

    private fun onResponse(
        current: MiuraReader.State.FetchingBatteryInfo,
        response: Response,
        isUnsolicited: Boolean
    ): ReaderState {
        if (isUnsolicited) {
            return current
        }
        if (response.isFailure) {
            return MiuraReader.State.Disconnecting
        }
        // Both steps must succeed, finding the response tag and mapping it to a battery state,
        // before the flow moves on to fetch the card state with that battery value.
        val state: MiuraReader.State? = response.tlvReader().withResponseTag { tag ->
            tag.toBatteryState()?.let { batteryState ->
                MiuraReader.State.FetchingCardState(current.info, current.configuration, batteryState)
            }
        }
        // A missing tag or an unmapped battery value gives null here, which ends the connection.
        return state ?: MiuraReader.State.Disconnecting
    }

    /**
     * Card presence is expected to arrive unprompted in this state, so a solicited reply is
     * treated as an error and disconnects.
     */
    private fun onResponse(
        current: MiuraReader.State.FetchingCardState,
        response: Response,
        isUnsolicited: Boolean
    ): ReaderState {
        if (!isUnsolicited) {
            return MiuraReader.State.Disconnecting
        }
        if (response.isFailure) {
            return MiuraReader.State.Disconnecting
        }
        // Looks up the TLV entry keyed 8; if it is absent or cannot be mapped to a presence state,
        // the flow falls through to Disconnecting.
        val tag = response.tlvReader().toMap()[8L]
        if (tag != null) {
            val state = tag.toCardPresenceState()
            if (state != null) {
                // Joins the newly reported presence with the battery state saved by the earlier
                // battery step, which completes the stats needed for Configured.
                val stats = CardReaderStats.create(state, current.batteryState)
                return MiuraReader.State.Configured(current.info, stats, current.configuration)
            }
        }
        return MiuraReader.State.Disconnecting
    }

    /**
     * A successful reply to the switch command makes the reader Ready and carries over its stats,
     * configuration and pending card event unchanged.
     */
    private fun onResponse(
        current: MiuraReader.State.SwitchingToReady,
        response: Response,
        isUnsolicited: Boolean
    ): ReaderState {
        if (isUnsolicited) {
            return current
        }
        if (response.isFailure) {
            return MiuraReader.State.Disconnecting
        }
        return MiuraReader.State.Ready(current.info, current.stats, current.configuration, current.cardEvent)
    }

    /**
     * Handles the switch into WaitingForAmount the same way as SwitchingToReady: a failed reply
     * disconnects and unprompted messages are ignored.
     */
    private fun onResponse(
        current: MiuraReader.State.SwitchingToWaitingForAmount,
        response: Response,
        isUnsolicited: Boolean
    ): ReaderState {
        if (isUnsolicited) {
            return current
        }
        if (response.isFailure) {
            return MiuraReader.State.Disconnecting
        }
        return MiuraReader.State.WaitingForAmount(
            current.info,
            current.stats,
            current.configuration,
            current.cardEvent
        )
    }

    /**
     * Only a successful unprompted message with a mappable entry keyed 8 changes anything here.
     * Solicited replies, failures and other unprompted messages all keep the current state.
     */
    private fun onResponse(
        current: MiuraReader.State.Ready,
        response: Response,
        isUnsolicited: Boolean
    ): ReaderState {
        if (isUnsolicited && !response.isFailure) {
            val tag = response.tlvReader().toMap()[8L]
            if (tag != null) {
                val state = tag.toCardPresenceState()
                if (state != null) {
                    // Builds new stats from the current ones with the reported presence.
                    val stats = current.stats.copy(state)
                    // Only a swipe carries card data along with the presence update
                    val cardEvent = if (stats.cardPresenceState == CardPresenceState.CardSwiped) {
                        response.packToBackendCommand()
                    } else {
                        null
                    }
                    // Non-swipe updates set cardEvent to null, so an earlier swipe's card data
                    // does not stay in the new state.
                    return MiuraReader.State.Ready(current.info, stats, current.configuration, cardEvent)
                }
            }
        }
        return current
    }

    /**
     * Works like the Ready handler, except that unprompted messages are parsed whether or not
     * isFailure is set. Solicited replies never change this state.
     */
    private fun onResponse(
        current: MiuraReader.State.WaitingForAmount,
        response: Response,
        isUnsolicited: Boolean
    ): ReaderState {
        if (isUnsolicited) {
            val tag = response.tlvReader().toMap()[8L]
            if (tag != null) {
                val state = tag.toCardPresenceState()
                if (state != null) {
                    val stats = current.stats.copy(state)
                    val cardEvent = if (stats.cardPresenceState == CardPresenceState.CardSwiped) {
                        response.packToBackendCommand()
                    } else {
                        null
                    }
                    return MiuraReader.State.WaitingForAmount(current.info, stats, current.configuration, cardEvent)
                }
            }
        }
        return current
    }

    /**
     * While the card request is outstanding, an unprompted presence update moves on only when it
     * reports a presented card. The solicited reply to the request command moves to
     * TransactionWaitingForCard.
     */
    private fun onResponse(
        current: MiuraReader.State.SendingRequestCardCommand,
        response: Response,
        isUnsolicited: Boolean
    ): ReaderState {
        if (isUnsolicited) {
            val tag = response.tlvReader().toMap()[8L]
            if (tag != null) {
                val state = tag.toCardPresenceState()
                // A presence that is reported but not a presented card leaves the state as it is.
                if (state != null && state.isCardPresented) {
                    val stats = current.stats.copy(state)
                    return MiuraReader.State.TransactionCardPresented(
                        current.info,
                        stats,
                        current.configuration,
                        current.transaction,
                        response.packToBackendCommand()
                    )
                }
            }
            // Unprompted messages return here, before the failure check, so only solicited replies
            // can disconnect this state.
            return current
        }
        if (response.isFailure) {
            return MiuraReader.State.Disconnecting
        }
        return MiuraReader.State.TransactionWaitingForCard(
            current.info,
            current.stats,
            current.configuration,
            current.transaction
        )
    }

    /**
     * Presence is parsed first because both paths use it. An unprompted message may switch to PIN
     * entry or card presentation, and the solicited reply always leaves the waiting state.
     */
    private fun onResponse(
        current: MiuraReader.State.TransactionWaitingForCard,
        response: Response,
        isUnsolicited: Boolean
    ): ReaderState {
        val stats: CardReaderStats? = response.tlvReader().withResponseTag { tag ->
            tag.toCardPresenceState()?.let { current.stats.copy(it) }
        }
        if (isUnsolicited) {
            // Unprompted messages without a usable presence tag keep the existing stats.
            val newStats = stats ?: current.stats
            // A status that carries PIN digits takes priority over a presence change and opens
            // contactless PIN entry with those digits.
            val entrance: MiuraReader.State.CtlsPinEntrance? = response.tlvReader().withStatusTag { status ->
                status.toPinDigits()?.let { digits ->
                    MiuraReader.State.CtlsPinEntrance(
                        current.info,
                        newStats,
                        current.configuration,
                        current.transaction,
                        digits
                    )
                }
            }
            if (entrance != null) {
                return entrance
            }
            // With no PIN digits, the flow advances only if the stats, new or kept, show a card as
            // presented.
            return if (newStats.cardPresenceState.isCardPresented) {
                MiuraReader.State.TransactionCardPresented(
                    current.info,
                    newStats,
                    current.configuration,
                    current.transaction,
                    response.packToBackendCommand()
                )
            } else {
                current
            }
        }
        // When the solicited reply has no presence tag, the presence is set to CtlsCardRead. For
        // example, stats showing no card become CtlsCardRead, whether the reply succeeded or
        // failed.
        val newStats = stats ?: current.stats.copy(CardPresenceState.CtlsCardRead)
        if (response.isFailure) {
            // A failed reply keeps the reader's status byte sw2 and the packed response for later
            // handling; the last argument is left null.
            return MiuraReader.State.DescriptorsFetchingFailed(
                current.info,
                newStats,
                current.configuration,
                current.transaction,
                response.sw2,
                response.packToBackendCommand(),
                null
            )
        }
        return MiuraReader.State.TransactionCardPresented(
            current.info,
            newStats,
            current.configuration,
            current.transaction,
            response.packToBackendCommand()
        )
    }

    /**
     * Follows the same rules as TransactionWaitingForCard. A later status with digits builds a
     * fresh CtlsPinEntrance holding the new digits, and a solicited reply always leaves PIN entry.
     */
    private fun onResponse(
        current: MiuraReader.State.CtlsPinEntrance,
        response: Response,
        isUnsolicited: Boolean
    ): ReaderState {
        val stats: CardReaderStats? = response.tlvReader().withResponseTag { tag ->
            tag.toCardPresenceState()?.let { current.stats.copy(it) }
        }
        if (isUnsolicited) {
            // With no presence tag, the stats from the PIN-entry state stay as they are.
            val newStats = stats ?: current.stats
            val entrance: MiuraReader.State.CtlsPinEntrance? = response.tlvReader().withStatusTag { status ->
                status.toPinDigits()?.let { digits ->
                    MiuraReader.State.CtlsPinEntrance(
                        current.info,
                        newStats,
                        current.configuration,
                        current.transaction,
                        digits
                    )
                }
            }
            if (entrance != null) {
                return entrance
            }
            return if (newStats.cardPresenceState.isCardPresented) {
                MiuraReader.State.TransactionCardPresented(
                    current.info,
                    newStats,
                    current.configuration,
                    current.transaction,
                    response.packToBackendCommand()
                )
            } else {
                current
            }
        }
        // The solicited reply is treated as a contactless read unless it reports its own presence.
        val newStats = stats ?: current.stats.copy(CardPresenceState.CtlsCardRead)
        if (response.isFailure) {
            return MiuraReader.State.DescriptorsFetchingFailed(
                current.info,
                newStats,
                current.configuration,
                current.transaction,
                response.sw2,
                response.packToBackendCommand(),
                null
            )
        }
        return MiuraReader.State.TransactionCardPresented(
            current.info,
            newStats,
            current.configuration,
            current.transaction,
            response.packToBackendCommand()
        )
    }

    /**
     * After a failed descriptor fetch, solicited replies are ignored. An unprompted presence
     * update moves to the stats-update state with the packed message attached.
     */
    private fun onResponse(
        current: MiuraReader.State.DescriptorsFetchingFailed,
        response: Response,
        isUnsolicited: Boolean
    ): ReaderState {
        if (!isUnsolicited) {
            return current
        }
        val tag = response.tlvReader().toMap()[8L]
        if (tag != null) {
            val state = tag.toCardPresenceState()
            if (state != null) {
                val stats = current.stats.copy(state)
                // The new state carries the packed unprompted message along with the updated
                // stats.
                return MiuraReader.State.DescriptorsFetchingFailedStatsUpdate(
                    current.info,
                    stats,
                    current.configuration,
                    current.transaction,
                    response.packToBackendCommand()
                )
            }
        }
        return current
    }

    /**
     * Each further presence update replaces the stats and the packed message in a new state of the
     * same type; other messages change nothing.
     */
    private fun onResponse(
        current: MiuraReader.State.DescriptorsFetchingFailedStatsUpdate,
        response: Response,
        isUnsolicited: Boolean
    ): ReaderState {
        if (!isUnsolicited) {
            return current
        }
        val tag = response.tlvReader().toMap()[8L]
        if (tag != null) {
            val state = tag.toCardPresenceState()
            if (state != null) {
                val stats = current.stats.copy(state)
                return MiuraReader.State.DescriptorsFetchingFailedStatsUpdate(
                    current.info,
                    stats,
                    current.configuration,
                    current.transaction,
                    response.packToBackendCommand()
                )
            }
        }
        return current
    }

    /**
     * A successful reply to the display command starts ReadingCard and carries over the card event
     * taken earlier.
     */
    private fun onResponse(
        current: MiuraReader.State.ShowingReadingCardMessage,
        response: Response,
        isUnsolicited: Boolean
    ): ReaderState {
        if (isUnsolicited) {
            return current
        }
        if (response.isFailure) {
            return MiuraReader.State.Disconnecting
        }
        return MiuraReader.State.ReadingCard(
            current.info,
            current.stats,
            current.configuration,
            current.transaction,
            current.cardEvent
        )
    }

    /**
     * A successful reply to the soft reset moves on to TransactionSoftwareInfo, keeping the event
     * list and attaching the packed reply separately.
     */
    private fun onResponse(
        current: MiuraReader.State.TransactionDoingSoftReset,
        response: Response,
        isUnsolicited: Boolean
    ): ReaderState {
        if (isUnsolicited) {
            return current
        }
        if (response.isFailure) {
            return MiuraReader.State.Disconnecting
        }
        return MiuraReader.State.TransactionSoftwareInfo(
            current.info,
            current.stats,
            current.configuration,
            current.transaction,
            current.events,
            response.packToBackendCommand()
        )
    }

    /**
     * A successful hardware-info reply is attached in packed form to TransactionHardwareInfo, and
     * the events are passed on unchanged.
     */
    private fun onResponse(
        current: MiuraReader.State.TransactionFetchingHardwareInfo,
        response: Response,
        isUnsolicited: Boolean
    ): ReaderState {
        if (isUnsolicited) {
            return current
        }
        if (response.isFailure) {
            return MiuraReader.State.Disconnecting
        }
        return MiuraReader.State.TransactionHardwareInfo(
            current.info,
            current.stats,
            current.configuration,
            current.transaction,
            current.events,
            response.packToBackendCommand()
        )
    }

    /**
     * During a transaction, the battery reply must be successful and contain a mappable battery
     * tag; otherwise the reader disconnects.
     */
    private fun onResponse(
        current: MiuraReader.State.TransactionFetchingBatteryInfo,
        response: Response,
        isUnsolicited: Boolean
    ): ReaderState {
        if (isUnsolicited) {
            return current
        }
        if (response.isFailure) {
            return MiuraReader.State.Disconnecting
        }
        // The packed reply goes along with the parsed battery state so that both reach the next
        // step.
        val state: MiuraReader.State? = response.tlvReader().withResponseTag { tag ->
            tag.toBatteryState()?.let { batteryState ->
                MiuraReader.State.TransactionBatteryInfo(
                    current.info,
                    current.stats,
                    current.configuration,
                    current.transaction,
                    current.events,
                    batteryState,
                    response.packToBackendCommand()
                )
            }
        }
        return state ?: MiuraReader.State.Disconnecting
    }

    /**
     * Unprompted status messages with PIN digits open PinEntrance, and other unprompted messages
     * change nothing. A solicited reply always moves to the authorizing message, even when it
     * failed.
     */
    private fun onResponse(
        current: MiuraReader.State.StartingEmvTransaction,
        response: Response,
        isUnsolicited: Boolean
    ): ReaderState {
        if (isUnsolicited) {
            val next: ReaderState? = response.tlvReader().withStatusTag { status ->
                status.toPinDigits()?.let { digits ->
                    MiuraReader.State.PinEntrance(
                        current.info,
                        current.stats,
                        current.configuration,
                        current.transaction,
                        current.transactionConfig,
                        current.events,
                        current.message,
                        digits
                    )
                }
            }
            return next ?: current
        }
        // A failed response with SW2 65 marks the transaction as canceled
        val transaction = if (response.isFailure && response.sw2 == 65) {
            current.transaction.markCanceled()
        } else {
            current.transaction
        }
        // The packed reply is appended to the transaction events, so the authorization step sees
        // the full sequence of EMV responses.
        return MiuraReader.State.TransactionShowingAuthorizingMessage(
            current.info,
            current.stats,
            current.configuration,
            transaction,
            current.transactionConfig,
            current.events + response.packToBackendCommand(),
            current.message
        )
    }

    /**
     * Moves on for any message, prompted or not and whatever its status, and stores the packed
     * response.
     */
    private fun onResponse(
        current: MiuraReader.State.StartingSwipeTransaction,
        response: Response,
        isUnsolicited: Boolean
    ): ReaderState {
        return MiuraReader.State.SwipeTransactionStarted(
            current.info,
            current.stats,
            current.configuration,
            current.transaction,
            current.transactionConfig,
            response.packToBackendCommand()
        )
    }

    /**
     * Each unprompted status message with PIN digits replaces the displayed digits. The stored
     * response list goes unchanged into the constructor's events slot.
     */
    private fun onResponse(
        current: MiuraReader.State.PinEntrance,
        response: Response,
        isUnsolicited: Boolean
    ): ReaderState {
        if (isUnsolicited) {
            val entrance: MiuraReader.State.PinEntrance? = response.tlvReader().withStatusTag { status ->
                status.toPinDigits()?.let { digits ->
                    MiuraReader.State.PinEntrance(
                        current.info,
                        current.stats,
                        current.configuration,
                        current.transaction,
                        current.transactionConfig,
                        current.response,
                        current.message,
                        digits
                    )
                }
            }
            return entrance ?: current
        }
        // Applies the same cancel rule as StartingEmvTransaction to the reply that ends PIN entry.
        val transaction = if (response.isFailure && response.sw2 == 65) {
            current.transaction.markCanceled()
        } else {
            current.transaction
        }
        // The reply that ends PIN entry is appended to the responses gathered so far.
        return MiuraReader.State.TransactionShowingAuthorizingMessage(
            current.info,
            current.stats,
            current.configuration,
            transaction,
            current.transactionConfig,
            current.response + response.packToBackendCommand(),
            current.message
        )
    }

    /**
     * A successful reply to the authorizing message means the host must now authorize, so the
     * collected responses are passed to TransactionAuthRequired.
     */
    private fun onResponse(
        current: MiuraReader.State.TransactionShowingAuthorizingMessage,
        response: Response,
        isUnsolicited: Boolean
    ): ReaderState {
        if (isUnsolicited) {
            return current
        }
        if (response.isFailure) {
            return MiuraReader.State.Disconnecting
        }
        return MiuraReader.State.TransactionAuthRequired(
            current.info,
            current.stats,
            current.configuration,
            current.transaction,
            current.transactionConfig,
            current.response
        )
    }

    /**
     * Every message is appended to results, prompted or not, and the reader moves to
     * TransactionAuthBatch with the command list unchanged.
     */
    private fun onResponse(
        current: MiuraReader.State.TransactionAuthBatchWaiting,
        response: Response,
        isUnsolicited: Boolean
    ): ReaderState {
        return MiuraReader.State.TransactionAuthBatch(
            current.info,
            current.stats,
            current.configuration,
            current.transaction,
            current.transactionConfig,
            current.commands,
            current.results + response.packToBackendCommand()
        )
    }

    /**
     * Unprompted digit updates replace the stored digits. The solicited reply to the online PIN
     * command is packed and passed on with the digits, commands and earlier responses, whatever
     * its status.
     */
    private fun onResponse(
        current: MiuraReader.State.WaitingOnlinePinCommand,
        response: Response,
        isUnsolicited: Boolean
    ): ReaderState {
        if (isUnsolicited) {
            val command: MiuraReader.State.WaitingOnlinePinCommand? = response.tlvReader().withStatusTag { status ->
                status.toPinDigits()?.let { digits ->
                    MiuraReader.State.WaitingOnlinePinCommand(
                        current.info,
                        current.stats,
                        current.configuration,
                        current.transaction,
                        current.transactionConfig,
                        digits,
                        current.commands,
                        current.responses
                    )
                }
            }
            return command ?: current
        }
        return MiuraReader.State.OnlinePinResponse(
            current.info,
            current.stats,
            current.configuration,
            current.transaction,
            current.transactionConfig,
            current.digits,
            current.commands,
            current.responses,
            response.packToBackendCommand()
        )
    }

    /**
     * Signature collection stays in place until a solicited reply fails, which disconnects the
     * reader.
     */
    private fun onResponse(
        current: MiuraReader.State.SignatureCollecting,
        response: Response,
        isUnsolicited: Boolean
    ): ReaderState {
        if (isUnsolicited) {
            return current
        }
        return if (response.isFailure) MiuraReader.State.Disconnecting else current
    }

    /**
     * Only unprompted, successful presence reports are valid here. An unprompted message without a
     * mappable entry keyed 8 keeps waiting instead of disconnecting.
     */
    private fun onResponse(
        current: MiuraReader.State.WaitingCardStatus,
        response: Response,
        isUnsolicited: Boolean
    ): ReaderState {
        if (!isUnsolicited) {
            return MiuraReader.State.Disconnecting
        }
        if (response.isFailure) {
            return MiuraReader.State.Disconnecting
        }
        val tag = response.tlvReader().toMap()[8L]
        if (tag != null) {
            val state = tag.toCardPresenceState()
            if (state != null) {
                // The transaction payload and configuration go unchanged into CardPresentStatus,
                // and only the presence in the stats is updated.
                return MiuraReader.State.CardPresentStatus(
                    current.info,
                    current.stats.copy(state),
                    current.configuration,
                    current.transaction,
                    current.transactionConfig,
                    current.payload
                )
            }
        }
        return current
    }

    /**
     * Keeps following presence reports after the card status arrived: each mappable update
     * replaces the presence, and an unprompted failure disconnects.
     */
    private fun onResponse(
        current: MiuraReader.State.CardPresentStatus,
        response: Response,
        isUnsolicited: Boolean
    ): ReaderState {
        if (!isUnsolicited) {
            return current
        }
        if (response.isFailure) {
            return MiuraReader.State.Disconnecting
        }
        val tag = response.tlvReader().toMap()[8L]
        if (tag != null) {
            val state = tag.toCardPresenceState()
            if (state != null) {
                return MiuraReader.State.CardPresentStatus(
                    current.info,
                    current.stats.copy(state),
                    current.configuration,
                    current.transaction,
                    current.transactionConfig,
                    current.payload
                )
            }
        }
        return current
    }

    /**
     * A successful reply to the approval display moves to ShowingApprovedMessage with the same
     * payload.
     */
    private fun onResponse(
        current: MiuraReader.State.DisplayApprovedMessage,
        response: Response,
        isUnsolicited: Boolean
    ): ReaderState {
        if (isUnsolicited) {
            return current
        }
        if (response.isFailure) {
            return MiuraReader.State.Disconnecting
        }
        return MiuraReader.State.ShowingApprovedMessage(
            current.info,
            current.stats,
            current.configuration,
            current.transaction,
            current.transactionConfig,
            current.payload
        )
    }

    /**
     * A successful reply confirms the thank-you message is shown and keeps the transaction and
     * payload for the next step.
     */
    private fun onResponse(
        current: MiuraReader.State.ShowingThankYouMessage,
        response: Response,
        isUnsolicited: Boolean
    ): ReaderState {
        if (isUnsolicited) {
            return current
        }
        if (response.isFailure) {
            return MiuraReader.State.Disconnecting
        }
        return MiuraReader.State.ThankYouMessageShown(
            current.info,
            current.stats,
            current.configuration,
            current.transaction,
            current.transactionConfig,
            current.payload
        )
    }

    /**
     * A successful reply confirms the cancellation message is shown, and the cancel reason is
     * carried forward.
     */
    private fun onResponse(
        current: MiuraReader.State.ShowingPaymentCanceledMessage,
        response: Response,
        isUnsolicited: Boolean
    ): ReaderState {
        if (isUnsolicited) {
            return current
        }
        if (response.isFailure) {
            return MiuraReader.State.Disconnecting
        }
        return MiuraReader.State.PaymentCanceledMessageShown(
            current.info,
            current.stats,
            current.configuration,
            current.transaction,
            current.reason
        )
    }

    /**
     * Any solicited reply, whatever its status, returns the reader to the state saved before
     * cancelling began.
     */
    private fun onResponse(
        current: MiuraReader.State.TransactionCanceling,
        response: Response,
        isUnsolicited: Boolean
    ): ReaderState {
        if (isUnsolicited) {
            return current
        }
        return current.previousState
    }

    /**
     * Any solicited reply, whatever its status, ends the transaction as declined with the stop
     * reason; the fifth argument is left null.
     */
    private fun onResponse(
        current: MiuraReader.State.TransactionStopping,
        response: Response,
        isUnsolicited: Boolean
    ): ReaderState {
        if (isUnsolicited) {
            return current
        }
        return MiuraReader.State.TransactionDeclined(
            current.info,
            current.stats,
            current.configuration,
            current.transaction,
            null,
            current.reason
        )
    }
}
