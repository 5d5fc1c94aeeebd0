/*
 * Tracks the paired card readers as a state machine: actions are reduced into
 * ReadersInfoLoader.State, which is published through a MutableState. Public actions are posted
 * onto the events loop, where actionInternal runs reduce and updates the state. The state's change
 * callback, mutate, adds or removes observers on the readers manager and on the optional
 * connection availability checker, depending on which sources the new state listens to. Those
 * observers turn source states into Internal actions that go back through the same reducer. Moving
 * from Readers to Forgetting sends Forget to the manager, and Stop leads every state to Failed,
 * which then ignores all further actions.
 */
package com.torlatro.sdk.feature.cardreader.readers.pairing

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderConnectionAvailabilityChecker
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager

internal class ReadersInfoLoaderImpl(
    private val eventsLoop: EventsLoop,
    private val readersManager: ReadersManager,
    private val readerConnectionAvailabilityChecker: ReaderConnectionAvailabilityChecker?,
    initialState: ReadersInfoLoader.State = ReadersInfoLoader.State.Initial
) : ReadersInfoLoader {

    /**
     * Maps each readers manager state onto an internal action, and any state not matched here is
     * ignored. Paused is reported as Loading. Unlike the availability observer, this one reduces
     * directly through actionInternal and does not post again.
     */
    private val readersManageObserver = object : StateObserver<ReadersManager.State> {
        override fun onNext(next: ReadersManager.State) {
            when (val readersState = next as ReadersManager.State) {
                is ReadersManager.State.NoUserProfile -> actionInternal(ReadersInfoLoader.Action.Internal.NoUserProfile)
                is ReadersManager.State.Paused -> actionInternal(ReadersInfoLoader.Action.Internal.Loading)
                is ReadersManager.State.Loading -> actionInternal(ReadersInfoLoader.Action.Internal.Loading)
                is ReadersManager.State.Empty -> actionInternal(ReadersInfoLoader.Action.Internal.Empty)
                is ReadersManager.State.HasReaders -> actionInternal(ReadersInfoLoader.Action.Internal.Readers(readersState.readers))
                else -> Unit
            }
        }
    }

    /**
     * Goes through the public action method, so availability changes are posted to the events loop
     * and reduced later, not inline.
     */
    private val readerConnectionAvailabilityObserver = object : StateObserver<ReaderConnectionAvailabilityChecker.State> {
        override fun onNext(next: ReaderConnectionAvailabilityChecker.State) {
            when (next as ReaderConnectionAvailabilityChecker.State) {
                is ReaderConnectionAvailabilityChecker.State.Available -> action(ReadersInfoLoader.Action.Internal.ReaderConnectionAvailable)
                is ReaderConnectionAvailabilityChecker.State.BluetoothDisabled -> action(ReadersInfoLoader.Action.Internal.BluetoothDisabled)
            }
        }
    }

    /**
     * mutate is the change callback, so subscriptions follow each transition. The default Initial
     * state listens to no source, so nothing is observed until Start.
     */
    override val state = MutableState.create(initialState, this::mutate)

    /**
     * Reduces, logs the old state, the new state and the action, and stores the result. Invalid
     * pairs throw IllegalTransitionException from inside the update, for example Forget while
     * Loading.
     */
    private fun actionInternal(action: ReadersInfoLoader.Action) = state.update { state ->
        reduce(state, action).also {
            Log.readersInfoLoader.d("State: $state -> $it. Action: $action")
        }
    }

    /**
     * BluetoothDisabled drops the readers manager subscription but keeps availability (see below),
     * so only ReaderConnectionAvailable or Stop can move it on. Failed and Initial listen to
     * nothing.
     */
    private val ReadersInfoLoader.State.listenToReadersManager: Boolean
        get() = when (this) {
            is ReadersInfoLoader.State.Initial -> false
            is ReadersInfoLoader.State.Loading -> true
            is ReadersInfoLoader.State.Empty -> true
            is ReadersInfoLoader.State.Readers -> true
            is ReadersInfoLoader.State.Forgetting -> true
            is ReadersInfoLoader.State.BluetoothDisabled -> false
            is ReadersInfoLoader.State.Failed -> false
        }

    /**
     * Unlike the manager flag, BluetoothDisabled keeps this subscription so the loader can notice
     * when connecting becomes possible again.
     */
    private val ReadersInfoLoader.State.listenToReaderConnectionAvailability: Boolean
        get() = when (this) {
            is ReadersInfoLoader.State.Initial -> false
            is ReadersInfoLoader.State.Loading -> true
            is ReadersInfoLoader.State.Empty -> true
            is ReadersInfoLoader.State.Readers -> true
            is ReadersInfoLoader.State.Forgetting -> true
            is ReadersInfoLoader.State.BluetoothDisabled -> true
            is ReadersInfoLoader.State.Failed -> false
        }

    // Subscribes to or unsubscribes from the sources as the state changes
    internal fun mutate(current: ReadersInfoLoader.State, next: ReadersInfoLoader.State) {
        // Only edges trigger work, so states with equal flags never add an observer twice. For
        // example, Start takes Initial to Loading (manager false to true, added).
        // BluetoothDisabled takes Loading to BluetoothDisabled (removed).
        // ReaderConnectionAvailable then goes back to Loading (added again).
        if (!current.listenToReadersManager && next.listenToReadersManager)
            readersManager.state.addObserver(readersManageObserver, eventsLoop)
        if (current.listenToReadersManager && !next.listenToReadersManager)
            readersManager.state.removeObserver(readersManageObserver)

        // Without a checker, availability is never observed, so no BluetoothDisabled or
        // ReaderConnectionAvailable action comes from this class's observers.
        if (readerConnectionAvailabilityChecker != null) {
            if (!current.listenToReaderConnectionAvailability && next.listenToReaderConnectionAvailability)
                readerConnectionAvailabilityChecker.state.addObserver(readerConnectionAvailabilityObserver, eventsLoop)
            if (current.listenToReaderConnectionAvailability && !next.listenToReaderConnectionAvailability)
                readerConnectionAvailabilityChecker.state.removeObserver(readerConnectionAvailabilityObserver)
        }

        // Forget is sent only on entry to Forgetting. Forgetting rejects a second Forget, so one
        // Forgetting episode issues exactly one command.
        if (current is ReadersInfoLoader.State.Readers && next is ReadersInfoLoader.State.Forgetting) {
            readersManager.action(ReadersManager.Action.Forget(next.tag))
        }
    }

    /**
     * Extends AssertionError and not Exception, so catch blocks for Exception do not swallow it.
     */
    class IllegalTransitionException(
        state: ReadersInfoLoader.State,
        action: ReadersInfoLoader.Action
    ) : AssertionError("Invalid action $action in state $state")

    /**
     * Dispatches on the concrete state. BluetoothDisabled uses a plain overload where the others
     * use extension functions, with the same effect.
     */
    private fun reduce(state: ReadersInfoLoader.State, action: ReadersInfoLoader.Action): ReadersInfoLoader.State = when (state) {
        is ReadersInfoLoader.State.Initial -> state.reduce(action)
        is ReadersInfoLoader.State.BluetoothDisabled -> reduce(state, action)
        is ReadersInfoLoader.State.Loading -> state.reduce(action)
        is ReadersInfoLoader.State.Empty -> state.reduce(action)
        is ReadersInfoLoader.State.Readers -> state.reduce(action)
        is ReadersInfoLoader.State.Forgetting -> state.reduce(action)
        is ReadersInfoLoader.State.Failed -> state.reduce(action)
    }

    /**
     * Only Start or Stop is accepted. Internal actions cannot normally arrive here because Initial
     * subscribes to nothing.
     */
    private fun ReadersInfoLoader.State.Initial.reduce(action: ReadersInfoLoader.Action): ReadersInfoLoader.State = when (action) {
        is ReadersInfoLoader.Action.Start -> ReadersInfoLoader.State.Loading
        is ReadersInfoLoader.Action.Stop -> ReadersInfoLoader.State.Failed(ReadersInfoLoader.Error.Cancelled)
        else -> throw IllegalTransitionException(this, action)
    }

    /**
     * Without the manager subscription, only availability updates and Stop arrive. A repeated
     * BluetoothDisabled keeps the same state, and Start or Forget throws.
     */
    private fun reduce(state: ReadersInfoLoader.State.BluetoothDisabled, action: ReadersInfoLoader.Action): ReadersInfoLoader.State = when (action) {
        is ReadersInfoLoader.Action.Stop -> ReadersInfoLoader.State.Failed(ReadersInfoLoader.Error.Cancelled)
        is ReadersInfoLoader.Action.Internal.ReaderConnectionAvailable -> ReadersInfoLoader.State.Loading
        is ReadersInfoLoader.Action.Internal.BluetoothDisabled -> state
        else -> throw IllegalTransitionException(state, action)
    }

    /**
     * Loading and ReaderConnectionAvailable keep this state, so repeated source reports are
     * harmless. Start or Forget throws.
     */
    private fun ReadersInfoLoader.State.Loading.reduce(action: ReadersInfoLoader.Action): ReadersInfoLoader.State = when (action) {
        is ReadersInfoLoader.Action.Stop -> ReadersInfoLoader.State.Failed(ReadersInfoLoader.Error.Cancelled)
        is ReadersInfoLoader.Action.Internal.Empty -> ReadersInfoLoader.State.Empty
        is ReadersInfoLoader.Action.Internal.NoUserProfile -> ReadersInfoLoader.State.Failed(ReadersInfoLoader.Error.NotAuthenticated)
        is ReadersInfoLoader.Action.Internal.Loading -> this
        is ReadersInfoLoader.Action.Internal.Readers -> ReadersInfoLoader.State.Readers(action.readers)
        is ReadersInfoLoader.Action.Internal.ReaderConnectionAvailable -> this
        is ReadersInfoLoader.Action.Internal.BluetoothDisabled -> ReadersInfoLoader.State.BluetoothDisabled
        else -> throw IllegalTransitionException(this, action)
    }

    private fun ReadersInfoLoader.State.Empty.reduce(action: ReadersInfoLoader.Action): ReadersInfoLoader.State = when (action) {
        is ReadersInfoLoader.Action.Stop -> ReadersInfoLoader.State.Failed(ReadersInfoLoader.Error.Cancelled)
        is ReadersInfoLoader.Action.Internal.Empty -> this
        is ReadersInfoLoader.Action.Internal.NoUserProfile -> ReadersInfoLoader.State.Failed(ReadersInfoLoader.Error.NotAuthenticated)
        is ReadersInfoLoader.Action.Internal.Loading -> ReadersInfoLoader.State.Loading
        is ReadersInfoLoader.Action.Internal.Readers -> ReadersInfoLoader.State.Readers(action.readers)
        is ReadersInfoLoader.Action.Internal.ReaderConnectionAvailable -> this
        is ReadersInfoLoader.Action.Internal.BluetoothDisabled -> ReadersInfoLoader.State.BluetoothDisabled
        else -> throw IllegalTransitionException(this, action)
    }

    /**
     * New reader lists replace the old one, so updates from the manager refresh the shown readers.
     */
    private fun ReadersInfoLoader.State.Readers.reduce(action: ReadersInfoLoader.Action): ReadersInfoLoader.State = when (action) {
        is ReadersInfoLoader.Action.Stop -> ReadersInfoLoader.State.Failed(ReadersInfoLoader.Error.Cancelled)
        is ReadersInfoLoader.Action.Forget -> when {
            // A tag that matches no reader leaves the state unchanged, so mutate sends no Forget.
            // Forgetting keeps the current list while the manager works.
            readers.any { it.tag == action.tag } -> ReadersInfoLoader.State.Forgetting(action.tag, readers)
            else -> this
        }
        is ReadersInfoLoader.Action.Internal.Empty -> ReadersInfoLoader.State.Empty
        is ReadersInfoLoader.Action.Internal.NoUserProfile -> ReadersInfoLoader.State.Failed(ReadersInfoLoader.Error.NotAuthenticated)
        is ReadersInfoLoader.Action.Internal.Loading -> ReadersInfoLoader.State.Loading
        is ReadersInfoLoader.Action.Internal.Readers -> ReadersInfoLoader.State.Readers(action.readers)
        is ReadersInfoLoader.Action.Internal.ReaderConnectionAvailable -> this
        is ReadersInfoLoader.Action.Internal.BluetoothDisabled -> ReadersInfoLoader.State.BluetoothDisabled
        else -> throw IllegalTransitionException(this, action)
    }

    /**
     * Leaves Forgetting only when the manager reports a new state, for example Readers without the
     * forgotten tag or Empty.
     */
    private fun ReadersInfoLoader.State.Forgetting.reduce(action: ReadersInfoLoader.Action): ReadersInfoLoader.State = when (action) {
        is ReadersInfoLoader.Action.Stop -> ReadersInfoLoader.State.Failed(ReadersInfoLoader.Error.Cancelled)
        is ReadersInfoLoader.Action.Internal.Empty -> ReadersInfoLoader.State.Empty
        is ReadersInfoLoader.Action.Internal.NoUserProfile -> ReadersInfoLoader.State.Failed(ReadersInfoLoader.Error.NotAuthenticated)
        is ReadersInfoLoader.Action.Internal.Loading -> ReadersInfoLoader.State.Loading
        is ReadersInfoLoader.Action.Internal.Readers -> ReadersInfoLoader.State.Readers(action.readers)
        is ReadersInfoLoader.Action.Internal.ReaderConnectionAvailable -> this
        is ReadersInfoLoader.Action.Internal.BluetoothDisabled -> ReadersInfoLoader.State.BluetoothDisabled
        else -> throw IllegalTransitionException(this, action)
    }

    /**
     * Failed is terminal. Both listen flags are false here, so entering it removes every observer.
     */
    private fun ReadersInfoLoader.State.Failed.reduce(action: ReadersInfoLoader.Action): ReadersInfoLoader.State = this

    /**
     * Callers never touch the state directly. Every action runs on the events loop, in posting
     * order.
     */
    override fun action(action: ReadersInfoLoader.Action) = eventsLoop.post { actionInternal(action) }
}
