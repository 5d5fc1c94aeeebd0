/*
 * Single-method interface mapping a UUID to a ClassicCharacteristic, so a lambda can implement it.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.classic

import java.util.UUID

internal fun interface CharacteristicsFactory
{
    fun create(uuid: UUID): ClassicCharacteristic
}
