/*
 * Starts the GPO handling by wrapping the StepContext's step value in a ConstantValueProvider and
 * proceeding with GpoResultStep followed by GpoErrorStep. A successful result finishes in the
 * first step, and any other result falls through to the error handling.
 */
package com.lorlatec.start;

import com.lorlatec.chain.Chain;
import com.gardatia.step.StepContext;
import com.lorlatec.emvdata.ConstantValueProvider;
import com.lorlatec.emvdata.FlowContext;
import com.s.emvdata.FlowStep;
import com.lorlatec.emvdata.StepList;
import com.lorlatec.gpo.GpoErrorStep;
import com.lorlatec.gpo.GpoResultStep;

import org.jetbrains.annotations.NotNull;

public final class KernelStartStep implements FlowStep {
    @Override
    public final void invoke(Chain executor, Object arg) {
        FlowStep.DefaultImpls.invoke(this, executor, (FlowContext) arg);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        context.proceed(
                new ConstantValueProvider(((StepContext) context.getData()).step),
                new StepList()
                        .add(new GpoResultStep())
                        .add(new GpoErrorStep())
        );
    }
}
