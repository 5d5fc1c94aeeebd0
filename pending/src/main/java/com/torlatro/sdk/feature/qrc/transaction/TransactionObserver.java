/*
 * Republishes each state it receives into a MutableStateFlow that starts at Initial, so collectors
 * always see the latest transaction state.
 */
package com.torlatro.sdk.feature.qrc.transaction;

import com.torlatro.sdk.commons.state.StateObserver;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class TransactionObserver implements StateObserver {
    public final MutableStateFlow events = StateFlowKt.MutableStateFlow(QrcTransactionInternal.State.Initial.INSTANCE);

    @Override
    public void onNext(Object value) {
        // The cast throws if a value other than a transaction state arrives.
        QrcTransactionInternal.State state = (QrcTransactionInternal.State)value;
        this.events.setValue(state);
    }
}
