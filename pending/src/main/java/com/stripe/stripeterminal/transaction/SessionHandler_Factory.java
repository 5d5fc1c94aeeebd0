/*
 * Supplies SessionHandler objects. Each is constructed with the ReaderController that the stored
 * Provider yields.
 */
package com.stripe.stripeterminal.transaction;

import com.stripe.core.hardware.ReaderController;

import javax.inject.Provider;

public final class SessionHandler_Factory implements Provider<SessionHandler> {
  private final Provider<ReaderController> readerControllerProvider;

  public SessionHandler_Factory(Provider<ReaderController> readerControllerProvider) {
    this.readerControllerProvider = readerControllerProvider;
  }

  @Override
  public SessionHandler get() {
    // There is no caching here: two get() calls give two distinct handlers, though they may share
    // one controller if the provider reuses it.
    return newInstance(readerControllerProvider.get());
  }

  public static SessionHandler_Factory create(Provider<ReaderController> readerControllerProvider) {
    return new SessionHandler_Factory(readerControllerProvider);
  }

  public static SessionHandler newInstance(ReaderController readerController) {
    return new SessionHandler(readerController);
  }
}
