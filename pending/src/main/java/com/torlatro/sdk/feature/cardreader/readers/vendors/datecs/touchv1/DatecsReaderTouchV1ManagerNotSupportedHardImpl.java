/*
 * Implements the TouchV1 manager for hardware where this reader cannot be created. It returns the
 * info it was built with, while createReader always throws and inject does nothing. Its
 * accessibility manager and transaction accessibility factory do nothing and offer no modes, so
 * callers can query them without getting an error. Each getter returns the same instance on every
 * call.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1;

import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager;
import com.torlatro.sdk.feature.cardreader.payment.accessibility.PaymentsAccessibilityDelegate;
import com.torlatro.sdk.feature.cardreader.payment.accessibility.PaymentsAccessibilityManager;
import com.torlatro.sdk.feature.cardreader.payment.accessibility.TransactionAccessibilityFactory;
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeConfig;
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType;
import com.torlatro.sdk.feature.cardreader.readers.core.Reader;
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager;

import java.util.ArrayList;
import java.util.List;

public final class DatecsReaderTouchV1ManagerNotSupportedHardImpl implements DatecsReaderTouchV1Manager {
    private final DatecsReaderTouchV1Info info;

    /**
     * Built once per manager; its delegate formats every amount as an empty string, speaks nothing
     * and ignores mode changes, and inject keeps no reference to the transactions manager.
     */
    private final PaymentsAccessibilityManager accessibilityManager = new PaymentsAccessibilityManager() {
        private final PaymentsAccessibilityDelegate delegate = new PaymentsAccessibilityDelegate() {
            @Override
            public String formatNumber(final long amountInUnits) {
                // Every amount gives the same result, so 1050 units also becomes "".
                return "";
            }

            @Override
            public void say(final long amountInUnits, final CharSequence textToSay) {
            }

            @Override
            public void setAccessibilityMode(
                final AccessibilityModeType accessibilityModeType,
                final AccessibilityModeConfig accessibilityModeConfig
            ) {
            }
        };

        @Override
        public PaymentsAccessibilityDelegate getDelegate() {
            return delegate;
        }

        @Override
        public void inject(final TransactionsManager transactionsManager) {
        }
    };

    public DatecsReaderTouchV1ManagerNotSupportedHardImpl(final DatecsReaderTouchV1Info info) {
        this.info = info;
    }

    @Override
    public Reader createReader() {
        // AssertionError is an Error rather than an Exception, so a caller that catches only
        // Exception will not catch it.
        throw new AssertionError("Bluepad is not support in this hardware");
    }

    @Override
    public void inject(
        final ReadersManager readersManager,
        final TransactionsManager transactionsManager
    ) {
    }

    @Override
    public PaymentsAccessibilityManager getAccessibilityManager() {
        return accessibilityManager;
    }

    @Override
    public DatecsReaderTouchV1Info getInfo() {
        return info;
    }

    /**
     * Each call returns a new empty list, so a caller that adds to the list leaves later results
     * unchanged.
     */
    private final TransactionAccessibilityFactory transactionAccessibilityFactory = new TransactionAccessibilityFactory() {
        @Override
        public List<String> availableAccessibilityModes(final DeviceType deviceType) {
            return new ArrayList<>();
        }

        @Override
        public List<String> availableConfigurationsForAccessibilityMode(final AccessibilityModeType accessibilityModeType) {
            return new ArrayList<>();
        }
    };

    @Override
    public TransactionAccessibilityFactory getTransactionAccessibilityFactory() {
        return transactionAccessibilityFactory;
    }
}
