/*
 * Builds an EnvironmentProvider from an Android Context, a ConfigProvider and an
 * EnvironmentStorage, each reached through its own Provider. The constructor and create() only
 * store the three providers. Nothing is resolved until get(), which fetches all three and hands
 * them to newInstance(), so each get() constructs a fresh EnvironmentProvider.
 */
package com.fenvevo.base.common.environment;

import android.content.Context;

import com.fenvevo.base.common.config.ConfigProvider;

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
    "rawtypes"
})
public final class EnvironmentProvider_Factory implements Factory<EnvironmentProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<ConfigProvider> configProvider;

  private final Provider<EnvironmentStorage> environmentStorageProvider;

  public EnvironmentProvider_Factory(Provider<Context> contextProvider,
      Provider<ConfigProvider> configProvider,
      Provider<EnvironmentStorage> environmentStorageProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.environmentStorageProvider = environmentStorageProvider;
  }

  @Override
  public EnvironmentProvider get() {
    // Argument order must match EnvironmentProvider's constructor: context first, then
    // configuration, then storage.
    return newInstance(contextProvider.get(), configProvider.get(), environmentStorageProvider.get());
  }

  public static EnvironmentProvider_Factory create(Provider<Context> contextProvider,
      Provider<ConfigProvider> configProvider,
      Provider<EnvironmentStorage> environmentStorageProvider) {
    return new EnvironmentProvider_Factory(contextProvider, configProvider, environmentStorageProvider);
  }

  // Static entry point for callers that already hold resolved dependencies and want the object
  // without going through Provider instances.
  public static EnvironmentProvider newInstance(Context context, ConfigProvider configProvider,
      EnvironmentStorage environmentStorage) {
    return new EnvironmentProvider(context, configProvider, environmentStorage);
  }
}
