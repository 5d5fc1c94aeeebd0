/*
 * First check in the cardholder-verification sub-flow. When a confirmation code was verified and
 * no CVM is not allowed, it stores an outcome naming confirmation-code verification and finishes
 * the flow. In every other case it passes control to the next check.
 */
package com.s.cvmsteps;

import com.talrolio.mpos.sdk.transaction.outcome.CardholderVerificationMethod;
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeParameters;
import com.s.chain.Chain;
import com.s.cvmcheck.CvmCheckData;
import com.s.emvdata.FlowContext;
import com.s.emvdata.FlowStep;

import org.jetbrains.annotations.NotNull;

public final class ConfirmationCodeCheck implements FlowStep {
    @Override // com.s.emvdata.FlowStep
    public void handle(Chain chain, Object context) {
        FlowStep.DefaultImpls.handle(this, chain, (FlowContext) context);
    }

    @Override // com.s.emvdata.FlowStep
    public void execute(@NotNull FlowContext context) {
        CvmCheckData data = (CvmCheckData) context.data();
        // If no CVM is allowed, the step passes on to the later checks even when the code was
        // performed.
        if (!data.isCcvPerformed || data.isNoCvmAllowed) {
            context.next();
            return;
        }
        context.processingData().SaaS = new OutcomeParameters(null, null, CardholderVerificationMethod.CONFIRMATION_CODE_VERIFIED, null, null, null, null, null, null, null, 0L, null, 4091, null);
        context.finish();
    }
}
