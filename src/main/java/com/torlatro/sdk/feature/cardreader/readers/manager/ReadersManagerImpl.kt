/*
 * Keeps the card readers paired for the current user profile as a state machine. Callers send
 * actions through action(), which posts them to the events loop; there reduce works out the next
 * State from the current one. The state was created with mutate as its callback, and mutate
 * applies the side effects of each change: it attaches or destroys reader observers, updates
 * storage, registers tags with the state managers and publishes the state to
 * availableReadersHolder. Profile changes and per-reader state changes come back in as actions, so
 * every transition goes through the same loop.
 */
package com.torlatro.sdk.feature.cardreader.readers.manager

import com.torlatro.android.entities.UserConfig
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.state.State as CState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.payment.accessibility.PaymentsAccessibilityManager
import com.torlatro.sdk.feature.cardreader.readers.CardReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderStateManager
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager.Action
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager.State
import com.torlatro.sdk.feature.cardreader.readers.pairing.PairingManager
import com.torlatro.sdk.feature.cardreader.readers.pairing.V3ReaderBetaFlagManager
import com.torlatro.sdk.feature.cardreader.readers.storage.ReadersStorage
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.core.Reader

internal typealias ReadersFactory = (tag: String, info: CardReaderInfo) -> Reader
internal typealias CardReaderStateObserverFactory = (tag: String, info: CardReaderInfo, reader: Reader) -> CardReaderStateObserver
internal typealias PairingManagerFactory = (manager: ReadersManager) -> PairingManager

