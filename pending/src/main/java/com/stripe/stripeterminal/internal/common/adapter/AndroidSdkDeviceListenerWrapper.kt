/*
 * Relays BBPOS Bluetooth callbacks to two consumers: each event first goes unchanged to the
 * wrapped payment-collection listener, then is turned into reader-level status calls. Scan results
 * become readers, which are narrowed by the discovery filter and reported as a set. Connects and
 * disconnects are logged, then reported with a reader or a disconnect cause.
 */
package com.stripe.stripeterminal.internal.common.adapter

import android.bluetooth.BluetoothDevice
import com.stripe.core.bbpos.hardware.BbposPaymentCollectionListener
import com.stripe.core.bbpos.hardware.ReaderStatusListener
import com.stripe.core.bbpos.hardware.api.DisconnectReason
import com.stripe.core.hardware.Reader
import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.internal.common.discovery.BbposBluetoothDiscoveryFilter
import com.stripe.stripeterminal.internal.common.makers.ReaderMaker

/**
 * Forwards Bluetooth events to the wrapped [BbposPaymentCollectionListener] and reports the
 * discovered, connected and disconnected readers to the [ReaderStatusListener].
 */
internal class AndroidSdkDeviceListenerWrapper(
    deviceListenerWrapper: BbposPaymentCollectionListener,
    readerStatusListener: ReaderStatusListener,
    private val discoveryFilter: BbposBluetoothDiscoveryFilter,
    logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>
) : CommonTerminalSdkDeviceListenerWrapper(
    deviceListenerWrapper,
    readerStatusListener,
    logger
) {
    override fun onBtReturnScanResults(foundDevices: List<BluetoothDevice>) {
        // The wrapped listener gets the raw list before any filtering, so it also sees devices
        // that are not turned into readers.
        deviceListenerWrapper.onBtReturnScanResults(foundDevices)
        // mapNotNull drops devices ReaderMaker cannot convert before filtering, and toSet removes
        // equal entries.
        readerStatusListener.handleReaderDiscovery(
            discoveryFilter.filterDevices(
                foundDevices.mapNotNull { ReaderMaker.fromBluetoothDeviceOrNull(it) }
            ).toSet()
        )
    }

    override fun onBtConnected(connectedDevice: BluetoothDevice) {
        deviceListenerWrapper.onBtConnected(connectedDevice)
        logger.i("onBTConnected")
        // Unlike the scan path, this uses the non-OrNull maker, so no null check is made here.
        val reader = ReaderMaker.fromBluetoothDevice(connectedDevice)
        readerStatusListener.handleReaderConnect(reader)
    }

    override fun onBtDisconnected(disconnectReason: DisconnectReason) {
        deviceListenerWrapper.onBtDisconnected(disconnectReason)
        logger.i("onBTDisconnected")
        // The BBPOS reason is converted to a cause before reporting.
        readerStatusListener.handleReaderDisconnect(toDisconnectCause(disconnectReason))
    }
}
