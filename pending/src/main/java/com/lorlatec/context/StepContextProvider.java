/*
 * Supplies step data built from a fixed GpoResult and the current flow's ProcessingData. Each
 * provide call makes a new StepContext from the stored result and the value of processingData.a().
 */
package com.lorlatec.context;

import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;
import com.lorlatec.emvdata.FlowContext;
import com.s.emvdata.ValueProvider;
import com.lorlatec.gporesult.GpoResult;

import org.jetbrains.annotations.NotNull;

public final class StepContextProvider implements ValueProvider {
    private final GpoResult gpoResult;

    public StepContextProvider(@NotNull GpoResult gpoResult) {
        this.gpoResult = gpoResult;
    }

    @Override
    public final Object provide(FlowContext context) {
        ProcessingData processingData = context.getProcessingData();
        return new StepContext(gpoResult, processingData.a());
    }
}
