/*
 * Runs the serial link to a Miura card reader as a state machine. Commands and internal events
 * become Action objects, and a reducer turns the current state plus one action into the next
 * state. The mutate callback does the side effects for each change: it starts a worker thread on
 * Connecting, writes the request on Sent, schedules or cancels the reply timeout, and closes the
 * streams when a connection is dropped. The worker thread opens the SPP characteristic, reports
 * Connected, and then feeds every container it reads back as a Response. When reading ends it
 * reports Disconnected. Most actions go through the events loop, but the worker thread calls
 * action directly.
 */
package com.zalsavel.payments.android.readers.vendors.miura

import com.zalsavel.android.commons.state.MutableState
import com.zalsavel.android.commons.thread.EventsLoop
import com.zalsavel.android.commons.thread.MonitoredThreads
import com.zalsavel.android.commons.util.Log
import com.zalsavel.payments.android.bluetooth.CharacteristicValueWriter
import com.zalsavel.payments.android.bluetooth.Peripheral
import com.zalsavel.payments.android.bluetooth.StreamableCharacteristic
import com.zalsavel.payments.android.bluetooth.classic.DeviceIsNotBondedException
import com.zalsavel.payments.android.readers.vendors.miura.command.MiuraContainerReader
import com.zalsavel.payments.android.readers.vendors.miura.command.RequestContainer
import com.zalsavel.payments.android.readers.vendors.miura.command.ResponseContainer
import java.io.IOException
import java.util.concurrent.TimeUnit

@Suppress("RedundantVisibilityModifier")
class MiuraTransportImpl(private val tag: String, private val loop: EventsLoop) : MiuraTransport {

    private val logger = Log.miuraReaderTransport["[$tag]"]
    /**
     * The state starts as Disconnected. ::mutate is given to the holder as its change callback, so
     * every side effect comes from a state change.
     */
    private val _state = MutableState.create<MiuraTransport.State>(MiuraTransport.State.Disconnected, ::mutate)
    override val state: com.zalsavel.android.commons.state.State<MiuraTransport.State> = _state

    /**
     * Returns at once. Each command is only posted, so the state changes later on the loop.
     */
    override fun command(command: MiuraTransport.Command) {
        logger.d("Command: ${command.javaClass.simpleName}")
        when (command) {
            is MiuraTransport.Command.Connect -> {
                post(Action.Connect(command.name, command.peripheral))
            }
            is MiuraTransport.Command.Send -> {
                post(Action.Request(command.container, command.noResponse))
            }
            is MiuraTransport.Command.Disconnect -> {
                post(Action.Disconnect)
            }
        }
    }

    /**
     * Reduces inside _state.update and passes on update's Boolean. doReadData treats false as a
     * refused Connected action.
     */
    private fun action(action: Action): Boolean {
        return _state.update { state ->
            val newState = reduce(state, action)
            logger.d("State: $state -> $newState Action: $action")
            newState
        }
    }

    /**
     * Defers the action to the loop. mutate uses this for follow-up actions instead of reducing
     * again from inside an update.
     */
    private fun post(action: Action) {
        loop.post { action(action) }
    }

    /**
     * Thrown by the reducers for an action that has no meaning in the current state. It is an
     * AssertionError, so the IOException handlers do not catch it.
     */
    private class UnsupportedActionError(current: MiuraTransport.State, action: Action) : java.lang.AssertionError("Action ${action.javaClass} is not supported in state $current")

    /**
     * Inputs to the reducer. Each toString is kept short for the state log line and leaves out
     * payloads.
     */
    internal sealed class Action {
        internal class Connect(val name: String, val peripheral: Peripheral) : Action() {
            override fun toString(): String = "Connect($name)"
        }

        internal class Connected(val reader: MiuraContainerReader, val writer: CharacteristicValueWriter) : Action() {
            override fun toString(): String = "Connected"
        }

        /**
         * noResponse marks a write-only request. Such a request goes back to Ready right after the
         * write, with no timeout.
         */
        internal class Request(val container: RequestContainer, val noResponse: Boolean) : Action() {
            override fun toString(): String = "Request[$noResponse]"
        }

        internal class Response(val container: ResponseContainer) : Action() {
            override fun toString(): String = "Response"
        }

        /**
         * Carries the request so a late timeout for an earlier request can be matched by identity
         * and ignored.
         */
        internal class Timeout(val container: RequestContainer) : Action() {
            override fun toString(): String = "Timeout"
        }

        internal object RequestFail : Action() {
            override fun toString(): String = "RequestFail"
        }

