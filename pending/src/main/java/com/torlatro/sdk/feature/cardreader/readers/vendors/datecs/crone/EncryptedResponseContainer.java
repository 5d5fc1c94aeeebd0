/*
 * Response container whose body is decrypted with a ChannelEncryption, giving a
 * DecryptedResponseContainer that can then be turned into a command.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone;

import com.torlatro.sdk.feature.cardreader.readers.storage.ChannelEncryption;

public interface EncryptedResponseContainer extends ResponseContainer {
    DecryptedResponseContainer decrypt(ChannelEncryption channelEncryption);
}
