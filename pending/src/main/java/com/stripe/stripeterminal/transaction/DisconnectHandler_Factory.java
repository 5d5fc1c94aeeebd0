/*
 * Creates DisconnectHandler objects. Each one is given the ReaderController that the stored
 * provider returns when get() is called.
 */
package com.stripe.stripeterminal.transaction;

import com.stripe.core.hardware.ReaderController;

import javax.inject.Provider;

public final class DisconnectHandler_Factory implements Provider<DisconnectHandler> {
  private final Provider<ReaderController> readerControllerProvider;

  public DisconnectHandler_Factory(Provider<ReaderController> readerControllerProvider) {
    this.readerControllerProvider = readerControllerProvider;
  }

  @Override
  public DisconnectHandler get() {
    return newInstance(readerControllerProvider.get());
  }

  /**
   * create() and the public constructor do the same thing: both only store the provider without
   * resolving it.
   */
  public static DisconnectHandler_Factory create(
      Provider<ReaderController> readerControllerProvider) {
    return new DisconnectHandler_Factory(readerControllerProvider);
  }

  public static DisconnectHandler newInstance(ReaderController readerController) {
    return new DisconnectHandler(readerController);
  }
}
