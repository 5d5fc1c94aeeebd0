/*
 * Pairs a peripheral as a card reader through a private state machine: it bonds over Bluetooth,
 * connects a DatecsReaderV1, fetches its info, and then saves the reader with the manager. Public
 * start and stop commands and internal events are wrapped as Actions and posted onto the events
 * loop. There, action() reduces the current State into a new one. mutate runs the side effect for
 * each newly entered state and mirrors the result into the public ReaderBonder state. Done and
 * Failed are terminal: their reducers return the state unchanged for any action.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.thread.MonitoredThreads
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.bluetooth.Bluetooth
import com.torlatro.sdk.feature.cardreader.bluetooth.BondResult
import com.torlatro.sdk.feature.cardreader.bluetooth.Peripheral
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.manager.ManagerReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager
import com.torlatro.sdk.feature.cardreader.readers.manager.readers
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderBonder

import java.util.concurrent.TimeUnit

internal class ReaderBonderV1(
    private val bluetooth: Bluetooth,
    private val manager: ReadersManager,
    private val eventsLoop: EventsLoop,
    initial: State,
    private val monitoredThreads: MonitoredThreads
) : ReaderBonder {
    /**
     * Initial and Bonding carry the peripheral and name. Connecting and FetchingInfo carry the
     * reader and a tag, which reduce(Bonding) sets to the peripheral address.
     */
    sealed class State {
        class Initial(val peripheral: Peripheral, val name: String) : State() {
            override fun toString() = "Initial(${peripheral.address})"
        }

        class Bonding(val peripheral: Peripheral, val name: String) : State() {
            override fun toString() = "Bonding(${peripheral.address})"
        }

        class Connecting(val tag: String, override val reader: DatecsReader) : State(),
            StateWithReader {
            override fun toString() = "Connecting($tag)"
        }

        class FetchingInfo(val tag: String, override val reader: DatecsReader) : State(),
            StateWithReader {
            override fun toString() = "FetchingInfo($tag)"
        }

        class Done(val tag: String, val reader: Reader, val info: CardReaderInfo) : State() {
            override fun toString() = "Done($tag)"
        }

        class Failed(val error: ReaderBonder.Error) : State() {
            override fun toString() = "Failed($error)"
        }
    }

    /**
     * ReaderBonderAction wraps public commands. BondingResult comes from the bond thread, and the
     * other actions come from readerStateObserver.
     */
    sealed class Action {
        class ReaderBonderAction(val action: ReaderBonder.Action) : Action() {
            override fun toString() = "ReaderAction[$action]"
        }

        class BondingResult(val result: BondResult) : Action() {
            override fun toString() = "BondingResult[$result]"
        }

        object Connected : Action() {
            override fun toString() = "Connected"
        }

        object ConnectionFailed : Action() {
            override fun toString() = "ConnectionFailed"
        }

        class ReaderInfo(val info: CardReaderInfo) : Action() {
            override fun toString() = "ReaderInfo[${info.name}]"
        }
    }

    /**
     * The public state is written only by mutate, which converts the private state through
     * toReaderBonderState.
     */
    override val state = MutableState.create<ReaderBonder.State>(ReaderBonder.State.Initial)

    /**
     * Maps reader states to actions: Unknown is taken as connected, NotConfigured delivers the
     * fetched info, and Disconnected or Invalid mean the transport failed; all other states are
     * ignored.
     */
    private val readerStateObserver = object : StateObserver<ReaderState> {
        override fun onNext(value: ReaderState) {
            when (value) {
                is DatecsReader.State.Unknown -> action(Action.Connected)
                is DatecsReader.State.NotConfigured -> action(Action.ReaderInfo(value.info))
                is DatecsReader.State.Disconnected, is DatecsReader.State.Invalid -> action(
                    Action.ConnectionFailed
                )
                else -> {}
            }
        }
    }

    /**
     * The private machine state, created with mutate as its change callback. It is declared after
     * state and readerStateObserver, which mutate uses.
     */
    private val _state = MutableState.create(initial, ::mutate)

    /**
     * From Initial, Start begins bonding and Stop cancels; any other action throws
     * UnexpectedActionForState.
     */
    private fun reduce(initial: State.Initial, action: Action) = when (action) {
        is Action.ReaderBonderAction -> when (action.action) {
            is ReaderBonder.Action.Start -> State.Bonding(initial.peripheral, initial.name)
            is ReaderBonder.Action.Stop -> State.Failed(ReaderBonder.Error.Cancelled)
            else -> throw UnexpectedActionForState(initial, action)
        }
        else -> throw UnexpectedActionForState(initial, action)
    }

    private fun reduce(bonding: State.Bonding, action: Action) = when (action) {
        is Action.BondingResult -> when (action.result) {
            // Only BondResult.Failed fails here; any other result moves to Connecting with a fresh
            // DatecsReaderV1 tagged with the peripheral address.
            BondResult.Failed -> State.Failed(ReaderBonder.Error.Failed)
            else -> State.Connecting(bonding.peripheral.address, DatecsReaderV1(bonding.peripheral, bonding.name))
        }
        is Action.ReaderBonderAction -> when (action.action) {
            is ReaderBonder.Action.Stop -> State.Failed(ReaderBonder.Error.Cancelled)
            else -> throw UnexpectedActionForState(bonding, action)
        }
        else -> throw UnexpectedActionForState(bonding, action)
    }

    /**
     * Connected moves to FetchingInfo with the same tag and reader, so the reader observer stays
     * subscribed; a BondingResult or ReaderInfo arriving here throws.
     */
    private fun reduce(connecting: State.Connecting, action: Action) = when (action) {
        is Action.Connected -> State.FetchingInfo(connecting.tag, connecting.reader)
        is Action.ReaderBonderAction -> when (action.action) {
            is ReaderBonder.Action.Stop -> State.Failed(ReaderBonder.Error.Cancelled)
            else -> throw UnexpectedActionForState(connecting, action)
        }
        is Action.ConnectionFailed -> State.Failed(ReaderBonder.Error.TransportError)
        else -> throw UnexpectedActionForState(connecting, action)
    }

    /**
     * Reader info completes the pairing; a Connected arriving here again throws.
     */
    private fun reduce(info: State.FetchingInfo, action: Action) = when (action) {
        is Action.ReaderInfo -> State.Done(info.tag, info.reader, action.info)
        is Action.ReaderBonderAction -> when (action.action) {
            is ReaderBonder.Action.Stop -> State.Failed(ReaderBonder.Error.Cancelled)
            else -> throw UnexpectedActionForState(info, action)
        }
        is Action.ConnectionFailed -> State.Failed(ReaderBonder.Error.TransportError)
        else -> throw UnexpectedActionForState(info, action)
    }

    /**
     * Terminal states swallow late events, for example the BondingResult a bond thread still posts
     * after Stop has already produced Failed(Cancelled).
     */
    @Suppress("UNUSED_PARAMETER")
    private fun reduce(done: State.Done, action: Action) = done

    @Suppress("UNUSED_PARAMETER")
    private fun reduce(failed: State.Failed, action: Action) = failed

    /**
     * Convenience constructor that runs on EventsLoop.readers and starts in Initial with the given
     * peripheral and name.
     */
    constructor(bluetooth: Bluetooth, peripheral: Peripheral, name: String, manager: ReadersManager) : this(
        bluetooth,
        manager,
        EventsLoop.readers,
        State.Initial(peripheral, name),
        MonitoredThreads
    )

    /**
     * Public commands are posted rather than reduced inline, so every reduction runs on
     * eventsLoop.
     */
    override fun action(action: ReaderBonder.Action) = post(Action.ReaderBonderAction(action))

    /**
     * Bonding to reader in background.
     */
    private fun doBond(peripheral: Peripheral) {
        // Blocks this worker thread for up to 15 seconds; the result goes back through the loop
        // instead of touching state here.
        val result = bluetooth.bondWith(peripheral, 15L, TimeUnit.SECONDS)
        post(Action.BondingResult(result))
    }

    /**
     * Queues the private action(Action) on eventsLoop.
     */
    private fun post(action: Action) = eventsLoop.post { action(action) }

    internal fun mutate(old: State, new: State) {
        // Each check fires only on entry into a state type, so a repeated same-type state never
        // starts a second bond thread or resends a command.
        if (old !is State.Bonding && new is State.Bonding) {
            monitoredThreads.thread("reader-bonder-${new.peripheral.address}") {
                doBond(new.peripheral)
            }.start()
        }
        if (old !is State.Connecting && new is State.Connecting) {
            // The observer is attached, with its callbacks delivered on eventsLoop, before Connect
            // is sent, so that state changes caused by Connect reach it.
            new.reader.state.addObserver(readerStateObserver, eventsLoop)
            new.reader.command(ManagerReaderCommand.Connect)
        }
        if (old !is State.FetchingInfo && new is State.FetchingInfo) {
            // The reply is expected as a NotConfigured reader state carrying the info.
            new.reader.command(ManagerReaderCommand.GetInfo)
        }
        if (old !is State.Done && new is State.Done) {
            // Saves the reader under its tag, which is the peripheral address.
            manager.action(ReadersManager.Action.Save(new.tag, new.info, new.reader))
        }
        // Detaches the observer only when leaving the reader-holding states, that is on reaching
        // Done or Failed.
        if (old is StateWithReader && new !is StateWithReader) {
            old.reader.state.removeObserver(readerStateObserver)
        }
        // Published last, after the side effects; Bonding, Connecting and FetchingInfo all appear
        // publicly as Connecting.
        state.update { new.toReaderBonderState() }
    }

    private fun State.toReaderBonderState() = when (this) {
        is State.Initial -> ReaderBonder.State.Initial
        is State.Connecting, is State.FetchingInfo, is State.Bonding -> ReaderBonder.State.Connecting
        is State.Done -> ReaderBonder.State.Done(tag, info)
        is State.Failed -> ReaderBonder.State.Failed(error)
    }

    /**
     * Dispatches to the overload for the concrete state type; the when is exhaustive over the
     * sealed State.
     */
    internal fun reduce(old: State, action: Action) = when (old) {
        is State.Initial -> reduce(old, action)
        is State.Bonding -> reduce(old, action)
        is State.Connecting -> reduce(old, action)
        is State.FetchingInfo -> reduce(old, action)
        is State.Failed -> reduce(old, action)
        is State.Done -> reduce(old, action)
    }

    private fun action(action: Action) {
        // The reduction and its debug log happen inside the update, so an UnexpectedActionForState
        // thrown by reduce propagates out of action on the loop thread.
        _state.update { old ->
            val new = reduce(old, action)
            Log.DatecsV1Bonder.d("State: $old -> $new. Action: $action")
            new
        }
    }

    /**
     * Lets mutate unsubscribe from the reader without knowing which reader-holding state it is
     * leaving.
     */
    interface StateWithReader {
        val reader: DatecsReader
    }

    class UnexpectedActionForState(state: State, action: Action) :
        AssertionError("Action $action is not supported in state $state")
}
