package com.stripe.stripeterminal.external.models

import android.bluetooth.BluetoothDevice
import android.hardware.usb.UsbDevice
import com.squareup.moshi.JsonClass
import com.stripe.core.hardware.status.ReaderInfo

/**
 * A card reader that discovery found or that is connected. The SDK updates [availableUpdate],
 * [deviceSwVersion] and [location] while it is connected.
 */
@JsonClass(generateAdapter = true)
data class Reader @JvmOverloads internal constructor(
    val deviceType: DeviceType = DeviceType.UNKNOWN,
    internal val locationRaw: ExpandableLocation? = null,
    val locationStatus: LocationStatus? = null,
    val id: String? = null,
    val readerInfo: ReaderInfo? = null,
    val isSimulated: Boolean = false,
    val networkStatus: NetworkStatus? = null,
    val rawSerialNumber: String? = null,
    val label: String? = null,
    val deviceSwVersion: String? = null,
    val baseUrl: String? = null,
    val ipAddress: String? = null,
    val livemode: Boolean? = null,
    val bluetoothDevice: BluetoothDevice? = null,
    val bleDevice: BluetoothDevice? = null,
    val usbDevice: UsbDevice? = null,
    var location: Location? = null
) {
    val serialNumber: String?
        get() = rawSerialNumber

    val softwareVersion: String?
        get() = deviceSwVersion

    var availableUpdate: ReaderSoftwareUpdate? = null

    var batteryLevel: Float? = readerInfo?.batteryPercentage

    /**
     * A reader's network status as the API's "status" string gives it.
     */
    enum class NetworkStatus(val status: String) {
        OFFLINE("offline"),
        ONLINE("online")
    }
}
