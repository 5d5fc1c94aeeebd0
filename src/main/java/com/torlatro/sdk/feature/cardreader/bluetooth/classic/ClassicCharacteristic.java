/*
 * Characteristic that can be streamed from and written to, and that is told about link state
 * changes as an int.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.classic;

import com.torlatro.sdk.feature.cardreader.bluetooth.StreamableCharacteristic;
import com.torlatro.sdk.feature.cardreader.bluetooth.WritableCharacteristic;

public interface ClassicCharacteristic extends StreamableCharacteristic, WritableCharacteristic {
	void onLinkStateChanged(final int linkState);
}
