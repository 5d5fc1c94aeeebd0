package com.stripe.stripeterminal.external.callable;

import com.stripe.stripeterminal.external.models.ConnectionTokenException;

/**
 * A generic callback. Callbacks can be provided to methods expecting a
 * <code>ConnectionTokenCallback</code> and executed as soon as the request completes.
 *
 * @see ConnectionTokenProvider#fetchConnectionToken(ConnectionTokenCallback)
 */
public interface ConnectionTokenCallback {
  /**
   * Only pass a connection token to <code>onSuccess</code>.
   *
   * @param connectionToken a brief-lived credential used to initialize the Stripe Terminal SDK.
   */
  void onSuccess(String connectionToken);

  /**
   * If you are unable to fetch a connection token, pass the error to <code>onFailure</code>.
   *
   * @param exception a description of why the Stripe Terminal SDK was unable to fetch
   *                  a connection token.
   */
  void onFailure(ConnectionTokenException exception);
}
