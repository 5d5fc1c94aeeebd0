/*
 * Runs the QR-code socket as a small state machine on eventsLoop. Caller actions and OkHttp
 * listener callbacks are both posted to eventsLoop and funnelled through actionInternal, which
 * computes the next State for the action, logs the transition, then runs side effects in onEffect.
 * The socket is created on Start from Initial, moves Opening to Ready on open, passes through
 * Event for each decoded message, and ends in Closed on Stop, close or failure; leaving any
 * socket-holding state closes that socket.
 */
package com.torlatro.sdk.feature.qrc.network

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.qrc.network.QrcSocket.Action
import com.torlatro.sdk.feature.qrc.network.QrcSocket.EventIn
import com.torlatro.sdk.feature.qrc.network.QrcSocket.State
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

internal class QrcSocketImpl(
    private val socketFactory: (String, WebSocketListener) -> WebSocket,
    private val eventsLoop: EventsLoop,
    log: Log,
    createState: ((onUpdate: ((prev: QrcSocket.State, next: QrcSocket.State) -> Unit)?) -> MutableState<QrcSocket.State>) = {
        MutableState.create(QrcSocket.State.Initial, it)
    },
) : QrcSocket {
    private val logger = log["QrcSocket"]
    // Created without an update callback; callers read it through state.
    private val mutableState = createState(null)

    override fun action(action: Action) {
        // Posting instead of running inline puts caller actions on the same loop as the listener
        // callbacks.
        eventsLoop.post {
            actionInternal(action)
        }
    }

    override val state: com.torlatro.sdk.commons.state.State<State>
        get() = mutableState

    private fun actionInternal(action: Action) {
        // The reducer returns the next state; Send keeps the current state and acts only through
        // onEffect.
        mutableState.update { current ->
            when (action) {
                is Action.Start -> onStart(current, socketFactory, action.url)
                is Action.Stop -> QrcSocket.State.Closed
                is Action.Send -> current
                is Action.Internal.OnOpened -> onOpened(current)
                is Action.Internal.OnClosed -> QrcSocket.State.Closed
                is Action.Internal.OnMessage -> onMessage(current, action.event)
                is Action.Internal.OnMessageDone -> onMessageDone(current, action.event)
            }.also {
                logger.d("State: $current -> $it Action: $action")
                // Effects see both states, e.g. Ready then Stop gives Ready -> Closed and closes
                // the Ready socket.
                onEffect(current, it, action)
            }
        }
    }

    private fun onEffect(previous: State, next: State, action: Action) {
        // A later OnClosed or Stop while already Closed finds no socket in the previous state and
        // closes nothing.
        if (previous is State.HasSocket && next !is State.HasSocket)
            previous.socket.close(1000, null)

        // A Send arriving in any state other than Ready, such as Opening or Closed, is dropped,
        // not queued.
        if (next is State.Ready && action is Action.Send)
            next.socket.send(toJSONObject(action.event.toInternalEventOut()).toString())
    }

    // Only Ready accepts a message; in any other state the event leaves the state unchanged.
    private fun onMessage(state: State, event: EventIn) = when (state) {
        is State.Ready -> State.Event(event, state.socket)
        else -> state
    }

    // Only the event currently being handled brings the socket back to Ready
    private fun onMessageDone(state: State, event: EventIn) = when {
        // The identity check means an OnMessageDone for a different event instance leaves the
        // current Event in place.
        state !is State.Event || event !== state.event -> state
        else -> State.Ready(state.socket)
    }

    // OnOpened outside Opening, for example after Stop, is ignored.
    private fun onOpened(state: State) = when (state) {
        is State.Opening -> State.Ready(state.socket)
        else -> state
    }

    // The socket is only created from Initial, and nothing returns to Initial, so Start after
    // Closed leaves the instance Closed.
    private fun onStart(
        state: State,
        socketFactory: (String, WebSocketListener) -> WebSocket,
        url: String,
    ) = when (state) {
        is State.Initial -> State.Opening(socketFactory(url, SocketListener()))
        else -> state
    }

    // Each callback is re-posted to eventsLoop, so socket events change state on the same loop as
    // caller actions.
    private inner class SocketListener : WebSocketListener() {
        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            eventsLoop.post {
                super.onClosed(webSocket, code, reason)
                actionInternal(Action.Internal.OnClosed)
            }
        }

        /**
         * A failure is handled exactly like a normal close.
         */
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            eventsLoop.post {
                super.onFailure(webSocket, t, response)
                actionInternal(Action.Internal.OnClosed)
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            eventsLoop.post {
                super.onMessage(webSocket, text)
                // Ping is answered directly without touching state; frames that toEventIn maps to
                // null are dropped.
                val event = when (val socketEvent = toEventIn(text)) {
                    SocketEventIn.Ping -> {
                        // Keep-alive: answer the server's ping right away
                        webSocket.send(toJSONObject(SocketEventOut.Pong).toString())
                        null
                    }
                    is SocketEventIn.Subscribed -> EventIn.Subscribed(socketEvent.qrcSessionUuid)
                    SocketEventIn.Scanned -> EventIn.Scanned
                    SocketEventIn.Processed -> EventIn.Processed
                    is SocketEventIn.Completed -> EventIn.Completed(socketEvent.ack)
                    is SocketEventIn.Error -> EventIn.Error(socketEvent.type, socketEvent.message)
                    else -> null
                }
                // Both actions run back-to-back in the same posted block, so each message moves
                // the state Ready -> Event(e) -> Ready.
                if (event != null) {
                    actionInternal(Action.Internal.OnMessage(event))
                    actionInternal(Action.Internal.OnMessageDone(event))
                }
            }
        }

        override fun onOpen(webSocket: WebSocket, response: Response) {
            eventsLoop.post {
                super.onOpen(webSocket, response)
                actionInternal(Action.Internal.OnOpened)
            }
        }
    }
}
