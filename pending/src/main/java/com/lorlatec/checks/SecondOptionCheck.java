/*
 * Sets the processing data's even field to true when the second option is set in the capability
 * flags and the business flags report secondSupported, then always succeeds. The class also holds
 * a static, counter-driven cache of the runtime's free memory, shared by all callers.
 */
package com.lorlatec.checks;

import com.lorlatec.capabilities.CapabilityFlags;
import com.lorlatec.capabilities.SupportFlags;
import com.lorlatec.chain.Chain;
import com.lorlatec.emvdata.FlowContext;
import com.s.emvdata.FlowStep;

import org.jetbrains.annotations.NotNull;

/**
 * when the second option is set and supported, marks it in the processing data
 */
public final class SecondOptionCheck implements FlowStep {
    @Override
    public final void handle(Chain flowChain, Object flowContext) {
        FlowStep.Defaults.dispatch(this, flowChain, (FlowContext) flowContext);
    }

    @Override
    public final void execute(@NotNull FlowContext flowContext) {
        if (((CapabilityFlags) flowContext.state()).secondOption) {
            final SupportFlags dol = flowContext.processingData().business();

            // A null support-flags object counts as unsupported, so the field is left as it was.
            if ((dol != null) && (dol.secondSupported)) {
                flowContext.processingData().even = true;
            }
        }

        flowContext.succeed();
    }

    public static int counter;
    public static int cache;

    // refreshes the cached free memory reading once every 9857687 calls
    public static int nextCached() {
        // counter is read before it is incremented, so the first call (counter 0) and every
        // 9857687th call after it refresh. Calls with counter 1 to 9857686 return the stored
        // value.
        if (counter++ % 9857687 != 0) {
            return cache;
        } else {
            // freeMemory returns a long byte count; the int cast keeps only its low 32 bits.
            cache = (int) Runtime.getRuntime().freeMemory();
            return cache;
        }
    }
}
