/*
 * Closeable link that supplies a characteristic value reader and a characteristic value writer.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.classic;

import com.torlatro.sdk.feature.cardreader.bluetooth.CharacteristicValueReader;
import com.torlatro.sdk.feature.cardreader.bluetooth.CharacteristicValueWriter;

import java.io.Closeable;

public interface Connection extends Closeable {
	CharacteristicValueReader newReader();

	CharacteristicValueWriter newWriter();
}
