package com.stripe.core.transaction;

/**
 * An interface representing a cancelable transaction. This interface represents any cancelable
 * long-running operation in the Transactions SDK. The specific transactions could be accepting card
 * payments or tipping, which will have their corresponding implementations of the
 * CancelableTransaction.
 */
public interface CancelableTransaction {
  /**
   * Asks the running operation to stop; what repeated calls do depends on each implementation.
   */
  void cancel();
}
