package com.fenvevo.merchant.reader.identitylib.ui.activities.ssologin

import android.content.Context
import android.net.Uri
import com.fenvevo.identity.auth.api.sso.model.request.AuthRequestConfig
import javax.inject.Inject

/**
 * The authorization request of the new login flow for this app: the app's package as client id,
 * its redirect URI, and the e-mail address to prefill when one is known.
 */
class AppAuthRequestConfigProvider @Inject constructor(
    private val context: Context,
) {
    fun getAuthRequestConfig(loginHint: String? = null): AuthRequestConfig =
        AuthRequestConfig(
            clientId = context.packageName,
            redirectUri = Uri.parse(context.packageName + ":/oauth2redirect"),
            scopes = listOf("openid", "offline_access"),
            params = loginHint?.let { mapOf(AuthRequestConfig.LOGIN_HINT_PARAM_KEY to it) },
        )
}
