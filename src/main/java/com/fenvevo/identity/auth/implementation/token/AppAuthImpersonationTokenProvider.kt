package com.fenvevo.identity.auth.implementation.token

import com.fenvevo.android.logging.Log
import com.fenvevo.identity.auth.api.contracts.AuthLoggingContract
import com.fenvevo.identity.auth.api.contracts.InvalidTokenContract
import com.fenvevo.identity.auth.api.events.AuthImpersonationRequiredEvent
import com.fenvevo.identity.auth.api.sso.model.response.error.ImpersonationError
import com.fenvevo.identity.auth.api.sso.model.response.error.TokenError
import com.fenvevo.identity.auth.api.token.provider.ImpersonationTokenProvider
import com.fenvevo.identity.auth.api.token.provider.TokenProvider
import com.fenvevo.identity.auth.implementation.events.EventCoordinator
import com.fenvevo.identity.auth.implementation.helper.AuthErrorHelper
import com.fenvevo.identity.auth.implementation.helper.CoroutinesDispatcherProvider
import com.fenvevo.identity.auth.implementation.sso.data.AuthRepository
import com.fenvevo.identity.auth.implementation.sso.data.InMemoryAppAuthRepository
import com.fenvevo.identity.auth.implementation.sso.data.storage.AuthStorage
import com.fenvevo.identity.auth.implementation.sso.manager.TokenExchangeRequestProvider

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationService
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse

private const val TAG = "AppAuthImpersonationTokenProvider"

/**
 * Implementation of [ImpersonationTokenProvider] that manages impersonation sessions using AppAuth.
 * This class handles impersonation lifecycle including starting, stopping, and retrieving tokens for impersonated users.
 * It uses a separate in-memory repository for impersonation tokens to avoid affecting the main authentication state.
 *
 * @param authorizationService AppAuth service for handling OAuth requests
 * @param authStorage Storage for authentication data including impersonation state
 * @param mainSessionRepository Repository for the main authenticated session
 * @param identityObservabilityLogger Logger for authentication events
 * @param authErrorHelper Helper for converting exceptions to domain errors
 * @param invalidTokenContract Contract for cleaning up invalidated tokens
 * @param authRequestProvider Provider for creating authorization server configuration
 * @param eventCoordinator Coordinator for sending authentication events
 * @param coroutinesDispatcherProvider Provider for coroutine dispatchers
 */
