/*
 * Declares the manager for the Datecs touch reader and a factory that picks its implementation by
 * probing the device. On matching hardware, one PinpadManagerWrapperImpl is shared. Its mode list
 * and number formatting go as function references to the accessibility proxy and factory, and the
 * wrapper itself goes to the accessibility manager and the implementation. Other devices get an
 * implementation built from the device info alone.
 */
package com.zalsavel.payments.android.readers.vendors.datecs.touchv1

import android.content.Context
import com.android.pinpad.PinpadManager
import com.zalsavel.android.commons.thread.EventsLoop
import com.zalsavel.android.commons.util.Platform
import com.zalsavel.payments.android.analytics.Analytics
import com.zalsavel.payments.android.payment.TransactionsManager
import com.zalsavel.payments.android.payment.accessibility.AccessibilityServicesProxy
import com.zalsavel.payments.android.payment.accessibility.PaymentsAccessibilityManager
import com.zalsavel.payments.android.payment.accessibility.TransactionAccessibilityFactory
import com.zalsavel.payments.android.peripherals.barcode.BarcodeScannerAnalyticsReporter
import com.zalsavel.payments.android.readers.core.Reader
import com.zalsavel.payments.android.readers.manager.ReadersManager

internal interface DatecsReaderTouchV1Manager {

    /**
     * Device info read once in create; both implementations receive it.
     */
    val info: DatecsReaderTouchV1Info
    val accessibilityManager: PaymentsAccessibilityManager
    val transactionAccessibilityFactory: TransactionAccessibilityFactory

    /**
     * Supplies the readers and transactions managers after construction, since create takes
     * neither.
     */
    fun inject(readersManager: ReadersManager, transactionsManager: TransactionsManager)
    fun createReader(): Reader

    companion object {
        fun create(
            context: Context,
            analytics: Analytics,
            eventsLoop: EventsLoop
        ): DatecsReaderTouchV1Manager {
            // Read first because its hardware check decides which branch runs, and its tag names
            // the barcode analytics reporter.
            val info = DatecsReaderTouchV1Info.create(context)

            return if (info.isDatecsReaderTouchHardware()) {
                val pinpadManager = PinpadManagerWrapperImpl(
                    PinpadManager.getInstance(context),
                    context,
                    PinpadTouchAreasReader.create(context),
                    Platform.clock
                )

                // Hands the proxy a reference bound to the shared wrapper's method rather than a
                // list computed here.
                val accessibilityServicesProxy = AccessibilityServicesProxy.create(
                    context,
                    pinpadManager::availableAccessibilityModes
                )

                val transactionAccessibilityFactory = TransactionAccessibilityFactory.create(
                    accessibilityServicesProxy,
                    pinpadManager::formatNumber
                )

                val accessibilityManager = PaymentsAccessibilityManager.create(
                    context,
                    pinpadManager,
                    eventsLoop
                )

                val analyticsReporter =
                    BarcodeScannerAnalyticsReporter.create(info.tag, analytics)
                DatecsReaderTouchV1ManagerImpl(
                    info,
                    accessibilityManager,
                    transactionAccessibilityFactory,
                    pinpadManager,
                    analyticsReporter,
                    eventsLoop
                )
            } else {
                // No pinpad, accessibility or analytics objects are built on this path, and
                // PinpadManager.getInstance is not called.
                DatecsReaderTouchV1ManagerNotSupportedHardImpl(info)
            }
        }
    }
}
