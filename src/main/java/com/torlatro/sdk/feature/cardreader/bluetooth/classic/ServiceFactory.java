/*
 * Creates the classic service for a given UUID.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.classic;

import java.util.UUID;

public interface ServiceFactory {
	ClassicService create(final UUID uuid);
}
