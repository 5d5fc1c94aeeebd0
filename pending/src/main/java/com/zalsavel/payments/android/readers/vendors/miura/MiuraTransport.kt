/*
 * Declares the contract for a command-driven transport to a Miura reader. Callers push Command
 * values through command() and observe the outcome as State values on the state property. Each
 * connected state carries the container reader and characteristic writer through
 * ReaderWriterHolder, so the channel stays reachable whatever the last send produced. create
 * builds MiuraTransportImpl and binds it to an events loop.
 */
package com.zalsavel.payments.android.readers.vendors.miura

import com.zalsavel.android.commons.thread.EventsLoop
import com.zalsavel.payments.android.bluetooth.CharacteristicValueWriter
import com.zalsavel.payments.android.bluetooth.Peripheral
import com.zalsavel.payments.android.readers.manager.transport
import com.zalsavel.payments.android.readers.vendors.miura.command.MiuraContainerReader
import com.zalsavel.payments.android.readers.vendors.miura.command.RequestContainer
import com.zalsavel.payments.android.readers.vendors.miura.command.ResponseContainer

interface MiuraTransport {
    /**
     * Sealed, so a when over Connect, Send and Disconnect can be exhaustive without an else
     * branch.
     */
    sealed class Command {
        class Connect(val name: String, val peripheral: Peripheral) : Command()
        /**
         * noResponse defaults to false. The Sent state has a matching noResponse field.
         */
        class Send(val container: RequestContainer, val noResponse: Boolean = false) : Command()
        object Disconnect : Command()
    }

    /**
     * Invalid, Disconnected and Disconnecting are singletons. The other states are plain classes
     * with no equals override, so two instances holding the same fields are not equal.
     */
    sealed class State {
        object Invalid : State() {
            override fun toString() = "Invalid"
        }

        object Disconnected : State() {
            override fun toString() = "Disconnected"
        }

        /**
         * toString includes the name. The connected states leave their reader, writer, command and
         * response out of toString.
         */
        class Connecting(val name: String, val peripheral: Peripheral) : State() {
            override fun toString() = "Connecting[$name]"
        }

        class Ready(override val reader: MiuraContainerReader, override val writer: CharacteristicValueWriter) : State(), ReaderWriterHolder {
            override fun toString() = "Ready"
        }

        /**
         * Keeps the request and whether a reply is expected. toString shows only that flag, for
         * example Sent[true].
         */
        class Sent(override val reader: MiuraContainerReader, override val writer: CharacteristicValueWriter, val command: RequestContainer, val noResponse: Boolean) : State(), ReaderWriterHolder {
            override fun toString() = "Sent[$noResponse]"
        }

        class NotSent(override val reader: MiuraContainerReader, override val writer: CharacteristicValueWriter, val command: RequestContainer) : State(), ReaderWriterHolder {
            override fun toString() = "NotSent"
        }

        class Received(override val reader: MiuraContainerReader, override val writer: CharacteristicValueWriter, val command: RequestContainer, val response: ResponseContainer) : State(), ReaderWriterHolder {
            override fun toString() = "Received"
        }

        class Timeout(override val reader: MiuraContainerReader, override val writer: CharacteristicValueWriter, val command: RequestContainer) : State(), ReaderWriterHolder {
            override fun toString() = "Timeout"
        }

        object Disconnecting : State() {
            override fun toString() = "Disconnecting"
        }
    }

    /**
     * Fully qualified because the nested State type shadows the commons State class inside this
     * interface.
     */
    val state: com.zalsavel.android.commons.state.State<State>
    fun command(command: Command)

    companion object {
        // loop defaults to EventsLoop.transport. tag is passed to MiuraTransportImpl as it is.
        fun create(tag: String, loop: EventsLoop = EventsLoop.transport): MiuraTransport =
                MiuraTransportImpl(tag, loop)
    }
}
