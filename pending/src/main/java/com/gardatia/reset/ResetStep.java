/*
 * Clears the session and then passes control to the next step. invoke casts its payload to a
 * FlowContext and hands it to FlowStep.DefaultImpls.invoke.
 */
package com.gardatia.reset;

import com.gardatia.chain.Chain;
import com.gardatia.emvdata.FlowContext;
import com.s.emvdata.FlowStep;

import org.jetbrains.annotations.NotNull;

/**
 * Resets the session data and continues.
 */
public final class ResetStep implements FlowStep {

    @Override
    public final void invoke(Chain chain, Object o) {
        FlowStep.DefaultImpls.invoke(this, chain, (FlowContext) o);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        // The reset runs before next, so the steps that follow see the cleared session.
        context.session().reset();
        context.next();
    }
}
