/*
 * Groups the update, readers, configuration and encryption-key stores behind one interface. create
 * builds a StorageImpl from a context and a password.
 */
package com.torlatro.sdk.feature.cardreader.readers.storage

import android.content.Context

internal interface Storage {
    val update: UpdateStorage

    val readers: ReadersStorage

    val configuration: ConfigurationStorage

    val encryptionKeys: EncryptionKeysStorage

    companion object {
        fun create(context: Context, password: String): Storage {
            return StorageImpl(context, password)
        }
    }
}
