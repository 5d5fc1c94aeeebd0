package com.s.emvdata;

import com.s.chain.Chain;
import com.s.chain.Step;

import org.jetbrains.annotations.NotNull;

/**
 * Step that applies application logic to a process.
 *
 * @see FlowProcess
 */
public interface FlowStep<Data> extends Step<FlowProcess<Data>> {
    /**
     * Method for application logic applied to the process.
     */
    void execute(@NotNull FlowProcess<Data> process);


    final class DefaultImpls {
        public static <Data> void run(@NotNull FlowStep<Data> step, @NotNull Chain<? super FlowProcess<Data>> chain,
                                      @NotNull FlowProcess<Data> process) {
            // The chain argument is never used here, so running a FlowStep this way does not
            // advance the chain itself.
            step.execute(process);
        }
    }
}
