/*
 * Stops the decision flow when either stop condition in DecisionData is set and proceeds
 * otherwise. Both branches act the same, so their order only affects which flag is read first.
 */
package com.s.decisionsteps;

import com.s.chain.Chain;
import com.s.decision.DecisionData;
import com.s.emvdata.FlowContext;
import com.s.emvdata.FlowStep;

import org.jetbrains.annotations.NotNull;

public final class StopConditionStep implements FlowStep {
    @Override
    public final void execute(@NotNull FlowContext context) {
        if (((DecisionData)context.getData()).firstStopCondition) {
            context.stop();
        } else if (((DecisionData)context.getData()).secondStopCondition) {
            context.stop();
        } else {
            context.proceed();
        }

    }

    @Override
    public final void handle(Chain chain, Object data) {
        FlowStep.DefaultImpls.handle(this, chain, (FlowContext)data);
    }
}
