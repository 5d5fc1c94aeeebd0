/*
 * Assembles a four-node state machine for a transaction kernel on top of BaseKernel. The
 * constructor packs the session, the event ids, a new StateIds and the transaction config into an
 * IncludedButtonBinding, which becomes the inherited context. It also passes the session's
 * identifier as the only entry of the id list. createStateMachine reads its state and event
 * identifiers back from that binding, so node keys and transition endpoints all come from one
 * StateIds instance. getResultSink reads its sink from the same binding.
 */
package com.s.kernel;

import com.s.core.BaseKernel;
import com.s.handlers.SecondaryStateAction;
import com.s.host.KernelCallbacks;

import java.util.Arrays;

public final class EmvTransactionKernel extends BaseKernel {
    public EmvTransactionKernel(com.s.host.KernelHost host, com.s.session.SessionInfo inAppPurchases,
                   com.s.transaction.EventIds fonts, com.s.transaction.TransactionConfig icon,
                   KernelCallbacks backgroundImageProvider) {
        // The Identifier list is built from a one-element array, so the base kernel receives
        // exactly the session's id. The callbacks object is handed through unchanged.
        super(host, inAppPurchases.getDescriptor(), new IncludedButtonBinding(inAppPurchases, fonts, new StateIds(), icon),
                Arrays.asList(new com.s.ids.Identifier[]{inAppPurchases.getId()}), backgroundImageProvider);
    }

    @Override
    public final com.billing.state.BillingContext createStateMachine() {
        // The cast relies on the constructor having stored an IncludedButtonBinding as context;
        // any other context type would raise ClassCastException here and in getResultSink.
        IncludedButtonBinding data = (IncludedButtonBinding) context;
        com.billing.state.BillingContext controller = new com.s.statemachine.BillingContextImpl(data,
                new com.s.ids.Identifier(
                        com.s.ids.IdGenerator.nextUniqueInt(), "Emv Transaction Kernel"));

        com.s.statemachine.StateNode firstScreen = new com.s.statemachine.StateNode(data.stateIds.getPrimaryConfig());
        firstScreen.addTransitionHandler(data.eventIds.getFirstEventId(),
                new com.s.handlers.StartHandler(dispatcher));
        // One ProcessingTask is built per state machine. This method hands it only to the
        // TransactionProcessor registered for the second event, while StartHandler handles the
        // first event.
        com.s.processing.ProcessingTask secondScreen = new com.s.processing.ProcessingTask(data, getEnvironment(),
                dispatcher);
        firstScreen.addTransitionHandler(data.eventIds.getSecondEventId(),
                new com.s.gi.TransactionProcessor(dispatcher, secondScreen));
        controller.setInitialState(firstScreen);

        // The remaining nodes get entry actions sharing the dispatcher rather than event handlers.
        // Note that fifthScreen is keyed by the fourth state id.
        com.s.statemachine.StateNode thirdScreen = new com.s.statemachine.StateNode(data.stateIds.getThirdConfig());
        thirdScreen.entryAction = new com.s.handlers.ThirdStateAction(dispatcher);
        controller.addState(thirdScreen);

        com.s.statemachine.StateNode fourthScreen = new com.s.statemachine.StateNode(data.stateIds.getSecondaryConfig());
        fourthScreen.entryAction = new SecondaryStateAction(dispatcher);
        controller.addState(fourthScreen);

        com.s.statemachine.StateNode fifthScreen = new com.s.statemachine.StateNode(data.stateIds.getFourthConfig());
        fifthScreen.entryAction = new com.s.handlers.FourthStateAction(dispatcher);
        controller.addState(fifthScreen);

        controller.setFallbackHandler(new com.s.fallback.FallbackHandler(dispatcher, data,
                getEnvironment()));

        // The resulting graph runs primary to third, third to secondary, secondary either back to
        // primary or on to fourth, and fourth back to primary. Only the first edge goes through
        // addPrimaryTransition.
        controller.addPrimaryTransition(data.stateIds.getPrimaryConfig(), data.stateIds.getThirdConfig());
        controller.addTransition(data.stateIds.getThirdConfig(), data.stateIds.getSecondaryConfig());
        controller.addTransition(data.stateIds.getSecondaryConfig(), data.stateIds.getPrimaryConfig());
        controller.addTransition(data.stateIds.getSecondaryConfig(), data.stateIds.getFourthConfig());
        controller.addTransition(data.stateIds.getSecondaryConfig(), data.stateIds.getPrimaryConfig());
        controller.addTransition(data.stateIds.getFourthConfig(), data.stateIds.getPrimaryConfig());

        return controller;
    }

    @Override
    public final com.s.results.ResultSink getResultSink() {
        return ((IncludedButtonBinding) context).resultSink;
    }

}
