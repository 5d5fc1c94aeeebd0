/*
 * Builds the concrete Reader for a card reader by switching on its model. The V2 and V3 branches
 * each create one peripheral and share it between the reader and a transport navigator. That
 * navigator also gets a transport helper built from the USB manager, Bluetooth, the reader name,
 * serial and address. The Touch V1 branch leaves creation to its manager.
 */
package com.torlatro.sdk.feature.cardreader.readers

import com.torlatro.android.entities.UserConfig
import com.torlatro.sdk.commons.state.State
import com.torlatro.sdk.feature.cardreader.bluetooth.Bluetooth
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReaderV1
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReaderV2
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReaderV3
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1.DatecsReaderTouchV1Manager
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.DatecsReaderTransportNavigator
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.usb.ReaderTransportUtil
import com.torlatro.sdk.feature.cardreader.usb.UsbManager

/**
 * The when is an expression with no else branch, so a new ReaderModel value will not compile until
 * a branch for it is added here.
 */
internal fun Reader.Companion.create(
    touchV1Manager: DatecsReaderTouchV1Manager,
    bluetooth: Bluetooth,
    address: String,
    info: CardReaderInfo,
    state: State<UserConfig?>,
    usbManager: UsbManager,
    transactionsManager: TransactionsManager,
): Reader = when (info.model) {
    // Asks Bluetooth for a peripheral with 1 as the second argument, where V2 and V3 pass 2, and
    // gives the reader only that peripheral and the name.
    ReaderModel.DatecsV1 -> DatecsReaderV1(
        peripheral = bluetooth.peripheral(address, 1),
        name = info.name
    )

    ReaderModel.DatecsV2 -> {
        // This same peripheral instance goes to both the reader and the navigator, so both work on
        // one peripheral object.
        val peripheral = bluetooth.peripheral(address, 2)
        DatecsReaderV2(
            peripheral = peripheral,
            name = info.name,
            color = info.color,
            state = state,
            navigator = DatecsReaderTransportNavigator.create(
                peripheral = peripheral,
                readerTransportUtil = ReaderTransportUtil.create(
                    usbManager = usbManager,
                    bluetooth = bluetooth,
                    readerName = info.name,
                    readerCurrentFirmware = info.serial,
                    macAddress = address
                ),
                transactionsManager
            )
        )
    }

    ReaderModel.DatecsV3 -> {
        // Differs from V2 only by the extra true argument to peripheral and by building
        // DatecsReaderV3.
        val peripheral = bluetooth.peripheral(address, 2, true)
        DatecsReaderV3(
            peripheral = peripheral,
            name = info.name,
            color = info.color,
            state = state,
            navigator = DatecsReaderTransportNavigator.create(
                peripheral = peripheral,
                readerTransportUtil = ReaderTransportUtil.create(
                    usbManager = usbManager,
                    bluetooth = bluetooth,
                    readerName = info.name,
                    readerCurrentFirmware = info.serial,
                    macAddress = address
                ),
                transactionsManager
            )
        )
    }

    // Address, info, state and the other dependencies go unused here, and the manager alone
    // decides which reader is returned.
    ReaderModel.DatecsTouchV1 -> touchV1Manager.createReader()
}
