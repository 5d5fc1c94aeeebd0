/*
 * Describes one element parsed by TlvReaderImpl, which extends a Kotlin Sequence.
 */
package com.torlatro.sdk.feature.cardreader.readers;

import java.nio.charset.Charset;

import kotlin.sequences.Sequence;

public interface TlvTag extends Sequence {
    public static final Companion companion = Companion.INSTANCE;

    public final class Companion {
        static final Companion INSTANCE = new Companion();
        private Companion() {
        }

        /**
         * Takes the tag number, class bits and full tag from nextTag, together with the shared
         * buffer and the value's start index and length.
         */
        public final TlvTag create(long j, int i, long j2, byte[] bArr, int i2, int i3) {
            return new TlvTagImpl(j, i, j2, bArr, i2, i3);
        }
    }

    byte get(int i);

    long getFullTag();

    int getSize();

    long getTag();

    TlvReader read();

    String valueAsString(Charset charset);
}
