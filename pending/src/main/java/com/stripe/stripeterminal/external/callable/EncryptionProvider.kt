package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.EncryptionProviderContext

/**
 * Provides encryption and decryption functionality.
 *
 * This interface is used by the SDK to encrypt and decrypt sensitive data.
 */
interface EncryptionProvider {
    /**
     * Encrypts the given plaintext data.
     *
     * @param plaintext The data to encrypt.
     * @param context The context information for the encryption operation.
     * @return The encrypted ciphertext as a byte array.
     */
    fun encrypt(plaintext: ByteArray, context: EncryptionProviderContext): ByteArray

    /**
     * Decrypts the given ciphertext data.
     *
     * @param ciphertext The encrypted data to decrypt.
     * @param context The context information for the decryption operation.
     * @return The decrypted plaintext as a byte array.
     */
    fun decrypt(ciphertext: ByteArray, context: EncryptionProviderContext): ByteArray
}
