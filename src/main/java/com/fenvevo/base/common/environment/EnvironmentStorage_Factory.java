/*
 * Creates EnvironmentStorage objects from a PreferenceStorageBuilder supplied through a Provider.
 * create() and the constructor only capture that provider. get() resolves the builder at call time
 * and passes it to newInstance(), which calls the constructor directly, so each call yields a
 * separate EnvironmentStorage.
 */
package com.fenvevo.base.common.environment;

import com.fenvevo.base.common.storage.PreferenceStorageBuilder;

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
public final class EnvironmentStorage_Factory implements Factory<EnvironmentStorage> {
  private final Provider<PreferenceStorageBuilder> preferenceBuilderProvider;

  public EnvironmentStorage_Factory(Provider<PreferenceStorageBuilder> preferenceBuilderProvider) {
    this.preferenceBuilderProvider = preferenceBuilderProvider;
  }

  @Override
  public EnvironmentStorage get() {
    return newInstance(preferenceBuilderProvider.get());
  }

  public static EnvironmentStorage_Factory create(
      Provider<PreferenceStorageBuilder> preferenceBuilderProvider) {
    return new EnvironmentStorage_Factory(preferenceBuilderProvider);
  }

  // Usable without a Provider when a builder is already at hand.
  public static EnvironmentStorage newInstance(PreferenceStorageBuilder preferenceBuilder) {
    return new EnvironmentStorage(preferenceBuilder);
  }
}
