/*
 * Classic service that holds exactly one characteristic, built by the factory from the service's
 * own UUID during construction. Closing the service and link state changes are both passed on to
 * that characteristic.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.classic;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

import kotlin.collections.CollectionsKt;

public final class ClassicServiceImpl implements ClassicService {
	private final UUID uuid;
	private final List<ClassicCharacteristic> _characteristics;

	public ClassicServiceImpl(final UUID uuid, final CharacteristicsFactory characteristicsFactory) {
		this.uuid = uuid;
		// The uuid field is assigned first, so getUuid already returns it here.
		_characteristics = CollectionsKt.listOf(characteristicsFactory.create(getUuid()));
	}

	@Override
	public void close() throws IOException {
		// An IOException from the characteristic propagates to the caller of close.
		for (final ClassicCharacteristic characteristic : _characteristics) {
			characteristic.close();
		}
	}

	@Override
	public List getCharacteristics() {
		return _characteristics;
	}

	@Override
	public UUID getUuid() {
		return uuid;
	}

	@Override
	public void onLinkStateChanged(final int linkState) {
		for (final ClassicCharacteristic characteristic : _characteristics) {
			characteristic.onLinkStateChanged(linkState);
		}
	}
}
