/*
 * Runs a read sequence as a sub-flow seeded with an EmvInitialState. The session is reset, a read
 * command is chosen and started, the card response is length-checked, and FinishStep closes the
 * sequence. The public constructor supplies a fresh initial state, and the private one takes a
 * given state.
 */
package com.s.bl;

import com.gardatia.chain.Chain;
import com.s.bi.ReadCommandStep;
import com.gardatia.emvdata.FlowContext;
import com.s.emvdata.FlowStep;
import com.gardatia.emvdata.StepList;
import com.gardatia.finish.FinishStep;
import com.s.by.EmvInitialState;
import com.gardatia.reset.ResetStep;
import com.gardatia.response.CardResponseCheckStep;

import org.jetbrains.annotations.NotNull;

/**
 * Runs the reset, command, response check and finish steps from the initial state.
 */
public final class ReadFlowStep implements FlowStep {

    private ReadFlowStep(@NotNull EmvInitialState initialState) {
        this.initialState = initialState;
    }


    @NotNull
    private final EmvInitialState initialState;


    public ReadFlowStep() {
        this(new EmvInitialState());
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        // ResetStep comes first so that the command and the response checks start from a cleared
        // session. FinishStep runs last.
        context.runSubFlow(initialState, (new StepList().then((new ResetStep())).then((new ReadCommandStep())).then((new CardResponseCheckStep())).then((new FinishStep()))));
    }

    @Override
    public final void invoke(Chain chain, Object o) {
        FlowStep.DefaultImpls.invoke(this, chain, (FlowContext) o);
    }

}
