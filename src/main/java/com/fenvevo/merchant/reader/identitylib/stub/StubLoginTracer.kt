/*
 * Implements LoginTracer with empty bodies, so authentication flow, attempt and step events are
 * discarded. Start and finish calls need not pair up, because no open flow or step is tracked
 * between them.
 */
package com.fenvevo.merchant.reader.identitylib.stub

import com.fenvevo.identity.auth.tracking.AuthResult
import com.fenvevo.identity.auth.tracking.AuthStep
import com.fenvevo.identity.auth.tracking.AuthType
import com.fenvevo.identity.auth.tracking.LoginTracer
import javax.inject.Inject

class StubLoginTracer @Inject constructor(

) : LoginTracer {

    override fun authenticationFlowStarted(isSignup: Boolean, isSSOEnabled: Boolean) {
    }

    override fun authenticationFlowFinished(
        isSignup: Boolean,
        isSSOEnabled: Boolean,
        error: Throwable?,
        isAutoLogin: Boolean,
    ) {
    }

    override fun authenticationStarted(authType: AuthType) {
    }

    override fun authenticationStepStarted(authStep: AuthStep) {

    }

    /**
     * The step's result is ignored, so a failed step looks the same as a successful one.
     */
    override fun authenticationStepFinished(
        authStep: AuthStep,
        authResult: AuthResult
    ) {
    }

    override fun authenticationFinished(authResult: AuthResult) {
    }

}
