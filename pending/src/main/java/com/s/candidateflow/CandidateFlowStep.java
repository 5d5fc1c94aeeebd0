/*
 * Runs a nested flow whose payload comes from listSource, with ListSourceStep first and then
 * CandidateListStep. The public constructor uses a TransactionStateProvider; the private one
 * accepts any provider of TransactionState.
 */
package com.s.candidateflow;

import com.s.candidates.CandidateListStep;
import com.s.chain.Chain;
import com.s.emvdata.FlowBuilder;
import com.s.emvdata.FlowContext;
import com.s.emvdata.FlowStep;
import com.s.emvdata.ValueProvider;
import com.s.preparation.ListSourceStep;
import com.s.state.TransactionState;

import org.jetbrains.annotations.NotNull;

public final class CandidateFlowStep implements FlowStep {
    private final ValueProvider<TransactionState> listSource;

    @Override
    public final void process(Chain chain, Object message) {
        FlowStep.DefaultImpls.process(this, chain, (FlowContext) message);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        // A new FlowBuilder and new step instances are made on every execute, so no step state
        // carries over between runs.
        context.runFlow(this.listSource, new FlowBuilder<>().addStep(new ListSourceStep()).addStep(new CandidateListStep()));
    }

    public CandidateFlowStep() {
        this(new TransactionStateProvider());
    }

    private CandidateFlowStep(@NotNull ValueProvider<TransactionState> listSource) {
        this.listSource = listSource;
    }
}