        /**
         * Goes back to waiting for the reply to container after response turned out to be
         * unsolicited.
         */
        internal class ListenFor(val container: RequestContainer, val response: ResponseContainer) : Action() {
            override fun toString(): String = "ListenFor"
        }

        /**
         * Names the response whose handling is finished. It is null after a write-only request, a
         * timeout or a failed write.
         */
        internal class Ready(val container: ResponseContainer?) : Action() {
            override fun toString(): String = "Ready"
        }

        internal object Disconnect : Action() {
            override fun toString(): String = "Disconnect"
        }

        internal object Disconnected : Action() {
            override fun toString(): String = "Disconnected"
        }

        internal object NotPaired : Action() {
            override fun toString(): String = "NotPaired"
        }
    }

    /**
     * The when covers every subtype of the sealed Action. Smart casts pick the typed overload
     * below.
     */
    internal fun reduce(current: MiuraTransport.State, action: Action): MiuraTransport.State =
            when (action) {
                is Action.Connect -> reduce(current, action)
                is Action.Connected -> reduce(current, action)
                is Action.Request -> reduce(current, action)
                is Action.Response -> reduce(current, action)
                is Action.ListenFor -> reduce(current, action)
                is Action.Ready -> reduce(current, action)
                is Action.RequestFail -> reduce(current, action)
                is Action.Timeout -> reduce(current, action)
                is Action.Disconnect -> reduce(current, action)
                is Action.Disconnected -> reduce(current, action)
                is Action.NotPaired -> reduce(current, action)
            }

    /**
     * A Connect is ignored unless the link is Disconnected, so a second Connect cannot start a
     * second worker.
     */
    private fun reduce(current: MiuraTransport.State, action: Action.Connect): MiuraTransport.State =
            when (current) {
                is MiuraTransport.State.Disconnected -> MiuraTransport.State.Connecting(action.name, action.peripheral)
                else -> current
            }

    private fun reduce(current: MiuraTransport.State, action: Action.Connected): MiuraTransport.State =
            when (current) {
                is MiuraTransport.State.Connecting -> MiuraTransport.State.Ready(action.reader, action.writer)
                else -> current
            }

    /**
     * Only one request can be in flight. Sending from Sent, Received, Timeout or NotSent throws,
     * and a request during disconnect is dropped.
     */
    private fun reduce(current: MiuraTransport.State, action: Action.Request): MiuraTransport.State =
            when (current) {
                is MiuraTransport.State.Ready -> {
                    MiuraTransport.State.Sent(current.reader, current.writer, action.container, action.noResponse)
                }
                is MiuraTransport.State.Disconnecting, is MiuraTransport.State.Disconnected -> {
                    current
                }
                else -> throw UnsupportedActionError(current, action)
            }

    /**
     * The check for Connected rejects a Response before Ready or after the streams are gone. The
     * when then needs only the connected states.
     */
    private fun reduce(current: MiuraTransport.State, action: Action.Response): MiuraTransport.State {
        if (current !is MiuraTransport.State.Connected) {
            throw AssertionError("Received command in unappropriated state")
        }
        logger.d("App <- Reader ${action.container}")
        return when (current) {
            is MiuraTransport.State.Ready -> {
                MiuraTransport.State.Received(current.reader, current.writer, null, action.container)
            }

            is MiuraTransport.State.Received -> {
                // If the earlier response answered the command, that command is finished and the
                // new response has none. Otherwise the command is still pending and is carried
                // forward.
                if (current.command != null && !current.response.isUnsolicited()) {
                    MiuraTransport.State.Received(current.reader, current.writer, null, action.container)
                } else {
                    MiuraTransport.State.Received(current.reader, current.writer, current.command, action.container)
                }
            }
            is MiuraTransport.State.Sent -> {
                // A write-only request expects no reply, so any response that arrives is not tied
                // to it.
                if (current.noResponse) {
                    MiuraTransport.State.Received(current.reader, current.writer, null, action.container)
                } else {
                    MiuraTransport.State.Received(current.reader, current.writer, current.command, action.container)
                }
            }
            is MiuraTransport.State.NotSent -> {
                // After a failed write, an unsolicited message is still delivered. A solicited one
                // cannot be matched, so the link moves to Disconnecting.
                if (action.container.isUnsolicited()) {
                    MiuraTransport.State.Received(current.reader, current.writer, null, action.container)
                } else {
                    MiuraTransport.State.Disconnecting
                }
            }
            else -> throw UnsupportedActionError(current, action)
        }
    }

