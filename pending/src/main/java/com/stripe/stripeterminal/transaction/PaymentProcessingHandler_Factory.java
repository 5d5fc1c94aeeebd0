/*
 * Provides PaymentProcessingHandler objects that need no dependencies. create() always hands back
 * the same factory, built on first access through InstanceHolder, while get() allocates a new
 * handler each time.
 */
package com.stripe.stripeterminal.transaction;

import javax.inject.Provider;

public final class PaymentProcessingHandler_Factory implements Provider<PaymentProcessingHandler> {
  @Override
  public PaymentProcessingHandler get() {
    return newInstance();
  }

  public static PaymentProcessingHandler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PaymentProcessingHandler newInstance() {
    return new PaymentProcessingHandler();
  }

  private static final class InstanceHolder {
    private static final PaymentProcessingHandler_Factory INSTANCE = new PaymentProcessingHandler_Factory();
  }
}
