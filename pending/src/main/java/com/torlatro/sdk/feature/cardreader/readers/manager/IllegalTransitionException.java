/*
 * Error raised when a ReadersManager action arrives in a state that does not accept it, with a
 * message such as "Invalid action X in state Y".
 */
package com.torlatro.sdk.feature.cardreader.readers.manager;

import org.jetbrains.annotations.NotNull;

public final class IllegalTransitionException extends AssertionError {

    public IllegalTransitionException(@NotNull final ReadersManager.State currentState, @NotNull final ReadersManager.Action action) {
        super("Invalid action " + action + " in state " + currentState);
    }
}
