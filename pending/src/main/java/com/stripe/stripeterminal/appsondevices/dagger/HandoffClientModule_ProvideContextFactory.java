/*
 * Dagger factory for the application Context that HandoffClientModule supplies, marked as a
 * singleton binding.
 */
package com.stripe.stripeterminal.appsondevices.dagger;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.stripe.jvmcore.dagger.ForApplication")
@DaggerGenerated
public final class HandoffClientModule_ProvideContextFactory implements Factory<Context> {
  private final HandoffClientModule module;

  public HandoffClientModule_ProvideContextFactory(HandoffClientModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static HandoffClientModule_ProvideContextFactory create(HandoffClientModule module) {
    return new HandoffClientModule_ProvideContextFactory(module);
  }

  public static Context provideContext(HandoffClientModule module) {
    // A null Context from the module fails fast with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideContext());
  }
}
