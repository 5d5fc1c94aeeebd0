/*
 * AssertionError for an action that arrives in a state that does not accept it, naming the action
 * and the state's class.
 */
package com.torlatro.sdk.feature.cardreader.payment;

import org.jetbrains.annotations.NotNull;

public final class IllegalTransitionException extends AssertionError {
    public IllegalTransitionException(
        @NotNull Transaction.State state, 
        @NotNull Transaction.Action action
      ) {
        super("Invalid action " + action + " in state " + state.getClass().getSimpleName());
    }
}
