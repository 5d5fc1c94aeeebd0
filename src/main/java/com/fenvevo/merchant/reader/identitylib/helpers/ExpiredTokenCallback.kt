/*
 * Handles expired tokens by routing the user to login through LoginIntentProvider and passing
 * along an optional deep link.
 */
package com.fenvevo.merchant.reader.identitylib.helpers

import com.fenvevo.base.common.token.ExpiredTokenHandler
import javax.inject.Inject

class ExpiredTokenCallback @Inject constructor(private val loginIntentProvider: LoginIntentProvider) :
    ExpiredTokenHandler {
    override fun redirectToLogin(deepLink: String?) {
        // notifyUser is hardcoded to false here, so this path never asks the login screen to
        // notify the user.
        loginIntentProvider.startForExpiredAccessTokenPassingDeepLink(
            notifyUser = false,
            pushDeepLink = deepLink,
        )
    }
}
