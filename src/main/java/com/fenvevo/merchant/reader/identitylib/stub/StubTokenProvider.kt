/*
 * Implements TokenProvider with a getToken that never calls the callback.
 */
package com.fenvevo.merchant.reader.identitylib.stub

import com.fenvevo.identity.auth.api.token.provider.TokenProvider
import javax.inject.Inject

class StubTokenProvider @Inject constructor(
) : TokenProvider {

    override fun getToken(callback: TokenProvider.TokenCallback) {

    }
}
