/*
 * Manages an AES key held in the Android Keystore and uses it to wrap and unwrap a random 32-byte
 * key. generateKeyStoreKey must run for an alias before generateEncryptedKey or
 * getDecryptedSqlCipherKey use that alias. Wrapping returns Base64 ciphertext and IV, and
 * unwrapping takes that same pair back.
 */
package com.fenvevo.merchant.reader.offline.encryption

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64

import com.fenvevo.android.logging.Log

import java.security.KeyStore
import java.security.SecureRandom

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.inject.Inject

internal class KeyStoreManager @Inject constructor(private val keyStore: KeyStore) {

    /**
     * A missing alias makes getEntry return null, so the cast throws.
     */
    private fun getSecretKey(keyAlias: String): SecretKey =
        (keyStore.getEntry(keyAlias, null) as KeyStore.SecretKeyEntry).secretKey

    fun deleteKeyStoreEntry(keyAlias: String) {
        runCatching {
            if (keyStore.containsAlias(keyAlias)) keyStore.deleteEntry(keyAlias)
        }.onFailure { e ->
            Log.d("Failed to delete keystore entry for alias=$keyAlias: ${e.message}")
        }
    }

    fun generateEncryptedKey(keyAlias: String): EncryptedKeyData {
        val secretKey = getSecretKey(keyAlias)

        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // No IV is supplied, so the provider generates a fresh one, which is read back below.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)

        val keySize = 32
        val key = ByteArray(keySize)
        SecureRandom().nextBytes(key)

        // 32 key bytes plus a 16-byte GCM tag give 48 ciphertext bytes.
        val encrypted = cipher.doFinal(key)
        val iv = cipher.iv
        // Wipes the plaintext key once it is encrypted.
        key.fill(0)

        return EncryptedKeyData(
            key = Base64.encodeToString(encrypted, Base64.NO_WRAP),
            iv = Base64.encodeToString(iv, Base64.NO_WRAP),
        )
    }

    fun generateKeyStoreKey(keyAlias: String) {
        Log.d("generateKeyStoreKey")
        val keyGenerator =
            KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        // GCM with no padding must match the transformation used when wrapping and unwrapping.
        val keyGenParameterSpec =
            KeyGenParameterSpec.Builder(
                keyAlias,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build()
        keyGenerator.init(keyGenParameterSpec)
        keyGenerator.generateKey()
    }

    fun getDecryptedSqlCipherKey(
        keyAlias: String,
        key: String,
        iv: String,
    ): ByteArray {
        val encryptedKeyBytes = Base64.decode(key, Base64.NO_WRAP)
        val ivBytes = Base64.decode(iv, Base64.NO_WRAP)

        val secretKey = getSecretKey(keyAlias)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // The 128-bit tag length must match encryption; a wrong key, IV or ciphertext makes
        // doFinal throw.
        val spec = GCMParameterSpec(128, ivBytes)
        cipher.init(Cipher.DECRYPT_MODE, secretKey, spec)

        return cipher.doFinal(encryptedKeyBytes)
    }

    fun isKeyAvailable(keyAlias: String): Boolean {
        return keyStore.containsAlias(keyAlias)
    }
}
