/*
 * Builds CollectHandler objects from a ReaderController obtained through an injected Provider. No
 * controller is fetched when the factory is constructed. The controller is fetched only when get()
 * runs, and again on each later get().
 */
package com.stripe.stripeterminal.transaction;

import com.stripe.core.hardware.ReaderController;

import javax.inject.Provider;

public final class CollectHandler_Factory implements Provider<CollectHandler> {
  private final Provider<ReaderController> readerControllerProvider;

  public CollectHandler_Factory(Provider<ReaderController> readerControllerProvider) {
    this.readerControllerProvider = readerControllerProvider;
  }

  @Override
  public CollectHandler get() {
    return newInstance(readerControllerProvider.get());
  }

  public static CollectHandler_Factory create(Provider<ReaderController> readerControllerProvider) {
    return new CollectHandler_Factory(readerControllerProvider);
  }

  public static CollectHandler newInstance(ReaderController readerController) {
    return new CollectHandler(readerController);
  }
}
