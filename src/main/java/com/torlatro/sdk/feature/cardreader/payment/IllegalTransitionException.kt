/*
 * Assertion error for an action not valid in the current transaction state, naming the action and
 * the state's simple class name.
 */
package com.torlatro.sdk.feature.cardreader.payment

class IllegalTransitionException(
    state: Transaction.State,
    action: Transaction.Action,
): AssertionError(
    "Invalid action $action in state ${state::class.java.simpleName}"
) {
}
