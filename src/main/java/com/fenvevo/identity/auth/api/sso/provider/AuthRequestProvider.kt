package com.fenvevo.identity.auth.api.sso.provider

import androidx.appcompat.app.AppCompatActivity

import com.fenvevo.identity.auth.api.sso.model.request.AuthRequestConfig
import com.fenvevo.identity.auth.api.sso.model.request.migration.hint.LegacyLoginData
import com.fenvevo.identity.auth.api.sso.model.response.AuthRequestState

import kotlinx.coroutines.flow.StateFlow

/**
 * login, signup and migrate return a StateFlow, which always holds a value. Collectors see the
 * latest AuthRequestState at once and may miss intermediate states that are replaced before they
 * collect.
 */
interface AuthRequestProvider {
    /**
     * Provides a token that was cached during the last successful authorization flow.
     *
     * @return The token or null, if no cached token is found.
     */
    @Deprecated(
        message = "Use the TokenProvider instead. This method might return invalid results.",
    )
    /**
     * Comes from the last successful authorization flow, so it can be stale; the deprecation
     * points callers to TokenProvider.
     */
    val cachedToken: String?

    /**
     * Checks the user authorization status.
     *
     * @return true if the user is authorized, false otherwise.
     */
    val isAuthorized: Boolean

    /**
     * Initializes the caller activity. This method should be called in the onCreate() method of the
     * activity or in onAttachedToWindow() method of the fragment.
     *
     * @param activity The caller activity.
     */
    fun initCallerActivity(activity: AppCompatActivity)

    /**
     * Starts the login flow.
     *
     * @param authRequestConfig Login Request Config parameters.
     * @return State flow of the [AuthRequestState].
     */
    suspend fun login(authRequestConfig: AuthRequestConfig): StateFlow<AuthRequestState>

    /**
     * Starts the sign up flow.
     *
     * @param authRequestConfig Sign Up Request Config parameters.
     * @return State flow of the [AuthRequestState].
     */
    suspend fun signup(authRequestConfig: AuthRequestConfig): StateFlow<AuthRequestState>

    /**
     * Starts the migration flow. This method should be called only if the user is coming from the
     * legacy app and there was a Login Result received from the partner app [LegacyLoginData].
     *
     * @param authRequestConfig Migration Request Config parameters.
     * @param legacyLoginData Login Result received from the partner app.
     * @return State flow of the [AuthRequestState].
     */
    suspend fun migrate(
        authRequestConfig: AuthRequestConfig,
        legacyLoginData: LegacyLoginData
    ): StateFlow<AuthRequestState>

    /**
     * Clears the stored authorization data.
     */
    fun clear()
}
