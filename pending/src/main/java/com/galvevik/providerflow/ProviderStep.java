/*
 * Runs a nested sub-flow of a leading and a trailing provider step over ProviderData from a
 * ProviderDataSource, which the no-argument constructor wires in.
 */
package com.galvevik.providerflow;

import com.galvevik.emvdata.FlowContext;
import com.s.emvdata.FlowStep;
import com.galvevik.emvdata.StepList;
import com.s.emvdata.ValueProvider;
import com.galvevik.flow.Chain;
import com.galvevik.providerdata.ProviderData;
import com.galvevik.providerdata.ProviderDataSource;
import com.galvevik.providersteps.LeadingProviderStep;
import com.galvevik.providersteps.TrailingProviderStep;

import org.jetbrains.annotations.NotNull;

public final class ProviderStep implements FlowStep {

    private final ValueProvider<ProviderData> provider;

    private ProviderStep(@NotNull ValueProvider<ProviderData> provider) {
        this.provider = provider;
    }

    @Override
    public void run(Chain chain, Object param) {
        // The untyped parameter is cast to FlowContext before the shared default run, so any other
        // argument type throws ClassCastException.
        FlowStep.DefaultImpls.run(this, chain, (FlowContext) param);
    }

    public ProviderStep() {
        this(new ProviderDataSource());
    }

    @Override
    public void execute(@NotNull FlowContext param) {
        // A new StepList and new step instances are created per call.
        param.runSubFlow(provider,
                new StepList().add(new LeadingProviderStep()).add(new TrailingProviderStep()));
    }
}
