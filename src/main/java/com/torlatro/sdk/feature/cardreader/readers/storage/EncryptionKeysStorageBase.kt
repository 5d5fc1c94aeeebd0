/*
 * Turns tags into key aliases and builds channel encryption from stored keys, while subclasses do
 * the saving and loading through addKey and getKey.
 */
package com.torlatro.sdk.feature.cardreader.readers.storage

import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsSecretGenerator
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsSecretGeneratorImpl
import java.security.KeyStore
import javax.crypto.SecretKey

internal abstract class EncryptionKeysStorageBase(val keyStore: KeyStore) : EncryptionKeysStorage {

    abstract fun addKey(alias: String, key: ByteArray)

    abstract fun getKey(alias: String): SecretKey?

    override fun add(tag: String, key: ByteArray) = addKey("$tag:KEY", key)

    /**
     * Synchronized on this instance, and returns null when getKey finds no key for the alias.
     */
    @Synchronized
    override fun encryption(tag: String): ChannelEncryption? = getKey("$tag:KEY")?.let { ChannelEncryptionImpl(it) }

    override fun secretGenerator(): DatecsSecretGenerator = DatecsSecretGeneratorImpl()
}
