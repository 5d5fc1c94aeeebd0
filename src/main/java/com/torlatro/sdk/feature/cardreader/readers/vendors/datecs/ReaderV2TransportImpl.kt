/*
 * Drives a Bluetooth card-reader link through a state machine: public commands and reader-thread
 * events become Action values, reduce maps each state and action to the next State, and mutate
 * performs the side effects of entering that state. Actions are queued on the events loop and
 * applied under eventsGuard, while mutate starts threads, writes to characteristics, schedules
 * timeouts and posts follow-up actions. A PW thread reads power symbols; a 0x31 symbol leads to
 * ConnectingToRx, whose RX thread feeds decoded responses that are matched to the pending request
 * by sequence number. Teardown closes the RX connection before the PW connection, and each reader
 * thread posts its own disconnect action when its reads end.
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
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.ReaderV2Transport.State
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommandReaderV2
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
 * Holds no state of its own beyond _state. tag names the logger, keys the response timeout on the
 * loop and labels crash reports. loop runs every posted action, and platformClock supplies the
 * wall time used to label reader threads.
 */
internal class ReaderV2TransportImpl(
    private val tag: String,
    private val loop: EventsLoop = EventsLoop.transport,
    private val platformClock: PlatformClock = Platform.clock
) : ReaderV2Transport {

    /**
     * Thrown by the reducers when an action arrives in a state that has no defined response to it.
     * Because reduce runs inside action, it propagates out of the loop task or reader thread that
     * applied the action.
     */
    class UnsupportedAction(state: State, action: Action) :
        AssertionError("Action $action is not supported in state $state")

    /**
     * Inputs to reduce. ConnectToPw, Disconnect, Request, SetEncryption and WakeUp come from
     * command, and the connect, power, response and disconnect-from events come from the reader
     * threads. Timeout, RequestFail, Ready, ListenFor and ListenForPw are posted by mutate, which
     * also posts Disconnect when the wake-up write fails.
     */
    sealed class Action {
        class ConnectToPw(val name: String, val peripheral: Peripheral) : Action() {
            /**
             * Prints only the action name, so the State/Action log line does not include the
             * peripheral or name.
             */
            override fun toString(): String {
                return "ConnectToPw"
            }
        }

        /**
         * Carries the three handles the PW thread opened. The reducer packs them into a
         * PwConnection, and mutate closes all three on DisconnectingFromPw.
         */
        class ConnectedToPw(
            val pwReader: CharacteristicValueReader,
            val cnReader: CharacteristicValueReader,
            val cnWriter: CharacteristicValueWriter
        ) : Action() {
            override fun toString(): String {
                return "ConnectedToPw"
            }
        }

        object DisconnectFromPw : Action() {
            override fun toString(): String {
                return "DisconnectFromPw"
            }
        }

        /**
         * reader wraps the RX characteristic and writer is the TX characteristic writer. Together
         * they become the RxConnection used for every later write and closed on teardown.
         */
        class ConnectedToRx(
            val reader: CroneCommandReaderV2,
            val writer: CharacteristicValueWriter
        ) : Action() {
            override fun toString(): String {
                return "ConnectedToRx"
            }
        }

        object DisconnectFromRx : Action() {
            override fun toString(): String {
                return "DisconnectFromRx"
            }
        }

        class SetEncryption(val encryption: ChannelEncryption) : Action() {
            override fun toString(): String {
                return "SetEncryption"
            }
        }

        /**
         * [info] - power state symbol read from the PW characteristic
         * [cnValue] - value read from the CN characteristic
         */
        class PowerInfo(val info: Byte, val cnValue: ByteArray) : Action() {
            override fun toString(): String {
                return "PowerInfo"
            }
        }

        /**
         * waitForResponse decides in mutate whether a 10 second Timeout is scheduled or Ready is
         * posted straight after the write. This is the only action whose label shows details: the
         * command field of the command and this flag.
         */
        class Request(val command: CroneCommand, val waitForResponse: Boolean) : Action() {
            override fun toString(): String {
                return "Request(${command.command}, $waitForResponse)"
            }
        }

        /**
         * One container read from RX. The reducer checks its validity and status, then decrypts it
         * or converts it into a command before matching.
         */
        class Response(val response: ResponseContainer) : Action() {
            override fun toString(): String {
                return "Response"
            }
        }

        /**
         * Holds the command it was scheduled for. The reducer compares it by identity, so a
         * timeout for an older command cannot affect a newer Sent.
         */
        class Timeout(val command: CroneCommand) : Action() {
            override fun toString(): String {
                return "Timeout"
            }
        }

        /**
         * Posted when writing a request throws; it turns Sent into NotSent.
         */
        object RequestFail : Action() {
            override fun toString(): String {
                return "RequestFail"
            }
        }

        /**
         * Signals that the current exchange is finished. command is the sent command when no reply
         * was expected, the received response, or null after Timeout and NotSent. Reducers compare
         * it by identity with the state's own object.
         */
        class Ready(val command: CroneCommand?) : Action() {
            override fun toString(): String {
                return "Ready"
            }
        }

        /**
         * Posted by mutate when a Received response does not carry the pending command's sequence.
         * response identifies which Received it belongs to, so a stale one is ignored.
         */
        class ListenFor(val command: CroneCommand, val response: CroneCommand) : Action() {
            override fun toString(): String {
                return "ListenFor"
            }
        }

        /**
         * data is the raw sequence written to the CN characteristic while waiting for power.
         */
        class WakeUp(val data: ByteArray) : Action() {
            override fun toString(): String {
                return "WakeUp"
            }
        }

        object ListenForPw : Action() {
            override fun toString(): String {
                return "ListenForPw"
            }
        }

        object Disconnect : Action() {
            override fun toString(): String {
                return "Disconnect"
            }
        }
    }

    /**
     * Serialises reduce between the events loop and the reader threads, which call action
     * directly. post also takes this lock around loop.post.
     */
    private val eventsGuard = Object()

    private val logger = Log.datecsReaderV2Transport.get(tag)

    /**
     * Starts Disconnected. mutate is handed to the state holder as its change callback and
     * receives the previous and the new state.
     */
    private val _state = MutableState.create<State>(State.Disconnected, ::mutate)

    override val state: com.torlatro.sdk.commons.state.State<ReaderV2Transport.State>
        get() = _state

    /**
     * Maps each public command to an action and posts it, so the caller never waits for the
     * transition. Send passes its hasResponse flag on as waitForResponse.
     */
    override fun command(command: ReaderV2Transport.Command) {
        logger.d("Scheduling command $command")
        post(
            when (command) {
                is ReaderV2Transport.Command.Connect -> Action.ConnectToPw(
                    command.name,
                    command.peripheral
                )

                is ReaderV2Transport.Command.Disconnect -> Action.Disconnect
                is ReaderV2Transport.Command.Send -> Action.Request(
                    command.command,
                    command.hasResponse
                )

                is ReaderV2Transport.Command.Encrypt -> Action.SetEncryption(command.encryption)
                is ReaderV2Transport.Command.WakeUp -> Action.WakeUp(command.data)
            }
        )
    }

    /**
     * Applies an action synchronously on the calling thread, logs the transition and returns the
     * Boolean from _state.update. The reader threads use that result to decide whether to keep or
     * close the handles they just opened.
     */
    private fun action(event: Action): Boolean {
        synchronized(eventsGuard) {
            return _state.update { current ->
                reduce(current, event).also {
                    logger.d("State: $current -> $it Action: $event")
                }
            }
        }
    }

    /**
     * mutate and the reader loops use post for their follow-up actions; only ConnectedToPw and
     * ConnectedToRx go through action directly.
     */
    private fun post(event: Action) {
        synchronized(eventsGuard) {
            loop.post {
                action(event)
            }
        }
    }

    /**
     * Body of the PW monitor thread, started when ConnectingToPw is entered. It opens a CN reader,
     * reads the CN value once, opens a CN writer and a PW reader, and hands all three to the
     * reducer through ConnectedToPw. If the state accepts them, it loops on PW reads and posts
     * each one-byte value as PowerInfo together with the CN value read at the start. Whenever the
     * code gets past the connect block, it posts DisconnectFromPw, which is how the state machine
     * learns that the PW link is gone.
     */
    private fun doReadPowerState(peripheral: Peripheral, id: Long) {
        logger.d("Starting power state reader thread ($id)")
        var cnReader: CharacteristicValueReader? = null
        try {
            // Each return@connect leaves only this block and still reaches the DisconnectFromPw
            // post below; a plain return skips that post.
            run connect@{
                val mainService = peripheral.getServices().find { it.uuid == DATECS_V2_MAIN_SERVICE_UUID }
                val cnCharacteristic =
                    mainService?.characteristics?.find { it.uuid == DATECS_V2_CHARACTERISTIC_CN }
                        ?: return@connect
                // cnReader is stored outside the block so the catch can close it if a later read
                // fails.
                val reader = (cnCharacteristic as? StreamableCharacteristic)?.newReader()
                cnReader = reader

                val cnValue = reader?.read()?.toByteArray()
                val cnWriter = (cnCharacteristic as? WritableCharacteristic)?.newWriter()
                // The value, reader and writer must all exist before going on. Whichever of the
                // reader and writer was opened is closed here, and the thread ends through
                // DisconnectFromPw.
                if (cnValue == null || reader == null || cnWriter == null) {
                    reader?.close()
                    cnWriter?.close()
                    logger.e("Can't get CN characteristic value")
                    return@connect
                }
                val pwCharacteristic =
                    mainService.characteristics.find { it.uuid == DATECS_V2_CHARACTERISTIC_PW }
                        ?: return@connect
                val pwReader = (pwCharacteristic as? StreamableCharacteristic)?.newReader() ?: return@connect
                pwReader.use {
                    logger.d("Connection to PW is established")
                    // Uses action rather than post so the thread knows at once whether the state
                    // accepted the handles. On refusal, the else branch closes the PW reader and
                    // returns without posting DisconnectFromPw.
                    if (action(Action.ConnectedToPw(pwReader, reader, cnWriter))) {
                        // generateSequence stops at the first null read, so the loop lasts as long
                        // as the PW characteristic delivers values. Example: a read of [0x31]
                        // becomes PowerInfo(0x31, cnValue), while a two-byte read is logged and
                        // then dropped by the size filter.
                        generateSequence { pwReader.read() }
                            .map {
                                logger.d("New power info: $it")
                                it
                            }
                            .filter { it.size == 1 }
                            .map { Action.PowerInfo(it[0], cnValue) }
                            .forEach(::post)
                    } else {
                        pwReader.close()
                        return
                    }
                }
            }
        } catch (e: Exception) {
            // Only I/O and security failures are treated as a closed link: the CN reader is closed
            // and DisconnectFromPw is still posted. Any other exception is rethrown and leaves the
            // thread without that post.
            when (e) {
                is IOException, is SecurityException -> {
                    logger.e("PW characteristic closed", e)
                    cnReader?.close()
                }

                else -> throw e
            }
        }
        logger.d("Finishing power state reader thread ($id)")
        post(Action.DisconnectFromPw)
    }

    /**
     * Body of the RX reader thread, started when ConnectingToRx is entered. It opens the TX
     * writer, wraps the RX reader in CroneCommandReaderV2 and offers both to the reducer through
     * ConnectedToRx. If they are accepted, it posts every container read as a Response until read
     * returns null or throws an IOException. It then posts DisconnectFromRx, which sends a
     * ConnectingToRx that never connected back to ConnectedToPw.
     */
    private fun doReadData(peripheral: Peripheral, id: Long) {
        logger.d("Starting RX reader thread ($id)")

        var txWriter: CharacteristicValueWriter? = null
        var rxReader: CroneCommandReaderV2? = null
        try {
            val realTimeService = peripheral.getServices().find {
                it.uuid == DATECS_V2_MAIN_SERVICE_UUID
            }

            txWriter = (realTimeService?.characteristics?.find {
                it.uuid == DATECS_V2_CHARACTERISTIC_TX
            } as? WritableCharacteristic)?.newWriter()

            rxReader = (realTimeService?.characteristics?.find {
                it.uuid == DATECS_V2_CHARACTERISTIC_RX
            } as? StreamableCharacteristic)?.let {
                CroneCommandReaderV2(it.newReader())
            }
        } catch (e: Exception) {
            // On an I/O or security failure both handles are dropped. The code below then skips
            // the connect step and goes straight to posting DisconnectFromRx.
            when (e) {
                is IOException, is SecurityException -> {
                    logger.e("Can't open RX or TX characteristic", e)

                    txWriter?.close()
                    txWriter = null
                    rxReader = null
                }

                else -> throw e
            }
        }

        // Both handles are needed. If only the TX writer was opened, it is closed and the thread
        // ends through DisconnectFromRx.
        txWriter?.let { writer ->
            rxReader?.let { reader ->
                logger.d("Connections to RX and TX are established")
                // Applied directly so the answer is known at once. If the state refuses, both
                // handles are closed and the thread returns without posting DisconnectFromRx.
                if (action(Action.ConnectedToRx(reader, writer))) {
                    try {
                        generateSequence {
                            reader.read()
                        }.map {
                            Action.Response(it)
                        }.forEach(::post)
                    } catch (e: IOException) {
                        // A read error ends the loop the same way a null read does, so the
                        // DisconnectFromRx post below still runs.
                        logger.e("Error while reading from RX", e)
                    }
                } else {
                    logger.d("Reader is in wrong state. Closing RX and TX characteristics")
                    reader.close()
                    writer.close()
                    return
                }
            } ?: run {
                writer.close()
            }
        }

        logger.d("Stopping RX reader thread ($id)")
        post(Action.DisconnectFromRx)
    }

    /**
     * Side effects of entering a state; oldState tells a first entry from a repeated one. It
     * starts the reader threads, writes requests and wake-up data, schedules or cancels the
     * response timeout, and closes connections on teardown. It also posts the follow-up actions
     * that move transient states (Received, Timeout, NotSent, WakingUp) onward. States not listed
     * need nothing done.
     */
    internal fun mutate(oldState: State, newState: State) {
        when (newState) {
            is State.ConnectingToPw -> {
                // Entering ConnectingToPw twice in a row is rejected, so a second PW thread is
                // never started from a repeated entry.
                if (oldState is State.ConnectingToPw) {
                    throw AssertionError("The state transition is not allowed")
                }

                // The wall time only makes the thread name and the thread's log lines distinct; it
                // plays no part in the protocol.
                val id = platformClock.currentWallTime
                MonitoredThreads.thread(
                    "${newState.name}-$id-pw-monitor"
                ) {
                    doReadPowerState(
                        newState.peripheral,
                        id
                    )
                }.start()

            }

            is State.ConnectingToRx -> {
                // Follows the same single-entry rule and wall-time label as the PW thread, this
                // time for the RX reader.
                if (oldState is State.ConnectingToRx) {
                    throw AssertionError("The state transition is not allowed")
                }

                val id = platformClock.currentWallTime
                MonitoredThreads.thread(
                    "${newState.name}-$id-rx-reader"
                ) {
                    doReadData(
                        newState.peripheral,
                        id
                    )
                }.start()
            }

            is State.Sent -> if (oldState is State.ConnectedToRx || oldState is State.Encrypted ||
                (oldState is State.Received && oldState.command == null)
            ) {
                logger.d("App -> Reader ${newState.command}")
                try {
                    // Sent is also entered from Received through ListenFor, to keep waiting for a
                    // reply to the same command. Only a transition from ConnectedToRx, Encrypted or
                    // a Received with no pending command writes the command, so it is not written
                    // again when the wait resumes.
                    newState.command.encrypt(newState.encryption, 0).write(newState.rxConnection.txWriter)
                    // When a reply is expected, a Timeout for this exact command object is posted
                    // after 10 seconds under tag, and a matching Received cancels it by tag.
                    // Otherwise the exchange ends at once with Ready for the same command.
                    if (newState.waitForResponse) {
                        loop.schedule(tag, 10, TimeUnit.SECONDS) {
                            post(Action.Timeout(newState.command))
                        }
                    } else {
                        post(Action.Ready(newState.command))
                    }
                } catch (e: IOException) {
                    // A failed write turns Sent into NotSent through RequestFail. NotSent then
                    // posts Ready(null), which returns the state to idle.
                    logger.e("Error sending data", e)
                    post(Action.RequestFail)
                }
            }

            is State.Received -> {
                // With a pending command, a response carrying its sequence completes the exchange:
                // the timeout is cancelled and Ready(response) returns to idle. Any other response
                // posts ListenFor, which restores Sent without rewriting the command, so the
                // timeout scheduled at the first write keeps running. Example: a command with seq
                // 7 receives an event with seq 3, then ListenFor, then Sent again; a later reply
                // with seq 7 leads to Ready. Without a pending command, the response is
                // acknowledged with Ready.
                newState.command?.run {
                    if (sequence == newState.response.sequence) {
                        loop.cancel(tag)
                        post(Action.Ready(newState.response))
                    } else {
                        post(Action.ListenFor(this, newState.response))
                    }
                } ?: run {
                    post(Action.Ready(newState.response))
                }
            }

            is State.WakingUp -> {
                /* send waking up sequence */
                try {
                    // The wake-up bytes go to the CN writer that the PW thread opened. ListenForPw
                    // then moves to AwaitingForPower to wait for the next PowerInfo, while a
                    // failed write disconnects.
                    newState.pwConnection.cnWriter.write(DataChunk.wrap(newState.command))
                    post(Action.ListenForPw)
                } catch (e: IOException) {
                    logger.e("Error sending waking up sequence", e)
                    post(Action.Disconnect)
                }
            }

            is State.Timeout,
            is State.NotSent -> post(Action.Ready(null))

            is State.AwaitingForPower -> {
                /* we are awaiting for power u peripheral. Close rx/tx and waiting for [PowerInfo] */
                if (oldState is ReaderV2Transport.TransportStateWithRxConnection) {
                    // Only the RX reader and TX writer are closed; the PW connection stays open,
                    // so PowerInfo can still arrive while waiting.
                    oldState.rxConnection.run {
                        rxReader.close()
                        txWriter.close()
                    }
                }
            }

            is State.DisconnectingFromRx -> if (oldState is State.DisconnectingFromRx) {
                // A repeat entry happens when DisconnectFromPw arrives while RX is still being
                // torn down. The RX handles were already closed on the first entry, and the new
                // state must have dropped the PW connection.
                if (newState.pwConnection != null) {
                    throw AssertionError()
                }
            } else {
                // After these are closed, the RX thread's DisconnectFromRx moves the state on to
                // DisconnectingFromPw, or to Disconnected if PW is already gone.
                newState.rxConnection.run {
                    rxReader.close()
                    txWriter.close()
                }
            }

            is State.DisconnectingFromPw -> {
                // Entering this state twice in a row is rejected. Once the PW thread posts
                // DisconnectFromPw, this state becomes Disconnected.
                if (oldState is State.DisconnectingFromPw) {
                    throw AssertionError()
                } else {
                    newState.pwConnection.run {
                        pwReader.close()
                        cnReader.close()
                        cnWriter.close()
                    }
                }
            }

            else -> {
                /* we have nothing to do */
            }
        }
    }

    /**
     * Dispatches on the action type to the overloads below. Each overload returns the state
     * unchanged for actions it ignores and throws UnsupportedAction for ones it treats as
     * impossible. Apart from logging, decryption and crash reporting, the overloads only build new
     * State values and leave all characteristic I/O to mutate.
     */
    internal fun reduce(state: State, action: Action): State {
        return when (action) {
            is Action.ConnectToPw -> reduce(state, action)
            is Action.ConnectedToPw -> reduce(state, action)
            is Action.PowerInfo -> reduce(state, action)
            is Action.DisconnectFromPw -> reduce(state, action)
            is Action.ConnectedToRx -> reduce(state, action)
            is Action.DisconnectFromRx -> reduce(state, action)
            is Action.Request -> reduce(state, action)
            is Action.Response -> reduce(state, action)
            is Action.Ready -> reduce(state, action)
            is Action.ListenFor -> reduce(state, action)
            is Action.Timeout -> reduce(state, action)
            is Action.RequestFail -> reduce(state, action)
            is Action.SetEncryption -> reduce(state, action)
            is Action.Disconnect -> reduce(state, action)
            is Action.WakeUp -> reduce(state, action)
            is Action.ListenForPw -> reduce(state, action)
        }
    }

    /**
     * Only Disconnected starts a connection. A ConnectToPw in any other state is ignored, so
     * repeated connect commands start no extra PW thread.
     */
    private fun reduce(state: State, pw: Action.ConnectToPw): State {
        return when (state) {
            is State.Disconnected -> State.ConnectingToPw(pw.name, pw.peripheral)

            else -> state
        }
    }

    /**
     * The wake-up write is done, so the state goes back to waiting for power and keeps the CN
     * value.
     */
    private fun reduce(state: State, pw: Action.ListenForPw): State {
        return when (state) {
            is State.WakingUp -> State.AwaitingForPower(
                state.name,
                state.peripheral,
                state.pwConnection,
                state.cnValue
            )

            is State.DisconnectingFromPw,
            is State.DisconnectingFromRx,
            is State.Disconnected -> state

            else -> throw UnsupportedAction(state, pw)
        }
    }

    /**
     * when takes the first match. The disconnecting and disconnected states are checked before the
     * connection interfaces, so they stay as they are, and a state holding an RX connection tears
     * that down before PW. ConnectingToPw has no handles yet, so it becomes
     * CancellingConnectionAttempt until the PW thread reports ConnectedToPw or DisconnectFromPw.
     */
    private fun reduce(state: State, up: Action.Disconnect): State {
        return when (state) {
            is State.CancellingConnectionAttempt,
            is State.DisconnectingFromPw,
            is State.DisconnectingFromRx,
            is State.Disconnected -> state

            is ReaderV2Transport.TransportStateWithRxConnection -> State.DisconnectingFromRx(
                state.pwConnection,
                state.rxConnection
            )

            is ReaderV2Transport.TransportStateWithPwConnection -> State.DisconnectingFromPw(state.pwConnection)

            is State.ConnectingToPw -> State.CancellingConnectionAttempt

            else -> State.Disconnected
        }
    }

    /**
     * Wake-up data is used only while waiting for power. When RX is connecting or connected it is
     * ignored, and in any other state it throws.
     */
    private fun reduce(state: State, up: Action.WakeUp): State {
        return when (state) {
            is State.AwaitingForPower -> State.WakingUp(
                state.name,
                state.peripheral,
                state.pwConnection,
                state.cnValue,
                up.data
            )

            is State.ConnectingToRx,
            is ReaderV2Transport.TransportStateWithRxConnection -> state

            else -> throw UnsupportedAction(state, up)
        }
    }

    /**
     * Encryption can be set only from the idle ConnectedToRx state. In Encrypted, Sent or any
     * other state the action is dropped and the current encryption stays.
     */
    private fun reduce(state: State, cmd: Action.SetEncryption): State {
        return when (state) {
            is State.ConnectedToRx -> State.Encrypted(
                state.name, state.peripheral, state.pwConnection,
                state.rxConnection, cmd.encryption
            )

            else -> state
        }
    }

    /**
     * A cancelled attempt still receives the handles. Turning them into DisconnectingFromPw makes
     * mutate close them.
     */
    private fun reduce(state: State, pw: Action.ConnectedToPw): State {
        return when (state) {
            is State.ConnectingToPw -> State.ConnectedToPw(
                state.name, state.peripheral,
                ReaderV2Transport.PwConnection(pw.pwReader, pw.cnReader, pw.cnWriter)
            )

            is State.CancellingConnectionAttempt -> State.DisconnectingFromPw(
                ReaderV2Transport.PwConnection(pw.pwReader, pw.cnReader, pw.cnWriter)
            )

            else -> state
        }
    }

    /**
     * The PW thread has finished. With RX still open, the state drops the PW connection (null) and
     * tears down RX alone; states holding only PW go straight to Disconnected. Unlisted states
     * throw.
     */
    private fun reduce(state: State, pw: Action.DisconnectFromPw): State {
        return when (state) {
            is State.CancellingConnectionAttempt -> State.Disconnected

            is State.ConnectingToPw -> State.Disconnected

            is State.DisconnectingFromPw -> State.Disconnected

            is State.DisconnectingFromRx -> State.DisconnectingFromRx(null, state.rxConnection)

            is ReaderV2Transport.TransportStateWithRxConnection -> State.DisconnectingFromRx(
                null,
                state.rxConnection
            )

            is ReaderV2Transport.TransportStateWithPwConnection -> State.Disconnected

            else -> throw UnsupportedAction(state, pw)
        }
    }

    /**
     * Only a 0x31 symbol in ConnectedToPw or AwaitingForPower starts the RX connection, and only a
     * 0x30 symbol in ConnectedToPw starts waiting, carrying the CN value for a later wake-up.
     * Every other symbol or state leaves the state unchanged.
     */
    private fun reduce(state: State, rx: Action.PowerInfo): State {
        /**
         * 0x30 - no power, waiting for power from peripheral.
         * 0x31 - power is on and peripheral is ready
         */
        return when (rx.info) {
            0x31.toByte() -> when (state) {
                is State.ConnectedToPw -> State.ConnectingToRx(
                    state.name, state.peripheral, state.pwConnection
                )

                is State.AwaitingForPower -> State.ConnectingToRx(
                    state.name, state.peripheral, state.pwConnection
                )

                else -> state
            }

            0x30.toByte() -> when (state) {
                is State.ConnectedToPw -> State.AwaitingForPower(
                    state.name,
                    state.peripheral,
                    state.pwConnection,
                    rx.cnValue
                )

                else -> state
            }

            else -> state
        }
    }

    /**
     * Only ConnectingToRx accepts the RX handles; in any other state the state is left unchanged.
     */
    private fun reduce(state: State, rx: Action.ConnectedToRx): State {
        return when (state) {
            is State.ConnectingToRx -> State.ConnectedToRx(
                state.name, state.peripheral,
                state.pwConnection, ReaderV2Transport.RxConnection(rx.reader, rx.writer)
            )

            else -> state
        }
    }

    /**
     * The RX thread has finished. A planned RX teardown moves on to PW or ends there, and losing
     * RX from a connected state tears down PW as well. An RX thread that never connected returns
     * ConnectingToRx to ConnectedToPw, where the next 0x31 PowerInfo tries again.
     */
    private fun reduce(state: State, rx: Action.DisconnectFromRx): State {
        return when (state) {
            is State.ConnectedToPw -> state

            is State.DisconnectingFromRx -> {
                state.pwConnection?.run {
                    State.DisconnectingFromPw(this)
                } ?: run {
                    State.Disconnected
                }
            }

            is ReaderV2Transport.TransportStateWithRxConnection -> State.DisconnectingFromPw(
                state.pwConnection
            )

            is State.ConnectingToRx -> State.ConnectedToPw(state.name, state.peripheral, state.pwConnection)

            else -> state
        }
    }

    /**
     * Requests are accepted from the idle states, and from a Received that holds only an event
     * with no command pending. The request reuses the state's encryption, which is null for
     * ConnectedToRx. States before RX is up drop the request, and any other state, such as a Sent
     * still waiting, throws.
     */
    private fun reduce(state: State, request: Action.Request): State {
        return when (state) {
            is State.Encrypted -> State.Sent(
                state.name, state.peripheral, state.pwConnection, state.rxConnection,
                state.encryption, request.command, request.waitForResponse
            )

            is State.ConnectedToRx -> State.Sent(
                state.name, state.peripheral, state.pwConnection, state.rxConnection,
                null, request.command, request.waitForResponse
            )

            is State.Received -> {
                if (state.command == null && state.response.isEvent) {
                    State.Sent(
                        state.name, state.peripheral, state.pwConnection, state.rxConnection,
                        state.encryption, request.command, request.waitForResponse
                    )
                } else {
                    throw UnsupportedAction(state, request)
                }
            }

            is State.DisconnectingFromPw,
            is State.DisconnectingFromRx,
            is State.Disconnected,
            is State.ConnectingToPw,
            is State.ConnectedToPw,
            is State.WakingUp,
            is State.ConnectingToRx,
            is State.AwaitingForPower -> state

            else -> throw UnsupportedAction(state, request)
        }
    }

    /**
     * Validates the container, converts it into a command and matches it to the current state. A
     * bad CRC, a non-zero status, or an encrypted container in a state without encryption all tear
     * down RX through DisconnectingFromRx. Matching works by sequence: a reply with the pending
     * command's sequence, or any event, becomes Received; other replies are ignored.
     */
    private fun reduce(state: State, response: Action.Response): State {
        return when (state) {
            is State.AwaitingForPower,
            is State.DisconnectingFromPw,
            is State.DisconnectingFromRx -> state

            is State.Disconnected -> state

            is ReaderV2Transport.TransportStateWithRxConnection -> {
                if (!response.response.isValid) {
                    logger.e("Invalid CRC in received container")
                    State.DisconnectingFromRx(state.pwConnection, state.rxConnection)
                } else {
                    if (response.response.status != 0) {
                        logger.e("Unmanageable error received from peripheral ${response.response.status}")
                        State.DisconnectingFromRx(state.pwConnection, state.rxConnection)
                    } else {
                        val command = when (response.response) {
                            is EncryptedResponseContainer -> {
                                // Decryption needs a state that carries encryption and has it set.
                                // The returns inside these run blocks exit reduce itself, because
                                // run is inline.
                                if (state is ReaderV2Transport.TransportStateWithEncryption) {
                                    state.encryption?.run {
                                        var decrypted: DecryptedResponseContainer? = null
                                        try {
                                            decrypted = response.response.decrypt(this)
                                            decrypted.toCommand()
                                        } catch (e: ArrayIndexOutOfBoundsException) {
                                            // An index error, or an IOException caused by a
                                            // ProviderException, is reported to the crash hub with
                                            // whatever was decrypted (null if decrypt itself
                                            // threw) and disconnects RX. Any other IOException
                                            // propagates.
                                            DatecsV2CrashHub.onArrayIndexOutOfBoundsException(
                                                tag,
                                                decrypted
                                            )
                                            return State.DisconnectingFromRx(
                                                state.pwConnection,
                                                state.rxConnection
                                            )
                                        } catch (e: IOException) {
                                            if (e.cause is ProviderException) {
                                                DatecsV2CrashHub.onChannelEncryptionAndroid10Exception(
                                                    tag, decrypted
                                                )
                                                return State.DisconnectingFromRx(
                                                    state.pwConnection,
                                                    state.rxConnection
                                                )
                                            } else {
                                                throw e
                                            }
                                        }
                                    } ?: run {
                                        logger.e("Encrypted command received while encryption is not set to current state [${state.javaClass.simpleName}]")
                                        return State.DisconnectingFromRx(
                                            state.pwConnection,
                                            state.rxConnection
                                        )
                                    }
                                } else {
                                    logger.e("Encrypted command received while we don't have encrypted connection [${state.javaClass.simpleName}]")
                                    return State.DisconnectingFromRx(
                                        state.pwConnection,
                                        state.rxConnection
                                    )
                                }
                            }

                            is PlainResponseContainer -> {
                                response.response.toCommand()
                            }

                            else -> throw AssertionError("Unsupported container type ${response.response.javaClass}")
                        }
                        logger.d("App <- Reader $command")
                        when (state) {
                            is State.Sent -> {
                                // Example: a Sent with sequence 4 that receives a non-event with
                                // sequence 4 becomes Received. With sequence 5 the state stays
                                // Sent and keeps waiting for its reply or its timeout.
                                if (command.isEvent || state.command.sequence == command.sequence) {
                                    State.Received(
                                        state.name,
                                        state.peripheral,
                                        state.pwConnection,
                                        state.rxConnection,
                                        state.encryption,
                                        state.command,
                                        command
                                    )
                                } else {
                                    state
                                }
                            }

                            is State.Received -> {
                                // An event that arrives after the pending command was already
                                // answered clears the command, so mutate acknowledges the event
                                // with Ready instead of listening again. Otherwise the command
                                // stays pending.
                                if (command.isEvent) {
                                    if (state.command?.sequence == state.response.sequence) {
                                        State.Received(
                                            state.name,
                                            state.peripheral,
                                            state.pwConnection,
                                            state.rxConnection,
                                            state.encryption,
                                            null,
                                            command
                                        )
                                    } else {
                                        State.Received(
                                            state.name,
                                            state.peripheral,
                                            state.pwConnection,
                                            state.rxConnection,
                                            state.encryption,
                                            state.command,
                                            command
                                        )
                                    }
                                } else {
                                    // A non-event is kept only if it carries the pending command's
                                    // sequence; anything else leaves the state unchanged.
                                    if (state.command?.sequence == command.sequence) {
                                        State.Received(
                                            state.name,
                                            state.peripheral,
                                            state.pwConnection,
                                            state.rxConnection,
                                            state.encryption,
                                            state.command,
                                            command
                                        )
                                    } else {
                                        state
                                    }
                                }
                            }

                            is State.NotSent -> {
                                // After a failed write, events are still delivered, but a reply to
                                // the command that was reported unsent tears down RX.
                                if (command.isEvent) {
                                    State.Received(
                                        state.name, state.peripheral, state.pwConnection,
                                        state.rxConnection, state.encryption, null, command
                                    )
                                } else {
                                    if (state.command.sequence == command.sequence) {
                                        State.DisconnectingFromRx(state.pwConnection, state.rxConnection)
                                    } else {
                                        state
                                    }
                                }
                            }

                            is State.ConnectedToRx -> {
                                // In the idle states only events start a Received, with no command
                                // pending; stray replies are dropped.
                                if (command.isEvent) {
                                    State.Received(
                                        state.name, state.peripheral, state.pwConnection,
                                        state.rxConnection, null, null, command
                                    )
                                } else {
                                    state
                                }
                            }

                            is State.Encrypted -> {
                                if (command.isEvent) {
                                    State.Received(
                                        state.name, state.peripheral, state.pwConnection,
                                        state.rxConnection, state.encryption, null, command
                                    )
                                } else {
                                    state
                                }
                            }

                            else -> {
                                // Any other RX-holding state drops replies but throws on events.
                                if (command.isEvent) {
                                    throw UnsupportedAction(state, response)
                                } else {
                                    state
                                }
                            }
                        }
                    }
                }
            }

            else -> {
                throw AssertionError("Received command in unappropriated state")
            }
        }
    }

    /**
     * Ends an exchange and returns to idle: Encrypted when the state has encryption, ConnectedToRx
     * otherwise. In Received, the Ready must carry the very response object held, so a Ready
     * posted for an earlier Received is ignored. Timeout and NotSent accept any Ready, including
     * the null one mutate posts for them. Sent accepts only its own command, and only when no
     * reply was expected.
     */
    private fun reduce(state: State, ready: Action.Ready): State {
        return when (state) {
            is State.Received -> ready.command?.run {
                if (this === state.response) {
                    state.encryption?.run {
                        return State.Encrypted(
                            state.name, state.peripheral, state.pwConnection,
                            state.rxConnection, this
                        )
                    } ?: run {
                        return State.ConnectedToRx(
                            state.name, state.peripheral, state.pwConnection,
                            state.rxConnection
                        )
                    }
                }
                state
            } ?: state

            is State.Timeout -> {
                state.encryption?.run {
                    State.Encrypted(
                        state.name, state.peripheral, state.pwConnection, state.rxConnection,
                        this
                    )
                } ?: run {
                    State.ConnectedToRx(
                        state.name, state.peripheral, state.pwConnection, state.rxConnection
                    )
                }
            }

            is State.NotSent -> {
                state.encryption?.run {
                    State.Encrypted(
                        state.name, state.peripheral, state.pwConnection, state.rxConnection,
                        this
                    )
                } ?: run {
                    State.ConnectedToRx(
                        state.name, state.peripheral, state.pwConnection, state.rxConnection
                    )
                }
            }

            is State.Sent -> {
                if (ready.command === state.command) {
                    if (state.waitForResponse) {
                        throw UnsupportedAction(state, ready)
                    } else {
                        state.encryption?.run {
                            State.Encrypted(
                                state.name, state.peripheral, state.pwConnection,
                                state.rxConnection, this
                            )
                        } ?: run {
                            State.ConnectedToRx(
                                state.name, state.peripheral, state.pwConnection, state.rxConnection
                            )
                        }
                    }
                } else {
                    state
                }
            }

            is State.Encrypted,
            is State.ConnectedToRx,
            is State.AwaitingForPower,
            is State.DisconnectingFromRx,
            is State.DisconnectingFromPw,
            is State.Disconnected -> state

            else -> throw UnsupportedAction(state, ready)
        }
    }

    /**
     * Turns Received back into Sent for the same command with waitForResponse true. Because the
     * old state is a Received with a command, mutate does not write it again. A ListenFor for
     * another response object is ignored.
     */
    private fun reduce(state: State, lf: Action.ListenFor): State {
        return when (state) {
            is State.AwaitingForPower,
            is State.DisconnectingFromRx,
            is State.DisconnectingFromPw,
            is State.Disconnected -> state

            is State.Received -> {
                if (state.response === lf.response) {
                    State.Sent(
                        state.name, state.peripheral, state.pwConnection, state.rxConnection,
                        state.encryption, lf.command, true
                    )
                } else {
                    state
                }
            }

            else -> {
                throw UnsupportedAction(state, lf)
            }
        }
    }

    /**
     * Only the Sent holding the same command object times out; a Timeout for an earlier command,
     * or one that arrives after the reply, changes nothing. The resulting Timeout state posts
     * Ready(null) and returns to idle.
     */
    private fun reduce(state: State, timeout: Action.Timeout): State {
        return when (state) {
            is State.Sent -> if (state.command === timeout.command) {
                State.Timeout(
                    state.name,
                    state.peripheral,
                    state.pwConnection,
                    state.rxConnection,
                    state.encryption,
                    state.command
                )
            } else {
                state
            }

            else -> {
                state
            }
        }
    }

    /**
     * A failed write turns Sent into NotSent and keeps the command, so a late reply to it can be
     * recognised. Disconnected and waiting states ignore the failure, and any other state throws.
     */
    private fun reduce(state: State, fail: Action.RequestFail): State {
        return when (state) {
            is State.Sent -> State.NotSent(
                state.name,
                state.peripheral,
                state.pwConnection,
                state.rxConnection,
                state.encryption,
                state.command
            )

            is State.AwaitingForPower,
            is State.Disconnected,
            is State.DisconnectingFromRx,
            is State.DisconnectingFromPw -> state

            else -> throw UnsupportedAction(state, fail)
        }
    }
}
