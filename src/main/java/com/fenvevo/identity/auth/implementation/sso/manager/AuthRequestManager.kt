/*
 * Contract for running login or signup flows inside a given activity and publishing their progress
 * as an observable AuthRequestState, which is first seeded with an initial value and then updated.
 */
package com.fenvevo.identity.auth.implementation.sso.manager

import androidx.appcompat.app.AppCompatActivity
import com.fenvevo.identity.auth.api.sso.model.request.AuthRequestConfig
import com.fenvevo.identity.auth.api.sso.model.response.AuthRequestState
import kotlinx.coroutines.flow.StateFlow

internal interface AuthRequestManager {
    val authRequestResultStateFlow: StateFlow<AuthRequestState>

    suspend fun login(activity: AppCompatActivity, authRequestConfig: AuthRequestConfig)

    suspend fun signup(activity: AppCompatActivity, authRequestConfig: AuthRequestConfig)

    /**
     * Sets the starting state for a new request, before any update arrives.
     */
    fun initAuthRequestResultStateFlow(result: AuthRequestState)

    fun updateAuthRequestResultStateFlow(result: AuthRequestState)
}
