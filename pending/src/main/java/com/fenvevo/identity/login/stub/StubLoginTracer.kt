/*
 * Implements LoginTracer with empty bodies throughout, so start and finish calls for
 * authentication, for its steps and for its flows record nothing and need not be paired.
 */
package com.fenvevo.identity.login.stub

import com.fenvevo.identity.login.observability.AuthResult
import com.fenvevo.identity.login.observability.AuthStep
import com.fenvevo.identity.login.observability.AuthType
import com.fenvevo.identity.login.observability.LoginTracer
import javax.inject.Inject

internal class StubLoginTracer @Inject constructor() : LoginTracer {
    override fun authenticationStarted(authType: AuthType) {
    }

    override fun authenticationFinished(authResult: AuthResult) {
    }

    override fun authenticationStepStarted(authStep: AuthStep) {
    }

    /**
     * No step is tracked, so finishing a step that was never started is accepted the same as any
     * other call.
     */
    override fun authenticationStepFinished(authStep: AuthStep, authResult: AuthResult) {
    }

    override fun authenticationFlowStarted(isSignup: Boolean, isSSOEnabled: Boolean) {
    }

    override fun authenticationFlowFinished(
        isSignup: Boolean,
        isSSOEnabled: Boolean,
        error: Throwable?,
        isAutoLogin: Boolean,
    ) {
    }
}
