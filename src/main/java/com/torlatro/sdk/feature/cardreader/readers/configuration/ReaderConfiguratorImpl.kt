/*
 * Runs the configuration conversation between card readers and a backend. For each registered tag,
 * a ReaderStateObserver watches the reader's state and the user config, both on the given events
 * loop. It answers each reader state either with a reader command or with a backend request whose
 * reply becomes the next command. A NotConfigured reader is started with a fresh session. Its
 * config then comes from storage, from replayed stored commands, or from batches of backend
 * commands that run one at a time and whose results go back to the backend, until a finished
 * configuration is stored and marked done. The observer keeps the user info and current session in
 * one MutableState, and network callbacks compare sessions so replies from an ended session are
 * ignored.
 */
package com.torlatro.sdk.feature.cardreader.readers.configuration

import com.torlatro.android.entities.CurrencyId
import com.torlatro.android.entities.UserConfig
import com.torlatro.sdk.commons.network.NetworkClient
import com.torlatro.sdk.commons.network.ResponseParser
import com.torlatro.sdk.commons.network.Scope
import com.torlatro.sdk.commons.network.Service
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.core.network.Connection
import com.torlatro.sdk.core.network.NetworkModule
import com.torlatro.sdk.core.os.LocationInfo
import com.torlatro.sdk.feature.cardreader.readers.R.string.reader_configuration_failed
import com.torlatro.sdk.feature.cardreader.readers.R.string.reader_configuration_network_error
import com.torlatro.sdk.feature.cardreader.readers.R.string.reader_display_reading_card
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator.Command as ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator.Command.BatchCommand
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator.Command.SetDone
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator.Command.SetFailed
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator.ConfigurationContext
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator.Error.AuthRequired
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator.Error.BackendError
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator.Error.EmptyContext
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator.Error.EmptyPayload
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator.Error.EmptyResponse
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator.Error.InvalidConfiguration
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator.Error.NetworkError
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator.Error.UnsupportedConversation
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator.State.Batch
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator.State.BatchResult
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator.State.CommunicationFinished
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator.State.Started
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.feature.cardreader.readers.core.Translations.LocaleSource.Account
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderConfiguration
import com.torlatro.sdk.feature.cardreader.readers.storage.ConfigurationStorage
import com.torlatro.sdk.meta.AppInfo
import com.torlatro.sdk.meta.Platform
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Keeps one ReaderStateObserver per tag, and all of them share the chunkSize flow.
 */
