/*
 * Drives setup by running, through the flow context, ProcessingSetup and then a step that reads
 * the three support fields. The option checks inside ProcessingSetup write those fields, so the
 * list order puts the writers before the reader.
 */
package com.lorlatec.setup;

import com.lorlatec.chain.Chain;
import com.lorlatec.emvdata.FlowContext;
import com.s.emvdata.FlowStep;
import com.lorlatec.emvdata.StepList;

import org.jetbrains.annotations.NotNull;

public final class KernelSetup implements FlowStep {
    /**
     * Created once per KernelSetup and reused on every execute call.
     */
    private final ProcessingSetup processingSetup = new ProcessingSetup();

    /**
     * reads the three support flags from the processing data and then continues;
     * the values read are not used
     */
    private final FlowStep flagStep = new FlowStep() {
        @Override public final void handle(Chain flowChain, Object flowContext) {
            FlowStep.Defaults.dispatch(this, flowChain, (FlowContext) flowContext);
        }

        @Override
        public final void execute(@NotNull FlowContext flowContext) {
            // compliance, even and environments_2 are the fields that FirstOptionCheck,
            // SecondOptionCheck and ThirdOptionCheck set to true.
            boolean firstEnabled = flowContext.processingData().compliance;
            boolean secondEnabled = flowContext.processingData().even;
            boolean thirdEnabled = flowContext.processingData().environments_2;

            flowContext.succeed();
        }
    };
    private final FinalCheckSetup finalCheckSetup = new FinalCheckSetup();

    @Override
    public final void handle(Chain flowChain, Object flowContext) {
        FlowStep.Defaults.dispatch(this, flowChain, (FlowContext) flowContext);
    }

    @Override
    public final void execute(@NotNull FlowContext flowContext) {
        // A new StepList is built per call, but it holds the same two step instances each time.
        flowContext.run(new StepList()
                .add(processingSetup)
                .add(flagStep));
    }
}
