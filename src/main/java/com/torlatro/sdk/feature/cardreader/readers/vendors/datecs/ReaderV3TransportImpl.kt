/*
 * Drives the connection to a card reader over Bluetooth characteristics as a state machine. Public
 * commands and reads from the background threads become Actions, and each Action is posted to the
 * events loop. On the loop, reduce computes the next State under a lock, and mutate then performs
 * the side effects of that transition: writing, starting reader threads, closing handles and
 * scheduling timeouts. A connection moves from Disconnected to ConnectingToPw, where a thread
 * opens the power (PW) and CN characteristics, then to ConnectedToPw. A power byte then leads to
 * ConnectingToRx, where a second thread opens RX and TX, and then to ConnectedToRx or Encrypted.
 * From there requests cycle through Sent, Received, Timeout or NotSent and back to the idle state.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.thread.MonitoredThreads
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.bluetooth.CharacteristicValueReader
import com.torlatro.sdk.feature.cardreader.bluetooth.CharacteristicValueWriter
import com.torlatro.sdk.feature.cardreader.bluetooth.Peripheral
import com.torlatro.sdk.feature.cardreader.bluetooth.StreamableCharacteristic
import com.torlatro.sdk.feature.cardreader.bluetooth.WritableCharacteristic
import com.torlatro.sdk.feature.cardreader.readers.manager.transport
import com.torlatro.sdk.feature.cardreader.readers.storage.ChannelEncryption
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.ReaderV3Transport.Command
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.ReaderV3Transport.PwConnection
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.ReaderV3Transport.RxConnection
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.ReaderV3Transport.State
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.ReaderV3Transport.TransportStateWithEncryption
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.ReaderV3Transport.TransportStateWithPwConnection
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.ReaderV3Transport.TransportStateWithRxConnection
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommandReaderV3
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.DecryptedResponseContainer
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.EncryptedResponseContainer
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.PlainResponseContainer
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.ResponseContainer
import com.torlatro.sdk.io.DataChunk
import com.torlatro.sdk.meta.Platform
import com.torlatro.sdk.meta.PlatformClock
import java.io.IOException
import java.security.ProviderException
import java.util.concurrent.TimeUnit

/**
 * Reduces are serialized by eventsGuard, and actions are applied on the injected loop, which also
 * runs the response timeouts. The clock is used only to make reader thread ids.
 */
