/*
 * Creates SetOfflineTerminalSerialNumberUseCase objects for Dagger from a single
 * OfflinePreferencesManager provider, which is resolved again on each get() and passed to
 * newInstance to call the constructor.
 */
package com.fenvevo.merchant.reader.offline.usecase;

import com.fenvevo.merchant.reader.offline.OfflinePreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetOfflineTerminalSerialNumberUseCase_Factory implements Factory<SetOfflineTerminalSerialNumberUseCase> {
  private final Provider<OfflinePreferencesManager> offlinePreferencesManagerProvider;

  public SetOfflineTerminalSerialNumberUseCase_Factory(
      Provider<OfflinePreferencesManager> offlinePreferencesManagerProvider) {
    this.offlinePreferencesManagerProvider = offlinePreferencesManagerProvider;
  }

  @Override
  public SetOfflineTerminalSerialNumberUseCase get() {
    // Returns a fresh use case on each call; whether the preferences manager is shared between
    // those instances depends on the injected Provider.
    return newInstance(offlinePreferencesManagerProvider.get());
  }

  public static SetOfflineTerminalSerialNumberUseCase_Factory create(
      Provider<OfflinePreferencesManager> offlinePreferencesManagerProvider) {
    return new SetOfflineTerminalSerialNumberUseCase_Factory(offlinePreferencesManagerProvider);
  }

  /**
   * Lets callers construct the use case with a preferences manager they already hold, bypassing
   * the provider.
   */
  public static SetOfflineTerminalSerialNumberUseCase newInstance(
      OfflinePreferencesManager offlinePreferencesManager) {
    return new SetOfflineTerminalSerialNumberUseCase(offlinePreferencesManager);
  }
}
