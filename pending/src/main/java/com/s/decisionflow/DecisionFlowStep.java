/*
 * Runs the decision phase as a nested flow over DecisionData from a DecisionDataProvider. Three
 * steps are registered in order: the primary decision, the stop-condition check and the completion
 * step. Chain handling is delegated to the FlowStep default implementation.
 */
package com.s.decisionflow;

import com.s.chain.Chain;
import com.s.decision.DecisionData;
import com.s.decision.DecisionDataProvider;
import com.s.decisionsteps.CompletionStep;
import com.s.decisionsteps.PrimaryDecisionStep;
import com.s.decisionsteps.StopConditionStep;
import com.s.emvdata.FlowBuilder;
import com.s.emvdata.FlowContext;
import com.s.emvdata.FlowStep;
import com.s.emvdata.ValueProvider;

import org.jetbrains.annotations.NotNull;

public final class DecisionFlowStep implements FlowStep {
    @NotNull
    private final ValueProvider<DecisionData> provider;

    private DecisionFlowStep(@NotNull ValueProvider<DecisionData> provider) {
        this.provider = provider;
    }

    /**
     * The raw cast lets the untyped provider fit the DecisionData-typed field; another provider
     * can only come in through the private constructor.
     */
    public DecisionFlowStep() {
        this((ValueProvider)(new DecisionDataProvider()));
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        context.runFlow(this.provider, new FlowBuilder().add(new PrimaryDecisionStep()).add(new StopConditionStep()).add(new CompletionStep()));
    }

    @Override
    public final void handle(Chain chain, Object data) {
        FlowStep.DefaultImpls.handle(this, chain, (FlowContext)data);
    }
}
