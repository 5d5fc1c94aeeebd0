/*
 * Exposes a BbposReaderConfigurationUpdateController as the ReaderConfigurationUpdateController
 * interface by way of the management module. get() pulls the concrete controller from its provider
 * and passes it to provideConfigurationUpdateController, whose result must be non-null. create and
 * the constructor only capture the module and the provider.
 */
package com.stripe.core.bbpos.dagger;

import com.stripe.core.bbpos.BbposReaderConfigurationUpdateController;
import com.stripe.core.hardware.updates.ReaderConfigurationUpdateController;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BbposManagementModule_ProvideConfigurationUpdateControllerFactory implements Provider<ReaderConfigurationUpdateController> {
  private final BbposManagementModule module;

  /**
   * Supplies the concrete controller, and the module method decides which object of the interface
   * type is returned for it.
   */
  private final Provider<BbposReaderConfigurationUpdateController> bbposReaderConfigurationUpdateControllerProvider;

  public BbposManagementModule_ProvideConfigurationUpdateControllerFactory(
      BbposManagementModule module,
      Provider<BbposReaderConfigurationUpdateController> bbposReaderConfigurationUpdateControllerProvider) {
    this.module = module;
    this.bbposReaderConfigurationUpdateControllerProvider = bbposReaderConfigurationUpdateControllerProvider;
  }

  @Override
  public ReaderConfigurationUpdateController get() {
    // The provider is consulted on each call, so the result follows whatever it yields at that
    // moment.
    return provideConfigurationUpdateController(module, bbposReaderConfigurationUpdateControllerProvider.get());
  }

  public static BbposManagementModule_ProvideConfigurationUpdateControllerFactory create(
      BbposManagementModule module,
      Provider<BbposReaderConfigurationUpdateController> bbposReaderConfigurationUpdateControllerProvider) {
    return new BbposManagementModule_ProvideConfigurationUpdateControllerFactory(module, bbposReaderConfigurationUpdateControllerProvider);
  }

  public static ReaderConfigurationUpdateController provideConfigurationUpdateController(
      BbposManagementModule instance,
      BbposReaderConfigurationUpdateController bbposReaderConfigurationUpdateController) {
    // A null from the module is rejected with a NullPointerException, so callers of get() never
    // receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideConfigurationUpdateController(bbposReaderConfigurationUpdateController));
  }
}
