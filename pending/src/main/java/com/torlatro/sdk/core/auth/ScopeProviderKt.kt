/*
 * Maps each network Scope to a fixed array of permission strings, shared through one lazily
 * created ScopeProvider.
 */
@file:JvmName("ScopeProviderKt")

package com.torlatro.sdk.core.auth

import com.torlatro.sdk.commons.network.Scope

internal val defaultScopeProvider by lazy {
    ScopeProvider { scope -> scope.toAuthScopes() }
}

private fun Scope.toAuthScopes(): Array<out String> {
    // The when has no else branch, so adding a Scope value breaks compilation until it gets its
    // own array here.
    return when (this) {
        Scope.DEVICE -> arrayOf(
            "READ:PAYMENT",
            "WRITE:PAYMENT",
            "READ:USERINFO"
        )

        Scope.REFUND -> arrayOf(
            "READ:PAYMENT",
            "WRITE:REFUND2",
            "READ:USERINFO"
        )
    }
}
