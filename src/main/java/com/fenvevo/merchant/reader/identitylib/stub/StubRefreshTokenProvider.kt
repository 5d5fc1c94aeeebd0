/*
 * Implements RefreshTokenProvider with a flow that never delivers a token.
 */
package com.fenvevo.merchant.reader.identitylib.stub

import com.fenvevo.identity.auth.api.token.provider.RefreshTokenProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class StubRefreshTokenProvider @Inject constructor() : RefreshTokenProvider {
    override fun observeTokenRefresh(): SharedFlow<String?> {
        // A fresh MutableSharedFlow is built on each call and nothing emits to it, so collectors
        // suspend without receiving a value.
        return MutableSharedFlow<String?>()
    }


}
