/*
 * Returns the CurrentActivityTracker made by HandoffClientModule. It needs no dependency other
 * than the module instance, and it turns a null result into an exception.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.stripeterminal.internal.common.CurrentActivityTracker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class HandoffClientModule_ProvideCurrentActivityTrackerFactory implements Factory<CurrentActivityTracker> {
  private final HandoffClientModule module;

  public HandoffClientModule_ProvideCurrentActivityTrackerFactory(HandoffClientModule module) {
    this.module = module;
  }

  @Override
  public CurrentActivityTracker get() {
    // Each call runs the module method again, so whether the same tracker comes back is up to the
    // module, not this factory.
    return provideCurrentActivityTracker(module);
  }

  public static HandoffClientModule_ProvideCurrentActivityTrackerFactory create(
      HandoffClientModule module) {
    return new HandoffClientModule_ProvideCurrentActivityTrackerFactory(module);
  }

  public static CurrentActivityTracker provideCurrentActivityTracker(HandoffClientModule instance) {
    // A null from the module becomes a NullPointerException here, so anyone who injects this
    // tracker always gets a non-null value.
    return Preconditions.checkNotNullFromProvides(instance.provideCurrentActivityTracker());
  }
}
