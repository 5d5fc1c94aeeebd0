/*
 * Wires up a transaction. The constructor builds a TransactionContext with fresh step and range
 * configurations and passes three stages to the Processor superclass, and both factory methods
 * later read that context back. createBillingContext binds each configured step id to its handler,
 * and createStateFactory uses the same GmvConfig, so the step ids agree.
 */
package com.lantafen.transaction;

import com.s.api.TlvNode;
import com.lantafen.model.Settings;
import com.lantafen.workflow.WorkFlowExtensions;

import java.util.Arrays;

public final class TransactionProcessor extends com.lantafen.process.Processor {

    /**
     * Constructor
     *
     * @param terminalConfig     Terminal configuration
     * @param workFlowExtensions Work flow extensions
     */
    public TransactionProcessor(com.lantafen.terminal.TerminalConfig terminalConfig,
                                    WorkFlowExtensions workFlowExtensions,
                                    TlvNode aid,
                                    Settings settings,
                                    com.lantafen.terminal.Callbacks callBacks) {

        // The stage list runs preProcessing, processing, postProcessing in that order. GmvConfig
        // and RangeConfig are created fresh for each processor, so no two processors share them.
        super(terminalConfig,
                workFlowExtensions.kernel(),
                new TransactionContext (workFlowExtensions,
                        new com.lantafen.gmv.GmvConfig (),
                        new com.lantafen.range.RangeConfig(),
                        aid,
                        settings),
                Arrays.asList(workFlowExtensions.preProcessing(),
                        workFlowExtensions.processing(),
                        workFlowExtensions.postProcessing()),
                callBacks);
    }

    /**
     * Returns processing state.
     *
     * @return Processing state.
     */
    @Override
    public final com.billing.state.BillingContext createBillingContext() {

        // The cast requires the inherited terminal field to hold a TransactionContext, whose
        // package-private configurations are used below.
        TransactionContext extra=(TransactionContext)terminal;


        com.billing.state.BillingContext context = new com.lantafen.state.SimpleBillingContext(terminal, new com.lantafen.gmv.Step(com.lantafen.gmv.UniqueIds.nextUniqueInt()));

            com.lantafen.state.HandlerRegistry brm = new com.lantafen.state.HandlerRegistry(extra.rangeConfig.ranges());

            // Four step ids from the GmvConfig each get a handler, and only CompletionHandler is
            // built without the terminal configuration.
            brm.register(extra.gmvConfig.errorIndicationStep, new com.lantafen.handler.ErrorIndicationHandler (terminalConfig));

           brm.register(extra.gmvConfig.resultStep, new com.lantafen.handler.ResultHandler (terminalConfig));

           brm.register(extra.gmvConfig.outcomeStep, new com.lantafen.handler.OutcomeHandler (terminalConfig));

            brm.register(extra.gmvConfig.completionStep, new com.lantafen.completion.CompletionHandler ());



            // The registry is attached before the context is returned, so the caller receives it
            // with all four handlers registered.
            context.setHandlerRegistry(brm);
        return context;
    }

    /**
     * Returns state factory.
     *
     * @return State factory.
     */
    @Override
    public final com.lantafen.factory.StateFactory createStateFactory() {

        return new com.lantafen.range.RangeStateFactory(((TransactionContext)terminal).gmvConfig, steps());
    }
}
