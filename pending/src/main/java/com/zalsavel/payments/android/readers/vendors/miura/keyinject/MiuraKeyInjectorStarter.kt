/*
 * Starts and repeats Miura key injection retries for each reader. register builds a
 * ReaderStateObserver, keyed by tag, only for the Miura and MiuraContactless models, and forget
 * removes it and unregisters it. Each observer listens to reader and network state on the events
 * loop, turns each update into an Action, and reduces that Action into a State. Side effects
 * happen in mutate: entering AvailableForRetry starts a repeating 30-second Start timer under the
 * observer's tag, leaving AvailableForRetry cancels that timer, and entering Retrying sends
 * FetchKeyState to the reader.
 */
package com.zalsavel.payments.android.readers.vendors.miura.keyinject

import com.zalsavel.android.commons.network.Network
import com.zalsavel.android.commons.state.MutableState
import com.zalsavel.android.commons.state.StateObserver
import com.zalsavel.android.commons.thread.EventsLoop
import com.zalsavel.payments.android.readers.core.Reader
import com.zalsavel.payments.android.readers.core.ReaderModel
import com.zalsavel.payments.android.readers.core.ReaderState
import com.zalsavel.payments.android.readers.core.ReaderStateManager
import java.util.concurrent.TimeUnit

internal class MiuraKeyInjectorStarter(
    private val network: Network,
    private val eventsLoop: EventsLoop
) : ReaderStateManager {

    private val observers = mutableMapOf<String, ReaderStateObserver>()

    override fun register(tag: String, model: ReaderModel, reader: Reader) {
        if (model === ReaderModel.Miura || model === ReaderModel.MiuraContactless) {
            synchronized(this) {
                // A duplicate tag fails with AssertionError. register() on the new observer runs
                // after the lock is released, so observer setup never holds it.
                if (observers.containsKey(tag)) throw AssertionError("Reader with tag '$tag' already registered")

                ReaderStateObserver(tag, reader, network, eventsLoop).also { observers[tag] = it }
            }.register()
        }
    }

    override fun forget(tag: String) {
        synchronized(this) {
            // The map removal happens under the lock and unregister runs after it. An unknown tag
            // gives null, so nothing is unregistered.
            observers.remove(tag)
        }?.unregister()
    }

    class ReaderStateObserver(
        readerTag: String,
        private val reader: Reader,
        private val network: Network,
        private val eventsLoop: EventsLoop
    ) {
        /**
         * Also serves as the events loop task tag, so unregister and mutate can cancel this
         * reader's retry timer by tag.
         */
        private val tag = "MiuraKeyInjectorStarter$readerTag"
        /**
         * Starts with zero attempts, and mutate is handed to MutableState.create as the callback
         * that receives the old and new state.
         */
        private val state: MutableState<State> = MutableState.create(State.NotAvailableForRetry(0), ::mutate)

        sealed class State {
            object WaitingReboot : State()
            class NotAvailableForRetry(val attempts: Int) : State()
            class AvailableForRetry(val attempts: Int, val error: MiuraKeyInjector.Error) : State()
            class Retrying(val attempts: Int) : State()
        }

        sealed class Action {
            object ResetState : Action()
            class AvailableForRetry(val error: MiuraKeyInjector.Error) : Action()
            object NotAvailableForRetry : Action()
            class Start(val errors: List<MiuraKeyInjector.Error>) : Action()
        }

        private val networkObserver = object : StateObserver<Network.State> {
            override fun onNext(networkState: Network.State) {
                if (networkState is Network.State.Connected) {
                    // A network reconnect triggers an immediate Start limited to networkErrors,
                    // independent of the 30-second timer.
                    action(Action.Start(networkErrors))
                }
            }
        }

        private val readerObserver = object : StateObserver<ReaderState> {
            override fun onNext(readerState: ReaderState) {
                // InjectionFailed offers a retry, Disconnected or NotConfigured clears the attempt
                // count, and any other reader state withdraws the retry offer.
                when (readerState) {
                    is MiuraKeyInjector.State.InjectionFailed -> Action.AvailableForRetry(readerState.error)
                    is ReaderState.Disconnected, is ReaderState.NotConfigured -> Action.ResetState
                    else -> Action.NotAvailableForRetry
                }.run(::action)
            }
        }

        fun register() {
            reader.state.addObserver(readerObserver, eventsLoop)
            network.state.addObserver(networkObserver, eventsLoop)
        }

        fun unregister() {
            reader.state.removeObserver(readerObserver)
            network.state.removeObserver(networkObserver)
            // Also drops any pending retry timer so it cannot fire after the observer is removed.
            eventsLoop.cancel(tag)
        }

        private fun action(action: Action) =
            state.update { reduce(it, action) }

        internal fun reduce(current: State, action: Action): State =
            when (action) {
                is Action.ResetState -> action.reduce(current)
                is Action.NotAvailableForRetry -> action.reduce(current)
                is Action.AvailableForRetry -> action.reduce(current)
                is Action.Start -> action.reduce(current)
            }

        /**
         * This is the only way out of WaitingReboot and the only way attempts go back to zero.
         */
        private fun Action.ResetState.reduce(current: State): State =
            State.NotAvailableForRetry(0)

        /**
         * Attempts carry over, so a later failure keeps counting from the same number.
         */
        private fun Action.NotAvailableForRetry.reduce(current: State): State =
            when (current) {
                is State.AvailableForRetry -> State.NotAvailableForRetry(current.attempts)
                is State.Retrying -> State.NotAvailableForRetry(current.attempts)
                else -> current
            }

        /**
         * From Retrying, this records that the retry failed while keeping its count. WaitingReboot
         * ignores new failures.
         */
        private fun Action.AvailableForRetry.reduce(current: State): State =
            when (current) {
                is State.NotAvailableForRetry -> State.AvailableForRetry(current.attempts, error)
                is State.Retrying -> State.AvailableForRetry(current.attempts, error)
                else -> current
            }

        // After 10 attempts the reader has to be rebooted; below that, only errors listed by the action are retried
        private fun Action.Start.reduce(current: State): State =
            when (current) {
                is State.AvailableForRetry -> when {
                    // Example: AvailableForRetry(10, e) becomes WaitingReboot and stays there
                    // until ResetState.
                    current.attempts >= 10 -> State.WaitingReboot
                    // Example: AvailableForRetry(3, e), with e among the action's errors, becomes
                    // Retrying(4). mutate then cancels the timer and sends FetchKeyState. If e is
                    // not listed, the state is unchanged and the timer keeps firing.
                    current.attempts < 10 && errors.any { it === current.error } -> State.Retrying(current.attempts + 1)
                    else -> current
                }
                else -> current
            }

        internal fun mutate(old: State, state: State) {
            if ((old !is State.AvailableForRetry) && (state is State.AvailableForRetry)) {
                // The first Start fires after 30 seconds, then every 30 seconds while the state
                // stays AvailableForRetry.
                schedule(tag = tag, action = Action.Start(allErrors), delay = 30, interval = 30, unit = TimeUnit.SECONDS)
            }

            if ((old is State.AvailableForRetry) && (state !is State.AvailableForRetry)) {
                eventsLoop.cancel(tag)
            }

            if ((old !is State.Retrying) && (state is State.Retrying)) {
                // The command is sent only on entry into Retrying, so repeated updates while
                // already Retrying do not resend it.
                reader.command(MiuraKeyInjector.Command.FetchKeyState)
            }
        }

        private fun processAction(tag: String, action: Action, interval: Long, unit: TimeUnit) {
            action(action)

            if (interval > 0) {
                // Reschedules itself with the same action and tag. An interval of zero or less
                // makes the action run once.
                eventsLoop.schedule(tag, interval, unit) { processAction(tag, action, interval, unit) }
            }
        }

        private fun schedule(tag: String, action: Action, delay: Long, interval: Long, unit: TimeUnit) {
            eventsLoop.schedule(tag, delay, unit) { processAction(tag, action, interval, unit) }
        }
    }
}
