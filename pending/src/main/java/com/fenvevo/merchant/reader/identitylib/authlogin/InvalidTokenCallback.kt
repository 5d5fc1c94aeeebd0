package com.fenvevo.merchant.reader.identitylib.authlogin

import com.fenvevo.identity.auth.token.InvalidTokenHandler
import com.fenvevo.merchant.reader.identitylib.helpers.LoginIntentProvider

class InvalidTokenCallback(private val loginIntentProvider: LoginIntentProvider) : InvalidTokenHandler {

    /**
     * Sends the user to whichever login screen the SSO toggle currently selects.
     */
    override fun onInvalidToken() {
        loginIntentProvider.startForInvalidAuthToken()
    }
}
