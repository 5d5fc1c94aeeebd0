/*
 * Ends a transaction: on entering this state, the handler asks for a transition to EMPTY, whatever
 * the data or previous state.
 */
package com.stripe.stripeterminal.transaction;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class ChargeAttemptSummaryHandler extends TransactionStateHandler {

  @Inject public ChargeAttemptSummaryHandler() {}

  @Override public void onEnter(ApplicationData data, TransactionState previousState) {
    transitionTo(TransactionState.EMPTY, "Transaction finished");
  }
}
