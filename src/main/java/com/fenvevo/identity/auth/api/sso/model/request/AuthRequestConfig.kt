package com.fenvevo.identity.auth.api.sso.model.request

import android.net.Uri

/**
 * Data class containing the configuration parameters for the authentication request.
 *
 * @param clientId The client ID of the application.
 * @param redirectUri The redirect URI for the authentication flow.
 * @param scopes The list of scopes to request during authentication.
 * @param params The map of additional parameters to include in the authentication request.
 * @param showAsTrustedWebActivity The flag to determine whether to use Trusted Web Activity custom tabs view.
 */
public data class AuthRequestConfig(
    val clientId: String,
    val redirectUri: Uri,
    val scopes: List<String>? = null,
    val params: Map<String, String>? = null,
    val showAsTrustedWebActivity: Boolean = true,
) {
    /**
     * Known keys for entries in params.
     */
    public companion object {
        /**
         * login_hint and ui_locales share their names with OpenID Connect authorization request
         * parameters.
         */
        public const val LOGIN_HINT_PARAM_KEY: String = "login_hint"
        public const val DEVICE_UUID_PARAM_KEY: String = "device_id"
        public const val KIOSK_MODE_PARAM_KEY: String = "kiosk_mode"
        public const val UI_LOCALES_PARAM_KEY: String = "ui_locales"
    }
}
