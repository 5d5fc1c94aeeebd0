/*
 * Builds AppConfigProvider objects from a BuildConfiguration and an Android Context, each taken
 * from its own injected provider. create stores the two providers. get resolves both on every call
 * and forwards them to newInstance, which passes them to the constructor in the same order.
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
public final class AppConfigProvider_Factory implements Factory<AppConfigProvider> {
  private final Provider<BuildConfiguration> buildConfigurationProvider;

  private final Provider<Context> contextProvider;

  public AppConfigProvider_Factory(Provider<BuildConfiguration> buildConfigurationProvider,
      Provider<Context> contextProvider) {
    this.buildConfigurationProvider = buildConfigurationProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppConfigProvider get() {
    // Build configuration comes first, then context, matching the parameter order of newInstance
    // and the AppConfigProvider constructor. Swapping the providers would not compile, because
    // their types differ.
    return newInstance(buildConfigurationProvider.get(), contextProvider.get());
  }

  public static AppConfigProvider_Factory create(
      Provider<BuildConfiguration> buildConfigurationProvider, Provider<Context> contextProvider) {
    return new AppConfigProvider_Factory(buildConfigurationProvider, contextProvider);
  }

  public static AppConfigProvider newInstance(BuildConfiguration buildConfiguration,
      Context context) {
    return new AppConfigProvider(buildConfiguration, context);
  }
}
