/*
 * Chooses how the cardholder is verified. When verification is needed and online PIN is supported,
 * process sets a bit in the CVM result byte, records an online-PIN outcome and advances. Otherwise
 * it runs a signature sub-flow over SignatureAndNoCvmData built by the injected factory. execute
 * is a separate entry that, given that data, runs either the device CVM flow or the fallback flow.
 */
package com.s.cvm;

import com.talrolio.mpos.sdk.transaction.outcome.CardholderVerificationMethod;
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeParameters;
import com.s.chain.Chain;
import com.s.cvminput.CvmInput;
import com.s.emvdata.Environment2;
import com.s.emvdata.Flow;
import com.s.emvdata.FlowStep;
import com.s.emvdata.StepContext;
import com.pay.signature.SignatureAndNoCvmData;
import com.s.signaturedata.SignatureAndNoCvmDataFactory;
import com.s.cdcvm.CdCvmFlowStep;
import com.s.cvmdata.CdCvmDataProvider;
import com.s.cvmfallback.FallbackCvmStep;
import com.s.emvdata.FlowContext;
import com.s.emvdata.StaticValueProvider;
import com.s.emvdata.StepList;

import org.jetbrains.annotations.NotNull;

public final class CvmSelectionStep implements FlowStep {
    /**
     * Builds the SignatureAndNoCvmData that each sub-flow runs on. The public constructor supplies
     * SignatureAndNoCvmDataFactory.
     */
    private final Environment2<SignatureAndNoCvmData> inputFactory;

    private CvmSelectionStep(@NotNull Environment2<SignatureAndNoCvmData> env) {
        this.inputFactory = env;
    }

    public CvmSelectionStep() {
        this(new SignatureAndNoCvmDataFactory());
    }

    @Override
    public final void process(@NotNull StepContext box) {
        if (((CvmInput) box.getInput()).cvmConditions.isVerificationNeeded()) {
            if (((CvmInput) box.getInput()).cvmSettings.isOnlinePinSupported()) {
                ((CvmInput) box.getInput()).config.cvmResultByte.set(com.s.dm.ByteInfo.Bit.THIRD, true);
                box.getProcessingData().SaaS = new OutcomeParameters(null, null, CardholderVerificationMethod.ONLINE_PIN, null,
                        null, null, null, null, null, null, 0L, null, 4091, null);
                box.next();
                return;
            } else {
                Flow flow = new Flow<SignatureAndNoCvmData>().then(new com.s.signature.SignatureStep()).then(new com.s.outcome.CvmOutcomeStep());
                box.runSubFlow(inputFactory, flow);
            }
        } else {
            // Unlike the branch above, this path starts with SignatureStepFactory instead of
            // SignatureStep. Both paths end with CvmOutcomeStep.
            Flow flow = new Flow<SignatureAndNoCvmData>().then(new com.s.az.SignatureStepFactory()).then(new com.s.outcome.CvmOutcomeStep());
            box.runSubFlow(inputFactory, flow);
        }
    }

    public void execute(@NotNull FlowContext context) {
        SignatureAndNoCvmData signatureAndNoCvmData = (SignatureAndNoCvmData) context.data();
        // Fallback runs unless CDCVM is both supported and performed. The fallback sub-flow reuses
        // this same data object through StaticValueProvider, while the CDCVM sub-flow gets its
        // data from CdCvmDataProvider.
        if (!signatureAndNoCvmData.cdCvmSupported || !signatureAndNoCvmData.cdCvmPerformed) {
            context.runSubFlow(new StaticValueProvider(context.data()), new StepList().add(new FallbackCvmStep()));
        } else {
            context.runSubFlow(new CdCvmDataProvider(), new StepList().add(new CdCvmFlowStep()));
        }
    }

    @Override
    public final void handle(Chain chain, Object input) {
        FlowStep.DefaultImpls.handle(this, chain, (StepContext) input);
    }
}
