/*
 * Buffer reader that holds the public mutable int awaiting, set at construction.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth;

public final class BufferReaderData
implements BufferReader {
    public int awaiting;

    public BufferReaderData(int awaiting) {
        this.awaiting = awaiting;
    }
}
