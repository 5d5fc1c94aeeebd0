package com.stripe.stripeterminal.external.callable;

/**
 * An interface that can be used to interact with an ongoing process in the SDK.
 * Cancelable objects can be provided to methods expecting a <code>Cancelable</code>
 * to allow the process to be canceled after it has started.
 *
 * @see com.stripe.stripeterminal.external.Terminal#discoverReaders
 * @see com.stripe.stripeterminal.external.Terminal#installAvailableUpdate
 * @see com.stripe.stripeterminal.external.Terminal#retrievePaymentIntent
 * @see com.stripe.stripeterminal.external.Terminal#collectPaymentMethod
 * @see com.stripe.stripeterminal.external.Terminal#confirmPaymentIntent
 * @see com.stripe.stripeterminal.external.Terminal#collectSetupIntentPaymentMethod
 * @see com.stripe.stripeterminal.external.Terminal#collectRefundPaymentMethod
 */
public interface Cancelable {
  /**
   * Cancels the request and ensures the provided callback is only executed after
   * the process has been successfully canceled.
   *
   * @param callback An object where the SDK can report when the cancellation has completed.
   */
  void cancel(Callback callback);

  /**
   * @return true if this process has already completed or been cancelled, otherwise false.
   */
  boolean isCompleted();
}
