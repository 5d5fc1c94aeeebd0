/*
 * Builds and runs a sub-flow of steps against session state from a ValueProvider.
 * OptionalCheckStep always runs first and ResetStep always last. FinishStep and FollowUpStep are
 * placed between them only when the context data has extendedChecks set.
 */
package com.sdk.setup;

import com.sdk.chain.Chain;
import com.sdk.data.DefaultStateProvider;
import com.sdk.data.SessionState;
import com.s.emvdata.FlowStep;
import com.sdk.flow.StepContext;
import com.sdk.flow.StepList;
import com.s.emvdata.ValueProvider;
import com.s.ck.FinishStep;
import com.sdk.steps.FollowUpStep;
import com.s.ck.OptionalCheckStep;
import com.s.ck.ResetStep;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class ConfigureStep implements FlowStep {
    private final ValueProvider<SessionState> steps;

    private ConfigureStep(@NotNull ValueProvider<SessionState> valueProvider) {
        this.steps = valueProvider;
    }

    @Override
    public final void handle(Chain chain, Object context) {
        FlowStep.DefaultImpls.handle(this, chain, (StepContext) context);
    }

    @Override // com.s.emvdata.FlowStep
    public final void execute(@NotNull StepContext context) {
        ValueProvider<SessionState> valueProvider = this.steps;
        StepList stepList = new StepList<>();
        stepList.add(new OptionalCheckStep());
        if (context.data().extendedChecks) {
            stepList.add(new FinishStep());
            stepList.add(new FollowUpStep());
        }
        stepList.add(new ResetStep());
        Unit unit = Unit.INSTANCE;
        // The context runs the list with the provider; this step does not call context.built()
        // itself.
        context.runSteps(valueProvider, stepList);
    }

    /**
     * The default wiring takes session state from a DefaultStateProvider.
     */
    public ConfigureStep() {
        this(new DefaultStateProvider());
    }
}
