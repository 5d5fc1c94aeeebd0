/*
 * First step of the flow built in DpasKernelConfigurator. It reads the select-application response
 * from the kernel context's processing data and advances without using or checking that value.
 */
package com.s.init;

import com.s.z.SelectApplicationResponse;
import com.s.chain.Chain;
import com.s.context.KernelContext;
import com.s.emvdata.FlowStep;
import com.s.emvdata.StepContext;

import org.jetbrains.annotations.NotNull;

public final class InitialStep implements FlowStep {

    @Override
    public final void handle(Chain chain, Object input) {
        FlowStep.DefaultImpls.handle(this, chain, (StepContext) input);
    }

    @Override
    public final void process(@NotNull StepContext box) {
        SelectApplicationResponse selectApplicationResponse = ((KernelContext) box.getInput()).getProcessingData().You_2;
        box.next();
    }
}
