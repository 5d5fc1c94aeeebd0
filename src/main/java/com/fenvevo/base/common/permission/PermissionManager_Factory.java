/*
 * Dagger factory that builds PermissionManager from five providers. Each get() call pulls one
 * value from every provider and passes them to the constructor, so this factory keeps no instance
 * between calls. The static create and newInstance methods let other component code build either
 * the factory or the manager directly.
 */
package com.fenvevo.base.common.permission;

import com.fenvevo.base.common.config.ConfigProvider;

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
public final class PermissionManager_Factory implements Factory<PermissionManager> {
  // Every provider below is queried exactly once for each get() call.
  private final Provider<PermissionDialogHelper> permissionDialogHelperProvider;

  private final Provider<PermissionPreferenceStorage> permissionPreferenceStorageProvider;

  private final Provider<PermissionSettings> permissionSettingsProvider;

  private final Provider<ConfigProvider> configProvider;

  private final Provider<NotificationPermissionCompatibility> notificationPermissionCompatibilityProvider;

  public PermissionManager_Factory(Provider<PermissionDialogHelper> permissionDialogHelperProvider,
      Provider<PermissionPreferenceStorage> permissionPreferenceStorageProvider,
      Provider<PermissionSettings> permissionSettingsProvider,
      Provider<ConfigProvider> configProvider,
      Provider<NotificationPermissionCompatibility> notificationPermissionCompatibilityProvider) {
    this.permissionDialogHelperProvider = permissionDialogHelperProvider;
    this.permissionPreferenceStorageProvider = permissionPreferenceStorageProvider;
    this.permissionSettingsProvider = permissionSettingsProvider;
    this.configProvider = configProvider;
    this.notificationPermissionCompatibilityProvider = notificationPermissionCompatibilityProvider;
  }

  @Override
  public PermissionManager get() {
    // The arguments must follow the PermissionManager constructor order: dialog helper, preference
    // storage, settings, config, notification compatibility.
    return newInstance(permissionDialogHelperProvider.get(), permissionPreferenceStorageProvider.get(), permissionSettingsProvider.get(), configProvider.get(), notificationPermissionCompatibilityProvider.get());
  }

  public static PermissionManager_Factory create(
      Provider<PermissionDialogHelper> permissionDialogHelperProvider,
      Provider<PermissionPreferenceStorage> permissionPreferenceStorageProvider,
      Provider<PermissionSettings> permissionSettingsProvider,
      Provider<ConfigProvider> configProvider,
      Provider<NotificationPermissionCompatibility> notificationPermissionCompatibilityProvider) {
    return new PermissionManager_Factory(permissionDialogHelperProvider, permissionPreferenceStorageProvider, permissionSettingsProvider, configProvider, notificationPermissionCompatibilityProvider);
  }

  // Builds the manager from ready dependencies with no providers involved; get() also goes through
  // this method.
  public static PermissionManager newInstance(PermissionDialogHelper permissionDialogHelper,
      PermissionPreferenceStorage preferenceStorage, PermissionSettings permissionSettings,
      ConfigProvider configProvider,
      NotificationPermissionCompatibility notificationPermissionCompatibility) {
    return new PermissionManager(permissionDialogHelper, preferenceStorage, permissionSettings, configProvider, notificationPermissionCompatibility);
  }
}
