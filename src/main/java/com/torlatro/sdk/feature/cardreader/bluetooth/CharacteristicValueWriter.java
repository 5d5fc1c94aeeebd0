/*
 * Closeable writer that sends one data chunk to a characteristic on each write call.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth;

import com.torlatro.sdk.io.DataChunk;

import java.io.Closeable;

public interface CharacteristicValueWriter extends Closeable {

    void write(DataChunk chunk);
}
