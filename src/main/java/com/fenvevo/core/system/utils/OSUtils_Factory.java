/*
 * Builds OSUtils objects by fetching a Context and a ConfigProvider from their providers and
 * passing them to the constructor. create() wraps existing providers, and newInstance() takes
 * values that are already resolved.
 */
package com.fenvevo.core.system.utils;

import android.content.Context;

import com.fenvevo.core.system.config.ConfigProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OSUtils_Factory implements Factory<OSUtils> {
  private final Provider<Context> contextProvider;

  private final Provider<ConfigProvider> configProvider;

  public OSUtils_Factory(Provider<Context> contextProvider,
      Provider<ConfigProvider> configProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  @Override
  public OSUtils get() {
    // Both providers are queried on every call, and each get() returns a new OSUtils, because no
    // scope is recorded in this factory's metadata.
    return newInstance(contextProvider.get(), configProvider.get());
  }

  public static OSUtils_Factory create(Provider<Context> contextProvider,
      Provider<ConfigProvider> configProvider) {
    return new OSUtils_Factory(contextProvider, configProvider);
  }

  public static OSUtils newInstance(Context context, ConfigProvider configProvider) {
    return new OSUtils(context, configProvider);
  }
}
