package com.stripe.core.bbpos.dagger;

import com.stripe.core.bbpos.BbposReaderManagementController;
import com.stripe.core.hardware.ReaderManagementController;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Presents a BbposReaderManagementController as a ReaderManagementController by passing it through
 * BbposManagementModule.provideManagementController. The concrete controller comes from
 * bbposReaderManagementControllerProvider on each get(), and the module's return value is checked
 * for null before it is handed back. create builds the factory from the module and that provider.
 */
public final class BbposManagementModule_ProvideManagementControllerFactory implements Provider<ReaderManagementController> {
  private final BbposManagementModule module;

  /**
   * Source of the concrete management controller that is passed to the module.
   */
  private final Provider<BbposReaderManagementController> bbposReaderManagementControllerProvider;

  public BbposManagementModule_ProvideManagementControllerFactory(BbposManagementModule module,
      Provider<BbposReaderManagementController> bbposReaderManagementControllerProvider) {
    this.module = module;
    this.bbposReaderManagementControllerProvider = bbposReaderManagementControllerProvider;
  }

  @Override
  public ReaderManagementController get() {
    return provideManagementController(module, bbposReaderManagementControllerProvider.get());
  }

  public static BbposManagementModule_ProvideManagementControllerFactory create(
      BbposManagementModule module,
      Provider<BbposReaderManagementController> bbposReaderManagementControllerProvider) {
    return new BbposManagementModule_ProvideManagementControllerFactory(module, bbposReaderManagementControllerProvider);
  }

  public static ReaderManagementController provideManagementController(
      BbposManagementModule instance,
      BbposReaderManagementController bbposReaderManagementController) {
    // Throws NullPointerException if the module returns null instead of passing null on.
    return Preconditions.checkNotNullFromProvides(instance.provideManagementController(bbposReaderManagementController));
  }
}
