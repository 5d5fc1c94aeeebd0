/*
 * Exposes login, signup and migration as suspend calls that each return the manager's
 * AuthRequestState flow, running the flow against an activity registered beforehand through
 * initCallerActivity. Each call first seeds the flow with InProgress or with a Failed state
 * describing a missing or dying activity, then runs its action only if that seed is not Failed.
 * The activity reference is held until its lifecycle reaches onDestroy, when the observer
 * unregisters itself and drops the reference. Token lookup, authorization status and clearing go
 * straight to the repository's latest auth state.
 */
package com.fenvevo.identity.auth.implementation.sso.provider

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.fenvevo.android.logging.Log
import com.fenvevo.identity.auth.api.sso.model.request.AuthRequestConfig
import com.fenvevo.identity.auth.api.sso.model.request.migration.hint.LegacyLoginData
import com.fenvevo.identity.auth.api.sso.model.response.AuthRequestState
import com.fenvevo.identity.auth.api.sso.model.response.error.AuthRequestException
import com.fenvevo.identity.auth.api.sso.provider.AuthRequestProvider
import com.fenvevo.identity.auth.implementation.helper.migration.AppAuthMigrationHelper
import com.fenvevo.identity.auth.implementation.sso.data.AuthRepository
import com.fenvevo.identity.auth.implementation.sso.manager.AuthRequestManager
import kotlinx.coroutines.flow.StateFlow

internal class AppAuthRequestProvider(
    private val authRequestManager: AuthRequestManager,
    private val repository: AuthRepository,
    private val appAuthMigrationHelper: AppAuthMigrationHelper,
) : AuthRequestProvider {
    /**
     * Null until initCallerActivity is called and again after the activity is destroyed, so every
     * action checks it before use.
     */
    private var callerActivity: AppCompatActivity? = null

    private val callerActivityLifecycleObserver = object : DefaultLifecycleObserver {

        override fun onDestroy(owner: LifecycleOwner) {
            Log.d("AppAuthRequestProvider - caller activity is being destroyed")
            super.onDestroy(owner)
            // Removal must come before clearing, because removeCallerActivityLifecycleObserver
            // reaches the lifecycle through callerActivity and would do nothing once it is null.
            removeCallerActivityLifecycleObserver()
            clearCallerActivityReference()
        }
    }

    /**
     * Must be called before login, signup or migrate, otherwise each of them seeds the flow with
     * CallerActivityIsNotInitialized.
     */
    override fun initCallerActivity(activity: AppCompatActivity) {
        callerActivity = activity
        registerForCallerActivityLifecycle()
    }

    private fun registerForCallerActivityLifecycle() {
        callerActivity?.lifecycle?.addObserver(callerActivityLifecycleObserver)
    }

    private fun clearCallerActivityReference() {
        callerActivity = null
    }

    private fun removeCallerActivityLifecycleObserver() {
        callerActivity?.lifecycle?.removeObserver(callerActivityLifecycleObserver)
    }

    override suspend fun login(authRequestConfig: AuthRequestConfig): StateFlow<AuthRequestState> =
        invokeAuthenticationAction {
            callerActivity?.let { activity ->
                authRequestManager.login(activity, authRequestConfig)
            }
        }

    override suspend fun signup(authRequestConfig: AuthRequestConfig): StateFlow<AuthRequestState> =
        invokeAuthenticationAction {
            callerActivity?.let { activity ->
                authRequestManager.signup(activity, authRequestConfig)
            }
        }

    override suspend fun migrate(
        authRequestConfig: AuthRequestConfig,
        legacyLoginData: LegacyLoginData,
    ): StateFlow<AuthRequestState> =
        invokeAuthenticationAction {
            callerActivity?.let { activity ->
                appAuthMigrationHelper.migrate(
                    activity,
                    authRequestConfig,
                    legacyLoginData,
                )
            }
        }

    /**
     * Read from the repository's latest auth state on each access rather than kept in this class.
     */
    override val cachedToken: String? get() {
        return repository.getLatestAuthState().accessToken
    }

    private suspend fun invokeAuthenticationAction(
        action: suspend () -> Unit,
    ): StateFlow<AuthRequestState> {
        initAuthRequestResultStateFlow()

        // Example: with no activity registered the seed is Failed(CallerActivityIsNotInitialized),
        // so this check is false and the action is skipped, provided the manager publishes the
        // seed as the flow's value.
        if (isCallerActivityActive()) {
            action()
        }

        // Returned whether or not the action ran, so callers observe success and failure through
        // the same flow.
        return authRequestManager.authRequestResultStateFlow
    }

    private fun isCallerActivityActive(): Boolean {
        // This reads the flow's current value, set by the seed step just before, rather than
        // querying the activity itself.
        return authRequestManager.authRequestResultStateFlow.value !is AuthRequestState.Failed
    }

    private fun initAuthRequestResultStateFlow() {
        callerActivity?.let { activity ->
            if (activity.isDestroyed || activity.isFinishing) {
                authRequestManager.initAuthRequestResultStateFlow(
                    AuthRequestState.Failed(AuthRequestException.CallerActivityIsNotActive),
                )
            } else {
                authRequestManager.initAuthRequestResultStateFlow(AuthRequestState.InProgress)
            }
        } ?: run {
            authRequestManager.initAuthRequestResultStateFlow(
                AuthRequestState.Failed(AuthRequestException.CallerActivityIsNotInitialized),
            )
        }
    }

    override val isAuthorized: Boolean get() {
        return repository.getLatestAuthState().isAuthorized
    }

    override fun clear() {
        repository.clearAuthState()
    }
}
