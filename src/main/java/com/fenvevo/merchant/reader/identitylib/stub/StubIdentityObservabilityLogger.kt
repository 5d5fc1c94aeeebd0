/*
 * Implements IdentityObservabilityLogger with empty bodies, so every login, token and discovery
 * event passed in is dropped, and no argument is read, null throwables included.
 */
package com.fenvevo.merchant.reader.identitylib.stub

import com.fenvevo.identity.auth.api.sso.model.response.error.TokenError
import com.fenvevo.identity.auth.tracking.IdentityObservabilityLogger
import javax.inject.Inject

class StubIdentityObservabilityLogger @Inject constructor(
) : IdentityObservabilityLogger {
    override fun logFailedAuth(errorDomain: Throwable?) {

    }

    override fun logAccessTokenCheck(isSuccessful: Boolean) {

    }

    override fun logLoginResult(isSuccessful: Boolean) {

    }

    override fun logLoginMobileSteps(
        isAutoLogin: Boolean, step: String, country: String?, isSuccess: Boolean,
        isNewAuthLogin: Boolean,
        error: Throwable?
    ) {
    }

    /**
     * The two logTokenRefreshResult overloads differ only in the type of their error parameter,
     * and both discard it.
     */
    override fun logTokenRefreshResult(isSuccess: Boolean, tokenError: TokenError?) {

    }

    override fun logTokenRefreshResult(isSuccess: Boolean, errorDomain: Throwable?) {

    }

    override fun logFailedGetDiscoveryConfig(errorDomain: Throwable?) {

    }

    override fun logException(name: String, throwable: Throwable) {
    }

}
