/*
 * Hands the Clock from TimeModule's single INSTANCE to a Dagger graph through one shared,
 * stateless factory object.
 */
package com.stripe.core.time.dagger;

import com.stripe.jvmcore.time.Clock;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TimeModule_ProvideClockFactory implements Factory<Clock> {
  @Override
  public Clock get() {
    return provideClock();
  }

  // Returns the same factory every time. The holder class is loaded only when first touched, which
  // creates that one instance.
  public static TimeModule_ProvideClockFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Clock provideClock() {
    // Fails with an exception if the module returns null, so null never enters the graph.
    return Preconditions.checkNotNullFromProvides(TimeModule.INSTANCE.provideClock());
  }

  private static final class InstanceHolder {
    private static final TimeModule_ProvideClockFactory INSTANCE = new TimeModule_ProvideClockFactory();
  }
}