    /**
     * Closes one request or response cycle.
     */
    private fun reduce(current: MiuraTransport.State, action: Action.Ready): MiuraTransport.State =
            when (current) {
                is MiuraTransport.State.Timeout -> {
                    MiuraTransport.State.Ready(current.reader, current.writer)
                }
                is MiuraTransport.State.NotSent -> {
                    MiuraTransport.State.Ready(current.reader, current.writer)
                }
                is MiuraTransport.State.Ready,
                is MiuraTransport.State.Disconnecting,
                is MiuraTransport.State.Disconnected,
                is MiuraTransport.State.Invalid -> {
                    current
                }
                is MiuraTransport.State.Received -> {
                    // Compares by identity, so a Ready for an older response cannot clear a newer
                    // one. Example: responses A and B arrive, giving Received(B). Ready(A) is then
                    // ignored, and the Ready(B) that mutate posted moves the state to Ready.
                    if (current.response === action.container) {
                        MiuraTransport.State.Ready(current.reader, current.writer)
                    } else {
                        current
                    }
                }
                is MiuraTransport.State.Sent -> {
                    // A Sent state that expects a reply only leaves Sent through Response.
                    if (!current.noResponse) throw AssertionError() //it was handled in Action.Response
                    MiuraTransport.State.Ready(current.reader, current.writer)
                }
                else -> throw UnsupportedActionError(current, action)
            }

    /**
     * Moves back to Sent with the same command. mutate writes only when leaving Ready, so the
     * command is not sent again and its first timeout keeps running.
     */
    private fun reduce(current: MiuraTransport.State, action: Action.ListenFor): MiuraTransport.State =
            when (current) {
                is MiuraTransport.State.Received -> {
                    if (current.response === action.response) {
                        MiuraTransport.State.Sent(current.reader, current.writer, action.container, false)
                    } else {
                        current
                    }
                }
                is MiuraTransport.State.Disconnecting,
                is MiuraTransport.State.Disconnected,
                is MiuraTransport.State.Invalid -> {
                    current
                }
                else -> throw UnsupportedActionError(current, action)

            }
    /**
     * The write threw. NotSent keeps the command, and mutate then posts Ready(null).
     */
    private fun reduce(current: MiuraTransport.State, action: Action.RequestFail): MiuraTransport.State =
            when (current) {
                is MiuraTransport.State.Sent -> MiuraTransport.State.NotSent(current.reader, current.writer, current.command)
                is MiuraTransport.State.Disconnected, is MiuraTransport.State.Disconnecting, is MiuraTransport.State.Invalid ->
                    current
                else -> throw UnsupportedActionError(current, action)
            }

    /**
     * Acts only when the same request is still waiting. Example: the reply came first and the
     * state is Received or Ready, so the late Timeout leaves it unchanged.
     */
    private fun reduce(current: MiuraTransport.State, action: Action.Timeout): MiuraTransport.State =
            when {
                current is MiuraTransport.State.Sent && current.command === action.container -> MiuraTransport.State.Timeout(current.reader, current.writer, current.command)
                else -> current
            }

    /**
     * Accepted from any state. The worker posts this once the link has ended.
     */
    private fun reduce(current: MiuraTransport.State, action: Action.Disconnected): MiuraTransport.State =
            MiuraTransport.State.Disconnected

    /**
     * Any state that is not already disconnecting moves to Disconnecting. mutate then closes the
     * streams if the old state held them.
     */
    private fun reduce(current: MiuraTransport.State, action: Action.Disconnect): MiuraTransport.State =
            when (current) {
                is MiuraTransport.State.Disconnecting -> current
                is MiuraTransport.State.Disconnected -> current
                else -> MiuraTransport.State.Disconnecting
            }

    /**
     * Only a Connecting link becomes Invalid. The worker's closing Disconnected then moves it to
     * Disconnected.
     */
    private fun reduce(current: MiuraTransport.State, action: Action.NotPaired): MiuraTransport.State =
            when (current) {
                is MiuraTransport.State.Connecting -> MiuraTransport.State.Invalid
                else -> current
            }

