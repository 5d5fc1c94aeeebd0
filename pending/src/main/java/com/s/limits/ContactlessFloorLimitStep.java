/*
 * For each configuration pair, compares the amount authorized with a floor limit and marks the
 * pair's Connect through applyFloorLimit when the amount is above it. Pairs are changed in place,
 * and the flow always advances afterwards.
 */
package com.s.limits;

import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration;
import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers;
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

public final class ContactlessFloorLimitStep implements FlowStep {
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

			Amount limit = cfg.getReaderContactlessFloorLimit();
			Amount floor = cfg.getTerminalFloorLimit();
			// The reader contactless floor limit takes precedence, and a pair with neither limit
			// is left unchanged.
			if (limit == null) {
				// Without a reader floor limit the terminal floor limit applies
				if (floor == null) continue;
				// The limit counts as exceeded only when it is strictly below the amount: a limit
				// of 50 with an amount of 50 is not exceeded, while an amount of 60 is.
				boolean exceeded = floor.getValue().compareTo(pl.Dashboard.getAmountAuthorized().getValue()) < 0;
				if (!exceeded) continue;
				applyFloorLimit(pc);
			} else {
				boolean exceeded = limit.getValue().compareTo(pl.Dashboard.getAmountAuthorized().getValue()) < 0;
				if (!exceeded) continue;
				applyFloorLimit(pc);
			}
		}
		context.advance();
	}

	/**
	 * An offline-only reader gets Dashboard(true) and nothing else. Otherwise the qualifiers, when
	 * present, get an online cryptogram requirement, and Billing(true) is set even when they are
	 * null.
	 */
	private static void applyFloorLimit(Connect pc) {
		TerminalTransactionQualifiers qualifiers = pc.As();
		if (qualifiers != null && qualifiers.isReaderOfflineOnly()) {
			pc.Dashboard(true);
			return;
		}
		qualifiers = pc.As();
		if (qualifiers != null) {
			qualifiers.setOnlineCryptogramRequired(true);
		}
		pc.Billing(true);
	}
}
