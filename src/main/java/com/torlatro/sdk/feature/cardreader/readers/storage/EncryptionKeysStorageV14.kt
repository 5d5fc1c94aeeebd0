/*
 * Keeps AES secret keys in a password-protected KeyStore that is saved to a keychain file in the
 * app's files directory. The constructor loads that file once. addKey then writes the whole store
 * back to the file after each insert, while getKey reads only from the store in memory. The same
 * password protects the file and every entry.
 */
package com.torlatro.sdk.feature.cardreader.readers.storage

import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.security.KeyStore
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

internal class EncryptionKeysStorageV14(
    context: Context,
    private val password: String,
    keyStore: KeyStore
) : EncryptionKeysStorageBase(keyStore) {

    private val keychainFile = File(context.filesDir, "datecs-reader.keychain")

    init {
        // An unreadable keychain file is discarded and an empty key store is used instead
        val loaded = if (keychainFile.exists()) {
            try {
                val inputStream = FileInputStream(keychainFile)
                keyStore.load(inputStream, password.toCharArray())
                true
            } catch (e: IOException) {
                keychainFile.delete()
                false
            }
        } else false

        // A KeyStore must be loaded before use, so a missing or discarded file still leaves an
        // empty, usable store.
        if (!loaded) keyStore.load(null)
    }

    override fun addKey(alias: String, key: ByteArray) {
        val keyStorePP = KeyStore.PasswordProtection(password.toCharArray())
        val secretKey = SecretKeySpec(key, "AES")
        keyStore.setEntry(alias, KeyStore.SecretKeyEntry(secretKey), keyStorePP)
        // Each add rewrites the entire file, and an alias that already exists is overwritten.
        keyStore.store(FileOutputStream(keychainFile), password.toCharArray())
    }

    override fun getKey(alias: String): SecretKey? {
        val keyStorePP = KeyStore.PasswordProtection(password.toCharArray())
        // An unknown alias makes getEntry return null, so getKey returns null.
        val secretKeyEntry = keyStore.getEntry(alias, keyStorePP) as KeyStore.SecretKeyEntry?
        return secretKeyEntry?.secretKey
    }
}
