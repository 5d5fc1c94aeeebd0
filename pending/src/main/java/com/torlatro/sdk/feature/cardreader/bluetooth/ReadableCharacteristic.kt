/*
 * Characteristic that opens a new CharacteristicValueReader, or throws IOException trying.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth

import java.io.IOException

interface ReadableCharacteristic : Characteristic {
    @Throws(IOException::class)
    fun newReader(): CharacteristicValueReader
}
