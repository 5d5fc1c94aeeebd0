package com.torlatro.sdk.core.auth

import com.torlatro.sdk.analytics.Analytics

/**
 * Reports the login and confirmation steps to analytics.
 */
internal interface AuthAnalyticsReporter {
    fun reportAuthStarted()
    fun reportAuthSuccess()
    fun reportVerifyStarted()
    fun reportVerifySuccess()

    companion object {
        fun create(analytics: Analytics): AuthAnalyticsReporter = AuthAnalyticsReporterImpl(analytics)
    }
}

internal class AuthAnalyticsReporterImpl(private val analytics: Analytics) : AuthAnalyticsReporter {
    class AuthEvent(val name: String) : Analytics.Event {
        override fun toString() = "AuthEvent($name)"
    }

    override fun reportAuthStarted() = analytics.dispatch(AuthEvent("auth_started"))
    override fun reportAuthSuccess() = analytics.dispatch(AuthEvent("auth_success"))
    override fun reportVerifyStarted() = analytics.dispatch(AuthEvent("verify_started"))
    override fun reportVerifySuccess() = analytics.dispatch(AuthEvent("verify_success"))
}
