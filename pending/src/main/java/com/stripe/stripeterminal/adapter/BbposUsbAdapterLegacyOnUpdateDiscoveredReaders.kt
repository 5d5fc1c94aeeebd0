/*
 * Builds Terminal reader models from USB readers found during legacy BBPOS discovery and passes
 * them to the discovery operation. Each device is asked for permission, then connected, queried
 * for device info and disconnected, one device at a time. Serials from that info are sent to the
 * API to look up assigned locations. If the API call fails with one of three API error codes, the
 * raw readers are reported with an unknown location instead. Any other error goes to the failure
 * handlers and nothing is reported.
 */
package com.stripe.stripeterminal.adapter

import com.stripe.core.hardware.Reader
import com.stripe.stripeterminal.external.models.LocationStatus
import com.stripe.stripeterminal.external.models.Reader as TerminalReader
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.external.models.TerminalException.TerminalErrorCode
import com.stripe.stripeterminal.makers.DeviceTypeMaker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch

private suspend fun BbposUsbAdapterLegacy.onUpdateDiscoveredReaders(
    readers: List<Reader.UsbReader>,
    operation: BbposUsbAdapterLegacy.DiscoverUsbReadersOperation,
    defaultScope: CoroutineScope,
    scope: CoroutineScope
) {
    val interimDiscoveredReaders: List<TerminalReader> = try {
        if (readers.isEmpty()) emptyList() else {
            // Devices without permission or without a serial are dropped here. Because these are
            // dropped, the later serial!! cannot fail.
            val usbDevicesWithDeviceInfo = readers
                .asFlow()
                .cancellable()
                .map { it.device }
                .onEach { operation.requestPermission(it, scope) }
                .filter { operation.hasPermission(it) }
                .flatMapConcat(operation::connect)
                .flatMapConcat(operation::getDeviceInfo)
                .flatMapConcat(operation::disconnect)
                .filter { it.second.serial != null }
                .toList()
            // Skipping the API call when no device survived also means an empty list is still
            // reported below.
            if (usbDevicesWithDeviceInfo.isEmpty()) emptyList() else {
                BbposUsbAdapterLegacy.LOGGER.d("readersWithDeviceInfo = $usbDevicesWithDeviceInfo")
                val locationsResponse = apiClient.discoverLocations(
                    usbDevicesWithDeviceInfo.mapNotNull { it.second.serial }.toList(),
                    connectionTokenManager.getToken()
                )
                // A serial listed under several API entries takes the first match. No match leaves
                // location null, so the status is NOT_SET.
                usbDevicesWithDeviceInfo.map { (device, readerInfo) ->
                    // Look up the location assigned to this reader's serial number, if any
                    val location = locationsResponse.readers
                        ?.firstOrNull { it.serialNumbers?.contains(readerInfo.serial) == true }
                        ?.location
                    TerminalReader(
                        deviceType = DeviceTypeMaker.fromSerial(readerInfo.serial!!),
                        location = location,
                        locationStatus = if (location == null) LocationStatus.NOT_SET else LocationStatus.SET,
                        readerInfo = readerInfo,
                        device = device
                    )
                }
            }
        }
    } catch (ex: TerminalException) {
        // This fallback maps the unfiltered readers list. It therefore also includes devices that
        // were denied permission or had no serial.
        if (ex.errorCode == TerminalErrorCode.STRIPE_API_ERROR ||
            ex.errorCode == TerminalErrorCode.STRIPE_API_CONNECTION_ERROR ||
            ex.errorCode == TerminalErrorCode.STRIPE_API_RESPONSE_DECODING_ERROR
        ) {
            // Assume discovery can continue despite a failure to call the API.
            // Report devices with a LocationStatus.UNKNOWN status.
            readers.map {
                TerminalReader(
                    deviceType = DeviceTypeMaker.fromUsbReader(it),
                    locationStatus = LocationStatus.UNKNOWN,
                    device = it.device
                )
            }
        } else {
            // Any other TerminalException ends discovery for this update without notifying any
            // readers.
            onFailure(ex)
            return
        }
    } catch (ex: Exception) {
        onUnexpectedFailure(ex)
        return
    }

    // Checked after the slow device and API work, so a discovery cancelled meanwhile reports
    // nothing.
    if (operation.isCancelled()) return
    // The notification is launched on defaultScope and not awaited, so this function returns
    // before listeners run.
    defaultScope.launch {
        operation.notifyDiscoveredReaders(interimDiscoveredReaders)
    }
}
