/*
 * Declares the contract for the Touch V1 reader transport. Callers push Connect, Send or
 * Disconnect through command() and follow the outcome through the state holder. Every state that
 * holds a live link implements TouchTransportStateWithConnection and carries its PinpadSocket.
 * Disconnected, Connecting, Disconnecting and Invalid carry no socket.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1

import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand

internal interface ReaderTouchV1Transport {
    sealed class Command {
        object Connect : Command() {
            override fun toString(): String = "Connect"
        }

        /**
         * hasResponse defaults to true and timeout to 3; the unit of timeout is not set here.
         * State.Sent has matching waitForResponse and timeout fields.
         */
        class Send(val command: CroneCommand, val hasResponse: Boolean = true, val timeout: Long = 3) : Command() {
            /**
             * With the defaults this prints "Send (<command>, true, 3)", with the wrapped
             * command's own toString in the first slot.
             */
            override fun toString(): String = "Send ($command, $hasResponse, $timeout)"
        }

        object Disconnect : Command() {
            override fun toString(): String = "Disconnect"
        }
    }

    /**
     * The name is fully qualified because inside this interface a bare State resolves to the
     * nested sealed class, which is the type argument used here.
     */
    val state: com.torlatro.sdk.commons.state.State<State>

    fun command(command: Command)

    sealed class State {
        object Disconnected : State() {
            override fun toString(): String = "Disconnected"
        }

        // toString leaves out needToDisconnect, so logs show plain "Connecting" whatever the flag
        // is.
        class Connecting(val needToDisconnect: Boolean) : State() {
            override fun toString(): String = "Connecting"
        }

        class Ready(override val socket: PinpadSocket) : State(), TouchTransportStateWithConnection {
            override fun toString(): String = "Ready"
        }

        class Sent(
            override val socket: PinpadSocket,
            val command: CroneCommand,
            val waitForResponse: Boolean,
            val timeout: Long,
        ) : State(), TouchTransportStateWithConnection {
            override fun toString(): String = "Sent"
        }

        class NotSent(override val socket: PinpadSocket, val command: CroneCommand) : State(), TouchTransportStateWithConnection {
            override fun toString(): String = "NotSent"
        }

        // command is nullable, so a Received state can hold a response that has no sent command
        // attached.
        class Received(override val socket: PinpadSocket, val command: CroneCommand?, val response: CroneCommand) : State(),
            TouchTransportStateWithConnection {
            override fun toString(): String = "Received"
        }

        // command is private, so code outside this class sees only the socket and the Timeout
        // type.
        class Timeout(override val socket: PinpadSocket, private val command: CroneCommand) : State(),
            TouchTransportStateWithConnection {
            override fun toString(): String = "Timeout"
        }

        sealed class Invalid : State()

        object Disconnecting : State() {
            override fun toString(): String = "Disconnecting"
        }

        class DroppingConnection(override val socket: PinpadSocket) : State(), TouchTransportStateWithConnection {
            override fun toString(): String = "DroppingConnection"
        }
    }
}
