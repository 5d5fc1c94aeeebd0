package com.torlatro.sdk.core.auth

import com.torlatro.sdk.analytics.Analytics
import com.torlatro.sdk.analytics.Gdp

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
    // filed as Gdp events: an event that no adapter claims makes the analytics throw
    private fun report(action: String) = analytics.dispatch(Gdp.Event("sdk", "auth", "login", action))

    override fun reportAuthStarted() = report("auth_started")
    override fun reportAuthSuccess() = report("auth_success")
    override fun reportVerifyStarted() = report("verify_started")
    override fun reportVerifySuccess() = report("verify_success")
}
