/*
 * Builds the list of USB readers to report after a discovery pass. Each reader's device is asked
 * for permission, opened, queried for its info and closed in turn, and only devices that yield a
 * serial number are kept. Those serials are sent with the connection token to look up registered
 * locations, and each reader is marked SET or NOT_SET to match. On an API error the readers are
 * reported with an UNKNOWN location instead. Other failures go to the adapter's failure handlers,
 * and no list is reported.
 */
package com.stripe.stripeterminal.adapter

import com.stripe.core.hardware.Reader.UsbReader
import com.stripe.stripeterminal.external.models.LocationStatus
import com.stripe.stripeterminal.external.models.Reader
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

class BbposUsbAdapter {
  protected open inner class DiscoverUsbReadersOperation {
    private fun onUpdateDiscoveredReaders(
      usbReaders: List<UsbReader>,
      defaultScope: CoroutineScope
    ) {
      // The work runs inside a coroutine on defaultScope; the return@launch in each catch block
      // ends that coroutine without notifying anyone.
      defaultScope.launch {
        val returnList: List<Reader> = if (usbReaders.isEmpty()) {
          emptyList()
        } else {
          // Each flatMapConcat runs its step for one device at a time, in list order: connect,
          // read info, then disconnect. Devices without permission are dropped before connect is
          // tried.
          try {
            // Modify list of USB BBPOS Readers to include Serial Information
            val usbDevicesWithDeviceInfo = usbReaders.asFlow()
                .cancellable()
                .map { it.device }
                .onEach { device -> requestPermission(device, this) }
                .filter { device -> hasPermission(device) }
                .flatMapConcat(::connect)
                .flatMapConcat(::readReaderInfo)
                .flatMapConcat(::disconnect)
                .filter { it.second.serial != null }
                .toList()

            // When no device produced a serial, the location lookup is skipped and an empty list
            // is reported.
            if (usbDevicesWithDeviceInfo.isEmpty()) {
              emptyList()
            } else {
              LOGGER.d("readersWithDeviceInfo = $usbDevicesWithDeviceInfo")
              // Look up the registered locations of the discovered readers
              val response = this@BbposUsbAdapter.apiClient.discoverLocations(
                  usbDevicesWithDeviceInfo.mapNotNull {
                    it.second.serial
                  }.toList(),
                  this@BbposUsbAdapter.connectionTokenManager.token
              )

              // Return the discovered readers with the locations known to the backend
              usbDevicesWithDeviceInfo.map { pair ->
                val location = response.readers?.find {
                  // A reader gets a location when any returned entry lists its serial. If the
                  // response's readers list is null, every reader is NOT_SET.
                  it.serialNumbers?.contains(pair.second.serial) == true
                }?.location
                // The serial here cannot be null, because pairs with a null serial were filtered
                // out of the flow.
                Reader(
                    DeviceTypeMaker.fromSerial(pair.second.serial!!),
                    location = location,
                    locationStatus = if (location == null) LocationStatus.NOT_SET else LocationStatus.SET,
                    readerInfo = pair.second,
                    usbDevice = pair.first
                )
              }
            }
          } catch (e: TerminalException) {
            when (e.errorCode) {
              TerminalErrorCode.STRIPE_API_ERROR, TerminalErrorCode.STRIPE_API_CONNECTION_ERROR, TerminalErrorCode.STRIPE_API_RESPONSE_DECODING_ERROR -> {
                // Something went wrong making API requests, but still return the discovered
                // readers with an unknown location status.
                usbReaders.map {
                  Reader(
                      DeviceTypeMaker.fromUsbReader(it),
                      // We don't know what location they are registered to unless we fetch it
                      // from the API, so show this as an unknown configuration state.
                      locationStatus = LocationStatus.UNKNOWN,
                      usbDevice = it.device
                  )
                }
              }
              else -> {
                this@BbposUsbAdapter.onFailure(e)
                return@launch
              }
            }
          } catch (e: Exception) {
            this@BbposUsbAdapter.onUnexpectedFailure(e)
            return@launch
          }
        }

        // If the operation was cancelled, nothing is reported, even when the work above has
        // finished.
        if (!isCancelled) {
          defaultScope.launch { notifyReaders(returnList) }
        }
      }
    }
  }
}
