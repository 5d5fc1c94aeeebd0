/*
 * Drives key injection for Miura card readers by pairing each registered reader with an observer
 * that merges network, login and reader state into one small state value. Reader key-injection
 * states arrive on the events loop and are answered with reader commands. When the key is stale,
 * the observer runs a request/response loop with the backend, forwarding reader command results
 * and passing backend-issued command batches back to the reader. A session number, set from the
 * clock when an injection starts, is kept in the shared state so that network callbacks from an
 * earlier injection are ignored. Observers act only after register and stop after unregister,
 * which forget calls.
 */
package com.zalsavel.payments.android.readers.vendors.miura.keyinject

import com.zalsavel.android.auth.AuthState
import com.zalsavel.android.commons.network.Network
import com.zalsavel.android.commons.network.NetworkClient
import com.zalsavel.android.commons.state.MutableState
import com.zalsavel.android.commons.state.StateObserver
import com.zalsavel.android.commons.thread.EventsLoop
import com.zalsavel.android.commons.util.Log
import com.zalsavel.android.commons.util.Platform
import com.zalsavel.payments.android.core.AppInfo
import com.zalsavel.payments.android.core.LocationInfo
import com.zalsavel.payments.android.readers.core.CardReaderInfo
import com.zalsavel.payments.android.readers.core.ParametrisedCommand
import com.zalsavel.payments.android.readers.core.Reader
import com.zalsavel.payments.android.readers.core.ReaderModel
import com.zalsavel.payments.android.readers.core.ReaderState
import com.zalsavel.payments.android.readers.core.Translations
import com.zalsavel.payments.android.readers.core.network.ResponseParser
import java.io.IOException

/**
 * Keeps one ReaderStateObserver per tag, and the map is only read or changed while holding the
 * lock on this instance.
 */
