/*
 * Ends a merchant session on the reader side. logout clears credentials by one of two paths,
 * chosen by the auth-login toggle, then drops the stored country, the last merchant code and the
 * activation code. clearState separately resets affiliate, order pad, reader core and RPC listener
 * state; logout does not call it.
 */
package com.fenvevo.merchant.reader.util

import com.fenvevo.android.logging.Log
import com.fenvevo.merchant.reader.models.OrderModel
import com.fenvevo.identity.auth.api.sso.provider.AuthRequestProvider
import com.fenvevo.merchant.reader.identitylib.authlogin.IdentityAuthLoginToggle
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel
import com.fenvevo.merchant.reader.identitylib.managers.IdentityPreferencesManager
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager
import com.fenvevo.merchant.reader.identitylib.network.rpcActions.rpcActionLogout
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager
import com.fenvevo.merchant.reader.models.AffiliateModel
import com.fenvevo.merchant.reader.network.rpcReaderManager
import javax.inject.Inject

class LogoutReaderUtils @Inject constructor(
    private val identityModel: IdentityModel,
    private val orderModel: OrderModel,
    private val identityAuthLoginToggle: IdentityAuthLoginToggle,
    private val readerPreferencesManager: ReaderPreferencesManager,
    private val identityPreferencesManager: IdentityPreferencesManager,
    private val authRequestProvider: AuthRequestProvider,
    private val affiliateModel: AffiliateModel,
    private val rpcReaderManager: rpcReaderManager,
    private val readerCoreManager: ReaderCoreManager
) {
    /**
     * Auth-login path: marks the identity as no longer logged in with auth and clears the auth
     * request provider.
     */
    private fun clearAuthLoginCredentials(identityModel: IdentityModel) {
        Log.v("clearAuthLoginCredentials() called with: identityModel = [$identityModel]")
        identityModel.setIsLoggedInWithAuth(false)
        authRequestProvider.clear()
    }

    @Deprecated(message = "")
    private fun clearOldLoginCredentials(identityModel: IdentityModel) {
        Log.v("clearOldLoginCredentials() called with: identityModel = [$identityModel]")
        // The logout RPC is posted only when an access token exists, and the token is cleared
        // right after posting. The stored password is cleared either way.
        if (identityModel.accessToken != null) {
            rpcReaderManager.postAction(rpcActionLogout())
            identityModel.clearAccessToken()
        }
        identityPreferencesManager.setPassword(null)
    }

    fun clearState() {
        Log.v("clearState() called")
        affiliateModel.reset()
        orderModel.clearOrderPad()
        readerCoreManager.reset()
        rpcReaderManager.clearResponseListeners()
    }

    fun logout() {
        // Only one credential path runs per call; the preference clearing below runs after either
        // path.
        if (identityAuthLoginToggle.isEnabled()) {
            clearAuthLoginCredentials(identityModel)
        } else {
            clearOldLoginCredentials(identityModel)
        }

        identityPreferencesManager.setCountry(null)
        identityPreferencesManager.setLastLoggedInMerchantCode(null)
        readerPreferencesManager.activationCode = null
    }
}
