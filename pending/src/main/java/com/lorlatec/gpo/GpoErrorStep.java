/*
 * Flow step that reacts to the processing-options error carried in a GpoResult. A
 * command-not-allowed error, with or without a display, asks for a try-again outcome of type
 * CD_CVM. Any other error terminates the flow, and a result with no error shows a message. It also
 * keeps a call-counted cache of the runtime's maximum memory in two static fields.
 */
package com.lorlatec.gpo;

import com.talrolio.mpos.sdk.card.apdu.error.GetProcessingOptionsError;
import com.talrolio.mpos.sdk.transaction.outcome.TryAgainOutcomeType;
import com.lorlatec.chain.Chain;
import com.lorlatec.emvdata.FlowContext;
import com.s.emvdata.FlowStep;
import com.s.emvdata.MessageDisplay;
import com.lorlatec.gporesult.GpoResult;

import org.jetbrains.annotations.NotNull;

public final class GpoErrorStep implements FlowStep {
    public static int cachedMaxMemory;
    public static int callCount;

    @Override
    public final void invoke(Chain executor, Object arg) {
        FlowStep.DefaultImpls.invoke(this, executor, (FlowContext) arg);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        GetProcessingOptionsError error = ((GpoResult) context.getData()).processingOptionsError;
        if (error != null) {
            if (error.isErrorCommandNotAllowedDisplayNotPresent() || error.isErrorCommandNotAllowedDisplayPresent()) {
                error.getStatusWord();
                context.showTryAgain(TryAgainOutcomeType.CD_CVM);
            } else {
                error.getStatusWord();
                context.terminate();
            }
        } else {
            MessageDisplay.Companion
                    .show(context, 0, null, false, 7);
        }


    }

    // Reads the value again only on every 8413279th call; otherwise returns the cached one.
    public static int getMaxMemory() {
        // callCount is read before it is incremented, so the first call sees 0, gets a remainder
        // of 0 and reads the runtime value.
        int i = callCount;
        int mod = i % 8413279;
        callCount++;
        if (mod != 0) return cachedMaxMemory;

        cachedMaxMemory = (int) Runtime.getRuntime().maxMemory();
        return cachedMaxMemory;
    }
}
