/*
 * Drives a Miura card reader as a state machine on top of a MiuraTransport. mutate runs the side
 * effect of entering each new state, which is usually one command or display text sent through the
 * transport, and the onResponse overloads turn a transport reply into the next state. Work runs on
 * an EventsLoop whose handler is action, and transportObserver reports transport readiness to it
 * as a posted TransportReady action. Replies are TLV data, which the TlvReader helpers scan for
 * the response section (tag 1) or the status section (tag 6). The observer is attached on entering
 * AttachedToTransport and removed again on Disconnected or Invalid.
 */
package com.zalsavel.payments.android.readers.vendors.miura

import com.zalsavel.android.commons.state.StateObserver
import com.zalsavel.android.commons.thread.EventsLoop
import com.zalsavel.android.commons.util.Log
import com.zalsavel.payments.android.bluetooth.Peripheral
import com.zalsavel.payments.android.readers.TlvReader
import com.zalsavel.payments.android.readers.TlvTag
import com.zalsavel.payments.android.readers.copy
import com.zalsavel.payments.android.readers.core.ReaderCommand
import com.zalsavel.payments.android.readers.core.ReaderState
import com.zalsavel.payments.android.readers.manager.ManagerReaderCommand
import com.zalsavel.payments.android.readers.vendors.miura.MiuraReader.Command.AbortTransaction
import com.zalsavel.payments.android.readers.vendors.miura.MiuraReader.Command.DisplayText
import com.zalsavel.payments.android.readers.vendors.miura.MiuraReader.Command.GetBatteryInfo
import com.zalsavel.payments.android.readers.vendors.miura.MiuraReader.Command.GetCardStatus
import com.zalsavel.payments.android.readers.vendors.miura.MiuraReader.Command.GetHardwareInfo
import com.zalsavel.payments.android.readers.vendors.miura.command.Response
import com.zalsavel.payments.android.readers.vendors.miura.command.toMiuraContainer
import com.zalsavel.payments.android.readers.vendors.miura.keyinject.MiuraKeyInjector
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Binds one peripheral and reader name to a private transport, so each instance talks to a single
 * physical reader. name and peripheral are passed only in the Connect command.
 */
