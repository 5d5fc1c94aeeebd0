/*
 * Runs a one-step list holding a new FinalCheck through the flow context. The constructor is
 * package-private, so only classes in this package create it.
 */
package com.lorlatec.setup;

import com.lorlatec.chain.Chain;
import com.lorlatec.emvdata.FlowContext;
import com.s.emvdata.FlowStep;
import com.lorlatec.emvdata.StepList;

import org.jetbrains.annotations.NotNull;

public final class FinalCheckSetup implements FlowStep {
    @Override
    public final void handle(Chain flowChain, Object flowContext) {
        FlowStep.Defaults.dispatch(this, flowChain, (FlowContext) flowContext);
    }

    @Override
    public final void execute(@NotNull FlowContext flowContext) {
        // execute calls neither succeed nor halt itself. The outcome comes from the context's run
        // of the list.
        flowContext.run(new StepList().add(
                new com.lorlatec.checks.FinalCheck()));
    }

    FinalCheckSetup() {
    }
}
