/*
 * Converts the controller of type com.stripe.core.bbpos.emv.KernelController into
 * com.stripe.core.hardware.emv.KernelController via BbposModule.provideKernelController, and
 * rejects a null result with NullPointerException. get() resolves the provider and calls the
 * static provide method.
 */
package com.stripe.core.bbpos.dagger;

import com.stripe.core.bbpos.emv.KernelController;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The provided type is written fully qualified because the import already binds the simple name
 * KernelController to the com.stripe.core.bbpos.emv type.
 */
public final class BbposModule_ProvideKernelControllerFactory implements Provider<com.stripe.core.hardware.emv.KernelController> {
  private final BbposModule module;

  private final Provider<KernelController> bbposKernelControllerProvider;

  public BbposModule_ProvideKernelControllerFactory(BbposModule module,
      Provider<KernelController> bbposKernelControllerProvider) {
    this.module = module;
    this.bbposKernelControllerProvider = bbposKernelControllerProvider;
  }

  @Override
  public com.stripe.core.hardware.emv.KernelController get() {
    return provideKernelController(module, bbposKernelControllerProvider.get());
  }

  public static BbposModule_ProvideKernelControllerFactory create(BbposModule module,
      Provider<KernelController> bbposKernelControllerProvider) {
    return new BbposModule_ProvideKernelControllerFactory(module, bbposKernelControllerProvider);
  }

  public static com.stripe.core.hardware.emv.KernelController provideKernelController(
      BbposModule instance, KernelController bbposKernelController) {
    return Preconditions.checkNotNullFromProvides(instance.provideKernelController(bbposKernelController));
  }
}
