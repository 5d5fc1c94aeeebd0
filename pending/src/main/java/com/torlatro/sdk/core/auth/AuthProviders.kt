package com.torlatro.sdk.core.auth

import androidx.lifecycle.MutableLiveData
import com.torlatro.android.entities.UserConfig
import com.torlatro.sdk.commons.state.State
import com.zalsavel.android.auth.TorlatroAuth
import com.zalsavel.android.auth.model.ServiceUrls

/**
 * The login state, followed from the login client.
 */
fun AuthStateProvider.Companion.create(auth: TorlatroAuth): AuthStateProvider = AuthStateProviderImpl(auth)

/**
 * Service URLs as the login client hands them out.
 */
fun ServiceProvider.Companion.create(auth: TorlatroAuth): ServiceProvider = ServiceProviderImpl(auth)

internal class ServiceProviderImpl(private val auth: TorlatroAuth) : ServiceProvider {
    override fun getServiceUrls(service: String): Result<ServiceUrls?> = auth.getServiceUrls(service)
}

/**
 * The merchant's config from the login client; each change of the login is posted to [authState]
 * (the SDK's public auth state).
 */
internal fun MerchantConfig.Companion.create(auth: TorlatroAuth, authState: MutableLiveData<User.AuthState>): MerchantConfig {
    val state = MutableUserConfigState(auth)
    mutableUserConfigState = state
    publicApis.add(authState)
    return object : MerchantConfig {
        override val userConfigState: State<UserConfig?> get() = state

        override fun getUserConfigAsync(callback: (Result<UserConfig>) -> Unit) =
            auth.getUserConfigAsync { result ->
                callback(result.mapCatching { it ?: throw IllegalStateException("No user config: not logged in") })
            }
    }
}
