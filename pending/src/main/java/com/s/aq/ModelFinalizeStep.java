/*
 * While the entry point context is not complete, calls Build() on its stored entryPoint when one
 * exists; in every case execute then advances the flow.
 */
package com.s.aq;

import com.talrolio.mpos.sdk.cardreader.entrypoint.model.As;
import com.s.chain.Chain;
import com.s.emvdata.FlowContext;
import com.s.emvdata.FlowStep;
import com.s.entrypoint.EntryPointContext;

import org.jetbrains.annotations.NotNull;

public final class ModelFinalizeStep implements FlowStep {
    @Override
    public final void process(Chain chain, Object message) {
        // The cast means any message that is not a FlowContext fails with ClassCastException.
        FlowStep.DefaultImpls.process(this, chain, (FlowContext) message);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        EntryPointContext entryPointContext = (EntryPointContext) context.getPayload();
        if (!entryPointContext.complete) {
            As candidateList = entryPointContext.entryPoint;
            if (candidateList != null) {
                candidateList.Build();
            }
        }
        context.advance();
    }
}
