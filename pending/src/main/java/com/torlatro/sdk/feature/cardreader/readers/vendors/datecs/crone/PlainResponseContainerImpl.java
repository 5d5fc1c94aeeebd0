/*
 * Response container for a reply that is not encrypted: toCommand wraps the bytes after the 6-byte
 * header as a CroneCommand and passes it through fixReaderResponse.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone;

public final class PlainResponseContainerImpl extends ResponseContainerBase implements PlainResponseContainer {
    public PlainResponseContainerImpl(final byte[] data, final int offset, final int size) {
        super(data, offset, size);
    }

    @Override
    public CroneCommand toCommand() {
        // Skips the 6-byte container header
        return Known_commandsKt.fixReaderResponse(CroneCommand.Companion.wrap(getBuffer(), this.getOffset() + 6, this.getSize()));
    }
}
