/*
 * Keeps the payment configuration for the signed-in user in a state machine driven by network and
 * profile changes, loading it from a local cache file or from the backend. The observers and the
 * response callback turn events into actions, action posts each one onto the events loop, and
 * reduce picks the next state from the current state and the action. The lambda given to
 * MutableState passes each old/new pair to mutate, which runs the side effects: it starts a load
 * on entering Loading, schedules a retry, writes the cache, copies tipping changes into
 * TippingSettingsStorage and reports to analytics. The cache file and the tipping storage are
 * keyed by user UUID and are shared by restore, save and the response callback.
 */
package com.zalsavel.payments.android.payment.configuration

import com.zalsavel.android.auth.model.UserConfig
import com.zalsavel.android.auth.model.UserInfo
import com.zalsavel.android.commons.network.Network
import com.zalsavel.android.commons.network.NetworkClient
import com.zalsavel.android.commons.state.MutableState
import com.zalsavel.android.commons.state.StateObserver
import com.zalsavel.android.commons.thread.EventsLoop
import com.zalsavel.android.commons.util.Log
import com.zalsavel.android.commons.util.Platform
import com.zalsavel.android.tipping.core.GratuityRequestType
import com.zalsavel.payments.android.core.AppInfo
import com.zalsavel.payments.android.payment.toPaymentMethodConfiguration
import com.zalsavel.payments.android.readers.core.extensions.Build

import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.util.Currency
import java.util.concurrent.TimeUnit

/**
 * The observers are registered in init with the given loop, so an instance starts reacting to
 * network and profile changes as soon as it is built. The loop defaults to the background events
 * loop and also runs every posted action and the scheduled retry.
 */
