/*
 * Reads and removes the client's account in Android's AccountManager. Every method goes through
 * getAccount, which takes the first account of clientDataProvider.accountType, so with no such
 * account each method does nothing or returns null or false. Removal blocks the caller until
 * AccountManager's callback fires or five seconds pass.
 */
package com.zalsavel.android.auth

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AccountManagerCallback
import android.os.Build
import android.os.Bundle
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class AccountHandlerImpl(private val accountManager: AccountManager, private val clientDataProvider: ClientDataProvider) : AccountHandler {

    companion object {
        private const val AUTH_TOKEN_TYPE = "refreshToken"
        private const val IS_NATIVE_LOGIN = "IS_NATIVE_LOGIN"
    }

    private fun getAccount(): Account? {
        val accounts = accountManager.getAccountsByType(clientDataProvider.accountType)
        return accounts.firstOrNull()
    }

    /**
     * Synchronized, so removals on this instance run one at a time, each waiting out its own
     * latch.
     */
    @Synchronized
    override fun removeAccount() {
        val account = getAccount()
        account?.let {
            val latch = CountDownLatch(1)
            // Release the waiting thread once the removal has completed
            if (Build.VERSION.SDK_INT >= 22) {
                accountManager.removeAccount(account, null, AccountManagerCallback<Bundle> { latch.countDown() }, null)
            } else {
                accountManager.removeAccount(account, AccountManagerCallback<Boolean> { latch.countDown() }, null)
            }
            // The result of await is not checked, so a timeout returns the same way as a finished
            // removal.
            latch.await(5, TimeUnit.SECONDS)
        }
    }

    override fun getRefreshTokenFromAccount(): String? {
        return getAccount()?.let { account ->
            accountManager.peekAuthToken(account, AUTH_TOKEN_TYPE)
        }
    }

    override fun isNativeLogin(): Boolean {
        val account = getAccount()
        // Any non-null IS_NATIVE_LOGIN user data makes this true; the stored value itself is not
        // read.
        return account != null && accountManager.getUserData(account, IS_NATIVE_LOGIN) != null
    }
}
