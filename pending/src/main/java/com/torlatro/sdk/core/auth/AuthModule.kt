package com.torlatro.sdk.core.auth

import android.content.Context
import com.torlatro.android.entities.UserConfig
import com.torlatro.sdk.commons.network.Scope
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.State
import com.torlatro.sdk.core.Module
import com.torlatro.sdk.core.network.NetworkModule
import com.torlatro.sdk.meta.AppInfo
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import okhttp3.OkHttpClient

/**
 * The login of an app that brings its own [TokenProvider]: the tokens it handed out per scope.
 */
internal interface AuthModule : Module, AuthStateProvider {

    /**
     * The access token for [scope] when one is held and still valid, else null.
     */
    fun accessToken(scope: Scope): String?

    /**
     * Asks the token provider for [scope]'s tokens; false when it gave none.
     */
    suspend fun requestTokens(scope: Scope): Boolean

    fun logout()

    /**
     * Refreshes the tokens of every scope held; the result is how many scopes hold a token, or a
     * failure.
     */
    suspend fun refresh(client: OkHttpClient, serviceProvider: ServiceProvider): Result<Int>

    companion object {
        val TYPE = AuthModule::class.java
    }
}

internal class AuthModuleImpl(
    private val context: Context,
    private val clientId: String,
    private val provider: TokenProvider,
    private val scopeProvider: ScopeProvider,
) : AuthModule {

    private class Held(val accessToken: String, val expiresAt: Long)

    private val tokens = MutableStateFlow<Map<Scope, Held>>(emptyMap())

    private val loggedIn = MutableStateFlow(false)

    /**
     * Whether any scope holds a token; the services and the merchant config follow it.
     */
    fun getAuthFlow(): StateFlow<Boolean> = loggedIn.asStateFlow()

    override fun accessToken(scope: Scope): String? =
        tokens.value[scope]?.takeIf { it.expiresAt > System.currentTimeMillis() }?.accessToken

    override suspend fun requestTokens(scope: Scope): Boolean {
        val suspending = provider as? TokenProviderSuspending ?: return false
        return when (val result = suspending.provideTokens(scopeProvider(scope))) {
            is ScopedTokenResult.Success -> {
                val held = Held(result.accessToken, System.currentTimeMillis() + result.expiresInSeconds * 1000)
                tokens.value = tokens.value + (scope to held)
                loggedIn.value = true
                true
            }
            is ScopedTokenResult.Failure -> false
        }
    }

    override fun logout() {
        tokens.value = emptyMap()
        loggedIn.value = false
    }

    /**
     * Called once at configuration: the first refresh runs with the SDK's start.
     */
    fun initialRefreshers(client: OkHttpClient, serviceProvider: ServiceProvider) {
        this.client = client
        this.serviceProvider = serviceProvider
    }

    private var client: OkHttpClient? = null
    private var serviceProvider: ServiceProvider? = null

    override suspend fun refresh(client: OkHttpClient, serviceProvider: ServiceProvider): Result<Int> = runCatching {
        tokens.value.keys.toList().count { requestTokens(it) }
    }
}

/**
 * The merchant config of an app with its own token provider: it holds no config until the backend
 * gave one, and posts the login state to [authState].
 */
internal fun MerchantConfig.Companion.create(
    authModule: AuthModuleImpl,
    networkModule: NetworkModule,
    serviceProvider: ServiceProvider,
    appInfo: AppInfo,
    authState: MutableLiveData<User.AuthState>,
): MerchantConfig {
    val state = MutableState.create<UserConfig?>(null)
    publicApis.add(authState)
    authState.postValue(if (authModule.getAuthFlow().value) User.AuthState.LoggingIn else User.AuthState.LoggedOut)
    return object : MerchantConfig {
        override val userConfigState: State<UserConfig?> get() = state

        override fun getUserConfigAsync(callback: (Result<UserConfig>) -> Unit) =
            callback(Result.failure(IllegalStateException("No user config for this login")))
    }
}
