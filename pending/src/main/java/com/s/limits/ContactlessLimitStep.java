/*
 * Marks each configuration pair with Dashboard(true) when the amount authorized reaches its reader
 * contactless transaction limit, then advances; pairs without that limit are skipped.
 */
package com.s.limits;

import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration;
import com.talrolio.mpos.sdk.transaction.processing.Build;
import com.talrolio.mpos.sdk.transaction.processing.Connect;
import com.s.amount.Amount;
import com.s.chain.Chain;
import com.s.emvdata.FlowContext;
import com.s.emvdata.FlowStep;

import java.util.Iterator;
import java.util.List;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public final class ContactlessLimitStep implements FlowStep {
    @Override
    public final void process(Chain chain, Object message) {
        FlowStep.DefaultImpls.process(this, chain, (FlowContext) message);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        context.getTransactionData();
        Build pl = (Build) context.getPayload();
        Iterable pairs = (List<Pair>) pl.As;
        Iterator it = pairs.iterator();
		while (it.hasNext()) {
			Pair pair = (Pair) it.next();
			CombinationConfiguration cfg = (CombinationConfiguration) pair.getFirst();
			Connect pc = (Connect) pair.getSecond();

			// Only the transaction limit is consulted; there is no fallback to another limit.
			Amount amount = cfg.getReaderContactlessTransactionLimit();
			if (amount != null) {
				// Reaching the limit includes equality, unlike the floor limit check: a limit of
				// 100 with an amount of 100 marks the pair, while an amount of 99 does not.
				boolean limitReached = amount.getValue().compareTo(pl.Dashboard.getAmountAuthorized().getValue()) <= 0;
				if (limitReached) {
					pc.Dashboard(true);
				}
			}
		}
		context.advance();
	}
}
