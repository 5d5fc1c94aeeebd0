/*
 * Captures a navigator so waitForHigherPriorityTransport, with Bluetooth as the transport type,
 * can run as one suspending call.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport

import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType

private class WaitForBluetoothPriority(
    private val navigator: DatecsReaderTransportNavigatorImpl
) {
    suspend operator fun invoke() =
        navigator.waitForHigherPriorityTransport(TransportType.Bluetooth)
}
