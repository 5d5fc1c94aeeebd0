/*
 * Defines the contract of a reader scanner: the states it publishes, the actions sent to it, and a
 * factory that picks a scan configuration for each reader model. Callers send Start, Stop and
 * Select. The Internal actions carry Bluetooth events into the scanner, such as a started scanner,
 * a found or lost device, or disabled Bluetooth. The Scanning state holds the current device list
 * together with the BluetoothScanner in use. create accepts only the three Datecs models and hands
 * the chosen configuration to ReaderScannerImpl.
 */
package com.torlatro.sdk.feature.cardreader.readers.pairing

import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.bluetooth.Bluetooth
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothScanner
import com.torlatro.sdk.feature.cardreader.bluetooth.ScanResult
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderConnectionAvailabilityChecker
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DATECS_V2_MAIN_SERVICE_UUID
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DATECS_V3_MAIN_SERVICE_UUID

interface ReaderScanner {
    /**
     * The toString overrides print only the state name, so device lists and scanner references do
     * not appear in the string form.
     */
    sealed class State {
        class Scanning(
            val devices: List<Device>,
            internal val scanner: BluetoothScanner,
        ) : State() {
            override fun toString(): String {
                return "Scanning"
            }
        }

        object Initial : State() {
            override fun toString(): String {
                return "Initial"
            }
        }
        object BluetoothDisabled : State() {
            override fun toString(): String {
                return "BluetoothDisabled"
            }
        }
        object InitializingScanner : State() {
            override fun toString(): String {
                return "InitializingScanner"
            }
        }
        /**
         * StoppingScanner carries another State in nextState alongside the stopping phase.
         */
        class StoppingScanner(internal val nextState: State) : State() {
            override fun toString(): String {
                return "StoppingScanner"
            }
        }
        /**
         * Done includes the device address in its string form, so the chosen device can be told
         * apart.
         */
        class Done(val device: Device) : State() {
            override fun toString(): String {
                return "Done[${device.address}]"
            }
        }
        /**
         * The Error is private and toString prints only "Failed", so a Cancelled cause and a
         * Failed cause look the same from outside.
         */
        class Failed(private val error: Error) : State() {
            override fun toString() = "Failed"
        }
    }

    sealed class Action {
        object Start: Action() {
            override fun toString(): String {
                return "Start"
            }
        }
        object Stop: Action() {
            override fun toString(): String {
                return "Stop"
            }
        }
        class Select(val tag: String): Action() {
            override fun toString(): String {
                return "Select[$tag]"
            }
        }

        /**
         * Internal actions have module visibility, so code outside the module can send only Start,
         * Stop and Select.
         */
        internal sealed class Internal : Action() {
            internal class ScannerStarted(val scanner: BluetoothScanner) : Internal() {
                override fun toString(): String {
                    return "ScannerThreadStarted"
                }
            }
            object ScannerThreadStopped : Internal() {
                override fun toString(): String {
                    return "ScannerThreadStopped"
                }
            }

            object BluetoothDisabled : Internal() {
                override fun toString(): String {
                    return "BluetoothDisabled"
                }
            }

            class DeviceLost(val scanResult: ScanResult) : Internal() {
                override fun toString(): String {
                    return "DeviceLost[${scanResult.name},${scanResult.address}]"
                }
            }

            /**
             * isPowerOn travels with the scan result, but toString shows only the name and the
             * address.
             */
            class DeviceFound(val scanResult: ScanResult, val isPowerOn: Boolean) : Internal() {
                override fun toString(): String {
                    return "DeviceFound[${scanResult.name},${scanResult.address}]"
                }
            }

            object ReaderConnectionAvailable : Internal() {
                override fun toString(): String {
                    return "ReaderConnectionAvailable"
                }
            }
        }
    }

    /**
     * The commons State type is written in full because the nested State sealed class shadows that
     * name here.
     */
    val state: com.torlatro.sdk.commons.state.State<State>
    abstract fun action(value: Action)
    enum class Error {
        Cancelled,
        Failed,
    }

    companion object {
        /**
         * checker may be null and is passed through unchanged as
         * readerConnectionAvailabilityChecker.
         */
        internal fun create(model: ReaderModel, bluetooth: Bluetooth, checker: ReaderConnectionAvailabilityChecker?): ReaderScanner {

            // Any model other than the three Datecs models throws IllegalArgumentException, so
            // callers must filter models before calling create.
            val readerScannerConfiguration = when (model) {
                // DatecsV1 gets a ClassicReaderScannerConfiguration, while V2 and V3 get
                // BleReaderScannerConfiguration keyed by their own main service UUID.
                ReaderModel.DatecsV1 -> ClassicReaderScannerConfiguration(model, 7936)
                ReaderModel.DatecsV2 -> BleReaderScannerConfiguration(model, DATECS_V2_MAIN_SERVICE_UUID)
                ReaderModel.DatecsV3 -> BleReaderScannerConfiguration(model, DATECS_V3_MAIN_SERVICE_UUID)
                else -> throw IllegalArgumentException("Can't scan for reader ${model}")
            }

            val readerScanner = ReaderScannerImpl(bluetooth, readerScannerConfiguration, readerConnectionAvailabilityChecker = checker)

            return readerScanner
        }
    }
}

/**
 * The logger is tagged "ReaderScanner" and is created lazily on first access, and every use shares
 * that one instance.
 */
internal val Log.Companion.readerScanner by lazy { Log.get("ReaderScanner") }