/* ktlint-disable */
internal class ReadersManagerImpl(
    private val stateManagers: List<ReaderStateManager>,
    override val transactionsManager: TransactionsManager,
    private val availableReadersHolder: AvailableReadersHolder,
    override val paymentAccessibilityManager: PaymentsAccessibilityManager,
    private val readersStorage: ReadersStorage,
    private val readersFactory: ReadersFactory,
    private val readerObserversFactory: CardReaderStateObserverFactory,
    pairingManagerFactory: PairingManagerFactory,
    userConfigState: CState<UserConfig?>,
    private val eventsLoop: EventsLoop,
    private val v3ReaderBetaFlagManager: V3ReaderBetaFlagManager
) : ReadersManager {
    /**
     * Starts in Initial and hands mutate to the state as the callback that receives each old and
     * new state.
     */
    override val state = MutableState.create<State>(State.Initial, ::mutate)
    /**
     * The pairing manager gets this instance, so it can feed actions such as Save back into the
     * loop.
     */
    override val pairingManager: PairingManager = pairingManagerFactory(this)

    /**
     * One shared observer is attached to every reader observer's state and turns each reader
     * change into ReaderStateChanged. Detaching must pass this same instance.
     */
    private val readerConnectionObserver = StateObserver<CardReaderState> {
        this@ReadersManagerImpl.action(Action.ReaderStateChanged(it))
    }

    private val userConfigObserver = StateObserver<UserConfig?> {
        action(Action.ProfileStateChanged(it))
    }

    init {
        // The observer fields are declared above this block, so they are set before they are
        // registered here. Callbacks run on the events loop.
        userConfigState.addObserver(userConfigObserver, eventsLoop)
    }

    /**
     * Two configs count as the same when both hashes match, even if other fields differ.
     */
    private fun UserConfig.isHashEquals(oldConfig: UserConfig) =
        this.userInfoHash == oldConfig.userInfoHash && this.transactionConfigHash == oldConfig.transactionConfigHash

    override fun action(action: Action) {
        // Posting to the loop runs reduce and mutate one action at a time, so the new state is not
        // ready when this call returns.
        eventsLoop.post {
            state.update {
                val state = reduce(it, action)
                Log.readersManager.d("State: $it -> $state Action: $action")
                state
            }
        }
    }

    /**
     * Compares readers by tag. Tags that only the old list has are disabled in storage, forgotten
     * by every state manager, detached and destroyed. Tags that only the new list has are written
     * to storage and registered. Tags in both lists are left alone.
     */
    private fun mutateReaders(
        oldState: List<CardReaderState>,
        newState: List<CardReaderState>,
        oldObservers: Map<String, CardReaderStateObserver>,
        newObservers: Map<String, CardReaderStateObserver>
    ) {
        oldState.asSequence().filterNot { old -> newState.any { it.tag == old.tag } }.forEach {
            readersStorage.disable(it.tag)

            stateManagers.forEach { m -> m.forget(it.tag) }

            (oldObservers[it.tag] ?: throw AssertionError()).apply {
                state.removeObserver(readerConnectionObserver)
                action(CardReaderStateObserver.Action.Destroy)
            }
        }

        newState.asSequence().filterNot { new -> oldState.any { it.tag == new.tag } }.forEach {
            readersStorage.replace(it.tag, it.info)

            // Without an observer, the reader is still stored but is neither observed nor
            // registered.
            val observer = newObservers[it.tag] ?: return@forEach

            observer.state.addObserver(readerConnectionObserver, eventsLoop)
            stateManagers.forEach { stateManager -> stateManager.register(it.tag, it.info.model, observer.reader) }
        }
    }

    internal fun mutate(old: State, new: State) {
        when (new) {
            is State.Loading -> {
                // reduce keeps Loading as it is when the hashes match, so this pair is treated as
                // impossible.
                if (old is State.Loading && new.user.isHashEquals(old.user)) throw AssertionError("Transition should never happen")

                if (old is State.HasReaders) {
                    stopReaders(old.readers, old.observers)
                }

                // The restore is posted, so it is reduced only after this update finishes, using
                // the readers stored at this moment.
                action(Action.RestoreReaders(readersStorage.query(), new.user))
            }

            is State.HasReaders -> {
                // Coming from Empty or Loading, every reader counts as new and is stored and
                // registered.
                when (old) {
                    is State.HasReaders -> {
                        mutateReaders(old.readers, new.readers, old.observers, new.observers)
                    }
                    is State.Empty -> {
                        mutateReaders(emptyList(), new.readers, emptyMap(), new.observers)
                    }
                    is State.Loading -> {
                        mutateReaders(emptyList(), new.readers, emptyMap(), new.observers)
                    }
                    else -> {}
                }
            }
            is State.Empty -> {
                when (old) {
                    is State.HasReaders -> {
                        // Moving to Empty disables every old reader in storage, unlike
                        // stopReaders, which leaves storage untouched.
                        mutateReaders(old.readers, emptyList(), old.observers, emptyMap())
                    }
                    else -> {}
                }
            }

            is State.Initial,
            is State.Paused,
            is State.NoUserProfile -> {
                when (old) {
                    is State.HasReaders -> {
                        // Stopping keeps the stored readers, so a later Loading can restore them.
                        stopReaders(old.readers, old.observers)
                    }
                    else -> {}
                }
            }
        }

        // Runs on every transition, including those with no other side effects.
        availableReadersHolder.map(new)
    }

    /**
     * Forgets each tag, detaches the shared observer and destroys the reader observer. A reader
     * with no observer throws AssertionError.
     */
    private fun stopReaders(
        readers: List<CardReaderState>,
        observers: Map<String, CardReaderStateObserver>
    ) = readers.asSequence().map { it.tag }.map { it to (observers[it] ?: throw AssertionError()) }.forEach { (tag, observer) ->
        stateManagers.forEach { it.forget(tag) }
        observer.state.removeObserver(readerConnectionObserver)
        observer.action(CardReaderStateObserver.Action.Destroy)
    }

    // Replaces the reader with the same tag; disabled non-integrated readers are dropped
    private fun updateStates(readers: List<CardReaderState>, state: CardReaderState): List<CardReaderState> {
        val result = readers.asSequence().filterNot { it.tag == state.tag }
        // Example: a disabled Disconnected reader that is not integrated is left out of the list.
        // The same reader while connected, or while integrated, replaces its old entry at the end
        // of the list.
        return if (state !is CardReaderState.Disconnected || !state.disabled || state.info.capabilities.isIntegratedReader) {
            (result + state).toList()
        } else {
            result.toList()
        }
    }

    // Reduce
    internal fun reduce(state: State, action: Action): State = when (state) {
        is State.Initial -> reduce(state, action)
        is State.Paused -> reduce(state, action)
        is State.NoUserProfile -> reduce(state, action)
        is State.Loading -> reduce(state, action)
        is State.Empty -> reduce(state, action)
        is State.HasReaders -> reduce(state, action)
    }

    /**
     * Start with no profile goes to NoUserProfile. A profile that arrives before Start goes to
     * Paused and waits.
     */
    private fun reduce(state: State.Initial, action: Action) = when (action) {
        is Action.Start -> State.NoUserProfile
        is Action.ProfileStateChanged -> action.user?.let { State.Paused(it) } ?: state
        else -> state
    }

    /**
     * Start begins loading the paused user. Losing the profile returns the machine to Initial.
     */
    private fun reduce(state: State.Paused, action: Action) = when (action) {
        is Action.Start -> State.Loading(state.user)
        is Action.ProfileStateChanged -> action.user?.let { State.Paused(it) } ?: State.Initial
        else -> state
    }

    /**
     * Once a profile arrives after Start, loading begins at once.
     */
    private fun reduce(state: State.NoUserProfile, action: Action) = when (action) {
        is Action.Stop -> State.Initial
        is Action.ProfileStateChanged -> action.user?.let { State.Loading(it) } ?: state
        else -> state
    }

    private fun reduce(state: State.Loading, action: Action) = when (action) {
        is Action.Stop -> State.Paused(state.user)

        is Action.RestoreReaders -> when {
            // A DatecsV3 reader needs the beta flag. Every reader must also match one of the
            // supported reader identifiers, so an empty supportedReaders list drops them all and
            // leads to Empty.
            action.user.isHashEquals(state.user) -> action.readers.filter { (_, info) ->
                info.model != ReaderModel.DatecsV3 || v3ReaderBetaFlagManager.isV3ReaderEnabled(state.user)
            }.filter { (_, info) ->
                state.user.transactionConfig.supportedReaders.isNotEmpty() && state.user.transactionConfig.supportedReaders.any { info.model.hasIdentifier(it) }
            }.map { (tag, info) -> CardReaderState.Disconnected(tag, info) }.let {
                // Each restored reader starts Disconnected and gets a new Reader from
                // readersFactory, wrapped in a new observer.
                if (it.isNotEmpty()) State.HasReaders(
                    state.user, it, it.map { reader ->
                        reader.tag to readerObserversFactory(
                            reader.tag,
                            reader.info,
                            readersFactory(reader.tag, reader.info)
                        )
                    }.toMap()
                ) else State.Empty(state.user)
            }
            else -> state
        }

        is Action.ProfileStateChanged -> action.user?.let {
            // A profile with equal hashes keeps the current load, which avoids the
            // Loading-to-Loading assertion in mutate.
            if (!it.isHashEquals(state.user)) {
                State.Loading(it)
            } else state
        } ?: State.NoUserProfile
        is Action.Start -> state
        is Action.ReaderStateChanged -> state
        else -> throw IllegalTransitionException(state, action)
    }

    /**
     * A profile change only swaps the user; it does not reload, and Save adds the first reader.
     */
    private fun reduce(state: State.Empty, action: Action) = when (action) {
        is Action.Stop -> State.Paused(state.user)

        is Action.ProfileStateChanged -> action.user?.let { State.Empty(it) } ?: State.NoUserProfile
        is Action.Start -> state
        is Action.ReaderStateChanged -> state

        is Action.Save -> CardReaderState.Disconnected(action.tag, action.info).let {
            State.HasReaders(state.user, listOf(it), mapOf(it.tag to readerObserversFactory(it.tag, it.info, action.reader)))
        }

        else -> throw IllegalTransitionException(state, action)
    }

    private fun reduce(state: State.HasReaders, action: Action) = when (action) {
        is Action.Stop -> State.Paused(state.user)

        is Action.ProfileStateChanged -> action.user?.let {
            when {
                // A different user UUID reloads everything. The same UUID keeps the readers and
                // observers under the new config.
                it.userInfo.userUUID != state.user.userInfo.userUUID -> State.Loading(it)
                else -> State.HasReaders(it, state.readers, state.observers)
            }
        } ?: State.NoUserProfile

        is Action.ReaderStateChanged -> {
            var readers = updateStates(state.readers, action.state)
            var observers = state.observers

            when (val newState = action.state) {
                is CardReaderState.Disconnected -> {
                    // A disabled reader that is not integrated loses both its entry and its
                    // observer. mutate then sees the tag gone and disables and destroys it.
                    if (newState.disabled && !newState.info.capabilities.isIntegratedReader) {
                        observers = state.observers.filterKeys { it != newState.tag }
                        readers = state.readers.filter { it.tag != newState.tag }
                    }
                }
                else -> {}
            }

            // With no observers left the state becomes Empty, which makes mutate remove every
            // remaining reader.
            if (observers.isNotEmpty()) State.HasReaders(state.user, readers, observers) else State.Empty(state.user)
        }

        is Action.Forget -> {
            val info = state.readers.find { it.tag == action.tag }?.info
            // A reader that is not integrated is left unchanged. Integrated readers and unknown
            // tags go on to be filtered out.
            if (info?.capabilities?.isIntegratedReader?.not() != true) {
                state
            } else {
                val observers = state.observers.filterKeys { it != action.tag }
                val readers = state.readers.filter { it.tag != action.tag }

                if (observers.isNotEmpty()) State.HasReaders(state.user, readers, observers) else State.Empty(state.user)
            }
        }

        is Action.Save -> {
            when {
                // Saving a tag that is already present keeps the current state and ignores the
                // Reader passed with the action.
                state.observers.containsKey(action.tag) -> {
                    state
                }

                else -> {
                    // The new reader is added Disconnected; mutate then stores and registers it as
                    // a new tag.
                    val reader = CardReaderState.Disconnected(action.tag, action.info)

                    State.HasReaders(
                        state.user,
                        state.readers.plus(reader),
                        state.observers.plus(reader.tag to readerObserversFactory(reader.tag, reader.info, action.reader))
                    )
                }
            }
        }

        is Action.Start -> state

        else -> throw IllegalTransitionException(state, action)
    }
}
