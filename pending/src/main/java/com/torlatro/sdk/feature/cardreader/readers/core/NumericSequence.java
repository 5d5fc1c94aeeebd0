/*
 * Wraps a long value, created through Companion.of, behind an encode method that writes into a
 * caller-supplied byte array using two int arguments.
 */
package com.torlatro.sdk.feature.cardreader.readers.core;

public interface NumericSequence {
    final Companion companion = Companion.INSTANCE;

    public final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }

        public final NumericSequence of(long j) {
            return new NumericSequenceImpl(j);
        }
    }

    void encode(byte[] bArr, int i, int i2);
}
