/*
 * Creates RemoveHandler objects bound to a ReaderController. The factory keeps only the Provider,
 * not the controller itself. The controller is requested once per get(), which produces one new
 * handler per call.
 */
package com.stripe.stripeterminal.transaction;

import com.stripe.core.hardware.ReaderController;

import javax.inject.Provider;

public final class RemoveHandler_Factory implements Provider<RemoveHandler> {
  private final Provider<ReaderController> readerControllerProvider;

  public RemoveHandler_Factory(Provider<ReaderController> readerControllerProvider) {
    this.readerControllerProvider = readerControllerProvider;
  }

  @Override
  public RemoveHandler get() {
    return newInstance(readerControllerProvider.get());
  }

  public static RemoveHandler_Factory create(Provider<ReaderController> readerControllerProvider) {
    return new RemoveHandler_Factory(readerControllerProvider);
  }

  public static RemoveHandler newInstance(ReaderController readerController) {
    return new RemoveHandler(readerController);
  }
}
