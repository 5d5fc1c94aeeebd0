/*
 * Flow step that only proceeds; execute casts the context to FlowContext and passes it with the
 * chain to FlowStep.DefaultImpls.execute.
 */
package com.s.passthrough;

import com.s.chain.Chain;
import com.s.emvdata.FlowContext;
import com.s.emvdata.FlowStep;

import org.jetbrains.annotations.NotNull;

public final class PassThroughStep implements FlowStep {
    @Override
    public final void execute(Chain chain, Object context) {
        FlowStep.DefaultImpls.execute(this, chain, (FlowContext) context);
    }

    @Override
    public final void process(@NotNull FlowContext context) {
        context.proceed();
    }
}
