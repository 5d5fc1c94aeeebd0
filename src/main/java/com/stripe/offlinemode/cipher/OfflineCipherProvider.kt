/*
 * Injectable provider that creates a new AES/GCM/NoPadding Cipher on every get, so callers never
 * share cipher state.
 */
package com.stripe.offlinemode.cipher

import javax.crypto.Cipher
import javax.inject.Inject
import javax.inject.Provider

internal class OfflineCipherProvider @Inject constructor(): Provider<Cipher> {

    override fun get(): Cipher {
        return Cipher.getInstance(TRANSFORMATION)
    }

    companion object {
        const val TRANSFORMATION = "AES/GCM/NoPadding"
    }
}
