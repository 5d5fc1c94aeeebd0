/*
 * Runs automatic retries of reader configuration, with one ReaderStateObserver per registered tag.
 * ReaderConfiguratorStarter keeps these observers in a map guarded by its own lock. Each observer
 * turns reader state changes and network events into actions for a reducer, which moves between
 * NotAvailableForRetry, AvailableForRetry, Retrying and WaitingReboot while counting attempts.
 * mutate reacts to those moves by scheduling or cancelling a periodic Start and by marking the
 * reader not configured.
 */
package com.torlatro.sdk.feature.cardreader.readers.configuration

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.core.TorlatroScope
import com.torlatro.sdk.core.network.Connection
import com.torlatro.sdk.core.network.NetworkModule
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderStateManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.concurrent.TimeUnit

internal class ReaderConfiguratorStarter(
    private val networkModule: NetworkModule,
    private val eventsLoop: EventsLoop,
) : ReaderStateManager {

    private val observers = mutableMapOf<String, ReaderStateObserver>()

    override fun forget(tag: String) {
        // The map changes under the lock, but unregister runs after the lock is released. An
        // unknown tag gives null, so nothing is unregistered.
        synchronized(this) {
            observers.remove(tag)
        }?.unregister()
    }

    override fun register(tag: String, model: ReaderModel, reader: Reader) {
        synchronized(this) {
            // A duplicate tag throws instead of replacing, so callers must forget a tag before
            // registering it again. The new observer's register call runs outside the lock.
            if (observers.contains(tag)) throw AssertionError("Reader with tag '$tag' already registered")

            ReaderStateObserver(
                tag,
                reader,
                networkModule,
                eventsLoop,
            ).also { readerStateObserver ->
                observers.put(tag, readerStateObserver)
            }
        }.register()
    }

    class ReaderStateObserver(
        tag: String,
        private val reader: Reader,
        private val networkModule: NetworkModule,
        private val eventsLoop: EventsLoop,
    ) {

        /**
         * This prefixed tag names the observer's scheduled tasks on the events loop, so mutate and
         * unregister can cancel them.
         */
        private val tag = "ReaderConfiguratorStarter$tag"
        private var job: Job? = null
        private val scope = TorlatroScope.scope(
            "ReaderStateObserver",
            dispatcher = eventsLoop.asDispatcher(),
        )

        /**
         * The state starts with zero attempts, and mutate is passed as the change callback for
         * each update.
         */
        private val state = MutableState.create<State>(State.NotAvailableForRetry(0), ::mutate)

        /**
         * A configuration failure opens a retry with its error. Disconnecting or finishing
         * configuration clears the count, and any other state closes the retry but keeps the
         * count.
         */
        private val readerObserver = StateObserver<ReaderState> { state ->
            when (state) {
                is ReaderConfigurator.State.Failed -> action(Action.AvailableForRetry(state.error))
                is ReaderState.Disconnected -> action(Action.ResetState)
                is ReaderState.Configured -> action(Action.ResetState)
                else -> action(Action.NotAvailableForRetry)
            }
        }

        fun register() {
            reader.state.addObserver(readerObserver, eventsLoop)

            // Cancelling the old job means repeated register calls leave only one network
            // collector.
            job?.cancel()
            // Each connection event other than Disconnected tries a Start; the reducer ignores it
            // unless a retry is available.
            job = networkModule.connected.onEach {
                if (it !is Connection.Disconnected) {
                    action(Action.Start(networkErrors))
                }
            }.launchIn(scope)
        }

        fun unregister() {
            reader.state.removeObserver(readerObserver)
            job?.cancel()
            job = null

            eventsLoop.cancel(tag)
        }

        internal fun State.reduce(action: Action): State = when (action) {
            is Action.ResetState -> reduce(action)
            is Action.NotAvailableForRetry -> reduce(action)
            is Action.AvailableForRetry -> reduce(action)
            is Action.Start -> reduce(action)
        }

        private fun State.reduce(action: Action.ResetState) = State.NotAvailableForRetry(0)
        /**
         * Closing the retry keeps the attempts, so a later failure resumes counting instead of
         * starting over.
         */
        private fun State.reduce(retry: Action.NotAvailableForRetry) = when (this) {
            is State.AvailableForRetry -> State.NotAvailableForRetry(attempts)
            is State.Retrying -> State.NotAvailableForRetry(attempts)
            else -> this
        }

        /**
         * A new failure reopens the retry with the same count and the new error. WaitingReboot is
         * left only through ResetState.
         */
        private fun State.reduce(retry: Action.AvailableForRetry) = when (this) {
            is State.NotAvailableForRetry -> State.AvailableForRetry(attempts, retry.error)
            is State.Retrying -> State.AvailableForRetry(attempts, retry.error)
            else -> this
        }

        private fun State.reduce(start: Action.Start) = when (this) {
            is State.AvailableForRetry -> {
                // With attempts at 10, Start gives WaitingReboot. With attempts at 3 and a
                // matching error, Start gives Retrying(4). An error not in the list leaves the
                // state unchanged.
                if (attempts >= RETRY_ATTEMPTS) State.WaitingReboot
                else if (attempts < RETRY_ATTEMPTS && start.errors.any { it == error }) State.Retrying(
                    attempts + 1
                ) else this
            }

            else -> this
        }

        sealed class Action {
            object ResetState : Action()
            object NotAvailableForRetry : Action()
            class AvailableForRetry(val error: ReaderConfigurator.Error) : Action()
            class Start(val errors: List<ReaderConfigurator.Error>) : Action()
        }

        sealed class State {
            object WaitingReboot : State()
            class NotAvailableForRetry(val attempts: Int) : State()
            class AvailableForRetry(val attempts: Int, val error: ReaderConfigurator.Error) : State()
            class Retrying(val attempts: Int) : State()
        }

        private fun action(action: Action) = state.update { it.reduce(action) }

        private fun schedule(
            tag: String,
            action: Action,
            delay: Long,
            repeat: Long,
            timeUnit: TimeUnit,
        ) {
            // Each run applies the action and, when repeat is positive, schedules itself again
            // under the same tag, until that tag is cancelled.
            eventsLoop.schedule(tag, delay, unit = timeUnit) {
                processAction(tag, action, repeat, timeUnit)
            }
        }

        private fun processAction(
            tag: String,
            action: Action,
            repeat: Long,
            timeUnit: TimeUnit,
        ) {
            action(action)

            if (repeat > 0) schedule(
                tag = tag, action = action, delay = repeat, timeUnit = timeUnit, repeat = repeat,
            )
        }

        // Periodically retries configuration while a retry is available and marks the reader for reconfiguration on retry
        internal fun mutate(previous: State, current: State) {
            val isPreviousAvailable = previous is State.AvailableForRetry
            val isCurrentAvailable = current is State.AvailableForRetry

            // Entering AvailableForRetry schedules a Start carrying every error value every 30
            // seconds. Because every value is included, any stored error matches, and each tick
            // counts one attempt.
            if (!isPreviousAvailable && isCurrentAvailable) {
                schedule(
                    tag = tag, action = Action.Start(ReaderConfigurator.Error.values().toList()), delay = RETRY_INTERVAL,
                    repeat = RETRY_INTERVAL, timeUnit = TimeUnit.SECONDS
                )
            }

            // Leaving AvailableForRetry stops the periodic Start.
            if (isPreviousAvailable && !isCurrentAvailable) eventsLoop.cancel(tag)

            // SetNotConfigured is sent only on the move into Retrying, which happens once per
            // attempt.
            if (previous !is State.Retrying && current is State.Retrying) {
                reader.command(ReaderConfigurator.Command.SetNotConfigured)
            }
        }

        companion object {
            private const val RETRY_ATTEMPTS = 10
            /**
             * This is the interval in seconds between Start ticks, and also the delay before the
             * first one.
             */
            private const val RETRY_INTERVAL = 30L
        }
    }
}
