/*
 * Keeps per-tag channel encryption keys and provides a secret generator. The companion picks the
 * implementation by Android version, so callers only see this interface.
 */
package com.torlatro.sdk.feature.cardreader.readers.storage

import android.content.Context
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsSecretGenerator
import com.torlatro.sdk.meta.AndroidVersion
import com.torlatro.sdk.meta.Platform
import java.security.KeyStore

internal interface EncryptionKeysStorage {
    fun add(tag: String, key: ByteArray)

    fun encryption(tag: String): ChannelEncryption?

    fun secretGenerator(): DatecsSecretGenerator

    companion object {
        fun create(context : Context, password : String): EncryptionKeysStorage {
            // Marshmallow and later get EncryptionKeysStorageV23 with no arguments, while older
            // versions get the context, the password and a BouncyCastle KeyStore.
            return if (Platform.info.isVersionAtLeast(AndroidVersion.Marshmallow)) EncryptionKeysStorageV23()
            else EncryptionKeysStorageV14(context, password, KeyStore.getInstance("BouncyCastle"))
        }
    }
}
