/*
 * Traces an authentication as a root span with child step spans. The Flow methods wrap the start
 * and finish calls for both levels.
 */
package com.fenvevo.identity.auth.tracking

interface LoginTracer {

    fun authenticationStarted(
        authType: AuthType,
    )

    fun authenticationFinished(
        authResult: AuthResult,
    )

    fun authenticationStepStarted(
        authStep: AuthStep,
    )

    fun authenticationStepFinished(
        authStep: AuthStep,
        authResult: AuthResult,
    )
    fun authenticationFlowStarted(
        isSignup: Boolean,
        isSSOEnabled: Boolean,
    )

    /**
     * Which step is finished depends on isSSOEnabled and isAutoLogin together.
     */
    fun authenticationFlowFinished(isSignup: Boolean, isSSOEnabled: Boolean, error: Throwable?, isAutoLogin: Boolean)
}
