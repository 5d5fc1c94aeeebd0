package com.torlatro.sdk.core.auth

import android.app.Activity
import com.torlatro.sdk.commons.network.Scope
import com.torlatro.sdk.core.TorlatroScope
import kotlinx.coroutines.launch

/**
 * Login for an app with its own token provider: logging in asks the provider for the payment
 * scope's tokens, elevating for the given scope's.
 */
internal class TokenProviderAuthenticatorTrigger(
    private val authModule: AuthModule,
    private val reporter: AuthAnalyticsReporter,
) : AuthenticatorTrigger {

    override fun login(activity: Activity, toolbarColor: Int?, onResult: ((Result<Boolean>) -> Unit)?) {
        reporter.reportAuthStarted()
        TorlatroScope.sdk.launch {
            val result = runCatching { authModule.requestTokens(Scope.Payment) }
            if (result.getOrNull() == true) reporter.reportAuthSuccess()
            onResult?.invoke(result)
        }
    }

    override fun elevate(activity: Activity, scope: Scope, onResult: ((Result<Boolean>) -> Unit)?) {
        reporter.reportVerifyStarted()
        TorlatroScope.sdk.launch {
            val result = runCatching { authModule.requestTokens(scope) }
            if (result.getOrNull() == true) reporter.reportVerifySuccess()
            onResult?.invoke(result)
        }
    }

    override fun logout(cancel: Boolean, onResult: ((Result<Boolean>) -> Unit)?) {
        authModule.logout()
        onResult?.invoke(Result.success(true))
    }
}
