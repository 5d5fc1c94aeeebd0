/*
 * Declares the contract of a QR-code session socket: callers push Action values through action()
 * and observe the result through state. Messages from the server surface as EventIn values inside
 * State.Event, outgoing messages are EventOut, and failures carry an ErrorType. Every sealed type
 * overrides toString with a fixed short description, so state transitions log readably.
 */
package com.torlatro.sdk.feature.qrc.network

import okhttp3.WebSocket

interface QrcSocket {
    /**
     * Start, Stop and Send are the caller-facing actions; Internal actions are the ones the
     * implementation raises from its own socket listener.
     */
    sealed class Action(private val description: String) {
        class Start(val url: String) : Action("Start")
        object Stop : Action("Stop")
        class Send(val event: EventOut) : Action("Send")

        sealed class Internal(description: String) : Action("Internal.$description") {
            object OnOpened : Internal("OnOpened")
            object OnClosed : Internal("OnClosed")
            /**
             * The description embeds the event's own description, e.g. an OnMessage for Scanned
             * prints as Internal.OnMessage(Scanned).
             */
            class OnMessage(val event: EventIn) : Internal("OnMessage($event)")
            class OnMessageDone(val event: EventIn) : Internal("OnMessageDone($event)")
        }

        override fun toString(): String = description
    }

    /**
     * States that hold a live socket implement HasSocket, which lets the implementation close the
     * socket whenever a transition leaves such a state.
     */
    sealed class State(private val description: String) {
        object Initial : State("Initial")
        class Opening(override val socket: WebSocket) : State("Opening"), HasSocket
        class Ready(override val socket: WebSocket) : State("Ready"), HasSocket
        /**
         * Keeps the socket next to the event so the state can return to Ready with the same socket
         * once the event is handled.
         */
        class Event(val event: EventIn, override val socket: WebSocket) : State("Event"), HasSocket
        object Closed : State("Closed")

        interface HasSocket {
            val socket: WebSocket
        }

        override fun toString(): String = description
    }

    sealed class EventIn(private val description: String) {
        class Subscribed(private val qrcSessionUuid: String) : EventIn("Subscribed")
        object Scanned : EventIn("Scanned")
        object Processed : EventIn("Processed")
        class Completed(val ack: String) : EventIn("Completed")
        class Error(val type: ErrorType, val message: String? = null) : EventIn("Error $type")

        override fun toString(): String = description
    }

    sealed class EventOut(private val description: String) {
        class Subscribe(val qrcSessionUuid: String): EventOut("Subscribe")

        override fun toString(): String = description
    }

    sealed class ErrorType(private val description: String) {
        /**
         * Keeps an unmapped numeric code in the description, e.g. code 7 logs as Unknown(7).
         */
        class Unknown(code: kotlin.Int) : ErrorType("Unknown($code)")
        object CaptureIssue : ErrorType("CaptureIssue")
        object IllegalState : ErrorType("IllegalState")
        object FailedToHandle : ErrorType("FailedToHandle")
        object Timeout : ErrorType("Timeout")
        object Cancelled : ErrorType("Cancelled")
        object Failed : ErrorType("Failed")

        override fun toString(): String = description
    }

    fun action(action: Action)

    val state: com.torlatro.sdk.commons.state.State<State>

    companion object {
    }
}
