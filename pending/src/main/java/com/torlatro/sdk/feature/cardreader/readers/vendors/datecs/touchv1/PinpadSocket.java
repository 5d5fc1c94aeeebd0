/*
 * Pinpad connection that takes characteristic value writes and is released through close.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1;

import com.torlatro.sdk.feature.cardreader.bluetooth.CharacteristicValueWriter;

import java.io.Closeable;

public interface PinpadSocket extends Closeable, CharacteristicValueWriter {
}
