/*
 * Produces a RemoteConfig for a Dagger graph from an AppConfiguration and a greenrobot EventBus.
 * get() resolves the AppConfiguration provider first, then the EventBus provider, and passes both
 * to the module companion's provideRemoteConfig. A null return throws a NullPointerException. Each
 * call delegates again, with no caching here.
 */
package com.fenvevo.base.analytics.di;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.base.analytics.model.AppConfiguration;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class HiltBaseAnalyticsModule_Companion_ProvideRemoteConfigFactory implements Factory<RemoteConfig> {
  private final Provider<AppConfiguration> appConfigurationProvider;

  private final Provider<EventBus> eventBusProvider;

  // The providers are stored as given; neither is checked or resolved until get() runs.
  public HiltBaseAnalyticsModule_Companion_ProvideRemoteConfigFactory(
      Provider<AppConfiguration> appConfigurationProvider, Provider<EventBus> eventBusProvider) {
    this.appConfigurationProvider = appConfigurationProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public RemoteConfig get() {
    return provideRemoteConfig(appConfigurationProvider.get(), eventBusProvider.get());
  }

  public static HiltBaseAnalyticsModule_Companion_ProvideRemoteConfigFactory create(
      Provider<AppConfiguration> appConfigurationProvider, Provider<EventBus> eventBusProvider) {
    return new HiltBaseAnalyticsModule_Companion_ProvideRemoteConfigFactory(appConfigurationProvider, eventBusProvider);
  }

  // Static, so callers that already hold both values can skip the providers.
  public static RemoteConfig provideRemoteConfig(AppConfiguration appConfiguration,
      EventBus eventBus) {
    return Preconditions.checkNotNullFromProvides(HiltBaseAnalyticsModule.Companion.provideRemoteConfig(appConfiguration, eventBus));
  }
}
