/*
 * Picks, on each request, which of three providers answers a token callback. The legacy provider
 * answers when the auth-login toggle is off. When the toggle is on, the impersonation provider
 * answers while impersonation is active, and the Auth-SDK default answers otherwise. Both flags
 * are read on every call, so consecutive requests may go to different providers.
 */
package com.fenvevo.identity.login.tokenprovider

import com.fenvevo.identity.auth.api.sso.model.response.error.TokenError
import com.fenvevo.identity.auth.api.token.provider.ImpersonationTokenProvider
import com.fenvevo.identity.auth.api.token.provider.TokenProvider
import com.fenvevo.merchant.reader.identitylib.authlogin.IdentityAuthLoginToggle
import com.fenvevo.staff.api.LockAppManager
import dagger.Lazy
import java.util.Optional
import javax.inject.Inject

/**
 *  TokenProviderStrategy is responsible for delivering the token from the correct [TokenProvider].
 *
 *  It determines if we have to use the [ImpersonationTokenProvider], the [DefaultAuthSdkTokenProvider] provided by
 *  the Auth-Sdk or the [LegacyTokenProvider] based on [IdentityAuthLoginToggle].
 */
internal class TokenProviderStrategy @Inject constructor(
    private val identityAuthLoginToggle: IdentityAuthLoginToggle,
    @DefaultAuthSdkTokenProvider private val appAuthTokenProvider: TokenProvider,
    private val impersonationTokenProvider: ImpersonationTokenProvider,
    private val legacyTokenProvider: LegacyTokenProvider,
    private val lockAppManager: Lazy<Optional<LockAppManager>>,
) : TokenProvider {
    override fun getToken(callback: TokenProvider.TokenCallback) {
        if (identityAuthLoginToggle.isEnabled()) {
            if (impersonationTokenProvider.impersonationActive) {
                // Wraps the caller's callback so that success passes straight through while
                // failure is handled here.
                impersonationTokenProvider.getToken(object : TokenProvider.TokenCallback {
                    override fun onSuccess(accessToken: String?) {
                        callback.onSuccess(accessToken)
                    }

                    // The caller's callback gets no call at all on this path, and the lock screen
                    // is shown instead.
                    override fun onError(tokenError: TokenError?) {
                        // The Lazy delays resolving LockAppManager until an error occurs, and an
                        // empty Optional means no lock screen is launched.
                        val lockAppManager = lockAppManager.get().orElse(null)
                        lockAppManager?.launchLockScreen()
                    }
                })
            } else {
                appAuthTokenProvider.getToken(callback)
            }
        } else {
            legacyTokenProvider.getToken(callback)
        }
    }
}
