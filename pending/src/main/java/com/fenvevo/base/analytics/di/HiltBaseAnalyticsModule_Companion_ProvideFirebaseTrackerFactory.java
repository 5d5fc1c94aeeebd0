/*
 * Supplies an Analytics instance to a Dagger graph. get() takes a Context from the injected
 * provider and passes it to the module companion's provideFirebaseTracker. A null result is
 * rejected. Nothing is cached here, so each get() call asks the module again.
 */
package com.fenvevo.base.analytics.di;

import android.content.Context;

import com.fenvevo.analyticskit.Analytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class HiltBaseAnalyticsModule_Companion_ProvideFirebaseTrackerFactory implements Factory<Analytics> {
  // The Context is resolved lazily, when get() runs, not when the factory is constructed.
  private final Provider<Context> contextProvider;

  public HiltBaseAnalyticsModule_Companion_ProvideFirebaseTrackerFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Analytics get() {
    return provideFirebaseTracker(contextProvider.get());
  }

  public static HiltBaseAnalyticsModule_Companion_ProvideFirebaseTrackerFactory create(
      Provider<Context> contextProvider) {
    return new HiltBaseAnalyticsModule_Companion_ProvideFirebaseTrackerFactory(contextProvider);
  }

  public static Analytics provideFirebaseTracker(Context context) {
    return Preconditions.checkNotNullFromProvides(HiltBaseAnalyticsModule.Companion.provideFirebaseTracker(context));
  }
}