internal class PaymentConfigurationManagerImpl(
    private val appInfo: AppInfo,
    private val platform: Platform,
    private val cacheFile: File,
    private val network: Network,
    profile: com.zalsavel.android.commons.state.State<UserConfig?>,
    private val storage: TippingSettingsStorage,
    private val parser: PaymentConfigurationResponseParser,
    private val loop: EventsLoop = EventsLoop.background,
    private val reporter: PaymentConfigurationAnalyticsReporter
) : PaymentConfigurationManager {

    /**
     * Starts Offline. The lambda forwards the old and new state to mutate, which holds all side
     * effects; the reduce overloads only build state objects.
     */
    override val state: MutableState<PaymentConfigurationManager.State> =
        MutableState.create<PaymentConfigurationManager.State>(
            PaymentConfigurationManager.State.Offline
        ) { old, new ->
            mutate(old, new)
        }

    /**
     * Set only when a configuration is read from the cache file. mutate compares the configuration
     * entering HasConfiguration with it by reference, so that data just restored is not written
     * straight back to the cache.
     */
    private var restoredConfiguration: PaymentConfiguration? = null

    private val profileObserver = object : StateObserver<UserConfig?> {

        // A null profile is treated as a logout. Any non-null profile is sent as UserUpdate, even
        // an unchanged one, and the reducers decide whether it matters.
        override fun onNext(o: UserConfig?) {
            o?.let {
                action(PaymentConfigurationManager.Action.UserUpdate(o))
            } ?: action(PaymentConfigurationManager.Action.UserLogout)
        }

    }

    private val networkObserver = object : StateObserver<Network.State> {

        // Only Connected and Disconnected produce actions; null and any other network state are
        // ignored and leave the current state as it is.
        override fun onNext(state: Network.State?) {
            when (state) {
                is Network.State.Disconnected -> action(PaymentConfigurationManager.Action.IsOffline)
                is Network.State.Connected -> action(PaymentConfigurationManager.Action.IsOnline)
                else -> {
                }
            }
        }

    }

    init {
        network.state.addObserver(networkObserver, loop)
        profile.addObserver(profileObserver, loop)
    }

    /**
     * True when either the UUID or the user info hash differs, so the same user with changed info
     * counts as changed. The Loading and HasConfiguration reducers use it; the WaitingForRetry and
     * WaitingForNetwork reducers compare only the UUID.
     */
    private fun isUserDataChanged(current: UserConfig, config: UserConfig): Boolean {
        return current.userInfo.userUUID != config.userInfo.userUUID || current.userInfoHash != config.userInfoHash
    }

    /**
     * Called from mutate on entry to Loading. A valid cache entry skips the network: the restored
     * configuration is remembered and posted as ConfigData, which the Loading reducer turns into
     * HasConfiguration. Otherwise a request is sent, and its ResponseCallback later posts
     * ConfigData or RequestFailed through action.
     */
    private fun loadPaymentConfig(user: UserConfig) {
        val cachedData = restoreCache(
            user
        )
        if (null != cachedData) {
            restoredConfiguration = cachedData
            action(PaymentConfigurationManager.Action.ConfigData(user, cachedData))
        } else {
            val request = PaymentConfigurationRequest.create(
                appInfo,
                platform.info
            ).build()

            Log.paymentConfiguration.d("App -> Backend $request")
            // The callback holds this exact UserConfig instance. The Loading reducer accepts
            // RequestFailed only for the same instance by reference, so failures from an earlier
            // load are dropped.
            network.planet().request(
                "cardpayment/getconfig",
                request,
                ResponseCallback(
                    user,
                    parser,
                    storage,
                    ::action
                )
            )
        }
    }

    /**
     * Offline reducer: only IsOnline and UserUpdate leave this state. Going online with no known
     * user gives NoConfiguration, which then waits for a UserUpdate. A user arriving while offline
     * gives WaitingForNetwork, which loads once IsOnline arrives.
     */
    private fun reduce(
        current: PaymentConfigurationManager.State.Offline,
        action: PaymentConfigurationManager.Action
    ): PaymentConfigurationManager.State {
        return when (action) {
            is PaymentConfigurationManager.Action.IsOnline -> {
                PaymentConfigurationManager.State.NoConfiguration
            }
            is PaymentConfigurationManager.Action.IsOffline -> {
                current
            }
            is PaymentConfigurationManager.Action.Retry -> {
                current
            }
            is PaymentConfigurationManager.Action.UserLogout -> {
                current
            }
            is PaymentConfigurationManager.Action.UserUpdate -> {
                PaymentConfigurationManager.State.WaitingForNetwork(action.user)
            }
            is PaymentConfigurationManager.Action.RequestFailed -> {
                current
            }
            is PaymentConfigurationManager.Action.ConfigData -> {
                current
            }
            is PaymentConfigurationManager.Action.EnableTipping -> {
                current
            }
            is PaymentConfigurationManager.Action.EnableRefundTipping -> {
                current
            }
            is PaymentConfigurationManager.Action.DisableTipping -> {
                current
            }
            is PaymentConfigurationManager.Action.DisableRefundTipping -> {
                current
            }
            is PaymentConfigurationManager.Action.UpdateTippingPresets -> {
                current
            }
            is PaymentConfigurationManager.Action.SelectTippingStyle -> {
                current
            }
        }
    }

    /**
     * Reads the header in the exact order saveCache writes it: an Int format version, a Long write
     * time, the user UUID and the info hash, then the serialized configuration. Any mismatch
     * returns null, and so do a missing file and an IOException. A null result makes
     * loadPaymentConfig fall back to the network.
     */
    private fun restoreCache(user: UserConfig): PaymentConfiguration? {
        try {
            if (!cacheFile.exists())
                return null

            return cacheFile.inputStream().use { input ->
                val dataInputStream =
                    DataInputStream(
                        input
                    )
                val version = dataInputStream.readInt()
                // Files with any other format version are ignored rather than parsed.
                if (version != 2)
                    return@use null

                val writeTime = dataInputStream.readLong()
                // Example: an entry written at wall time T is still used at T + CACHE_TTL but is
                // rejected at T + CACHE_TTL + 1, because only a difference strictly greater than
                // CACHE_TTL fails.
                if (platform.clock.currentWallTime - writeTime > CACHE_TTL)
                    return@use null

                val userUUID = dataInputStream.readUTF()
                // Both the UUID and the hash must match, so a change to the user's info
                // invalidates the cache just as switching users does.
                if (userUUID != user.userInfo.userUUID)
                    return@use null

                val userInfoHash = dataInputStream.readUTF()
                if (userInfoHash != user.userInfoHash)
                    return@use null

                return@use PaymentConfiguration.deserialize(dataInputStream, user.userInfo, storage)
            }

        } catch (e: IOException) {
            Log.paymentConfiguration.e("Error while restoring cache", e)
            return null
        }
    }

    /**
     * Overwrites the whole file with a header stamped with the current wall time, followed by the
     * configuration. Failures are only logged, and the state machine carries on with the
     * configuration it already has in memory.
     */
    private fun saveCache(user: UserConfig, config: PaymentConfiguration) {
        try {
            if (!cacheFile.exists())
                cacheFile.createNewFile()

            cacheFile.outputStream().use { output ->

                val dataOutputStream =
                    DataOutputStream(
                        output
                    )
                // The version written here must equal the one restoreCache checks, and the fields
                // must be written in the order it reads them.
                dataOutputStream.writeInt(2)
                dataOutputStream.writeLong(platform.clock.currentWallTime)
                // writeUTF stores a length prefix followed by the string in modified UTF-8, and
                // readUTF in restoreCache reverses it.
                dataOutputStream.writeUTF(user.userInfo.userUUID)
                dataOutputStream.writeUTF(user.userInfoHash)
                config.serialize(dataOutputStream)
            }

        } catch (e: IOException) {
            Log.paymentConfiguration.e("Error while saving cache", e)
        }
    }

    /**
     * The reduction happens inside the posted task on loop, not on the caller's thread. Actions
     * from observers, the response callback and scheduled retries all take this path.
     */
    override fun action(action: PaymentConfigurationManager.Action) {
        loop.post {
            state.update { current -> reduce(current, action) }
        }
    }

    /**
     * Runs the side effects for one transition in this order: start a load, schedule a retry,
     * write the cache, copy tipping changes into storage, then report. The report is made on every
     * call, whichever branches applied.
     */
    internal fun mutate(old: PaymentConfigurationManager.State, state: PaymentConfigurationManager.State) {
        // A load starts on entering Loading. A move from Loading to Loading starts one only when
        // the UUID or info hash differs, so Loading(u) followed by Loading(u) with equal user data
        // sends no second request.
        if (state is PaymentConfigurationManager.State.Loading) {
            if (old is PaymentConfigurationManager.State.Loading) {
                if (old.user.userInfo.userUUID != state.user.userInfo.userUUID ||
                    old.user.userInfoHash != state.user.userInfoHash
                ) {
                    loadPaymentConfig(state.user)
                }
            } else {
                loadPaymentConfig(state.user)
            }
        }

        // The timer is armed only on entering WaitingForRetry. After 10 seconds it posts Retry for
        // the user captured here. The WaitingForRetry reducer ignores that Retry if the UUID no
        // longer matches, and every other state ignores Retry.
        if (state is PaymentConfigurationManager.State.WaitingForRetry &&
            old !is PaymentConfigurationManager.State.WaitingForRetry
        ) {
            loop.schedule(
                "PaymentConfigurationManager::Action::Retry",
                10,
                TimeUnit.SECONDS
            ) {
                action(
                    PaymentConfigurationManager.Action.Retry(
                        state.user
                    )
                )
            }
        }

        // The cache is written only on entry to HasConfiguration with a configuration that was
        // not restored from it. Tipping changes made while staying in HasConfiguration go to
        // storage below, not to this file.
        if (state is PaymentConfigurationManager.State.HasConfiguration
            && old !is PaymentConfigurationManager.State.HasConfiguration
            && state.configuration !== restoredConfiguration
        ) {
            saveCache(state.user, state.configuration)
        }

        // The state stays in HasConfiguration through tipping actions and online/offline flag
        // changes. Each gratuity field that differs is written to storage under the user's UUID,
        // where the response callback reads it on the next load.
        if (state is PaymentConfigurationManager.State.HasConfiguration
            && old is PaymentConfigurationManager.State.HasConfiguration
        ) {
            val newGratuity =
                state.configuration.gratuityConfiguration
            val oldGratuity =
                old.configuration.gratuityConfiguration

            // A null new gratuity writes nothing. A null old gratuity with a non-null new one
            // writes this setting and each of the following ones.
            if (newGratuity != null &&
                (oldGratuity == null || oldGratuity.isEnabled != newGratuity.isEnabled)
            ) {
                storage.setTippingEnabled(
                    state.user.userInfo.userUUID,
                    newGratuity.isEnabled
                )
            }

            if (newGratuity != null &&
                (oldGratuity == null || oldGratuity.isRefundEnabled != newGratuity.isRefundEnabled)
            ) {
                storage.setRefundTippingEnabled(
                    state.user.userInfo.userUUID,
                    newGratuity.isRefundEnabled
                )
            }

            // Style changes are detected by comparing hexCode. The when below has no else branch,
            // so it must cover every GratuityRequestType subtype. Each code it writes must match a
            // case in the response callback's reverse mapping.
            if (newGratuity != null &&
                (oldGratuity == null || oldGratuity.style.hexCode != newGratuity.style.hexCode)
            ) {
                // Stored tipping style codes: 1 = extra amount, 2 = total amount, 3 = percentage
                val v = when (newGratuity.style) {
                    is GratuityRequestType.Extra -> {
                        1
                    }
                    is GratuityRequestType.Total -> {
                        2
                    }
                    is GratuityRequestType.Percent -> {
                        3
                    }
                }

                storage.setTippingStyle(
                    state.user.userInfo.userUUID,
                    v
                )
            }

            // Percentages are written whenever both the old and the new style are Percent, changed
            // or not. Switching into Percent from another style does not write percentages here.
            if (newGratuity != null &&
                oldGratuity?.style is GratuityRequestType.Percent &&
                newGratuity.style is GratuityRequestType.Percent
            ) {
                storage.setTippingPercentages(
                    state.user.userInfo.userUUID,
                    (newGratuity.style as GratuityRequestType.Percent).options
                )
            }
        }

        // Analytics receives every transition passed to mutate, including ones that caused no side
        // effect.
        reporter.report(old, state)
    }

    /**
     * Dispatches on the current state. In each branch the smart cast selects the matching private
     * overload, so these calls do not recurse back into this method. Every overload handles every
     * action explicitly and returns current when the action has no effect in that state.
     */
    internal fun reduce(
        current: PaymentConfigurationManager.State,
        action: PaymentConfigurationManager.Action
    ): PaymentConfigurationManager.State {
        return when (current) {
            is PaymentConfigurationManager.State.Offline -> {
                reduce(current, action)
            }
            is PaymentConfigurationManager.State.WaitingForRetry -> {
                reduce(current, action)
            }
            is PaymentConfigurationManager.State.NoConfiguration -> {
                reduce(current, action)
            }
            is PaymentConfigurationManager.State.WaitingForNetwork -> {
                reduce(current, action)
            }
            is PaymentConfigurationManager.State.Loading -> {
                reduce(current, action)
            }
            is PaymentConfigurationManager.State.HasConfiguration -> {
                reduce(current, action)
            }
        }
    }

    /**
     * NoConfiguration means online with no user yet. Only UserUpdate (to Loading) or IsOffline (to
     * Offline) moves it, and UserLogout keeps it.
     */
    private fun reduce(
        current: PaymentConfigurationManager.State.NoConfiguration,
        action: PaymentConfigurationManager.Action
    ): PaymentConfigurationManager.State {
        return when (action) {
            is PaymentConfigurationManager.Action.IsOnline -> {
                current
            }
            is PaymentConfigurationManager.Action.IsOffline -> {
                PaymentConfigurationManager.State.Offline
            }
            is PaymentConfigurationManager.Action.Retry -> {
                current
            }
            is PaymentConfigurationManager.Action.UserLogout -> {
                current
            }
            is PaymentConfigurationManager.Action.UserUpdate -> {
                PaymentConfigurationManager.State.Loading(action.user)
            }
            is PaymentConfigurationManager.Action.RequestFailed -> {
                current
            }
            is PaymentConfigurationManager.Action.ConfigData -> {
                current
            }
            is PaymentConfigurationManager.Action.EnableTipping -> {
                current
            }
            is PaymentConfigurationManager.Action.EnableRefundTipping -> {
                current
            }
            is PaymentConfigurationManager.Action.DisableTipping -> {
                current
            }
            is PaymentConfigurationManager.Action.DisableRefundTipping -> {
                current
            }
            is PaymentConfigurationManager.Action.UpdateTippingPresets -> {
                current
            }
            is PaymentConfigurationManager.Action.SelectTippingStyle -> {
                current
            }
        }
    }

    /**
     * WaitingForRetry holds the user whose request failed. Going online or a matching Retry loads
     * that user again, and a new profile loads the new user. Going offline parks the user in
     * WaitingForNetwork, and logout drops to NoConfiguration.
     */
    private fun reduce(
        current: PaymentConfigurationManager.State.WaitingForRetry,
        action: PaymentConfigurationManager.Action
    ): PaymentConfigurationManager.State {
        return when (action) {
            is PaymentConfigurationManager.Action.IsOnline -> {
                PaymentConfigurationManager.State.Loading(current.user)
            }
            is PaymentConfigurationManager.Action.IsOffline -> {
                PaymentConfigurationManager.State.WaitingForNetwork(current.user)
            }
            is PaymentConfigurationManager.Action.Retry -> {
                // Only the UUID is compared. A Retry scheduled for another user is ignored, while
                // a Retry for the same UUID with different info still reloads using current.user.
                if (action.user.userInfo.userUUID == current.user.userInfo.userUUID) {
                    PaymentConfigurationManager.State.Loading(current.user)
                } else {
                    current
                }
            }
            is PaymentConfigurationManager.Action.UserUpdate -> {
                PaymentConfigurationManager.State.Loading(action.user)
            }
            is PaymentConfigurationManager.Action.UserLogout -> {
                PaymentConfigurationManager.State.NoConfiguration
            }
            is PaymentConfigurationManager.Action.RequestFailed -> {
                current
            }
            is PaymentConfigurationManager.Action.ConfigData -> {
                current
            }
            is PaymentConfigurationManager.Action.EnableTipping -> {
                current
            }
            is PaymentConfigurationManager.Action.EnableRefundTipping -> {
                current
            }
            is PaymentConfigurationManager.Action.DisableTipping -> {
                current
            }
            is PaymentConfigurationManager.Action.DisableRefundTipping -> {
                current
            }
            is PaymentConfigurationManager.Action.UpdateTippingPresets -> {
                current
            }
            is PaymentConfigurationManager.Action.SelectTippingStyle -> {
                current
            }
        }
    }

    /**
     * WaitingForNetwork holds a user to load once IsOnline arrives. Logout returns to Offline,
     * since the network is still down.
     */
    private fun reduce(
        current: PaymentConfigurationManager.State.WaitingForNetwork,
        action: PaymentConfigurationManager.Action
    ): PaymentConfigurationManager.State {
        return when (action) {
            is PaymentConfigurationManager.Action.IsOnline -> {
                PaymentConfigurationManager.State.Loading(current.user)
            }
            is PaymentConfigurationManager.Action.IsOffline -> {
                current
            }
            is PaymentConfigurationManager.Action.Retry -> {
                current
            }
            is PaymentConfigurationManager.Action.UserLogout -> {
                PaymentConfigurationManager.State.Offline
            }
            is PaymentConfigurationManager.Action.UserUpdate -> {
                // Only a UUID change replaces the waiting user. An update with the same UUID and
                // new info keeps current.user, and that is the user loaded later.
                if (current.user.userInfo.userUUID != action.user.userInfo.userUUID) {
                    PaymentConfigurationManager.State.WaitingForNetwork(action.user)
                } else {
                    current
                }
            }
            is PaymentConfigurationManager.Action.RequestFailed -> {
                current
            }
            is PaymentConfigurationManager.Action.ConfigData -> {
                current
            }
            is PaymentConfigurationManager.Action.EnableTipping -> {
                current
            }
            is PaymentConfigurationManager.Action.EnableRefundTipping -> {
                current
            }
            is PaymentConfigurationManager.Action.DisableTipping -> {
                current
            }
            is PaymentConfigurationManager.Action.DisableRefundTipping -> {
                current
            }
            is PaymentConfigurationManager.Action.UpdateTippingPresets -> {
                current
            }
            is PaymentConfigurationManager.Action.SelectTippingStyle -> {
                current
            }
        }
    }

    /**
     * Loading is the only state that acts on ConfigData and RequestFailed. Leaving it while a
     * request is in flight is allowed, because the checks below filter out a later result for a
     * different user.
     */
    private fun reduce(
        current: PaymentConfigurationManager.State.Loading,
        action: PaymentConfigurationManager.Action
    ): PaymentConfigurationManager.State {
        return when (action) {
            is PaymentConfigurationManager.Action.IsOnline -> {
                current
            }
            is PaymentConfigurationManager.Action.IsOffline -> {
                PaymentConfigurationManager.State.WaitingForNetwork(current.user)
            }
            is PaymentConfigurationManager.Action.Retry -> {
                current
            }
            is PaymentConfigurationManager.Action.UserLogout -> {
                PaymentConfigurationManager.State.NoConfiguration
            }
            is PaymentConfigurationManager.Action.UserUpdate -> {
                // A UUID or info hash change restarts the load for the new user.
                if (isUserDataChanged(current.user, action.user)) {
                    PaymentConfigurationManager.State.Loading(action.user)
                } else {
                    current
                }
            }
            is PaymentConfigurationManager.Action.RequestFailed -> {
                // This is a reference comparison: only the callback built for this very UserConfig
                // object can fail the load. A failure from a request made for another object, even
                // one with equal data, leaves Loading in place.
                if (current.user === action.user) {
                    PaymentConfigurationManager.State.WaitingForRetry(current.user)
                } else {
                    current
                }
            }
            is PaymentConfigurationManager.Action.ConfigData -> {
                // Data is accepted when its user matches current.user by UUID and hash, and the
                // new state starts with isOffline false. Data for different user data, such as a
                // reply arriving after an update, is dropped.
                if (!isUserDataChanged(current.user, action.user)) {
                    PaymentConfigurationManager.State.HasConfiguration(current.user, action.data, false)
                } else {
                    current
                }
            }
            is PaymentConfigurationManager.Action.EnableTipping -> {
                current
            }
            is PaymentConfigurationManager.Action.EnableRefundTipping -> {
                current
            }
            is PaymentConfigurationManager.Action.DisableTipping -> {
                current
            }
            is PaymentConfigurationManager.Action.DisableRefundTipping -> {
                current
            }
            is PaymentConfigurationManager.Action.UpdateTippingPresets -> {
                current
            }
            is PaymentConfigurationManager.Action.SelectTippingStyle -> {
                current
            }
        }
    }

    /**
     * HasConfiguration carries an isOffline flag instead of leaving the state, so the
     * configuration survives network loss. Tipping actions build a new configuration and keep the
     * flag, and mutate then writes the changed settings to storage.
     */
    private fun reduce(
        current: PaymentConfigurationManager.State.HasConfiguration,
        action: PaymentConfigurationManager.Action
    ): PaymentConfigurationManager.State {
        return when (action) {
            is PaymentConfigurationManager.Action.IsOnline -> {
                // A new state object is created only when the flag actually flips; otherwise
                // current itself is returned.
                if (current.isOffline) {
                    PaymentConfigurationManager.State.HasConfiguration(current.user, current.configuration, false)
                } else {
                    current
                }
            }
            is PaymentConfigurationManager.Action.IsOffline -> {
                if (!current.isOffline) {
                    PaymentConfigurationManager.State.HasConfiguration(current.user, current.configuration, true)
                } else {
                    current
                }
            }
            is PaymentConfigurationManager.Action.Retry -> {
                current
            }
            is PaymentConfigurationManager.Action.UserLogout -> {
                // Logout picks the empty state that matches the network flag: Offline when
                // offline, NoConfiguration when online.
                if (current.isOffline) {
                    PaymentConfigurationManager.State.Offline
                } else {
                    PaymentConfigurationManager.State.NoConfiguration
                }
            }
            is PaymentConfigurationManager.Action.UserUpdate -> {
                // Unchanged user data keeps the configuration. Changed data discards it and either
                // loads for the new user or, when the flag says offline, waits for the network
                // first.
                if (!isUserDataChanged(current.user, action.user)) {
                    current
                } else if (current.isOffline) {
                    PaymentConfigurationManager.State.WaitingForNetwork(action.user)
                } else {
                    PaymentConfigurationManager.State.Loading(action.user)
                }
            }
            is PaymentConfigurationManager.Action.RequestFailed -> {
                current
            }
            is PaymentConfigurationManager.Action.ConfigData -> {
                current
            }
            is PaymentConfigurationManager.Action.EnableTipping -> {
                PaymentConfigurationManager.State.HasConfiguration(
                    current.user,
                    current.configuration.enableTipping(),
                    current.isOffline
                )
            }
            is PaymentConfigurationManager.Action.EnableRefundTipping -> {
                PaymentConfigurationManager.State.HasConfiguration(
                    current.user,
                    current.configuration.enableRefundTipping(),
                    current.isOffline
                )
            }
            is PaymentConfigurationManager.Action.DisableTipping -> {
                PaymentConfigurationManager.State.HasConfiguration(
                    current.user,
                    current.configuration.disableTipping(),
                    current.isOffline
                )
            }
            is PaymentConfigurationManager.Action.DisableRefundTipping -> {
                PaymentConfigurationManager.State.HasConfiguration(
                    current.user,
                    current.configuration.disableRefundTipping(),
                    current.isOffline
                )
            }
            is PaymentConfigurationManager.Action.UpdateTippingPresets -> {
                PaymentConfigurationManager.State.HasConfiguration(
                    current.user,
                    current.configuration.updateTippingPresets(action.percentages),
                    current.isOffline
                )
            }
            is PaymentConfigurationManager.Action.SelectTippingStyle -> {
                PaymentConfigurationManager.State.HasConfiguration(
                    current.user,
                    current.configuration.selectTippingStyle(action.style),
                    current.isOffline
                )
            }
        }
    }

    /**
     * Turns the backend reply into an action for the user captured at request time. It posts
     * ConfigData on success, and RequestFailed on a transport failure, a non-successful HTTP
     * response, a parsed code other than 200, a missing body or an IOException while processing.
     */
    class ResponseCallback(
        private val user: UserConfig,
        private val parser: PaymentConfigurationResponseParser,
        private val tippingSettingsStorage: TippingSettingsStorage,
        private val action: (PaymentConfigurationManager.Action) -> Unit
    ) : NetworkClient.Callback {
        override fun onFailure(e: IOException) {
            Log.paymentConfiguration.e("Request failed", e)
            action(PaymentConfigurationManager.Action.RequestFailed(user))
        }

        override fun onResponse(response: NetworkClient.Response) {
            try {
                if (!response.isSuccessful) {
                    Log.paymentConfiguration.d("App <- Backend http code: " + response.code)
                    action(PaymentConfigurationManager.Action.RequestFailed(user))
                    return
                }

                val body = response.body()
                Log.paymentConfiguration.d("App <- Backend $body")

                body?.let {

                    val parsed = parser.parse(body)
                    if (parsed.code != 200) {
                        action(PaymentConfigurationManager.Action.RequestFailed(user))
                        // Example: a parsed code of 503 posts RequestFailed and also invalidates
                        // the response URL, while 404 only posts RequestFailed.
                        if (parsed.code in 500..599) {
                            response.invalidateUrl()
                        }
                        return
                    }

                    // Currency and payment methods come from the user profile; only account type
                    // selection, installments and gratuity come from the parsed reply.
                    // Currency.getInstance takes an ISO 4217 currency code.
                    val paymentConfiguration = PaymentConfiguration(
                        currency = Currency.getInstance(user.userInfo.currency.name),
                        methods = user.transactionConfig.toPaymentMethodConfiguration(),
                        isAccountTypeSelectionEnabled = parsed.accountTypeSelectionEnabled,
                        installments = parsed.installments.toConfig(),
                        gratuityConfiguration = parsed.gratuity.toConfig(user.userInfo)
                    )

                    action(PaymentConfigurationManager.Action.ConfigData(user, paymentConfiguration))
                }

                // The let above is skipped for a null body, so that case is reported as a failure
                // here.
                if (body == null) {
                    action(PaymentConfigurationManager.Action.RequestFailed(user))
                }
            } catch (e: IOException) {
                Log.paymentConfiguration.e("Response processing failed", e)
                action(PaymentConfigurationManager.Action.RequestFailed(user))
            }
        }

        /**
         * A missing installments block gives null installments rather than a failure.
         */
        private fun PaymentConfigurationResponse.InstallmentsConfiguration?.toConfig(): PaymentConfiguration.Installments? {
            return this?.run { PaymentConfiguration.Installments(minAmount, options) }
        }

        /**
         * Builds the gratuity settings from the reply and the per-user tipping storage. It returns
         * null, leaving the configuration without gratuity, when the reply has no gratuity block
         * or when any offered style name is not PERCENTAGE, TOTAL_AMOUNT or EXTRA_AMOUNT. Outside
         * the beta case below, an unknown chosen style also returns null.
         */
        private fun PaymentConfigurationResponse.GratuityConfiguration?.toConfig(userInfo: UserInfo): PaymentConfiguration.Gratuity? {
            val gratuity = this ?: return null

            // Stored tipping style codes: 1 = extra amount, 2 = total amount, 3 = percentage
            val currentStyle = tippingSettingsStorage.getTippingStyle(userInfo.userUUID)
                .let {
                    // The code the user stored wins over the reply. With no valid stored code, the
                    // first offered style is used, then the reply's own style field. Example:
                    // stored code 0 with offered styles [TOTAL_AMOUNT, PERCENTAGE] gives
                    // TOTAL_AMOUNT.
                    when (it) {
                        1 -> {
                            "EXTRA_AMOUNT"
                        }
                        2 -> {
                            "TOTAL_AMOUNT"
                        }
                        3 -> {
                            "PERCENTAGE"
                        }
                        else -> null
                    }
                }
                .let { style ->
                    style
                        ?: gratuity.availableStyles.firstOrNull()?.style
                        ?: gratuity.style
                }

            // With this beta feature on a Torlatro terminal, the style is always Percent with the
            // stored percentages, whatever the stored or offered style.
            val style = if (userInfo.betaFeatures.contains("terminal-percentage-tipping-US-group") &&
                Build.isTorlatroTerminal()
            ) {
                GratuityRequestType.Percent(
                    options = tippingSettingsStorage.getTippingPercentages(userInfo.userUUID)
                )

            } else {
                toGratuityRequestType(
                    currentStyle,
                    userInfo
                ).run {
                    // This return leaves toConfig itself, so an unknown style name makes the whole
                    // gratuity null.
                    this ?: return null
                }
            }

            val availableStyles = gratuity.availableStyles.map {
                toGratuityRequestType(
                    it.style,
                    userInfo
                ).run {
                    // map is inline, so this return also exits toConfig: a single unknown offered
                    // style drops the whole gratuity, not just that entry.
                    this ?: return null
                }
            }

            // Falls back to 25 when the profile has no value or when toInt throws
            // NumberFormatException. Example: a null value gives 25.
            val maxPercentage = try {
                userInfo.gratuityAmountMaxPercentage?.toInt()
            } catch (e: NumberFormatException) {
                null
            } ?: 25

            // True for any currency exponent other than the exact string "02", including null.
            val requiredAddCurrencyExponent = gratuity.currencyExponent != "02"
            // A null features list counts as off.
            val isGratuityFeatureEnabled = userInfo.features?.contains("GRATUITY") == true
            val isTippingFeatureEnabled = tippingSettingsStorage.isTippingEnabled(userInfo.userUUID)
            val isRefundTippingFeatureEnabled = userInfo.betaFeatures.contains("isRefundTippingEnabled")
            val isTippingRefundFeatureEnabled = tippingSettingsStorage.isRefundTippingEnabled(userInfo.userUUID)
            val minimumVersion = gratuity.minimumVersion

            // The arguments are positional, so their order must match the Gratuity constructor's
            // parameters.
            return PaymentConfiguration.Gratuity(
                style,
                availableStyles,
                isGratuityFeatureEnabled,
                isTippingFeatureEnabled,
                isRefundTippingFeatureEnabled,
                isTippingRefundFeatureEnabled,
                minimumVersion,
                maxPercentage,
                requiredAddCurrencyExponent
            )
        }

        /**
         * Percent reads the user's stored percentages on each call. Any other name, or null, maps
         * to null, which toConfig treats as a reason to drop the gratuity.
         */
        private fun toGratuityRequestType(
            style: String?,
            userInfo: UserInfo
        ): GratuityRequestType? {
            return when (style) {
                "PERCENTAGE" -> {
                    GratuityRequestType.Percent(
                        options =
                        tippingSettingsStorage.getTippingPercentages(
                            userInfo.userUUID
                        )
                    )
                }
                "TOTAL_AMOUNT" -> {
                    GratuityRequestType.Total
                }
                "EXTRA_AMOUNT" -> {
                    GratuityRequestType.Extra
                }
                else -> {
                    null
                }
            }
        }

    }

}
