/*
 * Wraps a successful callback value as a CallbackResult and gives the superclass null.
 */
package com.stripe.stripeterminal.internal.common.callbacks;

public final class CallbackSuccess<T> extends CallbackResult<T> {
  private final T result;

  public CallbackSuccess(T result) {
    super(null);
    this.result = result;
  }

  public final T getResult() {
    return this.result;
  }
}
