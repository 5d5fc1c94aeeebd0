/*
 * Flow step that sets three flags in the processing data to false and then calls next, so the
 * steps after it in the same flow start with those flags unset.
 */
package com.s.bf;

import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;
import com.s.chain.Chain;
import com.s.emvdata.FlowContext;
import com.s.emvdata.FlowStep;

import org.jetbrains.annotations.NotNull;

public final class ResetProcessingFlags implements FlowStep {
    @Override // com.s.emvdata.FlowStep
    public void handle(Chain chain, Object context) {
        FlowStep.DefaultImpls.handle(this, chain, (FlowContext) context);
    }

    @Override // com.s.emvdata.FlowStep
    public void execute(@NotNull FlowContext context) {
        // The processing data comes from the shared context, so later steps that read it see these
        // writes.
        ProcessingData data = context.processingData();
        data.compliance = false;
        data.even = false;
        data.environments_2 = false;
        context.next();
    }
}
