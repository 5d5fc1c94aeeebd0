/*
 * Records a signature outcome when the card data marks signature as both supported and required.
 * It stores SIGNATURE as the method, with an APPROVED_PLEASE_SIGN UI request, and then completes
 * the flow. Otherwise it passes control on with next() and leaves the outcome untouched.
 */
package com.s.signature;

import com.talrolio.mpos.sdk.transaction.outcome.CardholderVerificationMethod;
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeParameters;
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;
import com.s.chain.Chain;
import com.s.emvdata.FlowStep;
import com.s.emvdata.StepContext;
import com.pay.signature.SignatureAndNoCvmData;

import org.jetbrains.annotations.NotNull;

public final class SignatureStep implements FlowStep {

    @Override
    public final void process(@NotNull StepContext box) {
        SignatureAndNoCvmData cvmAndSignatureData = (SignatureAndNoCvmData) box.getInput();
        boolean signature = cvmAndSignatureData.signatureSupported;
        // Either flag false moves on to the next step. For example, supported=true with
        // required=false calls next() and returns before any outcome is built.
        if (!cvmAndSignatureData.signatureSupported || !cvmAndSignatureData.signatureRequired) {
            box.next();
            return;
        }
        ProcessingData processingData = box.getProcessingData();
        UiRequest uiRequest = new UiRequest(UiRequest.MessageIdentifier.APPROVED_PLEASE_SIGN, null, null, null, null, null,
                null, 126, null);
        processingData.SaaS = new OutcomeParameters(null, null, CardholderVerificationMethod.SIGNATURE, uiRequest, null, null,
                null, null, null, null, 0, null, 4083, null);
        box.complete();
    }

    @Override
    public final void handle(Chain chain, Object input) {
        FlowStep.DefaultImpls.handle(this, chain, (StepContext) input);
    }
}
