/*
 * Builds a compact JWT, signed with ES256 by the pair's private key, that binds an HTTP method, a
 * URL and a server nonce. The header names the token type and carries the matching public key as a
 * JWK.
 */
package com.fenvevo.identity.auth.implementation.sso.dpop

import com.fenvevo.identity.auth.implementation.jose.ES256PublicKey
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm

internal class DPoPProof(
    private val httpMethod: String,
    private val httpURL: String,
    private val nonce: String,
    private val keypair: DPoPKeyPair
) {
    /**
     * Converted once per instance, then reused by the header on every build call.
     */
    private val publicJWK = ES256PublicKey.from(keypair.publicKey)

    /**
     * The claims hold only htm, htu and nonce; each call signs afresh, and because ECDSA
     * signatures are randomized the output differs between calls.
     */
    fun build(): String {
        return Jwts.builder()
            .setHeader(jwtHeader())
            .setClaims(
                mapOf(
                    DPOP_JWT_HTTP_METHOD_CLAIM to httpMethod,
                    DPOP_JWT_HTTP_URL_CLAIM to httpURL,
                    DPOP_JWT_NONCE_CLAIM to nonce
                )
            )
            .signWith(keypair.privateKey, SignatureAlgorithm.ES256)
            .compact()
    }

    private fun jwtHeader(): Map<String, Any> {
        return mapOf(
            "typ" to DPOP_JWT_TYP,
            "jwk" to publicJWK.jwkMap()
        )
    }

    companion object {
        private const val DPOP_JWT_TYP = "dpop+jwt"
        private const val DPOP_JWT_HTTP_METHOD_CLAIM = "htm"
        private const val DPOP_JWT_HTTP_URL_CLAIM = "htu"
        private const val DPOP_JWT_NONCE_CLAIM = "nonce"
    }
}
