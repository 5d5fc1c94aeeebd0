/*
 * Sets the processing data's environments_2 field to true when the third option is set in the
 * capability flags and the business flags report thirdSupported. Otherwise nothing is written, and
 * the step always succeeds.
 */
package com.lorlatec.checks;

import com.lorlatec.capabilities.CapabilityFlags;
import com.lorlatec.capabilities.SupportFlags;
import com.lorlatec.chain.Chain;
import com.lorlatec.emvdata.FlowContext;
import com.s.emvdata.FlowStep;

import org.jetbrains.annotations.NotNull;

/**
 * when the third option is set and supported, marks it in the processing data
 */
public final class ThirdOptionCheck implements FlowStep {
    @Override
    public final void handle(Chain flowChain, Object flowContext) {
        FlowStep.Defaults.dispatch(this, flowChain, (FlowContext) flowContext);
    }

    @Override
    public final void execute(@NotNull FlowContext flowContext) {
        // The cast requires the flow state to be a CapabilityFlags, or it throws
        // ClassCastException.
        final CapabilityFlags fciFlags = (CapabilityFlags) flowContext.state();
        final CapabilityFlags aipFlags = (CapabilityFlags) flowContext.state();

        if (fciFlags.thirdOption) {
            final SupportFlags dol = flowContext.processingData().business();

            // A null support-flags object counts as unsupported, so the field keeps its previous
            // value.
            if ((dol != null) && (dol.thirdSupported)) {
                flowContext.processingData().environments_2 = true;
            }
        }

        flowContext.succeed();
    }
}
