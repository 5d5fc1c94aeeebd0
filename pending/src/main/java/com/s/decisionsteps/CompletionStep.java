/*
 * Ends the decision flow by calling exactly one of stop or complete on the context, choosing stop
 * when the decision data asks to stop before completion.
 */
package com.s.decisionsteps;

import com.s.chain.Chain;
import com.s.decision.DecisionData;
import com.s.emvdata.FlowContext;
import com.s.emvdata.FlowStep;

import org.jetbrains.annotations.NotNull;

public final class CompletionStep implements FlowStep {
    @Override
    public final void execute(@NotNull FlowContext context) {
        if (((DecisionData)context.getData()).stopBeforeCompletion) {
            context.stop();
        } else {
            context.complete();
        }

    }

    @Override
    public final void handle(Chain chain, Object data) {
        FlowStep.DefaultImpls.handle(this, chain, (FlowContext)data);
    }
}
