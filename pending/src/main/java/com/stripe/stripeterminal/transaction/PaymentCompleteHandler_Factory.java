/*
 * Builds PaymentCompleteHandler objects from their one dependency, a ReaderStatusListener, which a
 * Provider supplies. This factory depends on a reader status listener rather than a
 * ReaderController. The listener is fetched again on every get(), and each call produces a new
 * handler.
 */
package com.stripe.stripeterminal.transaction;

import com.stripe.core.hardware.status.ReaderStatusListener;

import javax.inject.Provider;

public final class PaymentCompleteHandler_Factory implements Provider<PaymentCompleteHandler> {
  private final Provider<ReaderStatusListener> statusListenerProvider;

  public PaymentCompleteHandler_Factory(
      Provider<ReaderStatusListener> statusListenerProvider) {
    this.statusListenerProvider = statusListenerProvider;
  }

  @Override
  public PaymentCompleteHandler get() {
    return newInstance(statusListenerProvider.get());
  }

  public static PaymentCompleteHandler_Factory create(
      Provider<ReaderStatusListener> statusListenerProvider) {
    return new PaymentCompleteHandler_Factory(statusListenerProvider);
  }

  public static PaymentCompleteHandler newInstance(ReaderStatusListener statusListener) {
    return new PaymentCompleteHandler(statusListener);
  }
}
