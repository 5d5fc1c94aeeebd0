/*
 * Last check in the cardholder-verification sub-flow. It stores an outcome and finishes only when
 * consumer-device verification is supported, no CVM is required and fallback is not allowed.
 * Otherwise it sets a failure bit, shows the CVM-failed message and returns without calling next.
 */
package com.s.cvmsteps;

import com.talrolio.mpos.sdk.transaction.outcome.CardholderVerificationMethod;
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeParameters;
import com.s.dm.ByteInfo;
import com.s.chain.Chain;
import com.s.cvmcheck.CvmCheckData;
import com.s.emvdata.Flags;
import com.s.emvdata.FlowContext;
import com.s.emvdata.FlowStep;
import com.s.emvdata.MessageDisplay;

import org.jetbrains.annotations.NotNull;

public final class CdCvmCheck implements FlowStep {
    @Override // com.s.emvdata.FlowStep
    public void handle(Chain chain, Object context) {
        FlowStep.DefaultImpls.handle(this, chain, (FlowContext) context);
    }

    @Override // com.s.emvdata.FlowStep
    public void execute(@NotNull FlowContext context) {
        CvmCheckData data = (CvmCheckData) context.data();
        // For example, supported true, noCvmRequired true and fallback false reaches the success
        // path; changing any one of the three leads to the failure branch.
        if (!data.isCdCvmSupported || !data.isNoCvmRequired || data.isCvmFallbackAllowed) {
            // Sets the eighth bit of the processing data's Connect_3 byte to record the failed
            // verification.
            context.processingData().Stripe().Connect_3.As(ByteInfo.Bit.EIGHTH, true);
            MessageDisplay.DefaultImpls.show(context, Flags.CVM_FAILED, null, false, 6);
            return;
        }
        // The outcome sets only the verification method, and it uses the same
        // CONFIRMATION_CODE_VERIFIED value as ConfirmationCodeCheck.
        context.processingData().SaaS = new OutcomeParameters(null, null, CardholderVerificationMethod.CONFIRMATION_CODE_VERIFIED, null, null, null, null, null, null, null, 0L, null, 4091, null);
        context.finish();
    }
}
