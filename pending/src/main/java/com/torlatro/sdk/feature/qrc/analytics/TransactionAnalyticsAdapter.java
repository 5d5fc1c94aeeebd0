/*
 * Contract for turning a transaction state change into analytics. The change is given as the
 * parent state, the new state and the action that caused it. Companion_2 is the receiver that the
 * create factory takes.
 */
package com.torlatro.sdk.feature.qrc.analytics;

import com.torlatro.sdk.feature.qrc.transaction.QrcTransactionInternal;

public interface TransactionAnalyticsAdapter {
    Companion Companion_2 = Companion.INSTANCE;

    void map(QrcTransactionInternal.State parentState, QrcTransactionInternal.State state, QrcTransactionInternal.Action action);

    final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {}
    }
}
