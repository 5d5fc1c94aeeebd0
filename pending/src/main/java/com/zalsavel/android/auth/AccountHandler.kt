package com.zalsavel.android.auth

import android.accounts.AccountManager

/**
 * Implementations read the first account of the client's account type; with no such account each
 * call does nothing, returns null or returns false.
 */
interface AccountHandler {
    /**
     * Removes the account from AccountManager, this call will wait 5 seconds for the deletion to be completed
     */
    fun removeAccount()

    /**
     * Get the refresh token from AccountManager
     */
    fun getRefreshTokenFromAccount(): String?

    /**
     * Flag for native login
     */
    fun isNativeLogin(): Boolean
    
    companion object {
        /**
         * Callers depend only on this interface; the implementation class stays behind the
         * factory.
         */
        fun create(accountManager: AccountManager, clientDataProvider: ClientDataProvider): AccountHandler {
            return AccountHandlerImpl(accountManager, clientDataProvider)
        }
    }
}
