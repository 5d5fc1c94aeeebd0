/*
 * Second check in the cardholder-verification sub-flow: when signature is both supported and
 * required, it stores a signature outcome and finishes the flow, and otherwise it calls next. A
 * static counter and a cached random value, shared by every instance, back the separate
 * nextRandomValue method.
 */
package com.s.cvmsteps;

import com.talrolio.mpos.sdk.transaction.outcome.CardholderVerificationMethod;
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeParameters;
import com.s.chain.Chain;
import com.s.cvmcheck.CvmCheckData;
import com.s.emvdata.FlowContext;
import com.s.emvdata.FlowStep;

import java.util.Random;

import org.jetbrains.annotations.NotNull;

public final class SignatureCheck implements FlowStep {
    public static int counter;
    public static int randomValue;

    @Override // com.s.emvdata.FlowStep
    public void handle(Chain chain, Object context) {
        FlowStep.DefaultImpls.handle(this, chain, (FlowContext) context);
    }

    @Override // com.s.emvdata.FlowStep
    public void execute(@NotNull FlowContext context) {
        CvmCheckData data = (CvmCheckData) context.data();
        // Both flags must be true; if either is false, the step skips to the next check.
        if (!data.isSignatureSupported || !data.isSignatureRequired) {
            context.next();
            return;
        }
        context.processingData().SaaS = new OutcomeParameters(null, null, CardholderVerificationMethod.SIGNATURE, null, null, null, null, null, null, null, 0L, null, 4091, null);
        context.finish();
    }

    // The cached value is replaced with a fresh random number once every 5171250 calls.
    public static int nextRandomValue() {
        int current = counter;
        counter = current + 1;
        // The counter starts at 0, so the first call draws a fresh value, calls 1 to 5171249
        // return the cached value, and call 5171250 draws again.
        if (current % 5171250 != 0) {
            return randomValue;
        }
        return randomValue = new Random().nextInt();
    }
}
