/*
 * Implements the authenticator trigger by posting each public call onto the events loop and
 * delegating to the auth provider. Login and elevation build browser specs from provider-resolved
 * scopes and a toolbar color taken from the caller or the activity theme. Elevation logs in first
 * when no user is signed in, then verifies the requested scope. Provider Success or Failure values
 * become Kotlin Results of true or the failure, and analytics are reported when an attempt starts
 * and when it succeeds.
 */
package com.torlatro.sdk.core.auth

import android.R
import android.app.Activity
import android.graphics.Color

import com.zalsavel.android.auth.OAuthBrowserLoginSpec
import com.zalsavel.android.auth.VerifySpec
import com.zalsavel.android.core.data.result.Failure
import com.zalsavel.android.core.data.result.Success
import com.zalsavel.android.core.data.result.onErrorResume
import com.torlatro.sdk.commons.network.Scope
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.core.log.Loggable
import com.torlatro.sdk.core.log.warn
import com.torlatro.sdk.extensions.toKotlinResult

import kotlin.Result

internal class DefaultProviderAuthenticatorTrigger(
    private val authProvider: AuthProvider,
    private val loop: EventsLoop,
    private val reporter: AuthAnalyticsReporter,
) :
    AuthenticatorTrigger, Loggable {

    /**
     * Login always requests the scopes resolved for Scope.Payment, whatever scope a later
     * elevation asks for.
     */
    private fun defaultLoginSpec(
        activity: Activity,
        toolbarColor: Int,
    ): OAuthBrowserLoginSpec = OAuthBrowserLoginSpec.builder()
        .setActivity(activity)
        .setToolbarColor(toolbarColor)
        .addScopes(*authProvider.resolveScopes(Scope.Payment))
        .build()

    /**
     * Reads android.R.attr.colorBackground from the activity theme, falling back to white when
     * there is no theme or the attribute holds no color.
     */
    private fun Activity.toToolbarColor(): Int {
        val default = Color.WHITE

        val array = theme?.obtainStyledAttributes(intArrayOf(R.attr.colorBackground))
        // The styled attributes are recycled whether or not reading the color succeeds
        val color = try {
            array?.getColor(0, default)
        } finally {
            array?.recycle()
        }
        return color ?: default
    }

    override fun login(activity: Activity, toolbarColor: Int?, onResult: ((Result<Boolean>) -> Unit)?) {
        loop.post {
            val color = toolbarColor ?: activity.toToolbarColor()
            // Resolves to the private overload because color is a non-null Int, so this does not
            // recurse.
            login(activity, color, onResult)
        }
    }

    override fun elevate(activity: Activity, scope: Scope, onResult: ((Result<Boolean>) -> Unit)?) {
        loop.post {
            // Elevation has no caller color and always uses the theme color.
            val color = activity.toToolbarColor()

            if (authProvider.isLoggedIn) {
                elevate(activity, scope, color, onResult)
            } else {
                login(activity, color) {
                    // After a successful login, verification reports to onResult; only a login
                    // failure is passed on here, so the callback fires once either way.
                    if (it.isSuccess) {
                        elevate(activity, scope, color, onResult)
                    }

                    if (null != it.exceptionOrNull()) {
                        onResult?.invoke(it)
                    }
                }
            }
        }
    }

    override fun logout(cancel: Boolean, onResult: ((Result<Boolean>) -> Unit)?) {
        loop.post {
            // Maps a successful logout to true and, through onErrorResume, a failure to false
            // before converting to a Kotlin Result.
            when (val result = authProvider.logout()) {
                is Success -> Success(true)
                is Failure -> result
            }
                .onErrorResume {
                    false
                }.let {
                    onResult?.invoke(it.toKotlinResult())
                }
        }
    }

    private fun elevate(
        activity: Activity,
        scope: Scope,
        toolbarColor: Int,
        onResult: ((Result<Boolean>) -> Unit)?,
    ) {
        // Reported before the spec is built, so every attempt counts as started.
        reporter.reportVerifyStarted()

        val verifySpec = VerifySpec.builder()
            .setActivity(activity)
            .setToolbarColor(toolbarColor)
            .addScopes(*authProvider.resolveScopes(scope)).build()

        authProvider.verify(verifySpec) { result ->
            onResult?.invoke(
                when (result) {
                    is Success -> Success(true)
                    is Failure -> result
                }.toKotlinResult()
            )

            when (result) {
                is Success -> {
                    val data = result.value

                    reporter.reportVerifySuccess()
                }

                is Failure -> {

                }
            }
        }
    }

    private fun login(activity: Activity, toolbarColor: Int, onResult: ((Result<Boolean>) -> Unit)?) {
        reporter.reportAuthStarted()

        val loginSpec =
            defaultLoginSpec(activity, toolbarColor)

        authProvider.login(loginSpec) { result ->
            onResult?.invoke(
                when (result) {
                    is Success -> Success(true)
                    is Failure -> result
                }.toKotlinResult()
            )

            when (result) {
                is Success -> {
                    val data = result.value

                    reporter.reportAuthSuccess()
                }

                is Failure -> {
                    // Login failures are logged as warnings; verification failures are not.
                    warn("login error", result.error)
                }
            }
        }
    }
}
