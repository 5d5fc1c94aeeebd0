/*
 * Drives a serial-port connection to a card reader as a state machine. Public commands,
 * worker-thread results and follow-ups all become Action values that are posted to the loop, where
 * action runs the matching reduce overload under eventsGuard to compute the next State. Side
 * effects live in mutate, the callback the state holder is created with. It starts the reading
 * thread on Connecting, writes commands and schedules their timeouts on Sent, closes reader and
 * writer when a connected state gives way to Disconnecting or Disconnected, and posts follow-up
 * actions. A request moves Ready to Sent, then to Received, Timeout or NotSent, and back to Ready.
 * Identity checks on commands and responses turn late follow-ups from an earlier round into
 * no-ops.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.thread.MonitoredThreads
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.bluetooth.CharacteristicValueWriter
import com.torlatro.sdk.feature.cardreader.bluetooth.Peripheral
import com.torlatro.sdk.feature.cardreader.bluetooth.StreamableCharacteristic
import com.torlatro.sdk.feature.cardreader.bluetooth.WritableCharacteristic
import com.torlatro.sdk.feature.cardreader.bluetooth.classic.DeviceIsNotBondedException
import com.torlatro.sdk.feature.cardreader.readers.manager.transport
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.ReaderV1Transport.State
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommandReaderV1
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.fixReaderResponse
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * tag names the logger and is also the key under which the response timeout is scheduled on loop
 * and later cancelled.
 */
