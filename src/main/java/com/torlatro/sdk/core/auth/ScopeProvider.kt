/*
 * Maps a network Scope to the auth scope strings requested for it. defaultScopeProvider delegates
 * to toAuthScopes.
 */
package com.torlatro.sdk.core.auth

import com.torlatro.sdk.commons.network.Scope

fun interface ScopeProvider {
    operator fun invoke(scope: Scope): Array<String>
}

val defaultScopeProvider by lazy {
    ScopeProvider { it.toAuthScopes() }
}

/**
 * The when has no else branch, so any new Scope value needs its own branch here.
 */
internal fun Scope.toAuthScopes(): Array<String> {
    return when (this) {
        Scope.Payment -> arrayOf(
            "READ:PAYMENT",
            "WRITE:PAYMENT",
            "READ:USERINFO",
        )
        Scope.Refund -> arrayOf(
            "READ:PAYMENT",
            "WRITE:REFUND2",
            "READ:USERINFO",
        )
    }
}
