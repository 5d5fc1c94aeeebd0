/*
 * Closeable chunk writer that can be failed with a cause, verified, and sent writes capped at a
 * maximum slice size.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth;

import com.torlatro.sdk.io.DataChunk;

import java.io.Closeable;

public interface DataWriter extends Closeable {

    void error(Throwable cause);

    void verify();

    void write(DataChunk chunk, int maxWriteSize);
}
