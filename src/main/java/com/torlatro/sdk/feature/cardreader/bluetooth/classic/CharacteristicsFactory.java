/*
 * Creates the classic characteristic for a given UUID.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.classic;

import java.util.UUID;

public interface CharacteristicsFactory {
	ClassicCharacteristic create(final UUID uuid);
}
