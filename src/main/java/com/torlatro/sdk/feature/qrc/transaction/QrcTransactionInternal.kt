/*
 * Internal state-machine contract behind a QrcTransaction. State models the steps from fetching
 * the socket URL, through a connected socket, to fetching the result. Action lists the inputs that
 * action accepts: user commands, session-creation outcomes, socket changes and result responses.
 * Observers follow progress through the state holder.
 */
package com.torlatro.sdk.feature.qrc.transaction

import com.torlatro.sdk.feature.qrc.model.QrcPayment
import com.torlatro.sdk.feature.qrc.network.QrcCreateInStoreSessionResult
import com.torlatro.sdk.feature.qrc.network.QrcGetInStoreSessionResult
import com.torlatro.sdk.feature.qrc.network.QrcSocket

import java.util.UUID

internal interface QrcTransactionInternal : QrcTransaction {

    sealed class State(private val toString: String) {

        object Initial : State("Initial")
        object FetchingUrl : State("FetchingUrl")

        /**
         * Every state that holds a live socket carries both the session and the socket, so any of
         * these five states can reach them. Their names are prefixed, as in HasSocket.Subscribed.
         */
        sealed class HasSocket(
            val session: QrcSession,
            val socket: QrcSocket,
            name: String,
        ) : State("HasSocket.$name") {

            class Connecting(session: QrcSession, socket: QrcSocket) : HasSocket(session, socket, "Connecting")
            class Subscribing(session: QrcSession, socket: QrcSocket) : HasSocket(session, socket, "Subscribing")
            class Subscribed(session: QrcSession, socket: QrcSocket) : HasSocket(session, socket, "Subscribed")
            class Scanned(session: QrcSession, socket: QrcSocket) : HasSocket(session, socket, "Scanned")
            class Processed(session: QrcSession, socket: QrcSocket) : HasSocket(session, socket, "Processed")
        }

        /**
         * Holds no socket, only the ack string and the session needed to fetch the result.
         */
        class FetchingResult(val ack: String, val session: QrcSession) : State("FetchingResult")
        class Completed(private val id: UUID, val payment: QrcPayment) : State("Completed")
        class Failed(private val id: UUID, val reason: QrcTransactionFailureReason) : State("Failed")

        override fun toString(): String = toString
    }

    sealed class Action(private val toString: String) {

        object Start : Action("Start")
        object Cancel : Action("Cancel")

        sealed class CreateSessionRequest(name: String) : Action("CreateSessionRequest.$name") {
            /**
             * The name embeds only the runtime class simple name of the result, as in
             * Result(<class name>), not its contents.
             */
            class Result(val result: QrcCreateInStoreSessionResult) : CreateSessionRequest("Result(${result::class.java.simpleName})")
            object LocationFetchFail : CreateSessionRequest("LocationFetchFail")
            object Error : CreateSessionRequest("Error")
        }

        sealed class SocketStateChanged(name: String) : Action("SocketStateChanged.$name") {
            object Ready : SocketStateChanged("Ready")
            /**
             * Unlike the other actions, this name embeds the event's own toString, so whatever
             * that prints shows up in logs.
             */
            class Event(val event: QrcSocket.EventIn) : SocketStateChanged("Event($event)")
            object Closed : SocketStateChanged("Closed")
        }

        sealed class GetInStoreSessionResultRequest(name: String) : Action("GetInStoreSessionResultRequest.$name") {
            class Result(val result: QrcGetInStoreSessionResult) : GetInStoreSessionResultRequest("Result(${result::class.java.simpleName})")
            object Error : GetInStoreSessionResultRequest("Error")
        }

        override fun toString(): String = toString
    }

    /**
     * Fully qualified to tell the commons State holder apart from the nested State class.
     */
    val state: com.torlatro.sdk.commons.state.State<State>

    fun action(action: Action)

    public companion object
}