internal class ReaderV1TransportImpl(
    private val tag: String,
    private val loop: EventsLoop = EventsLoop.transport
) : ReaderV1Transport {
    /**
     * A single lock shared by action and post, so a post from the worker thread cannot interleave
     * with a reduction running elsewhere.
     */
    private val eventsGuard = Any()
    private val logger = Log.DatecsReaderV1Transport.get(tag)
    /**
     * Starts Disconnected. mutate is handed over as the transition callback that carries out the
     * side effects of each reduction.
     */
    private val _state = MutableState.create<State>(ReaderV1Transport.State.Disconnected, ::mutate)

    /**
     * Inputs to reduce. Connect, Request and Disconnect come from command. Connected, Response,
     * NotPaired and Disconnected come from the worker thread. Ready, ListenFor and RequestFail are
     * posted by mutate, and Timeout by the scheduled timeout task.
     */
    sealed class Action {
        class Connect(val name: String, val peripheral: Peripheral, ) : Action() {
            /**
             * Only the address reaches the logs; the name is left out.
             */
            override fun toString(): String = "Connect(${peripheral.address})"
        }

        class Connected(val reader: CroneCommandReaderV1, val writer: CharacteristicValueWriter) : Action() {
            override fun toString() = "Connected"
        }

        // waitForResponse decides in mutate whether a timeout is scheduled or Ready is posted
        // straight after the write.
        class Request(val command: CroneCommand, val waitForResponse: Boolean) : Action() {
            override fun toString(): String = "Request($command)"
        }

        class Response(val command: CroneCommand) : Action() {
            override fun toString(): String = "Response($command)"
        }

        class Timeout(val command: CroneCommand) : Action() {
            override fun toString(): String = "Timeout($command)"
        }

        object RequestFail : Action() {
            override fun toString(): String = "RequestFail"
        }

        // response is matched by identity in reduce, so a ListenFor built from an older Received
        // does nothing once a newer response has replaced it.
        class ListenFor(val command: CroneCommand, val response: CroneCommand) : Action() {
            override fun toString(): String = "ListenFor($command, $response)"
        }

        // command is the object that finished the round and is compared by identity. It is null
        // when it comes from Timeout or NotSent, which return to Ready without a match.
        class Ready(val command: CroneCommand?) : Action() {
            override fun toString(): String = "Ready($command)"
        }

        object Disconnect : Action() {
            override fun toString(): String = "Disconnect"
        }

        object Disconnected : Action() {
            override fun toString(): String = "Disconnected"
        }

        object NotPaired : Action() {
            override fun toString(): String = "NotPaired"
        }
    }

    /**
     * Runs one reduction under eventsGuard and logs the transition. The Boolean result comes from
     * MutableState.update, and doReadData uses it to learn whether Connected was accepted.
     */
    private fun action(action: Action) = synchronized(eventsGuard) {
        _state.update { state ->
            reduce(state, action).also {
                logger.d("State: $state -> $it Action: $action")
            }
        }
    }

    /**
     * Body of the worker thread that mutate starts on Connecting. It looks up the SPP service and
     * characteristic, then opens a writer and a CroneCommandReaderV1 on it. It reports Connected
     * synchronously through action rather than post, so it learns at once whether the state still
     * accepts the link. It then blocks in the read loop, and a final Disconnected is posted
     * however the attempt ends.
     */
    private fun doReadData(peripheral: Peripheral) {
        logger.d("Starting reader thread")
        // spp keeps the writer so it can be closed on failure, while sppWriter is cleared to mark
        // that opening failed. Both start null, so a missing service or characteristic leaves them
        // unset.
        var spp: CharacteristicValueWriter? = null
        var sppWriter: CharacteristicValueWriter? = null
        var cronReader: CroneCommandReaderV1? = null

        try {
            peripheral.getServices()
                .firstOrNull { it.uuid == SPP_UUID }
                ?.characteristics
                ?.firstOrNull { it.uuid == SPP_UUID }
                ?.let {
                    // Only a streamable characteristic gets a writer and reader. The writer is
                    // assigned before newReader is called, so a failure there still leaves spp to
                    // close.
                    if (it is StreamableCharacteristic) {
                        (it as WritableCharacteristic).newWriter().also { writer ->
                            spp = writer
                            sppWriter = writer
                        }
                        cronReader = CroneCommandReaderV1(it.newReader())
                    }
                }
        } catch (e: DeviceIsNotBondedException) {
            // Moves Connecting to Invalid. sppWriter stays null, so control falls through to the
            // final Disconnected.
            action(Action.NotPaired)
        } catch (e: SecurityException) {
            logger.e("BLUETOOTH_CONNECT permission is denied", e)
            spp?.close()
            sppWriter = null
        } catch (e: IOException) {
            logger.e("Can't open SPP characteristic", e)
            spp?.close()
            sppWriter = null
        }

        // sppWriter is null after any failure or when no matching streamable characteristic
        // exists; in that case only Disconnected is posted.
        if (sppWriter != null) {
            logger.d("Connection to SPP is established")

            cronReader?.let { reader ->
                if (action(Action.Connected(reader, sppWriter!!))) {
                    try {
                        // read is called until it returns null, which ends the sequence. Each
                        // command is normalized by fixReaderResponse and posted as a Response, in
                        // the order it was read.
                        generateSequence { reader.read() }
                            .map(CroneCommand::fixReaderResponse)
                            .map { Action.Response(it) }
                            .forEach(::post)
                    } catch (e: IOException) {
                        // An IOException ends reading the same way as end of stream: control goes
                        // on to post Disconnected.
                        logger.e("Error reading data", e)
                    }
                } else {
                    logger.d("Reader is in wrong state. Closing SPP")
                    reader.close()
                    sppWriter?.close()
                    // The state already left Connecting (a Disconnect moved it to Disconnecting),
                    // so Disconnected is posted before returning.
                    post(Action.Disconnected)
                    return
                }
            }
        }
        post(Action.Disconnected)
        logger.d("Reader thread stopped")
    }

    /**
     * Hands the action to loop, which later calls action with it. This is the path every action
     * takes except the two that doReadData reduces directly.
     */
    private fun post(event: Action) {
        synchronized(eventsGuard) {
            loop.post {
                action(event)
            }
        }
    }

    /**
     * The new state picks the side effect, and the old state decides the details. Branches are
     * tried in order, so the leaked-connection check at the end only sees transitions that no
     * earlier branch matched.
     */
    private fun mutate(oldState: State, newState: State) {
        when {
            newState is State.Connecting -> when (oldState) {
                is State.Connecting -> throw AssertionError("The state transition is not allowed")
                else -> MonitoredThreads.thread("${newState.name}-${hashCode()}-worker") {
                    doReadData(newState.peripheral)
                }.start()
            }
            // Moving to Disconnecting or Disconnected closes the reader and writer held by the old
            // state. From a state without them, nothing is closed.
            newState is State.Disconnecting
                    || newState is State.Disconnected -> when (oldState) {
                is TransportStateWithConnection -> {
                    oldState.reader.close()
                    oldState.writer.close()
                    Unit
                }
                else -> Unit
            }

            newState is State.Sent -> when {
                // Only a fresh send writes: from Ready, or from Received after an event with no
                // pending command. Sent re-entered through ListenFor comes from a Received that
                // has a command, so nothing is rewritten and the earlier timeout keeps running.
                oldState is State.Ready || (oldState is State.Received && oldState.command == null) -> {
                    logger.d("App -> Reader ${newState.command}")
                    try {
                        newState.command.write(newState.writer)
                        // Gives the reader 3 seconds to answer before timing out
                        if (newState.waitForResponse)
                            loop.schedule(tag, 3L, TimeUnit.SECONDS) { post(Action.Timeout(newState.command)) }
                        else
                            post(Action.Ready(newState.command))
                    } catch (e: IOException) {
                        logger.e("Error sending data", e)
                        // A failed write turns Sent into NotSent, which this method then answers
                        // with Ready(null).
                        post(Action.RequestFail)
                    }
                }
                else -> Unit
            }

            newState is State.Received -> when {
                // An unsolicited event with no pending request completes at once.
                newState.command == null -> post(Action.Ready(newState.response))
                // Matching sequences mean the request was answered, so the timeout is cancelled by
                // tag before returning to Ready. Example: sent sequence 5 and response sequence 5
                // gives Ready; an event with sequence 9 gives ListenFor, which restores Sent with
                // the same command.
                newState.command.sequence == newState.response.sequence -> {
                    loop.cancel(tag)
                    post(Action.Ready(newState.response))
                }
                else -> post(Action.ListenFor(newState.command, newState.response))
            }
            newState is State.Timeout
                    || newState is State.NotSent -> post(Action.Ready(null))

            // Any other move from a state holding reader and writer to one without them is
            // rejected, since no branch above would close them.
            oldState is TransportStateWithConnection && newState !is TransportStateWithConnection ->
                throw AssertionError("Leaked connection. $oldState -> $newState")

            else -> Unit
        }
    }

    /**
     * Public entry point. It maps each command to its action and posts it, so reduction always
     * goes through loop.
     */
    override fun command(command: ReaderV1Transport.Command) {
        logger.d("Command: ${command.javaClass.simpleName}")
        val action = when (command) {
            is ReaderV1Transport.Command.Connect -> Action.Connect(command.name, command.peripheral)
            is ReaderV1Transport.Command.Send -> Action.Request(command.command, command.hasResponse)
            is ReaderV1Transport.Command.Disconnect -> Action.Disconnect
        }
        post(action)
    }

    /**
     * Thrown by reduce when an action arrives in a state that cannot take it, such as a Request
     * while another one is awaiting its reply.
     */
    class UnexpectedActionForState(state: State, action: Action) :
        AssertionError("Action ${action.javaClass} is not supported in state $state")

    /**
     * Read-only view of _state.
     */
    override val state: com.torlatro.sdk.commons.state.State<State> get() = _state

    /**
     * Dispatches to the overload for the action's type. The overloads compute the next state with
     * no side effects beyond logging. They return the same state to ignore an action and throw
     * where the pair is not allowed.
     */
    internal fun reduce(state: State, action: Action): State = when (action) {
        is Action.Connect -> reduce(state, action)
        is Action.Connected -> reduce(state, action)
        is Action.Request -> reduce(state, action)
        is Action.Response -> reduce(state, action)
        is Action.ListenFor -> reduce(state, action)
        is Action.Ready -> reduce(state, action)
        is Action.RequestFail -> reduce(state, action)
        is Action.Timeout -> reduce(state, action)
        is Action.Disconnect -> reduce(state, action)
        is Action.Disconnected -> reduce(state, action)
        is Action.NotPaired -> reduce(state, action)
    }

    /**
     * Connect is honoured only from Disconnected and dropped in any other state.
     */
    private fun reduce(state: State, connect: Action.Connect) = when (state) {
        is State.Disconnected -> State.Connecting(connect.name, connect.peripheral)
        else -> state
    }

    /**
     * Connected only completes Connecting. Otherwise the unchanged state tells doReadData to close
     * what it opened.
     */
    private fun reduce(state: State, connected: Action.Connected) = when (state) {
        is State.Connecting -> State.Ready(connected.reader, connected.writer)
        else -> state
    }

    /**
     * A new request needs an idle link: Ready, or Received holding an event with no pending
     * command. Received with a pending command or a non-event response throws, disconnection
     * states drop the request, and every other state throws.
     */
    private fun reduce(state: State, request: Action.Request) = when (state) {
        is State.Ready -> State.Sent(state.reader, state.writer, request.command, request.waitForResponse)
        is State.Received -> when {
            state.command != null -> throw UnexpectedActionForState(state, request)
            !state.response.isEvent -> throw UnexpectedActionForState(state, request)
            else -> State.Sent(state.reader, state.writer, request.command, request.waitForResponse)
        }
        is State.Disconnecting -> state
        is State.Disconnected -> state
        else -> throw UnexpectedActionForState(state, request)
    }

    /**
     * Responses are only expected in a connected state; anything else fails with AssertionError.
     */
    private fun reduce(state: State, response: Action.Response) = when {
        state !is TransportStateWithConnection -> throw AssertionError("Received command in unappropriated state")
        else -> {
            logger.d("App <- Reader ${response.command}")
            when (state) {
                is State.Sent -> when {
                    // While waiting, an event or a reply with the awaited sequence moves to
                    // Received, and other replies are dropped.
                    response.command.isEvent || response.command.sequence == state.command.sequence -> State.Received(
                        state.reader,
                        state.writer,
                        state.command,
                        response.command
                    )
                    else -> state
                }
                is State.Received -> when {
                    // A new event keeps the pending command while its reply is still outstanding,
                    // meaning there is no command or the last response had another sequence. Once
                    // the reply has come, the command is cleared so the event completes on its
                    // own.
                    response.command.isEvent -> when {
                        state.command == null || state.command.sequence != state.response.sequence -> State.Received(
                            state.reader,
                            state.writer,
                            state.command,
                            response.command
                        )
                        else -> State.Received(state.reader, state.writer, null, response.command)
                    }
                    else -> when {
                        // A non-event reply counts only if it carries the pending command's
                        // sequence.
                        state.command == null || state.command.sequence != response.command.sequence -> state
                        else -> State.Received(state.reader, state.writer, state.command, response.command)
                    }
                }
                is State.NotSent -> when {
                    response.command.isEvent -> State.Received(state.reader, state.writer, null, response.command)
                    // A reply to the command whose write failed drops the link by going to
                    // Disconnecting.
                    state.command.sequence == response.command.sequence -> State.Disconnecting
                    else -> state
                }
                else -> when {
                    // Other states drop non-event replies. Ready takes an event as an unsolicited
                    // Received, and any other state throws on an event.
                    !response.command.isEvent -> state
                    state is State.Ready -> State.Received(state.reader, state.writer, null, response.command)
                    else -> throw UnexpectedActionForState(state, response)
                }
            }
        }
    }

    /**
     * Identity checks decide whether this Ready ends the current round: Received needs the very
     * same response object and Sent the very same command. Example: Received(R2) with a late
     * Ready(R1) stays Received(R2). A Sent that still waits for a reply throws, since only a reply
     * or a timeout may end it.
     */
    private fun reduce(state: State, ready: Action.Ready) = when {
        (state is State.Timeout) -> State.Ready(state.reader, state.writer)
        (state is State.NotSent) -> State.Ready(state.reader, state.writer)
        (state is State.Received && ready.command === state.response) -> State.Ready(state.reader, state.writer)
        (state is State.Sent && ready.command === state.command) -> when {
            (state.waitForResponse) -> throw UnexpectedActionForState(state, ready)
            else -> State.Ready(state.reader, state.writer)
        }
        else -> when (state) {
            is State.Received -> state
            is State.Sent -> state
            is State.Ready -> state
            is State.Disconnecting -> state
            is State.Disconnected -> state
            is State.Invalid -> state
            else -> throw UnexpectedActionForState(state, ready)
        }
    }

    /**
     * Goes back to waiting for the same command, with waitForResponse true, only if no newer
     * response has replaced the one that triggered this.
     */
    private fun reduce(state: State, listenFor: Action.ListenFor) = when (state) {
        is State.Received -> when {
            state.response === listenFor.response -> State.Sent(state.reader, state.writer, listenFor.command, true)
            else -> state
        }
        is State.Disconnecting -> state
        is State.Disconnected -> state
        is State.Invalid -> state
        else -> throw UnexpectedActionForState(state, listenFor)
    }

    /**
     * A write failure turns Sent into NotSent. Outside Sent and the ending states, it throws.
     */
    private fun reduce(state: State, fail: Action.RequestFail) = when (state) {
        is State.Sent -> State.NotSent(state.reader, state.writer, state.command)
        is State.Disconnected -> state
        is State.Disconnecting -> state
        is State.Invalid -> state
        else -> throw UnexpectedActionForState(state, fail)
    }

    /**
     * A timeout applies only to the same command object still in Sent; one for an answered or
     * replaced command is dropped.
     */
    private fun reduce(state: State, timeout: Action.Timeout) = when {
        state !is State.Sent -> state
        state.command === timeout.command -> State.Timeout(state.reader, state.writer, state.command)
        else -> state
    }

    /**
     * Every state ends in Disconnected.
     */
    private fun reduce(state: State, disconnected: Action.Disconnected) = when (state) {
        else -> State.Disconnected
    }

    /**
     * Repeated Disconnects change nothing. From any other state it goes to Disconnecting, where
     * mutate closes reader and writer, and the worker thread posts the final Disconnected when it
     * stops.
     */
    private fun reduce(state: State, disconnect: Action.Disconnect) = when (state) {
        is State.Disconnecting -> state
        State.Disconnected -> state
        else -> State.Disconnecting
    }

    /**
     * Acts only while Connecting, the only state in which the worker thread exists before
     * Connected. After a Disconnect it is ignored, and the Disconnected that follows ends the
     * attempt.
     */
    private fun reduce(state: State, paired: Action.NotPaired) = when (state) {
        is State.Connecting -> State.Invalid
        else -> state
    }
}
