/*
 * Sets Build(true) on each configuration pair whose reader CVM required limit is at or below the
 * amount authorized, then advances; pairs without that limit are untouched.
 */
package com.s.limits;

import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration;
import com.talrolio.mpos.sdk.transaction.processing.Build;
import com.talrolio.mpos.sdk.transaction.processing.Connect;
import com.s.amount.Amount;
import com.s.chain.Chain;
import com.s.emvdata.FlowContext;
import com.s.emvdata.FlowStep;

import java.util.List;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public final class CvmLimitStep implements FlowStep {
    @Override
    public final void process(Chain chain, Object message) {
        FlowStep.DefaultImpls.process(this, chain, (FlowContext) message);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        Build pl = (Build) context.getPayload();
        context.getTransactionData();
        Iterable<Pair> pairs = (List<Pair>) pl.As;
        // Pairs are changed in place, and no pair is added or removed.
        for (Pair pair : pairs) {
            Connect pc = (Connect) pair.getSecond();
            Amount cvm = ((CombinationConfiguration) pair.getFirst()).getReaderCvmRequiredLimit();
            if (cvm != null) {
                // Equality counts: a limit of 30 with an amount of 30 sets the flag, while an
                // amount of 29.99 does not.
                boolean limitReached = cvm.getValue().compareTo(pl.Dashboard.getAmountAuthorized().getValue()) <= 0;
                if (limitReached) {
                    pc.Build(true);
                }
            }
        }
        context.advance();
    }
}
