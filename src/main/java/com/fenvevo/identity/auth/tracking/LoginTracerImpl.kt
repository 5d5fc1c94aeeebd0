/*
 * Holds the open root span and the open step spans between calls, so it is a singleton and its
 * calls must be paired. Step spans take the current authSpan as parent, so authenticationStarted
 * should come first. Each span is activated on the network tracing controller when it starts. When
 * it ends, it gets the result's status_code and is deactivated.
 */
package com.fenvevo.identity.auth.tracking

import com.fenvevo.base.analytics.observability.exporters.otel.span.NetworkTracingSpanController
import com.fenvevo.identity.auth.di.IdentityObservability
import com.fenvevo.observabilitylib.ObservabilityProvider
import com.fenvevo.observabilitylib.core.LogParameterValue
import com.fenvevo.observabilitylib.tracking.trace.Span
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class LoginTracerImpl @Inject constructor(
    @IdentityObservability private val observabilityProvider: ObservabilityProvider,
    private val networkTracingSpanController: NetworkTracingSpanController,
) : LoginTracer {

    /**
     * Null when no authentication is open; a step started then gets a null parent.
     */
    private var authSpan: Span? = null
    /**
     * Holds one span per step. Starting the same step twice replaces the entry, and the earlier
     * span is no longer reachable for ending.
     */
    private var authStepSpans: MutableMap<AuthStep, Span> = mutableMapOf()

    override fun authenticationStarted(authType: AuthType) {
        val span = observabilityProvider.getTracer().createSpan(
            name = "auth.${authType.typeName}",
        )
        span.start()
        networkTracingSpanController.activate(span)
        authSpan = span
    }

    /**
     * Only CANCELLED ends and clears the open step spans. With SUCCESS or ERROR, any unfinished
     * step spans stay in the map.
     */
    override fun authenticationFinished(authResult: AuthResult) {
        if (authResult == AuthResult.CANCELLED) {
            authStepSpans.forEach { (_, span) ->
                endWithResult(span, authResult)
            }
            authStepSpans.clear()
        }
        authSpan?.let { span ->
            endWithResult(span, authResult)
        }
        // Cleared so a later authenticationStarted begins a new root span.
        authSpan = null
    }

    /**
     * Sign-up opens only the root span; login also opens an SSO or CUBE step.
     */
    override fun authenticationFlowStarted(isSignup: Boolean, isSSOEnabled: Boolean) {
        authenticationStarted(if (isSignup) AuthType.SIGN_UP else AuthType.LOGIN)
        if (!isSignup) {
            authenticationStepStarted(if (isSSOEnabled) AuthStep.SSO else AuthStep.CUBE)
        }
    }

    override fun authenticationFlowFinished(
        isSignup: Boolean,
        isSSOEnabled: Boolean,
        error: Throwable?,
        isAutoLogin: Boolean,
    ) {
        val authResult = if (error == null) AuthResult.SUCCESS else AuthResult.ERROR
        if (!isSignup) {
            // For example, isSSOEnabled=true with isAutoLogin=true finishes CUBE, not SSO.
            val authStep = if (isSSOEnabled && !isAutoLogin) {
                AuthStep.SSO
            } else {
                AuthStep.CUBE
            }
            authenticationStepFinished(authStep, authResult)
        }
        // The root span is ended after the step span, so the child closes before its parent.
        authenticationFinished(authResult)
    }

    override fun authenticationStepStarted(authStep: AuthStep) {
        val span = observabilityProvider.getTracer().createSpan(authStep.stepName, authSpan)
        span.start()
        networkTracingSpanController.activate(span)
        authStepSpans[authStep] = span
    }

    override fun authenticationStepFinished(authStep: AuthStep, authResult: AuthResult) {
        // A step that was never started, or is already finished, is ignored.
        authStepSpans[authStep]?.let { span ->
            endWithResult(span, authResult)
            authStepSpans.remove(authStep)
        }
    }

    private fun endWithResult(span: Span, authResult: AuthResult) {
        // Merges into the existing parameters, overwriting any earlier status_code.
        span.parameters = span.parameters + mapOf(
            "status_code" to LogParameterValue.IntLiteral(authResult.statusCode),
        )
        span.end()
        networkTracingSpanController.deactivate(span)
    }
}
