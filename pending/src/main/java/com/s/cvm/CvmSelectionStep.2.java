package com.s.cvm;

import com.s.cdcvm.CdCvmFlowStep;
import com.s.chain.Chain;
import com.s.cvmdata.CdCvmDataProvider;
import com.s.cvmfallback.FallbackCvmStep;
import com.s.emvdata.FlowContext;
import com.s.emvdata.FlowStep;
import com.s.emvdata.StaticValueProvider;
import com.s.emvdata.StepList;
import com.pay.signature.SignatureAndNoCvmData;

import org.jetbrains.annotations.NotNull;

/**
 * Routes CVM handling into one of two sub-flows, chosen by the CD-CVM flags of the current data.
 */
public final class CvmSelectionStep implements FlowStep {
    @Override // com.s.emvdata.FlowStep
    public void handle(Chain chain, Object context) {
        FlowStep.DefaultImpls.handle(this, chain, (FlowContext) context);
    }

    @Override // com.s.emvdata.FlowStep
    public void execute(@NotNull FlowContext context) {
        SignatureAndNoCvmData signatureAndNoCvmData = (SignatureAndNoCvmData) context.data();
        // Fallback runs unless CD-CVM is both supported and performed; either flag false is
        // enough. The fallback sub-flow reuses the current data through StaticValueProvider.
        if (!signatureAndNoCvmData.cdCvmSupported || !signatureAndNoCvmData.cdCvmPerformed) {
            context.runSubFlow(new StaticValueProvider(context.data()), new StepList().add(new FallbackCvmStep()));
        } else {
            context.runSubFlow(new CdCvmDataProvider(), new StepList().add(new CdCvmFlowStep()));
        }
    }
}
