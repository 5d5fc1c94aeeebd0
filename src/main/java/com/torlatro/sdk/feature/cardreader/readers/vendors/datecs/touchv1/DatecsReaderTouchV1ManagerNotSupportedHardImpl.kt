/*
 * Provides a DatecsReaderTouchV1Manager for hardware that cannot run the reader: every
 * accessibility hook does nothing, and creating a reader always throws. The caller supplies only
 * info; every other member is fixed inside the class.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1

import androidx.annotation.VisibleForTesting
import com.torlatro.sdk.feature.cardreader.payment.AccessibilityMode
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.payment.accessibility.PaymentsAccessibilityDelegate
import com.torlatro.sdk.feature.cardreader.payment.accessibility.PaymentsAccessibilityManager
import com.torlatro.sdk.feature.cardreader.payment.accessibility.TransactionAccessibilityFactory
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeConfig
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager

/**
 * Implementation of [DatecsReaderTouchV1Manager] which does nothing, used on hardware
 * where the reader is not supported.
 */
@VisibleForTesting
internal class DatecsReaderTouchV1ManagerNotSupportedHardImpl(override val info: DatecsReaderTouchV1Info) : DatecsReaderTouchV1Manager {
    /**
     * The accessibility manager ignores the injected transactions manager, and its delegate drops
     * all speech and accessibility mode changes.
     */
    override val accessibilityManager: PaymentsAccessibilityManager = object : PaymentsAccessibilityManager {
        override fun inject(transactions: TransactionsManager) {}
        override val delegate: PaymentsAccessibilityDelegate = object : PaymentsAccessibilityDelegate {
            override fun formatNumber(number: Long): String = ""
            override fun say(id: Long, message: CharSequence) {}
            override fun setAccessibilityMode(mode: AccessibilityModeType?, config: AccessibilityModeConfig?) {}
        }
    }
    override val transactionAccessibilityFactory: TransactionAccessibilityFactory = object : TransactionAccessibilityFactory {
        // Every transaction starts with accessibility reported as not requested, whatever the
        // transaction.
        override fun initialAccessibilityConfig(): AccessibilityMode = AccessibilityMode.NotRequested
    }

    /**
     * Throws AssertionError on every call instead of returning a reader, so callers must not
     * request a reader from this manager.
     */
    override fun createReader(): Reader = throw AssertionError("Bluepad is not support in this hardware")
    /**
     * Ignores both managers, so calling inject any number of times has no effect.
     */
    override fun inject(readersManager: ReadersManager, transactionsManager: TransactionsManager) {}
}
