/*
 * Models families of card readers as a sealed hierarchy whose subclasses only fix the capability
 * flags passed up to Reader, grouped by transport: Bluetooth, USB and a single serial object. A
 * Bluetooth reader is picked by matching the device's reported name against each family's prefix
 * list. A USB reader is picked by running the device through an enum of filters that check product
 * id, vendor id and product-name prefix. Callers act on the flags rather than on the concrete
 * type. The Bluetooth companion also wraps the permission-guarded platform calls for the device
 * name, bond state and bonding.
 */
package com.stripe.core.hardware

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.hardware.usb.UsbDevice
import com.stripe.jvmcore.hardware.emv.CheckForCardBehavior

/**
 * Represents a class of hardware readers with similar firmware capabilities.
 * Features that differ by reader should be indicated as constructor fields.
 *
 * @property firmwareCanHandleSelection whether or not the reader can handle app selection on its
 *     own.
 * @property needsOtaUpdate whether or not the reader should get OTA updates.
 *
 */
sealed class Reader(
    val firmwareCanHandleSelection: Boolean,
    val checkForCardBehavior: CheckForCardBehavior,
    val needsOtaUpdate: Boolean,
    val needsReconnectAfterConfigUpdate: Boolean,
    val needsSplashScreenUpdate: Boolean,
    val quickEmvAutoResponse: Boolean = true
) {

    /**
     * A reader class connected over Bluetooth.
     */
    internal sealed class BluetoothReader(
        val device: BluetoothDevice,
        firmwareCanHandleSelection: Boolean,
        checkForCardBehavior: CheckForCardBehavior,
        needsOtaUpdate: Boolean,
        needsReconnectAfterConfigUpdate: Boolean,
        needsSplashScreenUpdate: Boolean,
        quickEmvAutoResponse: Boolean = true
    ) : Reader(
        firmwareCanHandleSelection,
        checkForCardBehavior,
        needsOtaUpdate,
        needsReconnectAfterConfigUpdate,
        needsSplashScreenUpdate,
        quickEmvAutoResponse,
    ) {

        /**
         * Besides matching its own prefixes, this family is the fallback that fromBluetoothDevice
         * builds for any device whose name is null or unrecognised.
         */
        internal class Chipper2xReader(device: BluetoothDevice) : BluetoothReader(
            device = device,
            firmwareCanHandleSelection = false,
            checkForCardBehavior = CheckForCardBehavior.DO_NOT_POLL,
            needsOtaUpdate = true,
            needsReconnectAfterConfigUpdate = false,
            needsSplashScreenUpdate = false,
            quickEmvAutoResponse = true
        ) {
            companion object {
                /**
                 * Matched with startsWith, so a name such as "CHB2201" selects this family.
                 */
                val namePrefixes: List<String> = listOf(
                    "CHB20",
                    "CHB22"
                )
            }
        }

        internal class Chipper1xReader(device: BluetoothDevice) : BluetoothReader(
            device = device,
            firmwareCanHandleSelection = false,
            checkForCardBehavior = CheckForCardBehavior.DO_NOT_POLL,
            needsOtaUpdate = true,
            needsReconnectAfterConfigUpdate = false,
            needsSplashScreenUpdate = false,
            quickEmvAutoResponse = true
        ) {
            companion object {
                /**
                 * Any name beginning with "CHB1" or "Shopi" lands here, for example "CHB1A" or
                 * "Shopify".
                 */
                val namePrefixes: List<String> = listOf(
                    "Shopi",
                    "CHB1"
                )
            }
        }

        /**
         * Differs from the Chipper families only in turning quickEmvAutoResponse off.
         */
        internal class WisecubeReader(device: BluetoothDevice) : BluetoothReader(
            device = device,
            firmwareCanHandleSelection = false,
            checkForCardBehavior = CheckForCardBehavior.DO_NOT_POLL,
            needsOtaUpdate = true,
            needsReconnectAfterConfigUpdate = false,
            needsSplashScreenUpdate = false,
            quickEmvAutoResponse = false
        ) {
            companion object {
                val namePrefixes: List<String> = listOf(
                    "Tap &",
                    "CHB6"
                )
            }
        }

        /**
         * The only Bluetooth family whose firmware handles app selection and that takes splash
         * screen updates instead of OTA updates.
         */
        internal class Wisepad3Reader(device: BluetoothDevice) : BluetoothReader(
            device = device,
            firmwareCanHandleSelection = true,
            checkForCardBehavior = CheckForCardBehavior.DO_NOT_POLL,
            needsOtaUpdate = false,
            needsReconnectAfterConfigUpdate = false,
            needsSplashScreenUpdate = true,
            quickEmvAutoResponse = true
        ) {
            companion object {
                val namePrefixes: List<String> = listOf(
                    "WPC3"
                )
            }
        }

        /**
         * Needs neither OTA nor splash screen updates, and has the most name prefixes of any
         * Bluetooth family.
         */
        internal class StripeM2Reader(device: BluetoothDevice) : BluetoothReader(
            device = device,
            firmwareCanHandleSelection = false,
            checkForCardBehavior = CheckForCardBehavior.DO_NOT_POLL,
            needsOtaUpdate = false,
            needsReconnectAfterConfigUpdate = false,
            needsSplashScreenUpdate = false,
            quickEmvAutoResponse = true
        ) {
            companion object {
                val namePrefixes: List<String> = listOf(
                    "CHB30",
                    "CHB31",
                    "STRM2",
                    "Stripe M2"
                )
            }
        }

        companion object {
            /**
             * Never returns null: a null name or a name matching no prefix list yields a
             * Chipper2xReader, so a device named "XYZ" is treated as Chipper 2X.
             */
            fun fromBluetoothDevice(device: BluetoothDevice): BluetoothReader {
                return fromBluetoothDeviceOrNull(device) ?: Chipper2xReader(device)
            }

            fun fromBluetoothDeviceOrNull(
                device: BluetoothDevice?,
            ): BluetoothReader? {
                // Returns null both for a missing device and for a device that reports no name, so
                // callers cannot tell these cases apart.
                if (device == null) return null
                val name = nameFromDevice(device) ?: return null
                // The first family whose list matches wins. None of the current prefixes is a
                // prefix of another, so a name matches at most one family. If an overlapping
                // prefix is added, the order of these branches decides the result.
                return when {
                    Chipper1xReader.namePrefixes.any(name::startsWith) -> Chipper1xReader(device)
                    Chipper2xReader.namePrefixes.any(name::startsWith) -> Chipper2xReader(device)
                    WisecubeReader.namePrefixes.any(name::startsWith) -> WisecubeReader(device)
                    Wisepad3Reader.namePrefixes.any(name::startsWith) -> Wisepad3Reader(device)
                    StripeM2Reader.namePrefixes.any(name::startsWith) -> StripeM2Reader(device)
                    else -> null
                }
            }

            /**
             * The missing-permission lint check is suppressed on these wrappers, so callers must
             * already hold the needed Bluetooth permission before using them.
             */
            @SuppressLint("MissingPermission")
            fun nameFromDevice(bluetoothDevice: BluetoothDevice): String? = bluetoothDevice.name

            @SuppressLint("MissingPermission")
            fun nameFromAdapter(bluetoothAdapter: BluetoothAdapter): String? = bluetoothAdapter.name

            /**
             * Returns the platform bond-state constant unchanged, with no mapping.
             */
            @SuppressLint("MissingPermission")
            fun bondStateFromDevice(bluetoothDevice: BluetoothDevice): Int = bluetoothDevice.bondState

            /**
             * True only means that bonding has started; the outcome arrives later through the
             * platform's bond-state broadcasts.
             */
            @SuppressLint("MissingPermission")
            fun createBondWithDevice(bluetoothDevice: BluetoothDevice): Boolean = bluetoothDevice.createBond()
        }
    }

    /**
     * A reader class connected over USB.
     */
    internal sealed class UsbReader(
        val device: UsbDevice? = null,
        firmwareCanHandleSelection: Boolean,
        checkForCardBehavior: CheckForCardBehavior,
        needsOtaUpdate: Boolean,
        needsReconnectAfterConfigUpdate: Boolean,
        needsSplashScreenUpdate: Boolean,
        quickEmvAutoResponse: Boolean = true
    ) : Reader(
        firmwareCanHandleSelection,
        checkForCardBehavior,
        needsOtaUpdate,
        needsReconnectAfterConfigUpdate,
        needsSplashScreenUpdate,
        quickEmvAutoResponse,
    ) {

        /**
         * The device is optional here, so a reader of this family can be built before any
         * UsbDevice is known.
         */
        internal class Chipper2xReader(device: UsbDevice? = null) : UsbReader(
            device = device,
            firmwareCanHandleSelection = false,
            checkForCardBehavior = CheckForCardBehavior.DO_NOT_POLL,
            needsOtaUpdate = true,
            needsReconnectAfterConfigUpdate = false,
            needsSplashScreenUpdate = false,
            quickEmvAutoResponse = true
        )

        internal class WisecubeReader(device: UsbDevice? = null) : UsbReader(
            device = device,
            firmwareCanHandleSelection = false,
            checkForCardBehavior = CheckForCardBehavior.DO_NOT_POLL,
            needsOtaUpdate = true,
            needsReconnectAfterConfigUpdate = false,
            needsSplashScreenUpdate = false,
            quickEmvAutoResponse = false
        )

        internal class Wisepad3Reader(device: UsbDevice? = null) : UsbReader(
            device = device,
            firmwareCanHandleSelection = true,
            checkForCardBehavior = CheckForCardBehavior.DO_NOT_POLL,
            needsOtaUpdate = false,
            needsReconnectAfterConfigUpdate = false,
            needsSplashScreenUpdate = true,
            quickEmvAutoResponse = true
        )

        /**
         * Carries the same flags as Wisepad3Reader but is a distinct class, so equals never treats
         * the two as the same reader.
         */
        internal class Wisepad3SReader(device: UsbDevice? = null) : UsbReader(
            device = device,
            firmwareCanHandleSelection = true,
            checkForCardBehavior = CheckForCardBehavior.DO_NOT_POLL,
            needsOtaUpdate = false,
            needsReconnectAfterConfigUpdate = false,
            needsSplashScreenUpdate = true,
            quickEmvAutoResponse = true
        )

        internal class StripeM2Reader(
            device: UsbDevice? = null
        ) : UsbReader(
            device = device,
            firmwareCanHandleSelection = false,
            checkForCardBehavior = CheckForCardBehavior.DO_NOT_POLL,
            needsOtaUpdate = false,
            needsReconnectAfterConfigUpdate = false,
            needsSplashScreenUpdate = false,
            quickEmvAutoResponse = true
        )

        /**
         * A device-less singleton with the same flags as the USB Chipper2xReader. fromUsbDevice
         * never returns it.
         */
        internal object UnspecifiedUsbReader : UsbReader(
            device = null,
            firmwareCanHandleSelection = false,
            checkForCardBehavior = CheckForCardBehavior.DO_NOT_POLL,
            needsOtaUpdate = true,
            needsReconnectAfterConfigUpdate = false,
            needsSplashScreenUpdate = false,
            quickEmvAutoResponse = true
        )

        companion object {
            // Returns null for a null device or for one that no filter accepts; there is no
            // fallback family on USB.
            fun fromUsbDevice(usbDevice: UsbDevice?): UsbReader? {
                if (usbDevice == null) return null
                // Filters are tried in declaration order and the first match wins. For example,
                // ids 257/5538 with the name "WPS32A" fail STRIPE_M2, WISECUBE and WISEPAD_3, then
                // match WISEPAD_3S.
                val matchedReaderFilter = UsbDeviceFilter.values()
                    .firstOrNull { it.matches(usbDevice) }
                // The when is an exhaustive expression over the enum plus null, so adding a filter
                // entry fails to compile until a branch is added here.
                return when (matchedReaderFilter) {
                    UsbDeviceFilter.CHIPPER_2X -> Chipper2xReader(device = usbDevice)
                    UsbDeviceFilter.STRIPE_M2 -> StripeM2Reader(device = usbDevice)
                    UsbDeviceFilter.WISECUBE -> WisecubeReader(device = usbDevice)
                    UsbDeviceFilter.WISEPAD_3S -> Wisepad3SReader(device = usbDevice)
                    UsbDeviceFilter.WISEPAD_3 -> Wisepad3Reader(device = usbDevice)
                    null -> null
                }
            }

            enum class UsbDeviceFilter(
                private val productId: Int,
                private val vendorId: Int,
                private vararg val productNamePrefixes: String?
            ) {
                /**
                 * Each entry gives the product id, then the vendor id, then the accepted name
                 * prefixes. The last four entries share the same id pair, so only the product name
                 * separates them.
                 */
                CHIPPER_2X(22352, 11369, "BBPOS", "CHB20", "CHB22"),
                STRIPE_M2(257, 5538, "Stripe M2", "STRM2"),
                /**
                 * The null prefix makes this entry match any nameless device with these ids,
                 * because it is checked before the WisePad 3 entries.
                 */
                WISECUBE(257, 5538, "WISEPAD 2", "Tap &", null),
                WISEPAD_3(257, 5538, "WISEPAD 3", "WPC30", "WPC32"),
                WISEPAD_3S(257, 5538, "WPS32", "WPS33");

                // A null prefix matches a device that reports no product name.
                internal fun matches(device: UsbDevice): Boolean {
                    // Both ids must match exactly before any name is looked at.
                    if (device.productId != productId || device.vendorId != vendorId) {
                        return false
                    }
                    return productNamePrefixes.any { prefix ->
                        if (prefix != null) {
                            // A device with no product name never matches a non-null prefix.
                            device.productName?.startsWith(prefix) ?: false
                        } else {
                            device.productName == null
                        }
                    }
                }
            }
        }

        /**
         * Two USB readers are equal when they are the same concrete class and their devices agree
         * on device id, vendor id and product id. Two instances of the same class that both have
         * no device are therefore equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Comparing runtime classes keeps different families apart even when they wrap the
            // same device.
            if (javaClass != other?.javaClass) return false
            other as UsbReader
            if (device?.deviceId != other.device?.deviceId) return false
            if (device?.vendorId != other.device?.vendorId) return false
            if (device?.productId != other.device?.productId) return false
            return true
        }

        /**
         * Hashes the wrapped UsbDevice itself, and every reader without a device hashes to 0.
         */
        override fun hashCode(): Int {
            return device?.hashCode() ?: 0
        }
    }

    /**
     * The only reader set to poll for card removal and the only one that needs a reconnect after a
     * config update.
     */
    internal object SerialReader : Reader(
        firmwareCanHandleSelection = false,
        checkForCardBehavior = CheckForCardBehavior.POLL_FOR_CARD_REMOVAL,
        needsOtaUpdate = false,
        needsReconnectAfterConfigUpdate = true,
        needsSplashScreenUpdate = false,
        quickEmvAutoResponse = true
    )
}
