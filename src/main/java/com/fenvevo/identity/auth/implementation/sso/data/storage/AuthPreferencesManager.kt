/*
 * Persists the AppAuth AuthState as JSON, plus an impersonation flag, in a private
 * SharedPreferences file named "auth". A ReentrantReadWriteLock lets threads read the state
 * together, while a write shuts them out. Reads never store anything: missing or unreadable JSON
 * yields a fresh state from FreshAuthStateProvider.
 */
package com.fenvevo.identity.auth.implementation.sso.data.storage

import android.content.Context
import android.content.SharedPreferences
import com.fenvevo.android.logging.Log
import com.fenvevo.identity.auth.implementation.helper.FreshAuthStateProvider
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock
import net.openid.appauth.AuthState
import org.json.JSONException

internal class AuthPreferencesManager(
    context: Context,
    private val freshAuthStateProvider: FreshAuthStateProvider,
) : AuthStorage {

    companion object {
        private const val PREFERENCE_AUTH_STATE_JSON = "authStateJson"
        private const val PREFERENCE_IMPERSONATION_ACTIVE = "authImpersonationActive"
    }

    private val sharedPreferences: SharedPreferences = context.getSharedPreferences("auth", Context.MODE_PRIVATE)
    private val authStateLock = ReentrantReadWriteLock()

    @Suppress("NestedBlockDepth")
    override fun getAuthState(): AuthState {
        Log.v("getAuthState() called")
        // withLock is inline, so both returns leave getAuthState directly and the lock is still
        // released.
        authStateLock.readLock().withLock {
            val authStateJsonString = sharedPreferences.getString(PREFERENCE_AUTH_STATE_JSON, null)
                ?: return freshAuthStateProvider.getFreshAuthState()
            return try {
                AuthState.jsonDeserialize(authStateJsonString)
            } catch (e: JSONException) {
                e.printStackTrace()
                // Return default value if exception occurs
                freshAuthStateProvider.getFreshAuthState()
            }
        }
    }

    /**
     * ReentrantReadWriteLock cannot upgrade a read lock to a write lock, so a thread holding read
     * locks would block forever in writeLock.lock(). With two read holds, for example, it unlocks
     * twice, writes, relocks twice, and then frees the write lock, which the lock permits as a
     * downgrade.
     */
    override fun setAuthState(state: AuthState?) {
        Log.v("setAuthState() called with: state = [$state]")
        // Release any read lock held on the current thread, re-acquiring it before the write lock is released
        authStateLock.readLock().let { readLock ->
            // If a writeLock is already in place then readLock is 0
            val holdCount = if (authStateLock.writeHoldCount == 0) {
                authStateLock.readHoldCount
            } else {
                0
            }
            repeat(holdCount) { readLock.unlock() }
            val writeLock = authStateLock.writeLock()
            writeLock.lock()
            try {
                sharedPreferences.edit()
                    .putString(
                        PREFERENCE_AUTH_STATE_JSON,
                        (state ?: freshAuthStateProvider.getFreshAuthState()).jsonSerializeString(),
                    )
                    .apply()
            } finally {
                repeat(holdCount) { readLock.lock() }
                writeLock.unlock()
            }
        }
    }

    /**
     * The flag is read outside the lock and defaults to false.
     */
    override fun isImpersonationActive(): Boolean {
        return sharedPreferences.getBoolean(PREFERENCE_IMPERSONATION_ACTIVE, false)
    }

    override fun setImpersonationStatus(active: Boolean) {
        sharedPreferences.edit().putBoolean(PREFERENCE_IMPERSONATION_ACTIVE, active).apply()
    }
}
