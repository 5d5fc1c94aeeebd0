/*
 * Runs terminal action analysis as a nested flow. A provider supplies the analysis data, and five
 * analysis steps, registered First through Fifth, are handed to runFlow with it.
 */
package com.s.analysisflow;

import com.s.analysis.AnalysisDataFactory;
import com.s.analysis.TerminalActionAnalysisData;
import com.s.analysissteps.FifthAnalysisStep;
import com.s.analysissteps.FirstAnalysisStep;
import com.s.analysissteps.FourthAnalysisStep;
import com.s.analysissteps.SecondAnalysisStep;
import com.s.analysissteps.ThirdAnalysisStep;
import com.s.chain.Chain;
import com.s.emvdata.FlowBuilder;
import com.s.emvdata.FlowContext;
import com.s.emvdata.FlowStep;
import com.s.emvdata.ValueProvider;

import org.jetbrains.annotations.NotNull;

public final class ActionAnalysisStep implements FlowStep {
    @NotNull
    private final ValueProvider<TerminalActionAnalysisData> provider;

    /**
     * Only the public constructor calls this, passing an AnalysisDataFactory; the raw
     * ValueProvider cast lets that untyped factory fit the typed field.
     */
    private ActionAnalysisStep(@NotNull ValueProvider<TerminalActionAnalysisData> analysisDataFactory) {
        this.provider = analysisDataFactory;
    }

    public ActionAnalysisStep() {
        this((ValueProvider)(new AnalysisDataFactory()));
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        // The provider is passed to runFlow alongside the steps rather than invoked here.
        context.runFlow(this.provider, new FlowBuilder().add(new FirstAnalysisStep()).add(new SecondAnalysisStep()).add(new ThirdAnalysisStep()).add(new FourthAnalysisStep()).add(new FifthAnalysisStep()));
    }

    @Override
    public final void handle(Chain chain, Object data) {
        // data must be a FlowContext; any other object fails the cast with ClassCastException
        // before the default handling runs.
        FlowStep.DefaultImpls.handle(this, chain, (FlowContext)data);
    }
}
