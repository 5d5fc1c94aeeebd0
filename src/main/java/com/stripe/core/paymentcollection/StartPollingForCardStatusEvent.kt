/*
 * Hardware event asking to start polling card status for the given set of reader types.
 */
package com.stripe.core.paymentcollection

import com.stripe.jvmcore.hardware.ReaderConfiguration
import java.util.EnumSet

internal data class StartPollingForCardStatusEvent(
  val readerType: EnumSet<ReaderConfiguration.ReaderType>
) : HardwareEvent()
