/*
 * Wraps one characteristic, built by the factory from the service UUID, and forwards close and
 * link state changes to it.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.classic

import com.torlatro.sdk.feature.cardreader.bluetooth.Characteristic
import java.util.UUID

internal class ClassicServiceImpl(
    override val uuid: UUID,
    factory: CharacteristicsFactory
) : ClassicService {

    /**
     * Built once at construction, so the list always holds exactly one element.
     */
    private val _characteristics: List<ClassicCharacteristic> = factory.create(uuid).let { listOf(it) }

    override fun close() {
        _characteristics.forEach { it.close() }
    }

    override val characteristics: List<Characteristic> get() = _characteristics

    override fun onLinkStateChanged(state: Int) {
        _characteristics.forEach { it.onLinkStateChanged(state) }
    }
}
