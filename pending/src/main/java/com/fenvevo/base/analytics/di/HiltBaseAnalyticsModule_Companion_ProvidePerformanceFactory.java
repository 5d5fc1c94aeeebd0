/*
 * Supplies a Performance object that needs no dependencies, by calling the module companion's
 * providePerformance and rejecting a null result. create() hands out one shared factory instance.
 */
package com.fenvevo.base.analytics.di;

import com.fenvevo.analyticskit.Performance;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class HiltBaseAnalyticsModule_Companion_ProvidePerformanceFactory implements Factory<Performance> {
  @Override
  public Performance get() {
    return providePerformance();
  }

  public static HiltBaseAnalyticsModule_Companion_ProvidePerformanceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Performance providePerformance() {
    return Preconditions.checkNotNullFromProvides(HiltBaseAnalyticsModule.Companion.providePerformance());
  }

  // The holder class is initialised on first access, so INSTANCE is built once, lazily, without
  // explicit locking. Each get() still calls the module anew.
  public static final class InstanceHolder {
    private static final HiltBaseAnalyticsModule_Companion_ProvidePerformanceFactory INSTANCE = new HiltBaseAnalyticsModule_Companion_ProvidePerformanceFactory();

    private InstanceHolder() {
    }
  }
}
