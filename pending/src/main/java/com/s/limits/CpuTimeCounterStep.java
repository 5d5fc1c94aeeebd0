/*
 * execute gives each configuration pair a copy of the configuration's terminal transaction
 * qualifiers with the CVM and online cryptogram requirements cleared, then advances. readCpuTime
 * is a separate static helper that samples the process CPU time through two shared counters.
 */
package com.s.limits;

import android.os.Process;

import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration;
import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers;
import com.talrolio.mpos.sdk.transaction.processing.Build;
import com.talrolio.mpos.sdk.transaction.processing.Connect;
import com.s.chain.Chain;
import com.s.emvdata.FlowContext;
import com.s.emvdata.FlowStep;

import java.util.List;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public final class CpuTimeCounterStep implements FlowStep {
    public static int cachedCpuTime;
    public static int callCount;

    @Override
    public final void process(Chain chain, Object message) {
        FlowStep.DefaultImpls.process(this, chain, (FlowContext) message);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        Iterable<Pair> pairs = (List<Pair>) ((Build) context.getPayload()).As;
        for (Pair pair : pairs) {
            Connect pc = (Connect) pair.getSecond();
            TerminalTransactionQualifiers ttq = ((CombinationConfiguration) pair.getFirst()).getTerminalTransactionQualifiers();
            if (ttq != null) {
                // Changes go to the result of ttq.copy(), not to ttq itself, and are handed to
                // pc.Billing.
                TerminalTransactionQualifiers ttq2 = ttq.copy();
                ttq2.setCvmRequired(false);
                ttq2.setOnlineCryptogramRequired(false);
                pc.Billing(ttq2);
            }
        }
        context.getPayload();
        context.advance();
    }

    // Refreshes the cached CPU time once every 5175144 calls
    public static int readCpuTime() {
        int count = callCount;
        int remainder = count % 5175144;
        callCount = count + 1;
        // The first call, with callCount 0, reads Process.getElapsedCpuTime; calls from count 1 up
        // to the next multiple return cachedCpuTime unchanged.
        if (remainder != 0) {
            return cachedCpuTime;
        }
        // The elapsed CPU time in milliseconds is narrowed to int before it is cached.
        return cachedCpuTime = (int) Process.getElapsedCpuTime();
    }
}
