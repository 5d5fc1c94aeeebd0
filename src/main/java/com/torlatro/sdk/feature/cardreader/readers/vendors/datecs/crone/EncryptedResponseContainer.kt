package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone

import com.torlatro.sdk.feature.cardreader.readers.storage.ChannelEncryption

/**
 * Header bytes 0..5 stay plaintext; only the bytes after them are decrypted.
 */
internal interface EncryptedResponseContainer : ResponseContainer {
    /**
     *  Decrypts the payload in container and verifies its integrity.
     *
     *  When the payload is successfully decrypted [DecryptedResponseContainer.isValid] flag is set
     *  to true and [DecryptedResponseContainer.toCommand] can be called to obtain response command
     */
    fun decrypt(encryption: ChannelEncryption): DecryptedResponseContainer
}
