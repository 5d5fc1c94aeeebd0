/*
 * Closeable reader that returns a characteristic's value as one data chunk per read.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth;

import com.torlatro.sdk.io.DataChunk;

import java.io.Closeable;

public interface CharacteristicValueReader extends Closeable {

    DataChunk read();
}
