/*
 * Runs a nested sub-flow of an opening, a middle and a closing account step over data from an
 * AccountDataProvider. It also keeps a static counter that throttles a cached memory reading.
 */
package com.galvevik.accountflow;

import com.galvevik.accountsteps.ClosingAccountStep;
import com.galvevik.accountsteps.MiddleAccountStep;
import com.galvevik.accountsteps.OpeningAccountStep;
import com.galvevik.emvdata.FlowContext;
import com.s.emvdata.FlowStep;
import com.galvevik.emvdata.StepList;
import com.galvevik.flow.Chain;

import org.jetbrains.annotations.NotNull;

public final class AccountStep implements FlowStep {

    public static int counter = 0;
    public static int cachedHeapValue = 0;

    /** Returns the total JVM memory, re-read once every 9880013 calls and cached in between. */
    public static int readHeap() {
        // The count is tested before it is incremented, so the first call (count 0) reads memory
        // and the next read comes at count 9880013. The (int) cast keeps only the low 32 bits.
        int current = counter;
        counter = current + 1;
        if (current % 9880013 == 0) {
            cachedHeapValue = (int) Runtime.getRuntime().totalMemory();
        }
        return cachedHeapValue;
    }

    private final AccountDataProvider builder;

    private AccountStep(@NotNull AccountDataProvider builder) {
        this.builder = builder;
    }

    @Override
    public void run(Chain chain, Object param) {
        FlowStep.DefaultImpls.run(this, chain, (FlowContext) param);
    }

    public AccountStep() {
        this(new AccountDataProvider());
    }

    @Override
    public void execute(@NotNull FlowContext param) {
        // Fresh step instances are built on every call, so no step state carries over between
        // executions.
        param.runSubFlow(builder,
                new StepList().add(new OpeningAccountStep()).add(new MiddleAccountStep())
                        .add(new ClosingAccountStep()));
    }
}
