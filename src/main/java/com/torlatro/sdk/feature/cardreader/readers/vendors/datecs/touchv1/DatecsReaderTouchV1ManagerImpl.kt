/*
 * Serves supported Touch v1 hardware. It creates DatecsReaderTouchV1 instances that share one
 * lazily built transport. On inject it registers a ReadersManagerObserver and hands the
 * transactions manager to the UI locker, the accessibility manager and the LED lights manager. As
 * SystemUi it forwards lock and unlock calls to the pinpad wrapper.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1

import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.payment.accessibility.PaymentsAccessibilityManager
import com.torlatro.sdk.feature.cardreader.payment.accessibility.TransactionAccessibilityFactory
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.DatecsLedLightsManager
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.SystemUi
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.SystemUiLocker
import com.torlatro.sdk.feature.cardreader.peripherals.barcode.BarcodeScannerAnalyticsReporter
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager

internal class DatecsReaderTouchV1ManagerImpl(
    override val info: DatecsReaderTouchV1Info,
    override val accessibilityManager: PaymentsAccessibilityManager,
    override val transactionAccessibilityFactory: TransactionAccessibilityFactory,
    private val wrapper: PinpadManagerWrapper,
    private val analyticsReporter: BarcodeScannerAnalyticsReporter,
    private val eventsLoop: EventsLoop
) : DatecsReaderTouchV1Manager, SystemUi {
    /**
     * This manager is passed as the SystemUi, so the locker's calls reach lockUi and unlockUi
     * below.
     */
    private val uiLocker: SystemUiLocker = SystemUiLocker(this, eventsLoop)
    private val ledLightsManager = DatecsLedLightsManager({
        wrapper.setLedLightsVisible(it)
    }, eventsLoop)
    /**
     * Built on first use and then reused, so every reader from createReader talks through the same
     * transport.
     */
    private val transport: ReaderTouchV1Transport by lazy {
        ReaderTouchV1TransportImpl(eventsLoop, wrapper)
    }

    override fun createReader(): Reader = DatecsReaderTouchV1(
        name = info.name,
        availableAccessibilityModes = wrapper::availableAccessibilityModes,
        availableConfigurationsForAccessibilityMode = wrapper::availableConfigurationsForAccessibilityMode,
        eventLoop = eventsLoop, transport = transport
    )

    override fun inject(readersManager: ReadersManager, transactionsManager: TransactionsManager) {
        // The observer receives createReader as a factory and builds readers through it.
        readersManager.state.addObserver(ReadersManagerObserver(info, readersManager, ::createReader), eventsLoop)
        uiLocker.inject(transactionsManager)
        accessibilityManager.inject(transactionsManager)
        ledLightsManager.inject(transactionsManager)
    }

    override fun lockUi() {
      wrapper.lockUi()
    }

    override fun unlockUi() {
        wrapper.unlockUi()
    }
}