internal class ReaderConfiguratorImpl(
    private val storage: ConfigurationStorage,
    private val networkModule: NetworkModule,
    private val appInfo: AppInfo,
    private val platform: Platform,
    private val locationInfo: LocationInfo,
    private val userConfig: com.torlatro.sdk.commons.state.State<UserConfig?>,
    private val translations: Translations,
    private val eventsLoop: EventsLoop,
) : ReaderConfigurator {
    /**
     * Guarded by synchronized(this) in register and forget; each key is a tag with at most one
     * observer.
     */
    private val observers = mutableMapOf<String, ReaderStateObserver>()

    /**
     * Written by each observer's user-config observer, so the latest user-config update of any
     * registered reader decides the value.
     */
    override val chunkSize = MutableStateFlow<Int?>(null)

    /**
     * The map entry is removed under the lock but unregistered outside it; an unknown tag gives
     * null, so nothing is unregistered.
     */
    override fun forget(tag: String) {
        synchronized(this) { observers.remove(tag) }?.unregister()
    }

    /**
     * A second register with the same tag throws AssertionError before any observer is made. The
     * new observer is put in the map under the lock, and its observers are added to the events
     * loop after the lock is released.
     */
    override fun register(tag: String, model: ReaderModel, reader: Reader) {
        synchronized(this) {
            if (observers.containsKey(tag)) {
                throw AssertionError("Reader with tag '$tag' already registered")
            }

            ReaderStateObserver(
                tag,
                reader,
                model,
                storage,
                networkModule,
                appInfo,
                platform,
                locationInfo,
                userConfig,
                translations,
                ConfigurationValidator.companion::create,
                chunkSize
            ).also { observers[tag] = it }
        }.register(eventsLoop)
    }

    companion object {
        /**
         * Becomes chunkSize only when the user has the big-chunk beta feature and the reader model
         * is DatecsV3.
         */
        private const val BUILD_IN_CHUNK_SIZE = 1900
        /**
         * Used for both storage.get and storage.store, so reads and writes use the same version
         * key.
         */
        private const val STORAGE_VERSION = 22
    }

    /**
     * Holds the configuration state machine for one reader, driven only by the two observers added
     * in register.
     */
    class ReaderStateObserver(
        private val tag: String,
        private val reader: Reader,
        private val readerModel: ReaderModel,
        private val storage: ConfigurationStorage,
        private val networkModule: NetworkModule,
        private val appInfo: AppInfo,
        private val platform: Platform,
        private val locationInfo: LocationInfo,
        private val userConfig: com.torlatro.sdk.commons.state.State<UserConfig?>,
        private val translations: Translations,
        private val configurationValidatorFactory: (CardReaderInfo) -> ConfigurationValidator,
        private val chunkSize: MutableStateFlow<Int?>,
        private val responseParser: ResponseParser = ResponseParser.create()
    ) {
        class UserInfo(
            @JvmField val id: String,
            @JvmField val infoHash: String,
            @JvmField val currency: CurrencyId
        )

        /**
         * A session of 0 means no configuration run is active; any other value is the
         * timeSinceBoot taken when the run started.
         */
        sealed class State(
            val userInfo: UserInfo?,
            val session: Long
        ) {
            class UserSessionState(userInfo: UserInfo?, session: Long) : State(userInfo, session)
        }

        /**
         * Captures the session that was current when the request was sent, so the reply can be
         * matched against the state when it arrives.
         */
        inner class ConfigurationCallback(
            val session: Long,
            val readerInfo: CardReaderInfo
        ) : NetworkClient.Callback {
            /**
             * update hands back the same state; it is used here only to read the current session.
             */
            override fun onFailure(e: IOException) {
                Log.readerConfigurator.e("Request failed", e)
                state.update {
                    // A failure from an older or cleared session, for example after a reset to 0
                    // or a restart with a new timeSinceBoot, is dropped without telling the
                    // reader.
                    if (session == it.session) {
                        reader.command(
                            SetFailed(
                                NetworkError, translations.translate(
                                    Account, reader_configuration_network_error
                                )
                            )
                        )
                    }
                    it
                }
            }

            override fun onResponse(response: NetworkClient.Response) {
                state.update {
                    if (session == it.session) {
                        // Processing runs inside the update block, so any command it sends to the
                        // reader follows the session check.
                        this@ReaderStateObserver.processResponse(readerInfo, response)
                    }
                    it
                }
            }
        }

        /**
         * Sends each reader state to its reduce overload; any other reader state clears the
         * session, so late backend replies for it are ignored.
         */
        private val readerStateObserver = StateObserver<ReaderState> { readerState ->
            state.update {
                when (readerState) {
                    is ReaderState.NotConfigured -> it.reduce(readerState)
                    is Started -> it.reduce(readerState)
                    is BatchResult -> it.reduce(readerState)
                    is Batch -> it.reduce(readerState)
                    is CommunicationFinished -> it.reduce(readerState)
                    else -> it.cleanupSession()
                }
            }
        }
        /**
         * Derives both the shared chunk size and the user info from each user-config update.
         */
        private val userConfigObserver = StateObserver<UserConfig?> { userConfig ->
            val hasBuiltInBigChunk = userConfig?.userInfo?.betaFeatures
                ?.contains("payments-sdk-android-configuration-big-chunk-size") == true
                && readerModel == ReaderModel.DatecsV3

            // Example: a user with the beta flag on a DatecsV3 gets 1900; the same user on any
            // other model, or a null config, gets null.
            this@ReaderStateObserver.chunkSize
                .value = if (hasBuiltInBigChunk) BUILD_IN_CHUNK_SIZE else null

            // Keeps the current session and replaces only the user info, which is null when the
            // config, its userInfo or its userUUID is null.
            state.update {
                State.UserSessionState(
                    userConfig?.let { config ->
                        config.userInfo?.let { user ->
                            user.userUUID?.let { id ->
                                UserInfo(id, config.userInfoHash, user.currency)
                            }
                        }
                    },
                    it.session
                )
            }
        }

        /**
         * Starts with no user and no session, so a reader that reaches Started before user info
         * arrives fails with AuthRequired.
         */
        private val state = MutableState.create<State>(State.UserSessionState(null, 0))

        /**
         * Returns the same object when no session is active, so repeated non-configuration states
         * leave the state unchanged.
         */
        private fun State.cleanupSession(): State {
            if (session == 0L) return this

            return State.UserSessionState(userInfo, 0)
        }

        /**
         * Opens a new session stamped with timeSinceBoot and gives the reader a new payment
         * network client inside its ConfigurationContext; later states carry that context back.
         */
        private fun State.reduce(state: ReaderState.NotConfigured): State {
            val session = platform.clock.timeSinceBoot
            reader.command(
                ReaderCommand.Start(
                    translations.translate(
                        Account, reader_display_reading_card
                    ),
                    ConfigurationContext(
                        session,
                        networkModule.createNetworkClient(Service.CardPayment, Scope.Payment)
                    )
                )
            )
            return State.UserSessionState(userInfo, session)
        }

        /**
         * Checks run in this order: user present, stored config usable, network connected, stored
         * CONFIGURATION commands to replay, and only then a backend request. The state is returned
         * unchanged on every path.
         */
        private fun State.reduce(started: Started): State {
            val user = userInfo
            if (user == null) {
                reader.command(
                    SetFailed(
                        AuthRequired,
                        translations.translate(Account, reader_configuration_failed)
                    )
                )
                return this
            }

            // The stored entry is keyed by tag, user id, user info hash and STORAGE_VERSION, so a
            // changed user info hash gives a different key.
            val config = storage.get(tag, user.id, user.infoHash, STORAGE_VERSION)

            // Skipping needs all three: a stored config, a model that allows skipping, and a
            // config that is current for the wall time and the reader's reported software.
            if (config != null && started.info.model.canSkipConfiguration
                && config.isUpToDate(platform.clock.currentWallTime, started.info.software)
            ) {
                Log.readerConfigurator.d("Configuration is up to date. Skip backend request")
                reader.command(SetDone(config))
                return this
            }

            // Checked after the cache, so an up-to-date stored config can finish while offline,
            // but a replay or request cannot.
            if (networkModule.connection is Connection.Disconnected) {
                reader.command(
                    SetFailed(
                        NetworkError, translations.translate(
                            Account, reader_configuration_network_error
                        )
                    )
                )
                return this
            }

            // A stored CONFIGURATION entry that has a context is replayed to the reader as a batch
            // without contacting the backend; without a context it falls through to a fresh
            // request.
            val restoredConfig = config?.namedCommands?.get("CONFIGURATION")
            val restoredContext = restoredConfig?.context
            if (restoredConfig != null && restoredContext != null) {
                reader.command(ReaderCommand.Batch(restoredConfig.commands.map { it.builder() }, restoredContext))
                return this
            }
            // The first request of a run sends no reader responses, currency or context, only the
            // reader's serial, model identifier and the READY_TO_ISSUE_COMMAND state.
            val request = ConfigRequest.create(
                appInfo,
                platform.info,
                locationInfo.lastKnown
            )
                .serial(started.info.serial)
                .identifier(started.info.model.identifier(started.info.capabilities))
                .protocolState("READY_TO_ISSUE_COMMAND")

            // The session comes from the current state, so the callback compares against the run
            // that sent it.
            sendRequest(
                started.info.model.configurationUrl(),
                started.configurationContext,
                session,
                started.info,
                request.build()
            )

            return this
        }

        /**
         * Connectivity is checked before user info here, the reverse of the Started order, so an
         * offline reader with no user reports NetworkError.
         */
        private fun State.reduce(batchResult: BatchResult): State {
            if (networkModule.connection is Connection.Disconnected) {
                reader.command(
                    SetFailed(
                        NetworkError, translations.translate(
                            Account, reader_configuration_failed
                        )
                    )
                )
                return this
            }

            if (userInfo == null) {
                reader.command(
                    SetFailed(
                        AuthRequired, translations.translate(
                            Account, reader_configuration_failed
                        )
                    )
                )
                return this
            }

            // Sends the reader's batch results back along with the user's currency and the context
            // the backend supplied with the batch.
            val request = ConfigRequest.create(appInfo, platform.info, locationInfo.lastKnown)
                .serial(batchResult.info.serial)
                .identifier(batchResult.info.model.identifier(batchResult.info.capabilities))
                .protocolState("RESPONSE_FROM_READER")
                .responses(batchResult.results)
                .currency(userInfo.currency.name)
                .context(batchResult.context)

            // The chunk size is added only when one is set and the batch context is exactly "scs".
            chunkSize.value?.takeIf { batchResult.context == "scs" }?.let {
                request.chunkSize(it)
            }

            sendRequest(
                batchResult.info.model.configurationUrl(),
                batchResult.configurationContext,
                session,
                batchResult.info,
                request.build()
            )

            return this
        }

        /**
         * Sends one command per reader state change, using the result count as the index of the
         * next command. Example: 3 commands and 1 result sends commands[1]; 3 commands and 3
         * results sends BatchResult.
         */
        private fun State.reduce(batch: Batch): State {
            if (batch.results.size < batch.commands.size) {
                val next = batch.commands[batch.results.size]
                reader.command(BatchCommand(next))
            } else {
                reader.command(ReaderCommand.BatchResult(batch.results, batch.context))
            }

            return this
        }

        /**
         * Builds the final configuration from the reader's finished data, stores it under the same
         * key that Started reads, and only then tells the reader it is done.
         */
        private fun State.reduce(finished: CommunicationFinished): State {
            if (userInfo == null) {
                reader.command(
                    SetFailed(
                        AuthRequired, translations.translate(
                            Account, reader_configuration_failed
                        )
                    )
                )
                return this
            }

            ReaderConfiguration.create(
                timestamp = platform.clock.currentWallTime,
                readerSoftwareInfo = finished.info.software,
                pinByPassSupport = finished.pinByPassSupport,
                softwareUpdate = finished.softwareUpdate,
                namedCommands = finished.namedCommands
            ).also { config ->
                storage.store(tag, userInfo.id, userInfo.infoHash, STORAGE_VERSION, config)
                reader.command(SetDone(config))
            }

            return this
        }

        /**
         * The request is logged after it has been handed to the client, which carries the reply to
         * ConfigurationCallback.
         */
        private fun sendRequest(
            url: String,
            configurationContext: ConfigurationContext,
            session: Long,
            readerInfo: CardReaderInfo,
            requestBody: String
        ) {
            configurationContext.networkClient.request(
                url,
                requestBody,
                ConfigurationCallback(session, readerInfo)
            )
            Log.readerConfigurator.d("App -> Backend $requestBody")
        }

        /**
         * Each step can end the run with SetFailed, in this order: HTTP failure, empty body,
         * non-200 status in the parsed body, missing payload, then the payload state. An
         * IOException thrown anywhere inside is reported as NetworkError.
         */
        private fun processResponse(info: CardReaderInfo, response: NetworkClient.Response) {
            try {
                if (!response.isSuccessful()) {
                    Log.readerConfigurator.d("App <- Backend http code: ${response.code}")
                    reader.command(
                        SetFailed(
                            BackendError, translations.translate(
                                Account, reader_configuration_failed
                            )
                        )
                    )
                    return
                }

                val body = response.body()

                Log.readerConfigurator.d("App <- Backend $body")

                if (body.isNullOrEmpty()) {
                    reader.command(
                        SetFailed(
                            EmptyResponse, translations.translate(
                                Account, reader_configuration_failed
                            )
                        )
                    )
                    return
                }

                with(responseParser.parse(body)) {
                    if (status != 200) {
                        reader.command(
                            SetFailed(
                                BackendError, translations.translate(
                                    Account, reader_configuration_failed
                                )
                            )
                        )

                        // A 5xx status in the body also invalidates the response's URL, in
                        // addition to failing the run; other non-200 statuses only fail it.
                        if (status in 500..599) {
                            response.invalidateUrl()
                        }
                        return
                    }

                    if (!hasPayload) {
                        reader.command(
                            SetFailed(
                                EmptyPayload, translations.translate(
                                    Account, reader_configuration_failed
                                )
                            )
                        )
                        return
                    }

                    // Parses the payload with a new ConfigPayloadParser for each response.
                    val payload = payload(ConfigPayloadParser())

                    Log.readerConfigurator.d("Processing new protocol state: ${payload.state}")

                    // ISSUE_READER_COMMAND starts another batch, COMMUNICATION_FINISHED ends the
                    // conversation, and any other state fails the run.
                    when (payload.state) {
                        "ISSUE_READER_COMMAND" -> {
                            // A batch needs the context, since the context is sent back with the
                            // batch results in the next request.
                            if (payload.context != null) {
                                reader.command(
                                    ReaderCommand.Batch(
                                        payload.commands.map { it.builder() },
                                        payload.context
                                    )
                                )
                            } else {
                                reader.command(
                                    SetFailed(
                                        EmptyContext,
                                        translations.translate(Account, reader_configuration_failed)
                                    )
                                )
                            }
                        }

                        "COMMUNICATION_FINISHED" -> {
                            // A new validator is built from this reader's info for each finished
                            // payload; only a valid payload reaches FinishCommunication and,
                            // through CommunicationFinished, storage.
                            val isValid = configurationValidatorFactory(info).isValid(payload)

                            if (isValid) {
                                reader.command(
                                    ReaderCommand.FinishCommunication(
                                        payload.namedCommands,
                                        payload.softwareUpdate,
                                        payload.pinByPassSupport
                                    )
                                )
                            } else {
                                Log.readerConfigurator.e("Configuration response payload is not valid")
                                reader.command(
                                    SetFailed(
                                        InvalidConfiguration,
                                        translations.translate(Account, reader_configuration_failed)
                                    )
                                )
                            }
                        }

                        else -> {
                            Log.readerConfigurator.e("Unsupported conversation ${payload.state}")
                            reader.command(
                                SetFailed(
                                    UnsupportedConversation,
                                    translations.translate(Account, reader_configuration_failed)
                                )
                            )
                        }
                    }
                }
            } catch (e: IOException) {
                Log.readerConfigurator.e("Response processing failed", e)
                reader.command(
                    SetFailed(
                        NetworkError, translations.translate(
                            Account, reader_configuration_network_error
                        )
                    )
                )
            }
        }

        /**
         * Both observers run on the same events loop; unregister removes the same two.
         */
        fun register(eventsLoop: EventsLoop) {
            userConfig.addObserver(userConfigObserver, eventsLoop)
            reader.state.addObserver(readerStateObserver, eventsLoop)
        }

        fun unregister() {
            userConfig.removeObserver(userConfigObserver)
            reader.state.removeObserver(readerStateObserver)
        }
    }
}
