/*
 * Errors the proof provider raises when the key store is unavailable, the nonce call fails, or the
 * nonce response is unsuccessful.
 */
package com.fenvevo.identity.auth.implementation.sso.dpop

import androidx.annotation.Keep

@Keep
internal sealed class DPoPInternalError : RuntimeException() {
    @Keep
    object Unavailable : DPoPInternalError()

    @Keep
    object NetworkError : DPoPInternalError()

    @Keep
    object NonceError : DPoPInternalError()
}
