package com.stripe.stripeterminal.internal.models

/**
 * Holds the COTS-specific device description parameters.
 */
data class CotsDescriptor(
  /**
   * Unique identifier for your COTS device.
   */
  val cotsUuid: String,

  /**
   * Name of your COTS device.
   */
  val deviceName: String,

  /**
   * Device manufacturer of your COTS device.
   */
  val deviceManufacturer: String,

  /**
   * Model of your COTS device.
   */
  val deviceModel: String
)
