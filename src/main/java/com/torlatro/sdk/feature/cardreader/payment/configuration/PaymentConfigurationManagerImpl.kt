/*
 * Keeps the current user's payment configuration as a state machine driven by connectivity
 * changes, user changes, backend responses and tipping edits. Every Action is posted to the events
 * loop, where reduce picks the next State from the current one, and mutate then runs the side
 * effects of that transition. Entering Loading first tries the versioned cache file, and if that
 * gives nothing it requests the configuration from the backend; ResponseCallback turns the reply
 * into a PaymentConfiguration and feeds it back as ConfigData. mutate also schedules retries,
 * writes the cache and copies tipping changes into TippingSettingsStorage, so reduce itself stays
 * free of side effects.
 */
package com.torlatro.sdk.feature.cardreader.payment.configuration

import com.torlatro.android.entities.UserConfig
import com.torlatro.android.entities.UserInfo
import com.torlatro.sdk.commons.network.NetworkClient
import com.torlatro.sdk.commons.network.Scope
import com.torlatro.sdk.commons.network.Service
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.core.TorlatroScope
import com.torlatro.sdk.core.network.Connection
import com.torlatro.sdk.core.network.NetworkModule
import com.torlatro.sdk.feature.cardreader.payment.PaymentConfigurationDebugger
import com.torlatro.sdk.feature.cardreader.payment.toPaymentMethodConfiguration
import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfigurationManager.Action
import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfigurationManager.State
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType
import com.torlatro.sdk.meta.AppInfo
import com.torlatro.sdk.meta.Platform
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.util.Currency
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Keeps the payment configuration of the current user, restoring it from the cache file
 * or requesting it from the backend, and follows connectivity and user changes.
 */
