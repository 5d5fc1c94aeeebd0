/*
 * Reads the peripheral's service list when invoked, and returns null instead of throwing if
 * reading the services property fails.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi

import com.torlatro.sdk.feature.cardreader.bluetooth.Peripheral
import com.torlatro.sdk.feature.cardreader.bluetooth.Service
import kotlinx.coroutines.CoroutineScope

internal class PeripheralServicesLookup(
    private val scope: CoroutineScope,
    private val peripheral: Peripheral
) : () -> List<Service>? {

    override fun invoke() = runCatching { peripheral.services }.getOrNull()
}
