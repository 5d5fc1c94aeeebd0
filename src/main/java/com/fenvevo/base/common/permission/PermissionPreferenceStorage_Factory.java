/*
 * Dagger factory for PermissionPreferenceStorage: each get() call takes a PreferenceStorageBuilder
 * from its provider and passes it to newInstance, which constructs a new storage object.
 */
package com.fenvevo.base.common.permission;

import com.fenvevo.base.common.storage.PreferenceStorageBuilder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PermissionPreferenceStorage_Factory implements Factory<PermissionPreferenceStorage> {
  private final Provider<PreferenceStorageBuilder> preferenceBuilderProvider;

  public PermissionPreferenceStorage_Factory(
      Provider<PreferenceStorageBuilder> preferenceBuilderProvider) {
    this.preferenceBuilderProvider = preferenceBuilderProvider;
  }

  @Override
  public PermissionPreferenceStorage get() {
    // The provider is queried on every call, so each get() builds a new storage instance.
    return newInstance(preferenceBuilderProvider.get());
  }

  public static PermissionPreferenceStorage_Factory create(
      Provider<PreferenceStorageBuilder> preferenceBuilderProvider) {
    return new PermissionPreferenceStorage_Factory(preferenceBuilderProvider);
  }

  public static PermissionPreferenceStorage newInstance(
      PreferenceStorageBuilder preferenceBuilder) {
    return new PermissionPreferenceStorage(preferenceBuilder);
  }
}
