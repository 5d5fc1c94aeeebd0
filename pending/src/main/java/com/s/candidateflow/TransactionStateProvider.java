/*
 * Builds a new TransactionState on each call from the processing object of the context's card
 * data.
 */
package com.s.candidateflow;

import com.talrolio.mpos.sdk.transaction.processing.Build;
import com.s.emvdata.FlowContext;
import com.s.emvdata.ValueProvider;
import com.s.state.TransactionState;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TransactionStateProvider implements ValueProvider {
    @Override
    public final Object provide(FlowContext context) {
        List configurations;
        Build processing = context.getCardData().processing;
        // A missing processing object and a null list both fall back to an empty list, so
        // TransactionState never receives null here.
        if (processing == null || (configurations = processing.As) == null) {
            configurations = CollectionsKt.emptyList();
        }
        return new TransactionState(configurations, (byte) 0);
    }
}
