/*
 * Builds a PythiaMonitoringLogger for a Dagger graph from a Context and an AppConfiguration.
 * create() wraps the two providers in a new factory. get() resolves the Context first, then the
 * AppConfiguration, and hands both to the module companion's providePythiaMonitoringLogger. The
 * static method can also be called directly with ready values. Like get(), it throws a
 * NullPointerException if the module returns null.
 */
package com.fenvevo.base.analytics.di;

import android.content.Context;

import com.fenvevo.base.analytics.model.AppConfiguration;
import com.fenvevo.base.analytics.monitoring.PythiaMonitoringLogger;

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
public final class HiltBaseAnalyticsModule_Companion_ProvidePythiaMonitoringLoggerFactory implements Factory<PythiaMonitoringLogger> {
  private final Provider<Context> contextProvider;

  private final Provider<AppConfiguration> appConfigurationProvider;

  public HiltBaseAnalyticsModule_Companion_ProvidePythiaMonitoringLoggerFactory(
      Provider<Context> contextProvider,
      Provider<AppConfiguration> appConfigurationProvider) {
    this.contextProvider = contextProvider;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  @Override
  public PythiaMonitoringLogger get() {
    // Both providers are queried on every call and nothing is stored, so any scoping is left to
    // the graph.
    return providePythiaMonitoringLogger(contextProvider.get(), appConfigurationProvider.get());
  }

  public static HiltBaseAnalyticsModule_Companion_ProvidePythiaMonitoringLoggerFactory create(
      Provider<Context> contextProvider,
      Provider<AppConfiguration> appConfigurationProvider) {
    return new HiltBaseAnalyticsModule_Companion_ProvidePythiaMonitoringLoggerFactory(contextProvider, appConfigurationProvider);
  }

  public static PythiaMonitoringLogger providePythiaMonitoringLogger(Context context,
      AppConfiguration appConfiguration) {
    return Preconditions.checkNotNullFromProvides(HiltBaseAnalyticsModule.Companion.providePythiaMonitoringLogger(context, appConfiguration));
  }
}
