/*
 * Drives an OAuth authorization-code sign-in or sign-up through the AppAuth library and reports
 * the outcome through a state flow. login and signup write scopes, extra parameters and a prompt
 * into shared fields, fetch and persist the service configuration, then open the authorization
 * page in a custom tab through a launcher registered on the activity's result registry. The
 * activity result passes through handleAuthRequestResult and parseAuthRequestResultData into a
 * token exchange, and each step saves its response into the repository's auth state.
 * initAuthRequestResultStateFlow must run before any result is emitted or the flow is read,
 * because the backing flow is lateinit.
 */
package com.fenvevo.identity.auth.implementation.sso.manager

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.fenvevo.android.logging.Log
import com.fenvevo.identity.auth.api.contracts.AuthEnvironmentContract
import com.fenvevo.identity.auth.api.contracts.AuthLoggingContract
import com.fenvevo.identity.auth.api.sso.model.request.AuthRequestConfig
import com.fenvevo.identity.auth.api.sso.model.response.AuthRequestState
import com.fenvevo.identity.auth.api.sso.model.response.error.AuthRequestException
import com.fenvevo.identity.auth.implementation.helper.AuthErrorHelper
import com.fenvevo.identity.auth.implementation.helper.CoroutinesDispatcherProvider
import com.fenvevo.identity.auth.implementation.sso.data.AuthRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues
import net.openid.appauth.TokenResponse

