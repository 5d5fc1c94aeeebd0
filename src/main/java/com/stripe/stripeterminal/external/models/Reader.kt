package com.stripe.stripeterminal.external.models

/**
 * A card reader that discovery found or that is connected. The SDK updates [availableUpdate],
 * [softwareVersion] and [location] while it is connected.
 */
data class Reader @JvmOverloads constructor(
    val deviceType: DeviceType,
    val serialNumber: String?,
    val id: String? = null,
    val label: String? = null,
    var location: Location? = null,
    val isSimulated: Boolean = false,
    var softwareVersion: String? = null,
    var availableUpdate: ReaderSoftwareUpdate? = null,
    var batteryLevel: Float? = null,
    val ipAddress: String? = null,
    val networkStatus: NetworkStatus? = null
)
