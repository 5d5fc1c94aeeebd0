package com.stripe.stripeterminal.external.callable;

/**
 * A generic callback. Callbacks can be provided to methods expecting a
 * <code>Callback</code> and executed as soon as the request completes.
 *
 * @see Cancelable#cancel(Callback)
 */
public interface Callback extends ErrorCallback {
  /**
   * A default success callback that returns nothing.
   */
  void onSuccess();
}
