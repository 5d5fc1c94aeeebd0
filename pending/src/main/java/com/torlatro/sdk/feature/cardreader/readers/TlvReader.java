/*
 * Iterates TLV elements in a byte region; the companion creates a TlvReaderImpl over the bytes
 * that start at an offset and span a given size.
 */
package com.torlatro.sdk.feature.cardreader.readers;

public interface TlvReader {
    public static final Companion companion = Companion.INSTANCE;

    public final class Companion {
        static final Companion INSTANCE = new Companion();
        private Companion() {
        }

        public final TlvReader create(byte[] bArr, int i, int i2) {
            return new TlvReaderImpl(bArr, i, i2);
        }
    }

    TlvTag next();
}