    /**
     * Runs after each state change with the old and new state. It does the I/O and posts follow-up
     * actions.
     */
    private fun mutate(old: MiuraTransport.State, next: MiuraTransport.State) {
        when (next) {
            is MiuraTransport.State.Connecting -> {
                // Going from Connecting to Connecting would start a second worker thread on the
                // same peripheral.
                if (old is MiuraTransport.State.Connecting) {
                    throw AssertionError("The state transition is not allowed")
                }
                MonitoredThreads.thread("${next.name}-${this.hashCode()}-worker") {
                    doReadData(next.peripheral)
                }.start()
            }

            is MiuraTransport.State.Sent -> {
                // Writes only on the change from Ready to Sent. A Sent reached through ListenFor
                // keeps the existing write and timeout.
                if (old is MiuraTransport.State.Ready) {
                    logger.d("App -> Reader ${next.command}")
                    try {
                        next.command.write(next.writer)
                        if (next.noResponse) {
                            post(Action.Ready(null))
                        } else {
                            // The timeout is keyed by tag, so loop.cancel(tag) stops it when the
                            // reply arrives.
                            loop.schedule(tag, 30, TimeUnit.SECONDS) {
                                post(Action.Timeout(next.command))
                            }
                        }
                    } catch (e: IOException) {
                        logger.e("Error sending data", e)
                        post(Action.RequestFail)
                    }
                }
            }

            is MiuraTransport.State.Received -> {
                // With no pending command, the response is just released. An unsolicited response
                // with a pending command resumes waiting. Otherwise it is the reply, so the
                // timeout is cancelled before Ready.
                if (next.command == null) {
                    post(Action.Ready(next.response))
                } else {
                    if (next.response.isUnsolicited()) {
                        post(Action.ListenFor(next.command, next.response))
                    } else {
                        loop.cancel(tag)
                        post(Action.Ready(next.response))
                    }
                }
            }

            is MiuraTransport.State.Timeout, is MiuraTransport.State.NotSent -> {
                // After a timeout or a failed write, the link goes straight back to Ready so the
                // next request can be sent.
                post(Action.Ready(null))
            }

            is MiuraTransport.State.Disconnected, is MiuraTransport.State.Disconnecting -> {
                // The streams are closed only when the old state held them.
                if (old is MiuraTransport.State.Connected) {
                    old.reader.close()
                    old.writer.close()
                }
            }

            else -> {
                // Any other change out of a connected state would drop the streams without closing
                // them.
                if (old is MiuraTransport.State.Connected && next !is MiuraTransport.State.Connected) {
                    throw AssertionError("Leaked connection. $old -> $next")
                }
            }
        }
    }

    /**
     * The worker thread body. It opens the streams, hands them to the state machine, and blocks
     * reading responses until the stream ends.
     */
    private fun doReadData(peripheral: Peripheral) {
        logger.d("Starting reader thread")
        var writer: CharacteristicValueWriter? = null
        var reader: MiuraContainerReader? = null

        try {
            // Both the service and the characteristic are matched on SPP_UUID. If either is
            // missing or the characteristic is not streamable, writer stays null and only
            // Disconnected is reported.
            peripheral.services.firstOrNull { it.uuid == SPP_UUID }?.characteristics?.firstOrNull { it.uuid == SPP_UUID }?.let {
                if (it is StreamableCharacteristic) {
                    logger.d("Connecting to SPP characteristic")
                    writer = it.newWriter()
                    reader = MiuraContainerReader.create(it.newReader())
                }
            }
        } catch (e: DeviceIsNotBondedException) {
            // Called directly, since this is off the loop. The closing Disconnected below follows
            // it.
            action(Action.NotPaired)
            reader = null
        } catch (e: IOException) {
            logger.e("Can't open SPP characteristic", e)
            // The writer may already be open when the reader fails, so it is closed here.
            writer?.close()
            writer = null
            reader = null
        }

        if (writer != null) {
            logger.d("Connection to SPP is established")
            if (reader != null) {
                // Called directly so the result is known. If the state had left Connecting, for
                // example through Disconnect, the streams go unused.
                if (action(Action.Connected(reader!!, writer!!))) {
                    try {
                        // Each container is reduced in order on this thread. The sequence ends
                        // when read returns null, and an IOException also ends it.
                        generateSequence { reader!!.read() }
                                .map(Action::Response)
                                .forEach(::action)
                    } catch (e: IOException) {
                        logger.e("Error reading data", e)
                    }
                } else {
                    // Nobody else owns these streams yet, so they are closed here.
                    logger.d("Reader is in wrong state. Closing SPP")
                    reader?.close()
                    writer?.close()
                    action(Action.Disconnected)
                    return
                }
            }
        }
        // Reached after the stream ends, after a read error or when no characteristic was opened.
        action(Action.Disconnected)
        logger.d("Reader thread stopped")
    }
}
