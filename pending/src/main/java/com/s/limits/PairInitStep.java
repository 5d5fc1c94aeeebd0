/*
 * Pairs every configuration listed on the payload with a new default Connect, adding each pair to
 * pl.As in configuration order, then advances.
 */
package com.s.limits;

import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration;
import com.talrolio.mpos.sdk.transaction.processing.Build;
import com.talrolio.mpos.sdk.transaction.processing.Connect;
import com.s.chain.Chain;
import com.s.emvdata.FlowContext;
import com.s.emvdata.FlowStep;

import java.util.List;

import kotlin.TuplesKt;

import org.jetbrains.annotations.NotNull;

public final class PairInitStep implements FlowStep {
    @Override
    public final void process(Chain chain, Object message) {
        FlowStep.DefaultImpls.process(this, chain, (FlowContext) message);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        Build pl = (Build) context.getPayload();
        pl.Dashboard();
        Iterable<CombinationConfiguration> configurations = (List<CombinationConfiguration>) pl.Billing;
        // The loop only adds, so a configuration listed twice gives two pairs and pairs already
        // present stay; the limit steps in this package read their pairs back from pl.As.
        for (CombinationConfiguration cfg : configurations) {
            pl.As.add(TuplesKt.to(cfg, new Connect(null, false, false, false, false, false, 63, null)));
        }
        context.advance();
    }
}
