/*
 * Closeable service identified by a UUID that lists its characteristics.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth;

import java.io.Closeable;
import java.util.List;
import java.util.UUID;

public interface Service extends Closeable {
    UUID getUuid();

    List<Characteristic> getCharacteristics();
}
