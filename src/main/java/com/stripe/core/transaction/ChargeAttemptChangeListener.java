package com.stripe.core.transaction;

/**
 * Interface for the {@link TransactionManager} to notify callers of changes to a charge.
 */
public interface ChargeAttemptChangeListener {
  /**
   * Called with the charge attempt as it stands after each change.
   */
  void onChargeAttemptChanged(ChargeAttempt chargeAttempt);
}