internal class AppAuthRequestManager constructor(
    private val authorizationService: AuthorizationService,
    private val repository: AuthRepository,
    private val authEnvironmentContract: AuthEnvironmentContract,
    private val identityObservabilityLogger: AuthLoggingContract,
    private val authErrorHelper: AuthErrorHelper,
    private val requestProvider: TokenExchangeRequestProvider,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : AuthRequestManager {

    /**
     * Created only by initAuthRequestResultStateFlow; reading authRequestResultStateFlow or
     * calling updateAuthRequestResultStateFlow before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var authRequestStateStateFlow: MutableStateFlow<AuthRequestState>

    /**
     * Set by initPrompt on every login or signup call and read when the authorization request is
     * built, so it holds a value only after initAuthRequest has run.
     */
    lateinit var prompt: String
        private set

    /**
     * Base scopes sent with every request; initScopes adds the caller's scopes to this same list.
     */
    val scopes: MutableList<String> = mutableListOf(
        "openid",
        SCOPE_OFFLINE,
        SCOPE_CLASSIC,
    )

    /**
     * Extra query parameters for the authorization request; initParams rebuilds this map on each
     * call.
     */
    val params: MutableMap<String, String> = mutableMapOf(
        KEY_IN_APP to VALUE_TRUE,
    )

    /**
     * Kept so the result callback can unregister it; the callback sets it back to null.
     */
    private var currentAuthRequestLauncher: ActivityResultLauncher<Intent>? = null

    override suspend fun login(activity: AppCompatActivity, authRequestConfig: AuthRequestConfig) {
        initAuthRequest(isSignup = false, activity, authRequestConfig)
    }

    override suspend fun signup(activity: AppCompatActivity, authRequestConfig: AuthRequestConfig) {
        initAuthRequest(isSignup = true, activity, authRequestConfig)
    }

    override fun initAuthRequestResultStateFlow(result: AuthRequestState) {
        authRequestStateStateFlow = MutableStateFlow(result)
    }

    override val authRequestResultStateFlow: StateFlow<AuthRequestState>
        get() = authRequestStateStateFlow

    /**
     * The order matters: scopes, params and prompt are written into fields first, because
     * getAuthRequest reads those fields rather than taking them as arguments.
     */
    private suspend fun initAuthRequest(isSignup: Boolean, activity: AppCompatActivity, authRequestConfig: AuthRequestConfig) {
        Log.v("initAuthRequest() called with: isSignUp = $isSignup, authRequestConfig = $authRequestConfig")
        initScopes(authRequestConfig)
        initParams(authRequestConfig)
        initPrompt(isSignup)
        // For login the hint is taken out of the extra parameters and sent as the login hint
        val emailHint = if (!isSignup) params.remove("login_hint") else null
        // For signup, a login_hint supplied in params stays in the map and is sent as an ordinary
        // additional parameter, while setLoginHint receives null.
        val authRequestIntent = getAuthRequestIntent(authRequestConfig, emailHint)
        startAuthRequest(activity, authRequestIntent)
    }

    private fun initScopes(authRequestConfig: AuthRequestConfig) {
        authRequestConfig.scopes?.let { scopes.addAll(it) }
    }

    private fun initParams(authRequestConfig: AuthRequestConfig) {
        // Clearing first drops parameters left from a previous call. in_app is then re-added, and
        // because putAll runs after it, a caller's params can overwrite it, for example mapping
        // in_app to "false".
        params.clear()
        params[KEY_IN_APP] = VALUE_TRUE
        authRequestConfig.params?.let { params.putAll(it) }
    }

    private fun initPrompt(isSignup: Boolean) {
        // Signup sends prompt "create" and login sends "login".
        prompt = if (isSignup) {
            PROMPT_CREATE
        } else {
            PROMPT_LOGIN
        }
    }

    private suspend fun getPersistedConfig(): AuthorizationServiceConfiguration {
        // The !! throws NullPointerException if the repository returns no configuration, which
        // aborts the call before anything is launched. Saving a fresh AuthState here gives
        // persistAuthorizationResponse and persistTokenResponse the base state they later update.
        val config = repository.fetchConfiguration(authEnvironmentContract.authEnvironment.authUrl)!!
        repository.persistAuthState(AuthState(config))

        return config
    }

    private suspend fun getAuthRequestIntent(
        authRequestConfig: AuthRequestConfig,
        emailHint: String? = null,
    ): Intent {
        return authorizationService.getAuthorizationRequestIntent(
            getAuthRequest(
                authServiceConfiguration = getPersistedConfig(),
                emailHint = emailHint,
                authRequestConfig = authRequestConfig,
            ),
            authorizationService.createCustomTabsIntentBuilder().build().apply {
                // The extra asks a supporting browser to show the page as a Trusted Web Activity;
                // without it the page opens as a regular custom tab.
                if (authRequestConfig.showAsTrustedWebActivity) {
                    intent.putExtra("android.support.customtabs.extra.LAUNCH_AS_TRUSTED_WEB_ACTIVITY", true)
                }
            },
        )
    }

    private fun getAuthRequest(
        authServiceConfiguration: AuthorizationServiceConfiguration,
        emailHint: String? = null,
        authRequestConfig: AuthRequestConfig,
    ): AuthorizationRequest {
        // Response type code asks for an authorization code, which exchangeToken later trades for
        // tokens.
        return AuthorizationRequest.Builder(
            authServiceConfiguration,
            authRequestConfig.clientId,
            ResponseTypeValues.CODE,
            authRequestConfig.redirectUri,
        )
            .setScopes(scopes)
            .setLoginHint(emailHint)
            .setPrompt(prompt)
            .setAdditionalParameters(params)
            .build()
    }

    private suspend fun startAuthRequest(
        activity: AppCompatActivity,
        authIntent: Intent,
    ) {
        Log.v("startAuthRequest() called with: authIntent = $authIntent")
        // Registration and launch run on the main dispatcher, since the activity result APIs are
        // meant to be called from the main thread.
        withContext(dispatcherProvider.getMain()) {
            val activityResultRegistry = activity.activityResultRegistry
            // Registering on the registry directly, rather than through registerForActivityResult,
            // binds the launcher to no lifecycle, so the callback has to unregister it itself.
            currentAuthRequestLauncher = activityResultRegistry.register(
                AUTH_ACTIVITY_REGISTRY_KEY,
                ActivityResultContracts.StartActivityForResult(),
            ) { authRequestResult: ActivityResult ->
                CoroutineScope(dispatcherProvider.getMain()).launch {
                    // Unregistering here removes the callback for the registry key and clears the
                    // reference before the result is processed.
                    currentAuthRequestLauncher?.unregister()
                    currentAuthRequestLauncher = null
                    handleAuthRequestResult(authRequestResult)
                }
            }
            currentAuthRequestLauncher?.launch(authIntent)
        }
    }

    /**
     * There are three outcomes: RESULT_OK with data is parsed; RESULT_CANCELED reports
     * cancellation; anything else, including RESULT_OK with null data, reports
     * AuthRequestActivityResultDataIsNull.
     */
    internal suspend fun handleAuthRequestResult(authRequestResult: ActivityResult) {
        Log.v("handleAuthRequestResult() called with: authRequestResult = $authRequestResult")
        val authRequestResultData = authRequestResult.data
        if (authRequestResult.resultCode == Activity.RESULT_OK && authRequestResultData != null) {
            parseAuthRequestResultData(authRequestResultData)
        } else if (authRequestResult.resultCode == Activity.RESULT_CANCELED) {
            updateAuthRequestResultStateFlow(AuthRequestState.Failed(AuthRequestException.AuthRequestActivityResultIsCancelled))
        } else {
            updateAuthRequestResultStateFlow(AuthRequestState.Failed(AuthRequestException.AuthRequestActivityResultDataIsNull))
        }
    }

    private suspend fun parseAuthRequestResultData(authRequestResultData: Intent) {
        Log.v("parseAuthRequestResultData() called with: authRequestResultData = $authRequestResultData")
        val authResponse = AuthorizationResponse.fromIntent(authRequestResultData)
        val authException = AuthorizationException.fromIntent(authRequestResultData)

        Log.d("Authorization response=${authResponse}exception=$authException")
        // The response is saved before branching, so the stored auth state reflects the response
        // or error even when the flow then fails.
        persistAuthorizationResponse(authResponse, authException)

        // An error in the intent takes precedence over any response it carries.
        if (authException != null) {
            Log.e("Authorization failed, ex=$authException")
            handleAuthRequestException(authException)
        } else if (authResponse != null) {
            exchangeToken(authResponse)
        } else {
            Log.e("Authorization response is null")
            handleAuthRequestException(AuthorizationException.fromIntent(authRequestResultData))
        }
    }

    private fun persistAuthorizationResponse(authResponse: AuthorizationResponse?, authException: AuthorizationException?) {
        Log.v("persistAuthorizationResponse() called with: authResponse = $authResponse, authException = $authException")
        val authState: AuthState = repository.getLatestAuthState().also {
            it.update(
                authResponse,
                authException,
            )
        }
        repository.persistAuthState(authState)
    }

    /**
     * performTokenRequest is asynchronous and reports through its callback, so this function
     * returns before the exchange finishes. Callers only learn the outcome through the state flow.
     */
    private suspend fun exchangeToken(authResponse: AuthorizationResponse) {
        Log.v("exchangeToken() called with: authResponse = $authResponse")
        authorizationService.performTokenRequest(
            requestProvider.tokenExchangeRequest(authResponse),
        ) { tokenResponse: TokenResponse?, exception: AuthorizationException? ->
            tokenResponse?.let {
                // A token response without an access token counts as a failure with
                // ID_TOKEN_VALIDATION_ERROR and is not persisted.
                tokenResponse.accessToken?.let { accessToken ->
                    Log.d("Authorization token exchange succeeded")
                    persistTokenResponse(tokenResponse, exception)
                    updateAuthRequestResultStateFlow(AuthRequestState.Succeeded(accessToken))
                } ?: run {
                    Log.e("Authorization token is null")
                    handleAuthRequestException(AuthorizationException.GeneralErrors.ID_TOKEN_VALIDATION_ERROR)
                }
            } ?: run {
                // Here the exception is passed on as received and may be null;
                // handleAuthRequestException falls back to generic texts in that case.
                Log.e("Authorization token exchange failed, ex=$exception")
                handleAuthRequestException(exception)
            }
        }
    }

    /**
     * Mirrors persistAuthorizationResponse: it reads the latest state, merges the token response
     * or error into it and saves it back.
     */
    private fun persistTokenResponse(tokenResponse: TokenResponse?, exception: AuthorizationException?) {
        Log.v("updateAuthState() called with: tokenResponse = $tokenResponse, exception = $exception")
        val authState: AuthState = repository.getLatestAuthState().also {
            it.update(
                tokenResponse,
                exception,
            )
        }
        repository.persistAuthState(authState)
    }

    override fun updateAuthRequestResultStateFlow(result: AuthRequestState) {
        Log.v("updateAuthResultStateFlow() called")
        // Assigning value replaces the previous state; a value equal to the current one is not
        // re-emitted to collectors.
        authRequestStateStateFlow.value = result
    }

    private fun handleAuthRequestException(authException: AuthorizationException? = null) {
        Log.v("handleAuthException() called with: authException = $authException")
        // A null exception is passed on to the helper as is, to be mapped to a login flow error.
        val authLoginFlowError = authErrorHelper.getLoginFlowErrorFromException(authException)
        // With a null exception the log uses the name "Auth failed" and a new Exception as the
        // throwable, so the logger always receives both.
        identityObservabilityLogger.logUnexpectedError(
            name = authException?.message ?: "Auth failed",
            throwable = authException ?: Exception("Auth failed for unknown reason"),
        )
        updateAuthRequestResultStateFlow(AuthRequestState.Failed(AuthRequestException.AuthRequestError(authLoginFlowError)))
    }

    private companion object {
        const val VALUE_TRUE = "true"
        const val SCOPE_OFFLINE = "offline"
        const val SCOPE_CLASSIC = "classic"
        const val PROMPT_LOGIN = "login"
        const val PROMPT_CREATE = "create"
        const val KEY_IN_APP = "in_app"
        const val AUTH_ACTIVITY_REGISTRY_KEY = "sumup_auth"
    }
}