class MiuraKeyInjectorImpl(
    private val network: Network,
    private val appInfo: AppInfo,
    private val platform: Platform,
    private val translations: Translations,
    private val locationInfo: LocationInfo,
    private val authState: com.zalsavel.android.commons.state.State<AuthState>,
    private val eventsLoop: EventsLoop
) : MiuraKeyInjector {

    private val observers = linkedMapOf<String, ReaderStateObserver>()

    /**
     * Readers of other models are ignored, so a later forget for their tag finds nothing and does
     * nothing. A second registration with the same tag throws AssertionError. The observer is
     * created and stored under the lock, but it is attached to the observed states only after the
     * lock is released.
     */
    override fun register(tag: String, model: ReaderModel, reader: Reader) {
        if (model != ReaderModel.Miura && model != ReaderModel.MiuraContactless) {
            return
        }
        synchronized(this) {
            if (observers.containsKey(tag)) {
                throw AssertionError("Reader with tag '$tag' already registered")
            }
            ReaderStateObserver(tag, reader, network, appInfo, platform, translations, locationInfo, authState).also { observer ->
                observers[tag] = observer
            }
        }.register(eventsLoop)
    }

    override fun forget(tag: String) {
        // Removal happens under the lock and unregistering happens outside it, so an unknown tag
        // leaves nothing to unregister.
        synchronized(this) { observers.remove(tag) }?.unregister()
    }

    class ReaderStateObserver(
            private val tag: String,
            private val reader: Reader,
            private val network: Network,
            private val appInfo: AppInfo,
            private val platform: Platform,
            private val translations: Translations,
            private val locationInfo: LocationInfo,
            private val authState: com.zalsavel.android.commons.state.State<AuthState>,
            private val responseParser: ResponseParser = ResponseParser.create()
    ) {

        /**
         * Holds the connection variant, the login flag and the current session, and starts as
         * connected, unauthorized, session 0 until the network and auth observers update it.
         */
        internal val state = MutableState.create<State>(State.HasInternetConnection(false, 0))

        /**
         * Swaps only the connection variant and keeps the login flag and session, and Unknown
         * counts as no connection.
         */
        private val networkObserver = object : StateObserver<Network.State> {
            override fun onNext(value: Network.State) {
                state.update {
                    when (value) {
                        is Network.State.Unknown,
                        is Network.State.Disconnected -> State.HasNoInternetConnection(it.isAuthorized, it.session)
                        is Network.State.Connected -> State.HasInternetConnection(it.isAuthorized, it.session)
                    }
                }
            }
        }


        /**
         * Only LOGGED_IN counts as authorized, and the connection variant and session are kept.
         */
        private val authStateObserver = object : StateObserver<AuthState> {
            override fun onNext(value: AuthState) {
                val isAuthorized = value == AuthState.LOGGED_IN
                state.update {
                    when (it) {
                        is State.HasInternetConnection -> State.HasInternetConnection(isAuthorized, it.session)
                        is State.HasNoInternetConnection -> State.HasNoInternetConnection(isAuthorized, it.session)
                    }
                }
            }
        }

        /**
         * Each handler may send a reader command and returns the next state, while reader states
         * other than the five key-injection states leave the state unchanged.
         */
        private val readerStateObserver = object : StateObserver<ReaderState> {
            override fun onNext(value: ReaderState) {
                state.update {
                    when (value) {
                        is MiuraKeyInjector.State.NoKeyInjected -> onNoKeyInjected(it, value)
                        is MiuraKeyInjector.State.InjectedKeyState -> onInjectedKeyState(it, value)
                        is MiuraKeyInjector.State.InjectionStarted -> onInjectionStarted(it, value)
                        is MiuraKeyInjector.State.InjectionBatch -> onInjectionBatch(it, value)
                        is MiuraKeyInjector.State.InjectionBatchResult -> onInjectionBatchResult(it, value)

                        else -> it
                    }
                }
            }
        }

        /**
         * All three observers are delivered on the given events loop, and unregister removes the
         * same three objects.
         */
        fun register(eventsLoop: EventsLoop) {
            network.state.addObserver(networkObserver, eventsLoop)
            authState.addObserver(authStateObserver, eventsLoop)
            reader.state.addObserver(readerStateObserver, eventsLoop)
        }

        fun unregister() {
            network.state.removeObserver(networkObserver)
            authState.removeObserver(authStateObserver)
            reader.state.removeObserver(readerStateObserver)
        }

        internal fun onNoKeyInjected(state: State, noKeyInjected: MiuraKeyInjector.State.NoKeyInjected): State {
            // Only asks the reader for its key status and leaves the state unchanged.
            reader.command(MiuraKeyInjector.Command.FetchKeyState)
            return state
        }

        internal fun onInjectedKeyState(state: State, injectedKeyState: MiuraKeyInjector.State.InjectedKeyState): State {
            // Bit 0x04 set and bit 0x80 clear: the injected key is up to date
            if (injectedKeyState.keyStatus and 0x84 == 0x04) {
                // For example, keyStatus 0x05 masks to 0x04 and takes this branch, while 0x86
                // masks to 0x84 and 0x00 masks to 0x00, so both of those start an injection.
                reader.command(MiuraKeyInjector.Command.SetKeyIsUpToDate)
            } else {
                // A fresh config with no backend context, so the first request of an injection
                // sends none.
                val config = KeyInjectionConfig(network.planet(), null)
                val message = translations.translate(
                    Translations.LocaleSource.Account,
                    com.zalsavel.payments.android.readers.R.string.miura_reader_injecting_key
                )
                reader.command(MiuraKeyInjector.Command.StartKeyInjection(message, config))
            }
            return state
        }


        /**
         * Connection is checked before login, so a logged-out reader without network fails with
         * NetworkError. On success the current clock time becomes the new session and replaces the
         * old one, so any callback still pending from an earlier injection no longer matches.
         */
        internal fun onInjectionStarted(state: State, keyInjectionStarted: MiuraKeyInjector.State.InjectionStarted): State {
            if (state is State.HasNoInternetConnection) {
                reader.command(MiuraKeyInjector.Command.SetFailed(MiuraKeyInjector.Error.NetworkError))
                return state
            }

            if (!state.isAuthorized) {
                reader.command(MiuraKeyInjector.Command.SetFailed(MiuraKeyInjector.Error.AuthRequired))
                return state
            }

            val newSession = platform.clock.timeMillis
            sendRequest(newSession, keyInjectionStarted.info, keyInjectionStarted.config)

            return State.HasInternetConnection(true, newSession)
        }

        /**
         * The number of results collected so far is the index of the next command to send. With 3
         * commands and 1 result, commands[1] is sent, and with 3 results all of them go back in a
         * BatchResult. Each command must be a ParametrisedCommand, or the cast throws
         * ClassCastException.
         */
        internal fun onInjectionBatch(state: State, injectionBatch: MiuraKeyInjector.State.InjectionBatch): State {
            val progress = injectionBatch.results.size
            if (progress < injectionBatch.commands.size) {
                val command = injectionBatch.commands[progress] as ParametrisedCommand
                reader.command(MiuraKeyInjector.Command.BatchCommand(command.builder()))
            } else {
                reader.command(MiuraKeyInjector.Command.BatchResult(injectionBatch.results, injectionBatch.config))
            }
            return state
        }

        /**
         * Makes the same connection and login checks as onInjectionStarted but keeps the session,
         * so the reply to this request is still accepted.
         */
        internal fun onInjectionBatchResult(state: State, injectionBatchResult: MiuraKeyInjector.State.InjectionBatchResult): State {
            if (state is State.HasNoInternetConnection) {
                reader.command(MiuraKeyInjector.Command.SetFailed(MiuraKeyInjector.Error.NetworkError))
                return state
            }

            if (!state.isAuthorized) {
                reader.command(MiuraKeyInjector.Command.SetFailed(MiuraKeyInjector.Error.AuthRequired))
                return state
            }

            sendRequest(state.session, injectionBatchResult.info, injectionBatchResult.config, injectionBatchResult.results)
            return state
        }

        /**
         * Connection is encoded by the subclass and login by isAuthorized, and session 0 is the
         * value before any injection has started.
         */
        internal sealed class State(val isAuthorized: Boolean, val session: Long) {
            class HasInternetConnection(isAuthorized: Boolean, session: Long) : State(isAuthorized, session)
            class HasNoInternetConnection(isAuthorized: Boolean, session: Long) : State(isAuthorized, session)
        }

        /**
         * Without responses the request opens the exchange with READY_TO_ISSUE_COMMAND. With
         * responses it reports RESPONSE_FROM_READER, adds the reader responses and sends back the
         * context the backend sent with the last batch, if there was one. The callback carries the
         * session and config so the reply can be matched and the same client reused.
         */
        private fun sendRequest(session: Long, info: CardReaderInfo, config: KeyInjectionConfig, responses: List<ByteArray>? = null) {

            val requestBuilder = KeyInjectorRequest.create(appInfo, platform.info, locationInfo.lastKnown)
                .identifier(info.model.identifier(info.capabilities))
                .serial(info.serial)

            if (responses == null) {
                requestBuilder.protocolState("READY_TO_ISSUE_COMMAND")
            } else {
                config.context?.let { requestBuilder.context(it) }
                requestBuilder.protocolState("RESPONSE_FROM_READER")
                requestBuilder.responses(responses)
            }

            Log.MiuraKeyInjector.d("App -> Backend $requestBuilder")

            config.networkClient.request(
                "miura/inject", requestBuilder.build(),
                InjectionCallback(session, config)
            )
        }

        /**
         * The checks run in order and each failure sends a single SetFailed: HTTP failure, then
         * empty body, then parsed status other than 200, then missing payload. An IOException
         * while reading or parsing becomes NetworkError.
         */
        private fun processResponse(response: NetworkClient.Response, config: KeyInjectionConfig) {
            try {
                if (!response.isSuccessful) {
                    Log.MiuraKeyInjector.d("App <- Backend http code: ${response.code}")
                    reader.command(MiuraKeyInjector.Command.SetFailed(MiuraKeyInjector.Error.BackendError))
                    return
                }

                val body = response.body()
                Log.MiuraKeyInjector.d("App <- Backend $body")

                if (body.isNullOrEmpty()) {
                    reader.command(MiuraKeyInjector.Command.SetFailed(MiuraKeyInjector.Error.EmptyResponse))
                    return
                }

                val parsed = responseParser.parse(body)
                if (parsed.status != 200) {
                    reader.command(MiuraKeyInjector.Command.SetFailed(MiuraKeyInjector.Error.BackendError))
                    return
                }

                if (!parsed.hasPayload) {
                    reader.command(MiuraKeyInjector.Command.SetFailed(MiuraKeyInjector.Error.EmptyPayload))
                    return
                }

                val payload = parsed.payload(InjectCommandsPayloadParser())

                Log.MiuraKeyInjector.d("Processing new protocol state: ${payload.state}")
                // COMMUNICATION_FINISHED ends the injection. ISSUE_READER_COMMAND passes the
                // commands on with a config holding the new backend context, which the next
                // sendRequest sends back. Any other state fails.
                when (payload.state) {
                    "COMMUNICATION_FINISHED" -> reader.command(MiuraKeyInjector.Command.SetKeyIsUpToDate)

                    "ISSUE_READER_COMMAND" -> {
                        if (payload.commands.isNullOrEmpty()) {
                            reader.command(MiuraKeyInjector.Command.SetFailed(MiuraKeyInjector.Error.BackendError))
                        } else {
                            reader.command(
                                MiuraKeyInjector.Command.Batch(
                                    payload.commands,
                                    KeyInjectionConfig(config.networkClient, payload.context)
                                )
                            )
                        }
                    }

                    else -> {
                        Log.MiuraKeyInjector.e("Unsupported conversation ${payload.state}")
                        reader.command(MiuraKeyInjector.Command.SetFailed(MiuraKeyInjector.Error.UnsupportedConversation))
                    }
                }

            } catch (e: IOException) {
                Log.MiuraKeyInjector.e("Response processing failed", e)
                reader.command(MiuraKeyInjector.Command.SetFailed(MiuraKeyInjector.Error.NetworkError))
            }
        }

        /**
         * Captures the session that was current when the request was sent, and both callbacks
         * compare it with the state's session inside update and return the state unchanged.
         */
        inner class InjectionCallback(
                private val session: Long,
                private val config: KeyInjectionConfig
        ) : NetworkClient.Callback {

            override fun onResponse(response: NetworkClient.Response) {
                // Responses belonging to an outdated session are ignored
                state.update {
                    if (it.session == session) processResponse(response, config)
                    it
                }
            }

            override fun onFailure(exception: IOException) {
                Log.MiuraKeyInjector.e("Request failed", exception)
                state.update {
                    // A failure from an outdated session is logged but is not reported to the
                    // reader.
                    if (session == it.session) reader.command(MiuraKeyInjector.Command.SetFailed(MiuraKeyInjector.Error.NetworkError))
                    it
                }
            }
        }
    }

}
