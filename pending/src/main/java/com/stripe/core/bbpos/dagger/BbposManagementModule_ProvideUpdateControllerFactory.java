/*
 * Turns a BbposReaderUpdateController into the ReaderUpdateController type using
 * BbposManagementModule.provideUpdateController. get() fetches the concrete controller and
 * forwards it through the static provide method to the module, and a null result there throws
 * NullPointerException. create is a static shorthand for the constructor.
 */
package com.stripe.core.bbpos.dagger;

import com.stripe.core.bbpos.BbposReaderUpdateController;
import com.stripe.core.hardware.updates.ReaderUpdateController;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BbposManagementModule_ProvideUpdateControllerFactory implements Provider<ReaderUpdateController> {
  private final BbposManagementModule module;

  private final Provider<BbposReaderUpdateController> bbposReaderUpdateControllerProvider;

  public BbposManagementModule_ProvideUpdateControllerFactory(BbposManagementModule module,
      Provider<BbposReaderUpdateController> bbposReaderUpdateControllerProvider) {
    this.module = module;
    this.bbposReaderUpdateControllerProvider = bbposReaderUpdateControllerProvider;
  }

  @Override
  public ReaderUpdateController get() {
    // The provider is looked up on each call, so the returned object is whatever the provider and
    // the module yield at that moment.
    return provideUpdateController(module, bbposReaderUpdateControllerProvider.get());
  }

  public static BbposManagementModule_ProvideUpdateControllerFactory create(
      BbposManagementModule module,
      Provider<BbposReaderUpdateController> bbposReaderUpdateControllerProvider) {
    return new BbposManagementModule_ProvideUpdateControllerFactory(module, bbposReaderUpdateControllerProvider);
  }

  public static ReaderUpdateController provideUpdateController(BbposManagementModule instance,
      BbposReaderUpdateController bbposReaderUpdateController) {
    return Preconditions.checkNotNullFromProvides(instance.provideUpdateController(bbposReaderUpdateController));
  }
}