internal class ReaderV3TransportImpl(
    private val tag: String, private val loop: EventsLoop = EventsLoop.transport,
    private val platformClock: PlatformClock = Platform.clock
) : ReaderV3Transport {

    /**
     * Lock shared by action and post, so a reduce-and-update never interleaves with another action
     * or with queuing a post.
     */
    private val eventsGuard = Object()
    private val logger = Log.datecsReaderV3Transport[tag]

    /**
     * Starts Disconnected and passes mutate as the hook run with the old and new state, so every
     * side effect follows from a state change.
     */
    private val _state: MutableState<State> = MutableState.create(State.Disconnected, ::mutate)

    /**
     * Applies one action to the current state under the lock and returns the result of update. The
     * reader threads treat false as the state refusing the handles they just opened.
     */
    private fun action(action: Action) =
        synchronized(eventsGuard) {
            _state.update { old ->
                val new = reduce(old, action)
                logger.d("State: $old -> $new Action: $action")
                new
            }
        }

    /**
     * Runs on the thread started when the state enters ConnectingToRx. It opens the TX writer and
     * the RX reader on the main service, hands both to the state, then posts every container read
     * from RX until the stream ends. A missing service or characteristic simply leaves the handles
     * null and ends the thread.
     */
    private fun doReadData(peripheral: Peripheral, id: Long) {
        logger.d("Starting RX reader thread ($id)")

        var txWriter: CharacteristicValueWriter? = null
        val rxReader = try {
            val service =
                peripheral.getServices().firstOrNull { it.uuid == DATECS_V3_MAIN_SERVICE_UUID }

            txWriter = service
                ?.characteristics
                ?.firstOrNull { it.uuid == DATECS_V3_CHARACTERISTIC_TX }
                ?.let { it as? WritableCharacteristic }
                ?.newWriter()

            service
                ?.characteristics
                ?.firstOrNull { it.uuid == DATECS_V3_CHARACTERISTIC_RX }
                ?.let { it as? StreamableCharacteristic }
                ?.newReader()
                ?.let { CroneCommandReaderV3(it) }
        } catch (e: Exception) {
            // Only I/O and permission failures are absorbed. Any other exception propagates and
            // ends the thread without posting DisconnectFromRx.
            if (e is IOException || e is SecurityException) {
                logger.e("Can't open RX or TX characteristic", e)
                // The TX writer may already be open when opening RX fails, so it is closed here
                // rather than leaked.
                txWriter?.close()
                txWriter = null
                null
            } else throw e
        }

        val writer = txWriter
        if (writer != null) {
            if (rxReader != null) {
                logger.d("Connections to RX and TX are established")

                if (!action(Action.ConnectedToRx(rxReader, writer))) {
                    logger.d("Reader is in wrong state. Closing RX and TX characteristics")
                    rxReader.close()
                    writer.close()
                    // Returning here skips DisconnectFromRx, because the state never took
                    // ownership of these handles.
                    return
                }

                try {
                    // generateSequence stops at the first null from read, so a closed stream ends
                    // the loop normally. Each container is posted in read order and reduced later
                    // on the loop.
                    generateSequence { rxReader.read() }.map { Action.Response(it) }.forEach(::post)
                } catch (e: IOException) {
                    logger.e("Error while reading from RX", e)
                }
            } else {
                // A TX writer without an RX reader is useless, so it is closed and the thread
                // falls through to DisconnectFromRx.
                writer.close()
            }
        }

        logger.d("Stopping RX reader thread ($id)")

        // In ConnectingToRx this sends the state back to ConnectedToPw. In a state holding the RX
        // connection it leads to DisconnectingFromPw.
        post(Action.DisconnectFromRx)
    }

    /**
     * Runs on the thread started when the state enters ConnectingToPw. It opens the CN
     * characteristic for both reading and writing, reads one CN value, then streams the PW
     * characteristic and turns each one-byte value into a PowerInfo action.
     */
    private fun doReadPowerState(peripheral: Peripheral, id: Long) {
        logger.d("Starting power state reader thread ($id)")

        var cnReader: CharacteristicValueReader? = null
        try {
            val service =
                peripheral.getServices().firstOrNull { it.uuid == DATECS_V3_MAIN_SERVICE_UUID }

            val cnChar = service?.characteristics?.firstOrNull { it.uuid == DATECS_V3_CHARACTERISTIC_CN }
            if (cnChar != null) {
                cnReader = cnChar.let { it as? StreamableCharacteristic }?.newReader()
                val reader = cnReader
                // The first CN value is read once and kept. It travels in every PowerInfo and is
                // stored in AwaitingForPower.
                val cnValue = reader?.read()?.toByteArray()
                val cnWriter = cnChar.let { it as? WritableCharacteristic }?.newWriter()

                if (cnValue == null || reader == null || cnWriter == null) {
                    reader?.close()
                    cnWriter?.close()
                    logger.e("Can't get CN characteristic value")
                } else {
                    val powerReader = service
                        .characteristics
                        .firstOrNull { it.uuid == DATECS_V3_CHARACTERISTIC_PW }
                        ?.let { it as? StreamableCharacteristic }
                        ?.newReader()

                    // use closes the PW reader however the block exits. If PW could not be opened,
                    // the block is skipped and DisconnectFromPw is still posted below.
                    powerReader?.use {
                        logger.d("Connection to PW is established")
                        if (action(Action.ConnectedToPw(powerReader, reader, cnWriter))) {
                            // Values whose size is not exactly one byte are logged but dropped.
                            // For example, a two-byte value yields no PowerInfo.
                            generateSequence { powerReader.read() }
                                .map {
                                    logger.d("New power info: $it")
                                    it
                                }
                                .filter { it.size == 1 }
                                .map { Action.PowerInfo(it[0], cnValue) }
                                .forEach(::post)
                        } else {
                            powerReader.close()
                            // The state refused the handles, so the thread ends without posting
                            // DisconnectFromPw.
                            return
                        }
                    }
                }
            }
        } catch (e: Exception) {
            if (e is IOException || e is SecurityException) {
                logger.e("PW characteristic closed", e)
                // Only the CN reader is known here; other handles are closed by the state once it
                // owns them.
                cnReader?.close()
            } else throw e
        }

        logger.d("Finishing power state reader thread ($id)")

        // Posted whenever the thread ends normally, so the state can drop the PW connection and
        // any RX connection that depends on it.
        post(Action.DisconnectFromPw)
    }

    /**
     * Never applies an action directly: it queues it on the loop, so actions from different
     * threads are reduced one at a time in posting order.
     */
    private fun post(action: Action) {
        synchronized(eventsGuard) {
            loop.post {
                action(action)
            }
        }
    }

    /**
     * Maps each public Command to its Action and queues it, so callers never block on the state or
     * on Bluetooth I/O.
     */
    override fun command(command: Command) {
        logger.d("Scheduling command $command")
        val action = when (command) {
            is Command.Connect -> Action.ConnectToPw(command.name, command.peripheral)
            is Command.Disconnect -> Action.Disconnect
            is Command.Send -> Action.Request(command.command, command.hasResponse)
            is Command.Encrypt -> Action.SetEncryption(command.encryption)
            is Command.WakeUp -> Action.WakeUp(command.data)
        }
        post(action)
    }

    override val state = _state

    /**
     * Dispatches to the per-action reducer. The when is exhaustive over the sealed Action, so each
     * new Action needs a branch here.
     */
    internal fun reduce(state: State, action: Action): State = when (action) {
        is Action.Request -> state.reduce(action)
        is Action.Response -> state.reduce(action)
        is Action.Ready -> state.reduce(action)
        is Action.ListenFor -> state.reduce(action)
        is Action.Timeout -> state.reduce(action)
        is Action.RequestFail -> state.reduce(action)
        is Action.ConnectedToRx -> state.reduce(action)
        is Action.DisconnectFromRx -> state.reduce(action)
        is Action.SetEncryption -> state.reduce(action)
        is Action.PowerInfo -> state.reduce(action)
        is Action.ConnectToPw -> state.reduce(action)
        is Action.ConnectedToPw -> state.reduce(action)
        is Action.DisconnectFromPw -> state.reduce(action)
        is Action.Disconnect -> state.reduce(action)
        is Action.WakeUp -> state.reduce(action)
        is Action.ListenForPw -> state.reduce(action)
    }

    /**
     * Performs the side effects of a transition, given the previous and the new state. Results
     * come back only as posted actions, never by changing the state directly.
     */
    internal fun mutate(old: State, new: State) {
        when (new) {
            is State.Sent -> {
                // Writes only when entering Sent from an idle state. A Sent reached from a
                // Received that still has a pending command comes from ListenFor; it keeps waiting
                // without writing again, and the earlier timeout stays scheduled.
                if (old is State.ConnectedToRx || old is State.Encrypted || (old is State.Received && old.command == null)) {
                    logger.d("App -> Reader ${new.command}")
                    try {
                        new.command.encrypt(new.encryption, 0)
                            .write(new.rxConnection.txWriter)
                        if (new.waitForResponse) {
                            // The timeout is keyed by tag so a matching Received can cancel it. A
                            // Timeout that fires late is ignored unless the state is still Sent
                            // with this very command instance.
                            loop.schedule(tag, 10, TimeUnit.SECONDS) {
                                post(Action.Timeout(new.command))
                            }
                        } else {
                            // No response is expected, so Ready with the same command returns the
                            // state to idle at once.
                            post(Action.Ready(new.command))
                        }
                    } catch (e: IOException) {
                        logger.e("Error sending data", e)
                        // Moves Sent to NotSent, which then posts Ready(null) back to idle.
                        post(Action.RequestFail)
                    }
                } else Unit
            }

            is State.ConnectingToRx -> if (old is State.ConnectingToRx) throw AssertionError("The state transition is not allowed") else {
                // The wall time only tags the thread name and the reader's log lines.
                val id = platformClock.currentWallTime
                MonitoredThreads.thread("${new.name}-$id-rx-reader") {
                    doReadData(new.peripheral, id)
                }.start()
                Unit
            }

            is State.ConnectingToPw -> if (old is State.ConnectingToPw) throw AssertionError("The state transition is not allowed") else {
                val id = platformClock.currentWallTime
                MonitoredThreads.thread("${new.name}-$id-pw-monitor") {
                    doReadPowerState(new.peripheral, id)
                }.start()
                Unit
            }

            is State.DisconnectingFromPw -> {
                // The PW and CN handles are closed exactly once, on entering DisconnectingFromPw.
                // Their reader thread then ends and posts DisconnectFromPw.
                if (old is State.DisconnectingFromPw) throw AssertionError()

                new.pwConnection.pwReader.close()
                new.pwConnection.cnReader.close()
                new.pwConnection.cnWriter.close()

                Unit
            }

            is State.DisconnectingFromRx -> {
                // The RX handles are closed only on entering DisconnectingFromRx. A repeated
                // DisconnectingFromRx is accepted only if it has already dropped the PW
                // connection.
                if (old !is State.DisconnectingFromRx) {
                    new.rxConnection.rxReader.close()
                    new.rxConnection.txWriter.close()
                } else if (new.pwConnection != null) throw AssertionError()

                Unit
            }

            is State.NotSent -> post(Action.Ready(null))
            is State.Timeout -> post(Action.Ready(null))
            is State.Received ->
                if (new.command == null) post(Action.Ready(new.response)) else {
                    if (new.command.sequence == new.response.sequence) {
                        loop.cancel(tag)
                        post(Action.Ready(new.response))
                    } else post(Action.ListenFor(new.command, new.response))
                }

            is State.WakingUp -> {
                try {
                    // Writes the wake-up bytes to CN and returns to AwaitingForPower. A failed
                    // write disconnects the whole transport.
                    new.pwConnection.cnWriter.write(DataChunk.wrap(new.command))
                    post(Action.ListenForPw)
                } catch (e: IOException) {
                    logger.e("Error sending waking up sequence", e)
                    post(Action.Disconnect)
                }
            }

            is State.AwaitingForPower -> if (old is TransportStateWithRxConnection) with(old.rxConnection) {
                rxReader.close()
                txWriter.close()
            }

            else -> Unit
        }
    }

    /**
     * Internal events fed to reduce. toString omits payloads, so the state log shows only action
     * names, apart from Request.
     */
    sealed class Action {

        class ConnectToPw(val name: String, val peripheral: Peripheral) : Action() {
            override fun toString() = "ConnectToPw"
        }

        class ConnectedToPw(
            val pwReader: CharacteristicValueReader,
            val cnReader: CharacteristicValueReader,
            val cnWriter: CharacteristicValueWriter
        ) : Action() {
            override fun toString() = "ConnectedToPw"
        }

        object DisconnectFromPw : Action() {
            override fun toString() = "DisconnectFromPw"
        }

        class ConnectedToRx(val reader: CroneCommandReaderV3, val writer: CharacteristicValueWriter) : Action() {
            override fun toString() = "ConnectedToRx"
        }

        object DisconnectFromRx : Action() {
            override fun toString() = "DisconnectFromRx"
        }

        class SetEncryption(val encryption: ChannelEncryption) : Action() {
            override fun toString() = "SetEncryption"
        }

        /**
         * info is the single byte read from PW; cnValue is the CN value read when the power thread
         * connected.
         */
        class PowerInfo(val info: Byte, val cnValue: ByteArray) : Action() {
            override fun toString() = "PowerInfo"
        }

        class Request(val command: CroneCommand, val waitForResponse: Boolean) : Action() {
            override fun toString() = "Request(${command.command}, $waitForResponse)"
        }

        class Response(val response: ResponseContainer) : Action() {
            override fun toString() = "Response"
        }

        class Timeout(val command: CroneCommand) : Action() {
            override fun toString() = "Timeout"
        }

        object RequestFail : Action() {
            override fun toString() = "RequestFail"
        }

        /**
         * Matched by identity against the state's response or command. A null command is used
         * after Timeout and NotSent.
         */
        class Ready(val command: CroneCommand?) : Action() {
            override fun toString() = "Ready"
        }

        /**
         * command is the request still awaited; response is the container received meanwhile, used
         * to match the current Received by identity.
         */
        class ListenFor(val command: CroneCommand, val response: CroneCommand) : Action() {
            override fun toString() = "ListenFor"
        }

        class WakeUp(val data: ByteArray) : Action() {
            override fun toString() = "WakeUp"
        }

        object ListenForPw : Action() {
            override fun toString() = "ListenForPw"
        }

        object Disconnect : Action() {
            override fun toString() = "Disconnect"
        }
    }

    /**
     * Thrown by reducers for combinations the state machine forbids, so a wrong sequence fails
     * loudly instead of being dropped.
     */
    internal class UnsupportedAction(state: State, action: Action) :
        AssertionError("Action $action is not supported in state $state")

    /**
     * Only idle states send: ConnectedToRx, Encrypted, or Received holding an event with no
     * pending command. Connecting and disconnecting states drop the request silently, and any
     * state not listed throws.
     */
    private fun State.reduce(request: Action.Request): State = when (this) {
        is State.Encrypted -> State.Sent(name, peripheral, pwConnection, rxConnection, encryption, request.command, request.waitForResponse)
        is State.ConnectedToRx -> State.Sent(name, peripheral, pwConnection, rxConnection, null, request.command, request.waitForResponse)
        is State.Received -> when {
            // An event is sent while it is still being acknowledged, and the encryption carries
            // over.
            response.isEvent && command == null -> State.Sent(name, peripheral, pwConnection, rxConnection, encryption, request.command, request.waitForResponse)
            else -> throw UnsupportedAction(this, request)
        }

        is State.AwaitingForPower -> this
        is State.DisconnectingFromRx -> this
        is State.DisconnectingFromPw -> this
        is State.Disconnected -> this
        is State.ConnectedToPw, is State.ConnectingToRx -> this
        is State.ConnectingToPw, is State.WakingUp -> this
        else -> throw UnsupportedAction(this, request)
    }

    /**
     * Validates a container and turns it into a command, then decides whether it answers the
     * pending request, is an event, or is ignored. A bad CRC, a non-zero status or a failed decode
     * tears down RX.
     */
    private fun State.reduce(response: Action.Response): State = when (this) {
        is State.AwaitingForPower, is State.DisconnectingFromRx, is State.DisconnectingFromPw -> this
        is State.Disconnected -> this
        is TransportStateWithRxConnection -> {
            when {
                !response.response.isValid -> {
                    logger.e("Invalid CRC in received container")
                    State.DisconnectingFromRx(pwConnection, rxConnection)
                }

                response.response.status != 0 -> {
                    logger.e("Unmanageable error received from peripheral ${response.response.status}")
                    State.DisconnectingFromRx(pwConnection, rxConnection)
                }

                response.response !is EncryptedResponseContainer && response.response !is PlainResponseContainer ->
                    throw AssertionError("Unsupported container type ${response.response.javaClass}")

                else -> {
                    // Kept outside of the try block so crash reports can include it
                    var container: DecryptedResponseContainer? = null
                    // A null result means the container could not be turned into a command; it
                    // leads to DisconnectingFromRx below.
                    val nextCommand: CroneCommand? = try {
                        when {
                            response.response is EncryptedResponseContainer -> when {
                                this is TransportStateWithEncryption -> when (val encryption = encryption) {
                                    null -> null.also {
                                        logger.e("Encrypted command received while encryption is not set to current state [${this.javaClass.simpleName}]")
                                    }

                                    else -> {
                                        container = response.response.decrypt(encryption)
                                        container.toCommand()
                                    }
                                }

                                else -> null.also {
                                    logger.e("Encrypted command received while we don't have encrypted connection [${this.javaClass.simpleName}]")
                                }
                            }

                            else -> {
                                (response.response as PlainResponseContainer).toCommand()
                            }
                        }
                    } catch (ex: ArrayIndexOutOfBoundsException) {
                        // container is still null if the failure happened before decryption
                        // finished.
                        DatecsV3CrashHub.INSTANCE.onArrayIndexOutOfBoundsException(tag, container)
                        null
                    } catch (ex: IOException) {
                        // Only an IOException caused by ProviderException is reported and
                        // absorbed; any other cause is rethrown.
                        when (ex.cause) {
                            is ProviderException -> {
                                DatecsV3CrashHub.INSTANCE.onChannelEncryptionAndroid10Exception(tag, container)
                                null
                            }

                            else -> throw ex
                        }
                    }

                    when (nextCommand) {
                        null -> State.DisconnectingFromRx(pwConnection, rxConnection)
                        else -> {
                            logger.d("App <- Reader $nextCommand")
                            when {
                                // For example, with command sequence 5 pending, a response with
                                // sequence 5 or any event becomes Received. A non-event with
                                // sequence 4 leaves Sent unchanged and is dropped.
                                this is State.Sent && (nextCommand.isEvent || command.sequence == nextCommand.sequence) ->
                                    State.Received(name, peripheral, pwConnection, rxConnection, encryption, command, nextCommand)

                                // A second container arrived before Ready was applied for the
                                // first.
                                this is State.Received -> when {
                                    nextCommand.isEvent -> when {
                                        // The pending command was already answered by the current
                                        // response, so the new event is kept with the command
                                        // cleared.
                                        command != null && command.sequence == this.response.sequence -> State.Received(name, peripheral, pwConnection, rxConnection, encryption, null, nextCommand)
                                        else -> State.Received(name, peripheral, pwConnection, rxConnection, encryption, command, nextCommand)
                                    }

                                    command != null && command.sequence == nextCommand.sequence ->
                                        State.Received(name, peripheral, pwConnection, rxConnection, encryption, command, nextCommand)

                                    else -> this
                                }

                                // The request failed to write, yet a matching reply came back. The
                                // channel is treated as inconsistent and RX is torn down.
                                this is State.NotSent -> when {
                                    nextCommand.isEvent -> State.Received(name, peripheral, pwConnection, rxConnection, encryption, null, nextCommand)
                                    command.sequence == nextCommand.sequence -> State.DisconnectingFromRx(pwConnection, rxConnection)
                                    else -> this
                                }

                                else ->
                                    when {
                                        // Idle states accept only events; other replies are
                                        // ignored.
                                        nextCommand.isEvent -> when (this) {
                                            is State.ConnectedToRx -> State.Received(name, peripheral, pwConnection, rxConnection, null, null, nextCommand)
                                            is State.Encrypted -> State.Received(name, peripheral, pwConnection, rxConnection, encryption, null, nextCommand)
                                            else -> throw UnsupportedAction(this, response)
                                        }

                                        else -> this
                                    }
                            }
                        }
                    }
                }
            }
        }

        else -> throw AssertionError("Received command in unappropriated state")
    }

    /**
     * Returns to idle, keeping the encryption. A Ready for an older Received or Sent is ignored
     * because identity no longer matches.
     */
    private fun State.reduce(ready: Action.Ready): State = when (this) {
        is State.Received -> if (ready.command === response) if (encryption == null) {
            State.ConnectedToRx(name, peripheral, pwConnection, rxConnection)
        } else State.Encrypted(name, peripheral, pwConnection, rxConnection, encryption)
        else this
        is State.Timeout -> if (encryption == null) {
            State.ConnectedToRx(name, peripheral, pwConnection, rxConnection)
        } else State.Encrypted(name, peripheral, pwConnection, rxConnection, encryption)

        is State.NotSent -> if (encryption == null) {
            State.ConnectedToRx(name, peripheral, pwConnection, rxConnection)
        } else State.Encrypted(name, peripheral, pwConnection, rxConnection, encryption)

        is State.Sent -> when {
            ready.command === command -> when {
                // Ready for a command that expects a response should never be posted, so it
                // throws.
                waitForResponse -> throw UnsupportedAction(this, ready)
                encryption == null -> State.ConnectedToRx(name, peripheral, pwConnection, rxConnection)
                else -> State.Encrypted(name, peripheral, pwConnection, rxConnection, encryption)

            }

            else -> this
        }

        is State.Encrypted, is State.ConnectedToRx, is State.AwaitingForPower, is State.DisconnectingFromRx, is State.DisconnectingFromPw, is State.Disconnected -> this
        else -> throw UnsupportedAction(this, ready)
    }

    /**
     * Resumes waiting for lf.command only if no newer container replaced the response in the
     * meantime.
     */
    private fun State.reduce(lf: Action.ListenFor): State =
        when (this) {
            is State.Received -> if (response === lf.response) {
                State.Sent(name, peripheral, pwConnection, rxConnection, encryption, lf.command, true)
            } else this
            is State.AwaitingForPower, is State.DisconnectingFromRx, is State.DisconnectingFromPw, is State.Disconnected -> this
            else -> throw UnsupportedAction(this, lf)
        }

    /**
     * A timeout arriving after the state left Sent, or for another command instance, is ignored.
     */
    private fun State.reduce(timeout: Action.Timeout): State =
        when (this) {
            is State.Sent -> if (command === timeout.command) State.Timeout(name, peripheral, pwConnection, rxConnection, encryption, command) else this
            else -> this
        }

    private fun State.reduce(fail: Action.RequestFail): State =
        when (this) {
            is State.Sent -> State.NotSent(name, peripheral, pwConnection, rxConnection, encryption, command)
            is State.AwaitingForPower, is State.Disconnected, is State.DisconnectingFromRx, is State.DisconnectingFromPw -> this
            else -> throw UnsupportedAction(this, fail)
        }

    /**
     * Encryption can only be added from ConnectedToRx; in any other state the action is silently
     * dropped.
     */
    private fun State.reduce(encryption: Action.SetEncryption): State =
        when (this) {
            is State.ConnectedToRx -> State.Encrypted(name, peripheral, pwConnection, rxConnection, encryption.encryption)
            else -> this
        }

    /**
     * Byte 0x30 parks ConnectedToPw in AwaitingForPower with the CN value. Byte 0x31 from
     * ConnectedToPw or AwaitingForPower enters ConnectingToRx, whose mutate starts the RX thread.
     * All other bytes are ignored.
     */
    private fun State.reduce(info: Action.PowerInfo): State =
        when (info.info) {
            0x30.toByte() -> when {
                this is State.ConnectedToPw -> State.AwaitingForPower(name, peripheral, pwConnection, info.cnValue)
                else -> this
            }

            0x31.toByte() -> when (this) {
                is State.AwaitingForPower -> State.ConnectingToRx(name, peripheral, pwConnection)
                is State.ConnectedToPw -> State.ConnectingToRx(name, peripheral, pwConnection)
                else -> this
            }

            else -> this
        }

    /**
     * If Disconnect arrived while PW was connecting, the new handles go straight to
     * DisconnectingFromPw so that mutate closes them.
     */
    private fun State.reduce(pw: Action.ConnectedToPw): State =
        when (this) {
            is State.ConnectingToPw -> State.ConnectedToPw(name, peripheral, PwConnection(pw.pwReader, pw.cnReader, pw.cnWriter))
            is State.CancellingConnectionAttempt -> State.DisconnectingFromPw(PwConnection(pw.pwReader, pw.cnReader, pw.cnWriter))
            else -> this
        }

    private fun State.reduce(rx: Action.ConnectedToRx): State =
        when (this) {
            is State.ConnectingToRx -> State.ConnectedToRx(name, peripheral, pwConnection, RxConnection(rx.reader, rx.writer))
            else -> this
        }

    /**
     * Ends an RX teardown, falling back to tearing down PW if it is still held. An RX thread that
     * failed during connecting returns to ConnectedToPw to wait for the next power byte.
     */
    private fun State.reduce(rx: Action.DisconnectFromRx): State =
        when (this) {
            is State.DisconnectingFromRx -> when (pwConnection) {
                null -> State.Disconnected
                else -> State.DisconnectingFromPw(pwConnection)
            }

            is State.ConnectingToRx -> State.ConnectedToPw(name, peripheral, pwConnection)
            is TransportStateWithRxConnection -> State.DisconnectingFromPw(pwConnection)
            is State.ConnectedToPw -> this

            else -> this
        }

    /**
     * Losing PW also forces RX down, with the PW connection already dropped. States that hold only
     * PW go straight to Disconnected.
     */
    private fun State.reduce(disconnect: Action.DisconnectFromPw): State =
        when (this) {
            is TransportStateWithRxConnection -> State.DisconnectingFromRx(null, rxConnection)
            is State.ConnectingToPw -> State.Disconnected
            is State.DisconnectingFromPw -> State.Disconnected
            is State.CancellingConnectionAttempt -> State.Disconnected
            is State.DisconnectingFromRx -> State.DisconnectingFromRx(null, rxConnection)
            is TransportStateWithPwConnection -> State.Disconnected
            else -> throw UnsupportedAction(this, disconnect)
        }

    /**
     * Only a disconnected transport starts connecting; repeated Connect commands are ignored.
     */
    private fun State.reduce(pw: Action.ConnectToPw): State =
        when (this) {
            is State.Disconnected -> State.ConnectingToPw(pw.name, pw.peripheral)
            else -> this
        }

    /**
     * Wake-up is sent only while waiting for power. It is ignored once RX is connecting or
     * connected, and throws elsewhere.
     */
    private fun State.reduce(up: Action.WakeUp): State =
        when (this) {
            is State.AwaitingForPower -> State.WakingUp(name, peripheral, pwConnection, cnValue, up.data)
            is TransportStateWithRxConnection, is State.ConnectingToRx -> this
            else -> throw UnsupportedAction(this, up)
        }

    /**
     * Returns to waiting for power after the wake-up write.
     */
    private fun State.reduce(pw: Action.ListenForPw): State =
        when (this) {
            is State.WakingUp -> State.AwaitingForPower(name, peripheral, pwConnection, cnValue)
            is State.Disconnected, is State.DisconnectingFromRx, is State.DisconnectingFromPw -> this
            else -> throw UnsupportedAction(this, pw)
        }

    /**
     * Tears down the outermost connection first. A connection attempt still in progress is marked
     * for cancellation, and its handles are closed when they arrive.
     */
    private fun State.reduce(disconnect: Action.Disconnect): State =
        when (this) {
            is State.CancellingConnectionAttempt, is State.DisconnectingFromRx, is State.DisconnectingFromPw, is State.Disconnected -> this
            is TransportStateWithRxConnection -> State.DisconnectingFromRx(pwConnection, rxConnection)
            is TransportStateWithPwConnection -> State.DisconnectingFromPw(pwConnection)
            is State.ConnectingToPw -> State.CancellingConnectionAttempt
            else -> State.Disconnected
        }
}
