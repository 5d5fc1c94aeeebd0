/*
 * Flow step that runs a nested flow of three verification checks over data from a CvmCheckData
 * provider. The checks run in a fixed order: confirmation code, then signature, then
 * consumer-device verification. The first two either finish the flow with an outcome or call next,
 * so the last check acts only when neither earlier one applied.
 */
package com.s.cdcvm;

import com.s.chain.Chain;
import com.s.cvmcheck.CvmCheckData;
import com.s.cvmcheck.CvmCheckDataProvider;
import com.s.cvmsteps.CdCvmCheck;
import com.s.cvmsteps.ConfirmationCodeCheck;
import com.s.cvmsteps.SignatureCheck;
import com.s.emvdata.FlowContext;
import com.s.emvdata.FlowStep;
import com.s.emvdata.StepList;
import com.s.emvdata.ValueProvider;

import org.jetbrains.annotations.NotNull;

public final class CdCvmFlowStep implements FlowStep {
    private final ValueProvider<CvmCheckData> valueProvider;

    @Override // com.s.emvdata.FlowStep
    public void handle(Chain chain, Object context) {
        FlowStep.DefaultImpls.handle(this, chain, (FlowContext) context);
    }

    @Override // com.s.emvdata.FlowStep
    public void execute(@NotNull FlowContext context) {
        context.runSubFlow(this.valueProvider, new StepList().add(new ConfirmationCodeCheck()).add(new SignatureCheck()).add(new CdCvmCheck()));
    }

    private CdCvmFlowStep(@NotNull ValueProvider<CvmCheckData> valueProvider) {
        this.valueProvider = valueProvider;
    }

    /**
     * The public constructor wires in the default provider; the private one accepts any provider.
     */
    public CdCvmFlowStep() {
        this(new CvmCheckDataProvider());
    }
}
