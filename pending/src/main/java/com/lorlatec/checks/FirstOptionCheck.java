/*
 * Sets the processing data's compliance field to true when the first option is set in the
 * capability flags and the business support flags report firstSupported. The step never halts, so
 * the flow continues either way.
 */
package com.lorlatec.checks;

import com.lorlatec.capabilities.CapabilityFlags;
import com.lorlatec.capabilities.SupportFlags;
import com.lorlatec.chain.Chain;
import com.lorlatec.emvdata.FlowContext;
import com.s.emvdata.FlowStep;

import org.jetbrains.annotations.NotNull;

/**
 * when the first option is set and supported, marks it in the processing data
 */
public final class FirstOptionCheck implements FlowStep {
    @Override
    public final void handle(Chain flowChain, Object flowContext) {
        FlowStep.Defaults.dispatch(this, flowChain, (FlowContext) flowContext);
    }

    @Override
    public final void execute(@NotNull FlowContext flowContext) {
        final CapabilityFlags fciFlags = (CapabilityFlags) flowContext.state();

        // Both conditions are needed. With the option set but null support flags or firstSupported
        // false, compliance is not written and keeps whatever value it had.
        if (fciFlags.firstOption) {
            final SupportFlags dol = flowContext.processingData().business();

            if (dol != null && dol.firstSupported) {
                flowContext.processingData().compliance = true;
                flowContext.processingData().business();
            }
        }

        flowContext.succeed();
    }
}
