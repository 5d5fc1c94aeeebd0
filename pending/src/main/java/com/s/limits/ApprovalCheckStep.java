/*
 * Advances the flow when at least one configuration pair returns false from Billing(), and ends it
 * otherwise, including when there are no pairs at all.
 */
package com.s.limits;

import com.talrolio.mpos.sdk.transaction.processing.Build;
import com.talrolio.mpos.sdk.transaction.processing.Connect;
import com.s.chain.Chain;
import com.s.emvdata.FlowContext;
import com.s.emvdata.FlowStep;

import java.util.Collection;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public final class ApprovalCheckStep implements FlowStep {
    @Override
    public final void process(Chain chain, Object message) {
        FlowStep.DefaultImpls.process(this, chain, (FlowContext) message);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        Iterable pairs = (Iterable) ((Build) context.getPayload()).As;
        // An empty collection skips the loop and goes straight to end(); for example, pairs whose
        // Billing() values are true, true also end the flow, while true, false advances it.
        if (!(pairs instanceof Collection) || !((Collection) pairs).isEmpty()) {
            for (Pair pair : (Iterable<Pair>) pairs) {
                if (!((Connect) pair.getSecond()).Billing()) {
                    context.getPayload();
                    context.advance();
                    return;
                }
            }
        }
		context.end();
	}
}
