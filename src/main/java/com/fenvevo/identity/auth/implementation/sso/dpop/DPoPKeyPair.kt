/*
 * Holds the signing private key and the EC public key that proofs embed.
 */
package com.fenvevo.identity.auth.implementation.sso.dpop

import java.security.PrivateKey
import java.security.interfaces.ECPublicKey

internal data class DPoPKeyPair(
    val privateKey: PrivateKey,
    val publicKey: ECPublicKey
)
