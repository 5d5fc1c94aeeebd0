package com.stripe.stripeterminal.external.models

import com.stripe.stripeterminal.external.callable.AppsOnDevicesListener
import com.stripe.stripeterminal.external.callable.InternetReaderListener
import com.stripe.stripeterminal.external.callable.MobileReaderListener
import com.stripe.stripeterminal.external.callable.ReaderDisconnectListener
import com.stripe.stripeterminal.external.callable.TapToPayReaderListener

/**
 * A `ConnectionConfiguration` supplies configuration parameters that are required to connect a device to a [Reader].
 */
public sealed class ConnectionConfiguration(
    val locationId: String? = null,
    val failIfInUse: Boolean = DEFAULT_FAIL_IF_IN_USE
) {
    /**
     * [BluetoothConnectionConfiguration] contains the connection parameters for connecting via Bluetooth
     */
    public class BluetoothConnectionConfiguration @JvmOverloads constructor(
        locationId: String,
        val autoReconnectOnUnexpectedDisconnect: Boolean = true,
        val bluetoothReaderListener: MobileReaderListener? = null
    ) : ConnectionConfiguration(locationId = locationId, failIfInUse = DEFAULT_FAIL_IF_IN_USE) {
        override val readerListener: ReaderDisconnectListener? get() = bluetoothReaderListener
    }

    public class TapToPayConnectionConfiguration @JvmOverloads constructor(
        locationId: String,
        val autoReconnectOnUnexpectedDisconnect: Boolean = true,
        val tapToPayReaderListener: TapToPayReaderListener? = null
    ) : ConnectionConfiguration(locationId = locationId, failIfInUse = DEFAULT_FAIL_IF_IN_USE) {
        override val readerListener: ReaderDisconnectListener? get() = tapToPayReaderListener
    }

    public class AppsOnDevicesConnectionConfiguration(
        val appsOnDevicesListener: AppsOnDevicesListener
    ) : ConnectionConfiguration(locationId = null, failIfInUse = DEFAULT_FAIL_IF_IN_USE) {
        override val readerListener: ReaderDisconnectListener? get() = appsOnDevicesListener
    }

    /**
     * [LocalMobileConnectionConfiguration] contains the connection parameters for connecting to a reader built into a mobile device.
     */
    public class LocalMobileConnectionConfiguration(
        locationId: String
    ) : ConnectionConfiguration(locationId = locationId, failIfInUse = DEFAULT_FAIL_IF_IN_USE)

    /**
     * [InternetConnectionConfiguration] contains the connection parameters for connecting via the Internet.
     */
    public class InternetConnectionConfiguration @JvmOverloads constructor(
        val internetReaderListener: InternetReaderListener? = null,
        failIfInUse: Boolean = DEFAULT_FAIL_IF_IN_USE
    ) : ConnectionConfiguration(locationId = null, failIfInUse = failIfInUse) {
        override val readerListener: ReaderDisconnectListener? get() = internetReaderListener
    }

    /**
     * [EmbeddedConnectionConfiguration] contains the connection parameters for connecting to an embedded reader
     *
     * @param listener the listener object for the embedded reader
     */
    public class EmbeddedConnectionConfiguration(
        val listener: Any
    ) : ConnectionConfiguration(locationId = null, failIfInUse = DEFAULT_FAIL_IF_IN_USE)

    /**
     * [HandoffConnectionConfiguration] contains the connection parameters for connecting using the Android Handoff
     * SDK.
     */
    public class HandoffConnectionConfiguration(
        locationId: String
    ) : ConnectionConfiguration(locationId = locationId, failIfInUse = DEFAULT_FAIL_IF_IN_USE)

    /**
      * [UsbConnectionConfiguration] contains the connection parameters for connecting via USB
      */
    public class UsbConnectionConfiguration @JvmOverloads constructor(
        locationId: String,
        val autoReconnectOnUnexpectedDisconnect: Boolean = true,
        val usbReaderListener: MobileReaderListener? = null
    ) : ConnectionConfiguration(locationId = locationId, failIfInUse = DEFAULT_FAIL_IF_IN_USE) {
        override val readerListener: ReaderDisconnectListener? get() = usbReaderListener
    }

    /** The listener that the connected reader's events go to, if this configuration has one. */
    open val readerListener: ReaderDisconnectListener? get() = null

    // The location ID to register the reader to; only set for Bluetooth connections.
    val registerToLocation: String? = when (this) {
        is BluetoothConnectionConfiguration -> locationId
        else -> null
    }

    /**
     * DEFAULT_FAIL_IF_IN_USE is the default for the base constructor and is passed by every
     * subclass. InternetConnectionConfiguration is the only subclass that lets callers supply
     * failIfInUse.
     */
    public companion object {
        /**
         * Changing this changes failIfInUse for every subclass, except an
         * InternetConnectionConfiguration built with an explicit value.
         */
        private const val DEFAULT_FAIL_IF_IN_USE = false
    }
}
