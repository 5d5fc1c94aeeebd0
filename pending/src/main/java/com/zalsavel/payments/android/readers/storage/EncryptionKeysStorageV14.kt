/*
 * Keeps AES secret keys in a password-protected KeyStore that is saved to a file in the app's
 * private files directory. The constructor loads that file if it exists. If loading fails with an
 * IOException, it deletes the file and starts empty. Every add or delete rewrites the whole file
 * with the same password, and getKey reads entries with that password.
 */
package com.zalsavel.payments.android.readers.storage

import android.content.Context

import java.io.File
import java.io.IOException
import java.security.KeyStore

import javax.crypto.spec.SecretKeySpec

class EncryptionKeysStorageV14(
    context: Context,
    private val password: String,
    keyStore: KeyStore
) : EncryptionKeysStorageBase(keyStore) {

    private val keychainFile = File(context.filesDir, "datecs-reader.keychain")

    init {
        var isLoaded = false
        if (keychainFile.exists()) {
            try {
                keyStore.load(keychainFile.inputStream(), password.toCharArray())
                isLoaded = true
            } catch (e: IOException) {
                // A keychain that cannot be read is removed, so the next addKey or deleteKey
                // writes a fresh file in its place.
                keychainFile.delete()
            }
        }
        // load(null) initialises an empty KeyStore. A KeyStore must be loaded before setEntry,
        // getEntry or store can be called.
        if (!isLoaded) keyStore.load(null)
    }

    override fun addKey(
        alias: String,
        key: ByteArray
    ) {
        keyStore.setEntry(
            alias,
            KeyStore.SecretKeyEntry(SecretKeySpec(key, "AES")),
            KeyStore.PasswordProtection(password.toCharArray())
        )

        keyStore.store(keychainFile.outputStream(), password.toCharArray())
    }

    override fun deleteKey(alias: String) {
        keyStore.deleteEntry(alias)
        keyStore.store(keychainFile.outputStream(), password.toCharArray())
    }

    override fun getKey(alias: String) = (keyStore.getEntry(
        alias,
        KeyStore.PasswordProtection(password.toCharArray())
    ) as KeyStore.SecretKeyEntry?)?.secretKey
}
