/*
 * Gates the flow on the capability flags held as the flow's state: the context succeeds when any
 * of the three options is true and is halted when all three are false.
 */
package com.lorlatec.checks;

import com.lorlatec.capabilities.CapabilityFlags;
import com.lorlatec.chain.Chain;
import com.lorlatec.emvdata.FlowContext;
import com.s.emvdata.FlowStep;

import org.jetbrains.annotations.NotNull;

/**
 * halts the flow unless at least one of the three options is set
 */
public final class AnyOptionCheck implements FlowStep {
    @Override
    public final void handle(Chain flowChain, Object flowContext) {
        // The cast throws ClassCastException if the chain passes a context of any other type.
        FlowStep.Defaults.dispatch(this, flowChain, (FlowContext) flowContext);
    }

    @Override
    public final void execute(@NotNull FlowContext flowContext) {
        CapabilityFlags fciBits = (CapabilityFlags) flowContext.state();

        boolean PDOL = fciBits.firstOption;

        // Example: only thirdOption true still succeeds. All three false falls through to halt.
        if (fciBits.firstOption || fciBits.secondOption ||
                fciBits.thirdOption) {
            flowContext.succeed();

            // Returning here keeps halt from also being called on the same context.
            return;
        }

        flowContext.halt();
    }
}
