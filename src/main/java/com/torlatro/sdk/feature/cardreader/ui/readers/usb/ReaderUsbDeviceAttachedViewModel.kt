/*
 * Decides once, at construction, whether an attached USB reader can be paired directly, and
 * exposes the answer as a state flow that starts at Fetching. The check runs in viewModelScope. It
 * fails at once when a transaction exists and a reader is already active. Otherwise it finds the
 * connected reader whose connections include this USB device, suspends until that reader has
 * connected, and maps its model, color and addresses into query parameters. An unsupported model
 * or a missing reader ends in Failed. Each path that returns normally sets one final state.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers.usb

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.ConnectedReaderInfoProvider
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi.ReaderConnection
import com.torlatro.sdk.feature.cardreader.usb.UsbDevice

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class ReaderUsbDeviceAttachedViewModel(
    private val readerInfoProvider: ConnectedReaderInfoProvider,
    private val usbDevice: UsbDevice,
    private val getActiveTransaction: () -> Transaction?,
    private val hasActiveReader: suspend () -> Boolean,
    private val waitReaderConnectToUsb: suspend (deviceId: String) -> Unit,
) : ViewModel() {

    /**
     * The backing flow starts at Fetching, so observers see a pending state until the launch in
     * setUriInfoState finishes.
     */
    private val _directPairUriState = MutableStateFlow<DirectPairUriState>(DirectPairUriState.Fetching)
    val directPairUriState: StateFlow<DirectPairUriState> = _directPairUriState

    init {
        setUriInfoState()
    }

    private fun setUriInfoState() {
        viewModelScope.launch {
            // The && short-circuits, so hasActiveReader is only called when a transaction exists.
            if (getActiveTransaction() != null && hasActiveReader()) {
                // Case when active transaction is not null
                // and a reader is already active
                _directPairUriState.value = DirectPairUriState.Failed
                return@launch
            }

            readerInfoProvider.getConnectedReaderInfoList()
                .find {
                    // Matches by comparing a new Usb wrapper with the reader's current
                    // connections. The first matching reader wins, and with no match the elvis
                    // branch below sets Failed.
                    ReaderConnection.Usb(usbDevice) in it.connections.value
                }?.also { reader ->
                    // Listening until reader is fully connected and have a serial number
                    waitReaderConnectToUsb(reader.info.serialNumber)

                    // Only the two Datecs models map to a model code. Any other model yields null,
                    // which the run block turns into Failed before any parameters are built.
                    val model = when (reader.info.readerModel) {
                        ReaderModel.DatecsV3 -> "v3"
                        ReaderModel.DatecsV2 -> "v2"
                        else -> null
                    } ?: run {
                        // Case when direct pay does not support connected device
                        _directPairUriState.value = DirectPairUriState.Failed
                        return@launch
                    }

                    val color = when (reader.info.readerColor) {
                        ReaderColor.White -> "0"
                        ReaderColor.Black -> "1"
                        // In case when new color added we should check and update query params
                        else -> "-1"
                    }

                    val queryParams = mutableListOf(
                        "pair-type" to "usb",
                        "device" to reader.info.serialNumber,
                        "color" to color,
                        "model" to model,
                    ).apply {
                        // The Bluetooth address is appended only when known, so the list has four
                        // or five pairs.
                        reader.info.bluetoothAddress?.let {
                            add("bt-address" to it)
                        }
                    }

                    // The transaction is read again here, after the wait, so the result carries
                    // the transaction current at completion, not the one checked at the start.
                    _directPairUriState.value = DirectPairUriState.Successful(queryParams, getActiveTransaction())
                }
                // Case when USB device is not connected
                ?: run { _directPairUriState.value = DirectPairUriState.Failed }
        }
    }
}