internal class PaymentConfigurationManagerImpl(
    private val appInfo: AppInfo,
    private val platform: Platform,
    private val cacheFile: File,
    private val networkModule: NetworkModule,
    userState: com.torlatro.sdk.commons.state.State<UserConfig?>,
    private val storage: TippingSettingsStorage,
    private val parser: PaymentConfigurationResponseParser,
    private val loop: EventsLoop = EventsLoop.background,
    private val reporter : PaymentConfigurationAnalyticsReporter,
    private val debugger : PaymentConfigurationDebugger,
) : PaymentConfigurationManager {

    /**
     * Coroutine scope bound to the events loop dispatcher, so the connectivity flow collected in
     * init emits its actions on the same thread that reduces them.
     */
    private val scope = TorlatroScope.scope("PaymentConfigurationManager", dispatcher = loop.asDispatcher())

    /**
     * Starts Offline until the first connectivity value arrives; mutate is handed to the state as
     * the hook that receives each previous and next state.
     */
    override val state: MutableState<State> = MutableState.create(State.Offline, ::mutate)

    /**
     * Turns user changes into actions: null means logout, and any other value is sent as an
     * update, which the reducers then compare by UUID and hash.
     */
    private val profileObserver = object : StateObserver<UserConfig?> {
        override fun onNext(value: UserConfig?) {
            if (value == null) {
                action(Action.UserLogout)
            } else {
                action(Action.UserUpdate(value))
            }
        }
    }
    /**
     * Holds the collection of the connectivity flow started in init.
     */
    private var job: Job? = null
    /**
     * Identity of the last configuration read from the cache, which mutate compares by reference
     * so a restored configuration is not written back to the file.
     */
    private var restoredConfiguration: PaymentConfiguration? = null

    /**
     * Subscribes to connectivity first and to the user state second; both only post actions, so
     * their order does not change how actions are reduced.
     */
    init {
        job?.cancel()
        job = networkModule.connected.onEach {
            if(it == Connection.Disconnected) {
                action(Action.IsOffline)
            } else {
                action(Action.IsOnline)
            }
        }.launchIn(scope)

        // The observer is registered with the loop, so user callbacks arrive on the same thread as
        // every other action.
        userState.addObserver(profileObserver, loop)
    }

    /**
     * Two users count as different when the UUID differs or the info hash differs. For example,
     * the same UUID with a new hash counts as changed and forces a reload.
     */
    private fun isUserDataChanged(oldUser: UserConfig, newUser: UserConfig): Boolean {
        return oldUser.userInfo.userUUID != newUser.userInfo.userUUID || oldUser.userInfoHash != newUser.userInfoHash
    }

    // Side effect of entering State.Loading
    private fun loadPaymentConfig(user: UserConfig) {
        // A cache hit skips the network entirely and reports the data as if it had come from the
        // backend.
        val cache = restoreCache(user)
        if (cache != null) {
            // Stored before the action is posted, so it is already set when mutate later sees
            // HasConfiguration with this same object.
            restoredConfiguration = cache
            action(Action.ConfigData(user, cache))
            return
        }

        // The request carries only app and platform info; the user is kept in the callback so late
        // replies can be matched to the right user.
        val request = PaymentConfigurationRequest.create(appInfo, platform.info)
                .build()
        Log.paymentConfiguration.d("App -> Backend $request")

        // Reaches the backend through the card payment service; the reply comes back on the
        // client's thread, and the callback only posts actions, so reduction still happens on the
        // loop.
        networkModule.createNetworkClient(Service.CardPayment, Scope.Payment).request(
                "cardpayment/getconfig",
                request,
                ResponseCallback(user, parser, storage, ::action, debugger)
        )
    }

    /**
     * Handles one backend reply for one user object. Every failure path sends RequestFailed with
     * that same object, and the Loading reducer matches it by reference.
     */
    class ResponseCallback(private val user: UserConfig,
                           private val parser: PaymentConfigurationResponseParser,
                           private val tippingSettingsStorage: TippingSettingsStorage,
                           private val action: (Action) -> Unit,
                           private val debugger: PaymentConfigurationDebugger,
    ) : NetworkClient.Callback {
        /**
         * Transport errors are treated like any other failure; the retry is scheduled by mutate
         * once the state becomes WaitingForRetry.
         */
        override fun onFailure(e: IOException) {
            Log.paymentConfiguration.e("Request failed", e)
            action(Action.RequestFailed(user))
        }

        override fun onResponse(response: NetworkClient.Response) {
            try {
                // A non-successful HTTP status fails the request before the debugger override is
                // consulted, so the override only applies to successful replies.
                if (!response.isSuccessful()) {
                    Log.paymentConfiguration.d("App <- Backend http code: ${response.code}")
                    action(Action.RequestFailed(user))
                    return
                }
                // A non-blank response from the debugger replaces the backend response
                val debugPaymentPaymentConfiguration = debugger.paymentConfigurationResponse()
                val body = response.body()
                // A null or blank debugger value falls back to the body; if both are missing, the
                // request fails below.
                val result = if (debugPaymentPaymentConfiguration.isNullOrBlank()) body else debugPaymentPaymentConfiguration
                Log.paymentConfiguration.d("App <- Backend $result")
                if (result == null) {
                    action(Action.RequestFailed(user))
                    return
                }
                // The parsed payload has its own code, separate from the HTTP status; only 200 is
                // accepted.
                val pcfg = parser.parse(result)
                if (pcfg.code != 200) {
                    action(Action.RequestFailed(user))
                    // For 5xx codes the response URL is also invalidated, after the failure has
                    // been posted. The failure still reaches the reducer later, because action
                    // only queues it on the loop.
                    if(pcfg.code in 500..599) {
                        response.invalidateUrl()
                    }
                    return
                }

                // One entry per reader model. An entry becomes null when that reader has no
                // gratuity configuration or its style cannot be resolved, so gratuityConfigs may
                // contain nulls.
                val readersPaymentConfiguration = pcfg.readersPaymentConfiguration.map {
                    it.value.toConfig(it.key, user.userInfo)
                }

                // The currency and payment method configs come from the user, not from the
                // response. Currency.getInstance throws for an unknown code, which the IOException
                // catch does not handle.
                val paymentConfiguration = PaymentConfiguration(
                    currency = Currency.getInstance(user.userInfo.currency.name),
                    configs = user.transactionConfig.toPaymentMethodConfiguration(),
                    accountTypeSelectionEnabled = pcfg.accountTypeSelectionEnabled,
                    installmentConfig = pcfg.installments.toConfig(),
                    gratuityConfigs = readersPaymentConfiguration
                )
                action(Action.ConfigData(user, paymentConfiguration))
            } catch (e: IOException) {
                Log.paymentConfiguration.e("Response processing failed", e)
                action(Action.RequestFailed(user))
            }
        }

        /**
         * Resolves the tipping setup for one reader. It uses the stored style code if present and
         * valid, otherwise the first available style, otherwise the configuration's own style. If
         * the resolved style is not among availableStyles, or any available style has an unknown
         * name, the result is null.
         */
        private fun PaymentConfigurationResponse.ReaderPaymentConfiguration?.toConfig(readerModel: ReaderModel, info: UserInfo): PaymentConfiguration.Gratuity? {
            return this?.gratuityConfiguration?.let { gratuityConfiguration ->
                val tippingStyle = tippingSettingsStorage.getTippingStyle(readerModel, info.userUUID)
                // Stored codes 1, 2 and 3 name the three styles. Any other stored value, such as
                // 0, falls through to availableStyles.firstOrNull(), so a stored 0 with available
                // styles PERCENTAGE, EXTRA_AMOUNT resolves to PERCENTAGE.
                val resolvedStyle = when (tippingStyle) {
                    1 -> "EXTRA_AMOUNT"
                    2 -> "TOTAL_AMOUNT"
                    3 -> "PERCENTAGE"
                    else -> null
                } ?: (gratuityConfiguration.availableStyles.firstOrNull()?.style ?: gratuityConfiguration.style)

                // The selected style is turned into a request type using the stored percentages,
                // while the other available styles below use the response defaults.
                toGratuityStyle(resolvedStyle, gratuityConfiguration.availableStyles)?.let { selectedStyle ->
                    selectedStyle.toGratuityRequestType(readerModel, info)?.let { type ->
                        val style = when (type) {
                            is GratuityRequestType.Extra -> 1
                            is GratuityRequestType.Total -> 2
                            is GratuityRequestType.Percent -> 3
                        }

                        // Writes the resolved choice back, so a fallback style becomes the stored
                        // style for this reader and user.
                        tippingSettingsStorage.setTippingStyle(readerModel, info.userUUID, style)
                        val available = gratuityConfiguration.availableStyles.map {
                            // This return inside the inline map leaves toConfig itself, so a
                            // single unknown style name drops the gratuity config for the whole
                            // reader.
                            it.mapToGratuityRequestType() ?: return null
                        }

                        // Falls back to 25 both when the percentage is absent and when it is not
                        // an integer string; for example, "30" gives 30, while "abc" or null gives
                        // 25.
                        val maxTippingPercentage = try { info.gratuityAmountMaxPercentage?.toInt() } catch(e: NumberFormatException) { null } ?: 25
                        // allowCents is true for every currency exponent except the one literal
                        // compared here.
                        val roundUpCents = gratuityConfiguration.currencyExponent != "02"
                        val customPercentages = tippingSettingsStorage.getCustomPercentages(readerModel, info.userUUID)
                        val gratuityAvailable = gratuityConfiguration.isGratuityAvailable
                        val isTippingEnabled = tippingSettingsStorage.isTippingEnabled(model = readerModel, apiKey = info.userUUID)

                        // Refund tipping is offered only when the user's beta features contain
                        // this flag; whether it is enabled comes separately from storage.
                        val isRefundEnabled = info.betaFeatures.contains("isRefundTippingEnabled")
                        val isRefundTippingEnabled = tippingSettingsStorage.isRefundTippingEnabled(info.userUUID)

                        PaymentConfiguration.Gratuity(
                            readerModel = readerModel,
                            settingStyle = type,
                            customPercentages = customPercentages,
                            availableStyles = available,
                            isAvailable = gratuityAvailable,
                            isEnabled = isTippingEnabled,
                            isRefundAvailable = isRefundEnabled,
                            isRefundEnabled = isRefundTippingEnabled,
                            maxPercentage = maxTippingPercentage,
                            allowCents = roundUpCents
                        )
                    }
                }
            }
        }

        /**
         * Exact, case-sensitive match on the style name; it returns the first match, or null when
         * no style matches.
         */
        private fun toGratuityStyle(code: String, styles: List<PaymentConfigurationResponse.GratuityStyle>): PaymentConfigurationResponse.GratuityStyle? =
                styles.firstOrNull { it.style == code }

        /**
         * Builds the request type for an available style from response data only. A percentage
         * style without defaults gets 15, 20 and 25.
         */
        private fun PaymentConfigurationResponse.GratuityStyle.mapToGratuityRequestType(): GratuityRequestType? =
                when (this.style) {
                    "EXTRA_AMOUNT" -> GratuityRequestType.Extra(minimumVersion, allowCents)
                    "TOTAL_AMOUNT" -> GratuityRequestType.Total(minimumVersion, allowCents)
                    "PERCENTAGE" -> GratuityRequestType.Percent(defaultPercentages ?: listOf(15, 20, 25), minimumVersion, allowCents
                    )
                    else -> null
                }

        /**
         * Like mapToGratuityRequestType, except that percentages come from storage first, then the
         * response defaults, then 15, 20 and 25.
         */
        private fun PaymentConfigurationResponse.GratuityStyle.toGratuityRequestType(readerModel: ReaderModel, info: UserInfo): GratuityRequestType? {
            return when (style) {
                "EXTRA_AMOUNT" -> GratuityRequestType.Extra(minimumVersion, allowCents)
                "TOTAL_AMOUNT" -> GratuityRequestType.Total(minimumVersion, allowCents)
                "PERCENTAGE" -> GratuityRequestType.Percent(
                    tippingSettingsStorage.getTippingPercentages(readerModel, info.userUUID, defaultPercentages) ?: listOf(15, 20, 25),
                    minimumVersion,
                    allowCents
                )
                else -> null
            }
        }

        /**
         * The minimum amount is converted to Long; a missing installments section gives null.
         */
        private fun PaymentConfigurationResponse.InstallmentsConfiguration?.toConfig(): PaymentConfiguration.Installments? =
                this?.let { PaymentConfiguration.Installments(minimum = minAmount.toLong(), options = options) }
    }

    /**
     * Reads the layout written by saveCache in the same order: version, timestamp, user UUID, info
     * hash, then the configuration. Any mismatch or IOException returns null, and
     * loadPaymentConfig then goes to the network.
     */
    private fun restoreCache(user: UserConfig): PaymentConfiguration? {
        try {
            if (!cacheFile.exists()) {
                return null
            }
            cacheFile.inputStream().use {
                val stream = DataInputStream(it)

                // Only layout version 2 is accepted, so files written with another version are
                // ignored rather than misread.
                if (stream.readInt() != 2) { // version
                    return null
                }
                // The age is the current wall time minus the stored write time. Anything older
                // than CACHE_TTL is rejected, and so is any timestamp that makes the difference
                // overflow past it.
                if (platform.clock.currentWallTime - stream.readLong() > CACHE_TTL /* timestamp */) {
                    return null
                }

                // While the debugger supplies a response, the cache is bypassed so the override
                // always goes through ResponseCallback.
                if(!debugger.paymentConfigurationResponse().isNullOrEmpty()) return null

                // Both checks must pass, so a cache written for the same user before a profile
                // change, which gives a new hash, is not reused.
                if (stream.readUTF() != user.userInfo.userUUID) {
                    return null
                }
                if (stream.readUTF() != user.userInfoHash) {
                    return null
                }
                // Tipping settings are merged in from storage while deserializing, so edits saved
                // after the cache was written still apply.
                return PaymentConfiguration.deserialize(stream, user.userInfo, storage)
            }
        } catch (e: IOException) {
            Log.paymentConfiguration.e("Error while restoring cache", e)
            return null
        }
    }

    /**
     * Overwrites the whole file each time. Failures are only logged, which leaves the next restore
     * to miss and refetch.
     */
    private fun saveCache(user: UserConfig, configuration: PaymentConfiguration) {
        try {
            if (!cacheFile.exists()) {
                cacheFile.createNewFile()
            }
            cacheFile.outputStream().use {
                val stream = DataOutputStream(it)

                // The write order must mirror restoreCache; changing one without the other, or
                // without bumping the version, would misread older files.
                stream.writeInt(2) // version
                stream.writeLong(platform.clock.currentWallTime)
                stream.writeUTF(user.userInfo.userUUID)
                stream.writeUTF(user.userInfoHash)
                configuration.serialize(stream)
            }
        } catch (e: IOException) {
            Log.paymentConfiguration.e("Error while saving cache", e)
        }
    }

    /**
     * While offline, only connectivity returning (which goes to NoConfiguration) and a user update
     * (which waits for the network) change the state; every other action is ignored.
     */
    private fun reduce(offline: State.Offline, action: Action) : State = when (action) {
        Action.IsOffline -> offline
        Action.IsOnline -> State.NoConfiguration
        is Action.RequestFailed -> offline
        is Action.ConfigData -> offline
        is Action.UserUpdate -> State.WaitingForNetwork(action.user)
        Action.UserLogout -> offline
        is Action.Retry -> offline
        is Action.EnableTipping -> offline
        is Action.EnableRefundTipping -> offline
        is Action.DisableTipping -> offline
        is Action.DisableRefundTipping -> offline
        is Action.SelectApiTippingStyle -> offline
        is Action.UpdateTippingPresets -> offline
        is Action.SelectSettingsTippingStyle -> offline
    }

    /**
     * Online without a user: a user's update loads its configuration; going offline waits there.
     */
    private fun reduce(none: State.NoConfiguration, action: Action): State = when (action) {
        // Going offline here drops back to Offline; every action not listed leaves NoConfiguration
        // as it is.
        Action.IsOffline -> State.Offline
        is Action.UserUpdate -> State.Loading(action.user)
        else -> none
    }

    /**
     * After a failed load, the state waits for the scheduled Retry, for connectivity, or for a
     * user change. A Retry for a different UUID is ignored, so a timer left from an earlier user
     * cannot reload the current one.
     */
    private fun reduce(retry: State.WaitingForRetry, action: Action): State = when (action) {
        is Action.IsOnline -> State.Loading(retry.user)
        is Action.IsOffline -> State.WaitingForNetwork(retry.user)
        is Action.ConfigData -> retry
        is Action.RequestFailed -> retry
        is Action.UserUpdate -> State.Loading(action.user)
        // Logout clears the pending user, so the scheduled Retry that arrives later finds
        // NoConfiguration and does nothing.
        Action.UserLogout -> State.NoConfiguration
        is Action.Retry -> if (action.user.userInfo.userUUID == retry.user.userInfo.userUUID) State.Loading(retry.user) else retry
        is Action.EnableTipping -> retry
        is Action.EnableRefundTipping -> retry
        is Action.DisableTipping -> retry
        is Action.DisableRefundTipping -> retry
        is Action.SelectApiTippingStyle -> retry
        is Action.UpdateTippingPresets -> retry
        is Action.SelectSettingsTippingStyle -> retry
    }

    /**
     * Holds the user until connectivity returns. An update with the same UUID keeps the user
     * already held, and only a different UUID replaces it.
     */
    private fun reduce(network: State.WaitingForNetwork, action: Action): State = when (action) {
        is Action.IsOffline -> network
        // Going online enters Loading, which makes mutate start the cache lookup or request.
        Action.IsOnline -> State.Loading(network.user)
        is Action.ConfigData -> network
        is Action.RequestFailed -> network
        is Action.UserUpdate -> if (network.user.userInfo.userUUID == action.user.userInfo.userUUID) network else State.WaitingForNetwork(action.user)
        // Logging out while waiting returns to Offline, because no connection has been seen.
        Action.UserLogout -> State.Offline
        is Action.Retry -> network
        is Action.EnableTipping -> network
        is Action.EnableRefundTipping -> network
        is Action.DisableTipping -> network
        is Action.DisableRefundTipping -> network
        is Action.SelectApiTippingStyle -> network
        is Action.UpdateTippingPresets -> network
        is Action.SelectSettingsTippingStyle -> network
    }

    /**
     * Waits for the result of the load started on entering Loading. Results for a user whose UUID
     * or hash no longer match are ignored.
     */
    private fun reduce(loading: State.Loading, action: Action) : State = when (action) {
        Action.IsOffline -> State.WaitingForNetwork(loading.user)
        Action.IsOnline -> loading // self_transition (network connectivity is ok)
        is Action.ConfigData -> if (!isUserDataChanged(loading.user, action.user)) {
            // The new configuration starts online (offline flag false); losing connectivity while
            // loading goes to WaitingForNetwork instead of here.
            State.HasConfiguration(
                loading.user,
                action.data,
                false)
        } else loading // we have a user update
        is Action.RequestFailed -> if (loading.user === action.user) {
            // Matching is by reference (===), so a failure from a request built for an older
            // UserConfig object leaves this load running.
            State.WaitingForRetry(loading.user) // failed for the right object
        } else loading // self_transition
        is Action.UserUpdate -> if (!isUserDataChanged(loading.user, action.user)) {
            // A changed user replaces Loading with a new Loading, which mutate sees as a different
            // user and so loads again.
            loading // self_transition
        } else State.Loading(action.user) // modified while loading
        Action.UserLogout -> State.NoConfiguration
        is Action.Retry -> loading // self_transition
        is Action.EnableTipping -> loading // self_transition
        is Action.EnableRefundTipping -> loading // self_transition
        is Action.DisableTipping -> loading // self_transition
        is Action.DisableRefundTipping -> loading // self_transition
        is Action.SelectApiTippingStyle -> loading // self_transition
        is Action.UpdateTippingPresets -> loading // self_transition
        is Action.SelectSettingsTippingStyle -> loading // self_transition
    }

    /**
     * Keeps the configuration across connectivity changes and applies tipping edits by building a
     * new HasConfiguration. Most tipping actions record the reader model they touched, and the
     * refund actions keep the previous one.
     */
    private fun reduce(configuration: State.HasConfiguration, action: Action): State = when (action) {
        // Only the offline flag changes; no reload happens when connectivity returns.
        Action.IsOffline -> if (configuration.isOffline) configuration else State.HasConfiguration(configuration.user, configuration.configuration, true) // go offline
        Action.IsOnline -> if (!configuration.isOffline) configuration else State.HasConfiguration(configuration.user, configuration.configuration, false) // go online
        is Action.ConfigData -> configuration // repeated message
        is Action.RequestFailed -> configuration // late repeated failure
        is Action.UserUpdate -> if (!isUserDataChanged(configuration.user, action.user)) {
            configuration
        } else if (configuration.isOffline) State.WaitingForNetwork(action.user) else State.Loading(action.user) // we have a user update
        // Logout returns to the state that matches the current connectivity.
        Action.UserLogout -> if (configuration.isOffline) State.Offline else State.NoConfiguration
        is Action.Retry -> configuration // self_transition
        is Action.EnableTipping -> State.HasConfiguration(
            configuration.user,
            configuration.configuration.enableTipping(action.readerModel),
            configuration.isOffline,
            action.readerModel)
        is Action.EnableRefundTipping -> State.HasConfiguration(
            configuration.user,
            configuration.configuration.enableRefundTipping(),
            configuration.isOffline,
            configuration.readerModel)
        is Action.DisableTipping -> State.HasConfiguration(
            configuration.user,
            configuration.configuration.disableTipping(action.readerModel),
            configuration.isOffline,
            action.readerModel)
        is Action.DisableRefundTipping -> State.HasConfiguration(
            configuration.user,
            configuration.configuration.disableRefundTipping(),
            configuration.isOffline,
            configuration.readerModel
        )
        is Action.SelectApiTippingStyle -> State.HasConfiguration(
            configuration.user,
            configuration.configuration.selectApiTippingStyle(action.readerModel, action.style),
            configuration.isOffline,
            action.readerModel, true)
        is Action.UpdateTippingPresets -> State.HasConfiguration(
            configuration.user,
            configuration.configuration.updateTippingPresets(action.readerModel, action.percentages),
            configuration.isOffline,
            action.readerModel)
        is Action.SelectSettingsTippingStyle -> State.HasConfiguration(
            configuration.user,
            configuration.configuration.selectSettingsTippingStyle(action.readerModel, action.style),
            configuration.isOffline,
            action.readerModel)
    }

    /**
     * Every action, whether from the network callbacks, the timers or the observers, is queued on
     * the loop, so reduce and mutate run one at a time.
     */
    override fun action(action: Action) {
        loop.post {
            state.update {

                val newState = reduce(it, action)
                Log.paymentConfiguration.d("State: $it -> $newState. Action: $action")

                newState
            }
        }
    }

    /**
     * Dispatches on the current state type; each per-state reducer decides how it handles every
     * action.
     */
    internal fun reduce(current: State, action: Action): State = when (current) {
        is State.Offline -> reduce(current, action)
        is State.HasConfiguration -> reduce(current, action)
        is State.Loading -> reduce(current, action)
        is State.NoConfiguration -> reduce(current, action)
        is State.WaitingForNetwork -> reduce(current, action)
        is State.WaitingForRetry -> reduce(current, action)
    }

    /**
     * Runs the side effects of one transition, comparing the previous state with the next one.
     * Only entering a state, or a real change of user, triggers network or file work, so
     * self-transitions do not repeat it.
     */
    internal fun mutate(state: State, newState: State) {
       if (newState is State.Loading) {
            // Loading to Loading with the same UUID and hash does nothing, so for example the
            // IsOnline self-transition does not send a second request.
            if (state !is State.Loading || // entering Loading
                state.user.userInfo.userUUID != newState.user.userInfo.userUUID || // other user
                state.user.userInfoHash != newState.user.userInfoHash
            ) {
                loadPaymentConfig(newState.user)
            }
        }
        // One timer is scheduled per entry into WaitingForRetry. It fires a Retry after 10
        // seconds, and the WaitingForRetry reducer handles it only if the user still matches.
        if (newState is State.WaitingForRetry && state !is State.WaitingForRetry) {
            loop.schedule("PaymentConfigurationManager::Action::Retry", 10, TimeUnit.SECONDS) {
                action(Action.Retry(newState.user))
            }
        }
        // The cache is written only on entering HasConfiguration with a configuration that was not
        // restored from it; tipping edits made afterwards
        // are persisted through storage below instead.
        if (newState is State.HasConfiguration && state !is State.HasConfiguration && newState.configuration !== restoredConfiguration) {
            // Comparing by reference means a configuration fetched from the backend is saved even
            // if it is equal in value to the restored one.
            saveCache(newState.user, newState.configuration)
        }

        // From here on, edits within HasConfiguration are copied to storage by comparing the old
        // and new gratuity config of the reader named in the new state.
        if(newState is State.HasConfiguration && state is State.HasConfiguration) {
            // Transitions flagged as updated by the API are neither persisted nor reported.
            if(newState.isUpdatedByApi) return

            val newGratuityConfig = newState.configuration.gratuityConfigs.firstOrNull { it?.readerModel == newState.readerModel }
            val oldGratuityConfig = state.configuration.gratuityConfigs.firstOrNull { it?.readerModel == newState.readerModel }

            // The enabled flag is written only when it changed, or when this reader had no config
            // before.
            if(newGratuityConfig != null && (oldGratuityConfig == null || oldGratuityConfig.isEnabled != newGratuityConfig.isEnabled)) {
                if(newState.readerModel != null) {
                    storage.setTippingEnabled(model = newState.readerModel, apiKey = newState.user.userInfo.userUUID, enabled = newGratuityConfig.isEnabled)
                }
            }

            // Styles are compared by hexCode; the storage codes 1, 2 and 3 match those used in
            // ResponseCallback.
            if(newGratuityConfig != null && (oldGratuityConfig?.settingStyle == null || oldGratuityConfig.settingStyle.hexCode != newGratuityConfig.settingStyle.hexCode)) {
                if(newState.readerModel != null) {
                    val code = when(newGratuityConfig.settingStyle) {
                        is GratuityRequestType.Extra -> 1
                        is GratuityRequestType.Total -> 2
                        is GratuityRequestType.Percent -> 3
                    }
                    storage.setTippingStyle(model = newState.readerModel, apiKey = newState.user.userInfo.userUUID, gratuityStyle = code)
                }
            }

            // Percentages are stored whenever the new style is a percentage style that is not
            // equal to the old one, so changed presets are also saved.
            if(newGratuityConfig?.settingStyle is GratuityRequestType.Percent && oldGratuityConfig?.settingStyle != newGratuityConfig.settingStyle) {
                newState.readerModel?.also {readerModel ->
                    storage.setTippingPercentages(
                        model = readerModel,
                        apiKey = newState.user.userInfo.userUUID,
                        percentages = newGratuityConfig.settingStyle.options
                    )
                }
            }

            // Refund tipping is treated as one setting per user: it counts as enabled if any
            // reader's config enables it, and it is stored only when that combined value changes.
            val isRefundTippingEnabled = newState.configuration.gratuityConfigs.any { it != null && it.isRefundEnabled }
            val oldIsRefundTippingEnabled = state.configuration.gratuityConfigs.any { it != null && it.isRefundEnabled }
            if(isRefundTippingEnabled != oldIsRefundTippingEnabled) {
                storage.setRefundTippingEnabled(newState.user.userInfo.userUUID, isRefundTippingEnabled)
            }

            // Reporting needs a reader model, so transitions that carry none, such as the refund
            // toggles on a state without one, are not reported.
            newState.readerModel?.also { reporter.report(it, state, newState) }
        }
    }
}
