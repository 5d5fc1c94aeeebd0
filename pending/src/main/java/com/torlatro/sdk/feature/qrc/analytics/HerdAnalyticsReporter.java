/*
 * Contract for timing a single payment: reportPaymentStat marks its start and the other three
 * methods report how it ended. Companion_2 is the empty singleton that
 * HerdAnalyticsReporterKt.create receives.
 */
package com.torlatro.sdk.feature.qrc.analytics;

import com.torlatro.sdk.feature.qrc.transaction.QrcTransactionFailureReason;

public interface HerdAnalyticsReporter {
    Companion Companion_2 = Companion.INSTANCE;

    void reportWebSocketFailed(String error);

    void reportPaymentCompleted();

    void reportPaymentFailed(QrcTransactionFailureReason reason);

    void reportPaymentStat();

    final class Companion {
        static final Companion INSTANCE = new Companion();
        private Companion() {}
    }
}
