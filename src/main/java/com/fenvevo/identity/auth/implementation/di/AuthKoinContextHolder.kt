/*
 * Holds one Koin instance for the auth code: initialize stores it, getSafeKoin returns it or
 * throws IllegalArgumentException while unset, and destroy closes and clears it.
 */
package com.fenvevo.identity.auth.implementation.di

import org.koin.core.Koin

internal object AuthKoinContextHolder {

    private var koin: Koin? = null

    internal fun initialize(koin: Koin) {
        this.koin = koin
    }

    internal fun destroy() {
        koin?.close()
        koin = null
    }

    internal fun getSafeKoin(): Koin {
        return requireNotNull(koin) {
            "Auth SDK. Koin is not initialized yet or already destroyed."
        }
    }
}
