/*
 * Loads an OpenID Connect discovery configuration for an issuer URL and turns AppAuth's callback
 * into a suspend call. fetchFromIssuer answers through the callback, and a non-null configuration
 * resumes the coroutine with it. Otherwise the coroutine resumes with the error mapped by
 * AuthErrorHelper, and the failure is logged.
 */
package com.fenvevo.identity.auth.implementation.sso.data.network

import android.net.Uri
import com.fenvevo.identity.auth.api.contracts.AuthLoggingContract
import com.fenvevo.identity.auth.implementation.helper.AuthErrorHelper
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationServiceConfiguration

internal class ConfigurationClient(
    private val authErrorHelper: AuthErrorHelper,
    private val identityObservabilityLogger: AuthLoggingContract,
) {
    suspend fun fetchConfiguration(authServiceUrl: String): AuthorizationServiceConfiguration = suspendCoroutine { cont ->
        AuthorizationServiceConfiguration.fetchFromIssuer(
            Uri.parse(authServiceUrl),
            object : AuthorizationServiceConfiguration.RetrieveConfigurationCallback {
                override fun onFetchConfigurationCompleted(
                    serviceConfiguration: AuthorizationServiceConfiguration?,
                    ex: AuthorizationException?,
                ) {
                    if (serviceConfiguration != null) {
                        cont.resume(serviceConfiguration)
                    } else {
                        // The error reaches the caller first and is logged afterwards. ex may be
                        // null, so both the log message and the throwable fall back to generic
                        // values.
                        cont.resumeWithException(authErrorHelper.getLoginFlowErrorFromException(ex))
                        identityObservabilityLogger.logUnexpectedError(
                            ex?.message ?: "Get Discovery Config failed",
                            ex ?: Exception("Get Discovery Config failed for unknown reason"),
                        )
                    }
                }
            },
        )
    }
}
