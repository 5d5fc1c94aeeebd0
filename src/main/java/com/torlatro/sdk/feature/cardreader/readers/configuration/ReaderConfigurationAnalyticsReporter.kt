/*
 * Turns each registered reader's state stream into configuration analytics events. The reporter
 * keeps one observer per tag. Each observer listens to its reader's states on the events loop and
 * folds Configuring and Configured states into a small local State through reduce. The state
 * holder then passes each transition to mutate, which sends a Started, Failed or Finished event. A
 * session id is created when Started is reduced and is copied into the Failed or Finished state,
 * so the events of one run share it.
 */
package com.torlatro.sdk.feature.cardreader.readers.configuration

import com.torlatro.sdk.analytics.Analytics
import com.torlatro.sdk.analytics.Gdp
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderStateManager
import com.torlatro.sdk.feature.cardreader.readers.core.extensions.toAnalyticsConnectionType
import com.torlatro.sdk.meta.AppInfo
import com.torlatro.sdk.meta.PlatformClock
import java.util.UUID
import org.json.JSONObject

/**
 * The same dependencies are passed into every observer this class creates. The observers map is
 * the only state the reporter owns, and it is read and written only inside synchronized(this).
 */
internal class ReaderConfigurationAnalyticsReporter(
    private val configurator: ReaderConfigurator,
    private val analytics: Analytics,
    private val eventsLoop: EventsLoop,
    private val appInfo: AppInfo,
    private val clock: PlatformClock,
) : ReaderStateManager {
    /**
     * Holds the local view of one configuration run. Every case carries a sessionId so that reduce
     * can copy it forward from whichever state came before.
     */
    internal sealed interface State {
        val sessionId: String

        object Initial : State {
            // Generated once and shared by every observer still in the initial state
            override val sessionId: String = UUID.randomUUID().toString()
        }

        /**
         * elapsedRealTime is clock.timeSinceBoot taken when Started is reduced. It is the base
         * from which calculateDuration measures the later Failed or Finished event.
         */
        class ReaderConfigurationStarted(
            override val sessionId: String,
            val serial: String,
            val readerType: String,
            val sdkVersion: String,
            val elapsedRealTime: Long,
        ) : State {
            override fun toString() =
                "ReaderConfigurationStarted(serial: $serial, readerType: $readerType, sdkVersion: $sdkVersion)"
        }

        class ReaderConfigurationFailed(
            override val sessionId: String,
            val serial: String,
            val readerType: String,
            val error: ReaderConfigurator.Error,
            val sdkVersion: String,
            val chunkSize: Int?,
        ) : State {

            /**
             * Like the other two toString overrides, this leaves out sessionId, and here chunkSize
             * too.
             */
            override fun toString() =
                "ReaderConfigurationFailed(serial: $serial, readerType: $readerType, error: $error, sdkVersion: $sdkVersion)"
        }

        class ReaderConfigurationFinished(
            override val sessionId: String,
            val serial: String,
            val readerType: String,
            val sdkVersion: String,
            val chunkSize: Int?,
        ) : State {

            override fun toString() =
                "ReaderConfigurationFinished(serial: $serial, readerType: $readerType, sdkVersion: $sdkVersion)"
        }
    }

    /**
     * Keyed by the tag passed to register. Each tag holds at most one observer.
     */
    private val observers = mutableMapOf<String, ReaderConfigurationStateObserver>()

    /**
     * Tracks one reader. It owns its own State holder and its subscription to reader.state.
     */
    internal class ReaderConfigurationStateObserver(
        private val configurator: ReaderConfigurator,
        private val reader: Reader,
        private val analytics: Analytics,
        private val appInfo: AppInfo,
        private val clock: PlatformClock,
    ) {
        // Starts at the process-wide Initial. mutate is handed to the holder as the callback that
        // receives the old and the new State.
        private val state = MutableState.create<State>(State.Initial, this::mutate)

        fun register(loop: EventsLoop) {
            reader.state.addObserver(readerStateObserver, loop)
        }

        fun unregister() {
            reader.state.removeObserver(readerStateObserver)
        }

        // Only three pairs send an event: Initial→Started, Started→Failed and Started→Finished.
        // Any other pair, such as Finished→Started or Initial→Finished, changes the state without
        // dispatching anything.
        internal fun mutate(state: State, newState: State) {
            if (state is State.Initial && newState is State.ReaderConfigurationStarted) {
                val info = JSONObject().apply {
                    put("configurationSessionId", newState.sessionId)
                    put("serialNumber", newState.serial)
                    put("readerType", newState.readerType)
                    put("sdkVersionV2", newState.sdkVersion)
                    // readerConnectionType is added only when the conversion returns non-null.
                    // Otherwise the key is absent.
                    reader.toAnalyticsConnectionType()?.let {
                        put("readerConnectionType", it)
                    }
                }

                dispatch("Started", info)
            }

            if (state is State.ReaderConfigurationStarted && newState is State.ReaderConfigurationFailed) {
                val info = JSONObject().apply {
                    put("configurationSessionId", newState.sessionId)
                    put("serialNumber", newState.serial)
                    put("readerType", newState.readerType)
                    // Enum toString gives the constant name, for example "NetworkError".
                    put("error", newState.error.toString())
                    put("sdkVersionV2", newState.sdkVersion)
                    reader.toAnalyticsConnectionType()?.let {
                        put("readerConnectionType", it)
                    }
                    // A null chunkSize leaves the key out instead of writing a null value.
                    newState.chunkSize?.let {
                        put("chunkSize", it)
                    }
                    put("duration", calculateDuration(state))
                }

                dispatch("Failed", info)
            }

            if (state is State.ReaderConfigurationStarted && newState is State.ReaderConfigurationFinished) {
                val info = JSONObject().apply {
                    put("configurationSessionId", newState.sessionId)
                    put("serialNumber", newState.serial)
                    put("readerType", newState.readerType)
                    put("sdkVersionV2", newState.sdkVersion)
                    reader.toAnalyticsConnectionType()?.let {
                        put("readerConnectionType", it)
                    }
                    newState.chunkSize?.let {
                        put("chunkSize", it)
                    }
                    put("duration", calculateDuration(state))
                }

                dispatch("Finished", info)
            }
        }

        private fun dispatch(name: String, info: JSONObject) {
            analytics.dispatch(Gdp.Event("CardReader", "Configuration", "Background", name, info))
        }

        // Both readings come from clock.timeSinceBoot, so the result is the time since Started was
        // reduced. For example, a start at 10_000 and a failure at 12_500 give 2_500, in the
        // clock's units.
        private fun calculateDuration(state: State.ReaderConfigurationStarted): Long =
            clock.timeSinceBoot - state.elapsedRealTime

        // Started always opens a new session with a fresh UUID, whatever the previous state was.
        // Failed keeps the previous sessionId, which from Initial is the shared Initial id. Batch,
        // BatchResult, CommunicationFinished and any other Configuring state return the state
        // unchanged.
        fun reduce(state: State, readerState: ReaderState.Configuring): State =
            when (readerState) {
                is ReaderConfigurator.State.Started ->
                    State.ReaderConfigurationStarted(
                        sessionId = UUID.randomUUID().toString(),
                        serial = readerState.info.serial,
                        readerType = readerState.info.model.identifier(readerState.info.capabilities),
                        sdkVersion = appInfo.sdkVersion,
                        elapsedRealTime = clock.timeSinceBoot
                    )
                is ReaderConfigurator.State.Failed -> {
                    State.ReaderConfigurationFailed(
                        sessionId = state.sessionId,
                        serial = readerState.info.serial,
                        readerType = readerState.info.model.identifier(readerState.info.capabilities),
                        error = readerState.error,
                        sdkVersion = appInfo.sdkVersion,
                        chunkSize = configurator.chunkSize.value
                    )
                }
                else -> state
            }

        // Configured always yields Finished, even from Initial or after Failed. mutate reports it
        // only when the previous state is Started.
        fun reduce(state: State, readerState: ReaderState.Configured): State =
            State.ReaderConfigurationFinished(
                sessionId = state.sessionId,
                serial = readerState.info.serial,
                readerType = readerState.info.model.identifier(readerState.info.capabilities),
                sdkVersion = appInfo.sdkVersion,
                chunkSize = configurator.chunkSize.value
            )

        // Only register and unregister use this, and both are called after construction. Reader
        // states other than Configuring and Configured keep the old state.
        private val readerStateObserver = object : StateObserver<ReaderState> {
            override fun onNext(value: ReaderState) {
                state.update { old ->
                    when (value) {
                        is ReaderState.Configuring -> reduce(old, value)
                        is ReaderState.Configured -> reduce(old, value)
                        else -> old
                    }
                }
            }
        }
    }

    /**
     * The lock covers only the duplicate check and the map insert. The observer subscribes to the
     * reader after the lock is released. A repeated tag throws AssertionError before any observer
     * is created. model is not used here.
     */
    override fun register(tag: String, model: ReaderModel, reader: Reader) {
        val observer = synchronized(this) {
            if (tag in observers) {
                throw AssertionError("Reader with tag '$tag' already registered")
            }

            ReaderConfigurationStateObserver(configurator, reader, analytics, appInfo, clock)
                .also { observer ->
                    observers[tag] = observer
                }
        }

        observer.register(eventsLoop)
    }

    /**
     * The removed observer is unsubscribed outside the lock. An unknown tag yields null, so
     * nothing happens.
     */
    override fun forget(tag: String) {
        synchronized(this) {
            observers.remove(tag)
        }?.unregister()
    }

}
