/*
 * Implements IdentityObservabilityLogger with an empty body in every method, so each logging call
 * returns at once and its arguments, including any Throwable, are dropped.
 */
package com.fenvevo.identity.login.stub

import com.fenvevo.identity.login.observability.IdentityObservabilityLogger
import javax.inject.Inject

/**
 * The constructor takes no arguments and is marked with javax.inject Inject, so an injector can
 * build it without any dependencies.
 */
internal class StubIdentityObservabilityLogger @Inject constructor(): IdentityObservabilityLogger {
    override fun logException(name: String, throwable: Throwable) {
    }

    override fun logLoginMobileSteps(
        isAutoLogin: Boolean,
        step: String,
        country: String?,
        isSuccess: Boolean,
        isNewAuthLogin: Boolean,
        error: Throwable?,
    ) {
    }

    override fun logFailedAuth(errorDomain: Throwable?) {
    }

    override fun logLogout() {
    }

    override fun logAccessTokenCheck(isSuccessful: Boolean) {
    }

    override fun logInvalidTokenCallback() {
    }

    override fun logOpenLoginForInvalidToken() {
    }

}