internal class MiuraReaderImpl(

        private val peripheral: Peripheral,

        private val name: String,

        private val logger: Log = Log<MiuraReader>()

) : MiuraReader {

    /**
     * Actions posted or scheduled here are delivered to action. Timed steps such as the abort
     * timeout run on this loop as well.
     */
    private val loop = EventsLoop(2, ::action, logger)

    /**
     * Generated once per instance and passed as the tag of the abort-timeout task scheduled in
     * mutate, so that task is identified by the same value for the whole life of the reader.
     */
    private val waitingAbortTag = uuid()

    /**
     * Owned by this reader alone. Every command built in mutate and doSendIfInState goes through
     * it.
     */
    private val transport = MiuraTransport("Miura transport logger")

    /**
     * Treats both Discovered and Unavailable as "ready", so the state machine moves on whether or
     * not the transport found the device. Which case occurred is left to action to read from the
     * transport.
     */
    private val transportObserver = StateObserver<MiuraTransport.State> {

        if (it is MiuraTransport.State.Discovered
            || it is MiuraTransport.State.Unavailable) {

            // The observer removes itself before posting, so one attachment yields exactly one
            // TransportReady. Later transport state changes do not post it again until mutate
            // re-adds the observer.
            transport.state.removeObserver(transportObserver)
            post(Action.TransportReady)
        }
    }

    /**
     * Handles replies while the installment prompt is on screen. A solicited reply, which is the
     * answer to the DisplayText sent in mutate, ends the prompt. An unsolicited one only updates
     * card presence and the card event.
     */
    private fun onResponse(
            current: State.ShowingWaitingForInstallmentMessage,
            response: Response,
            isUnsolicited: Boolean
    ): ReaderState
    {

        return when {

            // If a decline reason was recorded while the message was showing, the reply leads to
            // TransactionDeclined with no transactionConfig. Otherwise it leads to
            // WaitingForInstallment, which keeps options and the last cardEvent.
            !isUnsolicited -> when {

                // transactionConfig is set to null here because this state has none to pass on,
                // unlike the abort path, which copies it.
                current.reason != null -> State.TransactionDeclined(
                        info = current.info,
                        stats = current.stats,
                        configuration = current.configuration,
                        transaction = current.transaction,
                        transactionConfig = null,
                        reason = current.reason
                )

                else -> State.WaitingForInstallment(
                        info = current.info,
                        stats = current.stats,
                        configuration = current.configuration,
                        transaction = current.transaction,
                        options = current.options,
                        cardEvent = current.cardEvent
                )
            }

            else -> response.tlvReader().toMap()[8]
                    ?.toCardPresenceState()
                    ?.let { cardPresence ->
                        State.ShowingWaitingForInstallmentMessage(
                                info = current.info,
                                stats = current.stats.copy(cardPresence = cardPresence),
                                configuration = current.configuration,
                                transaction = current.transaction,
                                options = current.options,
                                message = current.message,
                                cardEvent = response.packToBackendCommand(),
                                reason = current.reason
                        )
                    }
                    ?: current
        }
    }

    /**
     * While waiting for the installment choice, solicited replies leave the state as it is. Only
     * unsolicited card events change it.
     */
    private fun onResponse(
            current: State.WaitingForInstallment,
            response: Response,
            isUnsolicited: Boolean
    ): ReaderState
    {

        return when {

            // Example: an unsolicited reply whose response section has no tag 8, or whose tag 8
            // does not map to a card presence, returns current unchanged. A mapped value yields a
            // new state with updated stats.cardPresence and the packed reply as cardEvent.
            !isUnsolicited -> current

            else -> response.tlvReader().toMap()[8]
                    ?.toCardPresenceState()
                    ?.let { cardPresence ->
                        State.WaitingForInstallment(
                                info = current.info,
                                stats = current.stats.copy(cardPresence = cardPresence),
                                configuration = current.configuration,
                                transaction = current.transaction,
                                options = current.options,
                                cardEvent = response.packToBackendCommand()
                        )
                    }
                    ?: current
        }
    }

    /**
     * First step of the decline abort: the solicited reply to AbortTransaction moves to
     * TransactionWaitingAbort. Entering that state makes mutate schedule the two-second timeout.
     * Unsolicited replies are ignored.
     */
    private fun onResponse(
            current: State.TransactionAbortingDeclined,
            response: Response,
            isUnsolicited: Boolean
    ): ReaderState
    {

        return when {

            isUnsolicited -> current

            else -> State.TransactionWaitingAbort(
                    info = current.info,
                    stats = current.stats,
                    configuration = current.configuration,
                    transaction = current.transaction,
                    transactionConfig = current.transactionConfig,
                    reason = current.reason
            )
        }
    }

    /**
     * Second step: the next solicited reply ends the abort as TransactionDeclined with reason and
     * transactionConfig carried over. If no reply comes, the scheduled WaitingAbortTimeout action
     * is left to move the state on.
     */
    private fun onResponse(
            current: State.TransactionWaitingAbort,
            response: Response,
            isUnsolicited: Boolean
    ): ReaderState
    {

        return when {

            isUnsolicited -> current

            else -> State.TransactionDeclined(
                    info = current.info,
                    stats = current.stats,
                    configuration = current.configuration,
                    transaction = current.transaction,
                    transactionConfig = current.transactionConfig,
                    reason = current.reason
            )
        }
    }

    /**
     * Called with each transition and performs the side effect of entering new. Most branches
     * check whether old is already the same state type and do nothing in that case, so replacing a
     * state with an updated copy does not resend its command. The branches without that check send
     * again on every entry.
     */
    internal fun mutate(
            old: ReaderState,
            new: ReaderState
    ) {

        // Only the first matching branch runs. A new state that matches no branch has no side
        // effect.
        when {

            // Entering AttachedToTransport twice in a row is treated as a programming error.
            // Otherwise the observer is registered with loop, so its callback arrives on the event
            // loop.
            new == State.AttachedToTransport -> when (old) {
                is State.AttachedToTransport -> throw AssertionError("The state transition is not allowed")
                else -> transport.state.addObserver(transportObserver, loop)
            }

            // A repeated Connecting transition is rejected in the same way, which prevents a
            // second Connect from being issued to the transport.
            new == State.Connecting -> when (old) {

                is State.Connecting -> throw AssertionError("The state transition is not allowed")

                else -> transport.command(MiuraTransport.Command.Connect(
                        name = name,
                        peripheral = peripheral
                ))
            }

            // Hardware info is requested once on entry. The reply is expected to produce the next
            // state.
            new is State.UnknownHardware -> when (old) {
                is State.UnknownHardware -> { }
                else -> transport.command(MiuraTransport.Command.Send(GetHardwareInfo.toMiuraContainer()))
            }

            new is State.FetchingKeyStatus -> when (old) {
                is State.FetchingKeyStatus -> { }
                else -> transport.command(MiuraTransport.Command.Send(MiuraKeyInjector.Command.FetchKeyState.toMiuraContainer()))
            }

            new is State.KeyInjectionStarting -> when (old) {
                is State.KeyInjectionStarting -> { }
                else -> transport.command(MiuraTransport.Command.Send(new.command))
            }

            new is State.WaitingKeyInjectionCommand -> when (old) {
                is State.WaitingKeyInjectionCommand -> { }
                else -> transport.command(MiuraTransport.Command.Send(new.command))
            }

            new is State.FetchingBatteryInfo -> when (old) {
                is State.FetchingBatteryInfo -> { }
                else -> transport.command(MiuraTransport.Command.Send(GetBatteryInfo.toMiuraContainer()))
            }

            // The true second argument is the same Send parameter that SendingRequestCardCommand
            // fills from its noResponse flag.
            new is State.FetchingCardState -> when (old) {
                is State.FetchingCardState -> { }
                else -> transport.command(MiuraTransport.Command.Send(
                        GetCardStatus.toMiuraContainer(),
                        true
                ))
            }

            // No same-state check here: each ConfigurationStarting state shows its message again,
            // even when the previous state was also ConfigurationStarting. The same holds for
            // ConfigurationFailing, ShowingReadingCardMessage, DisplayApprovedMessage and the
            // canceled and thank-you messages.
            new is State.ConfigurationStarting -> transport.command(
                    MiuraTransport.Command.Send(DisplayText(new.message).toMiuraContainer()))

            new is State.ConfigurationFailing -> transport.command(
                    MiuraTransport.Command.Send(DisplayText(new.message).toMiuraContainer()))

            new is State.SwitchingToReady -> when (old) {
                is State.SwitchingToReady -> { }
                else -> transport.command(MiuraTransport.Command.Send(DisplayText(new.message).toMiuraContainer()))
            }

            new is State.SwitchingToWaitingForAmount -> when (old) {
                is State.SwitchingToWaitingForAmount -> { }
                else -> transport.command(MiuraTransport.Command.Send(DisplayText(new.message).toMiuraContainer()))
            }

            new is State.ShowingWaitingForInstallmentMessage -> when (old) {
                is State.ShowingWaitingForInstallmentMessage -> { }
                else -> transport.command(MiuraTransport.Command.Send(DisplayText(new.message).toMiuraContainer()))
            }

            // The card request is sent once on entry, with the state's own noResponse flag
            // forwarded to the transport.
            new is State.SendingRequestCardCommand -> when (old) {

                is State.SendingRequestCardCommand -> { }

                else -> {

                    transport.command(MiuraTransport.Command.Send(
                            new.command,
                            new.noResponse
                    ))

                    // When no reply is expected, the transport will not produce the event that
                    // advances the state. So WaitForCard is posted directly to the loop with the
                    // transaction id, which lets action check that it still refers to the same
                    // transaction.
                    when {
                        new.noResponse -> loop.post { action(Action.WaitForCard(new.transaction.id)) }
                    }
                }
            }

            new is State.StartingSwipeTransaction -> when (old) {
                is State.StartingSwipeTransaction -> { }
                else -> transport.command(MiuraTransport.Command.Send(new.command))
            }

            new is State.SignatureCollecting -> when (old) {
                is State.SignatureCollecting -> { }
                else -> transport.command(MiuraTransport.Command.Send(DisplayText(new.message).toMiuraContainer()))
            }

            new is State.ShowingReadingCardMessage -> transport.command(
                    MiuraTransport.Command.Send(DisplayText(new.message).toMiuraContainer()))

            new is State.TransactionDoingSoftReset -> when (old) {
                is State.TransactionDoingSoftReset -> { }
                else -> transport.command(MiuraTransport.Command.Send(ManagerReaderCommand.GetInfo.toMiuraContainer()))
            }

            new is State.TransactionFetchingHardwareInfo -> when (old) {
                is State.TransactionFetchingHardwareInfo -> { }
                else -> transport.command(MiuraTransport.Command.Send(GetHardwareInfo.toMiuraContainer()))
            }

            new is State.TransactionFetchingBatteryInfo -> when (old) {
                is State.TransactionFetchingBatteryInfo -> { }
                else -> transport.command(MiuraTransport.Command.Send(GetBatteryInfo.toMiuraContainer()))
            }

            new is State.StartingEmvTransaction -> when (old) {
                is State.StartingEmvTransaction -> { }
                else -> transport.command(MiuraTransport.Command.Send(
                        new.command,
                        true
                ))
            }

            new is State.TransactionShowingAuthorizingMessage -> when (old) {
                is State.TransactionShowingAuthorizingMessage -> { }
                else -> transport.command(MiuraTransport.Command.Send(DisplayText(new.message).toMiuraContainer()))
            }

            // Coming from TransactionCanceling, the online PIN command is not sent, so a cancel
            // already in progress is not followed by a new PIN request.
            new is State.WaitingOnlinePinCommand -> when (old) {
                is State.WaitingOnlinePinCommand -> { }
                is State.TransactionCanceling -> { }
                else -> transport.command(MiuraTransport.Command.Send(
                        new.command,
                        true
                ))
            }

            new is State.DisplayApprovedMessage -> transport.command(
                    MiuraTransport.Command.Send(DisplayText(new.message).toMiuraContainer()))

            new is State.WaitingCardStatus -> when (old) {
                is State.WaitingCardStatus -> { }
                else -> transport.command(MiuraTransport.Command.Send(
                        GetCardStatus.toMiuraContainer(),
                        true
                ))
            }

            new is State.ShowingPaymentCanceledMessage -> transport.command(
                    MiuraTransport.Command.Send(DisplayText(new.message).toMiuraContainer()))

            new is State.ShowingThankYouMessage -> transport.command(
                    MiuraTransport.Command.Send(DisplayText(new.message).toMiuraContainer()))

            // AbortTransaction is sent for both user cancel and declined abort. The reply to the
            // declined one is handled by the TransactionAbortingDeclined overload above.
            new is State.TransactionCanceling -> when (old) {
                is State.TransactionCanceling -> { }
                else -> transport.command(MiuraTransport.Command.Send(AbortTransaction.toMiuraContainer()))
            }

            new is State.TransactionAbortingDeclined -> when (old) {
                is State.TransactionAbortingDeclined -> { }
                else -> transport.command(MiuraTransport.Command.Send(AbortTransaction.toMiuraContainer()))
            }

            // No command is sent. A WaitingAbortTimeout action is scheduled two seconds out under
            // waitingAbortTag and delivered straight to action.
            new is State.TransactionWaitingAbort -> when (old) {
                is State.TransactionWaitingAbort -> { }
                else -> loop.schedule(
                        waitingAbortTag,
                        2,
                        TimeUnit.SECONDS
                ) { action(Action.WaitingAbortTimeout) }
            }

            // Both detached end states post TransportDisconnected once on entry, so the same
            // action handles completed and failed transactions alike.
            new is State.TransactionCompletedDetachedFromReader -> when (old) {
                is State.TransactionCompletedDetachedFromReader -> { }
                else -> post(Action.TransportDisconnected)
            }

            new is State.TransactionFailedDetachedFromReader -> when (old) {
                is State.TransactionFailedDetachedFromReader -> { }
                else -> post(Action.TransportDisconnected)
            }

            // Sends Disconnect every time Disconnecting is entered. There is no same-state check.
            new is ReaderState.Disconnecting -> transport.command(
                    MiuraTransport.Command.Disconnect)

            // End states detach the transport observer so it cannot post actions after the reader
            // is finished.
            new is ReaderState.Disconnected
                    || new is ReaderState.Invalid -> transport.state.removeObserver(transportObserver)
        }
    }

    /**
     * The reified type parameter lets callers state the required state class at the call site. A
     * command arriving in any other state is logged and dropped rather than sent. IOException is
     * declared as possible from this path.
     */
    @Throws(IOException::class)
    private inline fun <reified T : ReaderState> doSendIfInState(
            state: ReaderState,
            command: ReaderCommand
    ) {

        when (state) {

            !is T -> logger.d("Command: $command was dropped. Condition is not met.")

            else -> transport.command(MiuraTransport.Command.Send(command.toMiuraContainer()))
        }
    }

    /**
     * Raised for an action that the current state cannot handle. Because it extends
     * AssertionError, it is not caught by handlers that catch only Exception.
     */
    private class UnsupportedActionException(current: ReaderState, action: Action) : AssertionError(
            "Action $action is not supported in state $current"
    )

    /**
     * Returns current unchanged for the four disconnect or pre-connection states and throws for
     * every other state. Callers can use it as a guard expression that yields the state.
     */
    private fun throwIfConnected(current: ReaderState, action: Action) = when (current) {

        is State.Disconnecting -> current
        is State.Disconnected -> current
        is State.AttachedToTransport -> current
        is State.Connecting -> current

        else -> throw UnsupportedActionException(current, action)
    }

    // Looks up the response section (tag 1) and hands it to body
    private fun <T> TlvReader.withResponseTag(body: (TlvTag) -> T?): T? = try {

        // The sequence ends at the first null from next(), so the scan stops at the end of the
        // data. Tags before tag 1 are consumed, which leaves the reader advanced past them.
        val tag = generateSequence { next() }
                .firstOrNull { it.tag == 1L }

        // body may itself return null. Callers cannot tell that case apart from a missing section
        // or a read error.
        if (tag != null) {
            body(tag)
        } else {
            logger.e("Response doesn't contain info section")
            null
        }

    }

    catch (e: IOException) {

        // A read failure is logged and turned into null, so callers never see the IOException.
        logger.e("Error while processing command response", e)

        null
    }

    // Looks up the status section (tag 6) and hands it to body
    private fun <T> TlvReader.withStatusTag(body: (TlvTag) -> T?): T? = try {

        // Same forward scan as withResponseTag but for tag 6. Calling both helpers on one reader
        // finds the second section only if it comes after the first.
        val tag = generateSequence { next() }
                .firstOrNull { it.tag == 6L }

        if (tag != null) {
            body(tag)
        } else {
            logger.e("Response doesn't contain info section")
            null
        }

    }

    catch (e: IOException) {

        logger.e("Error while processing command response", e)

        null
    }

    // Indexes the tags nested in the response section by their tag number
    private fun TlvReader.toMap(): Map<Long, TlvTag> = try {

        // read() opens the nested contents of tag 1 and each child is keyed by its tag number. If
        // a tag number appears twice, the later entry wins. A missing section yields an empty map,
        // so lookups such as [8] return null.
        generateSequence { next() }
                .firstOrNull { it.tag == 1L }
                ?.read()
                ?.let { reader ->
                    generateSequence { reader.next() }
                            .map { it.tag to it }
                            .toMap()
                }
                ?: emptyMap()

    }

    catch (e: IOException) {

        // On a read error the map is empty instead of partial, so callers treat it like a response
        // with no fields.
        logger.e("Error while processing Reset command response", e)

        emptyMap()
    }

    /**
     * toString is overridden on each object so that logged actions show a readable name.
     */
    sealed class Action {
        object Connect : Action() {
            override fun toString() = "Connect"
        }
        object Disconnect : Action() {
            override fun toString() = "Disconnect"
        }
        object TransportReady : Action() {
            override fun toString() = "TransportReady"
        }
    }
}
