/*
 * Chooses between SSOLoginActivity and the legacy LoginActivity for starting, finishing and
 * building intents for login. Most methods branch on the SSO toggle at call time, while
 * getIntentForToken branches on the shape of a token instead. Expiry and invalid-token handlers
 * call into this class to start login.
 */
package com.fenvevo.merchant.reader.identitylib.helpers

import android.content.Context
import android.content.Intent
import com.fenvevo.identity.auth.manager.AuthManager
import com.fenvevo.merchant.reader.identitylib.authlogin.IdentityAuthLoginToggle
import com.fenvevo.merchant.reader.identitylib.ui.activities.LoginActivity
import com.fenvevo.merchant.reader.identitylib.ui.activities.ssologin.SSOLoginActivity
import com.fenvevo.merchant.reader.models.AffiliateModel
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LoginIntentProvider @Inject constructor(
    private val identityAuthLoginToggle: IdentityAuthLoginToggle,
    private val authManager: AuthManager,
    private val affiliateModel: AffiliateModel,
) {
    /**
     * The toggle is read again on every call rather than cached, so each method picks its activity
     * from the toggle value at that moment.
     */
    private fun isSSOEnabled() = identityAuthLoginToggle.isEnabled()

    /**
     * This only finishes the activity the toggle selects now, so it should run under the same
     * toggle value used when login was started.
     */
    fun finishStatic() {
        if (isSSOEnabled()) {
            SSOLoginActivity.finishStatic()
        } else {
            LoginActivity.finishStatic()
        }
    }

    fun getIntent(context: Context): Intent {
        return if (isSSOEnabled()) {
            Intent(context, SSOLoginActivity::class.java)
        } else {
            Intent(context, LoginActivity::class.java)
        }
    }

    /**
     * Ignores the toggle. For example, "a.b.c" opens SSOLoginActivity, while "abc" or an empty
     * string opens LoginActivity.
     */
    fun getIntentForToken(context: Context, token: String): Intent {
        return if (isJwtToken(token)) {
            Intent(context, SSOLoginActivity::class.java)
        } else {
            Intent(context, LoginActivity::class.java)
        }
    }

    fun startForExpiredAccessToken(notifyUser: Boolean) {
        startForExpiredAccessTokenPassingDeepLink(
            notifyUser = notifyUser,
            pushDeepLink = null,
        )
    }

    /**
     * Only the legacy branch receives affiliateModel. A null pushDeepLink is passed through
     * unchanged, which is how startForExpiredAccessToken calls it.
     */
    fun startForExpiredAccessTokenPassingDeepLink(notifyUser: Boolean, pushDeepLink: String?) {
        if (isSSOEnabled()) {
            SSOLoginActivity.startForExpiredAccessTokenPassingDeepLink(
                notifyUser,
                pushDeepLink,
            )
        } else {
            LoginActivity.startForExpiredAccessTokenPassingDeepLink(
                notifyUser,
                pushDeepLink,
                affiliateModel,
            )
        }
    }

    fun startForInvalidAuthToken() {
        if (isSSOEnabled()) {
            SSOLoginActivity.startForInvalidAuthToken(authManager)
        } else {
            LoginActivity.startForInvalidAuthToken(authManager)
        }
    }

    /**
     * Checks if the token is a JWT token.
     * A JWT token consists of three base64url-encoded segments separated by dots.
     */
    private fun isJwtToken(token: String): Boolean {
        // \w covers only ASCII letters, digits and underscore, and hyphen is added. A token with
        // '=' padding, '+', '/' or an empty segment such as "a..c" does not match.
        val jwtPattern = """^[\w-]+\.[\w-]+\.[\w-]+$""".toRegex()
        return jwtPattern.matches(token)
    }
}
