package com.stripe.core.device

import com.stripe.core.serialnumber.DeviceSerialNumber

/**
 * The caller passes in its own emulator detection, so implementations don't repeat it.
 */
interface SerialSupplier {
  /**
   * Get the serial number of the device that the software is running on.
   */
  fun get(isEmulator: Boolean): DeviceSerialNumber
}
