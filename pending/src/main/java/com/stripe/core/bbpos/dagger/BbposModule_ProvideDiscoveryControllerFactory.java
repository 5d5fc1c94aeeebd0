/*
 * Presents a BbposProxyDiscoveryController as a DiscoveryController via
 * BbposModule.provideDiscoveryController. get() fetches the proxy controller from its provider and
 * forwards it through the static provide method, which throws NullPointerException if the module
 * yields null. create wraps the constructor.
 */
package com.stripe.core.bbpos.dagger;

import com.stripe.core.bbpos.BbposProxyDiscoveryController;
import com.stripe.core.hardware.DiscoveryController;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BbposModule_ProvideDiscoveryControllerFactory implements Provider<DiscoveryController> {
  private final BbposModule module;

  /**
   * Provides the proxy controller that the module receives; it is looked up again on each get().
   */
  private final Provider<BbposProxyDiscoveryController> proxyDiscoveryControllerProvider;

  public BbposModule_ProvideDiscoveryControllerFactory(BbposModule module,
      Provider<BbposProxyDiscoveryController> proxyDiscoveryControllerProvider) {
    this.module = module;
    this.proxyDiscoveryControllerProvider = proxyDiscoveryControllerProvider;
  }

  @Override
  public DiscoveryController get() {
    return provideDiscoveryController(module, proxyDiscoveryControllerProvider.get());
  }

  public static BbposModule_ProvideDiscoveryControllerFactory create(BbposModule module,
      Provider<BbposProxyDiscoveryController> proxyDiscoveryControllerProvider) {
    return new BbposModule_ProvideDiscoveryControllerFactory(module, proxyDiscoveryControllerProvider);
  }

  public static DiscoveryController provideDiscoveryController(BbposModule instance,
      BbposProxyDiscoveryController proxyDiscoveryController) {
    // The null check runs on the module's return value, not on the proxy controller passed in.
    return Preconditions.checkNotNullFromProvides(instance.provideDiscoveryController(proxyDiscoveryController));
  }
}
