/*
 * Yields a Pythia instance from a Context and an AppConfiguration. get() takes one value from each
 * provider and passes them to the module companion's providePythiaObservabilityLib.
 * Preconditions.checkNotNullFromProvides makes a null from the module throw a NullPointerException
 * instead of letting it into the graph.
 */
package com.fenvevo.base.analytics.di;

import android.content.Context;

import com.fenvevo.base.analytics.model.AppConfiguration;
import com.fenvevo.pythia.kit.Pythia;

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
public final class HiltBaseAnalyticsModule_Companion_ProvidePythiaObservabilityLibFactory implements Factory<Pythia> {
  // Providers rather than values are kept, so dependencies are resolved only when a Pythia is
  // requested.
  private final Provider<Context> contextProvider;

  private final Provider<AppConfiguration> appConfigurationProvider;

  public HiltBaseAnalyticsModule_Companion_ProvidePythiaObservabilityLibFactory(
      Provider<Context> contextProvider,
      Provider<AppConfiguration> appConfigurationProvider) {
    this.contextProvider = contextProvider;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  @Override
  public Pythia get() {
    return providePythiaObservabilityLib(contextProvider.get(), appConfigurationProvider.get());
  }

  public static HiltBaseAnalyticsModule_Companion_ProvidePythiaObservabilityLibFactory create(
      Provider<Context> contextProvider,
      Provider<AppConfiguration> appConfigurationProvider) {
    return new HiltBaseAnalyticsModule_Companion_ProvidePythiaObservabilityLibFactory(contextProvider, appConfigurationProvider);
  }

  public static Pythia providePythiaObservabilityLib(Context context,
      AppConfiguration appConfiguration) {
    // The Context goes first and the AppConfiguration second, the same order that get() resolves
    // them in.
    return Preconditions.checkNotNullFromProvides(HiltBaseAnalyticsModule.Companion.providePythiaObservabilityLib(context, appConfiguration));
  }
}
