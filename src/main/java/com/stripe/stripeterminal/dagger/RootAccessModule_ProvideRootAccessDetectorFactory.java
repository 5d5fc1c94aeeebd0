/*
 * Produces a RootAccessDetector by passing a RootBeer object from its provider to
 * RootAccessModule, then returns the module's non-null result. Its RootBeer input has the type
 * that the RootBeer factory beside it produces from an Android Context.
 */
package com.stripe.stripeterminal.dagger;

import com.scottyab.rootbeer.RootBeer;
import com.stripe.stripeterminal.introspection.RootAccessDetector;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RootAccessModule_ProvideRootAccessDetectorFactory implements Factory<RootAccessDetector> {
  private final RootAccessModule module;

  /**
   * RootBeer is held as a Provider, so no RootBeer object is built until get() is called.
   */
  private final Provider<RootBeer> rootBeerProvider;

  public RootAccessModule_ProvideRootAccessDetectorFactory(RootAccessModule module,
      Provider<RootBeer> rootBeerProvider) {
    this.module = module;
    this.rootBeerProvider = rootBeerProvider;
  }

  @Override
  public RootAccessDetector get() {
    // The module instance is reused while RootBeer is resolved afresh from its provider on each
    // call.
    return provideRootAccessDetector(module, rootBeerProvider.get());
  }

  public static RootAccessModule_ProvideRootAccessDetectorFactory create(RootAccessModule module,
      Provider<RootBeer> rootBeerProvider) {
    return new RootAccessModule_ProvideRootAccessDetectorFactory(module, rootBeerProvider);
  }

  public static RootAccessDetector provideRootAccessDetector(RootAccessModule instance,
      RootBeer rootBeer) {
    // A null detector from the module raises NullPointerException rather than reaching callers.
    return Preconditions.checkNotNullFromProvides(instance.provideRootAccessDetector(rootBeer));
  }
}
