/*
 * Defines the contract for a transport to a V1 Datecs reader: callers push Command values through
 * command and watch the observable state. Every state that implements TransportStateWithConnection
 * carries the CroneCommandReaderV1 and CharacteristicValueWriter for the live link. Sent, NotSent
 * and Timeout also hold the command involved, and Received holds the response. Connect, Send and
 * Disconnect are the only inputs, and state is the only output.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.feature.cardreader.bluetooth.CharacteristicValueWriter
import com.torlatro.sdk.feature.cardreader.bluetooth.Peripheral
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommandReaderV1

internal interface ReaderV1Transport {

    /**
     * Each toString gives a short label, and only Sent and Received add their commands to it.
     */
    sealed class State {

        object Disconnected : State() {
            override fun toString() = "Disconnected"
        }
        class Connecting(val name: String, val peripheral: Peripheral) : State() {
            override fun toString() = "Connecting"
        }
        class Ready(
            override val reader: CroneCommandReaderV1,
            override val writer: CharacteristicValueWriter,
        ) : State(), TransportStateWithConnection {
            override fun toString() = "Ready"
        }
        /**
         * waitForResponse records whether a reply is expected for the command that was sent.
         */
        class Sent(
            override val reader: CroneCommandReaderV1,
            override val writer: CharacteristicValueWriter,
            val command: CroneCommand,
            val waitForResponse: Boolean
        ) : State(), TransportStateWithConnection {
            override fun toString() = "Sent ($command)"
        }
        class NotSent(
            override val reader: CroneCommandReaderV1,
            override val writer: CharacteristicValueWriter,
            val command: CroneCommand
        ) : State(), TransportStateWithConnection {
            override fun toString() = "NotSent"
        }

        /**
         * The command is nullable, so a Received state can carry a response with no sent command
         * attached.
         */
        class Received(
            override val reader: CroneCommandReaderV1,
            override val writer: CharacteristicValueWriter,
            val command: CroneCommand?,
            val response: CroneCommand
        ) : State(), TransportStateWithConnection {
            override fun toString() = "Received ($command, $response)"
        }
        /**
         * The command is private, so observers can see that a timeout happened but not which
         * command caused it.
         */
        class Timeout(
            override val reader: CroneCommandReaderV1,
            override val writer: CharacteristicValueWriter,
            private val command: CroneCommand
        ) : State(), TransportStateWithConnection {
            override fun toString() = "Timeout"
        }

        object Invalid : State() {
            override fun toString() = "Invalid"
        }

        object Disconnecting : State() {
            override fun toString() = "Disconnecting"
        }
    }

    sealed class Command {

        class Connect(val name: String, val peripheral: Peripheral) : Command() {
            override fun toString() = "Connect"
        }

        /**
         * hasResponse defaults to true, so a caller must pass false to send a command without
         * awaiting a reply.
         */
        class Send(val command: CroneCommand, val hasResponse: Boolean = true) : Command() {
            override fun toString() = "Send"
        }

        object Disconnect : Command() {
            override fun toString() = "Disconnect"
        }
    }

    /**
     * Written fully qualified because the nested State class would otherwise shadow the observable
     * state type.
     */
    val state: com.torlatro.sdk.commons.state.State<State>
    fun command(command: Command)
}
