/*
 * Supplies a ReaderUpdateController to a Dagger graph, built by the BbposModule from a
 * BbposReaderUpdateController. The instance factory holds the module and a provider; get()
 * resolves the provider on each call and hands the result to the static provideUpdateController,
 * so both paths share one null check.
 */
package com.stripe.core.bbpos.dagger;

import com.stripe.core.bbpos.BbposReaderUpdateController;
import com.stripe.core.hardware.updates.ReaderUpdateController;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BbposModule_ProvideUpdateControllerFactory implements Provider<ReaderUpdateController> {
  private final BbposModule module;

  private final Provider<BbposReaderUpdateController> bbposReaderUpdateControllerProvider;

  public BbposModule_ProvideUpdateControllerFactory(BbposModule module,
      Provider<BbposReaderUpdateController> bbposReaderUpdateControllerProvider) {
    this.module = module;
    this.bbposReaderUpdateControllerProvider = bbposReaderUpdateControllerProvider;
  }

  @Override
  public ReaderUpdateController get() {
    // The provider is resolved on every call, so whether the same BbposReaderUpdateController is
    // reused depends on how that provider is scoped.
    return provideUpdateController(module, bbposReaderUpdateControllerProvider.get());
  }

  public static BbposModule_ProvideUpdateControllerFactory create(BbposModule module,
      Provider<BbposReaderUpdateController> bbposReaderUpdateControllerProvider) {
    return new BbposModule_ProvideUpdateControllerFactory(module, bbposReaderUpdateControllerProvider);
  }

  public static ReaderUpdateController provideUpdateController(BbposModule instance,
      BbposReaderUpdateController bbposReaderUpdateController) {
    return Preconditions.checkNotNullFromProvides(instance.provideUpdateController(bbposReaderUpdateController));
  }
}
