/*
 * Builds AppPropertiesProvider objects from an Android Context and a ConfigProvider. The factory
 * keeps only the two providers. Each get call resolves both and passes them through newInstance to
 * the constructor, so repeated calls yield distinct instances unless the bindings behind them are
 * scoped.
 */
package com.fenvevo.core.system.config;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppPropertiesProvider_Factory implements Factory<AppPropertiesProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<ConfigProvider> configProvider;

  public AppPropertiesProvider_Factory(Provider<Context> contextProvider,
      Provider<ConfigProvider> configProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  @Override
  public AppPropertiesProvider get() {
    // Context is resolved before ConfigProvider, the order that newInstance and the constructor
    // expect.
    return newInstance(contextProvider.get(), configProvider.get());
  }

  public static AppPropertiesProvider_Factory create(Provider<Context> contextProvider,
      Provider<ConfigProvider> configProvider) {
    return new AppPropertiesProvider_Factory(contextProvider, configProvider);
  }

  public static AppPropertiesProvider newInstance(Context context, ConfigProvider configProvider) {
    return new AppPropertiesProvider(context, configProvider);
  }
}
