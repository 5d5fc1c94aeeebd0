/*
 * Declares a characteristic that can create a value writer.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth

import java.io.IOException

interface WritableCharacteristic : Characteristic {
  @Throws(IOException::class)
  fun newWriter(): CharacteristicValueWriter
}
