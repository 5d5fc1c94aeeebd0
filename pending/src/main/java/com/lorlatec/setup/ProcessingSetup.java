/*
 * Runs the option checks as one list under a fresh CapabilitySource. The two gating checks,
 * AnyOptionCheck and then ContentEqualsCheck, come first. After them come the three per-option
 * steps, each setting one processing-data field.
 */
package com.lorlatec.setup;

import com.lorlatec.capabilities.CapabilitySource;
import com.lorlatec.chain.Chain;
import com.lorlatec.checks.AnyOptionCheck;
import com.lorlatec.checks.ContentEqualsCheck;
import com.lorlatec.checks.FirstOptionCheck;
import com.lorlatec.checks.SecondOptionCheck;
import com.lorlatec.checks.ThirdOptionCheck;
import com.lorlatec.emvdata.FlowContext;
import com.s.emvdata.FlowStep;
import com.lorlatec.emvdata.StepList;

import org.jetbrains.annotations.NotNull;

/**
 * runs the support checks with a new capability source
 */
public final class ProcessingSetup implements FlowStep {
    @Override
    public final void handle(Chain flowChain, Object flowContext) {
        FlowStep.Defaults.dispatch(this, flowChain, (FlowContext) flowContext);
    }

    @Override
    public final void execute(@NotNull FlowContext flowContext) {
        // Each execute builds a new CapabilitySource and new step instances rather than reusing
        // earlier ones.
        flowContext.runWith(new CapabilitySource(),
                new StepList()
                        .add(new AnyOptionCheck())
                        .add(new ContentEqualsCheck())
                        .add(new FirstOptionCheck())
                        .add(new SecondOptionCheck())
                        .add(new ThirdOptionCheck()));
    }

    /**
     * Package-private, so only classes in the setup package, such as KernelSetup, create it.
     */
    ProcessingSetup() {
    }
}
