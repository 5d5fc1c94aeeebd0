/*
 * Records a NO_CVM outcome and completes the flow when the card data marks no-CVM as both
 * supported and required. Otherwise it calls skip() and leaves the outcome untouched.
 */
package com.s.nocvm;

import com.talrolio.mpos.sdk.transaction.outcome.CardholderVerificationMethod;
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeParameters;
import com.s.chain.Chain;
import com.s.emvdata.FlowStep;
import com.s.emvdata.StepContext;
import com.pay.signature.SignatureAndNoCvmData;

import org.jetbrains.annotations.NotNull;

public final class NoCvmStep implements FlowStep {

    @Override
    public final void process(@NotNull StepContext box) {
        SignatureAndNoCvmData cvmAndSignatureData = (SignatureAndNoCvmData) box.getInput();
        boolean signature = cvmAndSignatureData.noCvmSupported;
        // Both flags must be true. For example, supported=true with required=false takes the skip
        // path.
        if (!cvmAndSignatureData.noCvmSupported || !cvmAndSignatureData.noCvmRequired) {
            box.skip();
        } else {
            box.getProcessingData().SaaS = new OutcomeParameters(null, null, CardholderVerificationMethod.NO_CVM, null, null, null, null, null, null, null, 0, null, 4091, null);
            box.complete();
        }
    }

    @Override
    public final void handle(Chain chain, Object input) {
        FlowStep.DefaultImpls.handle(this, chain, (StepContext) input);
    }
}
