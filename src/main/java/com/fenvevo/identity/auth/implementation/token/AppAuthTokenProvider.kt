/*
 * Supplies access tokens to callback-based callers. getToken launches a coroutine that asks
 * tokenOrchestrator for a token, and the orchestrator runs getValidToken. getValidToken reads the
 * stored AuthState, lets AppAuth refresh it within a time limit, persists the state and returns
 * the token. Any thrown error is mapped to a TokenError by handleFailure.
 */
package com.fenvevo.identity.auth.implementation.token

import com.fenvevo.android.logging.Log
import com.fenvevo.identity.auth.api.contracts.AuthLoggingContract
import com.fenvevo.identity.auth.api.contracts.InvalidTokenContract
import com.fenvevo.identity.auth.api.sso.model.response.error.TokenError
import com.fenvevo.identity.auth.api.token.provider.TokenProvider
import com.fenvevo.identity.auth.implementation.helper.AuthErrorHelper
import com.fenvevo.identity.auth.implementation.helper.CoalescingOrchestrator
import com.fenvevo.identity.auth.implementation.helper.CoroutinesDispatcherProvider
import com.fenvevo.identity.auth.implementation.sso.data.AuthRepository
import com.fenvevo.identity.auth.implementation.sso.manager.TokenExchangeRequestProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationService

/**
 * Main Token Provider.
 * It ensure that the token is refreshed before it expires
 * and make sure that all consumers have the same response result when multiple requests to get
 * the token at the same time.
 */
internal open class AppAuthTokenProvider(
    private val authorizationService: AuthorizationService,
    private val repository: AuthRepository,
    private val identityObservabilityLogger: AuthLoggingContract,
    private val authErrorHelper: AuthErrorHelper,
    private val invalidTokenContract: InvalidTokenContract,
    private val authRequestProvider: TokenExchangeRequestProvider,
    coroutinesDispatcherProvider: CoroutinesDispatcherProvider,
) : TokenProvider {

    /**
     * Every getToken call launches into this scope on the IO dispatcher, so callbacks run on that
     * dispatcher, not on the caller's thread.
     */
    private val coroutineScope = CoroutineScope(coroutinesDispatcherProvider.getIo())
    private val tokenOrchestrator = CoalescingOrchestrator<String>(::getValidToken, false)

    override fun getToken(callback: TokenProvider.TokenCallback) {
        Log.dAndCrashTracker("getToken() called with: callback = $callback")

        coroutineScope.launch {
            // runCatching also catches the TimeoutCancellationException thrown by withTimeout, so
            // a slow refresh reaches handleFailure instead of silently ending the coroutine.
            kotlin.runCatching {
                tokenOrchestrator.get()
            }.onSuccess { token ->
                callback.onSuccess(token)
            }.onFailure { throwable ->
                handleFailure(callback, throwable)
            }
        }
    }

    internal suspend fun getValidToken(): String {
        // The token is read before refreshing so it can be compared afterwards to detect a real
        // refresh.
        val authState = getAuthState()
        val token = authState.accessToken

        // withTimeout gives up after REFRESH_TOKEN_CALL_TIMEOUT (120_000 ms, two minutes). The
        // AuthState is persisted only when the block returns, so a failed or timed-out refresh
        // leaves the stored state untouched.
        val refreshedToken = withTimeout(REFRESH_TOKEN_CALL_TIMEOUT) {

            val requestParams = authRequestProvider.refreshRequestParams(authState)
            performTokenRefreshIfNeeded(
                authState = authState,
                requestParams = requestParams,
            )
        }.also { updateAuthState(authState) }

        // Success is logged only when AppAuth issued a different token. Getting back the
        // still-valid current token logs nothing.
        if (refreshedToken != token) {
            Log.dAndCrashTracker("Token has changed")
            identityObservabilityLogger.logTokenRefreshResult(true)
        }

        return refreshedToken
    }

    /**
     * Bridges AppAuth's callback API to a suspend function. AppAuth refreshes only when the access
     * token needs it and otherwise hands back the current one.
     */
    private suspend fun performTokenRefreshIfNeeded(
        authState: AuthState,
        requestParams: Map<String, String>,
    ): String = suspendCoroutine { continuation ->
        authState.performActionWithFreshTokens(
            authorizationService,
            requestParams,
            object : AuthState.AuthStateAction {
                override fun execute(
                    accessToken: String?,
                    idToken: String?,
                    ex: AuthorizationException?,
                ) {
                    // An exception takes precedence, then a non-null token. If AppAuth reports
                    // neither, the coroutine fails with IllegalStateException rather than never
                    // resuming.
                    ex?.let {
                        continuation.resumeWithException(it)
                    } ?: accessToken?.let {
                        continuation.resume(accessToken)
                    } ?: continuation.resumeWithException(
                        IllegalStateException("No token or error received from AppAuth"),
                    )
                }
            },
        )
    }

    /**
     * The caller is notified before the invalid-token handler runs. The failure is logged last,
     * with both the mapped error and the original throwable.
     */
    private fun handleFailure(callback: TokenProvider.TokenCallback, throwable: Throwable) {
        Log.v("Negotiation for fresh tokens failed, ex = $throwable")
        val refreshTokenError = authErrorHelper.getTokenErrorFromException(throwable)
        callback.onError(refreshTokenError)
        if (refreshTokenError is TokenError.UnrecoverableError) {
            Log.d("Unrecoverable token error, calling handler")
            invalidTokenContract.onInvalidToken()
        }
        identityObservabilityLogger.logTokenRefreshResult(
            isSuccess = false,
            refreshTokenError,
            throwable,
        )
    }

    /**
     * These two open methods are getValidToken's only link to storage, so a subclass can replace
     * both.
     */
    internal open fun getAuthState(): AuthState = repository.getLatestAuthState()

    internal open fun updateAuthState(authState: AuthState) {
        repository.persistAuthState(authState)
    }

    companion object {
        const val REFRESH_TOKEN_CALL_TIMEOUT = 120_000L
    }
}
