/*
 * Flow step that finishes the chain when the GpoResult in the context is successful and otherwise
 * passes control onward. In KernelStartStep's list the next step is GpoErrorStep. It also caches
 * the runtime's free memory and refreshes it on a call-count schedule.
 */
package com.lorlatec.gpo;

import com.lorlatec.chain.Chain;
import com.lorlatec.emvdata.FlowContext;
import com.s.emvdata.FlowStep;
import com.lorlatec.gporesult.GpoResult;

import org.jetbrains.annotations.NotNull;

public final class GpoResultStep implements FlowStep {
    public static int callCount;
    public static int cachedFreeMemory;

    @Override
    public final void invoke(Chain executor, Object arg) {
        FlowStep.DefaultImpls.invoke(this, executor, (FlowContext) arg);

    }

    @Override
    public final void execute(@NotNull FlowContext context) {

        if (((GpoResult) context.getData()).isSuccessful()) {
            context.finish();
        } else {
            context.next();
        }

    }

    // Reads the value again only on every 5738307th call; otherwise returns the cached one.
    public static int getFreeMemory() {
        // The first call (callCount 0) gives a remainder of 0, so the cache is filled before any
        // cached value is returned.
        int i = callCount;
        int mod = i % 5738307;
        callCount++;
        if (mod != 0) return cachedFreeMemory;

        cachedFreeMemory = (int) Runtime.getRuntime().freeMemory();
        return cachedFreeMemory;
    }
}
