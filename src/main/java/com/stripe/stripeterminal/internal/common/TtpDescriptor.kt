/*
 * Holds a UUID plus the device's name, manufacturer and model; isSimulated defaults to false.
 */
package com.stripe.stripeterminal.internal.common

internal data class TtpDescriptor(
  val ttpUuid: String,
  val deviceName: String,
  val deviceManufacturer: String,
  val deviceModel: String,
  val isSimulated: Boolean = false,
)
