/*
 * Runs a nested flow over an EntryPointContext from entryPointSource, with ModelFinalizeStep,
 * UiRequestStep, ReaderStep and OutcomeStep in that order. The public constructor uses
 * EntryPointProvider; the private one takes any provider.
 */
package com.s.entrypoint;

import com.s.chain.Chain;
import com.s.emvdata.FlowBuilder;
import com.s.emvdata.FlowContext;
import com.s.emvdata.FlowStep;
import com.s.emvdata.ValueProvider;
import com.s.aq.ModelFinalizeStep;
import com.s.entrysteps.OutcomeStep;
import com.s.entrysteps.ReaderStep;
import com.s.aq.UiRequestStep;

import org.jetbrains.annotations.NotNull;

public final class EntryPointFlowStep implements FlowStep {
    private final ValueProvider<EntryPointContext> entryPointSource;

    @Override
    public final void process(Chain chain, Object message) {
        FlowStep.DefaultImpls.process(this, chain, (FlowContext) message);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        // ReaderStep and OutcomeStep are added after UiRequestStep, which sets the context's UI
        // request, and after ModelFinalizeStep, which tests the same complete flag.
        context.runFlow(this.entryPointSource, new FlowBuilder<>().addStep(new ModelFinalizeStep()).addStep(new UiRequestStep()).addStep(new ReaderStep()).addStep(new OutcomeStep()));
    }

    public EntryPointFlowStep() {
        this(new EntryPointProvider());
    }

    private EntryPointFlowStep(@NotNull ValueProvider<EntryPointContext> entryPointSource) {
        this.entryPointSource = entryPointSource;
    }
}
