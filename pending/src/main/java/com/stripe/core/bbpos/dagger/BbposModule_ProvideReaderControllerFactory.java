/*
 * Supplies a ReaderController to a Dagger graph by asking the BbposModule to turn a
 * BbposReaderController into one. Each get() call pulls a value from the injected provider and
 * routes it through the static provideReaderController, which other wiring can also call directly
 * with an instance already in hand.
 */
package com.stripe.core.bbpos.dagger;

import com.stripe.core.bbpos.BbposReaderController;
import com.stripe.core.hardware.ReaderController;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BbposModule_ProvideReaderControllerFactory implements Provider<ReaderController> {
  private final BbposModule module;

  private final Provider<BbposReaderController> bbposReaderControllerProvider;

  public BbposModule_ProvideReaderControllerFactory(BbposModule module,
      Provider<BbposReaderController> bbposReaderControllerProvider) {
    this.module = module;
    this.bbposReaderControllerProvider = bbposReaderControllerProvider;
  }

  @Override
  public ReaderController get() {
    return provideReaderController(module, bbposReaderControllerProvider.get());
  }

  public static BbposModule_ProvideReaderControllerFactory create(BbposModule module,
      Provider<BbposReaderController> bbposReaderControllerProvider) {
    return new BbposModule_ProvideReaderControllerFactory(module, bbposReaderControllerProvider);
  }

  public static ReaderController provideReaderController(BbposModule instance,
      BbposReaderController bbposReaderController) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null ReaderController.
    return Preconditions.checkNotNullFromProvides(instance.provideReaderController(bbposReaderController));
  }
}
