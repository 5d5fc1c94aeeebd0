/*
 * Declares login, scope elevation and logout actions, each reporting a Boolean Result through an
 * optional callback; login's toolbar color and callback default to null.
 */
package com.torlatro.sdk.core.auth

import android.app.Activity

import com.torlatro.sdk.commons.network.Scope

import kotlin.Result

internal interface AuthenticatorTrigger {
    fun login(
        activity: Activity,
        toolbarColor: Int? = null,
        onResult: ((Result<Boolean>) -> Unit)? = null,
    )

    fun elevate(
        activity: Activity,
        scope: Scope,
        onResult: ((Result<Boolean>) -> Unit)?,
    )

    fun logout(cancel: Boolean = false, onResult: ((Result<Boolean>) -> Unit)? = null)
}
