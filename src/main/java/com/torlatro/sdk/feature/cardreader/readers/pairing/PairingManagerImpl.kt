/*
 * Builds ReaderSettings for a pairing flow, handing it a fresh random UUID and factory functions
 * rather than ready-made parts. Each factory closes over the dependencies given to this class, so
 * ReaderSettings can create info loaders, model pickers, scanners and bonders on demand without
 * holding Bluetooth, storage or USB itself. The scanner factory is also passed to the model
 * picker, so both build scanners the same way.
 */
package com.torlatro.sdk.feature.cardreader.readers.pairing

import com.torlatro.android.entities.UserConfig
import com.torlatro.sdk.analytics.Analytics
import com.torlatro.sdk.commons.state.State
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.bluetooth.Bluetooth
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderConnectionAvailabilityChecker
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager
import com.torlatro.sdk.feature.cardreader.readers.storage.EncryptionKeysStorage
import com.torlatro.sdk.feature.cardreader.usb.UsbManager

import java.util.UUID

internal class PairingManagerImpl(
    private val readersManager: ReadersManager,
    private val analytics: Analytics,
    private val keysStorage: EncryptionKeysStorage,
    private val bluetooth: Bluetooth,
    private val userConfig: State<UserConfig?>,
    private val eventsLoop: EventsLoop,
    private val readerConnectionAvailabilityChecker: ReaderConnectionAvailabilityChecker?,
    private val usbManager: UsbManager,
    private val v3ReaderBetaFlagManager: V3ReaderBetaFlagManager,
    private val transactionsManager: TransactionsManager
) : PairingManager {

    /**
     * Each call yields settings with its own newly generated random UUID and fresh factory
     * references; nothing is cached between calls.
     */
    override fun createReaderSettings() = ReaderSettings.create(
        UUID.randomUUID(),
        readersManager,
        analytics,
        this::createReaderInfoLoader,
        this::createReaderModelPicker,
        this::createReaderScanner,
        this::createReaderBonder,
        eventsLoop
    )

    /**
     * Takes name, address and color from the chosen device; the reader model alone decides which
     * bonder implementation ReaderBonder.create returns.
     */
    private fun createReaderBonder(model: ReaderModel, device: Device): ReaderBonder =
        ReaderBonder.create(
            bluetooth,
            readersManager,
            keysStorage,
            model,
            device.name,
            device.address,
            device.color,
            userConfig,
            usbManager,
            transactionsManager,
        )

    private fun createReaderInfoLoader(): ReadersInfoLoader =
        ReadersInfoLoader.create(
            eventsLoop,
            readersManager,
            readerConnectionAvailabilityChecker
        )

    private fun createReaderModelPicker(): ReaderModelPicker =
        ReaderModelPicker.create(
            userConfig,
            eventsLoop,
            v3ReaderBetaFlagManager,
            this::createReaderScanner
        )

    /**
     * The availability checker may be null and is passed through unchanged.
     */
    private fun createReaderScanner(model: ReaderModel) =
        ReaderScanner.create(model, bluetooth, readerConnectionAvailabilityChecker)

}
