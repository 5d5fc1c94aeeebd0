/*
 * Creates each ClassicService as a ClassicServiceImpl from the requested UUID and the
 * CharacteristicsFactory this factory holds, so every service it creates shares that factory.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.classic

import java.util.UUID

internal class ServiceFactoryImpl(
    private val characteristic: CharacteristicsFactory,
) : ServiceFactory {
    override fun create(uuid: UUID): ClassicService =
        ClassicServiceImpl(uuid, characteristic)
}
