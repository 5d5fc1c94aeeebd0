/*
 * Models the signing outcome observed through the provider's StateFlow: still in progress, failed
 * with an MFAException, or one of two success forms.
 */
package com.fenvevo.identity.mfa.api.signature

import com.fenvevo.identity.mfa.api.tokenexchange.MFAException

sealed class SignatureState {
    object InProgress : SignatureState()

    data class Failed(val exception: MFAException) : SignatureState()

    /**
     * Unlike Succeeded, this carries a challenge id rather than a signature alongside the token.
     */
    data class SucceededByDelegation(
        val token: String,
        val challengeId: String,
    ) : SignatureState()

    data class Succeeded(
        val token: String,
        val signature: String,
    ) : SignatureState()
}
