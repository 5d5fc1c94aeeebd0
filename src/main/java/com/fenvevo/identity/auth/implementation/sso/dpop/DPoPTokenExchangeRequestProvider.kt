/*
 * Builds the extra DPoP form parameters that AppAuth token requests carry: a refresh gets a proof
 * from the existing key, and the authorization-code exchange gets a proof with key rotation. Both
 * paths call getProof, which binds the proof to a POST on the token endpoint and turns DPoP errors
 * into either a failed Result or a thrown TokenError. Any failure, whether a failed Result or a
 * thrown error, falls back to an empty parameter map, so the token request still goes ahead
 * without DPoP.
 */
package com.fenvevo.identity.auth.implementation.sso.dpop

import com.fenvevo.android.logging.Log
import com.fenvevo.identity.auth.api.contracts.AuthLoggingContract
import com.fenvevo.identity.auth.api.sso.model.response.error.TokenError
import com.fenvevo.identity.auth.implementation.sso.manager.TokenExchangeRequestProvider
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.TokenRequest

private const val GET_PROOF_FAILED = "getProof() failed"

internal class DPoPTokenExchangeRequestProvider(
    private val dPoPProvider: DPoPProvider,
    private val authLoggingContract: AuthLoggingContract,
) : TokenExchangeRequestProvider {

    /**
     * The result is merged into refresh requests, and an empty map means no DPoP parameter is
     * added.
     */
    override suspend fun refreshRequestParams(authState: AuthState): Map<String, String> = when {

        // A proof is made only when AppAuth would refresh: a refresh token exists and the access
        // token needs refreshing.
        !wouldPerformRefresh(authState) -> {
            emptyMap()
        }
        else -> try {
            // With no enrolled key, refreshes carry no proof.
            if (!dPoPProvider.hasEnrolledKey()) {
                emptyMap()
            } else {
                val tokenEndpoint = authState.authorizationServiceConfiguration?.tokenEndpoint.toString()
                val getProofResult = getProof(
                    tokenEndpoint = tokenEndpoint,
                    rotateKey = false,
                )

                if (getProofResult.isSuccess) {
                    mapOf(REFRESH_DPOP_PARAM to getProofResult.getOrThrow())
                } else {
                    emptyMap()
                }
            }
        } catch (e: Exception) {
            // TokenError.NetworkError is only debug-logged, and every other error is reported as
            // unexpected.
            logGetProofErrorIfNeeded(e)
            emptyMap()
        }
    }

    override suspend fun tokenExchangeRequest(
        authResponse: AuthorizationResponse,
    ): TokenRequest {
        val tokenEndpoint = authResponse.request.configuration.tokenEndpoint.toString()
        // Rotating the key on the code exchange makes the new key's proof travel under the "_set"
        // parameter. If it fails, the exchange still runs with no parameters.
        val params = try {
            getProof(
                tokenEndpoint = tokenEndpoint,
                rotateKey = true,
            )
                .getOrNull()
                ?.let {
                    mapOf(REFRESH_DPOP_SET_PARAM to it)
                }
                ?: emptyMap()
        } catch (e: Exception) {
            logGetProofErrorIfNeeded(e)
            emptyMap()
        }

        Log.d("createTokenExchangeRequest() parameters: $params")

        return authResponse.createTokenExchangeRequest(params)
    }

    /**
     * Both conditions must hold. For example, a valid token with a refresh token gives false.
     */
    private fun wouldPerformRefresh(authState: AuthState): Boolean =
        authState.refreshToken != null && authState.needsTokenRefresh

    // Unavailability yields a failed result; network and other errors are rethrown as TokenError.
    private suspend fun getProof(
        tokenEndpoint: String,
        rotateKey: Boolean,
    ): Result<String> = runCatching {
        dPoPProvider.generateProof("POST", tokenEndpoint, rotateKey)
    }.recover { error ->
        when (error) {
            is DPoPInternalError.Unavailable -> {
                Log.d("DPoP is unavailable")
                // This return leaves getProof itself through the inline recover block, so
                // Unavailable is never rethrown.
                return Result.failure(DPoPInternalError.Unavailable)
            }
            is DPoPInternalError.NetworkError, DPoPInternalError.NonceError -> {
                Log.d("DPoP network error: $error")
                throw TokenError.NetworkError
            }
            else -> {
                Log.d("Unrecoverable DPoP error: $error")
                throw TokenError.UnrecoverableError
            }
        }
    }

    /**
     * Keeps expected network failures out of the unexpected-error log.
     */
    private fun logGetProofErrorIfNeeded(error: Throwable) {
        when (error) {
            is TokenError.NetworkError -> {
                Log.d("DPoP - Get proof failed with network error")
            }
            else -> {
                authLoggingContract.logUnexpectedError(GET_PROOF_FAILED, error)
            }
        }
    }

    companion object {
        const val REFRESH_DPOP_PARAM = "refresh_token_dpop"
        const val REFRESH_DPOP_SET_PARAM = "refresh_token_dpop_set"
    }
}
