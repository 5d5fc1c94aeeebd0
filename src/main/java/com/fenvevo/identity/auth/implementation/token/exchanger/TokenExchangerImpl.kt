/*
 * Exchanges a caller-supplied subject token for new tokens through the OAuth token-exchange grant
 * and stores the result as the latest auth state. The caller's token is sent together with a valid
 * access token from the current session, which acts as the actor token. The request reuses the
 * configuration and client id from the stored state's last token request. Each failure is logged
 * and returned as a Failure result with a token-exchange error, not thrown. The stored state is
 * replaced only after the exchange succeeds.
 */
package com.fenvevo.identity.auth.implementation.token.exchanger

import com.fenvevo.android.logging.Log
import com.fenvevo.identity.auth.api.sso.model.response.error.TokenError
import com.fenvevo.identity.auth.api.sso.model.response.error.TokenExchangeError
import com.fenvevo.identity.auth.api.token.exchanger.TokenExchanger
import com.fenvevo.identity.auth.implementation.helper.AuthErrorHelper
import com.fenvevo.identity.auth.implementation.sso.data.AuthRepository
import com.fenvevo.identity.auth.implementation.token.AppAuthTokenProvider
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationService
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse

private const val TAG = "TokenExchangerImpl"

/**
 * Grant type that makes the server treat the request as a token exchange rather than a refresh or
 * code exchange.
 */
private const val GRANT_TYPE_TOKEN_EXCHANGE =
    "urn:ietf:params:oauth:grant-type:token-exchange"

internal class TokenExchangerImpl(
    private val authRepository: AuthRepository,
    private val authorizationService: AuthorizationService,
    private val tokenProvider: AppAuthTokenProvider,
    private val authErrorHelper: AuthErrorHelper
) : TokenExchanger {

    /**
     * The steps run in a fixed order: read the stored state, get the actor token, send the
     * exchange request, then persist. The first failing step returns at once, so later steps never
     * run and nothing is persisted.
     */
    override suspend operator fun invoke(
        subjectTokenType: String,
        subjectToken: String
    ): TokenExchanger.Result {
        Log.d(TAG, "Start exchanging token with subject_token_type: $subjectTokenType")

        val authState = authRepository.getLatestAuthState()

        // The earlier request supplies the server configuration and client id for the new request,
        // so a state without a last token response is reported as NoActiveSession.
        val tokenRequest =
            authState.lastTokenResponse?.request ?: run {
                val errorMsg = "No latest token request found in AuthState!"
                Log.e(TAG, errorMsg)
                return TokenExchanger.Result.Failure(
                    errorMsg,
                    TokenExchangeError.NoActiveSession
                )
            }
        // The last authorization response is kept because the replacement AuthState is built from
        // it once the exchange succeeds.
        val lastAuthorization = authState.lastAuthorizationResponse ?: run {
            val errorMsg = "No last authorization response found in AuthState!"
            Log.e(TAG, errorMsg)
            return TokenExchanger.Result.Failure(
                errorMsg,
                TokenExchangeError.NoActiveSession
            )
        }

        // The current session's access token becomes the actor_token, which names the party asking
        // for the exchange.
        val actorToken = try {
            tokenProvider.getValidToken()
        } catch (e: Throwable) {
            // Only an unrecoverable token error becomes NoActiveSession; any other failure is
            // returned as its mapped token error.
            val error = when(val tokenError = authErrorHelper.getTokenErrorFromException(e)) {
                is TokenError.UnrecoverableError -> {
                    TokenExchangeError.NoActiveSession
                }

                else -> {
                    tokenError
                }
            }
            val errorMsg = "Failed to obtain actor token for token exchange: $e"
            Log.e(TAG, errorMsg)
            return TokenExchanger.Result.Failure(
                errorMsg,
                error
            )
        }

        // The subject token and its type are passed through unchanged, and the actor token is
        // always typed as an access token.
        val request = TokenRequest.Builder(tokenRequest.configuration, tokenRequest.clientId)
            .setGrantType(GRANT_TYPE_TOKEN_EXCHANGE)
            .setAdditionalParameters(
                mapOf(
                    "subject_token_type" to subjectTokenType,
                    "subject_token" to subjectToken,
                    "actor_token_type" to "urn:ietf:params:oauth:token-type:access_token",
                    "actor_token" to actorToken
                )
            )
            .build()

        // Bridges AppAuth's callback-based token request into a suspending call
        val tokenResponse = try {
            suspendCoroutine<TokenResponse> { continuation ->
                authorizationService.performTokenRequest(
                    request,
                    object : AuthorizationService.TokenResponseCallback {
                        override fun onTokenRequestCompleted(
                            response: TokenResponse?,
                            ex: AuthorizationException?
                        ) {
                            // Exactly one resume happens on every path, as a continuation may be
                            // resumed only once.
                            if (ex != null) {
                                continuation.resumeWithException(ex)
                            } else if (response != null) {
                                continuation.resume(response)
                            } else {
                                // Covers a callback with neither a response nor an exception, so
                                // the coroutine still resumes instead of waiting forever.
                                continuation.resumeWithException(
                                    IllegalStateException("No token or error received from AppAuth")
                                )
                            }
                        }
                    }
                )
            }
        } catch (e: Throwable) {
            val errorMsg = "Token exchange failed: $e"
            Log.e(TAG, errorMsg)

            // Both AppAuth exceptions and the IllegalStateException above go through the same
            // error mapping.
            return TokenExchanger.Result.Failure(
                errorMsg,
                authErrorHelper.getTokenErrorFromException(e)
            )
        }

        Log.d(TAG, "Token exchange succeeded")

        // The new state pairs the old authorization with the exchange response and no registration
        // response. Once persisted, later getLatestAuthState calls return the exchanged tokens in
        // place of the previous ones.
        val newAuthState = AuthState(lastAuthorization, tokenResponse, null)
        authRepository.persistAuthState(newAuthState)
        return TokenExchanger.Result.Success
    }
}
