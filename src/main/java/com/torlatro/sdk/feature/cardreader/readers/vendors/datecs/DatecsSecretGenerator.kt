package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

/**
 * Holds all secrets used during pairing to verify and encrypt connection
 *
 */
internal interface DatecsSecretGenerator {

    fun secret(): ByteArray

    fun secretKCV(): ByteArray

    val nonce: ByteArray

    val publicKey: ByteArray

    /**
     * Returns whether the peer's public key was accepted.
     */
    fun remotePublicKey(publicKey: ByteArray): Boolean

    fun confirmCode(): Int

    fun confirmValue(): ByteArray

    fun remoteConfirmValue(value: ByteArray)

    /**
     * Returns whether pairNonce passes the check.
     */
    fun validate(pairNonce: ByteArray): Boolean
}
