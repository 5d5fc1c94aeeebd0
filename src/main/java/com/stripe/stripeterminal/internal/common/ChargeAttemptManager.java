/*
 * Keeps the current ChargeAttempt and a single optional listener. setChargeAttempt stores the
 * attempt first and then notifies the listener if one is set. Registering a listener does not
 * replay the attempt already held.
 */
package com.stripe.stripeterminal.internal.common;

import com.stripe.core.transaction.ChargeAttempt;
import com.stripe.core.transaction.ChargeAttemptChangeListener;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class ChargeAttemptManager {
  private ChargeAttemptChangeListener chargeAttemptListener;
  private ChargeAttempt chargeAttempt;

  @Inject
  public ChargeAttemptManager() {}

  public final ChargeAttemptChangeListener getChargeAttemptListener() {
    return chargeAttemptListener;
  }

  public final void setChargeAttemptListener(ChargeAttemptChangeListener chargeAttemptListener) {
    this.chargeAttemptListener = chargeAttemptListener;
  }

  public final ChargeAttempt getChargeAttempt() {
    return chargeAttempt;
  }

  public final void setChargeAttempt(ChargeAttempt chargeAttempt) {
    this.chargeAttempt = chargeAttempt;
    // Copying the field to a local makes the null check and the call use the same reference.
    ChargeAttemptChangeListener chargeAttemptChangeListener = this.chargeAttemptListener;
    if (chargeAttemptChangeListener != null) {
      chargeAttemptChangeListener.onChargeAttemptChanged(chargeAttempt);
    }
  }
}
