/*
 * Reports no token refreshes: each call returns a new MutableSharedFlow that nothing emits to, so
 * collectors wait and receive no values.
 */
package com.fenvevo.identity.login.stub

import com.fenvevo.identity.auth.api.token.provider.RefreshTokenProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

internal class StubRefreshTokenProvider @Inject constructor() : RefreshTokenProvider {
    override fun observeTokenRefresh(): SharedFlow<String?> {
        return MutableSharedFlow()
    }
}
