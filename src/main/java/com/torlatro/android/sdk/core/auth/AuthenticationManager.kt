/*
 * Contract for signing in, checking login state, raising access to a scope and checking scopes,
 * with results delivered through callbacks; the login callback may be omitted.
 */
package com.torlatro.android.sdk.core.auth

import android.app.Activity
import com.zalsavel.android.auth.model.AuthData
import com.zalsavel.android.commons.network.Scope
import com.zalsavel.android.core.data.result.Result

interface AuthenticationManager {

    fun login(activity: Activity, onResult: ((Result<AuthData, Throwable>) -> Unit)? = null)

    fun isLoggedIn(): Boolean

    fun elevate(activity: Activity, scope: Scope, onResult: (Result<AuthData, Throwable>) -> Unit)

    fun hasScopes(scope: Scope, onResult: (Boolean) -> Unit)

}
