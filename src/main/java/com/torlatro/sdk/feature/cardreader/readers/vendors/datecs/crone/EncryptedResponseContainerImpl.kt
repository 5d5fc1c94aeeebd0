/*
 * Decrypts a response container's payload after its six-byte header into a copy of the buffer, so
 * the encrypted container's bytes stay unchanged. It then wraps that copy, with the same offset
 * and size, as a decrypted container.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone

import com.torlatro.sdk.feature.cardreader.readers.storage.ChannelEncryption

internal class EncryptedResponseContainerImpl(buffer: ByteArray, offset: Int, bufferSize: Int) :
    ResponseContainerBase(buffer, offset, bufferSize), EncryptedResponseContainer {
    override fun decrypt(encryption: ChannelEncryption): DecryptedResponseContainer {
        check(bufferSize >= 6) { "Buffer is smaller than container header size" }

        val buffer = buffer.copyOf()

        encryption.decrypt(buffer, offset + 6, size, buffer, offset + 6)

        return DecryptedResponseContainerImpl(buffer, offset, bufferSize)
    }
}
