/*
 * Builds a RootBeer object from an Android Context through a RootAccessModule instance.
 */
package com.stripe.stripeterminal.dagger;

import android.content.Context;

import com.scottyab.rootbeer.RootBeer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.stripe.jvmcore.dagger.ForApplication")
@DaggerGenerated
public final class RootAccessModule_ProvideRootBeerFactory implements Factory<RootBeer> {
  private final RootAccessModule module;

  private final Provider<Context> contextProvider;

  public RootAccessModule_ProvideRootBeerFactory(RootAccessModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RootBeer get() {
    // Context is fetched at call time and passed straight to the module; this class keeps no
    // reference to it beyond the provider.
    return provideRootBeer(module, contextProvider.get());
  }

  public static RootAccessModule_ProvideRootBeerFactory create(RootAccessModule module,
      Provider<Context> contextProvider) {
    return new RootAccessModule_ProvideRootBeerFactory(module, contextProvider);
  }

  public static RootBeer provideRootBeer(RootAccessModule instance, Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module returns a null RootBeer.
    return Preconditions.checkNotNullFromProvides(instance.provideRootBeer(context));
  }
}
