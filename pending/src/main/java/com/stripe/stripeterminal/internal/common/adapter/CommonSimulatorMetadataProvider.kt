/*
 * Builds the simulator's discovery settings for a given discovery configuration: which simulated
 * reader types to offer, how long discovery runs and which error code and message to report on
 * timeout. Two reader lists are built once at construction, each with extra types added when the
 * injected flag returns true. create picks a list by configuration type: internet discovery gets
 * the IP reader list and the configuration's filter without scanning, and USB discovery gets the
 * mobile list with scanning. Any other configuration is reported as unsupported.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.stripeterminal.external.models.DeviceType
import com.stripe.stripeterminal.external.models.DiscoveryConfiguration
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The flag lambda is called once for each reader list, so twice per instance in declaration order,
 * and the two lists could disagree if its result changes between those calls.
 */
internal open class CommonSimulatorMetadataProvider(
    val shopifyReadersEnabled: () -> Boolean
) : SimulatorMetadataProvider {
    /**
     * The Shopify flag is read only once, when this object is constructed. Later changes to it do
     * not alter either reader list.
     */
    protected val simulatedMobileReaderTypes = buildList {
        addAll(
            listOf(
                DeviceType.CHIPPER_2X,
                DeviceType.STRIPE_M2,
                DeviceType.STRIPE_U200,
                DeviceType.WISEPAD_3,
            )
        )
        if (shopifyReadersEnabled()) {
            addAll(
                listOf(
                    DeviceType.WISECUBE,
                    DeviceType.CHIPPER_1X
                )
            )
        }
    }

    /**
     * Unlike the mobile list, this one is private, so subclasses cannot read it.
     */
    private val simulatedIpReaderTypes = buildList {
        addAll(
            listOf(
                DeviceType.STRIPE_S700,
                DeviceType.WISEPOS_E,
            )
        )
        if (shopifyReadersEnabled()) {
            add(DeviceType.ETNA)
        }
    }

    open override fun create(
        configuration: DiscoveryConfiguration
    ): SimulatorMetadata {
        return when (configuration) {
            is DiscoveryConfiguration.InternetDiscoveryConfiguration -> {
                // The configured timeout is taken as seconds, so 30 gives a 30 second simulated
                // discovery.
                val timeout = configuration.timeout.toDuration(DurationUnit.SECONDS)
                SimulatorMetadata.Supported(
                    discoveryTimeout = timeout,
                    simulatedDeviceTypes = simulatedIpReaderTypes,
                    discoveryByScanning = false,
                    discoveryFilter = configuration.discoveryFilter,
                    timeoutErrorDetails = TerminalErrorCode.REQUEST_TIMED_OUT to "Internet discovery timed out."
                )
            }
            is DiscoveryConfiguration.UsbDiscoveryConfiguration -> {
                val timeout = configuration.timeout.toDuration(DurationUnit.SECONDS)
                SimulatorMetadata.Supported(
                    discoveryTimeout = timeout,
                    simulatedDeviceTypes = simulatedMobileReaderTypes - DeviceType.CHIPPER_1X,
                    timeoutErrorDetails = TerminalErrorCode.USB_DISCOVERY_TIMED_OUT to "USB discovery timed out.",
                    discoveryByScanning = true
                )
            }
            else -> {
                // Any other discovery configuration has no simulated readers.
                SimulatorMetadata.NotSupported
            }
        }
    }
}
