/*
 * Stores AES keys in the Android Keystore, which saves entries itself, so nothing is written to a
 * file here. Keys are imported for CBC encryption and decryption with no padding. getKey recovers
 * from an unreadable entry by deleting the alias and importing a new secret from
 * secretGenerator(). It gives up with a Throwable after a fixed number of attempts.
 */
package com.zalsavel.payments.android.readers.storage

import android.annotation.TargetApi
import android.security.keystore.KeyProperties
import android.security.keystore.KeyProtection

import java.security.KeyStore
import java.security.KeyStoreException
import java.security.UnrecoverableKeyException

import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

@TargetApi(android.os.Build.VERSION_CODES.M)
class EncryptionKeysStorageV23 :
    EncryptionKeysStorageBase(KeyStore.getInstance("AndroidKeyStore")) {

    init {
        keyStore.load(null)
    }

    override fun getKey(alias: String): SecretKey {
        // If the alias is missing, getEntry returns null and the non-null cast throws. That
        // exception is not one of the two listed below, so it is rethrown rather than regenerated.
        return try {
            (keyStore.getEntry(alias, null) as KeyStore.SecretKeyEntry).secretKey
        } catch (e: Exception) {
            when (e) {
                is UnrecoverableKeyException,
                is KeyStoreException,
                -> {
                    retryGenerateNewSecretKey(alias)
                }
                else -> throw e
            }
        }
    }

    private fun retryGenerateNewSecretKey(
        alias: String,
        numberOfRetries: Int = 3,
    ): SecretKey {
        // Trace with the default 3: a failed read regenerates and recurses with 2, then with 1,
        // then with 0, which throws. That is at most three reads and three regenerations.
        if (numberOfRetries <= 0) {
            throw Throwable("Keystore issue can't regenerate secret key")
        }
        var retries = numberOfRetries
        return try {
            (keyStore.getEntry(alias, null) as KeyStore.SecretKeyEntry).secretKey
        } catch (exception: Exception) {
            // Here any exception triggers regeneration, unlike in getKey. The old key under this
            // alias is replaced, so data encrypted with it can no longer be decrypted.
            deleteKey(alias)
            addKey(alias, secretGenerator().secret())
            retries -= 1
            retryGenerateNewSecretKey(alias, retries)
        }
    }

    override fun addKey(
        alias: String,
        key: ByteArray
    ) {
        // With randomized encryption not required, callers may supply their own IV. With no
        // padding, input must be a multiple of the 16-byte AES block.
        val keyProtection = KeyProtection.Builder(
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        ).setBlockModes(KeyProperties.BLOCK_MODE_CBC).setEncryptionPaddings(
            KeyProperties.ENCRYPTION_PADDING_NONE
        ).setRandomizedEncryptionRequired(false).build()

        keyStore.setEntry(
            alias,
            KeyStore.SecretKeyEntry(SecretKeySpec(key, "AES")),
            keyProtection
        )
    }

    override fun deleteKey(alias: String) {
        keyStore.deleteEntry(alias)
    }
}
