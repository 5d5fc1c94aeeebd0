/*
 * Describes an EC public key as a JWK and derives its JWK thumbprint. thumbprintMap holds the
 * members crv, kty, x and y, with the coordinates padded by JWKUtils to the curve's field size.
 * thumbprintJSON serializes those members without whitespace, and calculateThumbprint hashes that
 * text with SHA-256 and base64url-encodes the result. jwkMap adds alg, use and a kid equal to that
 * thumbprint.
 */
package com.fenvevo.identity.auth.implementation.jose

import android.util.Base64
import java.security.MessageDigest
import java.security.interfaces.ECPublicKey
import java.security.spec.ECPoint

class ES256PublicKey(private val publicKey: ECPublicKey) {

    companion object {
        fun from(publicKey: ECPublicKey): ES256PublicKey {
            return ES256PublicKey(publicKey)
        }

        /**
         * Returns base64url text without padding or line breaks.
         */
        fun b64Encode(input: ByteArray): String = Base64
            .encodeToString(
                input,
                Base64.NO_WRAP or Base64.URL_SAFE or Base64.NO_PADDING
            )
            .substringBefore("=")
    }

    /**
     * Gets this public key as a SHA-256 JWK thumbprint.
     *
     * @return the thumbprint as a base64url string
     */
    val thumbprint: String = calculateThumbprint()

    /**
     * Gets this public key as a JWK Map.
     *
     * @return the public key as a JWK Map
     */
    fun jwkMap(): Map<String, String> =
        mapOf(
            "alg" to "ES256",
            "use" to "sig",
            "kid" to thumbprint
        ).plus(thumbprintMap())

    private fun thumbprintMap(): Map<String, String> =
        publicKey.params.curve.let { ecCurve ->
            val point: ECPoint = publicKey.w
            mapOf(
                "crv" to "P-256",
                "kty" to "EC",
                "x" to JWKUtils.encodeCoordinate(ecCurve, point.affineX),
                "y" to JWKUtils.encodeCoordinate(ecCurve, point.affineY)
            )
        }

    /**
     * Called from the thumbprint initializer, so the hash is computed once when the object is
     * constructed.
     */
    private fun calculateThumbprint(): String {
        // Compute the digest
        val digest = MessageDigest.getInstance("SHA-256")
            .digest(thumbprintJSON().toByteArray(Charsets.UTF_8))

        // Base64URL encode
        return b64Encode(digest)
    }

    private fun thumbprintJSON(): String =
        StringBuilder()
            .append("{")
            .apply {
                // Keys come out in the map's insertion order crv, kty, x, y, which is already
                // alphabetical as RFC 7638 requires; reordering the map would change the hash.
                val iterator = thumbprintMap().entries.iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    append("\"${entry.key}\":\"${entry.value}\"")

                    // A comma goes only between entries, so the last entry has none.
                    if (iterator.hasNext()) {
                        append(",")
                    }
                }
            }
            .append('}')
            .toString()
}
