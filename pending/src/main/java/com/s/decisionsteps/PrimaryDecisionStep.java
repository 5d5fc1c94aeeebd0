/*
 * Makes the first decision over DecisionData, choosing among stop, proceed and divert, and checks
 * the primary condition before the secondary one.
 */
package com.s.decisionsteps;

import com.s.chain.Chain;
import com.s.decision.DecisionData;
import com.s.emvdata.FlowContext;
import com.s.emvdata.FlowStep;

import org.jetbrains.annotations.NotNull;

public final class PrimaryDecisionStep implements FlowStep {
    /**
     * Shared by both condition branches: proceedAllowed alone picks proceed over divert.
     */
    private static void checkFlag(FlowContext<DecisionData> context) {
        if (context.getData().proceedAllowed) {
            context.proceed();
        } else {
            context.divert();
        }

    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        // Example: primaryCondition true, stopOnPrimary false and proceedAllowed false give
        // divert. With neither condition set, the step proceeds without reading the other flags.
        if (((DecisionData)context.getData()).primaryCondition) {
            if (((DecisionData)context.getData()).stopOnPrimary) {
                context.stop();
            } else {
                checkFlag(context);
            }
        } else if (((DecisionData)context.getData()).secondaryCondition) {
            checkFlag(context);
        } else {
            context.proceed();
        }

    }

    @Override
    public final void handle(Chain chain, Object data) {
        FlowStep.DefaultImpls.handle(this, chain, (FlowContext)data);
    }
}