internal class AppAuthImpersonationTokenProvider(
    private val authorizationService: AuthorizationService,
    private val authStorage: AuthStorage,
    private val mainSessionRepository: AuthRepository,
    private val identityObservabilityLogger: AuthLoggingContract,
    private val authErrorHelper: AuthErrorHelper,
    private val invalidTokenContract: InvalidTokenContract,
    private val authRequestProvider: TokenExchangeRequestProvider,
    private val eventCoordinator: EventCoordinator,
    private val coroutinesDispatcherProvider: CoroutinesDispatcherProvider,
) : ImpersonationTokenProvider {
    /**
     * Non-null only after startImpersonation succeeds, and reset by endImpersonation. It lives
     * only in memory, while the active status is persisted. So the status can be true while this
     * is null, which getImpersonationToken reports as ImpersonationRequiredError.
     */
    private var impersonationTokenProvider: TokenProvider? = null
    private val mainSessionTokenProvider = AppAuthTokenProvider(
        authorizationService,
        mainSessionRepository,
        identityObservabilityLogger,
        authErrorHelper,
        invalidTokenContract,
        authRequestProvider,
        coroutinesDispatcherProvider,
    )

    /**
     * Whether token requests should skip impersonation and use the main session.
     */
    override var useMainSession: Boolean = false

    /**
     * Indicates if an impersonation is active
     * It checks for the persisted status in the storage and uses it as the source of truth
     */
    override val impersonationActive: Boolean
        get() = authStorage.isImpersonationActive()

    /**
     * Retrieves the access token for the current session.
     * If an impersonation session is active and the main session is not requested,
     * the impersonation token is fetched; otherwise, the token is retrieved from the main session.
     *
     * @param callback The callback to handle the token retrieval result.
     */
    override fun getToken(callback: TokenProvider.TokenCallback) {
        // useMainSession takes precedence even while an impersonation is active.
        if (useMainSession || !impersonationActive) {
            mainSessionTokenProvider.getToken(callback)
        } else {
            getImpersonationToken(callback)
        }
    }

    /**
     * Starts an impersonation session by exchanging current token for one representing the target user.
     * This method retrieves necessary tokens from the main session and performs a token exchange request.
     * The resulting tokens are stored in a separate in-memory repository.
     *
     * @param subjectTokenType Type of token for the user to impersonate
     * @param subjectToken The access token of the user to impersonate
     * @throws ImpersonationError if there's no active main session
     * @throws com.fenvevo.identity.auth.api.sso.model.response.error.TokenError if token exchange fails
     */
    override suspend fun startImpersonation(
        subjectTokenType: String,
        subjectToken: String,
    ) {
        Log.d(TAG, "startImpersonation() called")
        val mainSessionAuthState = mainSessionRepository.getLatestAuthState()

        // The earlier token request supplies the configuration and client id for the exchange. The
        // authorization response seeds the new AuthState. If either is missing, there is no
        // signed-in main session.
        val tokenRequest = mainSessionAuthState.lastTokenResponse?.request
            ?: throw ImpersonationError.NoActiveMainSessionError
        val authorizationResponse = mainSessionAuthState.lastAuthorizationResponse
            ?: throw ImpersonationError.NoActiveMainSessionError

        // Only an unrecoverable main-session failure is reported as a missing session. Other
        // errors propagate unchanged.
        val actorToken: String
        try {
            actorToken = mainSessionTokenProvider.getValidToken()
        } catch (error: AuthorizationException) {
            if (authErrorHelper.getTokenErrorFromException(error) is TokenError.UnrecoverableError) {
                throw ImpersonationError.NoActiveMainSessionError
            }
            throw error
        }

        // This is an OAuth token exchange. The target user's token is the subject, and the main
        // session's access token is the actor.
        val impersonationTokenRequest = TokenRequest.Builder(
            tokenRequest.configuration,
            tokenRequest.clientId
        )
            .setGrantType("urn:ietf:params:oauth:grant-type:token-exchange")
            .setAdditionalParameters(
                mapOf(
                    "subject_token_type" to subjectTokenType,
                    "subject_token" to subjectToken,
                    "actor_token_type" to "urn:ietf:params:oauth:token-type:access_token",
                    "actor_token" to actorToken
                )
            )
            .build()


        val response: TokenResponse = try {
            // This bridges the AppAuth callback into the coroutine. Each branch resumes exactly
            // once, and a callback carrying neither a response nor an exception is treated as a
            // failure.
            suspendCoroutine { continuation: Continuation<TokenResponse> ->
                authorizationService.performTokenRequest(
                    impersonationTokenRequest,
                    object : AuthorizationService.TokenResponseCallback {
                        override fun onTokenRequestCompleted(
                            response: TokenResponse?,
                            ex: AuthorizationException?
                        ) {
                            if (ex != null) {
                                continuation.resumeWithException(ex)
                            } else if (response != null) {
                                continuation.resume(response)
                            } else {
                                continuation.resumeWithException(IllegalStateException("No token or error received from AppAuth"))
                            }
                        }
                    })
            }
        } catch (throwable: Throwable) {
            // Catching Throwable also covers the IllegalStateException from the empty-callback
            // branch. Every failure leaves this method as a domain TokenError.
            Log.e(TAG, "Getting impersonation token failed: $throwable")

            throw authErrorHelper.getTokenErrorFromException(throwable)
        }
        Log.d(TAG, "Getting impersonation token succeeded")

        // The main session's authorization response is paired with the exchanged tokens. A null
        // here means no authorization exception.
        val impersonationAuthState =
            AuthState(authorizationResponse, response, null)

        // A separate in-memory repository keeps the main session's persisted state untouched.
        // Impersonation tokens are never written to AuthStorage, so they do not outlive this
        // instance.
        val impersonationRepository = InMemoryAppAuthRepository()
        impersonationRepository.persistAuthState(impersonationAuthState)

        impersonationTokenProvider = AppAuthTokenProvider(
            authorizationService,
            impersonationRepository,
            identityObservabilityLogger,
            authErrorHelper,
            invalidTokenContract,
            authRequestProvider,
            coroutinesDispatcherProvider,
        )

        // The status is set only after every step above has succeeded. Any earlier throw leaves
        // impersonation inactive, so token requests keep going to the main session.
        authStorage.setImpersonationStatus(true)
        Log.d(TAG, "Impersonation started successfully")
    }

    /**
     * Ends the current impersonation session and clears impersonation state.
     * Sets the persisted impersonation status to false and removes the impersonation token provider.
     * After calling this method, subsequent token requests will be routed to the main session.
     */
    override fun endImpersonation() {
        Log.d(TAG, "Impersonation ended")
        // Clearing the persisted status first routes getToken back to the main session even before
        // the provider is dropped.
        authStorage.setImpersonationStatus(false)
        impersonationTokenProvider = null
    }

    /**
     * If a valid impersonation token exists, it is delivered via the callback; otherwise, an ImpersonationRequiredError is reported.
     */
    private fun getImpersonationToken(callback: TokenProvider.TokenCallback) {
        val sdkToken = impersonationTokenProvider
        if (sdkToken != null) {
            sdkToken.getToken(callback)
        } else {
            // The error is both broadcast as an event and delivered to the caller's callback.
            val error = ImpersonationError.ImpersonationRequiredError
            eventCoordinator.sendEvent(AuthImpersonationRequiredEvent(error))
            callback.onError(error)
        }
    }
}
