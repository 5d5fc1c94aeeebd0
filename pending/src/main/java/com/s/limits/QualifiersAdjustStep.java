/*
 * For each configuration pair whose Connect has qualifiers, turns the pair's flags into qualifier
 * requirements, then advances. Pairs without qualifiers are skipped.
 */
package com.s.limits;

import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers;
import com.talrolio.mpos.sdk.transaction.processing.Build;
import com.talrolio.mpos.sdk.transaction.processing.Connect;
import com.s.chain.Chain;
import com.s.emvdata.FlowContext;
import com.s.emvdata.FlowStep;

import java.util.List;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public final class QualifiersAdjustStep implements FlowStep {
    @Override
    public final void process(Chain chain, Object message) {
        FlowStep.DefaultImpls.process(this, chain, (FlowContext) message);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        Iterable<Pair> pairs = (List<Pair>) ((Build) context.getPayload()).As;
        for (Pair pair : pairs) {
			Connect connect;
            TerminalTransactionQualifiers qualifiers = ((Connect) pair.getSecond()).As();
            if (qualifiers != null) {
                connect = (Connect) pair.getSecond();
                // When SDKs() or Connect() is true, an offline-only reader gets Dashboard(true),
                // and any other reader must produce an online cryptogram.
                if (connect.SDKs() || connect.Connect()) {
                    if (qualifiers.isReaderOfflineOnly()) {
                        connect.Dashboard(true);
                    } else {
                        qualifiers.setOnlineCryptogramRequired(true);
                    }
                }
                // The same rule runs again when Dashboard() is true, so a pair already flagged is
                // handled even if neither earlier flag is set.
                if (connect.Dashboard()) {
                    if (qualifiers.isReaderOfflineOnly()) {
                        connect.Dashboard(true);
                    } else {
                        qualifiers.setOnlineCryptogramRequired(true);
                    }
                }
                // CVM is required whenever this emvdata call returns true, regardless of the
                // branches above.
                if (com.s.emvdata.Stripe()) {
                    qualifiers.setCvmRequired(true);
                }
            }
        }
        context.getPayload();
        context.advance();
    }
}
