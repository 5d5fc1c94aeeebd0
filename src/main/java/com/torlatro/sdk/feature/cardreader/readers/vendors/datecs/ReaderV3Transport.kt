package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.feature.cardreader.bluetooth.CharacteristicValueReader
import com.torlatro.sdk.feature.cardreader.bluetooth.CharacteristicValueWriter
import com.torlatro.sdk.feature.cardreader.bluetooth.Peripheral
import com.torlatro.sdk.feature.cardreader.readers.storage.ChannelEncryption
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommandReaderV3

/**
 * Consumers watch state for progress and results, and drive the transport only through command().
 */
internal interface ReaderV3Transport {
    val state: com.torlatro.sdk.commons.state.State<State>

    sealed class Command {
        // toString gives only the command kind, so name and peripheral never appear in its text.
        internal class Connect(val name: String, val peripheral: Peripheral) : Command() {
            override fun toString() = "Connect"
        }

        // The data bytes are left out of toString.
        internal class WakeUp(val data: ByteArray) : Command() {
            override fun toString() = "WakeUp"
        }

        internal class Encrypt(val encryption: ChannelEncryption) : Command() {
            override fun toString() = "Encrypt"
        }

        // hasResponse defaults to true, so a command with no reply must pass false explicitly.
        internal class Send(val command: CroneCommand, val hasResponse: Boolean = true) :
            Command() {
            override fun toString() = "Send [$command]"
        }

        internal object Disconnect : Command() {
            override fun toString() = "Disconnect"
        }
    }

    sealed class State {
        internal object Disconnected : State() {
            override fun toString() = "Disconnected"
        }

        /**
         * Only name and peripheral are held here, so leaving this state has no pw or rx connection
         * to close.
         */
        internal class ConnectingToPw(val name: String, val peripheral: Peripheral) : State() {
            override fun toString() = "ConnectingToPw"
        }

        internal class ConnectedToPw(
            override val name: String,
            override val peripheral: Peripheral,
            override val pwConnection: PwConnection
        ) : State(), TransportStateWithPwConnection {
            override fun toString() = "ConnectedToPw"
        }

        /**
         * cnValue is a raw array held by reference; a change made elsewhere is visible here.
         */
        internal class AwaitingForPower(
            override val name: String,
            override val peripheral: Peripheral,
            override val pwConnection: PwConnection,
            @Suppress("ArrayInDataClass") val cnValue: ByteArray
        ) : State(), TransportStateWithPwConnection {
            override fun toString() = "AwaitingForPower"
        }

        internal class WakingUp(
            override val name: String,
            override val peripheral: Peripheral,
            override val pwConnection: PwConnection,
            @Suppress("ArrayInDataClass") val cnValue: ByteArray,
            @Suppress("ArrayInDataClass") val command: ByteArray
        ) : State(), TransportStateWithPwConnection {
            override fun toString() = "WakingUp"
        }

        internal class ConnectingToRx(
            override val name: String,
            override val peripheral: Peripheral,
            override val pwConnection: PwConnection
        ) : State(), TransportStateWithPwConnection {
            override fun toString() = "ConnectingToRx"
        }

        internal class ConnectedToRx(
            override val name: String,
            override val peripheral: Peripheral,
            override val pwConnection: PwConnection,
            override val rxConnection: RxConnection
        ) : State(), TransportStateWithRxConnection {
            override fun toString() = "ConnectedToRx"
        }

        /**
         * encryption is nullable even in Encrypted, so every TransportStateWithEncryption user
         * must handle null.
         */
        internal class Encrypted(
            override val name: String,
            override val peripheral: Peripheral,
            override val pwConnection: PwConnection,
            override val rxConnection: RxConnection,
            override val encryption: ChannelEncryption?
        ) : State(), TransportStateWithEncryption {
            override fun toString() = "Encrypted"
        }

        /**
         * waitForResponse mirrors Send.hasResponse for the command in flight.
         */
        internal class Sent(
            override val name: String,
            override val peripheral: Peripheral,
            override val pwConnection: PwConnection,
            override val rxConnection: RxConnection,
            override val encryption: ChannelEncryption?,
            val command: CroneCommand,
            val waitForResponse: Boolean
        ) : State(), TransportStateWithEncryption {
            override fun toString() = "Sent"
        }

        /**
         * command is nullable, so a Received state can carry a response with no matching sent
         * command.
         */
        internal class Received(
            override val name: String,
            override val peripheral: Peripheral,
            override val pwConnection: PwConnection,
            override val rxConnection: RxConnection,
            override val encryption: ChannelEncryption?,
            val command: CroneCommand?,
            val response: CroneCommand
        ) : State(), TransportStateWithEncryption {
            override fun toString() = "Received"
        }

        /**
         * Timeout and NotSent keep the failed command and all connections, so a caller can retry
         * without reconnecting.
         */
        internal class Timeout(
            override val name: String,
            override val peripheral: Peripheral,
            override val pwConnection: PwConnection,
            override val rxConnection: RxConnection,
            override val encryption: ChannelEncryption?,
            val command: CroneCommand
        ) : State(), TransportStateWithEncryption {
            override fun toString() = "Timeout"
        }

        internal class NotSent(
            override val name: String,
            override val peripheral: Peripheral,
            override val pwConnection: PwConnection,
            override val rxConnection: RxConnection,
            override val encryption: ChannelEncryption?,
            val command: CroneCommand
        ) : State(), TransportStateWithEncryption {
            override fun toString() = "NotSent"
        }

        /**
         * pwConnection may be null, so an rx teardown can happen without a pw connection to close
         * after it.
         */
        internal class DisconnectingFromRx(
            val pwConnection: PwConnection?,
            val rxConnection: RxConnection
        ) : State() {
            override fun toString() = "DisconnectingFromRx"
        }

        internal class DisconnectingFromPw(val pwConnection: PwConnection) : State() {
            override fun toString() = "DisconnectingFromPw"
        }

        /**
         * Holds no connections, unlike the other disconnecting states.
         */
        internal object CancellingConnectionAttempt : State() {
            override fun toString() = "CancellingConnectionAttempt"
        }
    }

    class PwConnection(
        val pwReader: CharacteristicValueReader,
        val cnReader: CharacteristicValueReader,
        val cnWriter: CharacteristicValueWriter
    )

    class RxConnection(
        val rxReader: CroneCommandReaderV3,
        val txWriter: CharacteristicValueWriter
    )

    /**
     * Each interface extends the one before, so any state with an rx connection also exposes name,
     * peripheral and pwConnection.
     */
    interface TransportStateWithPwConnection {
        val name: String
        val peripheral: Peripheral
        val pwConnection: PwConnection
    }

    interface TransportStateWithRxConnection : TransportStateWithPwConnection {
        val rxConnection: RxConnection
    }

    interface TransportStateWithEncryption : TransportStateWithRxConnection {
        val encryption: ChannelEncryption?
    }

    fun command(command: Command): Unit
}
