/*
 * Picks the Touch v1 manager for the device. create reads DatecsReaderTouchV1Info, and only on
 * matching hardware does it build one pinpad wrapper, then the accessibility services, transaction
 * accessibility factory, payments accessibility manager and barcode analytics reporter, and hands
 * them to DatecsReaderTouchV1ManagerImpl. Other hardware gets
 * DatecsReaderTouchV1ManagerNotSupportedHardImpl. Callers use createReader to get readers and
 * inject to link the manager to the readers and transactions managers.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1

import android.content.Context

import com.android.pinpad.PinpadManager
import com.torlatro.sdk.analytics.Analytics
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.payment.accessibility.AccessibilityServicesProxy
import com.torlatro.sdk.feature.cardreader.payment.accessibility.PaymentsAccessibilityManager
import com.torlatro.sdk.feature.cardreader.payment.accessibility.TransactionAccessibilityFactory
import com.torlatro.sdk.feature.cardreader.peripherals.barcode.BarcodeScannerAnalyticsReporter
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager
import com.torlatro.sdk.meta.Platform

internal interface DatecsReaderTouchV1Manager {
    companion object {
        fun create(
            context: Context,
            analytics: Analytics,
            eventsLoop: EventsLoop
        ): DatecsReaderTouchV1Manager {
            val info = DatecsReaderTouchV1Info.create(context)
            return if (info.isDatecsReaderTouchHardware) {
                // One wrapper serves the whole graph, so the accessibility services, the factory,
                // the accessibility manager and the manager share one source of modes and
                // configurations.
                val wrapper = PinpadManagerWrapperImpl(
                    PinpadManager.getInstance(context),
                    context,
                    PinpadTouchAreasReader.create(context),
                    Platform.clock
                )
                val accessibilityServices =
                    AccessibilityServicesProxy.create(context, wrapper::availableAccessibilityModes)
                val transactionAccessibilityFactory =
                    TransactionAccessibilityFactory.Companion_2.create(
                        accessibilityServices,
                        wrapper::availableConfigurationsForAccessibilityMode
                    )
                val accessibilityManager =
                    PaymentsAccessibilityManager.create(context, wrapper, eventsLoop)
                val analyticsReporter = BarcodeScannerAnalyticsReporter.create(info.tag, analytics)
                DatecsReaderTouchV1ManagerImpl(
                    info,
                    accessibilityManager,
                    transactionAccessibilityFactory,
                    wrapper,
                    analyticsReporter,
                    eventsLoop
                )
            } else {
                // Built from info alone, so no pinpad objects are created.
                DatecsReaderTouchV1ManagerNotSupportedHardImpl(info)
            }
        }

    }

    fun createReader(): Reader

    val info: DatecsReaderTouchV1Info

    val accessibilityManager: PaymentsAccessibilityManager

    val transactionAccessibilityFactory: TransactionAccessibilityFactory

    /**
     * Links the manager to the SDK's readers and transactions managers.
     */
    fun inject(readersManager: ReadersManager, transactionsManager: TransactionsManager)
}
