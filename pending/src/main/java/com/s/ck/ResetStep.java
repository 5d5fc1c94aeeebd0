/*
 * Clears the session's result and qualifier sets and then calls context.built(); ConfigureStep
 * queues it after the check steps.
 */
package com.s.ck;

import com.sdk.chain.Chain;
import com.sdk.data.SessionState;
import com.s.emvdata.FlowStep;
import com.sdk.flow.StepContext;

import org.jetbrains.annotations.NotNull;

public final class ResetStep implements FlowStep {
    @Override
    public final void handle(Chain chain, Object context) {
        FlowStep.DefaultImpls.handle(this, chain, (StepContext) context);
    }

    @Override // com.s.emvdata.FlowStep
    public final void execute(@NotNull StepContext context) {
        // Fails with a ClassCastException if the context state is not a SessionState.
        SessionState state = (SessionState) context.state();
        state.resultSet.reset();
        state.qualifierSet.reset();
        context.built();
    }
}
