/*
 * Implements ImpersonationTokenProvider with no effect: starting or ending impersonation does
 * nothing, and impersonationActive stays false.
 */
package com.fenvevo.identity.login.stub

import com.fenvevo.identity.auth.api.token.provider.ImpersonationTokenProvider
import com.fenvevo.identity.auth.api.token.provider.TokenProvider
import javax.inject.Inject

internal class StubImpersonationTokenProvider @Inject constructor() : ImpersonationTokenProvider {
    override fun endImpersonation() {
    }

    override suspend fun startImpersonation(
        subjectTokenType: String,
        subjectToken: String,
    ) {
    }

    override val impersonationActive: Boolean
        get() = false

    /**
     * The callback is never invoked, so a caller waiting on it gets no token.
     */
    override fun getToken(callback: TokenProvider.TokenCallback) {}

    override var useMainSession: Boolean = false
}
