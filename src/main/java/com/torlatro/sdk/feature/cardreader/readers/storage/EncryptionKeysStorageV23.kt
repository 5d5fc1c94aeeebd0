/*
 * Keeps AES keys in the Android keystore, which is loaded once at construction. addKey imports raw
 * key bytes restricted to CBC without padding and without required randomised encryption, which
 * lets callers supply their own IV. getKey returns null for a missing or non-secret entry. When
 * reading fails with UnrecoverableKeyException or KeyStoreException, getKey replaces the key
 * through retryGenerateNewSecretKey.
 */
package com.torlatro.sdk.feature.cardreader.readers.storage

import android.security.keystore.KeyProperties
import android.security.keystore.KeyProtection
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.UnrecoverableKeyException
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

internal class EncryptionKeysStorageV23 : EncryptionKeysStorageBase(KeyStore.getInstance("AndroidKeyStore")) {
    init {
        keyStore.load(null)
    }

    /**
     * Reads the secret key; each time that fails, the key is replaced with a newly generated
     * one and read again.
     */
    private tailrec fun retryGenerateNewSecretKey(keyStoreAlias: String, retryCounter: Int = 3): SecretKey {
        // With the default of 3 there are up to three reads and three replacements; the fourth
        // call, at 0, throws.
        return if(retryCounter > 0) {
            try {
                val entry = keyStore.getEntry(keyStoreAlias, null)
                // A null or non-secret entry also fails here, through the cast.
                return (entry as KeyStore.SecretKeyEntry).secretKey
            }catch (e: Exception) {
                // Data encrypted with the replaced key can no longer be decrypted with the new
                // one.
                deleteKey(keyStoreAlias)
                addKey(keyStoreAlias, secretGenerator().secret())
                return retryGenerateNewSecretKey(keyStoreAlias, retryCounter - 1)
            }
        }else {
            throw Throwable("Keystore issue can't regenerate secret key")
        }
    }

    override fun addKey(keyStoreAlias: String, secretKey: ByteArray) {
        val builder = KeyProtection.Builder(KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setRandomizedEncryptionRequired(false)
        val encryptionKey = KeyStore.SecretKeyEntry(SecretKeySpec(secretKey, KeyProperties.KEY_ALGORITHM_AES))
        keyStore.setEntry(keyStoreAlias, encryptionKey, builder.build())
    }

    fun deleteKey(keyStoreAlias: String) {
        keyStore.deleteEntry(keyStoreAlias)
    }

    override fun getKey(keyStoreAlias: String): SecretKey? {
        try {
            val entry = keyStore.getEntry(keyStoreAlias, null) ?: return null
            return (entry as? KeyStore.SecretKeyEntry)?.secretKey
        }catch (e: Exception) {
            if(e is UnrecoverableKeyException || e is KeyStoreException) {
                return retryGenerateNewSecretKey(keyStoreAlias)
            }else {
                throw e
            }
        }
    }
}
