/*
 * Tracks the signed-in merchant by observing the user-config state held by MerchantConfig. Once
 * start() registers the observer, each config is stored and mapped to a Merchant on a state flow:
 * LoggedIn with user and organization IDs for a non-null config, LoggedOut for null. Getters read
 * the stored config, so they return null until one arrives, and currentMerchant stays Initializing
 * until then. stop() unregisters the same observer instance.
 */
package com.torlatro.sdk.core.user

import com.torlatro.android.entities.CountryId
import com.torlatro.android.entities.CurrencyId
import com.torlatro.android.entities.TransactionConfig
import com.torlatro.android.entities.UserConfig
import com.torlatro.android.entities.UserInfo
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.util.ExternalConfig
import com.torlatro.sdk.core.auth.Merchant
import com.torlatro.sdk.core.auth.MerchantConfig
import com.torlatro.sdk.core.log.Loggable
import com.torlatro.sdk.core.log.debug
import com.torlatro.sdk.core.log.log
import com.torlatro.sdk.core.log.loggable
import com.torlatro.sdk.core.log.toLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged

internal class UserModuleImpl(
    private val merchantConfig: MerchantConfig,
    config: ExternalConfig?
) : UserModule, Loggable by loggable("UserModule") {

    /**
     * Written by the observer and read by getters on other threads, so volatile makes each new
     * config visible without locking.
     */
    @Volatile
    private var userConfig: UserConfig? = null

    override val currentMerchant: Merchant
        get() = merchantFlow.value

    private val merchantFlow = MutableStateFlow<Merchant>(Merchant.Initializing)

    /**
     * Collectors get the current Merchant first, then only changed values.
     */
    override val merchant: Flow<Merchant> = merchantFlow.asSharedFlow().distinctUntilChanged()

    override val currentLoggedInMerchant: Merchant.LoggedIn
        get() = super.currentLoggedInMerchant

    override val organizationUUID: String?
        get() = userInfo?.organizationUUID

    override val userID: String?
        get() = userInfo?.userUUID

    override val userInfo: UserInfo?
        get() = userConfig?.userInfo

    override val currency: CurrencyId?
        get() = userInfo?.currency

    override val countryId: CountryId?
        get() {
            // US override, never set
            val forceUs: Boolean? = null
            return if (forceUs == true) {
                if (userInfo != null) CountryId.US else null
            } else {
                userInfo?.countryId
            }
        }

    override val transactionConfig: TransactionConfig?
        get() = userConfig?.transactionConfig

    private val observer = object : StateObserver<UserConfig?> {
        override fun onNext(config: UserConfig?) {
            log("Storing new user config -> ${config.toLog()}")
            val merchant = if (config != null) {
                Merchant.LoggedIn(
                    config.userInfo.userUUID,
                    config.userInfo.organizationUUID
                )
            } else {
                Merchant.LoggedOut
            }
            // Stored before emitting so that a collector reacting to LoggedIn already sees the
            // matching userInfo through the getters.
            this@UserModuleImpl.userConfig = config
            // tryEmit on a MutableStateFlow always succeeds, replacing the value without
            // suspending.
            merchantFlow.tryEmit(merchant)
        }
    }

    override fun start() {
        debug("Start observing")
        merchantConfig.userConfigState.addObserver(observer)
    }

    override fun stop() {
        debug("Stop observing")
        merchantConfig.userConfigState.removeObserver(observer)
    }
}
