/*
 * Drives a pinpad connection as a reducer-style state machine: every input, whether a caller's
 * Command, a frame read by the worker thread, a failed write or a timer, becomes an Action that
 * post queues on the events loop. There, under eventsGuard, reduce maps the current State and the
 * Action to a new State, and the transition is handed to mutate, which does the side effects
 * (starting the reader thread, writing a command, scheduling or cancelling the timeout, closing
 * the socket) and posts follow-up Actions. Reducers do no I/O beyond logging. A request moves
 * Ready, Sent, then Received, Timeout or NotSent, and back to Ready, so only one waited command is
 * in flight.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.thread.MonitoredThreads
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1.ReaderTouchV1Transport.Command
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1.ReaderTouchV1Transport.State
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1.ReaderTouchV1Transport.State.Connecting
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1.ReaderTouchV1Transport.State.Disconnected
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1.ReaderTouchV1Transport.State.Disconnecting
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1.ReaderTouchV1Transport.State.DroppingConnection
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1.ReaderTouchV1Transport.State.NotSent
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1.ReaderTouchV1Transport.State.Ready
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1.ReaderTouchV1Transport.State.Received
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1.ReaderTouchV1Transport.State.Sent
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1.ReaderTouchV1Transport.State.Timeout
import java.io.IOException
import java.util.concurrent.TimeUnit

internal class ReaderTouchV1TransportImpl(private val loop: EventsLoop, private val manager: PinpadManagerWrapper) : ReaderTouchV1Transport {
    /**
     * Lock shared by post and action, so queuing an action and reducing it, together with the
     * mutate callback, do not interleave across callers, the worker thread and timer callbacks.
     */
    private val eventsGuard = Any()
    private val logger = Log.datecsReaderTouchV1Transport
    /**
     * Starts Disconnected; ::mutate is the transition callback, so updates made here run mutate
     * with the previous and the new state.
     */
    private val _state = MutableState.create<State>(State.Disconnected, ::mutate)

    override val state
        get() = _state

    /**
     * Applies one action on the loop; the log line shows old state, new state and the action that
     * caused the move.
     */
    private fun action(action: Action) = synchronized(eventsGuard) {
        _state.update { state ->
            reduce(state, action).also { logger.d("State: $state -> $it Action: $action") }
        }
    }

    /**
     * Body of the worker thread started on entering Connecting. Opening waits up to 30 seconds.
     * Each frame read becomes a Response action until read returns null, which ends
     * generateSequence, or throws IOException.
     */
    private fun doReadData() {
        logger.d("Starting reader thread")
        val pinpad = manager.openPinpad(30, TimeUnit.SECONDS)
        if (pinpad != null) {
            // The socket goes to the state with Connected; closing it there ends the reads below.
            post(object : Action.Connected() { override val socket: PinpadSocket = pinpad })
            try {
                generateSequence { pinpad.read() }
                    .forEach { response -> post(object : Action.Response() { override val command: CroneCommand = response }) }
            } catch (e: IOException) {
                logger.e("Error reading data", e)
            }
        } else {
            logger.d("Could not open pinpad")
        }
        // Reached after a failed open, end of stream or a read error; the Disconnected reducer
        // moves any state to Disconnected.
        post(Action.Disconnected)
        logger.d("Reader thread stopped")
    }

    /**
     * Runs after reduce has produced newState; anything that must change state next goes through
     * post instead of altering the state here.
     */
    private fun mutate(oldState: State, newState: State) {
        @Suppress("ThrowableNotThrown")
        when (newState) {
            is Connecting -> {
                // Only the first entry into Connecting starts a worker; Connecting(true) to
                // Connecting(false), from Connect after Disconnect, keeps the thread already
                // opening the pinpad.
                if (oldState !is Connecting) {
                    MonitoredThreads.thread("touchV1-" + hashCode() + "-worker") {
                        doReadData()
                    }.start()
                } else if (oldState.needToDisconnect == newState.needToDisconnect) {
                    throw AssertionError("The state transition is not allowed")
                }
            }
            is Disconnecting, is Disconnected -> when (oldState) {
                is TouchTransportStateWithConnection -> try {
                    // Covers both DroppingConnection to Disconnecting and a direct move to
                    // Disconnected; a close error is only logged because the state has already
                    // changed.
                    oldState.socket.close()
                } catch (e: IOException) {
                    logger.e("Can't close connection", e);
                }
                else -> {}
            }
            is Sent -> when {
                // Writes only when Sent came from Request (Ready, or Received holding an
                // unsolicited event); Sent reached through ListenFor keeps waiting for the same
                // command without writing it again.
                oldState is Ready || (oldState is Received && oldState.command == null) -> {
                    logger.d("App -> Reader ${newState.command}")
                    try {
                        newState.command.write(newState.socket)
                        // A command with no awaited reply completes at once: the Sent reducer
                        // accepts Ready(command) because waitForResponse is false.
                        if (!newState.waitForResponse) {
                            post(Action.Ready(newState.command))
                        } else {
                            // Timeout is in seconds; zero or less schedules nothing, so the wait
                            // lasts until a matching reply, RequestFail or a disconnect. Example:
                            // Request(cmd, true, 10) fires Timeout(cmd) after 10 s unless the
                            // reply cancels it first.
                            if (newState.timeout > 0) {
                                loop.schedule("TouchReaderV1TransportConnectionTimeout", newState.timeout, TimeUnit.SECONDS) {
                                    post(Action.Timeout(newState.command))
                                }
                            }
                        }
                    } catch (e: IOException) {
                        logger.e("Error sending data", e)
                        // A failed write turns Sent into NotSent, which in turn posts Ready(null)
                        // to go back to Ready.
                        post(Action.RequestFail)
                    }
                }
                else -> {}
            }
            is Received -> when {
                // An unsolicited event, with no pending command, is handed back as Ready(response)
                // to return to Ready.
                newState.command == null -> {
                    post(Action.Ready(newState.response))
                }
                // Same sequence means the awaited reply arrived, so the timer is stopped; the
                // fixed task name means this cancels whichever timer is pending.
                newState.command.sequence == newState.response.sequence -> {
                    loop.cancel("TouchReaderV1TransportConnectionTimeout")
                    post(Action.Ready(newState.response))
                }
                else -> {
                    // An event with another sequence came while a command is pending. Example: cmd
                    // seq 5 waiting, event seq 3 gives Received(cmd5, ev3), ListenFor gives
                    // Sent(cmd5, true, 0): no rewrite, no new timer, the first timer keeps
                    // running; a later seq 5 reply goes to Ready.
                    post(Action.ListenFor(newState.command, newState.response))
                }
            }
            is DroppingConnection -> {
                // The socket arrived after Disconnect was asked for during Connecting; Disconnect
                // now moves to Disconnecting, whose branch closes that socket.
                post(Action.Disconnect)
            }
            is Timeout, is NotSent -> {
                // Both failure states return to Ready; the Ready reducer moves Timeout and NotSent
                // to Ready whatever command it carries.
                post(Action.Ready(null))
            }
            else -> if (oldState is TouchTransportStateWithConnection
                && newState !is TouchTransportStateWithConnection)
                // A move that drops a state holding a socket without going through Disconnecting
                // or Disconnected would leave the socket open, so it is reported as an error.
                throw AssertionError("Leaked connection. $oldState -> $newState")
        }
    }

    /**
     * Actions are never reduced on the calling thread; an action posted from mutate is applied by
     * a later loop task, after the current transition.
     */
    private fun post(action: Action) = synchronized(eventsGuard) {
        loop.post { action(action) }
    }

    /** Reduces state on action for Connected */
    private fun action(state: State, action: Action.Connected) = when (state) {
        is Connecting -> if (state.needToDisconnect) {
            // Disconnect was requested while opening, so the new socket goes into
            // DroppingConnection to be closed instead of used.
            DroppingConnection(action.socket)
        } else Ready(action.socket)
        else -> state
    }

    /**
     * The when is exhaustive over the sealed Action, so each new Action subclass needs a branch
     * and an overload here.
     */
    internal fun reduce(state: State, action: Action) = when (action) {
        is Action.Connect -> action(state, action)
        is Action.Connected -> action(state, action)
        is Action.Request -> action(state, action)
        is Action.Response -> action(state, action)
        is Action.ListenFor -> action(state, action)
        is Action.Ready -> action(state, action)
        is Action.RequestFail -> action(state, action)
        is Action.Timeout -> action(state, action)
        is Action.Disconnect -> action(state, action)
        is Action.Disconnected -> action(state, action)
    }

    /**
     * Thrown by reducers for combinations the protocol does not allow; as an AssertionError it
     * propagates out of the reduction.
     */
    class UnexpectedActionForState(state: State, action: Action): AssertionError("Action $action is not supported in state $state")

    /** Reduces state on action for Disconnected */
    private fun action(state: State, action: Action.Disconnected) = State.Disconnected

    /** Reduces state on action for Request */
    private fun action(state: State, action: Action.Request) = when (state) {
        is Ready -> State.Sent(state.socket, action.command, action.waitForResponse, action.timeout)
        is Received -> if (state.command != null) throw UnexpectedActionForState(state, action) else when {
            // A request may replace an unsolicited event not yet turned back to Ready; the
            // Ready(response) posted for that event then meets Sent and is ignored.
            state.response.isEvent -> //Received unwaited event
                State.Sent(state.socket, action.command, action.waitForResponse, action.timeout)
            else -> throw UnexpectedActionForState(state, action)
        }
        is Disconnecting -> State.Disconnecting
        is Disconnected -> state
        else -> throw UnexpectedActionForState(state, action)
    }

    /** Reduces state on action for Response */
    private fun action(state: State, action: Action.Response) = when (state) {
        is Disconnecting -> state
        is DroppingConnection -> state
        // Besides the two states above, any state without a connection rejects an incoming frame.
        !is TouchTransportStateWithConnection -> throw AssertionError("Received command in unappropriated state")
        else -> {
            logger.d("App <- Reader ${action.command}")
            /*check ack*/
            when {
                state is Sent -> {
                    when {
                        // While waiting, any event or the reply with the same sequence moves to
                        // Received; a non-event frame with another sequence, such as a late reply
                        // to an earlier command, is dropped.
                        action.command.isEvent || action.command.sequence == state.command.sequence -> {
                            //Waited ack received or any event received
                            State.Received(state.socket, state.command, action.command)
                        }
                        else -> state
                    }
                }
                else -> {
                    when {
                        state is Received -> {
                            when {
                                action.command.isEvent -> {
                                    when {
                                        // The pending command is kept only while its reply has not
                                        // come; e.g. Received(cmd5, resp5) plus an event gives
                                        // Received(null, event), which is then handled as
                                        // unsolicited.
                                        state.command == null || state.command.sequence != state.response.sequence -> {
                                            // New event received before handling old
                                            State.Received(state.socket, state.command, action.command)
                                        }
                                        else -> {
                                            // Set state as waiting for new command
                                            State.Received(state.socket, null, action.command)
                                        }
                                    }
                                }
                                else -> {
                                    when {
                                        // A non-event frame counts only when it carries the
                                        // pending command's sequence; any other is dropped.
                                        state.command != null && state.command.sequence == action.command.sequence -> {
                                            //Waited ack received
                                            State.Received(state.socket, state.command, action.command)
                                        }
                                        else -> state
                                    }
                                }
                            }
                        }
                        state is NotSent -> {
                            when {
                                action.command.isEvent -> {
                                    // New event received after Request fail
                                    State.Received(state.socket, null, action.command)
                                }
                                else -> {
                                    when {
                                        // The reader answered a command whose write was reported
                                        // as failed, so the two sides disagree on what was sent
                                        // and the connection is closed.
                                        state.command.sequence == action.command.sequence -> {
                                            // Old command received, gracefully disconnect
                                            State.Disconnecting
                                        }
                                        else -> {
                                            // Unexpected command received
                                            state
                                        }
                                    }
                                }
                            }
                        }
                        else -> {
                            when {
                                !action.command.isEvent -> state
                                // Non-event frames in other connected states are ignored; an event
                                // is accepted only in Ready and, for example in Timeout, throws
                                // UnexpectedActionForState.
                                state !is Ready -> throw UnexpectedActionForState(state, action)
                                else -> {
                                    // Set state as waiting for new command
                                    State.Received(state.socket, null, action.command)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns Received to Sent for the same pending command after an unrelated event; the identity
     * check ignores a ListenFor whose event was already replaced by a newer frame.
     */
    private fun action(state: State, action: Action.ListenFor) = when (state) {
        is Received -> {
            when {
                state.response === action.response -> State.Sent(state.socket, action.command, true, 0)
                else -> state
            }
        }
        is Disconnecting -> state
        Disconnected -> state
        is State.Invalid -> state
        else -> throw UnexpectedActionForState(state, action)
    }

    private fun action(state: State, action: Action.Timeout) = when (state) {
        is Sent -> when {
            // Identity check, so a timer left from an earlier command does not time out the
            // current one.
            state.command === action.command -> State.Timeout(state.socket, state.command)
            else -> state
        }
        else -> state
    }

    /** Reduces state on action for Ready */
    private fun action(state: State, action: Action.Ready) = when (state) {
        is Disconnecting -> state
        is Disconnected -> state
        is Received -> when {
            // Only the Ready posted for the response stored in this state completes it; a stale
            // Ready for a replaced response is ignored.
            action.command === state.response -> State.Ready(state.socket)
            else -> state
        }
        is Sent -> {
            when {
                action.command === state.command -> {
                    if (state.waitForResponse) {
                        // Received ready event but waited for response - protocol error
                        throw UnexpectedActionForState(state, action)
                    } else State.Ready(state.socket)
                }
                else -> state
            }
        }
        is Timeout -> State.Ready(state.socket)
        is NotSent -> State.Ready(state.socket)
        is Ready -> state
        is State.Invalid -> state
        else -> throw UnexpectedActionForState(state, action)
    }

    /** Reduces state on action for RequestFail */
    private fun action(state: State, action: Action.RequestFail) = when (state) {
        is Sent -> State.NotSent(state.socket, state.command)
        is Disconnected -> state
        is State.Invalid -> state
        is Disconnecting -> state
        else -> throw UnexpectedActionForState(state, action)
    }

    /** Reduces state on action for Disconnect */
    private fun action(state: State, action: Action.Disconnect) = when (state) {
        is Disconnecting, State.Disconnected -> state
        is Connecting -> Connecting(true)
        else -> State.Disconnecting
    }

    /** Reduces state on action for Connect */
    private fun action(state: State, action: Action.Connect): State {
        // Connect starts only from Disconnected, or cancels a pending disconnect while still
        // connecting; in other states it is ignored.
        return when (state) {
            is Disconnected -> Connecting(false)
            is Connecting -> if (state.needToDisconnect) Connecting(false) else state
            else -> state
        }
    }

    /**
     * Connected and Response are abstract and built as anonymous objects by the worker; reducers
     * compare carried commands by identity, not equality.
     */
    sealed class Action {
        object Connect : Action() {
            override fun toString() = "Connect"
        }

        abstract class Connected : Action() {
            abstract val socket: PinpadSocket
        }

        /**
         * waitForResponse false completes the command as soon as it is written; timeout is read in
         * seconds by the scheduled timer.
         */
        class Request(val command: CroneCommand, val waitForResponse: Boolean, val timeout: Long) : Action() {
            override fun toString() = "Request($command, $waitForResponse, $timeout)"
        }

        abstract class Response : Action() {
            abstract val command: CroneCommand
        }

        class Timeout(val command: CroneCommand): Action() {
            override fun toString() = "Timeout($command)"
        }

        object RequestFail : Action() {
            override fun toString() = "RequestFail"
        }

        class ListenFor(val command: CroneCommand, val response: CroneCommand) : Action() {
            override fun toString() = "ListenFor($command, $response)"
        }

        /**
         * Null is posted after Timeout and NotSent, where the reducer does not look at the
         * command.
         */
        class Ready(val command: CroneCommand?) : Action() {
            override fun toString() = "Ready($command)"
        }

        object Disconnect : Action() {
            override fun toString() = "Disconnect"
        }

        object Disconnected : Action() {
            override fun toString() = "Disconnected"
        }
    }

    /**
     * Only maps the public command to an action and queues it; the outcome appears later through
     * state. A Send while a command is in flight, for example in Sent, makes the Request reducer
     * throw when the loop applies it.
     */
    override fun command(command: Command) {
        logger.d("Command: $command")
        post(when (command) {
            Command.Connect -> Action.Connect
            is Command.Send -> Action.Request(command.command, command.hasResponse, command.timeout)
            Command.Disconnect -> Action.Disconnect
        })
    }
}
