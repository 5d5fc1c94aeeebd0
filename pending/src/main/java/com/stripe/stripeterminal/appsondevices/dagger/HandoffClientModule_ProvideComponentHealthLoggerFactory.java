/*
 * Dagger factory for the unscoped ComponentHealthLogger binding, which it gets from
 * HandoffClientModule without other dependencies.
 */
package com.stripe.stripeterminal.appsondevices.dagger;

import com.stripe.loggingmodels.ComponentHealthLogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HandoffClientModule_ProvideComponentHealthLoggerFactory implements Factory<ComponentHealthLogger> {
  private final HandoffClientModule module;

  public HandoffClientModule_ProvideComponentHealthLoggerFactory(HandoffClientModule module) {
    this.module = module;
  }

  @Override
  public ComponentHealthLogger get() {
    // Nothing is cached: each get() goes back through the static method to the module, so the
    // module decides whether one shared logger is reused.
    return provideComponentHealthLogger(module);
  }

  public static HandoffClientModule_ProvideComponentHealthLoggerFactory create(
      HandoffClientModule module) {
    return new HandoffClientModule_ProvideComponentHealthLoggerFactory(module);
  }

  public static ComponentHealthLogger provideComponentHealthLogger(HandoffClientModule module) {
    // A null from the module throws a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(module.provideComponentHealthLogger());
  }
}
