/*
 * Declares how results reach a characteristic: a finished write, a received value or an error.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble

import com.torlatro.sdk.feature.cardreader.bluetooth.Characteristic

interface BleCharacteristic : Characteristic {

  fun deliverWriteFinished()
  fun deliverValue(value: ByteArray)
  fun deliverError(error: Throwable)
}
