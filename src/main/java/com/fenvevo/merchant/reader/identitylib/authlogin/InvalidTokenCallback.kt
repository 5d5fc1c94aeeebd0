/*
 * Adapts InvalidTokenContract to LoginIntentProvider by sending the user to the login screen the
 * SSO toggle currently selects. It has no injectable constructor, so it is built by hand.
 */
package com.fenvevo.merchant.reader.identitylib.authlogin

import com.fenvevo.identity.auth.api.contracts.InvalidTokenContract
import com.fenvevo.merchant.reader.identitylib.helpers.LoginIntentProvider

class InvalidTokenCallback(private val loginIntentProvider: LoginIntentProvider) : InvalidTokenContract {

    override fun onInvalidToken() {
        loginIntentProvider.startForInvalidAuthToken()
    }
}
