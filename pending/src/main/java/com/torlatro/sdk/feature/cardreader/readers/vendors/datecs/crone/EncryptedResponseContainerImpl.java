/*
 * Decrypts a received container's body inside a copy of its buffer, leaving the 6-byte header as
 * it was, and wraps the copy as a decrypted container starting at the same offset.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone;

import com.torlatro.sdk.feature.cardreader.readers.storage.ChannelEncryption;

public final class EncryptedResponseContainerImpl extends ResponseContainerBase implements EncryptedResponseContainer {
    public EncryptedResponseContainerImpl(final byte[] data, final int offset, final int size) {
        super(data, offset, size);
    }

    @Override
    public DecryptedResponseContainer decrypt(final ChannelEncryption channelEncryption) {
        try {
            // The container starts with a 6-byte header
            if (this.getBufferSize() < 6) {
                throw new IllegalStateException("Buffer is smaller than container header size");
            }

            // Decryption writes into its input, so working on a clone leaves this container's
            // buffer unchanged.
            final byte[] copy = this.getBuffer().clone();

            final int offset = this.getOffset() + 6;
            // Input and output are the same array and position, so the body is replaced in place.
            // With an offset of 10, getSize() bytes starting at index 16 are decrypted.
            channelEncryption.decrypt(copy, offset, this.getSize(), copy, offset);

            // The header bytes before offset + 6 are copied unchanged, so the new container keeps
            // the same header.
            return new DecryptedResponseContainerImpl(copy, this.getOffset(), this.getBufferSize());
        } catch (Throwable throwable) {
            // Every throwable, including the header-size IllegalStateException and checked
            // exceptions from decrypt, propagates unchanged.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception unchanged, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
