/*
 * Exposes a BbposReaderConfigurationUpdateController as a ReaderConfigurationUpdateController
 * through BbposModule.provideConfigurationUpdateController. get() takes the concrete controller
 * from its provider and routes it through the static provide method, which throws
 * NullPointerException when the module returns null. It mirrors the management-module factory of
 * the same name in this package and differs only in the module type it calls.
 */
package com.stripe.core.bbpos.dagger;

import com.stripe.core.bbpos.BbposReaderConfigurationUpdateController;
import com.stripe.core.hardware.updates.ReaderConfigurationUpdateController;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BbposModule_ProvideConfigurationUpdateControllerFactory implements Provider<ReaderConfigurationUpdateController> {
  private final BbposModule module;

  /**
   * Source of the concrete controller that is passed to the module on each get().
   */
  private final Provider<BbposReaderConfigurationUpdateController> bbposReaderConfigurationUpdateControllerProvider;

  public BbposModule_ProvideConfigurationUpdateControllerFactory(BbposModule module,
      Provider<BbposReaderConfigurationUpdateController> bbposReaderConfigurationUpdateControllerProvider) {
    this.module = module;
    this.bbposReaderConfigurationUpdateControllerProvider = bbposReaderConfigurationUpdateControllerProvider;
  }

  @Override
  public ReaderConfigurationUpdateController get() {
    return provideConfigurationUpdateController(module, bbposReaderConfigurationUpdateControllerProvider.get());
  }

  public static BbposModule_ProvideConfigurationUpdateControllerFactory create(BbposModule module,
      Provider<BbposReaderConfigurationUpdateController> bbposReaderConfigurationUpdateControllerProvider) {
    return new BbposModule_ProvideConfigurationUpdateControllerFactory(module, bbposReaderConfigurationUpdateControllerProvider);
  }

  public static ReaderConfigurationUpdateController provideConfigurationUpdateController(
      BbposModule instance,
      BbposReaderConfigurationUpdateController bbposReaderConfigurationUpdateController) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideConfigurationUpdateController(bbposReaderConfigurationUpdateController));
  }
}
