/*
 * Restarts Datecs readers whose state turns to failed, timed by whether the network has internet.
 * The starter keeps one ReaderStateObserver per tag: register creates it for the three Datecs
 * models only, and forget removes it. Each observer listens to network state and reader state on
 * the events loop and mirrors both into two MutableStates. Every event passes its own new value,
 * together with the other state's current value, to onStateChanged. A failed reader is restarted
 * at once when there is internet, or else after 15 seconds under a per-tag task name.
 */
package com.zalsavel.payments.android.readers.vendors.datecs.update

import com.zalsavel.android.commons.network.Network
import com.zalsavel.android.commons.state.MutableState
import com.zalsavel.android.commons.state.StateObserver
import com.zalsavel.android.commons.thread.EventsLoop
import com.zalsavel.payments.android.readers.core.Reader
import com.zalsavel.payments.android.readers.core.ReaderModel
import com.zalsavel.payments.android.readers.core.ReaderState
import com.zalsavel.payments.android.readers.core.ReaderStateManager
import java.util.concurrent.TimeUnit

class DatecsSoftwareUpdaterStarter(
    private val network: Network,
    private val eventsLoop: EventsLoop
) : ReaderStateManager {

    /**
     * Keyed by reader tag. Reads and writes of the map happen under the starter's own lock, while
     * the observer's register and unregister run outside it.
     */
    private val observers = mutableMapOf<String, ReaderStateObserver>()

    override fun forget(tag: String) {
        // An unknown tag makes remove return null, so nothing is unregistered.
        synchronized(this) { observers.remove(tag) }?.unregister()
    }

    override fun register(tag: String, model: ReaderModel, reader: Reader) {
        when (model) {
            // Any other model returns before an observer is created, so a later forget for that
            // tag finds no entry.
            ReaderModel.DatecsV1, ReaderModel.DatecsV2, ReaderModel.DatecsTouchV1 -> Unit
            else -> return
        }
        synchronized(this) {
            // A tag may hold only one observer at a time, so forget must run before the same tag
            // is registered again.
            if (tag in observers) throw AssertionError("Reader with tag '${tag}' already registered")
            ReaderStateObserver(tag, reader, network, eventsLoop).apply { observers[tag] = this }
        }.apply { register() }
    }

    class ReaderStateObserver(tag: String, private val reader: Reader, private val network: Network, private val eventsLoop: EventsLoop) {

        /**
         * The task name is unique per tag, so cancel and schedule only touch this reader's pending
         * restart.
         */
        private val restartTask = "RESTART_UPDATE_TASK_$tag"

        private val readerStateObserver = object : StateObserver<ReaderState> {
            override fun onNext(state: ReaderState) {
                // The reader side is stored first. Then networkState.update runs
                // ReaderStateUpdate, which reads the current network value and leaves it
                // unchanged.
                readerState.update { if (state is ReaderState.Failed) ReaderFailedState.Failed else ReaderFailedState.NotFailed }
                networkState.update(ReaderStateUpdate(state))
            }
        }

        private val networkObserver = object : StateObserver<Network.State> {
            override fun onNext(state: Network.State) {
                networkState.update { if (state.hasInternet()) NetworkState.HasInternetConnection else NetworkState.HasNoInternetConnection }
                readerState.update(NetworkStateUpdate(state))
            }
        }

        private val networkState = MutableState.create<NetworkState>(NetworkState.HasInternetConnection)
        private val readerState = MutableState.create<ReaderFailedState>(ReaderFailedState.NotFailed)

        /**
         * Acts only for a failed reader. Any pending restart is cancelled first, so repeated
         * events keep at most one scheduled restart. For example, two no-internet network events
         * 10 seconds apart while the reader is failed leave one restart, due 15 seconds after the
         * second event.
         */
        private fun onStateChanged(readerState: ReaderFailedState, networkState: NetworkState) {
            if (readerState !is ReaderFailedState.Failed) return
            eventsLoop.cancel(restartTask)
            if (networkState is NetworkState.HasInternetConnection) {
                reader.command(DatecsSoftwareUpdater.Command.Restart)
            } else {
                eventsLoop.schedule(restartTask, 15L, TimeUnit.SECONDS) {
                    reader.command(DatecsSoftwareUpdater.Command.Restart)
                }
            }
        }

        fun register() {
            network.state.addObserver(networkObserver, eventsLoop)
            reader.state.addObserver(readerStateObserver, eventsLoop)
        }

        fun unregister() {
            network.state.removeObserver(networkObserver)
            reader.state.removeObserver(readerStateObserver)
        }

        sealed class ReaderFailedState {
            object NotFailed : ReaderFailedState()
            object Failed : ReaderFailedState()
        }

        sealed class NetworkState {
            object HasInternetConnection : NetworkState()
            object HasNoInternetConnection : NetworkState()
        }

        /**
         * Applied through networkState.update: it calls onStateChanged with the failure flag of
         * the new reader state and the current network value, then returns that value as it was.
         */
        private inner class ReaderStateUpdate(private val state: ReaderState) : Function1<NetworkState, NetworkState> by { onStateChanged(if (state is ReaderState.Failed) ReaderFailedState.Failed else ReaderFailedState.NotFailed, it); it }

        /**
         * The mirror of ReaderStateUpdate, applied through readerState.update: it pairs the
         * current failure flag with the internet status of the new network state.
         */
        private inner class NetworkStateUpdate(private val state: Network.State) : Function1<ReaderFailedState, ReaderFailedState> by { onStateChanged(it, if (state.hasInternet()) NetworkState.HasInternetConnection else NetworkState.HasNoInternetConnection); it }
    }

}
