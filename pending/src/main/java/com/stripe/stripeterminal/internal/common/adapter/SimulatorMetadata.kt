package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.stripeterminal.external.models.DeviceType
import com.stripe.stripeterminal.external.models.DiscoveryFilter
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import kotlin.time.Duration

/**
 * The metadata for setting up the Stripe Terminal reader simulator.
 */
internal sealed interface SimulatorMetadata {
  /**
   * The simulator is not supported.
   */
  data object NotSupported : SimulatorMetadata

  /**
   * The simulator is supported.
   */
  data class Supported(
    /**
     * The length of time the simulator waits before timing out.
     */
    val discoveryTimeout: Duration,
    /**
     * The device types(s) for the simulated reader.
     */
    val simulatedDeviceTypes: List<DeviceType>,
    /**
     * Whether discovery is done by scanning.
     */
    val discoveryByScanning: Boolean,
    /**
     * The error code and message for a discovery timeout.
     */
    val timeoutErrorDetails: Pair<TerminalErrorCode, String>,
    val discoveryFilter: DiscoveryFilter = DiscoveryFilter.None,
  ) : SimulatorMetadata {
    /**
     * Every Supported instance carries at least one simulated device type, so readers of this
     * value never need to handle an empty list.
     */
    init {
      // An empty list makes require throw IllegalArgumentException with this message, failing
      // construction.
      require(simulatedDeviceTypes.isNotEmpty()) {
        "simulatedDeviceTypes must not be empty for a supported configuration."
      }
    }
  }
}
